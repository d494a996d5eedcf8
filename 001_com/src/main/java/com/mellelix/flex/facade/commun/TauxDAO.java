/*
 * Looks up the Taux for a guarantee described by its SQL lookup information.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.business.commun.InfoSQLGarantie;
import com.mellelix.flex.entity.commun.Taux;

public interface TauxDAO {

	public abstract Taux find(final InfoSQLGarantie infoSql);
}
