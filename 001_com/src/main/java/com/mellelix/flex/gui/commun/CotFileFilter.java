package com.mellelix.flex.gui.commun;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre des fichiers de cotation (*.cot) pour les boites d'ouverture et d'enregistrement.
 */
public class CotFileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".cot");
	}

	public String getDescription() {
		return "*.cot";
	}
}
