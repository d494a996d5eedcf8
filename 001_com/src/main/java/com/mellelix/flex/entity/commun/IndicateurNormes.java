/*
 * Tracks which of twenty "normes" apply, with one boolean flag each, and turns the flags that are
 * set into message keys. addNormes merges flags from other instances and can only turn flags on.
 * processExclusionNormes clears flags that a stronger flag already covers. toVector lists whatever
 * is still set, so exclusions appear in its output only if they have run first. reset returns
 * every flag to false so the instance can be reused. Each of these methods names every field by
 * hand, so a new flag must be added to addNormes, reset and toVector, and to the exclusions if it
 * overlaps another.
 */
package com.mellelix.flex.entity.commun;

import java.util.Vector;

public class IndicateurNormes implements Cloneable
{

    /**
     * Message keys returned by toVector, one per flag. Each constant is used only where toVector
     * tests its matching flag.
     */
    public static final String ENQUETE_AMPLIFIEE = "norme.enqueteAmplifiee";
    public static final String PROFIL_SANGUIN = "norme.profilSanguin";
    public static final String EXAMEN_MEDICAL = "norme.examMedical";
    public static final String URINE_HIV = "norme.urineHIV";
    public static final String EXAMEN_PARAMEDICAL = "norme.examParamedical";
    public static final String ECG_REPOS = "norme.ECGRepos";
    public static final String ENQUETE_REGULIERE = "norme.enqueteReguliere";
    public static final String DECLARATION_DE_SANTE = "norme.DeclarationDeSante";
    public static final String ECG_EFFORT = "norme.ECGEffort";
    public static final String ENTREVUE_TELEPHONIQUE = "norme.EntrevueTelephonique";
    public static final String ENTREVUE_TELEPHONIQUE_AVEC_SIGNES_VITAUX = "norme.EntrevueTelephoniqueAvecSignesVitaux";
    public static final String DECLARATION_DE_SANTE_OU_ENTREVUE_TELEPHONIQUE = "norme.DeclarationDeSanteOuEntrevueTelephonique";
    public static final String RAPPORT_MED_TRAITANT = "norme.RapportMedTraitant";
    public static final String PROFIL_SANGUIN_PSA = "norme.profilSanguinPSA";
    public static final String QUEST_FINANCIER = "norme.QuestFinancier";
    public static final String SIGNES_VITAUX = "norme.SignesVitaux";
    public static final String QUEST_MODE_VIE = "norme.QuestModeVie";
    public static final String RADIO_PULMONAIRE = "norme.RadioPulmonaire";
    public static final String ENTRETIEN_PERSO = "norme.EntretienPerso";
    public static final String DECLARATION_PRENEUR = "norme.DeclarationPreneur";
    
    /**
     * All twenty flags are false on construction and after reset. toVector reports them in this
     * declaration order.
     */
    private boolean declarationDeSante = false;
    private boolean examenParamedical = false;
    private boolean testUrineHIV = false;
    private boolean profilSanguin = false;
    private boolean examenMedical = false;
    private boolean ecgAuRepos = false;
    private boolean enqueteReguliere = false;
    private boolean enqueteAmplifiee = false;
    private boolean ecgAvecEffort = false;
    private boolean entrevueTelephonique = false;
    private boolean entrevueTelephoniqueAvecSignesVitaux = false;
    private boolean declarationDeSanteOuEntrevueTelephonique = false;
    private boolean rapportMedTraitant = false;
    private boolean profilSanguinPSA = false;
    
    private boolean questFinancier = false;
    private boolean signesVitaux = false;
    private boolean questModeDeVie = false;
    private boolean radioPulmonaire = false;
    private boolean entretienPerso = false;
    private boolean declarPreneur = false;

