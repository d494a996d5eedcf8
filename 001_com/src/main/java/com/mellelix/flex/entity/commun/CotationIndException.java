/*
 * Error tied to one assureID, produitID, garantieID and garantieNum, with instances that can be
 * sorted by those keys. The thrower sets the public fields directly: the three IDs start at -1 and
 * garantieNum starts at 0.
 */
package com.mellelix.flex.entity.commun;

public class CotationIndException extends BaseException implements Comparable
{
    private static final long serialVersionUID = 1L;

    public int produitID = -1;
    
    public int garantieID = -1;

    public int garantieNum = 0;

    public int assureID = -1;
    
    /**
     * Compares assureID, then produitID, garantieID, garantieNum, categorieID and errorID, and
     * returns at the first field that differs. For example, equal assureID 3 with produitID 7
     * against 9 gives -1. Any argument that is not a CotationIndException throws
     * ClassCastException, and so does null, because instanceof is false for it.
     */
    public int compareTo(Object o) throws ClassCastException
    {
        if (!(o instanceof CotationIndException))
        {
            throw new ClassCastException("Not comparable");
        }

        CotationIndException e = (CotationIndException) o;

        if (this.assureID < e.assureID)
        {
            return -1;
        }
        else if (this.assureID > e.assureID)
        {
            return 1;
        }
        else if (this.produitID < e.produitID)
        {
            return -1;
        }
        else if (this.produitID > e.produitID)
        {
            return 1;
        }
        else if (this.garantieID < e.garantieID)
        {
            return -1;
        }
        else if (this.garantieID > e.garantieID)
        {
            return 1;
        }
        else if (this.garantieNum < e.garantieNum)
        {
            return -1;
        }
        else if (this.garantieNum > e.garantieNum)
        {
            return 1;
        }
        else if (this.categorieID < e.categorieID)
        {
            return -1;
        }
        else if (this.categorieID > e.categorieID)
        {
            return 1;
        }
        else if (this.errorID < e.errorID)
        {
            return -1;
        }
        else if (this.errorID > e.errorID)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
