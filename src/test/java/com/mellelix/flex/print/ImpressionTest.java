/*
 * Drives the program's print jobs through their real dialogs and preview window. Each test builds
 * priced quotes and passes a print object to imprimer, which answers the language prompt, runs the
 * print steps and waits for the preview. Then verifier checks the document and exports the preview
 * to PDF through its button, page dialog and file chooser. The program is started once for the
 * class. Previews are disposed after each test because fenetre returns the first showing window of
 * a type, so a stale preview would be picked up.
 */
package com.mellelix.flex.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.mellelix.flex.Programme;
import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Rectangle;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.print.commun.PrintObject;
import com.selnevio.print.PFDocument;
import com.selnevio.print.PFPrintPreview;
import com.selnevio.print.PFSize;

/**
 * Les impressions du programme, sur des cotations tarifees avec les taux d'exemple : chaque
 * travail ouvre l'apercu de son document (pages et orientation attendues), et le PDF que
 * l'apercu exporte a une page de la meme orientation pour chacune de ses pages.
 */
public class ImpressionTest {

	/**
	 * Set once in demarrer and shared by all tests; rapportsPME calls the report printing on it
	 * directly.
	 */
	private static GuiOutilCotationControleur controleur;
	/**
	 * Gives the localized labels the tests must match exactly, such as the language choices and
	 * the page dialog's OK button.
	 */
	private static ResourceBundle lrb;

	/**
	 * Lets lambdas and method references throw checked exceptions; sans adapts one to a Runnable.
	 */
	private interface Travail {
		void faire() throws Exception;
	}

	@BeforeClass
	public static void demarrer() throws Exception {
		controleur = Programme.demarrer();
		lrb = LayoutBundle.getBundle();
	}

	@After
	public void fermerLesApercus() throws Exception {
		// Also called inside the rapportsPME loop, so the next iteration's verifier finds only the
		// new preview.
		for (Window w : Window.getWindows())
			if (w instanceof PFPrintPreview)
				Programme.agir(w::dispose);
	}

	@Test
	public void soumissionIndividuelleAbregeeEnFrancais() throws Exception {
		PrintObjectCotationInd po = new PrintObjectCotationInd(cotationIndividuelle());
		// The two steps run in order: print builds the document, then afficheDocument opens the
		// preview that imprimer waits for.
		imprimer(po, lrb.getString("francais"), () -> po.print(ConstanteImpression.PRINT_OPTION_ABREGE), po::afficheDocument);
		// garanties, totaux et normes, declaration
		verifier(po.getDocument(), 3, 0);
	}

	@Test
	public void soumissionIndividuelleDetailleeEnAnglais() throws Exception {
		PrintObjectCotationInd po = new PrintObjectCotationInd(cotationIndividuelle());
		imprimer(po, lrb.getString("anglais"), () -> po.print(ConstanteImpression.PRINT_OPTION_DETAIL), po::afficheDocument);
		// la couverture, les 3 pages de l'abregee, une page par garantie choisie (VT, IL_AC, RPILAC)
		verifier(po.getDocument(), 7, 0);
		// les pages suivant la couverture sont numerotees sans saut
		assertEquals(6, po.getPageNumber());
	}

	@Test
	public void rapportsPME() throws Exception {
		CotationCollective cot = cotationCollective();
		cot.setTotalEmploye(6);
		// 5 participants sur 6 employes : 83 %, refuse
		Programme.agirEtRepondre(sans(() -> controleur.printPme(cot)), "OK");
		// A refused request opens no preview.
		assertNull(apercu());
		// 5 sur 5 : la boite des rapports fermee par sa fenetre annule, comme Annuler
		cot.setTotalEmploye(5);
		// Run asynchronously so this thread can wait for the report dialog and close it.
		SwingUtilities.invokeLater(sans(() -> controleur.printPme(cot)));
		Programme.attendre(() -> fenetre(PrintDialog.class) != null);
		PrintDialog boite = fenetre(PrintDialog.class);
		// Sends the same event as the window's close button, not a click on a button.
		Programme.agir(() -> boite.dispatchEvent(new WindowEvent(boite, WindowEvent.WINDOW_CLOSING)));
		Programme.repondre(lrb.getString("francais"));
		assertNull(apercu());

		// Each row holds the print type, the expected page count and the expected orientation;
		// only the guarantee detail expects orientation 1, which verifier maps to 792-point-wide
		// PDF pages.
		int[][] attendus = { { PrintObjectCotationPME.PRINT_TYPE_RESUME_EMP, 1, 0 }, { PrintObjectCotationPME.PRINT_TYPE_PME_ALL, 15, 0 },
				{ PrintObjectCotationPME.PRINT_TYPE_DETAIL_GAR, 2, 1 }, { PrintObjectCotationPME.PRINT_TYPE_LISTE_EMP, 1, 0 } };
		for (int[] attendu : attendus) {
			PrintObjectCotationPME po = new PrintObjectCotationPME(cot);
			po.setPrintType(attendu[0]);
			imprimer(po, lrb.getString("francais"), po::print);
			verifier(po.getDocument(), attendu[1], attendu[2]);
			fermerLesApercus();
		}
	}

