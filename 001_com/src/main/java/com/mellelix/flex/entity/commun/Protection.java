package com.mellelix.flex.entity.commun;

/** Entité qui contient les détails d'une protection */
public class Protection implements Cloneable
{
    /**
     * Shared by every protection that has the same combination of selections. It is copied by
     * clone, but compareInputParameters ignores it and reset does not clear it.
     */
    private String groupId = null; // Id du groupe partageant la combinaison de sélections
    
    // Donnnées brutes
    private String regime = null; 
    private String prestation = null; 
    private String prestation2 = null; 
    private String carence = null;
    private String optionPaiement = null;
    
    /**
     * Wrapper types keep "not specified" (null) distinct from zero or false.
     * compareInputParameters treats null as a value of its own.
     */
    private Integer franchise = null;
    private Integer COAssurance = null;
    private Integer MTAssurance = null;
    private Integer bandeMontant = null;
    private Integer maximumViager = null;
    private Integer dureePret = null;
    private Integer montantPrestation = null;
    private Integer optionConversion = null;
    
    private Float indexation = null;
    /**
     * The premiums are results, not selections, so they never take part in compareInputParameters.
     */
    private Float primeMensuelle = null;
    private Float primeAnnuelle = null;
    private Boolean medicament = null;
    private Boolean primeNivelee = null;
    private Boolean mntMaxFctSalaire = null;
    private Boolean imposable = null;
    private Boolean optionExoneration = null;
    
    /**
     * set marks the protection as initialised, and active marks it as checked up to its premium.
     * The two flags are independent, both are compared, and reset clears both.
     */
    private boolean set = false;
    private boolean active = false;

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Copies field by field into a new instance instead of calling super.clone. All referenced
        // values are immutable strings or wrappers, so sharing them with the original is harmless.
        // Any field added to the class must also be copied here to survive a clone.
        Protection p = new Protection();
        p.groupId = groupId;
        p.regime = regime;
        p.prestation = prestation;
        p.prestation2 = prestation2;
        p.carence = carence;
        p.optionPaiement = optionPaiement;
        p.franchise = franchise;
        p.COAssurance = COAssurance;
        p.MTAssurance = MTAssurance;
        p.bandeMontant = bandeMontant;
        p.maximumViager = maximumViager;
        p.montantPrestation = montantPrestation;
        p.dureePret = dureePret;
        p.optionConversion = optionConversion;
        p.indexation = indexation;
        p.primeMensuelle = primeMensuelle;
        p.primeAnnuelle = primeAnnuelle;
        p.medicament = medicament;
        p.primeNivelee = primeNivelee;
        p.mntMaxFctSalaire = mntMaxFctSalaire;
        p.imposable = imposable;
        p.optionExoneration = optionExoneration;
        
        p.set = set;
        p.active = active;
        
