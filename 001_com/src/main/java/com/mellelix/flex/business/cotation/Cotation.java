/*
 * Extends the common cotation so that inter-cotation checks run with a fresh error collection and
 * both annual guarantee fee totals are fixed at zero.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.entity.commun.CotationsException;
import com.mellelix.flex.entity.commun.ProduitsException;

public class Cotation extends com.mellelix.flex.business.commun.cotation.Cotation {
  
  public void validateInterCotation() {
    CotationsException exs = new CotationsException();
    invalidateInterCotation(exs);
  }
  
  public float calculateTotalFrGarAnn(int typeAssure) throws ProduitsException {
    return 0;
  }
  
  @Override
  public float calculateTotalFrGarAnn() throws ProduitsException {
    return 0;
  }
}
