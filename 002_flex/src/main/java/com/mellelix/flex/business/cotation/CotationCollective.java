package com.mellelix.flex.business.cotation;

/**
 * <p>Title: CotationCollective.java</p>
 * <p>Description: Classe de cotation Collective</p>
 */
public class CotationCollective extends com.mellelix.flex.business.commun.cotation.CotationCollective {

	/**
	 * cree une nouvelle cotation individuelle
	 */
	public com.mellelix.flex.facade.commun.Cotation createCotation() {
		// Each member quotation is built with the PME flex and express products rather than the
		// plain ones.
		return CotationFactory.getInstance().createCotationPME();
	}
}
