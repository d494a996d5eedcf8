/*
 * End-to-end PME tests on one running program, which @BeforeClass starts and switches into PME
 * mode. Tests run in name order and build on each other. t1 adds the only employee, and t2
 * creates, saves and applies "Programme A". t3 modifies that employee against the program, and t4
 * edits and saves the template. getCurrentContext shows which screen the PME controller is on.
 * Each test reads the employee's quotation as the first of the collective quotation.
 */
package com.mellelix.flex.gui.pme;

import static com.mellelix.flex.Programme.agir;
import static com.mellelix.flex.Programme.champ;
import static com.mellelix.flex.Programme.cliquer;
import static com.mellelix.flex.Programme.saisir;
import static com.mellelix.flex.Programme.trouver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mellelix.flex.Programme;
import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.outilcotation.GuiMenu;
import com.mellelix.flex.gui.outilcotation.GuiMenuPrincipal;
import com.mellelix.flex.gui.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.pme.employe.GuiEmploye;
import com.mellelix.flex.gui.pme.entreprise.GuiEntreprise;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiMR;
import com.mellelix.flex.gui.pme.individuel.renseignement.GuiProposantPME;

/**
 * La cotation PME par l'interface du programme : un employe, le programme d'assurance.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CotationPMETest {

	private static GuiOutilCotationControleur programme;
	/**
	 * The PME controller fetched once after clicking PME and shared by every test.
	 */
	private static GuiPMEControleur pme;

	@BeforeClass
	public static void demarrer() throws Exception {
		programme = Programme.demarrer();
		cliquer(((GuiMenuPrincipal) programme.getGui().getMenuPrincipal()).getButtonPME());
		pme = (GuiPMEControleur) programme.getCtlPME();
	}

	@Test
	public void t1_unEmployeEstTarifeEtSaCotationRevientALaListe() throws Exception {
		GuiEmploye employes = (GuiEmploye) pme.getCtlEmploye().getGui();
		agir(employes.btnEmployesAjouter::doClick);
		// Adding an employee switches to the individual PME context, where that employee's
		// quotation is edited.
		assertEquals("menu individuel PME", pme.getCurrentContext());

		GuiProposantPME proposant = trouver(pme.getCtlIndividuel().getGui(), GuiProposantPME.class, p -> true);
		saisir((JTextField) champ(proposant, "textFieldAge"), "40");
		GuiMR mr = (GuiMR) pme.getCtlIndividuel().getCtlProduit("express_pme").getControleurGarantie(TypeGarantie.getCode("MR"), "proposant").getGui();
		agir(mr.checkBoxSet::doClick);
		// Index 4 of the amount combo is expected to give 25000, asserted after returning to the
		// enterprise.
		agir(() -> mr.comboBoxMontant.setSelectedIndex(4));

		// retour a l'entreprise par la barre d'outil : la cotation de l'employe recoit la garantie
		agir(((JButton) champ(pme.getGui(), "retourEntreprise"))::doClick);
		assertEquals("menu principal PME", pme.getCurrentContext());
		Cotation employe = (Cotation) pme.getCotationCollective().getCotations().iterator().next();
		Protection protection = employe.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"))
				.getGarantie(TypeGarantie.getCode("MR")).getProtection();
		assertTrue(protection.isSet());
		assertEquals(Integer.valueOf(25000), protection.getMTAssurance());
		assertTrue(protection.getPrimeAnnuelle().floatValue() > 0);

		// la liste montre la prime annuelle de l'employe
		JTable table = trouver(employes, JTable.class, t -> true);
		assertEquals(1, table.getRowCount());
		// Column 5 of the list is the annual premium plus the employee's annual policy fees,
		// formatted with FORMAT_PRIME; e.g. 120.00 and 30.00 show as the formatted 150.00.
		assertEquals(TextFieldFormat.FORMAT_PRIME.format(protection.getPrimeAnnuelle() + employe.calculateTotalFrPolAnn()), table.getValueAt(0, 5));
	}

	@Test
	public void t2_unProgrammeEnregistreSAppliqueAuxEmployes() throws Exception {
		GuiEntreprise entreprise = (GuiEntreprise) pme.getCtlEntreprise().getGui();
		GuiMenu menu = (GuiMenu) programme.getGui().getMenu();

		// nouveau programme : son nom, puis l'ecran du programme
		SwingUtilities.invokeLater(((JButton) champ(entreprise, "btnProgramCreate"))::doClick);
		Programme.repondre("Programme A", "OK");
		Programme.attendre(() -> "menu template PME".equals(pme.getCurrentContext()));
		assertEquals("menu template PME", pme.getCurrentContext());
		com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiMR mr = (com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiMR)
				pme.getCtlTemplate().getCtlProduit("express_pme").getControleurGarantie(TypeGarantie.getCode("MR"), "proposant").getGui();
		agir(mr.checkBoxSet::doClick);
		agir(() -> mr.comboBoxMontant.setSelectedIndex(2));

		// enregistre sous progAss/, puis retour : la liste des programmes le montre
		File fichier = new File("donnees/progAss/Programme A.cot").getAbsoluteFile();
		// The template is saved under progAss/ with the program's name, and attendre polls until
		// the file exists.
		Programme.agirEtChoisir(menu.itemSauvegarderSous::doClick, fichier);
		Programme.attendre(fichier::exists);
		assertTrue(fichier.exists());
		agir(((JButton) champ(pme.getGui(), "retourEntreprise"))::doClick);
		JComboBox programmes = (JComboBox) champ(entreprise, "cmbProgAssurance");
		// JComboBox selects an item from its list only when it equals the given object, so a fresh
		// ComboBoxObject with the same text selects the listed program.
		agir(() -> programmes.setSelectedItem(new ComboBoxObject("Programme A", "Programme A")));
		assertEquals("Programme A", programmes.getSelectedItem().toString());

		// appliquer aux employes
		JTable table = trouver((GuiEmploye) pme.getCtlEmploye().getGui(), JTable.class, t -> true);
		// Apply asks for confirmation. After Oui, the wait ends when column 3 shows the program
		// name. The employee's MR then carries the template's 10000, and its template info names
		// Programme A.
		Programme.agirEtRepondre(((JButton) champ(entreprise, "btnProgramApply"))::doClick, "Oui");
		Programme.attendre(() -> "Programme A".equals(table.getValueAt(0, 3)));
		Cotation employe = (Cotation) pme.getCotationCollective().getCotations().iterator().next();
		Protection protection = employe.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"))
				.getGarantie(TypeGarantie.getCode("MR")).getProtection();
		assertEquals(Integer.valueOf(10000), protection.getMTAssurance());
		assertEquals("Programme A", employe.getInfoComplementaire("template"));
		assertEquals("Programme A", table.getValueAt(0, 3));
	}

	@Test
	public void t3_unEmployePersonnaliseEstMarqueEtGardeSesGarantiesSurNon() throws Exception {
		GuiEmploye employes = (GuiEmploye) pme.getCtlEmploye().getGui();
		GuiEntreprise entreprise = (GuiEntreprise) pme.getCtlEntreprise().getGui();
		JTable table = trouver(employes, JTable.class, t -> true);
		agir(() -> table.setRowSelectionInterval(0, 0));

		// sans changement, l'employe reste au programme
		agir(employes.btnEmployesModifier::doClick);
		agir(((JButton) champ(pme.getGui(), "retourEntreprise"))::doClick);
		assertEquals("Programme A", table.getValueAt(0, 3));

		// une garantie changee : l'employe est marque
		agir(() -> table.setRowSelectionInterval(0, 0));
		agir(employes.btnEmployesModifier::doClick);
		GuiMR mr = (GuiMR) pme.getCtlIndividuel().getCtlProduit("express_pme").getControleurGarantie(TypeGarantie.getCode("MR"), "proposant").getGui();
		agir(() -> mr.comboBoxMontant.setSelectedIndex(4));
		agir(((JButton) champ(pme.getGui(), "retourEntreprise"))::doClick);
		// A changed amount marks the employee by appending * to the program name.
		assertEquals("Programme A*", table.getValueAt(0, 3));

		// Appliquer > Non garde sa garantie, Oui lui remet celle du programme
		Cotation employe = (Cotation) pme.getCotationCollective().getCotations().iterator().next();
		// Non keeps the employee's own 25000. An empty agir follows, because there is no visible
		// change to wait for before reading the model.
		Programme.agirEtRepondre(((JButton) champ(entreprise, "btnProgramApply"))::doClick, "Non");
		agir(() -> {});
		assertEquals(Integer.valueOf(25000), montantMR(employe));
		// Oui puts the template's 10000 back, and the wait ends when the marker is gone from
		// column 3.
		Programme.agirEtRepondre(((JButton) champ(entreprise, "btnProgramApply"))::doClick, "Oui");
		Programme.attendre(() -> "Programme A".equals(table.getValueAt(0, 3)));
		assertEquals(Integer.valueOf(10000), montantMR(employe));
	}

	@Test
	public void t4_fichierEnregistrerEcritLeProgramme() throws Exception {
		GuiEntreprise entreprise = (GuiEntreprise) pme.getCtlEntreprise().getGui();
		// Edit reopens Programme A in the template context. Index 4 sets 25000, and Enregistrer
		// saves to the template's file from t2.
		agir(((JButton) champ(entreprise, "btnProgramEdit"))::doClick);
		assertEquals("menu template PME", pme.getCurrentContext());
		com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiMR mr = (com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiMR)
				pme.getCtlTemplate().getCtlProduit("express_pme").getControleurGarantie(TypeGarantie.getCode("MR"), "proposant").getGui();
		agir(() -> mr.comboBoxMontant.setSelectedIndex(4));
		agir(((GuiMenu) programme.getGui().getMenu()).itemSauvegarder::doClick);

		// relu du fichier progAss/Programme A.cot
		TemplateFactory.getInstance().getTemplate("Programme A").setCotation(null);
		assertEquals(Integer.valueOf(25000), montantMR(TemplateFactory.getInstance().getTemplate("Programme A").getCotation()));

		// Enregistrer sous un nom tape sans .cot
		File fichier = new File("donnees/progAss/Programme B").getAbsoluteFile();
		Programme.agirEtChoisir(((GuiMenu) programme.getGui().getMenu()).itemSauvegarderSous::doClick, fichier);
		Programme.attendre(new File(fichier.getPath() + ".cot")::exists);
		assertEquals(fichier.getPath() + ".cot", champ(programme, "lastSavedFileNameTemplatePME"));
	}

	/**
	 * Reads the proposant's MR amount in express_pme from any PME quotation, whether an employee's
	 * or a template's.
	 */
	private static Integer montantMR(Cotation cotation) {
		return cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"))
				.getGarantie(TypeGarantie.getCode("MR")).getProtection().getMTAssurance();
	}
}
