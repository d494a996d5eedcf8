/*
 * The controller observes its own GuiOutilCotationModel. On each notification it runs the abstract
 * do_init, do_wait, do_changeContext or do_reset hook that matches the model's status, then calls
 * complete() on the model. Menu actions (open, save, saveAs, print, reset and language change)
 * branch on the string currentContext. Inside the PME context they branch again on the PME
 * controller's own context string, which leads them to the individual, collective or template
 * quotation. Four last-saved paths, one per editing context, let save() write without a dialog
 * once a path is known. isOpening, true only while open() runs, keeps a context change notified
 * during that time from clearing those paths.
 */
package com.mellelix.flex.gui.commun.outilcotation;

import com.mellelix.flex.business.commun.OpenObjectFactory;
import com.mellelix.flex.business.commun.SaveObjectFactory;
import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.commun.CursorUtility;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.about.GuiAbout;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.pme.GuiPMEControleur;
import com.mellelix.flex.gui.commun.pme.PMEStateException;
import com.mellelix.flex.gui.commun.representant.GuiRepresentant;
import com.mellelix.flex.test.Debug;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public abstract class GuiOutilCotationControleur implements Observer {
	
	private static final boolean LOGGING = Debug.LOGGING;

	/**
	 * The logger exists only when Debug.LOGGING is true. Every use below is guarded by LOGGING, so
	 * the null value is never dereferenced.
	 */
	private static final Logger LOG = (LOGGING) ? Logger.getLogger(GuiOutilCotationControleur.class) : null;

	/**
	 * changeLanguage tests the PME controller for null. The PME branches elsewhere call it without
	 * a test, so they need it set whenever currentContext is "menu PME Ontario".
	 */
	private GuiIndividuelControleur ctlIndividuel = null;
	private GuiPMEControleur ctlPME = null;

	/**
	 * Created eagerly so the constructor can register this controller on it. setModel swaps the
	 * reference but adds no observer to the new model.
	 */
	private GuiOutilCotationModel model = new GuiOutilCotationModel();

	private GuiOutilCotation gui = null;

	/**
	 * There is one path per editing context: individual Ontario here, then individual PME,
	 * collective PME and PME template. save, resetLastSaveFile and getCurrentFile pick among them
	 * with the same context tests.
	 */
	private String lastSavedFileName = null;
	private String lastSavedFileNameIndPME = null;
	private String lastSavedFileNamePME = null;
	private String lastSavedFileNameTemplatePME = null;

	/**
	 * This is the starting context. Each "changing context" notification overwrites it with its
	 * argument, and menu actions compare it against exact strings.
	 */
	private String currentContext = "menu principal Ontario";

	/**
	 * Set to true only for the duration of open(), and read by update through isOpeningFile().
	 */
	private boolean isOpening = false;


	/**
	 * Les classes de contrôleur doivent implanter cette méthode. Elle permet de
	 * créer les différents <code>module de gestion</code> selon le type de
	 * processus choisi dans le menu de dialogue.
	 * 
	 * @param m
	 *            le modèle à l'origine de l'évènement de transition.
	 * @param arg
	 *            passé avec
	 *            <code>setState(<EtatCible>, <Object avec état>)</code>.
	 */
	public abstract void do_init(GuiOutilCotationModel m, Object arg);

	public abstract void do_wait(GuiOutilCotationModel m, Object arg);

	public abstract void do_changeContext(GuiOutilCotationModel m, Object arg);

	public abstract void do_reset(GuiOutilCotationModel m, Object arg);

	/**
	 * Each status test re-reads m.status(), and the tests are independent ifs rather than
	 * else-ifs. So a status reached through complete() that matches a later test also runs that
	 * later hook in the same call. A failing transition is only logged, and the model keeps its
	 * state.
	 */
	public void update(Observable o, Object arg) {
		GuiOutilCotationModel m = (GuiOutilCotationModel) o;
		Debug.trace(this.getClass(), m);

		if (m.status().equals("initialising")) {
			try {
				do_init(m, arg);
				m.complete();
			} catch (OutilCotationStateException e) {
				if (LOGGING)
					LOG.warn("update", e);
			}
		}
		if (m.status().equals("wait")) {
			try {
				do_wait(m, arg);
				m.complete();
			} catch (OutilCotationStateException e) {
				if (LOGGING)
					LOG.warn("update", e);
			}
		}
		
		if (m.status().equals("changing context")) {
			try {
				// currentContext still holds the context being left at this point.
				// resetLastSaveFile therefore clears the path of the old context, unless a file is
				// being opened.
				if (!isOpeningFile()) resetLastSaveFile();
				// The notification argument must be a String, or this cast throws.
				currentContext = (String) arg;
				do_changeContext(m, arg);
				m.complete();
			} catch (OutilCotationStateException e) {
				if (LOGGING) LOG.warn("update", e);
			}
		}
		
		if (m.status().equals("resetting")) {
			try {
				do_reset(m, arg);
				m.complete();
			} catch (OutilCotationStateException e) {
				if (LOGGING) LOG.warn("update", e);
			}
		}
	}

	/**
	 * Registering here makes every model transition reach update.
	 */
	public GuiOutilCotationControleur() {
		model.addObserver(this);
	}

	/**
	 * Change la langue de l'application. Si aucun produit hybride ni
	 * d'assurance prêt n'est présent pour le proposant, un avertissement est
	 * affiché et les textes ne sont pas réinitialisés.
	 * 
	 */
	public void changeLanguage(String lang) {
		BundleManager bm = BundleManager.getInstance();
		ResourceBundle rb = LayoutBundle.getBundle();
		// Both branches below restore the default cursor at the end of the method.
		getGui().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// The language switch happens before the product check, so it takes effect even when the
		// texts are not refreshed below.
		bm.setLanguage(lang);

		// Looks up the proposant's hybride and pret_invalidite products. The texts are refreshed
		// only when at least one exists; when both are null only the information dialog appears.
		Produit tangible = getCtlIndividuel().getCotation().getCotation(
				TypeAssure.getCode("proposant")).getProduit(
				TypeProduit.getCode("hybride"));
		Produit assurancePret = getCtlIndividuel().getCotation().getCotation(
				TypeAssure.getCode("proposant")).getProduit(
				TypeProduit.getCode("pret_invalidite"));
		if (tangible == null && assurancePret == null) {
			JOptionPane.showMessageDialog(getGui(),
					rb.getString("avertissement.changer.langue.dialog.msg"), rb
							.getString("avertissement.changer.langue.dialog.titre"),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			getGui().getMenu().resetText();
			getGui().resetText();

			getCtlIndividuel().getGui().resetText();

			// The PME controller may not exist yet, so its texts are refreshed only when it is
			// set.
			if (getCtlPME() != null)
				getCtlPME().getGui().resetText();

			// Only in the main menu context are the individual quotation (reset(false)) and its
			// model cleared after the text refresh.
			if (currentContext.equals("menu principal Ontario")) {
				getCtlIndividuel().getCotation().reset(false);
				try {
					getCtlIndividuel().getModel().reset();
				} catch (IndividuelStateException ise) {
					if (LOGGING)
						LOG.warn("resetCotation", ise);
				}
			}			
		}
		getGui().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Ouvre un document pdf du répertoire PDF avec Acrobat.
	 * 
	 * @param file le nom du document
	 */
	public void openPdf(String file) {
		try {
			// Builds a Windows command from the PDF directory plus the file name, turns slashes
			// into backslashes and quotes the path. The first quoted argument of start is the
			// window title. Example: "C:/app/pdf/" and "guide.pdf" give cmd /c start "Acrobat"
			// "C:\app\pdf\guide.pdf". An IOException is only printed.
			Runtime.getRuntime().exec(
					"cmd /c start \"Acrobat\" \""
							+ (AppConfig.getInstance().getPDFDir() + file)
									.replace('/', '\\') + "\"");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public GuiIndividuelControleur getCtlIndividuel() {
		return ctlIndividuel;
	}

	public GuiOutilCotation getGui() {
		return gui;
	}

	public void setCtlIndividuel(GuiIndividuelControleur controleur) {
		ctlIndividuel = controleur;
	}

	public void setGui(GuiOutilCotation cotation) {
		gui = cotation;
	}

	public GuiOutilCotationModel getModel() {
		return model;
	}

	public void setModel(GuiOutilCotationModel model) {
		this.model = model;
	}

	public String getLastSavedFileName() {
		return lastSavedFileName;
	}

	public void setLastSavedFileName(String fileName) {
		lastSavedFileName = fileName;
	}

	/**
	 * Affiche le profil du représentant
	 * @see GuiRepresentant
	 */
	public void profilRepresentant() {
		new GuiRepresentant(getGui(), ProfilRepresentant.getProfilRepresentant());
	}

	/**
	 * Boîte contenant des informations à propos de l'application
	 * @see GuiAbout
	 */
	public void displayAboutBox() {
		new GuiAbout(this);
	}

	/**
	 * @return Ctl PME
	 * @category get
	 */
	public GuiPMEControleur getCtlPME() {
		return ctlPME;
	}

	/**
	 * @param controleur
	 * @category set
	 */
	public void setCtlPME(GuiPMEControleur controleur) {
		ctlPME = controleur;
	}

	public String getCurrentContext() {
		return currentContext;
	}
	
	private boolean keepRenseignement(String title, String text){
		// Returns true only for Yes; No or closing the dialog gives false.
		int choix = JOptionPane.showConfirmDialog(getGui(), text, title, JOptionPane.YES_NO_OPTION);
		if (choix == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Réiniatialiser le formulaire de cotation
	 */
	public void resetCotation() {
		ResourceBundle rb = LayoutBundle.getBundle();

		// Only the quotation of the current context is cleared. The keep-personal-information
		// question is asked only in the individual Ontario context; the PME individual and
		// template resets pass false.
		if (currentContext.equals("menu individuel Ontario")) {
			getCtlIndividuel().getCotation().reset(keepRenseignement(rb.getString("renseignementsPersonnels"),
					rb.getString("conserverPersoInf")));
			try {
				getCtlIndividuel().getModel().reset();
			} catch (IndividuelStateException ise) {
				if (LOGGING)
					LOG.warn("resetCotation", ise);
			}
		} else if (currentContext.equals("menu PME Ontario")) {
			String pmeContext = getCtlPME().getCurrentContext();

			if (pmeContext.equals("menu individuel PME")) {
				getCtlPME().getCtlIndividuel().getCotation().reset(false);
				try {
					getCtlPME().getCtlIndividuel().getModel().reset();
				} catch (IndividuelStateException ise) {
					if (LOGGING)
						LOG.warn("resetCotation", ise);
				}
			} else if (pmeContext.equals("menu principal PME")) {
				getCtlPME().getCotationCollective().reset();
				try {
					getCtlPME().getModel().reset();
				} catch (PMEStateException ise) {
					if (LOGGING)
						LOG.warn("resetCotation", ise);
				}
			} else if (pmeContext.equals("menu template PME")) {
				// The iterator is taken before reset(false). Each element, cast to
				// CotationIndividuelle, then has its insured person marked as not validated.
				Iterator it = getCtlPME().getCtlTemplate().getCotation()
						.getCotations().iterator();
				getCtlPME().getCtlTemplate().getCotation().reset(false);
				while (it.hasNext()) {
					((CotationIndividuelle) it.next()).getPersonneAssure().setValidate(false);
				}
				try {
					getCtlPME().getCtlTemplate().getModel().reset();
				} catch (IndividuelStateException ise) {
					if (LOGGING)
						LOG.warn("resetCotation", ise);
				}
			}
		}
	}

	/** Imprimer la cotation courante */
	public abstract void printInd(Cotation c)throws PrintingException;

	/** Imprimer la cotation courante */
	public abstract void printPme(CotationCollective cot) throws PrintingException;;

	/** Impression de la propostion de l'employé courant */
	public abstract void printPmeInd(CotationCollective cot, Cotation c)throws PrintingException;

	/**
	 * @param cot
	 * @throws PrintingException
	 */
	public abstract void printPmeTemplate(CotationCollective cot) throws PrintingException;

	/**
	 * Ouvrir un fichier de cotation individuel.
	 */
	public void openInd(File file, Cotation ic, String plan) {
		// A null file, as from a cancelled chooser, does nothing. OpenObjectFactory picks an
		// opener for the file, which fills ic. plan is passed through: "flex" for the Ontario
		// individual context and "pme" otherwise.
		if (file != null) {
			getGui().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			OpenObjectFactory.getOpen(file).openInd(file, ic, plan);
			getGui().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Ouvrir un fichier de cotation collective.
	 */
	public void openPME(File file, CotationCollective cc) {
		if (file != null) {
			getGui().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The collective quotation is emptied before the opener fills it.
			cc.reset();
			OpenObjectFactory.getOpen(file).openPME(file, cc);
			getGui().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void open() {
		int returnVal;
		AppConfig ac = AppConfig.getInstance();
		JFileChooser fc = getGui().getMenu().fileChooser;
		// Stays true through every dialog and load below, so any context change notified meanwhile
		// keeps the last-saved paths.
		isOpening = true;
		
		// Each context opens in its own configured directory, records the chosen absolute path in
		// its own last-saved field and then resets that context's model.
		if (currentContext.equals("menu individuel Ontario")) {
			fc.setCurrentDirectory(new File(ac.getIndQuotesDir()));
			returnVal = fc.showOpenDialog(getGui());

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				openInd(getGui().getMenu().fileChooser.getSelectedFile(),
						getCtlIndividuel().getCotation(), "flex");
				lastSavedFileName = getGui().getMenu().fileChooser
						.getSelectedFile().getAbsolutePath();
				
				try {
					CursorUtility.getInstance().setHourGlass(getGui());
					getCtlIndividuel().getModel().reset();
					CursorUtility.getInstance().setArrow(getGui());
				} catch (IndividuelStateException ise) {
					if (LOGGING)
						LOG.warn("open", ise);
				}
			}
		} else if (currentContext.equals("menu PME Ontario")) {
			if (getCtlPME().getCurrentContext().equals("menu individuel PME")) {
				fc.setCurrentDirectory(new File(ac.getIndQuotesDir()));
				returnVal = fc.showOpenDialog(getGui());

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					openInd(getGui().getMenu().fileChooser.getSelectedFile(),
							getCtlPME().getCtlIndividuel().getCotation(), "pme");
					lastSavedFileNameIndPME = getGui().getMenu().fileChooser
							.getSelectedFile().getAbsolutePath();
					
					try {
						getCtlPME().getCtlIndividuel().getModel().reset();
					} catch (IndividuelStateException ise) {
						if (LOGGING)
							LOG.warn("open", ise);
					}
				}
			} else if (getCtlPME().getCurrentContext().equals(
					"menu principal PME")) {
				fc.setCurrentDirectory(new File(ac.getPmeQuotesDir()));
				returnVal = fc.showOpenDialog(getGui());

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					openPME(getGui().getMenu().fileChooser.getSelectedFile(),
							getCtlPME().getCotationCollective());
					lastSavedFileNamePME = getGui().getMenu().fileChooser
							.getSelectedFile().getAbsolutePath();
					
					try {
						getCtlPME().getModel().reset();
					} catch (PMEStateException pse) {
						if (LOGGING)
							LOG.warn("open", pse);
					}
				}
			}
			// This is a separate if rather than else-if. It acts only when the PME context equals
			// the template string, which the two branches above exclude.
			if (getCtlPME().getCurrentContext().equals("menu template PME")) {
				fc.setCurrentDirectory(new File(ac.getTemplateDir()));
				returnVal = fc.showOpenDialog(getGui());

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					openInd(getGui().getMenu().fileChooser.getSelectedFile(),
							getCtlPME().getCtlTemplate().getCotation(), "pme");
					lastSavedFileNameTemplatePME = getGui().getMenu().fileChooser
							.getSelectedFile().getAbsolutePath();
					
					try {
						getCtlPME().getCtlTemplate().getModel().reset();
					} catch (IndividuelStateException ise) {
						if (LOGGING)
							LOG.warn("open", ise);
					}
				}
			}
		}
		// Cleared so later context changes clear the last-saved paths again.
		isOpening = false;
	}

	/** sauve un individuelle basé sur Flex ou sur PME */
	public void save() {

		if (currentContext.equals("menu individuel Ontario")) {
			// With no path yet, or a path equal to ".cot", the method falls back to saveAs with
			// its dialog. Otherwise it overwrites the known file.
			if (lastSavedFileName == null || lastSavedFileName.equals(".cot")) {
				saveAs();
			} else {
				SaveObjectFactory.getInstance().save(new File(lastSavedFileName),
						getCtlIndividuel().getCotation(), "flex");
			}
		} else if (currentContext.equals("menu PME Ontario")) {
			if (getCtlPME().getCurrentContext().equals("menu individuel PME")) {
				if (lastSavedFileNameIndPME == null
						|| lastSavedFileNameIndPME.equals(".cot")) {
					saveAs();
				} else {
					SaveObjectFactory.getInstance().save(new File(lastSavedFileNameIndPME),
							getCtlPME().getCtlIndividuel().getCotation(), "pme");
				}
			} else if (getCtlPME().getCurrentContext().equals(
					"menu principal PME")) {
				// For the collective file the test is a path ending in the separator plus ".cot".
				// For example, "C:\quotes\.cot" sends the user to saveAs.
				if (lastSavedFileNamePME == null
						|| lastSavedFileNamePME.endsWith(File.separator + ".cot")) {
					saveAs();
				} else {
					SaveObjectFactory.getInstance().save(new File(lastSavedFileNamePME),
							getCtlPME().getCotationCollective());
				}
			} else if (getCtlPME().getCurrentContext().equals("menu template PME")) {
				// The template is saved through TemplateFactory under the PME controller's
				// template name, without a dialog. The path is then recorded as the template
				// directory plus name.cot; for example, "Base" gives ".../Base.cot".
				TemplateFactory.getInstance().saveTemplate(getCtlPME().getCtlTemplate().getCotation(), getCtlPME().getTemplateName());
				lastSavedFileNameTemplatePME = new File(AppConfig.getInstance().getTemplateDir(),
						getCtlPME().getTemplateName() + ".cot").getAbsolutePath();
			}
		}
	}

	/** Sauvegarder un fichier sous un nouveau nom */
	public void saveAs() {
		// Each branch proposes a default name, appends ".cot" when the chosen name lacks it, saves
		// the file and records its absolute path. Cancelling the dialog changes nothing.
		int returnVal;
		JFileChooser fc;

		Renseignement p;
		AppConfig ac = AppConfig.getInstance();
		File f;

		if (currentContext.equals("menu individuel Ontario")) {
			fc = getGui().getMenu().fileChooser;
			p = getCtlIndividuel().getCotation().getCotation(
					TypeAssure.getCode("proposant")).getPersonneAssure();

			// The default name comes from the proposant's first and last names. For example, first
			// name A and last name B give "A B.cot" in the individual quotes directory.
			f = new File(ac.getIndQuotesDir(), p.getPrenom() + " " + p.getNom()
					+ ".cot");

			fc.setSelectedFile(f);
			returnVal = fc.showSaveDialog(getGui());

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// The test looks at the name only. "devis" becomes "devis.cot", while "devis.cot"
				// is kept as chosen.
				if (!fc.getSelectedFile().getName().endsWith(".cot")) {
					f = new File(fc.getSelectedFile().getAbsolutePath() + ".cot");
				} else {
					f = fc.getSelectedFile();
				}
				SaveObjectFactory.getInstance().save(f, getCtlIndividuel().getCotation(), "flex");
				lastSavedFileName = f.getAbsolutePath();
				Debug.trace(this.getClass(), "Saved to " + this.lastSavedFileName);
			}
		} else if (currentContext.equals("menu PME Ontario")) {
			if (getCtlPME().getCurrentContext().equals("menu individuel PME")) {
				fc = getGui().getMenu().fileChooser;
				p = getCtlPME().getCtlIndividuel().getCotation().getCotation(
						TypeAssure.getCode("proposant")).getPersonneAssure();

				f = new File(ac.getIndQuotesDir(), p.getPrenom() + " "
						+ p.getNom() + ".cot");

				fc.setSelectedFile(f);
				returnVal = fc.showSaveDialog(getGui());

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					if (!fc.getSelectedFile().getName().endsWith(".cot")) {
						f = new File(fc.getSelectedFile().getAbsolutePath() + ".cot");
					} else {
						f = fc.getSelectedFile();
					}
					SaveObjectFactory.getInstance().save(f, getCtlPME().getCtlIndividuel().getCotation(),
							"pme");
					lastSavedFileNameIndPME = f.getAbsolutePath();
					Debug.trace(this.getClass(), "Saved to "
							+ this.lastSavedFileNameIndPME);
				}
			} else if (getCtlPME().getCurrentContext().equals(
					"menu principal PME")) {
				fc = getGui().getMenu().fileChooser;
				// The collective default name is the company name plus ".cot" in the PME quotes
				// directory.
				f = new File(ac.getPmeQuotesDir(), getCtlPME()
						.getCotationCollective().getNomEntreprise()
						+ ".cot");
				fc.setSelectedFile(f);
				returnVal = fc.showSaveDialog(getGui());

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					if (!fc.getSelectedFile().getName().endsWith(".cot")) {
						f = new File(fc.getSelectedFile().getAbsolutePath() + ".cot");
					} else {
						f = fc.getSelectedFile();
					}
					SaveObjectFactory.getInstance().save(f, getCtlPME().getCotationCollective());
							
					lastSavedFileNamePME = f.getAbsolutePath();
					Debug.trace(this.getClass(), "Saved to "
							+ this.lastSavedFileNamePME);
				}
			} else if (getCtlPME().getCurrentContext().equals("menu template PME")) {
				fc = getGui().getMenu().fileChooser;
				f = new File(ac.getTemplateDir(), getCtlPME().getTemplateName()+ ".cot");
				fc.setSelectedFile(f);
				returnVal = fc.showSaveDialog(getGui());
								
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					if (!fc.getSelectedFile().getName().endsWith(".cot")) {
						f = new File(fc.getSelectedFile().getAbsolutePath() + ".cot");
					} else {
						f = fc.getSelectedFile();
					}
					SaveObjectFactory.getInstance().save(f, getCtlPME().getCtlTemplate().getCotation(), "pme");
					// The template name is the file name up to its first ".cot"; for example,
					// "Base.cot" gives "Base". The template store is updated only when a template
					// of that name already exists; the file itself was written just above in
					// either case.
					String templateName = f.getName().substring(0, f.getName().indexOf(".cot"));
					if (TemplateFactory.getInstance().getTemplate(templateName) != null)
						TemplateFactory.getInstance().saveTemplate(getCtlPME().getCtlTemplate().getCotation(), templateName);
					
					lastSavedFileNameTemplatePME = f.getAbsolutePath();
					Debug.trace(this.getClass(), "Saved to " + this.lastSavedFileNameTemplatePME);
				}
			}
		}
	}

	/** Imprimer la cotation courante */
	public void print() {
		// Any exception thrown while printing, whatever its type, shows the same message and is
		// logged.
		try {
			if (currentContext.equals("menu individuel Ontario")) {
				printInd(getCtlIndividuel().getCotation());
			} else if (currentContext.equals("menu PME Ontario")) {
				if (getCtlPME().getCurrentContext().equals(
						"menu individuel PME")) {
					printPmeInd(getCtlPME().getCotationCollective(), getCtlPME()
							.getCtlIndividuel().getCotation());
				} else if (getCtlPME().getCurrentContext().equals(
						"menu principal PME")) {
					printPme(getCtlPME().getCotationCollective());
				} else if (getCtlPME().getCurrentContext().equals(
						"menu template PME")) {
					// The template context hands the collective quotation to printPmeTemplate, not
					// the template controller's quotation.
					printPmeTemplate(getCtlPME().getCotationCollective());
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(getGui(), LayoutBundle
					.getBundle().getString("printProblemeImpressionMsg"));
			if (LOGGING)
				LOG.error("Printing problem", e);
		}
	}
	
	/**
	 * Clears only the path of the context that is current when called. update calls it before
	 * overwriting currentContext, so the context being left is the one cleared.
	 */
	public void resetLastSaveFile () {
		if (currentContext.equals("menu individuel Ontario")) {
			lastSavedFileName = null;
		} else if (currentContext.equals("menu PME Ontario")) {
			if (getCtlPME().getCurrentContext().equals("menu individuel PME")) {
				lastSavedFileNameIndPME = null;
			} else if (getCtlPME().getCurrentContext().equals("menu principal PME")) {
				lastSavedFileNamePME = null;				
			} else if (getCtlPME().getCurrentContext().equals("menu template PME")) {
				// le fichier du gabarit est conservé
			}
		}
	}
	
	public void changerAuMenuPrincipal() {
		ResourceBundle rb = LayoutBundle.getBundle();
		int result = JOptionPane.showConfirmDialog(getGui(), rb.getString("effacerDonnees"), rb.getString("effacerDonneesTitre"), JOptionPane.YES_NO_OPTION);
		// 0 is JOptionPane.YES_OPTION. Only then is the current PME or individual data cleared and
		// the model asked to change to the main menu context.
		if (result == 0) {
			if (currentContext.equals("menu PME Ontario")) {
				getCtlPME().getCotationCollective().reset();
				try {
					getCtlPME().getModel().reset();
				} catch (PMEStateException pse) {
					if (LOGGING)
						LOG.warn("changerAuMenuPrincipal", pse);
				}
			} else if (currentContext.equals("menu individuel Ontario")) {
				getCtlIndividuel().getCotation().reset(false);
				try {
					getCtlIndividuel().getModel().reset();
				} catch (IndividuelStateException ise) {
					if (LOGGING)
						LOG.warn("changerAuMenuPrincipal", ise);
				}
			}
			
			try {
				// Runs for any context once the user confirms, after the data reset above.
				getModel().changeContext("menu principal Ontario");	
			} catch (OutilCotationStateException ocse) {
				if (LOGGING)
					LOG.warn("changerAuMenuPrincipal", ocse);
			}
		}
		
	}

	public String getCurrentFile() {
		// Stays null in the main menu context or when the current context has no saved or opened
		// file.
		String fileName = null;
		
		if (currentContext.equals("menu individuel Ontario")) {
			fileName = lastSavedFileName;
		} else if (currentContext.equals("menu PME Ontario")) {
			if (getCtlPME().getCurrentContext().equals("menu individuel PME")) {
				fileName = lastSavedFileNameIndPME;
			} else if (getCtlPME().getCurrentContext().equals("menu principal PME")) {
				fileName = lastSavedFileNamePME;				
			} else if (getCtlPME().getCurrentContext().equals("menu template PME")) {
				fileName = lastSavedFileNameTemplatePME;
			}
		}
		
		
		return fileName;
	}
	
	public boolean isOpeningFile(){
		return isOpening;
	}
}
