package com.mellelix.flex.entity.commun;

/**
 * <b>FileOpenException.java</b>
 *  <br> Description : Class de l'exception lancée quand il est impossible 
 *                     d'ouvrir un fichier.
 */
public class FileOpenException extends Exception
{
    private static final long serialVersionUID = 1L;

    public FileOpenException(String exp)
    {
        super(exp);
    }

    /**
     * This form leaves the message null, unlike BaseException, whose no-argument form uses
     * "Error".
     */
    public FileOpenException()
    {}
}
