package com.mellelix.flex.entity.commun;

import java.io.File;

/**
 * Classe représentant les Programmes d'assurance
 */
public class ProgrammeAssurance implements Cloneable
{
    /** Le nom du programme */
    private String nom = null;
    /** Le fichier du programme */
    private File fichier = null;

    /**
     * Getter du fichier de ce programme
     * @return File le fichier de ce programme
     */
    public File getFichier()
    {
        // Both values are stored references with no validation. Either may be null until its
        // setter is called.
        return fichier;
    }

    /**
     * Getter du nom de ce programme
     * @return String le nom du programme
     */
    public String getNom()
    {
        return nom;
    }

    /**
     * Setter du fichier de ce programme
     * @param file le fichier de ce programme
     */
    public void setFichier(File file)
    {
        fichier = file;
    }

    /**
     * Setter du nom de ce programme
     * @param s le nom du programme
     */
    public void setNom(String s)
    {
        nom = s;
    }
}