	@Test
	public void laGrilleParGarantieMontreLesPrimesCalculees() throws Exception {
		CotationCollective cot = cotationCollective();
		List<String> cellules = new ArrayList<>();
		// Records the text of every cell before delegating, so the test can look into the drawn
		// grid.
		PrintObjectCotationPME po = new PrintObjectCotationPME(cot) {
			@Override
			public void writeCell(Rectangle rect, double border, String text, Font typeFont, PFSize size, Color background, int align, boolean truncate) {
				cellules.add(text);
				super.writeCell(rect, border, text, typeFont, size, background, align, truncate);
			}
		};
		po.setPrintType(PrintObjectCotationPME.PRINT_TYPE_DETAIL_GAR);
		imprimer(po, lrb.getString("francais"), po::print);
		// The expected text uses the print object's own number format, so it matches cell for
		// cell, for the first employee's monthly DA total.
		assertTrue(cellules.contains(po.getMonFormat().format(cot.getCotation(0).calculateTotalMens("express_pme", "DA"))));
	}

	@Test
	public void soumissionDUnEmployePME() throws Exception {
		CotationCollective cot = cotationCollective();
		// Uses the no-argument constructor, so the single quote, the group and the employee number
		// are each set separately.
		PrintObjectCotationPME po = new PrintObjectCotationPME();
		po.setPrintType(PrintObjectCotationPME.PRINT_TYPE_PME_IND);
		po.setCotation(cot.getCotation(1));
		po.setCotationCollective(cot);
		po.setNoEmploye(2);
		imprimer(po, lrb.getString("anglais"), po::print);
		verifier(po.getDocument(), 3, 0);
	}

	@Test
	public void planPersonnalisePME() throws Exception {
		CotationCollective cot = cotationCollective();
		// A plan named "base" from the first employee's quote, attached to the group so
		// printPlanPersonnalise has something to print.
		Template programme = new Template();
		programme.setNom("base");
		programme.setCotation(cot.getCotation(0));
		cot.setTemplate(programme);
		PrintObjectCotationPME po = new PrintObjectCotationPME(cot);
		imprimer(po, lrb.getString("francais"), po::printPlanPersonnalise);
		verifier(po.getDocument(), 1, 0);
	}

	/** Choisit la langue dans sa boite comme le programme, puis imprime ; attend l'apercu */
	private void imprimer(PrintObject po, String langue, Travail... travaux) throws Exception {
		// The prompt runs before the print steps, so the given language is answered before any
		// document is built.
		Programme.agirEtRepondre(() -> {
			po.promptPrintLanguage(null);
			for (Travail travail : travaux)
				sans(travail).run();
		}, langue);
		// Polls for up to 100 × 100 ms, about 10 s; a missing preview is not reported here, but
		// verifier then fails on it.
		for (int i = 0; i < 100 && apercu() == null; i++)
			Thread.sleep(100);
	}

