package com.mellelix.flex.entity.commun;

import com.mellelix.flex.business.commun.util.DateUtils;
import com.mellelix.flex.ddv.commun.BaseSalaire;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.BundleManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Cette classe représente l'assuré, elle contient donc les divers renseignements personnels
 * (nom, prénom, âge, adressse, téléphone, courriel, etc.)
 */
public class Renseignement implements Cloneable
{
    private String nom = null;
    private String prenom = null;

    private String langue = null;// fr ou en
    /**
     * "NA" is the default category and is restored by reset.
     */
    private String categorie = "NA"; // Catégorie d'assurance
    private String courriel = null;
    /**
     * A value of -1 means "not specified" here, and likewise for age, ageJours and salaire.
     */
    private int typeAssure = -1;
    private int age = -1;
    private int ageJours = -1;
    /**
     * This is the salary base code passed to BaseSalaire.getPeriodesParAnnee. "annuel" is the
     * default and is restored by reset.
     */
    private String baseSalaire = "annuel";
    private int salaire = -1;
    private boolean chomage = false;
    private boolean fumeur = false;
    private boolean imposable = false;
    private String sexe = "F";
    private Date dateNaissance = null;
    
    private Adresse adresse = null;
    private String telephone = null;
    private String telTravail = null;
    
    private String correspondance = null; // Correspondance: Français(fr) ou Anglais(en)

    private boolean validate = true;

    /**
     * Cette méthode copie dans l'instance courante les données du renseignement en paramètre
     * @param r le renseignement qui remplace celui de l'instance courante
     */
    public void apply(Renseignement r)
    {
        // Copies every field. dateNaissance and adresse are duplicated, unlike in clone, so the
        // two instances share no mutable objects.
        this.nom = r.nom;
        this.prenom = r.prenom;
        this.langue = r.langue;
        this.categorie = r.categorie;
        this.courriel = r.courriel;
        this.typeAssure = r.typeAssure;
        this.age = r.age;
        this.ageJours = r.ageJours;
        this.baseSalaire = r.baseSalaire;
        this.salaire = r.salaire;
        this.chomage = r.chomage;
        this.fumeur = r.fumeur;
        this.imposable = r.imposable;
        this.sexe = r.sexe;
        this.telephone = r.getTelephone();
        this.telTravail = r.getTelTravail();
        this.correspondance = r.getCorrespondance();
        this.validate = r.isValidate();

        // Date is mutable, so it is cloned rather than shared.
        if(r.dateNaissance != null)
            this.dateNaissance = (Date)r.dateNaissance.clone();
        else
            this.dateNaissance = null;

        // getAdresse never returns null, so this branch always runs. It also gives r an empty
        // Adresse if r had none. The address is rebuilt field by field, so later edits on either
        // side stay separate.
        if(r.getAdresse() != null)
        {
            this.adresse = new Adresse();
            this.adresse.setAppartement(r.getAdresse().getAppartement());
            this.adresse.setCodePostal(r.getAdresse().getCodePostal());
            this.adresse.setNumero(r.getAdresse().getNumero());
            this.adresse.setProvince(r.getAdresse().getProvince());
            this.adresse.setRue(r.getAdresse().getRue());
            this.adresse.setVille(r.getAdresse().getVille());
        }
    }

    /**
     * Cette méthode est responsable de réinitialiser les champs de la classe à leurs
     * valeurs par défaut
     * @param typeAssure Le code corespondant au type d'assuré concerné par le reset
     */
    public void reset(int typeAssure)
    {
        // The typeAssure argument only selects the default sex. The typeAssure field itself is
        // left unchanged.
        this.nom = null;
        this.prenom = null;
        // Any interface language other than "fr" results in "en", both here and for
        // correspondance.
        this.langue = (BundleManager.getInstance().getLanguage().equals("fr") ? "fr" : "en");
        this.correspondance = (BundleManager.getInstance().getLanguage().equals("fr") ? "fr" : "en");
        this.categorie = "NA";
        this.courriel = null; 
        this.age = -1; 
        this.ageJours = -1;
        this.baseSalaire = "annuel";
        this.salaire = -1;
        this.chomage = false;
        this.fumeur = false;
        this.imposable = false;
        // The default is "M" only for the "proposant" type and "F" for every other type.
        this.sexe = TypeAssure.getCode(typeAssure).equals("proposant") ? "M" : "F";
        this.dateNaissance = null;
        this.adresse = null;
        this.telephone = null;
        this.telTravail = null;
        this.validate = true;
    }

