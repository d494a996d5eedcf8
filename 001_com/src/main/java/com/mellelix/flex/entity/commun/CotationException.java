/*
 * Adds a typeAssureId number, -1 until set, to the category and error numbers inherited from
 * BaseException.
 */
package com.mellelix.flex.entity.commun;

public class CotationException extends BaseException
{
    private static final long serialVersionUID = 1L;

    private int typeAssureId = -1;
    
    public CotationException()
    {
        super();
    }
    
    public int getTypeAssureId()
    {
        return typeAssureId;
    }

    public void setTypeAssureId(int valeur)
    {
        typeAssureId = valeur;
    }   

}
