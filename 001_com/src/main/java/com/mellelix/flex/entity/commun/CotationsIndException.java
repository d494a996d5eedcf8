/*
 * Checked exception that collects CotationIndException objects in a list that starts empty.
 * addCotationIndException appends them in call order, and the getter returns the live list rather
 * than a copy.
 */
package com.mellelix.flex.entity.commun;

import java.util.ArrayList;
import java.util.Collection;

public class CotationsIndException extends Exception
{
    private static final long serialVersionUID = 1L;

    Collection cotationsIndException = new ArrayList();

    public CotationsIndException()
    {}

    public Collection getCotationsIndException()
    {
        return this.cotationsIndException;
    }

    public void setCotationsIndException(Collection valeur)
    {
        this.cotationsIndException = valeur;
    }

    public void addCotationIndException(CotationIndException valeur)
    {
        this.cotationsIndException.add(valeur);
    }

}