    /**
     * Cette methode retourne l'adresse principale de l'assure courant
     * @return Adresse L'adresse de l'assure courant
     */
    public Adresse getAdresse()
    {
        // The address is created lazily, so this getter never returns null and may allocate on
        // first read.
        if(adresse == null)
            adresse = new Adresse();
        return adresse;
    }

    /**
     * Cette methode decrit l'age de l'assuré
     * @return int Une valeur positive decrivant l'age de l'assure courant. Si l'age n'est pas
     * specifié, la valeur -1 est retourné
     */
    public int getAge()
    {
        return age;
    }


    /**
     * Cette methode decrit l'age de l'assuré, en jours
     * @return Une valeur positive decrivant l'age de l'assuré en jours, si l'age est définit. Sinon
     * la valeur -1 est retournée
     */
    public int getAgeJours()
    {
        return ageJours;
    }
    
    /**
     * Cette méthode retourne la base de salaire de l'assure courant (par mois, etc.)
     * @return String La base de salaire de l'assure courant
     */
    public String getBaseSalaire()
    {
        return baseSalaire;
    }

    /**
     * Cette méthode retourne la catégorie d'assurance de l'assuré
     * @return String La catégorie d'assurance de l'assure courant
     */
    public String getCategorie()
    {
        return categorie;
    }

    /**
     * Cette méthode retourne vrai (true) si l'assure ne travaille pas (donc qu'il est sans emploi)
     * @return boolean vrai si l'assure ne travaille pas
     */
    public boolean isChomage()
    {
        return chomage;
    }

    /**
     * Cette méthode retourne l'adresse de courriel de l'assure courant ou null si l'information
     * n'est pas  defini
     * @return String L'adresse de courriel de l'assure courant
     */
    public String getCourriel()
    {
        return courriel;
    }

    /**
     * Cette méthode retourne la date de naissance de l'assuré (donc celui-ci)
     * @return Date Date de naissance de l'assure courant ou null si l'information
     * n'est pas defini
     */
    public Date getDateNaissance()
    {
        return dateNaissance;
    }


    /**
     * Cette méthode retourne vrai si l'assure est un fumeur.
     * @return boolean vrai si l'assure est un fumeur, faux dans le cas contraire
     */
    public boolean isFumeur()
    {
        return fumeur;
    }

    /**
     * Cette methode retourne vrai si l'assure est imposable
     * @return boolean vrai si l'assure est imposable, faux dans le cas contraire
     */
    public boolean isImposable()
    {
        return imposable;
    }

    /**
     * Cette méthode retourne le nom de l'assuré courant
     * @return String Le nom de l'assure courant ou null si l'information
     * n'est pas defini
     */
    public String getNom()
    {
        return nom;
    }

    /**
     * Cette méthode retourne le prénom de l'assuré courant
     * @return String Le prénom de l'assure courant ou null si l'information
     * n'est pas defini
     */
    public String getPrenom()
    {
        return prenom;
    }

    /**
     * Cette méthode retourne le salaire (brut) de l'assure courant 
     * Note, si le salaire n'est pas défini, une valeur de -1 est retourné
     * @return int Le salaire de l'assure courant 
     */
    public int getSalaire()
    {
        return salaire;
    }

    /**
     * Cette méthode retourne le sexe de l'assure courant
     * @return String M si homme, F si femme, null si l'information
     * n'est pas defini
     */
    public String getSexe()
    {
        return sexe;
    }

    /**
     * Cette méthode retourne le numéro de téléphone de l'assure courant
     * ou null si l'information n'est pas defini
     * @return String Le telephone de l'assure courant ou null si l'information
     * n'est pas defini
     */
    public String getTelephone()
    {
        return telephone;
    }


