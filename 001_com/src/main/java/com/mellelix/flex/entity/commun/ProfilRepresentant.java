package com.mellelix.flex.entity.commun;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.test.Debug;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Holds the representative's contact details, read from and written to representant.properties
 * under the root data directory. Every value is a string and may be null.
 */
public class ProfilRepresentant implements Cloneable
{
    /**
     * This name is appended directly to getRootDataDir(), so that path must already end with a
     * separator.
     */
    public static final String FILE_REP = "representant.properties";

    // ------------------------------------------------
    // Les attributs

    private static final String EMAIL = "email";
    private static final String NOM = "nom";
    private static final String PRENOM = "prenom";
    private static final String CABINET = "cabinet";
    private static final String TELEPHONE = "telephone";
    private static final String FAX = "fax";
    private static final String NUMERO = "numero";

	private String nom = null;
	private String prenom = null;
	private String cabinet = null;
	private String telephone = null;
	private String fax = null;
	private String email = null;
	private String numRepresentant = null;

    // Cette instance vient du fichier de propriétés
    private static ProfilRepresentant profil = null;
    
    /**
     * Cette methode retourne la seule et unique instance existante 
     * (aucune autre instance ne peut être créée, il s'agit d'un Singleton)
     * @return Retourne la seule et unique instance de cette classe
     */
    public static ProfilRepresentant getProfilRepresentant()
    {
        // There is no locking, so only a single-threaded first call is guaranteed to create
        // exactly one instance.
        if(profil == null)
        {
            // The instance is stored before the file is read. If the file is missing or
            // unreadable, the instance keeps all fields null, and later calls return it without
            // trying the read again.
            profil = new ProfilRepresentant();
            
            // Charge le profil du représentant à partir du fichier representant.properties
            Properties rep = new Properties();
            try
            {
                rep.load(new FileInputStream(AppConfig.getInstance().getRootDataDir()+FILE_REP));
                
                // Assigne les données
                profil.setNom(rep.getProperty(NOM));
                profil.setPrenom(rep.getProperty(PRENOM));
                profil.setCabinet(rep.getProperty(CABINET));
                profil.setEmail(rep.getProperty(EMAIL));
                profil.setFax(rep.getProperty(FAX));
                profil.setTelephone(rep.getProperty(TELEPHONE));
                profil.setNumRepresentant(rep.getProperty(NUMERO));
            }
            catch (FileNotFoundException e)
            {
                Debug.trace(ProfilRepresentant.class, e);
            }
            catch (IOException e)
            {
                Debug.trace(ProfilRepresentant.class, e);
            }
        }
        return profil;
    }

    /**
     * Cette méthode est utilisée pour sauver les données courantes du représentant dans le fichier
     *
     */
    public static void save()
    {
        // This writes whatever instance is current, including one installed by
        // setProfilRepresentant. An instance must exist by now, because profil is dereferenced
        // below.
        Properties rep = new Properties();
        
        // Null fields are written as empty strings, so after a reload they come back as "" rather
        // than null.
        rep.setProperty(NOM, profil.getNom() == null ? "" : profil.getNom());
        rep.setProperty(PRENOM, profil.getPrenom() == null ? "" : profil.getPrenom());
        rep.setProperty(CABINET, profil.getCabinet() == null ? "" : profil.getCabinet());
        rep.setProperty(TELEPHONE, profil.getTelephone() == null ? "" : profil.getTelephone());
        rep.setProperty(FAX, profil.getFax() == null ? "" : profil.getFax());
        rep.setProperty(EMAIL, profil.getEmail() == null ? "" : profil.getEmail());
        rep.setProperty(NUMERO, profil.getNumRepresentant() == null ? "" : profil.getNumRepresentant());
        
        try
        {
            // Write failures are swallowed, so the caller gets no sign that nothing was saved.
            rep.store(new FileOutputStream(AppConfig.getInstance().getRootDataDir()+FILE_REP), null);
        }
        catch (FileNotFoundException e)
        {
            // Les erreurs d'écriture sont ignorées
        }
        catch (IOException e)
        {
            // Les erreurs d'écriture sont ignorées
        }
    }
    /**
     * Assigne le profil du représentant
     * @param p Un profil de représentant
     */
    public static void setProfilRepresentant(ProfilRepresentant p)
    {
        // Replaces the instance that getProfilRepresentant returns. Passing null makes the next
        // call reload from the file.
        profil = p;
    }
    
	public String getEmail() {
		return email;
	}
	
	public String getFax() {
		return fax;
	}
	
	public String getCabinet() {
		return cabinet;
	}
	
	public String getNom() {
		return nom;
	}
	
	public String getNumRepresentant() {
		return numRepresentant;
	}
	
	public String getPrenom() {
		return prenom;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	
	public void setCabinet(String cabinet) {
		this.cabinet = cabinet;
	}
	
	public void setNom(String nom) {
		this.nom = nom;
	}
	
	public void setNumRepresentant(String numRepresentant) {
		this.numRepresentant = numRepresentant;
	}
	
	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
    
    /**
     * Cette méthode permet de faire une copie exacte de cet objet
     */
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy. Every field is an immutable String, so the copy shares nothing
        // that can change.
        return super.clone();
    }

}
