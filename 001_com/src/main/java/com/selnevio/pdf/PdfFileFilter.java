package com.selnevio.pdf;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre du choix de fichier : les dossiers et les fichiers *.pdf.
 */
public class PdfFileFilter extends FileFilter {

	public boolean accept(File parFile) {
		return parFile.isDirectory() || parFile.getName().toLowerCase().endsWith(".pdf");
	}

	public String getDescription() {
		return "PDF (*.pdf)";
	}
}
