/*
 * Validates the guarantees of a quotation for one product and derives its underwriting
 * requirements from the insured amounts. validateAll runs the checks in a fixed order: spouse
 * presence, presence of every required guarantee slot, each set guarantee on its own, then
 * validateInterGarantie for rules across guarantees. Each stage collects ProduitException entries
 * into one ProduitsException and throws it if any exist. verifierLesNormesDeSelection stores the
 * summed amounts of the four families and a threshold in fields before calling the superclass. The
 * verifier methods read those fields and write boolean flags to the inherited normes, so they
 * reflect the current quotation only after that method has run.
 */
package com.mellelix.flex.business.produit.flexpme;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieILAC;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieILML;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIAC;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRIML;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.DelaiCarence;
import com.mellelix.flex.ddv.commun.DureePrestation;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Iterator;
import java.util.Map;

/**
 * The IL_AC, IL_ML, RI_AC and RI_ML families each occupy three slots, indexes 0 to 2, fetched with
 * getGarantie(type, index); the single-slot guarantees are fetched with getGarantie(type).
 */
public class ProduitFlexPME extends Produit {
	
	/**
	 * Sum of MTAssurance over the three IL_ML slots, with null counted as 0, written by
	 * verifierLesNormesDeSelection whether or not each protection is set; the verifier methods
	 * read it.
	 */
	private int montantILML;
	
	/**
	 * Same sum for the three RI_ML slots, filled by verifierLesNormesDeSelection.
	 */
	private int montantRIML;
	
	/**
	 * Same sum for the three IL_AC slots; only verifierDeclarationDeSante reads it, together with
	 * montantRIAC.
	 */
	private int montantILAC;
	
	/**
	 * Same sum for the three RI_AC slots, filled by verifierLesNormesDeSelection.
	 */
	private int montantRIAC;
	
	
	/**
	 * Threshold the summed amounts must exceed before a verifier method can set a requirement:
	 * 1300, or 1500 when nb_employes is above 10.
	 */
	private int amountsGranted;
	
