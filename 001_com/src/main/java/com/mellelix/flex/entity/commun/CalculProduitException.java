/*
 * Adds nothing to ProduitException; the no-argument form uses the message "Error".
 */
package com.mellelix.flex.entity.commun;

public class CalculProduitException extends ProduitException
{
    private static final long serialVersionUID = 1L;

    public CalculProduitException(String args)
    {
        super(args);
    }   
    
    public CalculProduitException()
    {
        super("Error");
    }
}
