package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Classe pour les garanties de type invalidité longue durée.
 */
public final class GarantieILML extends Garantie {
    
    private final int AGE_MIN = 16;
    private final int AGE_MAX = 64;
    
    public final float FACTEUR = 0.08333f;
    
    /**
     * Retourne true seulement si tous les champs necessaires au calcul
     * sont remplis.
     */
    public boolean checkForAllSet() {
        Protection p = ( Protection ) this.getProtection();
        boolean ret = true;
        // MTAssurance may stay null only when getMntMaxFctSalaire() is TRUE. A Boolean that is
        // null counts as unset, and every other field listed here must be non-null.
        if ( ( p.getCarence() == null )
            ||
            ( p.getIndexation() == null )
            || 
            ( p.getMTAssurance() == null 
            && 
            ( p.getMntMaxFctSalaire() == null 
            ||
            !p.getMntMaxFctSalaire() ) ) 
            ||
          ( p.getPrestation() == null )
            ||
            ( p.getPrimeNivelee() == null)
            ||
            ( p.getImposable() == null) ) {
            ret = false;
        }
        return ret;
    }
    
    /**
    * Dans cette mthode, on s'assure d'mettre les valeurs par dfaut sur les
    * champs qui ne sont pas dtermins par l'utilisateur.
    */
    public void valeursParDefaut ( ) {
        // Regime is forced to "ML" and coassurance, franchise and medicament are cleared, whatever
        // the user entered.
        Protection protection = ( Protection ) super.getProtection ();
        protection.setRegime("ML");
        protection.setCOAssurance(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
    }
    
    public void validateAge() throws ValidationProduitException {
        // This reads age through super.getPersonne(), which skips the clone and type assuré
        // override in getPersonne() below.
        int age = super.getPersonne().getAge();
        // Both bounds are inclusive: 16 and 64 pass, while 15 and 65 fail. The bounds are passed
        // as message arguments.
        if( age < AGE_MIN || age > AGE_MAX ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID = 18;
            e.arguments = new Object[] {new Integer( AGE_MIN ), new Integer( AGE_MAX ) };
            throw e;
        }
    }
    
    /**
     * Cette mthode permet de s'assurer que la catgorie du participant est valide
     * pour le produit courant. 
     */
    public void validateCategorie() throws ValidationProduitException {
        // Categories are compared as padded two-character codes, so " C" must keep its leading
        // space. " C" gives errorID 1 and "NA" gives errorID 2.
        if ( super.getPersonne().getCategorie().equals(" C") ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationCategorie");
            e.errorID = 1;
            throw e;
        }
        
        if ( super.getPersonne().getCategorie().equals("NA") ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationCategorie");
            e.errorID = 2;
            throw e;
        }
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
        // When several fields are missing, the order of these checks decides which error is
        // reported: carence 1, prestation 2, indexation 9, primeNivelee 6.
        if ( super.getProtection().getCarence() == null ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 1;
            throw e;
        }
        
        if ( super.getProtection().getPrestation() == null ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 2;
            throw e;
        }

        if ( super.getProtection().getIndexation() == null ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 9;
            throw e;
        }

        if ( super.getProtection().getPrimeNivelee() == null ) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationChampsNonNull");
            e.errorID = 6;
            throw e;
        }
    }
    
    /**
     * Cette mthode sert  valider tous les autres paramtres ncessaires au 
     * calcul de la prime.
     */
    public void validateAutres() throws ValidationProduitException {
    
        //mnt de assurance peut etre un multiple de 100 seulement
        if ( super.getProtection().getMTAssurance().intValue() % 100 != 0 ) {
            // Example: 1250 is refused here and 1300 passes. This test runs before the maximum
            // check, so an amount that fails both gets errorID 51.
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationAutres");
            e.errorID = 51;
            throw e;          
        }
        
        //le montant d'assurance ne peut depasser le maximum du verificateur de revenu
        if( super.getProtection().getMTAssurance().intValue() > VerificateurDeRevenu.getInstance().getMntMax( this ) ) {
           // The maximum is fetched a second time to fill the message argument, as a string.
           ValidationProduitException e = new ValidationProduitException();
           e.categorieID = CategorieException.getCode ("validationAutres");
           e.errorID = 208;
           e.autre = Integer.toString( VerificateurDeRevenu.getInstance().getMntMax( this ) );
           throw e;    
        }
        
        //NE PERMET PAS LA CARENCE DE ZERO JOUR
        if(super.getProtection().getCarence().equals("  0")){
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationAutres");
            e.errorID = 214;
            throw e;  
        }

        //NE PERMET PAS LA PRESTATION " 1"
        if(super.getProtection().getPrestation().equals(" 1")){
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode ("validationAutres");
            e.errorID = 213;
            throw e;             
        }
    }
    
    /**
     * Dans le cas de l'ILML, les normes de selection sont differentes pour les montants > 1300 
     * et les emploi > 10 
     */
    public void verifierLesNormesDeSelection (){
        int amountsGranted = 1300;
            // The nb_employes value is cast to Integer and unboxed, so a missing key throws
            // NullPointerException. More than 10 employees raises the threshold from 1300 to 1500.
            if ( ( ( Integer ) getProduitAssocie().getInfoCotation().getInfoComplementaire ( ).get( "nb_employes" ) ).intValue() > 10 ) {
                amountsGranted = 1500;
            }
            
            // The test is strictly greater. With 11 employees an amount of 1400 skips the
            // selection standards, while with 9 employees the same 1400 applies them. An amount
            // equal to the threshold never applies them.
            if ( ( (Protection) this.getProtection() ).getMTAssurance ( ).intValue () > amountsGranted ) {
                super.verifierLesNormesDeSelection();
            }

    }
    
    /**
     * Mthode pour validerlNormeDeSelection#DeclarationDeSante
     */
    public void verifierDeclarationDeSante ( ) {
        // Every norme method in this class writes false unconditionally, whatever the amount,
        // employee count or person.
        boolean resultat = false;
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
        return TypeGarantie.getCode ( "IL_ML" );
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
    
    public String getTypeProtection () {
        // This product always reports protection type "PR".
        return "PR";
    }
    
    public Renseignement getPersonne ( ) {
        // Type assuré "proposant" is set on the result of clone() rather than on the person held
        // by super.
        Renseignement personne = ( Renseignement ) super.getPersonne().clone();
        personne.setTypeAssure( TypeAssure.getCode( "proposant" ) );
        return personne;
    }

}
