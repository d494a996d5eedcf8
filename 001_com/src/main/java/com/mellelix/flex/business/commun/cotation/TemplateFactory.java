package com.mellelix.flex.business.commun.cotation;

import com.mellelix.flex.business.commun.SaveObjectFactory;
import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.test.Debug;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Classe abstraite qui permet de factoriser le code pour constituer la liste des différents templates de types "cotation".
 */
public abstract class TemplateFactory {
	
	protected static final boolean LOGGING = Debug.LOGGING;
  protected static final Logger LOG = LOGGING ? Logger.getLogger(TemplateFactory.class) : null;

  /**
   * Only the first registered factory is kept. getInstance returns null until one is registered.
   */
  private static TemplateFactory factory = null;

	/** Templates indexés par nom */
	protected Map<String, Template> templates = null;
	
	/**
	 * Constructeur protégé qui initialise et charge la liste des templates.
	 */
	protected TemplateFactory() {
		// A Hashtable, so neither a template name nor a template may be null.
		templates = new Hashtable<String, Template>();
    refreshTemplatesList();
	}
	
  public static void registerTemplateFactory(TemplateFactory f) {
    if (factory == null) factory = f;
  }
  
  public static TemplateFactory getInstance() {
    return factory;
  }
  
  
	/**
	 * Permet de récupérer un template en spécifiant son nom
	 * 
	 * @param nom Nom du template à récupérer
	 * @return Le template si trouvé ou null sinon
	 */
	public abstract Template getTemplate(String nom);
	
	/**
	 * Procédure permettant de rafraichir la liste des templates à partir des fichiers ".cot" du répertoire des templates.
	 */
	public void refreshTemplatesList() {
  	if (LOGGING) LOG.debug("refreshTemplatesList: begin");
    
  	String path = AppConfig.getInstance().getTemplateDir();
  	
    if (LOGGING) LOG.debug("refreshTemplatesList: path=" + path);

    // listFiles returns null when the path is not a readable directory. In that case nothing is
    // loaded.
    File[] files = new File(path).listFiles();

		if (files != null) {
			for (int i=0; i < files.length; i++) {
		    if (LOGGING) LOG.debug("refreshTemplatesList: files[" + i + "]=" + files[i]);

		    if (files[i].getName().endsWith(".cot")) {
					Template t = new Template();
					String name = files[i].getName();
					// "modele.cot" gives the name "modele".
					t.setNom( name.substring(0, name.length() - ".cot".length()) );
					t.setFichier( files[i] );
					
					// Ajouter à la liste si pas déjà contenu
					if (templates.get(t.getNom()) == null) {
						templates.put(t.getNom(), t);
					}
				}
			}
		}

    if (LOGGING) LOG.debug("refreshTemplatesList: end");
	}

	/**
	 * Permet de récupérer tous les templates déjà été crées
	 * 
	 * @return la liste des templates
	 */
	public Collection<Template> getTemplates() {
		return templates.values();
	}
  
  public void saveTemplate(Cotation cotation, String nom) {
    if (LOGGING) LOG.debug("saveTemplate: begin nom=" + nom);
    
    String filepath = AppConfig.getInstance().getTemplateDir();
    String filename = nom + ".cot";
    File file = new File(filepath, filename);
    
    if (LOGGING) LOG.debug("saveTemplate: filepath=" + filepath + ", filename=" + filename + ", file=" + file);
    
    if (file.exists()) {
      // The delete result is only logged; the save is attempted anyway.
      boolean deleted = file.delete();
      if (LOGGING) LOG.warn("saveTemplate: deleted file " + file + ", deleted=" + deleted);
    }
    
    SaveObjectFactory.getInstance().save(file, cotation, "pme");
        
    getInstance().refreshTemplatesList();
    // The template must be found after the refresh. The saved cotation is then applied onto the
    // template's own cotation.
    getInstance().getTemplate(nom).getCotation().apply(cotation);
    
    if (LOGGING) LOG.debug("saveTemplate: end");
  }
  
}
