/*
 * Singleton factory whose getTauxDAO builds and returns a new TauxSQLDAO on every call.
 */
package com.mellelix.flex.business.commun.produit;

import com.mellelix.flex.facade.commun.TauxDAO;

public class ProduitDAOFactory {
	private static ProduitDAOFactory produitDAOFactory = new ProduitDAOFactory();

	private ProduitDAOFactory() {
	}

	public static ProduitDAOFactory getInstance() {
		return produitDAOFactory;
	}

	public TauxDAO getTauxDAO() {
		return new TauxSQLDAO();
	}

}
