/*
 * Builds quotations and their products through one lazily created shared factory. An individual
 * quotation holds two personal quotations, a proposant of sex "M" and a conjoint of sex "F", and
 * each of them gets its own newly built flex product and express product. The PME variant has the
 * same shape but uses the flexpme and expresspme product and guarantee classes. The collective
 * quotation created here calls back into createCotationPME for each quotation it creates. The
 * product builders register guarantee instances one by one, and some flex guarantees are
 * registered three times with the indexes 0, 1 and 2.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.business.produit.express.ProduitExpress;
import com.mellelix.flex.business.produit.express.garanties.GarantieDA;
import com.mellelix.flex.business.produit.express.garanties.GarantieFA;
import com.mellelix.flex.business.produit.express.garanties.GarantieFM;
import com.mellelix.flex.business.produit.express.garanties.GarantieFS;
import com.mellelix.flex.business.produit.express.garanties.GarantieHP;
import com.mellelix.flex.business.produit.express.garanties.GarantieMR;
import com.mellelix.flex.business.produit.express.garanties.GarantiePU;
import com.mellelix.flex.business.produit.express.garanties.GarantieRA;
import com.mellelix.flex.business.produit.express.garanties.GarantieRPIQ;
import com.mellelix.flex.business.produit.express.garanties.GarantieRPMR;
import com.mellelix.flex.business.produit.express.garanties.GarantieSD;
import com.mellelix.flex.business.produit.express.garanties.GarantieVO;
import com.mellelix.flex.business.produit.express.garanties.GarantieVTEN;
import com.mellelix.flex.business.produit.expresspme.ProduitExpressPME;
import com.mellelix.flex.business.produit.flex.ProduitFlex;
import com.mellelix.flex.business.produit.flex.garanties.GarantieDT;
import com.mellelix.flex.business.produit.flex.garanties.GarantieFG;
import com.mellelix.flex.business.produit.flex.garanties.GarantieILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieILML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieIQ;
import com.mellelix.flex.business.produit.flex.garanties.GarantieMD;
import com.mellelix.flex.business.produit.flex.garanties.GarantiePRILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantiePRILML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRIAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRIML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRPILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRPILML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieSTML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieVT;
import com.mellelix.flex.business.produit.flexpme.ProduitFlexPME;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Produit;

/**
 * <p>Title: CotationFactory</p>
 * <p>Description: Classe factory de cotation et produits</p>
 */
public class CotationFactory {

	/**
	 * l'instance de la fabrique
	 */
	private static CotationFactory factory = null;

	/**
	 * Constructeur protege de la fabrique
	 */
	protected CotationFactory() {
	}

	/**
	 * retourne l'instance de la fabrique
	 * @return CotationFactory
	 */
	public static CotationFactory getInstance() {
		// The instance is created on the first call and returned unchanged on every later call.
		if (factory == null) {
			factory = new CotationFactory();
		}
		return factory;
	}

	/**
	 * cree une nouvelle Cotation Collective
	 * @return CotationCollective
	 */
	public com.mellelix.flex.facade.commun.CotationCollective createCotationCollective() {
		// This is the CotationCollective of this package, whose createCotation asks this factory
		// for createCotationPME.
		return new CotationCollective();
	}

	/**
	 * cree une nouvelle Cotation Individuelle
	 * @return Cotation
	 */
	public com.mellelix.flex.facade.commun.Cotation createCotationIndividuelle() {
		// The proposant and the conjoint each need their own CotationPersonnelle, because each one
		// carries its own insured person and its own products.
		CotationPersonnelle cotProposant = new CotationPersonnelle();
		CotationPersonnelle cotConjoint = new CotationPersonnelle();
		Cotation cotation = new Cotation();
		Renseignement proposant = new Renseignement();
		// The sexes are starting values only; "M" for the proposant and "F" for the conjoint hold
		// until a caller changes them.
		proposant.setSexe("M");
		Renseignement conjoint = new Renseignement();
		conjoint.setSexe("F");
		// Cotation.calculateTotalFrGarAnn later passes these same TypeAssure codes to getCotation
		// to find each person's quotation.
		proposant.setTypeAssure(TypeAssure.getCode("proposant"));
		conjoint.setTypeAssure(TypeAssure.getCode("conjoint"));
		cotProposant.setPersonneAssure(proposant);
		// Each person gets a fresh product from a separate call, so setting a guarantee for one
		// person does not touch the other's instance. Both a flex product and an express product
		// are given to the same personal quotation.
		cotProposant.setProduit(createProduitFlex());
		cotProposant.setProduit(createProduitExpress());
		cotConjoint.setPersonneAssure(conjoint);
		cotConjoint.setProduit(createProduitFlex());
		cotConjoint.setProduit(createProduitExpress());
		// Both personal quotations are handed to the one Cotation, which is what the fee
		// calculation reads back.
		cotation.setCotation(cotProposant);
		cotation.setCotation(cotConjoint);
		return cotation;
	}

	/**
	 * cree une nouvelle Cotation avec les produits PME
	 * @return Cotation
	 */
	public com.mellelix.flex.facade.commun.Cotation createCotationPME() {
		// This mirrors createCotationIndividuelle step for step. Only the product builders differ:
		// createProduitFlexPME and createProduitExpressPME.
		CotationPersonnelle cotProposant = new CotationPersonnelle();
		CotationPersonnelle cotConjoint = new CotationPersonnelle();
		Cotation cotation = new Cotation();
		Renseignement proposant = new Renseignement();
		proposant.setSexe("M");
		Renseignement conjoint = new Renseignement();
		conjoint.setSexe("F");
		proposant.setTypeAssure(TypeAssure.getCode("proposant"));
		conjoint.setTypeAssure(TypeAssure.getCode("conjoint"));
		cotProposant.setPersonneAssure(proposant);
		cotProposant.setProduit(createProduitFlexPME());
		cotProposant.setProduit(createProduitExpressPME());
		cotConjoint.setPersonneAssure(conjoint);
		cotConjoint.setProduit(createProduitFlexPME());
		cotConjoint.setProduit(createProduitExpressPME());
		cotation.setCotation(cotProposant);
		cotation.setCotation(cotConjoint);
		return cotation;
	}

