package com.mellelix.flex.business.produit.hybride;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Garantie;

import java.util.HashMap;

/**
 * La classe <code>VerificateurDeRevenu</code> implante une transcription de
 * l'echelle de revenu regissant la tarification IH et l'heritage des montants.
 */
public class VerificateurDeRevenu
{
    /**
     * Incomes below this floor skip the table. getPrimeMaxIH gives them PRIME_MINIMALE_IH, or 0
     * for incomes under 1, and getMntCarenceMinIH gives MNT_CARENCE_MINIMAL_IH.
     */
    static final int SALAIRE_MINIMAL_IH = 17000;
    /**
     * Incomes above this ceiling skip the table and get the maximum values. The last bracket
     * starts exactly here, so only an income of 230000 reaches it.
     */
    static final int SALAIRE_MAXIMAL_IH = 230000;

    static final int PRIME_MINIMALE_IH = 1000;
    static final int PRIME_MAXIMALE_IH = 10000;
    static final int MNT_CARENCE_MINIMAL_IH = 0;
    static final int MNT_CARENCE_MAXIMAL_IH = 1000;
    // Heritage IH
    static final int MNT_MIN_IH_IMPOSABLE = 1300;
    static final int SALAIRE_MINIMAL_IH_IMPOSABLE = 18000;
    static final int MNT_CARENCE_MINIMAL_IH_IMPOSABLE = 300;

    /**
     * La classe <code>EchelleDeSalaire</code> regroupe les constantes de
     * salaire servant a la verification de l'echelle de revenu.
     */
    private class EchelleDeSalaire
    {
        /**
         * Salaire minimum, inclusivement, de cette echelle.
         */
        private int Min;

        /**
         * Salaire maximum, inclusivement, de cette echelle.
         */
        private int Max;

        /**
         * Prime maximale autorisee par cette echelle.
         */
        private int Prime;

        /**
         * Montants minimaux de la carence autorisees par cette echelle.
         */
        private HashMap<Integer, Integer> carence = new HashMap<>();

        /**
         * Construis une <code>EchelleDeSalaire</code> par defaut.
         */
        public EchelleDeSalaire()
        {
            Min = 0;
            Max = 0;
            Prime = 0;
        }

        /**
         * Construis une <code>EchelleDeSalaire</code> par parametre
         * 
         * @param theMin
         *            le minimum de cette echelle.
         * @param theMax
         *            le maximum de cette echelle.
         * @param thePrime
         *            la prime maximale pour cette echelle.
         */
        public EchelleDeSalaire(int theMin, int theMax, int thePrime)
        {
            Min = theMin;
            Max = theMax;
            Prime = thePrime;
        }

        /**
         * Retourne le salaire minimum de cette echelle.
         * 
         * @return le salaire minimum inclus de cette echelle.
         */
        public int getMin()
        {
            return Min;
        }

        /**
         * Retourne le salaire maximum de cette echelle.
         * 
         * @return le salaire maximum inclus de cette echelle.
         */
        public int getMax()
        {
            return Max;
        }

        /**
         * Retourne la prime maximale pour cette echelle.
         * 
         * @return la prime maximale pour cette echelle.
         */
        public int getPrime()
        {
            return Prime;
        }

        /**
         * Retourne la valeur du montant minimal de carence de cette echelle
         * pour le delai specifie.
         * 
         * @return le montant minimal de la carence, ou -1 si aucun montant
         *         n'est defini pour ce delai
         */
        public int getMntMinCarence(int delai)
        {

            // Only the 120-day delay is ever registered, so any other delay returns -1 for incomes
            // that reach the table.
            Integer mnt = (Integer) carence.get(new Integer(delai));
            if (mnt != null) { return mnt.intValue(); }

            return -1;
        }

        /**
         * Affecte un montant minimal de carence de cette echelle pour le delai
         * indique.
         */
        public void addMntMinCarence(int delai, int montant)
        {
            carence.put(new Integer(delai), new Integer(montant));
        }
    }