    /**
     * Cette méthode retourne le numéro de téléphone au travail
     * de l'assure courant ou null pour l'information non définit
     * @return String Le telephone de travail, soit null ou
     * la chaine reperesentant le numéro de téléphone
     */
    public String getTelTravail()
    {
        return telTravail;
    }

    /**
     * Cette méthode retourne le type d'assuré courant
     * @return int Le code du type d'assure courant
     */    
    public int getTypeAssure()
    {
        return typeAssure;
    }

    /**
     * Cette methode definit l'adresse principale courante
     * @param adresse adresse de l'assure courant
     */
    public void setAdresse(Adresse adresse)
    {
        this.adresse = adresse;
    }

    /**
     * Cette methode definit l'age de l'assuré courant
     * @param age L'age de l'assure courant
     */
    public void setAge(int age)
    {
        this.age = age;
        // Order matters here. ageJours is derived from the year count first. The birth date is
        // then dropped because it no longer matches, and setDateNaissance(null) returns before it
        // can touch age.
        this.ageJours = DateUtils.yearsToDays(age);
        setDateNaissance(null);
    }

    /**
     * Cette methode definit l'age de l'assuré courant en jours
     * @param age L'age de l'assure courant (exprimé en jours)
     */
    public void setAgeJours(int age)
    {
        // Changes only ageJours; age and dateNaissance keep their values.
        this.ageJours = age;
    }
    
    /**
     * Cette methode definit la base de salaire de l'assure courant (par mois, etc.)
     * @param baseSalaire base de calcul du sal. de l'assuré courant
     */
    public void setBaseSalaire(String baseSalaire)
    {
        this.baseSalaire = baseSalaire;
    }

    /**
     * Cette méthode definie la catégorie d'assurance de l'assure courant 
     * @param categorie La catégorie d'assurance de l'assure courant
     */
    public void setCategorie(String categorie)
    {
        this.categorie = categorie;
    }

    /**
     * Cette méthode est utilisée pour définir si l'assuré courant est
     * un (devrait être) sans emploi
     * @param b vrai pour signifier que l'assuré est (devrait être) sans emploi
     */
    public void setChomage(boolean b)
    {
        chomage = b;
    }

    /**
     * Cette méthode définit l'adresse de courriel de l'assure courant
     * @param courriel L'adresse de courriel de l'assure courant
     */
    public void setCourriel(String courriel)
    {
        this.courriel = courriel;
    }


    /**
     * Cette méthode définit la date de naissance de l'assuré courant et synchronise
     * l'age ainsi que l'age en jours représentant l'assuré
     * @param date date de naissance de l'assuré courant
     */
    public void setDateNaissance(Date date)
    {
        // Passing null only clears the date; age and ageJours keep their previous values.
        dateNaissance = date;

        if(dateNaissance == null)
            return;

        // Conversion à un calendrier
        Calendar dateNaissanceCalendar = new GregorianCalendar();
        dateNaissanceCalendar.setTimeInMillis(date.getTime());
        
        // Défini l'age au besoin
        Calendar dateCourante = Calendar.getInstance();
        // This is the raw year difference, corrected below. For example, someone born in
        // September, with today in June thirty calendar years later, gets 30 here.
        int ageAssure = dateCourante.get(Calendar.YEAR) - dateNaissanceCalendar.get(Calendar.YEAR);
        // Days are computed from the calendars before the anniversary shift below changes the
        // birth calendar.
        int ageAssureJours = DateUtils.getDaysBetween(dateCourante, dateNaissanceCalendar);
        
        // Ajuste l'age si la date de naissance n'est pas encore atteinte (si l'anniversaire n'est pas passé, diminue l'age par 1)
        dateNaissanceCalendar.add(Calendar.YEAR, ageAssure);
        if(dateCourante.before(dateNaissanceCalendar))
            ageAssure--;
            
        // Assigne l'age
        age = ageAssure;
        ageJours = ageAssureJours;
    }


