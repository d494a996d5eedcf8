/*
 * Maps validation and calculation category names to integer codes 1 to 10 and back. Each direction
 * computes the answer twice, once from the codes array and once from an explicit if or switch
 * chain, returns the explicit result, and logs an error through log4j when the two disagree and
 * Debug.LOGGING is on. The array therefore has to stay aligned with both chains: adding a category
 * means updating the array, both old methods and the constants together.
 */
package com.mellelix.flex.ddv.commun;

import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

public class CategorieException extends DDV_Codifier
{

    public CategorieException()
    {
    }

    /**
     * Linear scan starting at 1 because slot 0 holds the null placeholder; it stops at the first
     * hit and returns 0 when nothing matches.
     */
    private static int search(String codes[], String code)
    {
        int ret = 0;
        for(int i = 1; i < codes.length && ret == 0; i++)
            if(codes[i] == code)
                ret = i;

        return ret;
    }

    /**
     * Returns the explicit chain's code, 0 for unknown names; the array search only serves as a
     * cross-check.
     */
    public static int getCode(String code)
    {
        int ret = search(codes, code);
        int retold = oldGetCode(code);
        // on mismatch the explicit mapping wins
        if(ret != retold)
        {
            ret = retold;
            if(LOGGING)
                LOG.error((new StringBuilder()).append("getCode: mismatch for code=").append(code).toString());
        }
        return ret;
    }

    /**
     * Unknown names give 0 here, where most codifiers in this package give -1; null throws
     * NullPointerException.
     */
    private static int oldGetCode(String code)
    {
        if(code.equals("validationAge"))
            return 1;
        if(code.equals("validationCategorie"))
            return 2;
        if(code.equals("validationSalaire"))
            return 3;
        if(code.equals("validationFumeur"))
            return 4;
        if(code.equals("validationChampsNonNull"))
            return 5;
        if(code.equals("validationAutres"))
            return 6;
        if(code.equals("validationProduit"))
            return 7;
        if(code.equals("validationCotation"))
            return 8;
        if(code.equals("validationGarantie"))
            return 9;
        return !code.equals("calculeGarantie") ? 0 : 10;
    }

    /**
     * Bounds-checked lookup in any code table: index 0, negatives and values past the end give
     * null rather than an exception. Example: index 10 on codes gives "calculeGarantie", and 11
     * gives null.
     */
    public static String getCode(String codes[], int index)
    {
        String ret = null;
        if(index > 0 && index < codes.length)
            ret = codes[index];
        return ret;
    }

    /**
     * Same cross-check as the string overload, comparing the two String results with != and
     * returning the switch result.
     */
    public static String getCode(int index)
    {
        String ret = getCode(codes, index);
        String retold = oldGetCode(index);
        if(ret != retold)
        {
            ret = retold;
            if(LOGGING)
                LOG.error((new StringBuilder()).append("getCode: mismatch for index=").append(index).toString());
        }
        return ret;
    }

    private static String oldGetCode(int code)
    {
        switch(code)
        {
        case 1:
            return "validationAge";

        case 2:
            return "validationCategorie";

        case 3:
            return "validationSalaire";

        case 4:
            return "validationFumeur";

        case 5:
            return "validationChampsNonNull";

        case 6:
            return "validationAutres";

        case 7:
            return "validationProduit";

        case 8:
            return "validationCotation";

        case 9:
            return "validationGarantie";

        case 10:
            return "calculeGarantie";
        }
        return null;
    }

    /**
     * Read once at class load; when false, LOG stays null and is never touched, because each use
     * is guarded by this flag.
     */
    private static final boolean LOGGING = Debug.LOGGING;
    private static final Logger LOG;
    public static final String VALIDATION_AGE = "validationAge";
    public static final String VALIDATION_CATEGORIE = "validationCategorie";
    public static final String VALIDATION_SALAIRE = "validationSalaire";
    public static final String VALIDATION_FUMEUR = "validationFumeur";
    public static final String VALIDATION_CHAMPS_NON_NULL = "validationChampsNonNull";
    public static final String VALIDATION_AUTRES = "validationAutres";
    public static final String VALIDATION_PRODUIT = "validationProduit";
    public static final String VALIDATION_COTATION = "validationCotation";
    public static final String VALIDATION_GARANTIE = "validationGarantie";
    public static final String CALCULE_GARANTIE = "calculeGarantie";
    // index 0 is unused so that array indexes match the codes
    public static final String codes[] = {
        null, "validationAge", "validationCategorie", "validationSalaire", "validationFumeur", "validationChampsNonNull", "validationAutres", "validationProduit", "validationCotation", "validationGarantie", "calculeGarantie"
    };

    static 
    {
        LOG = LOGGING ? Logger.getLogger(com.mellelix.flex.ddv.commun.CategorieException.class) : null;
    }
}
