/*
 * Error tied to an assureID, produitID, garantieID and garantieNum. It defines equality and
 * ordering over those four numbers plus the inherited categorieID and errorID. equals and
 * compareTo use the same six fields, so two instances are equal exactly when compareTo returns 0.
 * The IDs start at -1 and garantieNum starts at 0.
 */
package com.mellelix.flex.entity.commun;

public class ProduitException extends BaseException implements Comparable
{
    private static final long serialVersionUID = 1L;

    public int produitID = -1;

    public int garantieID = -1;

    public int garantieNum = 0;

    public int assureID = -1;

    public ProduitException(String args)
    {
        super(args);
    }

    public ProduitException()
    {
        super("Error");
    }

    /**
     * Appends to the inherited category and error lines, and leaves out garantieNum. For example,
     * produitID 4, garantieID 2 and assureID 1 end the text with "ProduitID :4\nGarantieID
     * :2\nAssureID : 1\n".
     */
    public String toString()
    {
        return super.toString() + "ProduitID :" + produitID + "\nGarantieID :"
                + garantieID + "\nAssureID : " + assureID + "\n";
    }
    
    /**
     * The message text is ignored. Because instanceof accepts subclasses, a CalculProduitException
     * with the same six numbers equals a plain ProduitException.
     */
    public boolean equals(Object o){
        if(o == null)
            return false;
        
        if(o instanceof ProduitException)
        {
            ProduitException e = (ProduitException)o;
            
            // All six numbers must match; for example, instances that differ only in garantieNum,
            // 0 against 1, are not equal.
            if(e.assureID == assureID && e.produitID == produitID && e.garantieID == garantieID && e.garantieNum == garantieNum && e.categorieID == categorieID && e.errorID == errorID)
                return true;
        }
        
        return false;        
    }

    /**
     * Orders by assureID, then produitID, garantieID, garantieNum, categorieID and errorID, and
     * returns at the first field that differs. For example, equal assureID and produitID with
     * garantieID 5 against 2 gives 1. A null argument or any non-ProduitException argument throws
     * ClassCastException.
     */
    public int compareTo(Object o) throws ClassCastException
    {
        if (!(o instanceof ProduitException))
                throw new ClassCastException("Not comparable");

        ProduitException e = (ProduitException) o;

        if (this.assureID < e.assureID)
        {
            return -1;
        }
        else
        if (this.assureID > e.assureID)
        {
            return 1;
        }
        else
        if (this.produitID < e.produitID)
        {
            return -1;
        }
        else
        if (this.produitID > e.produitID)
        {
            return 1;
        }
        else
        if (this.garantieID < e.garantieID)
        {
            return -1;
        }
        else
        if (this.garantieID > e.garantieID)
        {
            return 1;
        }
        else
        if (this.garantieNum < e.garantieNum)
        {
            return -1;
        }
        else
        if (this.garantieNum > e.garantieNum)
        {
            return 1;
        }
        else
        if (this.categorieID < e.categorieID)
        {
            return -1;
        }
        else
        if (this.categorieID > e.categorieID)
        {
            return 1;
        }
        else
        if (this.errorID < e.errorID)
        {
            return -1;
        }
        else
        if (this.errorID > e.errorID)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