    /**
     * Object.clone copies field by field. Every instance field is a primitive boolean, so the copy
     * shares no state with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Merges another indicator into this one by OR-ing each flag, so a flag set on either side
     * stays set and nothing is ever cleared. For example, if this has only ecgAuRepos true and
     * valeur has only examenMedical true, this ends with both true. valeur's fields are read
     * directly, so it must not be null, and it is left unchanged.
     */
    public void addNormes(IndicateurNormes valeur)
    {
        this.declarationDeSante = this.declarationDeSante
                || valeur.declarationDeSante;
        this.examenParamedical = this.examenParamedical || valeur.examenParamedical;
        this.testUrineHIV = this.testUrineHIV || valeur.testUrineHIV;
        this.profilSanguin = this.profilSanguin || valeur.profilSanguin;
        this.examenMedical = this.examenMedical || valeur.examenMedical;
        this.ecgAuRepos = this.ecgAuRepos || valeur.ecgAuRepos;
        this.enqueteReguliere = this.enqueteReguliere || valeur.enqueteReguliere;
        this.enqueteAmplifiee = this.enqueteAmplifiee || valeur.enqueteAmplifiee;
        this.ecgAvecEffort = this.ecgAvecEffort || valeur.ecgAvecEffort;
        this.entrevueTelephonique = this.entrevueTelephonique || valeur.entrevueTelephonique;
        this.entrevueTelephoniqueAvecSignesVitaux = this.entrevueTelephoniqueAvecSignesVitaux || valeur.entrevueTelephoniqueAvecSignesVitaux;
        this.declarationDeSanteOuEntrevueTelephonique = this.declarationDeSanteOuEntrevueTelephonique || valeur.declarationDeSanteOuEntrevueTelephonique;
        this.rapportMedTraitant = this.rapportMedTraitant || valeur.rapportMedTraitant;
        this.profilSanguinPSA = this.profilSanguinPSA || valeur.profilSanguinPSA;
        this.questFinancier = this.questFinancier || valeur.questFinancier;
        this.signesVitaux = this.signesVitaux || valeur.signesVitaux;
        this.questModeDeVie = this.questModeDeVie || valeur.questModeDeVie;
        this.radioPulmonaire= this.radioPulmonaire || valeur.radioPulmonaire;
        this.entretienPerso= this.entretienPerso || valeur.entretienPerso;
        this.declarPreneur = this.declarPreneur || valeur.declarPreneur;
    }

    /**
     * Clears all twenty flags, giving the same state as a new instance. Exclusions applied earlier
     * are lost along with everything else.
     */
    public void reset()
    {
        this.declarationDeSante = false;
        this.examenParamedical = false;
        this.testUrineHIV = false;
        this.profilSanguin = false;
        this.examenMedical = false;
        this.ecgAuRepos = false;
        this.enqueteReguliere = false;
        this.enqueteAmplifiee = false;
        this.ecgAvecEffort = false;
        this.entrevueTelephonique = false;
        this.entrevueTelephoniqueAvecSignesVitaux = false;
        this.declarationDeSanteOuEntrevueTelephonique = false;
        this.rapportMedTraitant = false;
        this.profilSanguinPSA = false;
        
        this.questFinancier = false;
        this.signesVitaux = false;
        this.questModeDeVie = false;
        this.radioPulmonaire= false;
        this.entretienPerso= false;
        this.declarPreneur = false;
    }

    public boolean getDeclarPreneur() {
		return declarPreneur;
	}
    
    public boolean getEcgAuRepos()
    {
        return ecgAuRepos;
    }

    public boolean getEnqueteAmplifiee()
    {
        return enqueteAmplifiee;
    }

    public boolean getEnqueteReguliere()
    {
        return enqueteReguliere;
    }

    public boolean getExamenMedical()
    {
        return examenMedical;
    }

    public boolean getExamenParamedical()
    {
        return examenParamedical;
    }

    public boolean getDeclarationDeSante()
    {
        return declarationDeSante;
    }

    public boolean getProfilSanguin()
    {
        return profilSanguin;
    }

    public boolean getTestUrineHIV()
    {
        return testUrineHIV;
    }
    
    public boolean getEcgAvecEffort()
    {
        return ecgAvecEffort;
    }
    
    public boolean getEntretienPerso()
    {
        return entretienPerso;
    }
    
    public boolean getProfilSanguinPSA()
    {
    	return profilSanguinPSA;
    }
    
    public boolean getQuestFinancier()
    {
    	return this.questFinancier;
    }
    
    public boolean getQuestModeDeVie()
    {
    	return this.questModeDeVie;
    }
    
    public boolean getEntrevueTelephonique()
    {
    	return entrevueTelephonique;
    }

    public boolean getEntrevueTelephoniqueAvecSignesVitaux()
    {
    	return entrevueTelephoniqueAvecSignesVitaux;
    }

    public boolean getDeclarationDeSanteOuEntrevueTelephonique()
    {
    	return declarationDeSanteOuEntrevueTelephonique;
    }
    
    public boolean getRadioPulmonaire()
    {
    	return radioPulmonaire;
    }
    
    public boolean getRapportMedTraitant()
    {
    	return rapportMedTraitant;
    }
    
    public boolean getSignesVitaux()
    {
    	return signesVitaux;
    }
    
    public void setDeclarPreneur(boolean valeur) {
		declarPreneur = valeur;
	}
    
    public void setEcgAuRepos(boolean valeur)
    {
        ecgAuRepos = valeur;
    }