    /**
     * Tableau de la structure des echelles de revenu.
     */
    private EchelleDeSalaire[] tabIL = new EchelleDeSalaire[65];

    /**
     * Seule et unique instance de cette classe.
     */
    private static VerificateurDeRevenu instance = null;

    /**
     * Retourne l'instance unique de <code>VerificateurDeRevenu</code>.
     * 
     * @return l'instance de cette classe.
     */
    public static VerificateurDeRevenu getInstance()
    {
        if (instance == null)
        {
            instance = new VerificateurDeRevenu();

        }

        return instance;
    }

    /**
     * Construit le tableau des echelles de salaire pour etre utilise lors de
     * verifications de revenu.
     */
    private VerificateurDeRevenu()
    {
        // Seul le delai de carence de 120 jours est disponible
        int i = 0;
        // Brackets must stay in ascending order with contiguous bounds. Lookups compare the income
        // against each max only and stop at the first max that is not below it, so min is never
        // checked. The table fills 64 of the 65 slots, and the last slot stays null.
        tabIL[i] = new EchelleDeSalaire(17000, 17999, 1100);
        tabIL[i++].addMntMinCarence(120, 100);
        tabIL[i] = new EchelleDeSalaire(18000, 19500, 1200);
        tabIL[i++].addMntMinCarence(120, 200);
        tabIL[i] = new EchelleDeSalaire(19501, 21500, 1300);
        tabIL[i++].addMntMinCarence(120, 300);
        tabIL[i] = new EchelleDeSalaire(21501, 24500, 1400);
        tabIL[i++].addMntMinCarence(120, 400);
        tabIL[i] = new EchelleDeSalaire(24501, 26500, 1500);
        tabIL[i++].addMntMinCarence(120, 500);
        tabIL[i] = new EchelleDeSalaire(26501, 28500, 1600);
        tabIL[i++].addMntMinCarence(120, 600);
        tabIL[i] = new EchelleDeSalaire(28501, 30500, 1800);
        tabIL[i++].addMntMinCarence(120, 800);
        tabIL[i] = new EchelleDeSalaire(30501, 32500, 1900);
        tabIL[i++].addMntMinCarence(120, 900);
        tabIL[i] = new EchelleDeSalaire(32501, 34500, 2000);
        tabIL[i++].addMntMinCarence(120, 1000);
        tabIL[i] = new EchelleDeSalaire(34501, 36500, 2100);
        tabIL[i++].addMntMinCarence(120, 1100);

        tabIL[i] = new EchelleDeSalaire(36501, 38500, 2200);
        tabIL[i++].addMntMinCarence(120, 1100);

        tabIL[i] = new EchelleDeSalaire(38501, 40500, 2300);
        tabIL[i++].addMntMinCarence(120, 1100);

        tabIL[i] = new EchelleDeSalaire(40501, 42500, 2400);
        tabIL[i++].addMntMinCarence(120, 1200);

        tabIL[i] = new EchelleDeSalaire(42501, 44500, 2500);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(44501, 46500, 2600);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(46501, 48500, 2700);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(48501, 53500, 2800);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(53501, 58500, 3000);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(58501, 61500, 3200);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(61501, 64500, 3400);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(64501, 67500, 3500);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(67501, 70500, 3600);
        tabIL[i++].addMntMinCarence(120, 1200);
        tabIL[i] = new EchelleDeSalaire(70501, 73500, 3700);
        tabIL[i++].addMntMinCarence(120, 1200);
        // Here the carence drops back to 1100, then to 1000 from the next bracket on, so the
        // minimum carence does not rise with income.
        tabIL[i] = new EchelleDeSalaire(73501, 76500, 3800);
        tabIL[i++].addMntMinCarence(120, 1100);

        // The last generated bracket is 133501 to 136500 at prime 5800, which is why the written
        // brackets resume at 136501. Changing the start, the step or the loop bound breaks that
        // contiguity.
        int min = 76501;
        int max = 79500;
        int prime = 3900;
        // 20 echelles par increments de 3000
        while (min < 136501)
        {
            tabIL[i] = new EchelleDeSalaire(min, max, prime);
            tabIL[i++].addMntMinCarence(120, 1000);
            prime = prime + 100;
            max = max + 3000;
            min = min + 3000;
        }

        // cas d'exception 136501 et +
        tabIL[i] = new EchelleDeSalaire(136501, 140000, 5900);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(140001, 144999, 6000);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(145000, 149999, 6400);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(150000, 154999, 6600);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(155000, 159999, 6900);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(160000, 164999, 7100);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(165000, 169999, 7300);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(170000, 174999, 7500);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(175000, 179999, 7700);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(180000, 184999, 7900);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(185000, 189999, 8200);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(190000, 194999, 8400);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(195000, 199999, 8600);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(200000, 204999, 8800);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(205000, 209999, 9000);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(210000, 214999, 9200);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(215000, 219999, 9500);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(220000, 224999, 9700);
        tabIL[i++].addMntMinCarence(120, 1000);

        tabIL[i] = new EchelleDeSalaire(225000, 229999, 9900);
        tabIL[i++].addMntMinCarence(120, 1000);

        // The 999999999 upper bound is never compared against a larger income, because callers
        // return early above SALAIRE_MAXIMAL_IH.
        tabIL[i] = new EchelleDeSalaire(230000, 999999999, 10000);
        tabIL[i++].addMntMinCarence(120, 1000);


    }

