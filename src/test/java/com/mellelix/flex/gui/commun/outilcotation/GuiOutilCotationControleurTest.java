package com.mellelix.flex.gui.commun.outilcotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.junit.Test;

import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * openPdf ouvre un document du dossier pdf des donnees par le remplacant de cmd
 * (stubs/ est en tete du PATH des tests, voir le pom) ; un xdg-open qui note son
 * argument, dans ouvreur/ qui suit stubs/ sur le PATH, montre ce que cmd ouvre.
 */
public class GuiOutilCotationControleurTest {

	@Test
	public void openPdfOuvreLeDocumentDuDossierPdf() throws Exception {
		LayoutBundle.setLocale(new Locale("fr", "CA", "on"));
		String document = LayoutBundle.getBundle().getString("pdf.classification");
		File pdf = new File("donnees/pdf", document).getAbsoluteFile();
		pdf.getParentFile().mkdirs();
		// The document is copied from data/pdf under basedir, replacing any earlier copy.
		Files.copy(new File(System.getProperty("basedir"), "data/pdf/" + document).toPath(), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		File ouvert = new File("ouvert.txt").getAbsoluteFile();
		// Deleted so that a leftover from an earlier run cannot satisfy the check.
		ouvert.delete();
		File ouvreur = new File("ouvreur/xdg-open");
		ouvreur.getParentFile().mkdirs();
		// The script writes its first argument into ouvert.txt. The path is absolute, so the
		// script's working directory does not matter.
		Files.write(ouvreur.toPath(), ("#!/bin/sh\necho \"$1\" > " + ouvert + "\n").getBytes());
		ouvreur.setExecutable(true);

		// The screen and print methods are emptied, so only openPdf is exercised.
		new GuiOutilCotationControleur() {
			public void do_init(GuiOutilCotationModel m, Object arg) {}
			public void do_wait(GuiOutilCotationModel m, Object arg) {}
			public void do_changeContext(GuiOutilCotationModel m, Object arg) {}
			public void do_reset(GuiOutilCotationModel m, Object arg) {}
			public void printInd(Cotation c) {}
			public void printPme(CotationCollective cot) {}
			public void printPmeInd(CotationCollective cot, Cotation c) {}
			public void printPmeTemplate(CotationCollective cot) {}
		}.openPdf(document);

		// Opening happens in another process, so this polls for up to 5 s until the file has
		// content.
		for (int i = 0; i < 50 && ouvert.length() == 0; i++)
			Thread.sleep(100);
		assertEquals(pdf.getPath(), new String(Files.readAllBytes(ouvert.toPath())).trim());
		assertTrue(pdf.isFile());
	}
}
