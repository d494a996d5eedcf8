package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import java.util.Map;

import org.apache.log4j.Logger;

public final class GarantieIQ extends Garantie {
        
    private static final boolean LOGGING = Debug.LOGGING;
    /**
     * LOG is null when logging is off, so every use must stay behind the LOGGING check.
     */
    private static final Logger LOG = LOGGING ? Logger.getLogger ( GarantieIQ.class ) : null;
    
    /**
     * These bounds are inclusive and apply to the spouse as well as the insured.
     */
    private final int AGE_MIN = 16;
    private final int AGE_MAX = 74;
    public final float RABAIS_COUPLE = 0.05f;
    public final float FACTEUR = 0.08333f;
    
    /**
     * Retourne true seulement si tous les champs necessaires au calcul
     * sont remplis.
     */
    public boolean checkForAllSet() {
        Protection p = ( Protection ) this.getProtection();
        boolean ret = true;
        if ( ( p.getMTAssurance() == null  ) 
            || 
            ( p.getPrimeNivelee() == null)) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Cette mthode doit tre redfinie pour permettre le calcul des garanties
     * de type couple
     */
    public void calculate() throws CalculProduitException {
        if ( LOGGING ) LOG.debug ("calculate: begin");
        // Defaults run first, so carence, prestation and the other cleared fields are null in
        // every calculation branch.
        this.valeursParDefaut ( );
        String typeProtection = this.getTypeProtection();
        // Types are two-character codes with a trailing space. "C " applies the 5% couple
        // discount, "F " goes to the family calculation, and every other type, including "M ",
        // uses the standard calculation.
        if ( typeProtection.equals( "C " ) ) {
            this.calculateCouple ( RABAIS_COUPLE );
        } else if ( typeProtection.equals ( "F " ) ) {
            this.calculateFamilialeAvecEnfants( null, true );
        } else {
            super.calculate();
        }
        if ( LOGGING ) LOG.debug ("calculate: end");
    }
    
    /**
    * Dans cette mthode, on s'assure d'mettre les valeurs par dfaut sur les
    * champs qui ne sont pas dtermins par l'utilisateur.
    */
    public void valeursParDefaut ( ) {
        // Because these fields are always cleared, checkForAllSet only requires MTAssurance and
        // PrimeNivelee.
        Protection protection = ( Protection ) super.getProtection ();
        protection.setCarence( null );
        protection.setPrestation( null );
        protection.setCOAssurance( null );
        protection.setIndexation( null );
        protection.setFranchise( null );
        protection.setMedicament( null );
        protection.setRegime( null );
    }
    
    public void validateAge() throws ValidationProduitException {
        int ageMax = super.getPersonne().getAge();
        int ageMin = super.getPersonne().getAge();
        boolean familial = false;
        // A missing "autreAssure" map throws NullPointerException. A missing conjoint gives null,
        // and the check then uses the insured's age alone.
        Renseignement conjoint = ( Renseignement ) ( ( Map ) super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get( "autreAssure" ) ).get( "conjoint" );
        String typeProtection = ( String ) super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get( "typeProtection" );
        if ( ( typeProtection.equals( "C " ) ) || ( typeProtection.equals( "F " ) ) ) {
            if ( conjoint != null ) {
                // A spouse age of 0 is treated as not entered and is refused before the range
                // test.
                if ( conjoint.getAge() == 0 ) {
                    //le  conjoint doit avoir un age valide ...
                    ValidationProduitException e = new ValidationProduitException();
                    e.categorieID = CategorieException.getCode ("validationChampsNonNull");
                    e.errorID = 11;
                    throw e;  
                }
                // The range widens to cover both people. With the insured at 30 and the spouse at
                // 78, ageMax becomes 78, which is above 74 and refused. With the insured at 15 and
                // the spouse at 40, ageMin becomes 15, which is below 16 and refused.
                if ( ageMax < conjoint.getAge() ) ageMax = conjoint.getAge();
                if ( ageMin > conjoint.getAge() ) ageMin = conjoint.getAge();
            }
            familial = true;
        }
        if( ( ageMin < AGE_MIN ) || (ageMax > AGE_MAX ) ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            // errorID 19 is used for couple and family types even when no spouse is given. errorID
            // 18 is used for individual coverage.
            if ( familial ) e.errorID = 19; else e.errorID = 18;
            e.arguments = new Object[] {new Integer( AGE_MIN ), new Integer( AGE_MAX ) };
            throw e;
        }
    }
    
    /**
     * Pas de validation specifique sur la categorie
     */
    public void validateCategorie() throws ValidationProduitException {
 
    }
    /**
     * Pas de validation specifique sur le salaire
     */
    public void validateSalaire() throws ValidationProduitException {
    }
    
    /**
     * Pas de validation specifique sur le smoker
     */
    public void validateFumeur() throws ValidationProduitException {
    }
    
    /**
     * Cette mthode s'assure que tous les critres susceptibles d'avoir 
     * une valeur non nulle sont bien remplis au moment du calcul.
     */
    public void validateChampsNonNuls() throws ValidationProduitException {
        // The null type check must come first, because the family test below calls equals on the
        // type.
        if(super.getTypeProtection() == null ){
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 3;
            throw e;
        }

        if( getProtection().getPrimeNivelee() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 6;
            throw e;
        }
	
        //si garantie famille, le nombre d'enfant ne peut pas etre "aucun"
        if(    (getTypeProtection().equals("F ") || getTypeProtection().equals("M ") ) 
            &&
               ( super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get( "nbEnfant" )).equals( "aucun" ) ){
            // This applies to types "F " and "M " when nbEnfant equals "aucun". A missing nbEnfant
            // key throws NullPointerException.
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 5;
            throw e;
        }
    }
    
    /**
     * Cette mthode sert  valider tous les autres paramtres ncessaires au 
     * calcul de la prime.
     */
    public void validateAutres() throws ValidationProduitException {
    
        // The range is checked before the step, so 110 reports errorID 7 and 60 reports 56. The
        // only accepted amounts are 25, 50, 75 and 100.
        if( super.getProtection().getMTAssurance().intValue() < 25 || 
              super.getProtection().getMTAssurance().intValue() > 100 ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationAutres");
            e.errorID = 7;
            throw e;
        }
        
        if( super.getProtection().getMTAssurance().intValue() % 25 != 0 ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationAutres");
            e.errorID = 56;
            throw e;
        }     
    }
    
    /**
     * Les normes de selection ne s'appliquent qu'aux montants > 25
     */
    public void verifierLesNormesDeSelection (){
        // Since 25 is the minimum accepted amount, only 50, 75 and 100 reach the parent standards.
        int amountsGranted = 25;
            if ( ( (Protection) this.getProtection() ).getMTAssurance ( ).intValue () > amountsGranted ) {
                super.verifierLesNormesDeSelection();
            }
    }
    
    /**
     * Mthode pour valider la NormeDeSelection#DeclarationDeSante
     */
    public void verifierDeclarationDeSante ( ) {
        // DeclarationDeSante is the only standard this product sets to true. All the others are
        // false.
        boolean resultat = true;
        normes.setDeclarationDeSante(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#ExamenParamedical
     */
    public void verifierExamenParamedical ( ) {
        boolean resultat = false;
        normes.setExamenParamedical(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#TestUrineHIV
     */
    public void verifierTestUrineHIV ( ) {
        boolean resultat = false;
        normes.setTestUrineHIV(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#ProfilSanguin
     */
    public void verifierProfilSanguin ( ) {
        boolean resultat = false;
        normes.setProfilSanguin(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#ExamenMedical
     */
    public void verifierExamenMedical ( ) {
        boolean resultat = false;
        normes.setExamenMedical(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#ECGAuRepos
     */
    public void verifierEcgAuRepos ( ) {
        boolean resultat = false;
        normes.setEcgAuRepos(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#EnqueteReguliere
     */
    public void verifierEnqueteReguliere ( ) {
        boolean resultat = false;
        normes.setEnqueteReguliere(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#EnqueteAmplifiee
     */
    public void verifierEnqueteAmplifiee ( ) {
        boolean resultat = false;
        normes.setEnqueteAmplifiee(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#ECGAvecEffort
     */
    public void verifierEcgAvecEffort ( ) {
        boolean resultat = false;
        normes.setEcgAvecEffort(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#EntretienPerso
     */
    public void verifierEntretienPerso ( ) {
        boolean resultat = false;
        normes.setEntretienPerso(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#ProfilSanguinPSA
     */
    public void verifierProfilSanguinPSA ( ) {
        boolean resultat = false;
        normes.setProfilSanguinPSA(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#QuestFinancier
     */
    public void verifierQuestFinancier ( ) {
        boolean resultat = false;
        normes.setQuestFinancier(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#QuestModeDeVie
     */
    public void verifierQuestModeDeVie ( ) {
        boolean resultat = false;
        normes.setQuestModeDeVie(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#EntrevueTelephonique
     */
    public void verifierEntrevueTelephonique ( ) {
        boolean resultat = false;
        normes.setEntrevueTelephonique(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#EntrevueTelephoniqueAvecSignesVitaux
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux ( ) {
        boolean resultat = false;
        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#DeclarationDeSanteOuEntrevueTelephonique
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique ( ) {
        boolean resultat = false;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#RadioPulmonaire
     */
    public void verifierRadioPulmonaire ( ) {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#RapportMedTraitant
     */
    public void verifierRapportMedTraitant ( ) {
        boolean resultat = false;
        normes.setRapportMedTraitant(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#SignesVitaux
     */
    public void verifierSignesVitaux ( ) {
        boolean resultat = false;
        normes.setSignesVitaux(resultat);
    }

    /**
     * Mthode pour valider la NormeDeSelection#DeclarPreneur
     */
    public void verifierDeclarPreneur ( ) {
        boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    }
    
    /**
     * Mthode pour obtenir le coefficient du produit.
     */
    public float getFactor ( ) {
        return FACTEUR;
    }
    
    /**
     * Pas de bande de montant pour ce produit.
     */
    public Integer calculateBandeMontant ( Integer montant ) {
        // Returning null means this product has no amount band.
        return null;
    }
    
    /**
     * Cette mthode sert  retourner le type normalis du produit, tel que
     * defini dans TypeGarantie.
     */
    public int getType (  ) {
        return TypeGarantie.getCode ( "IQ" );
    }
    
    /**
     * Retourne les regimes possibles pour le produit correspondant.
     */
    public String[] getRegimePossible (  ) {
        String[] regimes = new String[2];
        regimes[0] = "regime";
        
        String[] retour = regimes;
        return retour;
    }
    
    /**
     * The returned person is always a non-smoker with categorie "NA", set on the clone() result
     * and not on the person held by super.
     */
    public Renseignement getPersonne ( ) {
        Renseignement personne = ( Renseignement ) super.getPersonne().clone();
        personne.setFumeur( false );
        personne.setCategorie( "NA" );
        return personne;
    }
}