	/**
	 * cree produit flex
	 * @return Produit
	 */
	protected Produit createProduitFlex() {
		// The flex product gets 22 guarantee registrations in all: twelve single ones, plus ILAC,
		// ILML, RIAC and RIML, each added three times.
		ProduitFlex produit = new ProduitFlex();
		produit.setGarantie(new GarantieDT());
		produit.setGarantie(new GarantieFG());
		// The three ILAC instances go in at indexes 0, 1 and 2 through the two-argument
		// setGarantie. ILML, RIAC and RIML follow the same pattern below.
		produit.setGarantie(new GarantieILAC(), 0);
		produit.setGarantie(new GarantieILAC(), 1);
		produit.setGarantie(new GarantieILAC(), 2);
		// RPILAC and PRILAC are placed between the ILAC group and the ILML group. The PME builder
		// keeps this same order.
		produit.setGarantie(new GarantieRPILAC());
		produit.setGarantie(new GarantiePRILAC());
		produit.setGarantie(new GarantieILML(), 0);
		produit.setGarantie(new GarantieILML(), 1);
		produit.setGarantie(new GarantieILML(), 2);
		produit.setGarantie(new GarantieRPILML());
		produit.setGarantie(new GarantiePRILML());
		produit.setGarantie(new GarantieIQ());
		produit.setGarantie(new GarantieRIAC(), 0);
		produit.setGarantie(new GarantieRIAC(), 1);
		produit.setGarantie(new GarantieRIAC(), 2);
		produit.setGarantie(new GarantieRIML(), 0);
		produit.setGarantie(new GarantieRIML(), 1);
		produit.setGarantie(new GarantieRIML(), 2);
		// STML, VT and MD close the list and are registered once each, with no index.
		produit.setGarantie(new GarantieSTML());
		produit.setGarantie(new GarantieVT());
		produit.setGarantie(new GarantieMD());
		return produit;
	}

	protected Produit createProduitFlexPME() {
		// The same 22 registrations as createProduitFlex, in the same order with the same indexes,
		// but using the flexpme guarantee classes. Fully qualified names are needed because the
		// simple names already refer to the flex classes imported above.
		ProduitFlexPME produit = new ProduitFlexPME();
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieDT());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieFG());
		// The three indexed ILAC instances here match indexes 0 to 2 of the flex builder.
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieILAC(), 0);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieILAC(), 1);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieILAC(), 2);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILAC());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILAC());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieILML(), 0);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieILML(), 1);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieILML(), 2);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILML());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILML());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieIQ());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIAC(), 0);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIAC(), 1);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIAC(), 2);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIML(), 0);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIML(), 1);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIML(), 2);
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieSTML());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieVT());
		produit.setGarantie(new com.mellelix.flex.business.produit.flexpme.garanties.GarantieMD());
		return produit;
	}

	/**
	 * cree produit express
	 * @return Produit
	 */
	protected Produit createProduitExpress() {
		// The express product gets 17 guarantees, each registered once with no index.
		ProduitExpress produit = new ProduitExpress();
		produit.setGarantie(new GarantieDA());
		produit.setGarantie(new GarantieFA());
		produit.setGarantie(new GarantieFM());
		// The simple names GarantieIQ, GarantieRIAC, GarantieRIML and GarantieVT are already
		// imported from the flex package. The express versions of those four must therefore be
		// written with their full package name.
		produit.setGarantie(new com.mellelix.flex.business.produit.express.garanties.GarantieIQ());
		produit.setGarantie(new GarantieMR());
		produit.setGarantie(new GarantiePU());
		produit.setGarantie(new GarantieRA());
		produit.setGarantie(new com.mellelix.flex.business.produit.express.garanties.GarantieRIAC());
		produit.setGarantie(new com.mellelix.flex.business.produit.express.garanties.GarantieRIML());
		produit.setGarantie(new GarantieSD());
		produit.setGarantie(new GarantieHP());
		produit.setGarantie(new GarantieVO());
		produit.setGarantie(new com.mellelix.flex.business.produit.express.garanties.GarantieVT());
		produit.setGarantie(new GarantieVTEN());
		// RPIQ, RPMR and FS are added after VTEN. The PME builder follows this order.
		produit.setGarantie(new GarantieRPIQ());
		produit.setGarantie(new GarantieRPMR());
		produit.setGarantie(new GarantieFS());
		return produit;
	}

	protected Produit createProduitExpressPME() {
		// This registers the same 17 guarantees as createProduitExpress, in the same order, all
		// taken from the expresspme package. That is why every class here is fully qualified.
		ProduitExpressPME produit = new ProduitExpressPME();
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieDA());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieFA());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieFM());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieIQ());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieMR());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantiePU());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieRA());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieRIAC());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieRIML());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieSD());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieHP());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieVO());
		// Without its package, this VT would resolve to the flex GarantieVT imported at the top.
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieVT());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieVTEN());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieRPIQ());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieRPMR());
		produit.setGarantie(new com.mellelix.flex.business.produit.expresspme.garanties.GarantieFS());
		return produit;
	}

}