	/** Le document a ses pages et leur orientation ; le PDF exporte de l'apercu aussi */
	private void verifier(PFDocument document, int pages, int orientation) throws Exception {
		assertEquals(pages, document.getPageCount());
		for (int i = 0; i < pages; i++)
			assertEquals(orientation, document.getPage(i).getPageFormat().getPageOrientation());

		// The temporary file is only used for a unique name and is deleted at once, so the later
		// existence check passes only once the export has written it.
		File pdf = File.createTempFile("impression", ".pdf");
		pdf.delete();
		// The preview's PDF button is found by its action command "pdf".
		JButton boutonPdf = Programme.trouver(apercu(), JButton.class, b -> "pdf".equals(b.getActionCommand()));
		// Clicking opens a page dialog, which is confirmed with its localized OK label.
		Programme.agirEtRepondre(boutonPdf::doClick, lrb.getString("pagedialog.okButton"));
		JFileChooser choix = null;
		// Waits up to about 10 s for a showing dialog that holds a file chooser.
		for (int i = 0; i < 100 && (choix = choixDeFichier()) == null; i++)
			Thread.sleep(100);
		// An effectively final copy for use in the lambda below.
		JFileChooser fichier = choix;
		Programme.agir(() -> {
			fichier.setSelectedFile(pdf);
			fichier.approveSelection();
		});
		// le message de fin d'exportation
		for (int i = 0; i < 600 && !pdf.exists(); i++)
			Thread.sleep(100);
		// The export writes the file before its end message can be dismissed; the wait above
		// allows up to 600 × 100 ms, about 60 s.
		Programme.repondre("OK");

		PdfReader lecteur = new PdfReader(pdf.getPath());
		assertEquals(pages, lecteur.getNumberOfPages());
		// Pages are compared by width in points with a half-point tolerance: orientation 1 expects
		// 792 and any other value 612.
		for (int i = 1; i <= pages; i++)
			assertEquals(orientation == 1 ? 792 : 612, lecteur.getPageSizeWithRotation(i).getWidth(), 0.5);
		lecteur.close();
		pdf.delete();
	}

	private static PFPrintPreview apercu() {
		return fenetre(PFPrintPreview.class);
	}

	/** La fenetre visible du type donne */
	private static <T extends Window> T fenetre(Class<T> type) {
		// Returns the first match in Window.getWindows() order; hidden windows are skipped, and
		// null means none is showing.
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	private static JFileChooser choixDeFichier() {
		// A showing JDialog qualifies only if it holds a JFileChooser; the search runs twice, once
		// to test and once to return it.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && Programme.trouver(w, JFileChooser.class, c -> true) != null)
				return Programme.trouver(w, JFileChooser.class, c -> true);
		return null;
	}

	/**
	 * Wraps any checked exception in a RuntimeException, so a failure inside an action still ends
	 * the test.
	 */
	private static Runnable sans(Travail travail) {
		return () -> {
			try {
				travail.faire();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
	}

	/** Proposante de 40 ans : invalidite accident (et son remboursement des primes) du plan Flex, assurance vie Express */
	private static Cotation cotationIndividuelle() throws Exception {
		// The proposer gets IL_AC at 1000 with benefit "65", an unindexed and non-taxable setting,
		// plus RPILAC at 0, and VT at 20000 on the Express product.
		Cotation cotation = CotationFactory.getInstance().createCotationIndividuelle();
		personne(cotation, "Tremblay", 40);
		Produit flex = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
		Protection ilac = protection(flex, "IL_AC", 1000);
		ilac.setPrestation("65");
		ilac.setCarence(" 30");
		ilac.setIndexation(0f);
		ilac.setImposable(false);
		protection(flex, "RPILAC", 0);
		// Priced after all protections are set, so the printed premiums include them.
		flex.calculateAll();
		Produit express = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
		protection(express, "VT", 20000);
		express.calculateAll();
		return cotation;
	}

	/** Cinq employes, chacun avec le deces accidentel et la perte d'usage du plan Express PME */
	private static CotationCollective cotationCollective() throws Exception {
		CotationCollective cot = CotationFactory.getInstance().createCotationCollective();
		cot.setNomEntreprise("Boulangerie Dupont");
		String[] noms = { "Gagnon", "Roy", "Bouchard", "Morin", "Lavoie" };
		for (int i = 0; i < noms.length; i++) {
			Cotation cotation = CotationFactory.getInstance().createCotationPME();
			// Ages rise by five from 30, giving 30, 35, 40, 45 and 50.
			personne(cotation, noms[i], 30 + 5 * i);
			Produit express = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
			protection(express, "DA", 50000);
			protection(express, "PU", 50000);
			express.calculateAll();
			cot.addCotation(cotation);
		}
		return cot;
	}

	/**
	 * Fills the proposer's details, always with first name Marie, sex F, salary 50000 and category
	 * " A"; only the name and age vary.
	 */
	private static void personne(Cotation cotation, String nom, int age) {
		Renseignement proposant = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
		proposant.setNom(nom);
		proposant.setPrenom("Marie");
		proposant.setAge(age);
		proposant.setSexe("F");
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
	}

	/**
	 * Marks the guarantee's coverage as chosen with its amount, and returns it so callers can set
	 * more fields.
	 */
	private static Protection protection(Produit produit, String garantie, int montant) {
		Protection protection = produit.getGarantie(TypeGarantie.getCode(garantie)).getProtection();
		protection.setMTAssurance(montant);
		protection.setSet(true);
		return protection;
	}
}