    public void setEnqueteAmplifiee(boolean valeur)
    {
        enqueteAmplifiee = valeur;
    }

    public void setEnqueteReguliere(boolean valeur)
    {
        enqueteReguliere = valeur;
    }

    public void setExamenMedical(boolean valeur)
    {
        examenMedical = valeur;
    }

    public void setExamenParamedical(boolean valeur)
    {
        examenParamedical = valeur;
    }

    public void setDeclarationDeSante(boolean valeur)
    {
        declarationDeSante = valeur;
    }

    public void setProfilSanguin(boolean valeur)
    {
        profilSanguin = valeur;
    }

    public void setTestUrineHIV(boolean valeur)
    {
        testUrineHIV = valeur;
    }
    
    public void setEcgAvecEffort(boolean valeur)
    {
        ecgAvecEffort = valeur;
    }
    
    public void setEntretienPerso(boolean valeur)
    {
        entretienPerso = valeur;
    }
    
    public void setProfilSanguinPSA(boolean valeur)
    {
    	profilSanguinPSA = valeur;
    }
    
    public void setQuestFinancier(boolean valeur)
    {
    	questFinancier = valeur;
    }
    
    public void setQuestModeDeVie(boolean valeur)
    {
    	questModeDeVie = valeur;
    }
    
    public void setEntrevueTelephonique(boolean valeur)
    {
    	entrevueTelephonique = valeur;
    }

    public void setEntrevueTelephoniqueAvecSignesVitaux(boolean valeur)
    {
    	entrevueTelephoniqueAvecSignesVitaux = valeur;
    }
    
    public void setDeclarationDeSanteOuEntrevueTelephonique(boolean valeur)
    {
    	declarationDeSanteOuEntrevueTelephonique = valeur;
    }

    public void setRadioPulmonaire(boolean valeur)
    {
    	radioPulmonaire = valeur;
    }
    
    public void setRapportMedTraitant(boolean valeur)
    {
    	rapportMedTraitant = valeur;
    }
    
    public void setSignesVitaux(boolean valeur)
    {
    	signesVitaux = valeur;
    }
    
    /**
     * Builds a new list of the message keys whose flags are set, in field declaration order. For
     * example, if only profilSanguin and questFinancier are set, the result is [PROFIL_SANGUIN,
     * QUEST_FINANCIER]. No exclusions are applied here, so redundant flags appear unless
     * processExclusionNormes ran first.
     */
    public Vector<String> toVector()
    {
        // A fresh Vector on each call, so callers may modify it without affecting this indicator.
        Vector<String> vecteurDesNormes = new Vector<String>();

        if (getDeclarationDeSante()) { vecteurDesNormes.add(DECLARATION_DE_SANTE); }
        if (getExamenParamedical()) { vecteurDesNormes.add(EXAMEN_PARAMEDICAL); }
        if (getTestUrineHIV()) { vecteurDesNormes.add(URINE_HIV); }
        if (getProfilSanguin()) { vecteurDesNormes.add(PROFIL_SANGUIN); }
        if (getExamenMedical()) { vecteurDesNormes.add(EXAMEN_MEDICAL); }
        if (getEcgAuRepos()) { vecteurDesNormes.add(ECG_REPOS); }
        if (getEnqueteReguliere()) { vecteurDesNormes.add(ENQUETE_REGULIERE); }
        if (getEnqueteAmplifiee()) { vecteurDesNormes.add(ENQUETE_AMPLIFIEE); }
        if (getEcgAvecEffort()) { vecteurDesNormes.add(ECG_EFFORT); }
        if (getEntrevueTelephonique()) { vecteurDesNormes.add(ENTREVUE_TELEPHONIQUE); }
        if (getEntrevueTelephoniqueAvecSignesVitaux()) { vecteurDesNormes.add(ENTREVUE_TELEPHONIQUE_AVEC_SIGNES_VITAUX); }
        if (getDeclarationDeSanteOuEntrevueTelephonique()) { vecteurDesNormes.add(DECLARATION_DE_SANTE_OU_ENTREVUE_TELEPHONIQUE); }
        if (getRapportMedTraitant()) { vecteurDesNormes.add(RAPPORT_MED_TRAITANT); }       
        if (getProfilSanguinPSA()) { vecteurDesNormes.add(PROFIL_SANGUIN_PSA); }
        if (getQuestFinancier()) { vecteurDesNormes.add(QUEST_FINANCIER); }
        if (getSignesVitaux()) { vecteurDesNormes.add(SIGNES_VITAUX); }
        if (getQuestModeDeVie()) { vecteurDesNormes.add(QUEST_MODE_VIE); }
        if (getRadioPulmonaire()) { vecteurDesNormes.add(RADIO_PULMONAIRE); }
        if (getEntretienPerso()) { vecteurDesNormes.add(ENTRETIEN_PERSO); }
        if (getDeclarPreneur()) { vecteurDesNormes.add(DECLARATION_PRENEUR); }
        
        
        // Si aucune norme n'a été trouvée, on ajoute la norme "aucune norme"
        if (vecteurDesNormes.size() == 0)
        {
            // The result is therefore never empty; with no flag set it holds exactly this one key.
            vecteurDesNormes.add("norme.aucuneNorme");
        }

        // Releases spare capacity only; the contents and their order are unchanged.
        vecteurDesNormes.trimToSize();

        return vecteurDesNormes;
    }
    
