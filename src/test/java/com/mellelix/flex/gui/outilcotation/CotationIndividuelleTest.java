/*
 * End-to-end tests of the individual quotation, run against one program started once for the class
 * by Programme.demarrer. Tests run in name order on that shared instance, so each sees screens and
 * model state left by the ones before. For example, t4 checks the MR box only if it is not already
 * selected. Every action goes through the Programme helpers (cliquer, saisir, agir, trouver,
 * champ). Results are read both from widgets and from the controller's Cotation model. Saving and
 * the representative profile write files under donnees/.
 */
package com.mellelix.flex.gui.outilcotation;

import static com.mellelix.flex.Programme.agir;
import static com.mellelix.flex.Programme.champ;
import static com.mellelix.flex.Programme.cliquer;
import static com.mellelix.flex.Programme.saisir;
import static com.mellelix.flex.Programme.trouver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mellelix.flex.Programme;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.representant.GuiRepresentant;
import com.mellelix.flex.gui.commun.error.ErrorTableModel;
import com.mellelix.flex.gui.individuel.express.garantie.GuiMR;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiDT;
import com.mellelix.flex.gui.individuel.renseignement.GuiProposant;

/**
 * La cotation individuelle, par l'interface du programme demarre comme starter.go() le fait.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CotationIndividuelleTest {

	/**
	 * Shared by every test. Nothing resets the program between them.
	 */
	private static GuiOutilCotationControleur programme;

	@BeforeClass
	public static void demarrer() throws Exception {
		programme = Programme.demarrer();
	}

	@Test
	public void t1_leProgrammeOuvreSurLeMenuPrincipal() throws Exception {
		assertTrue(programme.getGui().isShowing());
		assertTrue(programme.getGui().getMenuPrincipal().isShowing());
		// The status bar's first child is compared as a label. If it is not a JLabel, null is
		// compared and the test fails.
		assertEquals("Menu principal", programme.getGui().getStatusBar().getComponent(0) instanceof JLabel
				? ((JLabel) programme.getGui().getStatusBar().getComponent(0)).getText() : null);
	}

	@Test
	public void t2_uneGarantieChoisieEstTarifeeEtAjouteeAuTotal() throws Exception {
		GuiProposant proposant = ouvrirCotationIndividuelle();
		// Age 40 lies inside MR's 16 to 59 range checked in t3, so no age error is raised when MR
		// is rated.
		saisir((JTextField) champ(proposant, "textFieldAge"), "40");
		GuiMR mr = (GuiMR) garantie("express", "MR");
		agir(mr.checkBoxSet::doClick);
		// Index 4 of the amount combo is expected to give 25000, asserted just below. t4 uses
		// index 2 for 10000.
		agir(() -> mr.comboBoxMontant.setSelectedIndex(4));

		Protection protection = programme.getCtlIndividuel().getCotation().getCotation(TypeAssure.getCode("proposant"))
				.getProduit(TypeProduit.getCode("express")).getGarantie(TypeGarantie.getCode("MR")).getProtection();
		assertEquals(Integer.valueOf(25000), protection.getMTAssurance());
		float annuelle = protection.getPrimeAnnuelle().floatValue();
		assertTrue(annuelle > 0);
		JTextField primeAnn = ((JTextField[]) champ(mr, "textFieldPrimeAnn"))[0];
		// The displayed premium is parsed back with montant and compared to the model within half
		// a cent, because the two-decimal display can differ slightly from the float.
		assertEquals(annuelle, montant(primeAnn.getText()), 0.005f);
		// colonne Annuel du total : frais de garantie (prop., conj.), frais de police, -, total proposant...
		JPanel annuel = (JPanel) trouver(programme.getCtlIndividuel().getGuiTotalInd(), JLabel.class, l -> "Annuel".equals(l.getText())).getParent();
		// Children of the Annuel column are positional: index 3 is the policy fee and index 5 the
		// proposant total. With only MR chosen, the total is MR's premium plus the fee, e.g.
		// 120,00 and 30,00 give 150,00.
		float fraisPolice = montant(((JLabel) annuel.getComponent(3)).getText());
		assertEquals(annuelle + fraisPolice, montant(((JLabel) annuel.getComponent(5)).getText()), 0.005f);
	}

	@Test
	public void t3_lesErreursDeValidationSontListeesPuisRetirees() throws Exception {
		GuiProposant proposant = ouvrirCotationIndividuelle();
		GuiMR mr = (GuiMR) garantie("express", "MR");
		ErrorTableModel erreurs = programme.getCtlIndividuel().getCtlErreur().getGui().getTableModel();

		// MR est offerte de 16 a 59 ans
		saisir((JTextField) champ(proposant, "textFieldAge"), "65");
		// Age 65 yields exactly one row, whose columns are assured type, product, category and
		// message.
		assertEquals(1, erreurs.getRowCount());
		assertEquals("Proposant", erreurs.getValueAt(0, 0));
		assertEquals("Express", erreurs.getValueAt(0, 1));
		assertEquals("Maladies graves", erreurs.getValueAt(0, 2));
		assertEquals("L'âge de l'assuré doit être entre 16 et 59 ans.", erreurs.getValueAt(0, 3));
		assertTrue(programme.getCtlIndividuel().getCtlErreur().getGui().isVisible());

		// un clic sur la ligne amene a la garantie : l'onglet Express
		JTable table = trouver(programme.getCtlIndividuel().getCtlErreur().getGui(), JTable.class, t -> true);
		Rectangle ligne = table.getCellRect(0, 0, true);
		// A single click is dispatched 5 pixels inside the first cell. The assertion below expects
		// it to select the Express product screen in the individual tab pane.
		agir(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, ligne.x + 5, ligne.y + 5, 1, false)));
		JTabbedPane onglets = programme.getCtlIndividuel().getGui().getIndividuelTabbedPane();
		assertEquals(programme.getCtlIndividuel().getCtlProduit("express").getGui(), onglets.getSelectedComponent());

		saisir((JTextField) champ(proposant, "textFieldAge"), "40");
		// The row disappears once the age is valid again, so the list reflects the current state
		// rather than piling up past errors.
		assertEquals(0, erreurs.getRowCount());

		// erreur entre produits : les soins dentaires Flex sans assurance maladie
		GuiDT dt = (GuiDT) garantie("flex", "DT");
		agir(dt.checkBoxSet::doClick);
		// DT checked alone gives a cross-product error under Flex. Unchecking it empties the list,
		// and the error window is expected to hide when no rows are left.
		assertEquals(1, erreurs.getRowCount());
		assertEquals("Flex", erreurs.getValueAt(0, 1));
		assertEquals("Les soins dentaires exigent l'assurance maladie complémentaire (Flex) ou le forfait santé (Express).", erreurs.getValueAt(0, 3));
		agir(dt.checkBoxSet::doClick);
		assertEquals(0, erreurs.getRowCount());
		assertFalse(programme.getCtlIndividuel().getCtlErreur().getGui().isVisible());
	}

	@Test
	public void t4_uneCotationEnregistreeSeRouvreAvecSesValeurs() throws Exception {
		GuiProposant proposant = ouvrirCotationIndividuelle();
		GuiMenu menu = (GuiMenu) programme.getGui().getMenu();
		saisir((JTextField) champ(proposant, "textFieldPrenom"), "Jeanne");
		saisir((JTextField) champ(proposant, "textFieldNom"), "Tremblay");
		GuiMR mr = (GuiMR) garantie("express", "MR");
		// Earlier tests may have left MR checked, and a plain click would then uncheck it.
		if (!mr.checkBoxSet.isSelected())
			agir(mr.checkBoxSet::doClick);
		agir(() -> mr.comboBoxMontant.setSelectedIndex(2));

		// Enregistrer sous : le nom propose est celui du proposant, dans cotInd/
		File fichier = new File("donnees/cotInd/Jeanne Tremblay.cot").getAbsoluteFile();
		// The chosen file is the name proposed from the proposant's first and last name.
		// agirEtChoisir answers the file chooser with it, and attendre polls for the file because
		// the write can finish after the click returns.
		Programme.agirEtChoisir(menu.itemSauvegarderSous::doClick, fichier);
		Programme.attendre(fichier::exists);
		assertTrue(fichier.exists());

		// Nouvelle cotation, sans garder les renseignements personnels
		Programme.agirEtRepondre(menu.itemNouvelleCotation::doClick, "Non");
		Programme.attendre(() -> !mr.checkBoxSet.isSelected());
		assertEquals("", ((JTextField) champ(proposant, "textFieldNom")).getText());
		assertFalse(mr.checkBoxSet.isSelected());

		// Reopening restores both the screen and the model: index 2 gave 10000, which is checked
		// in the combo and in the protection.
		Programme.agirEtChoisir(menu.itemOuvrirCotation::doClick, fichier);
		Programme.attendre(() -> mr.checkBoxSet.isSelected());
		assertEquals("Tremblay", ((JTextField) champ(proposant, "textFieldNom")).getText());
		assertEquals("Jeanne", ((JTextField) champ(proposant, "textFieldPrenom")).getText());
		assertTrue(mr.checkBoxSet.isSelected());
		assertEquals("10000", mr.comboBoxMontant.getSelectedItem().toString());
		assertEquals(Integer.valueOf(10000), programme.getCtlIndividuel().getCotation().getCotation(TypeAssure.getCode("proposant"))
				.getProduit(TypeProduit.getCode("express")).getGarantie(TypeGarantie.getCode("MR")).getProtection().getMTAssurance());
	}

	@Test
	public void t5_leProfilDuRepresentantEstEnregistreEtRepris() throws Exception {
		GuiMenu menu = (GuiMenu) programme.getGui().getMenu();
		GuiRepresentant profil = ouvrirProfil(menu);
		saisir((JTextField) champ(profil, "textNom"), "Gagnon");
		saisir((JTextField) champ(profil, "textCabinet"), "Cabinet Gagnon");
		// OK writes the profile to donnees/representant.properties, which is read directly to
		// check its nom key.
		agir(((JButton) champ(profil, "buttonOk"))::doClick);
		Properties fichier = new Properties();
		try (FileInputStream in = new FileInputStream("donnees/representant.properties")) {
			fichier.load(in);
		}
		assertEquals("Gagnon", fichier.getProperty("nom"));

		// la prochaine fois (le profil est relu du fichier), il est affiche
		Field enMemoire = ProfilRepresentant.class.getDeclaredField("profil");
		enMemoire.setAccessible(true);
		enMemoire.set(null, null);
		profil = ouvrirProfil(menu);
		assertEquals("Gagnon", ((JTextField) champ(profil, "textNom")).getText());
		assertEquals("Cabinet Gagnon", ((JTextField) champ(profil, "textCabinet")).getText());
		agir(((JButton) champ(profil, "buttonCancel"))::doClick);
	}

	private GuiRepresentant ouvrirProfil(GuiMenu menu) throws Exception {
		// The click is posted with invokeLater so this thread stays free to poll for the dialog.
		// The loop scans all windows every 100 ms, up to 100 times (about 10 s), for a showing
		// GuiRepresentant, and throws otherwise.
		SwingUtilities.invokeLater(menu.itemProfilRepresentant::doClick);
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof GuiRepresentant && w.isShowing())
					return (GuiRepresentant) w;
			Thread.sleep(100);
		}
		throw new AssertionError("le profil du representant ne s'ouvre pas");
	}

	private static float montant(String texte) throws Exception {
		// Keeps only digits and commas, then parses with the Canadian French format, where the
		// comma is the decimal separator. For example, "1 234,56 $" becomes "1234,56", which
		// parses to 1234.56.
		return NumberFormat.getNumberInstance(Locale.CANADA_FRENCH).parse(texte.replaceAll("[^0-9,]", "")).floatValue();
	}

	private GuiProposant ouvrirCotationIndividuelle() throws Exception {
		// Clicks the individual button of the main menu and returns the first GuiProposant found
		// in the program window. The predicate accepts any match.
		cliquer(((GuiMenuPrincipal) programme.getGui().getMenuPrincipal()).getButtonIND());
		return trouver(programme.getGui(), GuiProposant.class, p -> true);
	}

	private GuiGarantie garantie(String produit, String code) {
		// Returns the proposant's screen for a guarantee code within the named product's
		// controller.
		return programme.getCtlIndividuel().getCtlProduit(produit).getControleurGarantie(TypeGarantie.getCode(code), "proposant").getGui();
	}
}
