/*
 * Maps names of supplementary information fields to integer codes 1 to 9 and back. The names mix
 * camel case and underscores, and matching is exact, so each must be spelled as in the constants.
 */
package com.mellelix.flex.ddv.commun;

public class InfoComplementaire extends DDV_Codifier
{

    public InfoComplementaire()
    {
    }

    public static int getCode(String code)
    {
        // Unknown names give -1 and null throws NullPointerException. Example: "nb_employes" gives
        // 7, while "nbEmployes" gives -1.
        if(code.equals("nbEnfant"))
            return 1;
        if(code.equals("nbProposant"))
            return 2;
        if(code.equals("nbConjoint"))
            return 3;
        if(code.equals("typeProtection"))
            return 4;
        if(code.equals("autreAssure"))
            return 5;
        if(code.equals("template"))
            return 6;
        if(code.equals("nb_employes"))
            return 7;
        if(code.equals("cotation_prop"))
            return 8;
        return !code.equals("cotation_conj") ? -1 : 9;
    }

    public static String getCode(int code)
    {
        // Integers outside 1 to 9 give null; for each valid code n, getCode(getCode(n)) returns n.
        switch(code)
        {
        case 1:
            return "nbEnfant";

        case 2:
            return "nbProposant";

        case 3:
            return "nbConjoint";

        case 4:
            return "typeProtection";

        case 5:
            return "autreAssure";

        case 6:
            return "template";

        case 7:
            return "nb_employes";

        case 8:
            return "cotation_prop";

        case 9:
            return "cotation_conj";
        }
        return null;
    }

    public static final String NB_ENFANT = "nbEnfant";
    public static final String NB_PROPOSANT = "nbProposant";
    public static final String NB_CONJOINT = "nbConjoint";
    public static final String TYPE_PROTECTION = "typeProtection";
    public static final String AUTRE_ASSURE = "autreAssure";
    public static final String TEMPLATE = "template";
    public static final String NB_EMPLOYE = "nb_employes";
    public static final String COTATION_PROPOSANT = "cotation_prop";
    public static final String COTATION_CONJOINT = "cotation_conj";
}