    /**
     * Calcule et retourne la prime maximale pour laquelle Revenu peut
     * etre assuree en IH. On considere ici que le revenu n'est pas imposable.
     * Retourne 0 si le revenu est inferieur a 1.
     * 
     * @param Revenu
     *            le revenu annuel de la personne
     * @return la prime maximale assurable en IH.
     */
    public int getPrimeMaxIH(int Revenu)
    {
        if (Revenu < 1) { return 0; // Revenu trop faible

        }
        // Incomes from 1 to 16999 get the flat minimum, which is lower than the 1100 of the first
        // bracket.
        if (Revenu < SALAIRE_MINIMAL_IH) { return PRIME_MINIMALE_IH;

        }

        if (Revenu > SALAIRE_MAXIMAL_IH) { return PRIME_MAXIMALE_IH;

        }

        int indice = 0;
        // The loop always ends in range, since the income is at most 230000 and the last bracket's
        // max exceeds it. Example: 50000 stops at 48501 to 53500, giving 2800.
        while (Revenu > tabIL[indice].getMax())
        {
            indice++;
        }

        return tabIL[indice].getPrime();
    }

    /**
     * Calcule et retourne le montant minimal de carence pour laquelle Revenu
     * peut etre assuree en IH. On considere ici que le revenu n'est pas
     * imposable.
     * 
     * @param delai
     *            delai de carence
     * @param revenu
     *            le revenu annuel de la personne
     * @return le montant minimal de carence assurable en IH.
     */
    public int getMntCarenceMinIH(int delai, int revenu)
    {
        // There is no check for incomes under 1, so zero or negative incomes also return 0 here.
        if (revenu < SALAIRE_MINIMAL_IH) { return MNT_CARENCE_MINIMAL_IH;

        }

        if (revenu > SALAIRE_MAXIMAL_IH) { return MNT_CARENCE_MAXIMAL_IH;

        }

        int indice = 0;
        while (revenu > tabIL[indice].getMax())
        {
            indice++;
        }

        // Incomes outside the table return 0 or 1000 whatever the delay, but inside it a delay
        // other than 120 returns -1. Example: 50000 with 120 gives 1200.
        return tabIL[indice].getMntMinCarence(delai);
    }

