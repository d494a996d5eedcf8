/*
 * Checked exception that gathers several CotationException objects into one list so they travel in
 * a single throw. It starts empty, and additions keep their call order.
 */
package com.mellelix.flex.entity.commun;

import java.util.ArrayList;
import java.util.Collection;

public class CotationsException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Raw, package-visible list that the getter hands out directly, so any change made through the
     * returned Collection changes this exception.
     */
    Collection cotationsException = new ArrayList();

    public CotationsException()
    {}

    public CotationsException(String message)
    {
        super(message);
    }

    public CotationsException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public CotationsException(Throwable cause)
    {
        super(cause);
    }

    public Collection getCotationsException()
    {
        return this.cotationsException;
    }

    /**
     * Replaces the whole list. After a null is passed here, addCotationException throws
     * NullPointerException.
     */
    public void setCotationsException(Collection valeur)
    {
        this.cotationsException = valeur;
    }

    public void addCotationException(CotationException valeur)
    {
        this.cotationsException.add(valeur);
    }

}