    /**
	 * Processus permettant d'exclure 
	 *  - les normes contradictoires, redondantes et incluses dans d'autres normes
	 */
    public void processExclusionNormes()
	{
		
		// Exam medical: exclut: exam paramédical, déclaration de santé, signes vitaux et entrevues téléphoniques
		if(this.getExamenMedical())
		{
			// The blocks run once, top to bottom, and each test sees the flags as earlier blocks
			// left them. Clearing examenParamedical here means the paramedical block below does
			// not fire. For example, examenMedical plus entrevueTelephoniqueAvecSignesVitaux
			// leaves only examenMedical. The method only clears flags and never sets one, so a
			// second call changes nothing.
			this.setExamenParamedical(false);
			this.setDeclarationDeSante(false);
			this.setSignesVitaux(false);
			this.setEntrevueTelephonique(false);
			this.setEntrevueTelephoniqueAvecSignesVitaux(false);
			this.setDeclarationDeSanteOuEntrevueTelephonique(false);
		}
		
		//Exam paramedical: exclut declaration de sante, signes vitaux et entrevues telephoniques
		if(this.getExamenParamedical())
		{
			// This is reached only when examenMedical was false, because the medical block above
			// would otherwise have cleared examenParamedical.
			this.setDeclarationDeSante(false);
			this.setSignesVitaux(false);
			this.setEntrevueTelephonique(false);
			this.setEntrevueTelephoniqueAvecSignesVitaux(false);
			this.setDeclarationDeSanteOuEntrevueTelephonique(false);
		}
		
		// Enquete amplifie exclut enquete reguliere
		if(this.getEnqueteAmplifiee())
		{
			// Independent of the other blocks, because no other block reads or writes the two
			// enquete flags.
			this.setEnqueteReguliere(false);
		}
		
		// Profil sanguin PSA exclut profil sanguin
		if(this.getProfilSanguin()){}	
		// Only profilSanguinPSA decides the outcome here. With both blood flags set, toVector
		// afterwards reports only PROFIL_SANGUIN_PSA.
		if(this.getProfilSanguinPSA())
		{
			this.setProfilSanguin(false);
		}
		
		// ECG avec effort exclut ecg repos
		if(this.getEcgAvecEffort())
		{
			// Like the enquete pair, the ECG pair is touched by no other block, so its position in
			// the sequence does not matter.
			this.setEcgAuRepos(false);
		}
		
		// Une entrevue telephonique exclut un declarationDeSante et une declaDeSanteOuEntreTel 
		if(this.getEntrevueTelephonique()){
			// This block tests entrevueTelephonique before the next block can clear it. If both
			// interview flags are set, this block drops the two declarations first and the next
			// block then drops entrevueTelephonique itself, leaving only the interview with vital
			// signs.
			this.setDeclarationDeSante(false);
			this.setDeclarationDeSanteOuEntrevueTelephonique(false);
		}
		
		// Une entrevue telephonique avec signes vitaux exclut un declarationDeSante, une entrevue telephonique, les signes vitaux et une declaDeSanteOuEntreTel, ainsi que l'exam paramedical
		if(this.getEntrevueTelephoniqueAvecSignesVitaux()){
			// This block fires only if neither examenMedical nor examenParamedical was set,
			// because either of the earlier blocks clears this flag first.
			this.setDeclarationDeSante(false);
			this.setEntrevueTelephonique(false);
			this.setSignesVitaux(false);
			this.setDeclarationDeSanteOuEntrevueTelephonique(false);
			this.setExamenParamedical(false);
		}
		
		// Une decla de sante OU entre telephonique exclut une declaration de sante
		if(this.getDeclarationDeSanteOuEntrevueTelephonique())
		{
			// Last in the sequence, because earlier blocks may already have cleared
			// declarationDeSanteOuEntrevueTelephonique; it acts only if that flag survived them.
			this.setDeclarationDeSante(false);
		}
		
	}
    
}