	/**
	 * Applies rules between guarantees and collects every violation rather than stopping at the
	 * first. The local montantILAC, montantILML, montantRIAC and montantRIML shadow the fields of
	 * the same names, so this method leaves the fields untouched. It casts all three slots of each
	 * family without null checks, which relies on validateProduitValide having passed, as
	 * validateAll ensures before calling it.
	 */
	@Override
	public void validateInterGarantie() throws ProduitsException {
		ProduitsException excep = new ProduitsException();
		
		int montant = 0;
		// The annual salary feeds the unemployment caps computed further down.
		Renseignement personne = super.getInfoCotation().getRenseignement();
		int salaire = personne.getSalaireAnnuel();
		int type = TypeGarantie.getCode("IL_AC");
		GarantieILAC garantieILAC1 = (GarantieILAC)super.getGarantie(type, 0);
		GarantieILAC garantieILAC2 = (GarantieILAC)super.getGarantie(type, 1);
		GarantieILAC garantieILAC3 = (GarantieILAC)super.getGarantie(type, 2);
		// A missing insured amount counts as 0, so a slot with no amount adds nothing to the sums.
		int mntGarantieILAC1 = garantieILAC1.getProtection().getMTAssurance() == null ? 0 : garantieILAC1.getProtection().getMTAssurance().intValue();
		
		int mntGarantieILAC2 = garantieILAC2.getProtection().getMTAssurance() == null ? 0 : garantieILAC2.getProtection().getMTAssurance().intValue();
		
		int mntGarantieILAC3 = garantieILAC3.getProtection().getMTAssurance() == null ? 0 : garantieILAC3.getProtection().getMTAssurance().intValue();
		
		int montantILAC = 0;
		
		// Only slots whose protection is set enter the family total; for example, amounts 300, 400
		// and null with only the first two set give 700.
		if(garantieILAC1.getProtection().isSet()) {
			montantILAC += mntGarantieILAC1;
		}
		if(garantieILAC2.getProtection().isSet()) {
			montantILAC += mntGarantieILAC2;
		}
		if(garantieILAC3.getProtection().isSet()) {
			montantILAC += mntGarantieILAC3;
		}
		// The cap comes from slot 0 alone and applies to the total of all three slots; errorID 1
		// carries the cap as text in autre.
		if(montantILAC > VerificateurDeRevenu.getInstance().getMntMax(garantieILAC1)) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieILAC1.getType();
			erreur.errorID = 1;
			erreur.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(garantieILAC1));
			excep.produitsException.add(erreur);
		}
		
				
		// When the insured is flagged as unemployed, only the set slots whose carence string is
		// neither "120" nor " 90" are summed and checked against a salary-based cap. The
		// comparison is exact, so the leading space in " 90" matters. montant is reset because it
		// is reused by every family.
		if(super.getInfoCotation().getRenseignement().isChomage() && montantILAC > 0) {
			montant = 0;
			if(garantieILAC1.getProtection().isSet() && !garantieILAC1.getProtection().getCarence().equals("120") && !garantieILAC1.getProtection().getCarence().equals(" 90")) {
				montant += mntGarantieILAC1;
			}
			if(garantieILAC2.getProtection().isSet() && !garantieILAC2.getProtection().getCarence().equals("120") && !garantieILAC2.getProtection().getCarence().equals(" 90")) {
				montant += mntGarantieILAC2;
			}
			if(garantieILAC3.getProtection().isSet() && !garantieILAC3.getProtection().getCarence().equals("120") && !garantieILAC3.getProtection().getCarence().equals(" 90")) {
				montant += mntGarantieILAC3;
			}
			if(montant > VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursInvalidite(salaire, garantieILAC1)) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieILAC1.getType();
				erreur.errorID = 3;
				// Unlike errorID 1, the cap travels in arguments, not in autre.
				erreur.arguments = new Object[]{Integer.toString(VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursInvalidite(salaire, garantieILAC1))};
				excep.produitsException.add(erreur);
			}
		}
		// A null flag counts as false, so the minimum check below applies.
		Boolean bIlac = garantieILAC1.getProtection().getMntMaxFctSalaire();
		boolean ilac1MntMaxFctSalaire = bIlac == null ? false : bIlac.booleanValue();
		// This test uses the guarantee's isSet, not the protection's. A set family whose total is
		// under 500 raises errorID 16 unless slot 0 has its salary-based maximum flag; for
		// example, a total of 400 without the flag fails.
		if((garantieILAC1.isSet() || garantieILAC2.isSet() || garantieILAC3.isSet()) && montantILAC < 500 && !ilac1MntMaxFctSalaire) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieILAC1.getType();
			erreur.errorID = 16;
			excep.produitsException.add(erreur);
		}
		
		// The IL_ML family goes through the same total, cap, unemployment and minimum checks as
		// IL_AC, with errorID 17 for the minimum.
		type = TypeGarantie.getCode("IL_ML");
		GarantieILML garantieILML1 = (GarantieILML)super.getGarantie(type, 0);
		GarantieILML garantieILML2 = (GarantieILML)super.getGarantie(type, 1);
		GarantieILML garantieILML3 = (GarantieILML)super.getGarantie(type, 2);
		int mntGarantieILML1 = garantieILML1.getProtection().getMTAssurance() == null ? 0 : garantieILML1.getProtection().getMTAssurance().intValue();
		
		int mntGarantieILML2 = garantieILML2.getProtection().getMTAssurance() == null ? 0 : garantieILML2.getProtection().getMTAssurance().intValue();
		
		int mntGarantieILML3 = garantieILML3.getProtection().getMTAssurance() == null ? 0 : garantieILML3.getProtection().getMTAssurance().intValue();
		
		int montantILML = 0;
		
		if(garantieILML1.getProtection().isSet()) {
			montantILML += mntGarantieILML1;
		}
		if(garantieILML2.getProtection().isSet()) {
			montantILML += mntGarantieILML2;
		}
		if(garantieILML3.getProtection().isSet()) {
			montantILML += mntGarantieILML3;
		}
		if(montantILML > VerificateurDeRevenu.getInstance().getMntMax(garantieILML1)) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieILML1.getType();
			erreur.errorID = 1;
			erreur.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(garantieILML1));
			excep.produitsException.add(erreur);
		}
		
				
		if(super.getInfoCotation().getRenseignement().isChomage() && montantILML > 0) {
			montant = 0;
			if(garantieILML1.getProtection().isSet() && !garantieILML1.getProtection().getCarence().equals("120") && !garantieILML1.getProtection().getCarence().equals(" 90")) {
				montant += mntGarantieILML1;
			}
			if(garantieILML2.getProtection().isSet() && !garantieILML2.getProtection().getCarence().equals("120") && !garantieILML2.getProtection().getCarence().equals(" 90")) {
				montant += mntGarantieILML2;
			}
			if(garantieILML3.getProtection().isSet() && !garantieILML3.getProtection().getCarence().equals("120") && !garantieILML3.getProtection().getCarence().equals(" 90")) {
				montant += mntGarantieILML3;
			}
			if(montant > VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursInvalidite(salaire, garantieILML1)) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieILML1.getType();
				erreur.errorID = 3;
				erreur.arguments = new Object[]{Integer.toString(VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursInvalidite(salaire, garantieILML1))};
				excep.produitsException.add(erreur);
			}
		}
		
		Boolean bIlml = garantieILML1.getProtection().getMntMaxFctSalaire();
		boolean ilmlMntMaxFctSalaire = bIlml == null ? false : bIlml.booleanValue();
		if((garantieILML1.isSet() || garantieILML2.isSet() || garantieILML3.isSet()) && montantILML < 500 && !ilmlMntMaxFctSalaire) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieILML1.getType();
			erreur.errorID = 17;
			excep.produitsException.add(erreur);
		}
		
		
		// A family counts as present when any one of its three protections is set. ML without AC
		// raises errorID 19 against the IL_ML type.
		boolean ilMLSet = false, ilACSet = false;
		if(garantieILML1.getProtection().isSet() || garantieILML2.getProtection().isSet() || garantieILML3.getProtection().isSet()) ilMLSet = true;
		if(garantieILAC1.getProtection().isSet() || garantieILAC2.getProtection().isSet() || garantieILAC3.getProtection().isSet()) ilACSet = true;
		if(ilMLSet && !ilACSet) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieILML1.getType();
			erreur.errorID = 19;
			excep.produitsException.add(erreur);
		}
		// The RPILML guarantee is looked up only when IL_ML is present. It may not be set if any
		// set IL_ML slot has a non-levelled premium; one such slot is enough to raise errorID 23
		// against RPILML.
		if(ilMLSet) {
			Garantie rembPrime = super.getGarantie(TypeGarantie.getCode("RPILML"));
			boolean nonLevelPremium = false;
			if(garantieILML1.getProtection().isSet() && !garantieILML1.getProtection().getPrimeNivelee()) nonLevelPremium = true;
			if(garantieILML2.getProtection().isSet() && !garantieILML2.getProtection().getPrimeNivelee()) nonLevelPremium = true;
			if(garantieILML3.getProtection().isSet() && !garantieILML3.getProtection().getPrimeNivelee()) nonLevelPremium = true;
			if(nonLevelPremium && rembPrime.isSet()) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = rembPrime.getType();
				erreur.errorID = 23;
				excep.produitsException.add(erreur);
			}
		}
		if(ilACSet) {
			
			
			// An ML total above the AC total raises errorID 4. It is waived only when slot 0 of
			// IL_AC has its salary-based maximum flag true and its person is not validated; a null
			// or false flag never waives it.
			if(montantILML > montantILAC) {//Tous les autres cas sont valides
				if(garantieILAC1.getProtection().getMntMaxFctSalaire() == null || !garantieILAC1.getProtection().getMntMaxFctSalaire() || garantieILAC1.getPersonne().isValidate()) {
					ProduitException erreur = new ProduitException();
					erreur.categorieID = CategorieException.getCode("validationGarantie");
					erreur.garantieID = garantieILML1.getType();
					erreur.errorID = 4;
					excep.produitsException.add(erreur);
				}
			}
			
			// Keeps the largest DureePrestation code among the set slots, starting from 0. The AC
			// maximum must not be lower than the ML maximum, or errorID 9 is raised.
			int prestationILAC = 0;
			if(garantieILAC1.getProtection().isSet() && prestationILAC < DureePrestation.getCode(garantieILAC1.getProtection().getPrestation())) {
				prestationILAC = DureePrestation.getCode(garantieILAC1.getProtection().getPrestation());
			}
			if(garantieILAC2.getProtection().isSet() && prestationILAC < DureePrestation.getCode(garantieILAC2.getProtection().getPrestation())) {
				prestationILAC = DureePrestation.getCode(garantieILAC2.getProtection().getPrestation());
			}
			if(garantieILAC3.getProtection().isSet() && prestationILAC < DureePrestation.getCode(garantieILAC3.getProtection().getPrestation())) {
				prestationILAC = DureePrestation.getCode(garantieILAC3.getProtection().getPrestation());
			}
			
			int prestationILML = 0;
			if(garantieILML1.getProtection().isSet() && prestationILML < DureePrestation.getCode(garantieILML1.getProtection().getPrestation())) {
				prestationILML = DureePrestation.getCode(garantieILML1.getProtection().getPrestation());
			}
			if(garantieILML2.getProtection().isSet() && prestationILML < DureePrestation.getCode(garantieILML2.getProtection().getPrestation())) {
				prestationILML = DureePrestation.getCode(garantieILML2.getProtection().getPrestation());
			}
			if(garantieILML3.getProtection().isSet() && prestationILML < DureePrestation.getCode(garantieILML3.getProtection().getPrestation())) {
				prestationILML = DureePrestation.getCode(garantieILML3.getProtection().getPrestation());
			}
			if(prestationILAC < prestationILML) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieILML1.getType();
				erreur.errorID = 9;
				excep.produitsException.add(erreur);
			}
			
			// 999 : aucune carence retenue
			int carenceILAC = 999;			
			if(garantieILAC1.isSet() && carenceILAC >  DelaiCarence.getCode(garantieILAC1.getProtection().getCarence()) ) {
				carenceILAC =  DelaiCarence.getCode(garantieILAC1.getProtection().getCarence()) ;
			}
			if(garantieILAC2.isSet() && carenceILAC >  DelaiCarence.getCode(garantieILAC2.getProtection().getCarence()) ) {
				carenceILAC =  DelaiCarence.getCode(garantieILAC2.getProtection().getCarence()) ;
			}
			if(garantieILAC3.isSet() && carenceILAC >  DelaiCarence.getCode(garantieILAC3.getProtection().getCarence()) ) {
				carenceILAC =  DelaiCarence.getCode(garantieILAC3.getProtection().getCarence()) ;
			}
			
			
			int carenceILML = 999;
			if(garantieILML1.isSet() && carenceILML >  DelaiCarence.getCode(garantieILML1.getProtection().getCarence()) ) {
				carenceILML =  DelaiCarence.getCode(garantieILML1.getProtection().getCarence()) ;
			}
			if(garantieILML2.isSet() && carenceILML >  DelaiCarence.getCode(garantieILML2.getProtection().getCarence()) ) {
				carenceILML =  DelaiCarence.getCode(garantieILML2.getProtection().getCarence()) ;
			}
			if(garantieILML3.isSet() && carenceILML >  DelaiCarence.getCode(garantieILML3.getProtection().getCarence()) ) {
				carenceILML =  DelaiCarence.getCode(garantieILML3.getProtection().getCarence()) ;
			}
			// The != 999 test skips the rule when no IL_ML slot is set. For example, AC codes 3
			// and 5 give 3, and an ML code of 2 is shorter, so errorID 13 is raised.
			if(carenceILML < carenceILAC && carenceILML != 999) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieILML1.getType();
				erreur.errorID = 13;
				excep.produitsException.add(erreur);
			}
			
			// Taxability is compared slot by slot at the same index, and only where the IL_ML slot
			// is set; the IL_AC slot at that index is read whether or not it is set. A taxable AC
			// slot paired with a non-taxable ML slot raises errorID 24.
			boolean ILACImpositionDifferente = false;
			if(garantieILML1.isSet() && garantieILAC1.getProtection().getImposable() && !garantieILML1.getProtection().getImposable()) ILACImpositionDifferente = true;
			if(garantieILML2.isSet() && garantieILAC2.getProtection().getImposable() && !garantieILML2.getProtection().getImposable()) ILACImpositionDifferente = true;
			if(garantieILML3.isSet() && garantieILAC3.getProtection().getImposable() && !garantieILML3.getProtection().getImposable()) ILACImpositionDifferente = true;
			if(ILACImpositionDifferente) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieILML1.getType();
				erreur.errorID = 24;
				excep.produitsException.add(erreur);
			}
			// The flag is reset and reused for the opposite mismatch, a non-taxable AC slot with a
			// taxable ML slot, which raises errorID 25; both errors can be raised together.
			ILACImpositionDifferente = false;
			if(garantieILML1.isSet() && !garantieILAC1.getProtection().getImposable() && garantieILML1.getProtection().getImposable()) ILACImpositionDifferente = true;
			if(garantieILML2.isSet() && !garantieILAC2.getProtection().getImposable() && garantieILML2.getProtection().getImposable()) ILACImpositionDifferente = true;
			if(garantieILML3.isSet() && !garantieILAC3.getProtection().getImposable() && garantieILML3.getProtection().getImposable()) ILACImpositionDifferente = true;
			if(ILACImpositionDifferente) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieILML1.getType();
				erreur.errorID = 25;
				excep.produitsException.add(erreur);
			
			}
				
				
		}
		
		
		// The RI_AC family repeats the total and cap checks. In the unemployment branch, only
		// carence "120" is excluded, and the cap comes from calculeSommeMaxAutre120JoursRente
		// using the salary alone.
		type = TypeGarantie.getCode("RI_AC");
		GarantieRIAC garantieRIAC1 = (GarantieRIAC)super.getGarantie(type, 0);
		GarantieRIAC garantieRIAC2 = (GarantieRIAC)super.getGarantie(type, 1);
		GarantieRIAC garantieRIAC3 = (GarantieRIAC)super.getGarantie(type, 2);
		int mntGarantieRIAC1 = garantieRIAC1.getProtection().getMTAssurance() == null ? 0 : garantieRIAC1.getProtection().getMTAssurance().intValue();
		
		int mntGarantieRIAC2 = garantieRIAC2.getProtection().getMTAssurance() == null ? 0 : garantieRIAC2.getProtection().getMTAssurance().intValue();
		
		int mntGarantieRIAC3 = garantieRIAC3.getProtection().getMTAssurance() == null ? 0 : garantieRIAC3.getProtection().getMTAssurance().intValue();
		
		int montantRIAC = 0;
		
		if(garantieRIAC1.getProtection().isSet()) {
			montantRIAC += mntGarantieRIAC1;
		}
		if(garantieRIAC2.getProtection().isSet()) {
			montantRIAC += mntGarantieRIAC2;
		}
		if(garantieRIAC3.getProtection().isSet()) {
			montantRIAC += mntGarantieRIAC3;
		}
		if(montantRIAC > VerificateurDeRevenu.getInstance().getMntMax(garantieRIAC1)) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieRIAC1.getType();
			erreur.errorID = 1;
			erreur.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(garantieRIAC1));
			excep.produitsException.add(erreur);
		}
		
				
		if(super.getInfoCotation().getRenseignement().isChomage() && montantRIAC > 0) {
			montant = 0;
			if(garantieRIAC1.getProtection().isSet() && !garantieRIAC1.getProtection().getCarence().equals("120")) {
				montant += mntGarantieRIAC1;
			}
			if(garantieRIAC2.getProtection().isSet() && !garantieRIAC2.getProtection().getCarence().equals("120")) {
				montant += mntGarantieRIAC2;
			}
			if(garantieRIAC3.getProtection().isSet() && !garantieRIAC3.getProtection().getCarence().equals("120")) {
				montant += mntGarantieRIAC3;
			}
			if(montant > VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursRente(salaire)) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRIAC1.getType();
				erreur.errorID = 3;
				erreur.arguments = new Object[]{Integer.toString(VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursRente(salaire))};
				excep.produitsException.add(erreur);
			}
		}
		
		// Age is compared strictly, so an insured aged 70 with a total of 600 raises errorID 18,
		// while age 69, or a total of exactly 500, passes.
		if(super.getInfoCotation().getRenseignement().getAge() > 69 && montantRIAC > 500) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieRIAC1.getType();
			erreur.errorID = 18;
			excep.produitsException.add(erreur);	
		}
		
		// The RI_ML family repeats the same total, cap and unemployment checks. No 500 minimum is
		// applied to either RI family.
		type = TypeGarantie.getCode("RI_ML");
		GarantieRIML garantieRIML1 = (GarantieRIML)super.getGarantie(type, 0);
		GarantieRIML garantieRIML2 = (GarantieRIML)super.getGarantie(type, 1);
		GarantieRIML garantieRIML3 = (GarantieRIML)super.getGarantie(type, 2);
		int mntGarantieRIML1 = garantieRIML1.getProtection().getMTAssurance() == null ? 0 : garantieRIML1.getProtection().getMTAssurance().intValue();
		
		int mntGarantieRIML2 = garantieRIML2.getProtection().getMTAssurance() == null ? 0 : garantieRIML2.getProtection().getMTAssurance().intValue();
		
		int mntGarantieRIML3 = garantieRIML3.getProtection().getMTAssurance() == null ? 0 : garantieRIML3.getProtection().getMTAssurance().intValue();
		
		int montantRIML = 0;
		
		if(garantieRIML1.getProtection().isSet()) {
			montantRIML += mntGarantieRIML1;
		}
		if(garantieRIML2.getProtection().isSet()) {
			montantRIML += mntGarantieRIML2;
		}
		if(garantieRIML3.getProtection().isSet()) {
			montantRIML += mntGarantieRIML3;
		}
		if(montantRIML > VerificateurDeRevenu.getInstance().getMntMax(garantieRIML1)) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieRIML1.getType();
			erreur.errorID = 1;
			erreur.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(garantieRIML1));
			excep.produitsException.add(erreur);
		}
		
				
		if(super.getInfoCotation().getRenseignement().isChomage() && montantRIML > 0) {
			montant = 0;
			if(garantieRIML1.getProtection().isSet() && !garantieRIML1.getProtection().getCarence().equals("120")) {
				montant += mntGarantieRIML1;
			}
			if(garantieRIML2.getProtection().isSet() && !garantieRIML2.getProtection().getCarence().equals("120")) {
				montant += mntGarantieRIML2;
			}
			if(garantieRIML3.getProtection().isSet() && !garantieRIML3.getProtection().getCarence().equals("120")) {
				montant += mntGarantieRIML3;
			}
			if(montant > VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursRente(salaire)) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRIML1.getType();
				erreur.errorID = 3;
				erreur.arguments = new Object[]{Integer.toString(VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursRente(salaire))};
				excep.produitsException.add(erreur);
			}
		}
		
		// RI_ML without RI_AC raises errorID 20, mirroring errorID 19 for the IL families.
		boolean riMLSet = false, riACSet = false;
		if(garantieRIML1.getProtection().isSet() || garantieRIML2.getProtection().isSet() || garantieRIML3.getProtection().isSet()) riMLSet = true;
		if(garantieRIAC1.getProtection().isSet() || garantieRIAC2.getProtection().isSet() || garantieRIAC3.getProtection().isSet()) riACSet = true;
		if(riMLSet && !riACSet) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieRIML1.getType();
			erreur.errorID = 20;
			excep.produitsException.add(erreur);
		}
		if(riACSet) {
			// Same waiver as the IL rule, based on slot 0 of RI_AC, raising errorID 21.
			if(montantRIML > montantRIAC) {//Tous les autres cas sont valides
				if(garantieRIAC1.getProtection().getMntMaxFctSalaire() == null || !garantieRIAC1.getProtection().getMntMaxFctSalaire() || garantieRIAC1.getPersonne().isValidate()) {
					ProduitException erreur = new ProduitException();
					erreur.categorieID = CategorieException.getCode("validationGarantie");
					erreur.garantieID = garantieRIML1.getType();
					erreur.errorID = 21;
					excep.produitsException.add(erreur);
				}
			}
			
			// Duration rule for the RI families, raising errorID 10 when the RI_AC maximum is
			// below the RI_ML maximum.
			int prestationRIAC = 0;
			if(garantieRIAC1.getProtection().isSet() && prestationRIAC < DureePrestation.getCode(garantieRIAC1.getProtection().getPrestation())) {
				prestationRIAC = DureePrestation.getCode(garantieRIAC1.getProtection().getPrestation());
			}
			if(garantieRIAC2.getProtection().isSet() && prestationRIAC < DureePrestation.getCode(garantieRIAC2.getProtection().getPrestation())) {
				prestationRIAC = DureePrestation.getCode(garantieRIAC2.getProtection().getPrestation());
			}
			if(garantieRIAC3.getProtection().isSet() && prestationRIAC < DureePrestation.getCode(garantieRIAC3.getProtection().getPrestation())) {
				prestationRIAC = DureePrestation.getCode(garantieRIAC3.getProtection().getPrestation());
			}
			
			int prestationRIML = 0;
			if(garantieRIML1.getProtection().isSet() && prestationRIML < DureePrestation.getCode(garantieRIML1.getProtection().getPrestation())) {
				prestationRIML = DureePrestation.getCode(garantieRIML1.getProtection().getPrestation());
			}
			if(garantieRIML2.getProtection().isSet() && prestationRIML < DureePrestation.getCode(garantieRIML2.getProtection().getPrestation())) {
				prestationRIML = DureePrestation.getCode(garantieRIML2.getProtection().getPrestation());
			}
			if(garantieRIML3.getProtection().isSet() && prestationRIML < DureePrestation.getCode(garantieRIML3.getProtection().getPrestation())) {
				prestationRIML = DureePrestation.getCode(garantieRIML3.getProtection().getPrestation());
			}
			if(prestationRIAC < prestationRIML) {		
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRIML1.getType();
				erreur.errorID = 10;
				excep.produitsException.add(erreur);
			}
			
			// Waiting-period rule for the RI families, with 999 again meaning no set slot, raising
			// errorID 14. The RI families have no taxability comparison.
			int carenceRIAC = 999;			
			if(garantieRIAC1.isSet() && carenceRIAC >  DelaiCarence.getCode(garantieRIAC1.getProtection().getCarence()) ) {
				carenceRIAC =  DelaiCarence.getCode(garantieRIAC1.getProtection().getCarence()) ;
			}
			if(garantieRIAC2.isSet() && carenceRIAC >  DelaiCarence.getCode(garantieRIAC2.getProtection().getCarence()) ) {
				carenceRIAC =  DelaiCarence.getCode(garantieRIAC2.getProtection().getCarence()) ;
			}
			if(garantieRIAC3.isSet() && carenceRIAC >  DelaiCarence.getCode(garantieRIAC3.getProtection().getCarence()) ) {
				carenceRIAC =  DelaiCarence.getCode(garantieRIAC3.getProtection().getCarence()) ;
			}
			
			
			int carenceRIML = 999;
			if(garantieRIML1.isSet() && carenceRIML >  DelaiCarence.getCode(garantieRIML1.getProtection().getCarence()) ) {
				carenceRIML =  DelaiCarence.getCode(garantieRIML1.getProtection().getCarence()) ;
			}
			if(garantieRIML2.isSet() && carenceRIML >  DelaiCarence.getCode(garantieRIML2.getProtection().getCarence()) ) {
				carenceRIML =  DelaiCarence.getCode(garantieRIML2.getProtection().getCarence()) ;
			}
			if(garantieRIML3.isSet() && carenceRIML >  DelaiCarence.getCode(garantieRIML3.getProtection().getCarence()) ) {
				carenceRIML =  DelaiCarence.getCode(garantieRIML3.getProtection().getCarence()) ;
			}
			if(carenceRIML < carenceRIAC && carenceRIML != 999) {
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRIML1.getType();
				erreur.errorID = 14;
				excep.produitsException.add(erreur);
			}
		}
		
		// MD requires STML to be set, or errorID 15 is raised. These checks run whatever the
		// outcome of the family checks above.
		if(getGarantie(TypeGarantie.getCode("MD")).getProtection().isSet() && !getGarantie(TypeGarantie.getCode("STML")).getProtection().isSet()) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = TypeGarantie.getCode("MD");
			erreur.errorID = 15;
			excep.produitsException.add(erreur);
		}
		// With both set, the STML regime "03" is refused for MD and raises errorID 22; the equals
		// call is made on the regime returned.
		if(getGarantie(TypeGarantie.getCode("MD")).getProtection().isSet() && getGarantie(TypeGarantie.getCode("STML")).getProtection().isSet() && getGarantie(TypeGarantie.getCode("STML")).getProtection().getRegime().equals("03")) {
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = TypeGarantie.getCode("MD");
			erreur.errorID = 22;
			excep.produitsException.add(erreur);
		}
		
		// The superclass receives the collected list before the emptiness test, so any entries
		// present after this call are stamped and thrown as well.
		super.invalidateInterGarantie(excep);
		
		// The individual rules set only category, guarantee and error IDs; the insured type and
		// product type are filled here for every entry before the single throw.
		if(!excep.produitsException.isEmpty()) {
			Iterator iterEx = excep.produitsException.iterator();
			while(iterEx.hasNext()) {
				ProduitException prodE = (ProduitException)iterEx.next();
				prodE.assureID = getInfoCotation().getRenseignement().getTypeAssure();
				prodE.produitID = getType();
			}
			throw excep;
		}
		
	}
	
	

	/**
	 * Runs the full validation in stages, each ending in a throw if it found errors, so a later
	 * stage only runs on a quotation that passed the earlier ones. The iterator is created before
	 * the early exits but consumed only in the per-guarantee loop.
	 */
	@Override
	public void validateAll() throws ProduitsException {
		Iterator iter = super.getGaranties().iterator();
		ProduitsException excep = new ProduitsException();
		
		// typeProtection and the spouse come from infoComplementaire, the spouse through the
		// nested "autreAssure" map under "conjoint".
		String typeProtection = (String)super.getInfoCotation().getInfoComplementaire().get("typeProtection");
		Renseignement conjoint = (Renseignement)((Map)super.getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");
		// The codes include a trailing space, so "C " and "F " must match exactly. Without a
		// spouse, errorID 2 is thrown alone at once.
		if((typeProtection.equals("C ") || typeProtection.equals("F ")) && conjoint == null) {
			ProduitException e = new ProduitException();
			e.categorieID = CategorieException.getCode("validationProduit");
			e.produitID = getType();
			e.garantieID = 0;
			e.errorID = 2;
			e.assureID = getInfoCotation().getRenseignement().getTypeAssure();
			excep.produitsException.add(e);
			throw excep;
		}
		
		// A missing slot stops validation here with only that error. This also guarantees that the
		// casts and getGarantie calls in validateInterGarantie find objects.
		try {
			validateProduitValide();
		}catch(ProduitException e) {
			excep.produitsException.add(e);
			throw excep;
		}
		// Only guarantees whose protection is set are validated. A failure is stamped and
		// collected and the loop goes on, so every faulty guarantee is reported together.
		while(iter.hasNext()) {
			try {
				Garantie g = (Garantie)iter.next();
				if(g.getProtection().isSet()) {
					g.validate();
				}
			}catch (ProduitException e) {
				e.produitID = getType();
				e.assureID = super.getInfoCotation().getRenseignement().getTypeAssure();
				excep.produitsException.add(e);
			}
		}
		
		// Rules across guarantees are skipped while any single guarantee is invalid;
		// validateInterGarantie throws its own ProduitsException if it finds errors.
		if(!excep.produitsException.isEmpty()) {
			throw excep;
		}
		
		validateInterGarantie();
	}

	
	/**
	 * Validates a single guarantee by type and rethrows its error with the product type added;
	 * unlike validateAll, it does not fill assureID.
	 */
	public void validate(int typeGarantie) throws ProduitException {
		try {
			super.getGarantie(typeGarantie).validate();
		}catch (ProduitException e) {
			e.produitID = getType();
			throw e;
		}
	}
	
	/**
	 * Requires all three slots of IL_AC, IL_ML, RI_AC and RI_ML plus the single FG, IQ, VT, STML
	 * and DT guarantees to exist. Any number of missing ones yields a single errorID 1, with no
	 * indication of which is missing.
	 */
	public void validateProduitValide() throws ProduitException {
		boolean resultat = true;
		if(super.getGarantie(TypeGarantie.getCode("IL_AC"), 0) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("IL_AC"), 1) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("IL_AC"), 2) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("IL_ML"), 0) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("IL_ML"), 1) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("IL_ML"), 2) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("RI_AC"), 0) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("RI_AC"), 1) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("RI_AC"), 2) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("RI_ML"), 0) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("RI_ML"), 1) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("RI_ML"), 2) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("FG")) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("IQ")) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("VT")) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("STML")) == null) resultat = false;
		if(super.getGarantie(TypeGarantie.getCode("DT")) == null) resultat = false;
		
		if(!resultat) {
			ProduitException e = new ProduitException();
			e.categorieID = CategorieException.getCode("validationProduit");
			e.produitID = getType();
			e.garantieID = 0;
			e.errorID = 1;
			e.assureID = getInfoCotation().getRenseignement().getTypeAssure();
			throw e;
		}
		
		
	}
	
	/**
	 * This and the validate methods that follow have empty bodies, so calling them never throws.
	 */
	public void validateAge() throws ValidationProduitException {
	}

	public void validateCategorie() throws ValidationProduitException {
	}

	public void validateChampsNonNuls() throws ValidationProduitException {
	}

	public void validateFumeur() throws ValidationProduitException {
	}

	public void validateAutres() throws ValidationProduitException {
	}

	public void validateSalaire() throws ValidationProduitException {
	}
	
	/**
	 * The threshold starts at 1300 and becomes 1500 when nb_employes exceeds 10; for example, 10
	 * employees keep 1300 and 11 give 1500. The family sums then add the amounts of all three
	 * slots, including slots whose protection is not set, which differs from
	 * validateInterGarantie. The fields are filled before the superclass call, so they are current
	 * for whatever that call triggers.
	 */
	@Override
	public void verifierLesNormesDeSelection(){
		amountsGranted = 1300;
		if( ((Integer)this.getInfoCotation().getInfoComplementaire().get("nb_employes")).intValue() > 10){
			amountsGranted = 1500;
		}
		
		GarantieILML garantieILML1 = (GarantieILML)getGarantie(TypeGarantie.getCode("IL_ML"), 0);
    	GarantieILML garantieILML2 = (GarantieILML)getGarantie(TypeGarantie.getCode("IL_ML"), 1);
    	GarantieILML garantieILML3 = (GarantieILML)getGarantie(TypeGarantie.getCode("IL_ML"), 2);
    	
    	montantILML = garantieILML1.getProtection().getMTAssurance() != null ? garantieILML1.getProtection().getMTAssurance().intValue() : 0;
    	montantILML += garantieILML2.getProtection().getMTAssurance() != null ? garantieILML2.getProtection().getMTAssurance().intValue() : 0;
    	montantILML += garantieILML3.getProtection().getMTAssurance() != null ? garantieILML3.getProtection().getMTAssurance().intValue() : 0;
    	
    	GarantieRIML garantieRIML1 = (GarantieRIML)getGarantie(TypeGarantie.getCode("RI_ML"), 0);
    	GarantieRIML garantieRIML2 = (GarantieRIML)getGarantie(TypeGarantie.getCode("RI_ML"), 1);
    	GarantieRIML garantieRIML3 = (GarantieRIML)getGarantie(TypeGarantie.getCode("RI_ML"), 2);
    	
    	montantRIML = garantieRIML1.getProtection().getMTAssurance() != null ? garantieRIML1.getProtection().getMTAssurance().intValue() : 0;
    	montantRIML += garantieRIML2.getProtection().getMTAssurance() != null ? garantieRIML2.getProtection().getMTAssurance().intValue() : 0;
    	montantRIML += garantieRIML3.getProtection().getMTAssurance() != null ? garantieRIML3.getProtection().getMTAssurance().intValue() : 0;
    	
    	
    	GarantieILAC garantieILAC1 = (GarantieILAC)getGarantie(TypeGarantie.getCode("IL_AC"), 0);
    	GarantieILAC garantieILAC2 = (GarantieILAC)getGarantie(TypeGarantie.getCode("IL_AC"), 1);
    	GarantieILAC garantieILAC3 = (GarantieILAC)getGarantie(TypeGarantie.getCode("IL_AC"), 2);
    	
    	montantILAC = garantieILAC1.getProtection().getMTAssurance() != null ? garantieILAC1.getProtection().getMTAssurance().intValue() : 0;
    	montantILAC += garantieILAC2.getProtection().getMTAssurance() != null ? garantieILAC2.getProtection().getMTAssurance().intValue() : 0;
    	montantILAC += garantieILAC3.getProtection().getMTAssurance() != null ? garantieILAC3.getProtection().getMTAssurance().intValue() : 0;
    	
    	GarantieRIAC garantieRIAC1 = (GarantieRIAC)getGarantie(TypeGarantie.getCode("RI_AC"), 0);
    	GarantieRIAC garantieRIAC2 = (GarantieRIAC)getGarantie(TypeGarantie.getCode("RI_AC"), 1);
    	GarantieRIAC garantieRIAC3 = (GarantieRIAC)getGarantie(TypeGarantie.getCode("RI_AC"), 2);
    	
    	montantRIAC = garantieRIAC1.getProtection().getMTAssurance() != null ? garantieRIAC1.getProtection().getMTAssurance().intValue() : 0;
    	montantRIAC += garantieRIAC2.getProtection().getMTAssurance() != null ? garantieRIAC2.getProtection().getMTAssurance().intValue() : 0;
    	montantRIAC += garantieRIAC3.getProtection().getMTAssurance() != null ? garantieRIAC3.getProtection().getMTAssurance().intValue() : 0;
    	
    	super.verifierLesNormesDeSelection();
    }
	
	/**
	 * Set when the IL_AC and RI_AC totals together exceed the threshold; for example, 800 plus 600
	 * gives 1400, true at 1300 but false at 1500.
	 */
	public void verifierDeclarationDeSante(){
		boolean resultat = false;
		if(montantILAC + montantRIAC > amountsGranted){
			resultat = true;
		}
		normes.setDeclarationDeSante(resultat);
	}
	
	/**
	 * Like the checks below, this requires the IL_ML and RI_ML totals to exceed the threshold
	 * first. It is then true for an IL_ML total above 4500 at any age, or above 2500 from age 51.
	 */
	public void verifierExamenParamedical(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 4500){
				resultat = true;
			}
			if(montantILML > 2500 && age >= 51){
				resultat = true;
			}
		}
		normes.setExamenParamedical(resultat);
	}
	
	/**
	 * The IL_ML limit falls with age: above 2500 up to 35, above 2000 for 36 to 45, above 1000 for
	 * 46 to 50, and any positive amount from 51. For example, age 40 with IL_ML 2100 and RI_ML 0
	 * at threshold 1300 is true.
	 */
	public void verifierTestUrineHIV(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 2500 && age <= 35){
				resultat = true;
			}
			if(montantILML > 2000 && age >= 36 && age <= 45){
				resultat = true;
			}
			if(montantILML > 1000 && age >= 46 && age <= 50){
				resultat = true;
			}
			if(montantILML > 0 && age >= 51){
				resultat = true;
			}
		}
		normes.setTestUrineHIV(resultat);
	}
	
	/**
	 * True for an IL_ML total above 3000 up to age 35, or above 2500 from age 36.
	 */
	public void verifierProfilSanguin(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 3000 && age <= 35){
				resultat = true;
			}
			if(montantILML > 2500 && age >= 36){
				resultat = true;
			}
		}
		normes.setProfilSanguin(resultat);
	}
	
	/**
	 * Always false here; the examination is never required by this product.
	 */
	public void verifierExamenMedical(){
		boolean resultat = false;
		normes.setExamenMedical(resultat);
	}
	
	/**
	 * True only from age 51 with an IL_ML total above 3000, once the combined total exceeds the
	 * threshold.
	 */
	public void verifierEcgAuRepos(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 3000 && age >= 51){
				resultat = true;
			}
		}
		normes.setEcgAuRepos(resultat);
	}
	
	/**
	 * Age plays no part; an IL_ML total above 3000 is enough once the threshold is exceeded.
	 */
	public void verifierEnqueteReguliere(){
		boolean resultat = false;
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 3000){
				resultat = true;
			}
		}
		normes.setEnqueteReguliere(resultat);
	}
	
	/**
	 * Always false, like the similar methods below that only write false.
	 */
	public void verifierEnqueteAmplifiee(){
		boolean resultat = false;
		normes.setEnqueteAmplifiee(resultat);
	}
	
	public void verifierEcgAvecEffort(){
		boolean resultat = false;
		normes.setEcgAvecEffort(resultat);
	}
	
	public void verifierEntretienPerso(){
		boolean resultat = false;
		normes.setEntretienPerso(resultat);
	}
	
	public void verifierProfilSanguinPSA(){
		boolean resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}
	
	public void verifierQuestFinancier(){
		boolean resultat = false;
		normes.setQuestFinancier(resultat);
	}
	
	public void verifierQuestModeDeVie(){
		boolean resultat = false;
		normes.setQuestModeDeVie(resultat);
	}
	
	/**
	 * Each age band has an IL_ML range with an upper bound, so large amounts fall outside it. For
	 * example, age 30 gives true at 2800 but false at 3200, an amount that
	 * verifierEntrevueTelephoniqueAvecSignesVitaux covers instead.
	 */
	public void verifierEntrevueTelephonique(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 2500 && montantILML <= 3000 && age <= 35){
				resultat = true;
			}
			if(montantILML > 2000 && montantILML <= 3000 && age >= 36 && age <= 45){
				resultat = true;
			}
			if(montantILML > 1000 && montantILML <= 2000 && age >= 46 && age <= 50){
				resultat = true;
			}
			if(montantILML > 0 && montantILML <= 2000 && age >= 51){
				resultat = true;
			}
		}
		normes.setEntrevueTelephonique(resultat);
	}
	
	/**
	 * The upper bound is 4500 up to age 50. From age 51 only totals above 2000 and up to 2500
	 * qualify.
	 */
	public void verifierEntrevueTelephoniqueAvecSignesVitaux(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 3000 && montantILML <= 4500 && age <= 35){
				resultat = true;
			}
			if(montantILML > 3000 && montantILML <= 4500 && age >= 36 && age <= 45){
				resultat = true;
			}
			if(montantILML > 2000 && montantILML <= 4500 && age >= 46 && age <= 50){
				resultat = true;
			}
			if(montantILML > 2000 && montantILML <= 2500 && age >= 51){
				resultat = true;
			}
		}
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	
	/**
	 * Covers only small IL_ML totals up to age 50 and has no branch from 51. For example, age 48
	 * with IL_ML 900 and RI_ML 500 at threshold 1300 gives 1400 above the threshold and 900 within
	 * 1000, so true.
	 */
	public void verifierDeclarationDeSanteOuEntrevueTelephonique(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 0 && montantILML <= 2500 && age <= 35){
				resultat = true;
			}
			if(montantILML > 0 && montantILML <= 2000 && age >= 36 && age <= 45){
				resultat = true;
			}
			if(montantILML > 0 && montantILML <= 1000 && age >= 46 && age <= 50){
				resultat = true;
			}
		}
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	
	/**
	 * Always false.
	 */
	public void verifierRadioPulmonaire(){
		boolean resultat = false;
		normes.setRadioPulmonaire(resultat);
	}
	
	/**
	 * True from age 51 when the IL_ML total exceeds 2500, once the combined total exceeds the
	 * threshold.
	 */
	public void verifierRapportMedTraitant(){
		boolean resultat = false;
		int age = this.getInfoCotation().getRenseignement().getAge();
		if(montantILML + montantRIML > amountsGranted){
			if(montantILML > 2500 && age >= 51){
				resultat = true;
			}
		}
		normes.setRapportMedTraitant(resultat);
	}
	
	/**
	 * Always false.
	 */
	public void verifierSignesVitaux(){
		boolean resultat = false;
		normes.setSignesVitaux(resultat);
	}

	/**
	 * Always false.
	 */
	public void verifierDeclarPreneur(){
	    boolean resultat = false;
	    normes.setDeclarPreneur(resultat);
	}


    /**
     * The product type used to stamp produitID on every error raised in this class.
     */
    @Override
    public int getType() {
        return TypeProduit.getCode("flex_pme");
    }
    
    /**
     * Fixed name and description strings, independent of the quotation.
     */
    public String getNom() {
        return "Produit Flex";
    }

    public String getDescription() {
        return "Description Produit Flex";
    }

    /**
     * Returns the fixed code "O" for every quotation.
     */
    public String getSelection() {
        return "O";
    }
}