        return p;
    }

    /**
     * Cette méthode est utilisée pour savoir si les données saisies par l'utilisateur (sélectionnées)
     * pour cette instance sont les mêmes que celles dans cette protection en paramètre
     * @param aProtection La protection a comparer avec ceux-ci
     * @return boolean <code>true</code> si les données saisies sont les mêmes que l'instance
     * en paramètre
     */
    public boolean compareInputParameters(Protection aProtection)
    {
        // aProtection must not be null. Only the selections are compared; groupId, maximumViager,
        // primeMensuelle, primeAnnuelle and mntMaxFctSalaire never affect the result. The flags
        // are checked first because they are the cheapest way to reject.
        if (aProtection.set  != this.set) return false;
        if (aProtection.active  != this.active) return false;

        // Every field below follows the same rule: both null counts as equal, exactly one null
        // counts as different, and otherwise the values are compared.
        if ((aProtection.regime != null) && (this.regime != null))
        {
            if (aProtection.regime.equals(this.regime)==false) return false;
        }
        else if ((aProtection.regime == null) && (this.regime != null))
            return false;
        else if ((aProtection.regime != null) && (this.regime == null))
            return false;
            
        if ((aProtection.prestation != null) && (this.prestation != null))
        {
            if (aProtection.prestation.equals(this.prestation)==false) return false;
        }
        else if ((aProtection.prestation == null) && (this.prestation != null))
            return false;
        else if ((aProtection.prestation != null) && (this.prestation == null))
            return false;
        
        if ((aProtection.prestation2 != null) && (this.prestation2 != null))
        {
            if (aProtection.prestation2.equals(this.prestation2)==false) return false;
        }
        else if ((aProtection.prestation2 == null) && (this.prestation2 != null))
            return false;
        else if ((aProtection.prestation2 != null) && (this.prestation2 == null))
            return false;
            
        if ((aProtection.carence != null) && (this.carence != null))
        {
            if (aProtection.carence.equals(this.carence)==false) return false;
        }
        else if ((aProtection.carence == null) && (this.carence != null))
            return false;
        else if ((aProtection.carence != null) && (this.carence == null))
            return false;
            
        if ((aProtection.optionPaiement != null) && (this.optionPaiement != null))
        {
            if (aProtection.optionPaiement.equals(this.optionPaiement)==false) return false;
        }
        else if ((aProtection.optionPaiement == null) && (this.optionPaiement != null))
            return false;
        else if ((aProtection.optionPaiement != null) && (this.optionPaiement == null))
            return false;
            
        if ((aProtection.franchise != null) && (this.franchise != null))
        {
            // Compared through intValue because != on two Integer objects compares references,
            // which can differ for equal values.
            if (aProtection.franchise.intValue() != this.franchise.intValue()) return false;
        }
        else if ((aProtection.franchise == null) && (this.franchise != null))
            return false;
        else if ((aProtection.franchise != null) && (this.franchise == null))
            return false;
            
        if ((aProtection.COAssurance != null) && (this.COAssurance != null))
        {
            if (aProtection.COAssurance.intValue() != this.COAssurance.intValue()) return false;
        }
        else if ((aProtection.COAssurance == null) && (this.COAssurance != null))
            return false;
        else if ((aProtection.COAssurance != null) && (this.COAssurance == null))
            return false;
    
        if ((aProtection.MTAssurance != null) && (this.MTAssurance != null))
        {
            if (aProtection.MTAssurance.intValue() != this.MTAssurance.intValue()) return false;
        }
        else if ((aProtection.MTAssurance == null) && (this.MTAssurance != null))
            return false;
        else if ((aProtection.MTAssurance != null) && (this.MTAssurance == null))
            return false;

        if ((aProtection.bandeMontant != null) && (this.bandeMontant != null))
        {
            if (aProtection.bandeMontant.intValue() != this.bandeMontant.intValue()) return false;
        }
        else if ((aProtection.bandeMontant == null) && (this.bandeMontant != null))
            return false;
        else if ((aProtection.bandeMontant != null) && (this.bandeMontant == null))
            return false;

        if ((aProtection.montantPrestation != null) && (this.montantPrestation != null))
        {
            if (aProtection.montantPrestation.intValue() != this.montantPrestation.intValue()) return false;
        }
        else if ((aProtection.montantPrestation == null) && (this.montantPrestation != null))
            return false;
        else if ((aProtection.montantPrestation != null) && (this.montantPrestation == null))
            return false;

        if ((aProtection.dureePret != null) && (this.dureePret != null))
        {
            if (aProtection.dureePret.intValue() != this.dureePret.intValue()) return false;
        }
        else if ((aProtection.dureePret == null) && (this.dureePret != null))
            return false;
        else if ((aProtection.dureePret != null) && (this.dureePret == null))
            return false;

        if ((aProtection.optionConversion != null) && (this.optionConversion != null))
        {
            if (aProtection.optionConversion.intValue() != this.optionConversion.intValue()) return false;
        }
        else if ((aProtection.optionConversion == null) && (this.optionConversion != null))
            return false;
        else if ((aProtection.optionConversion != null) && (this.optionConversion == null))
            return false;

        if ((aProtection.indexation != null) && (this.indexation != null))
        {
            // This is a primitive float comparison. NaN never matches itself, while 0.0f and -0.0f
            // match.
            if (aProtection.indexation.floatValue() != this.indexation.floatValue()) return false;
        }
        else if ((aProtection.indexation == null) && (this.indexation != null))
            return false;
        else if ((aProtection.indexation != null) && (this.indexation == null))
            return false;
    
        if ((aProtection.medicament != null) && (this.medicament != null))
        {
            // Compared through booleanValue so that equal values held in distinct Boolean objects
            // still match.
            if (aProtection.medicament.booleanValue() != this.medicament.booleanValue()) return false;
        }
        else if ((aProtection.medicament == null) && (this.medicament != null))
            return false;
        else if ((aProtection.medicament != null) && (this.medicament == null))
            return false;
    
        if ((aProtection.primeNivelee != null) && (this.primeNivelee != null))
        {
            if (aProtection.primeNivelee.booleanValue() != this.primeNivelee.booleanValue()) return false;
        }
        else if ((aProtection.primeNivelee == null) && (this.primeNivelee != null))
            return false;
        else if ((aProtection.primeNivelee != null) && (this.primeNivelee == null))
            return false;

        if ((aProtection.imposable != null) && (this.imposable != null))
        {
            if (aProtection.imposable.booleanValue() != this.imposable.booleanValue()) return false;
        }
        else if ((aProtection.imposable == null) && (this.imposable != null))
            return false;
        else if ((aProtection.imposable != null) && (this.imposable == null))
            return false;

        if ((aProtection.optionExoneration != null) && (this.optionExoneration != null))
        {
            if (aProtection.optionExoneration.booleanValue() != this.optionExoneration.booleanValue()) return false;
        }
        else if ((aProtection.optionExoneration == null) && (this.optionExoneration != null))
            return false;
        else if ((aProtection.optionExoneration != null) && (this.optionExoneration == null))
            return false;
            
        // Reached only when every compared field matches.
        return true;    
    }

    /**
     * Remet a zéro les valeurs de l'objet
     */
    public void reset()
    {
        // groupId is not cleared here, so a reset protection keeps its group.
        regime = null; 
        prestation = null; 
        prestation2 = null; 
        carence = null;
        optionPaiement = null;
        
        franchise = null;
        COAssurance = null;
        MTAssurance = null;
        bandeMontant = null;
        maximumViager = null;
        montantPrestation = null;
        dureePret = null;
        optionConversion = null;
        
        indexation = null;
        primeMensuelle = null;
        primeAnnuelle = null;
        medicament = null;
        primeNivelee = null;
        mntMaxFctSalaire = null;
        imposable = null;
        optionExoneration = null;
        
        set = false;
        active = false;
    }

    /**
     * Cette méthode renvoie la carence pour l'objet instancié
     * @return String la carence représentant l'objet
     */
    public String getCarence()
    {
        return carence;
    }

    /**
     * Cette méthode renvoie la COAssurance pour l'objet instancié
     * @return Integer Le coéfficient représentant l'objet
     */
    public Integer getCOAssurance()
    {
        return COAssurance;
    }

    /**
     * Cette méthode renvoie la franchise pour l'objet instancié
     * @return Integer La franchise représentant l'objet
     */ 
    public Integer getFranchise()
    {
        return franchise;
    }

    /**
     * Cette méthode retourne l'indexation pour l'objet instancié
     * @return Float un pourcentage representant l'indexation de l'objet
     */
    public Float getIndexation()
    {
        return indexation;
    }

    /**
     * Cette méthode retourne vrai(true) si le médicament est inclus dans la
     * protection sinon faux. La donnée peut être indéterminée (non spécifié)
     * @return Boolean Vrai si le médicament est inclus
     */
    public Boolean getMedicament()
    {
        // This has three states: TRUE, FALSE, or null when the value was never specified.
        return medicament;
    }

    /**
     * Cette méthode retourne vrai (true) si le montant maximum est fonction du salaire
     * @return Boolean Vrai (true) si le montant maximum est fonction du salaire
     */
    public Boolean getMntMaxFctSalaire()
    {
        return mntMaxFctSalaire;
    }

    /**
     * Cette méthode renvoie le montant d'assurance représentant l'objet
     * @return Integer le montant d'assurance de la protection (de cet objet)
     */
    public Integer getMTAssurance()
    {
        return MTAssurance;
    }

    /**
     * Cette méthode renvoie la prestation principale de l'objet
     * @return String la prestation représentant l'objet
     */
    public String getPrestation()
    {
        return prestation;
    }
    
    /**
     * Cette méthode renvoie la prestation secondaire de l'objet
     * @return String la prestation représentant l'objet
     */
    public String getPrestation2()
    {
        return prestation2;
    }

    /**
     * Cette méthode retourne la prime annuelle de cet objet
     * @return Float la prime annuelle de cet objet
     */
    public Float getPrimeAnnuelle()
    {
        return primeAnnuelle;
    }

    /**
     * Cette méthode renvoie la prime d'assurance (prime mensuelle) de cet objet
     * @return Float la prime d'assurance de cet objet
     */
    public Float getPrimeMensuelle()
    {
        return primeMensuelle;
    }

    /**
     * Cette méthode retourne vrai si la prime est nivelée dans le temps (true)
     * @return Boolean vrai si la prime est nivelée dans le temps
     */
    public Boolean getPrimeNivelee()
    {
        return primeNivelee;
    }

    /**
     * Cette méthode retourne le régime de l'objet
     * @return String le régime de l'objet
     */
    public String getRegime()
    {
        return regime;
    }

    /**
     * Cette méthode indique si l'objet est initialisé
     * @return boolean Vrai si l'objet est initialisé
     */
    public boolean isSet()
    {
        return set;
    }


    /**
     * Cette méthode assigne une carence à l'objet
     * @param carence la carence
     */
    public void setCarence(String carence)
    {
        this.carence = carence;
    }

    /**
     * Cette méthode assigne le coéfficient pour la protection de cet objet
     * @param COAssurance coéfficient
     */
    public void setCOAssurance(Integer COAssurance)
    {
        this.COAssurance = COAssurance;
    }

    /**
     * Cette méthode assigne le coéfficient pour la protection de cet objet
     * @param valeur coéfficient
     */
    public void setCOAssurance(int valeur)
    {
        // Boxes the primitive. Only the Integer overload can store null.
        this.COAssurance = new Integer(valeur);
    }


    /**
     * Cette méthode assigne la franchise pour la protection de cet objet
     * @param franchise franchise
     */
    public void setFranchise(Integer franchise)
    {
        this.franchise = franchise;
    }
    
    /**
     * Cette méthode assigne la franchise pour la protection de cet objet
     * @param valeur franchise
     */
    public void setFranchise(int valeur)
    {
        this.franchise = new Integer(valeur);
    }
    /**
     * Cette méthode est utilisée pour assigner l'indexation pour la prestation
     * @param indexation un pourcentage
     */
    public void setIndexation(Float indexation)
    {
        this.indexation = indexation;
    }

    /**
     * Cette méthode est utilisée pour indiquer si le médicament est inclus
     * @param medicament vrai si le médicament est inclus
     */
    public void setMedicament(Boolean medicament)
    {
        this.medicament = medicament;
    }
    /**
     * Cette méthode est utilisée pour indiquer si le médicament est inclus
     * @param valeur vrai si le médicament est inclus
     */
    public void setMedicament(boolean valeur)
    {
        // Same effect as setMedicament(Boolean), with a value that can never be null.
        this.medicament = new Boolean (valeur);
    }

    /**
     * Cette méthode est utilisée pour assigner le montant de cet objet en fonction du salaire
     * (seule la valeur vraie est conservée, sinon null)
     * @param mntMaxFctSalaire <code>true</code> si le montant est fonction du salaire
     */
    public void setMntMaxFctSalaire(Boolean mntMaxFctSalaire)
    {
        // Only TRUE is kept. Both false and null are stored as null, so getMntMaxFctSalaire
        // returns TRUE or null, never FALSE.
        this.mntMaxFctSalaire = (mntMaxFctSalaire != null  && mntMaxFctSalaire.booleanValue() == true) ? mntMaxFctSalaire : null;
    }

    /**
     * Cette méthode est utilisée pour assigner un montant d'assurance pour cet objet
     * @param MTAssurance le montant d'assursance
     */
    public void setMTAssurance(Integer MTAssurance)
    {
        this.MTAssurance = MTAssurance;
    }
    
    /**
     * Cette méthode est utilisée pour assigner un montant d'assurance pour cet objet
     * @param valeur le montant d'assursance
     */
    public void setMTAssurance(int valeur)
    {
        this.MTAssurance = new Integer(valeur);
    }

    /**
     * Cette méthode est utilisée pour assigner la prestation de cet objet
     * @param prestation prestation à assigner
     */
    public void setPrestation(String prestation)
    {
        this.prestation = prestation;
    }

    /**
     * Cette méthode est utilisée pour assigner la 2ème prestation de cet objet
     * @param prestation2 prestation à assigner
     */
    public void setPrestation2(String prestation2)
    {
        this.prestation2 = prestation2;
    }

    /**
     * Cette méthode est utilisée pour assigner la prime annuelle de cet objet
     * @param primeAnnuelle prime annuelle
     */
    public void setPrimeAnnuelle(Float primeAnnuelle)
    {
        this.primeAnnuelle = primeAnnuelle;
    }

    /**
     * Cette méthode est utilisée pour assigner la prime d'assurance de cet objet
     * @param primeMensuelle prime d'assurance
     */
    public void setPrimeMensuelle(Float primeMensuelle)
    {
        this.primeMensuelle = primeMensuelle;
    }

    /**
     * Cette méthode est utilisée pour définir si la prime est nivelable pour cet objet
     * @param primeNivelee <code>true</code> si le nivellement de prime est possible
     */
    public void setPrimeNivelee(Boolean primeNivelee)
    {
        this.primeNivelee = primeNivelee;
    }
    
    /**
     * Cette méthode est utilisée pour définir si la prime est nivelable pour cet objet
     * @param valeur <code>true</code> si le nivellement de prime est possible
     */
    public void setPrimeNivelee(boolean valeur)
    {
        this.primeNivelee = new Boolean (valeur) ;
    }

    /**
     * Cette méthode est utilisée pour assigner le régime de l'objet
     * @param regime nouveau régime de l'objet
     */
    public void setRegime(String regime)
    {
        this.regime = regime;
    }

    /**
     * Cette méthode est utilisée pour indiquer si cet objet a été initialisé
     * @param b vrai si l'objet est initialisé
     */
    public void setSet(boolean b)
    {
        // Changes only the set flag; active is left unchanged.
        this.set = b;
    }

    /**
     * Cette méthode retourne vrai si cet objet a été vérifié jusqu'à sa prime d'assurance
     * @return boolean vrai si cet objet a été vérifié jusqu'à sa prime
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Cette méthode est utilisée pour indiquer si cet objet a été vérifié jusqu'à sa prime d'assurance
     * @param b vrai si cet objet a été vérifié jusqu'à sa prime
     */
    public void setActive(boolean b)
    {
        this.active = b;
    }

    /**
     * Cette méthode retourne vrai si le montant de la prestation est imposable
     * @return Boolean vrai si le montant de la prestation est imposable
     */
    public Boolean getImposable()
    {
        return imposable;
    }

    /**
     * Cette méthode est utilisée pour indiquer si le montant de la prestation est imposable
     * @param b vrai si le montant de la prestation est imposable
     */
    public void setImposable(Boolean b)
    {
        this.imposable = b;
    }
    
    /**
     * Cette méthode est utilisée pour indiquer si le montant de la prestation est imposable
     * @param valeur vrai si le montant de la prestation est imposable
     */
    public void setImposable(boolean valeur)
    {
        this.imposable = new Boolean(valeur);
    }
    /**
     * Getter du maximum du viager
     * @return Integer le maximum du viager
     */
    public Integer getMaximumViager() 
    {
        return maximumViager;
    }

    /**
     * Setter du maximum du viager
     * @param maximumViager le maximum du viager
     */
    public void setMaximumViager(Integer maximumViager) 
    {
        this.maximumViager = maximumViager;
    }

    /**
     * Getter de la bande de montant
     * @return Integer la bande de montant
     */
    public Integer getBandeMontant() 
    {
        return bandeMontant;
    }

    /**
     * Setter de la bande de montant
     * @param bandeMontant la bande de montant
     */
    public void setBandeMontant(Integer bandeMontant) 
    {
        this.bandeMontant = bandeMontant;
    }

    /**
     * Getter de la durée du prêt
     * @return Integer la durée du prêt
     */
    public Integer getDureePret() 
    {
        return dureePret;
    }

    /**
     * Getter du montant de la prestation
     * @return Integer le montant de la prestation
     */
    public Integer getMontantPrestation() 
    {
        return montantPrestation;
    }

    /**
     * Getter de l'option de paiement
     * @return String l'option de paiement
     */
    public String getOptionPaiement()
    {
        return optionPaiement;
    }

    /**
     * Getter de l'option de conversion
     * @return Integer l'option de conversion
     */
    public Integer getOptionConversion()
    {
        return optionConversion;
    }

    /**
     * Getter de l'option d'exonération
     * @return Boolean l'option d'exonération
     */
    public Boolean getOptionExoneration()
    {
        return optionExoneration;
    }

    /**
     * Setter de la durée du prêt
     * @param d la durée du prêt
     */
    public void setDureePret(Integer d)
    {
        this.dureePret = d;   
    }

    /**
     * Setter du montant de la prestation
     * @param i le montant de la prestation
     */
    public void setMontantPrestation(Integer i)
    {
        this.montantPrestation = i;
    }

    /**
     * Setter de l'option de paiement
     * @param s l'option de paiement
     */
    public void setOptionPaiement(String s)
    {
        this.optionPaiement = s;
    }

    /**
     * Setter de l'option de conversion
     * @param i l'option de conversion
     */
    public void setOptionConversion(Integer i)
    {
        this.optionConversion = i;
    }


    /**
     * Setter de l'option d'exonération
     * @param b l'option d'exonération
     */
    public void setOptionExoneration(Boolean b)
    {
        this.optionExoneration = b;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