    /**
     * Cette methode definit si l'assuré est fumeur
     * @param b si true, l'assuré est fumeur
     */
    public void setFumeur(boolean b)
    {
        fumeur = b;
    }

    /**
     * Cette methode définit si l'assure courant est imposable
     * @param b si true, l'assuré courant est imposable
     */
    public void setImposable(boolean b)
    {
        imposable = b;
    }
    
    /**
     * Cette méthode est responsable de spécifier le nom de l'assuré courant
     * @param nom nom personnel de l'assure courant
     */
    public void setNom(String nom)
    {
        this.nom = nom;
    }


    /**
     * Cette méthode est responsable de spécifier le prénom
     * de l'assuré courant
     * @param prenom prénom de l'assure courant
     * 
     */
    public void setPrenom(String prenom)
    {
        this.prenom = prenom;
    }

    /**
     * Cette méthode définit le salaire brut de l'assure courant
     * @param salaire Le salaire de l'assuré courant (brut)
     */
    public void setSalaire(int salaire)
    {
        this.salaire = salaire;
    }

    /**
     * Cette méthode définit le sexe de l'assure courant
     * @param sexe Le sexe de l'assure courant
     */
    public void setSexe(String sexe)
    {
        this.sexe = sexe;
    }

    /**
     * Cette méthode définit le numéro de téléphone de l'assure courant
     * il ne s'agit pas du numero de téléphone de travail
     * @param telephone nouveau numéro de téléphone de l'assure courant
     */
    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    /**
     * Cette méthode définit le numéro de téléphone au travail de l'assure courant
     * @param telephone nouveau numéro de téléphone de travail de l'assure courant
     */
    public void setTelTravail(String telephone)
    {
        telTravail = telephone;
    }

    /**
     * Cette méthode définit le type d'assuré courant
     * @param p Le code du nouveau type d'assuré
     */
    public void setTypeAssure(int p)
    {
        typeAssure = p;
    }
    
    /**
     * Cette méthode hérite de la méthode clone de la superclasse 
     * puis retourne la nouvelle instance créée
     * @return Object Une instance temporaire identique à l'instance courante
     */
    public Object clone()
    {
        // Cette methode permet de créer une copie exacte de l'instance
        try 
        {
            // This is a shallow copy. dateNaissance and adresse are shared with the original, so
            // changing them through one changes both; apply copies those two instead.
            return super.clone();
        } 
        catch (CloneNotSupportedException e) 
        {
            // Cette erreur ne devrait jamais se produire,
            // puisque nous implémentons l'interface Cloneable
            throw new Error("This should not occur since we implement Cloneable"); 
        }
    }

    /**
     * Cette méthode est responsable d'indiquer si l'information actuellement saisie
     * devrait/doit être sauvegardée ou non
     * @return Returns the validate.
     */
    public boolean isValidate()
    {
        return validate;
    }

    /**
     * Cette méthode est appelée pour indiquer si l'information actuellement saisie 
     * devrait/doit être sauvegardée ou non
     * @param validate vrai si l'information saisie devrait/doit être sauvegardée
     */
    public void setValidate(boolean validate)
    {
        this.validate = validate;
    }


    /**
     * Cette méthode est utilisée pour retourner la langue de correspondance
     * @return String la langue de correspondance ("fr" ou "en")
     */
    public String getCorrespondance()
    {
        return correspondance;
    }

    /**
     * Cette méthode est appelée pour indiquer la langue de correspondance
     * @param string la langue de correspondance ("fr" ou "en")
     */
    public void setCorrespondance(String string)
    {
        correspondance = string;
    }
    
    /**
     * Cette méthode calcule le salaire annuel de l'assuré
     */
    public int getSalaireAnnuel()
    {
        int ret;
        
        // For example, if getPeriodesParAnnee returns 12 for the base, a salary of 2 500 gives 30
        // 000. An unset salary of -1 yields a negative result.
        ret = salaire * BaseSalaire.getPeriodesParAnnee(baseSalaire);
        
        return ret;
    }
}
