/*
 * Base checked exception that carries a category number and an error number, both -1 until the
 * thrower assigns them, plus optional free text and arguments.
 */
package com.mellelix.flex.entity.commun;

/**
 * Class de l'exception principale de flex
 */
public class BaseException extends Exception
{
    private static final long serialVersionUID = 1L;

    public int categorieID = -1;

    public int errorID = -1;

    public String autre = null;

    public Object[] arguments = null;

    public BaseException(String args)
    {
        super(args);
    }

    public BaseException()
    {
        super("Error");
    }

    /**
     * Reports only the two numbers; the constructor message, autre and arguments do not appear in
     * this text.
     */
    public String toString()
    {
        return "CategorieID :" + categorieID + "\nErrorID :" + errorID + "\n";
    }

}