    /**
     * Calcule et retourne le montant minimal de carence pour laquelle Revenu
     * peut etre assuree en IH. On considere ici que le revenu est imposable.
     * Le delai de carence est de 120 jours
     * 
     * @param revenu
     *            le revenu annuel de la personne
     * @return le montant minimal de carence assurable en IH.
     */
    public int getMntCarence120JoursIHImposable(int revenu)
    {
        int retVal;
        // The threshold is 18000, not 17000, so incomes from 17000 to 17999 get 300 instead of the
        // table's 100. At 18000 the table value, 200, applies, which is lower than 300.
        if (revenu < SALAIRE_MINIMAL_IH_IMPOSABLE)
        {
            retVal = MNT_CARENCE_MINIMAL_IH_IMPOSABLE;
        }
        else
        {
            retVal = getMntCarenceMinIH(120, revenu);
        }

        return retVal;
    }

    /**
     * Calcule et retourne le montant maximal d'une autre protection IH de
     * delai de carence superieur.
     *
     * @param garantie
     *            la garantie originalement demandee
     * @param revenu
     *            le revenu de la personne
     * @return le montant maximal restant pour une autre protection
     */
    public int calculeSommeMaxAutre120JoursIH(
            Garantie garantie, int revenu)
    {
        int retVal = 0;
        // A null imposable flag falls to the non-taxable branch. In the taxable branch the maximum
        // comes from the person's annual salary, while the carence comes from the revenu argument.
        Renseignement personne = garantie.getPersonne();

        // Si Imposable
        if ((garantie.getProtection().getImposable() != null)
                && garantie.getProtection().getImposable())
        {
            // Example: a salary and revenu of 50000 give 3800 - 1200 = 2600.
            retVal = getMntMaxIHTaxable(personne.getSalaireAnnuel())
                    - getMntCarence120JoursIHImposable(revenu);
        }
        // Sinon
        else
        {
            // Example: 50000 gives 2800 - 1200 = 1600. Zero income gives 0 - 0 = 0.
            retVal = getPrimeMaxIH(revenu) - getMntCarenceMinIH(120, revenu);
        }

        return retVal;
    }

    /**
     * Returns 0 for every guarantee type other than IH.
     */
    public int getMntMax(Garantie garantie)
    {
        int retour = 0;

        String gCode = TypeGarantie.getCode(garantie
                .getType());
        if (gCode.equals("IH"))
        {
            retour = getMntMaxIH(garantie);
        }

        return retour;
    }

    private int getMntMaxIH(Garantie garantie)
    {
        // A person who is not validated gets 10000 without any salary check, the same value as
        // PRIME_MAXIMALE_IH.
        int retour = 10000;

        Renseignement personne = garantie.getPersonne();

        if (!personne.isValidate()) { return retour; }

        // Si imposable infere
        if ((garantie.getProtection().getImposable() != null)
                && garantie.getProtection().getImposable())
        {
            retour = getMntMaxIHTaxable(personne.getSalaireAnnuel());
        }
        // Si non imposable calcul standard
        else
        {
            retour = getInstance().getPrimeMaxIH(personne.getSalaireAnnuel());
        }

        return retour;
    }

    /**
     * Takes 90 % of the salary divided by 12, rounds half-up to the hundred, then clamps between
     * 1300 and 10000. Example: 50000 gives 3750, which becomes 3800. 15000 gives 1125, rounded to
     * 1100 and raised to 1300. 150000 gives 11250, rounded to 11300 and capped at 10000.
     */
    private int getMntMaxIHTaxable(float salaire)
    {
        // Returns 0 before the clamping, so a salary under 1 gives 0 rather than the 1300 floor.
        if (salaire < 1) { return 0; }

        // 90 % du salaire, ramene au mois et arrondi a la centaine
        int resultat = (int)((salaire * 0.9f) / 12.0f);
        // A remainder of exactly 50 rounds up, so 1250 becomes 1300.
        if ((resultat % 100) < 50)
        {
            resultat = resultat - (resultat % 100);
        }
        else
        {
            resultat = resultat - (resultat % 100) + 100;
        }

        if (resultat < MNT_MIN_IH_IMPOSABLE)
        {
            resultat = MNT_MIN_IH_IMPOSABLE;
        }
        if (resultat > PRIME_MAXIMALE_IH)
        {
            resultat = PRIME_MAXIMALE_IH;
        }

        return resultat;

    }
}
