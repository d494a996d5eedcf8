package com.mellelix.flex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mellelix.flex.business.commun.ConnectionManager;
import com.mellelix.flex.business.commun.ContextManager;
import com.mellelix.flex.business.commun.VerificateurDeRevenuFactory;
import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.business.cotation.TemplateFactoryProv;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.General;
import com.mellelix.flex.entity.commun.ImportData;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

/**
 * Demarre le programme dans un test comme starter.go() le joint, sur la base de
 * primes du dossier de donnees des tests (donnees/, dans target/test-classes),
 * chargee depuis data/primes.txt ; et de quoi agir sur ses fenetres.
 */
public class Programme {

	/**
	 * Starts the application the way starter.go() does, after emptying the data folders and
	 * reloading the test premiums, and returns the main controller.
	 */
	public static GuiOutilCotationControleur demarrer() throws Exception {
		Debug.OLDLOGGING = false;
		// les dossiers de donnees du programme, vides a chaque demarrage
		for (String dossier : new String[] { "progAss", "cotInd", "cotPME" }) {
			File f = new File("donnees", dossier);
			// The folder is created first so that listFiles never returns null on a fresh run.
			f.mkdirs();
			// Emptied so that no run sees cotations left by an earlier one.
			for (File fichier : f.listFiles())
				fichier.delete();
		}
		chargerPrimes();

		// comme starter.go()
		TemplateFactory.registerTemplateFactory(TemplateFactoryProv.getInstance());
		VerificateurDeRevenuFactory.getInstance().registerVerificateur("flex", VerificateurDeRevenu.getInstance());
		VerificateurDeRevenuFactory.getInstance().registerVerificateur("flex_pme", com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu.getInstance());
		General.NUM_GROUPE = "58011";
		ContextManager.setContext("ON");
		BundleManager.getInstance().load();
		GuiOutilCotationControleur[] controleur = new GuiOutilCotationControleur[1];
		// The controller is built on the Swing thread, and the one-element array carries it out of
		// the lambda.
		SwingUtilities.invokeAndWait(() -> controleur[0] = new GuiOutilCotationControleur());
		return controleur[0];
	}

	/** Charge data/primes.txt dans la base de primes des tests */
	public static void chargerPrimes() throws Exception {
		Connection conn = ConnectionManager.getInstance().getConnection(true, "");
		ImportData importData = new ImportData();
		importData.initialiseBD(conn);
		importData.insererDonnees(conn, new File(System.getProperty("basedir"), "data/primes.txt").getPath());
	}

	/** Fait une action de l'utilisateur sur le fil de Swing et attend qu'elle soit faite */
	public static void agir(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
		// les controleurs relancent leurs evenements plus tard sur le meme fil : attendre qu'il soit vide
		for (int vide = 0, i = 0; vide < 3 && i < 100; i++) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> {});
			// Any pending event resets the count, so follow-up events posted by the handlers also
			// get run.
			vide = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null ? vide + 1 : 0;
		}
	}

	/** Attend que l'interface en arrive a l'etat voulu (apres une boite modale, la suite se fait plus tard) */
	public static void attendre(BooleanSupplier condition) throws Exception {
		// This runs up to 100 settling rounds without asserting the condition; the caller checks
		// the resulting state afterwards.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			agir(() -> {});
		// One more round lets the work triggered by the state change finish.
		agir(() -> {});
	}

	/** Fait une action qui ouvre une boite modale, puis clique le bouton de cette boite */
	public static void agirEtRepondre(Runnable action, String bouton) throws Exception {
		// This uses invokeLater rather than agir because a modal dialog blocks the action until it
		// is answered, so waiting on the action would never return.
		SwingUtilities.invokeLater(action);
		repondre(bouton);
	}

	/** Attend une boite de dialogue visible, tape le texte dans son champ s'il est donne, et clique son bouton */
	public static void repondre(String bouton) throws Exception {
		repondre(null, bouton);
	}

	public static void repondre(String texte, String bouton) throws Exception {
		// Polls every 100 ms for about 10 s. Only showing JDialogs that hold a button with exactly
		// this text are considered.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					AbstractButton b = trouver(w, AbstractButton.class, x -> bouton.equals(x.getText()));
					if (b != null) {
						if (texte != null)
							agir(() -> trouver(w, JTextField.class, x -> true).setText(texte));
						agir(b::doClick);
						return;
					}
				}
			Thread.sleep(100);
		}
		throw new AssertionError("aucune boite avec le bouton " + bouton);
	}

	/** Fait une action qui ouvre la boite de choix de fichier, puis y choisit le fichier donne */
	public static void agirEtChoisir(Runnable action, File fichier) throws Exception {
		// The file chooser is modal too, so the action is only queued.
		SwingUtilities.invokeLater(action);
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JFileChooser choix = trouver(w, JFileChooser.class, x -> true);
					if (choix != null) {
						agir(() -> {
							choix.setSelectedFile(fichier);
							// approveSelection closes the chooser as if the user had confirmed it.
							choix.approveSelection();
						});
						return;
					}
				}
			Thread.sleep(100);
		}
		throw new AssertionError("aucune boite de choix de fichier");
	}

	/** Tape un texte dans un champ puis Entree, comme l'utilisateur */
	public static void saisir(JTextField champ, String texte) throws Exception {
		agir(() -> {
			champ.setText(texte);
			// Only keyReleased is called, directly on the listeners. The event is never posted to
			// the queue, so key-pressed handlers do not run.
			KeyEvent entree = new KeyEvent(champ, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener l : champ.getKeyListeners())
				l.keyReleased(entree);
		});
	}

	/** Clique un composant a la souris (les boutons du menu principal ecoutent la souris) */
	public static void cliquer(Component c) throws Exception {
		// Sends a single click at (5, 5) inside the component, dispatched synchronously.
		agir(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
	}

	/** Un champ non public d'une vue */
	public static Object champ(Object vue, String nom) throws Exception {
		// Walks up through the superclasses because the field may be declared in a parent view.
		// Throws NoSuchFieldException when no class declares it.
		for (Class<?> c = vue.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(nom);
				f.setAccessible(true);
				return f.get(vue);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(nom);
	}

	/** Le premier composant du type donne, sous c, qui repond au critere */
	public static <T> T trouver(Component c, Class<T> type, Predicate<T> critere) {
		// Depth-first search that tests c itself before its children. Returns null when nothing
		// matches.
		if (type.isInstance(c) && critere.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component enfant : ((Container) c).getComponents()) {
				T t = trouver(enfant, type, critere);
				if (t != null)
					return t;
			}
		return null;
	}
}
