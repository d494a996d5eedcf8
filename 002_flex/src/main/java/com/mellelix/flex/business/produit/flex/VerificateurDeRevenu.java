/*
 * Maps an annual income (salaireAnnuel) to a maximum amount ("prime") and to a minimum carence
 * amount for a given delay, using three band tables that the private constructor builds once: one
 * for IL, one for taxable IL and one for RT. Each lookup first answers incomes below or above a
 * table's range with fixed constants, then scans the table from index 0 until the income no longer
 * exceeds a band's upper bound, and reads that band. getMntMax is the entry point for a Garantie:
 * it picks IL or RT from the guarantee type code and taxable or plain IL from the protection's
 * imposable flag. It falls back to fixed maxima when the person's data is not validated or, for
 * RT, when the person is 70 or older. The calculeSommeMax methods subtract the delay-120 carence
 * minimum from the maximum prime for the same income. The one shared instance is created lazily by
 * getInstance, and only its constructor fills the tables.
 */
package com.mellelix.flex.business.produit.flex;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Garantie;

import java.util.HashMap;

/**
 * TODO Il faudrait mettre ce fichier en base de donnees
 */
public class VerificateurDeRevenu implements com.mellelix.flex.business.commun.VerificateurDeRevenu {

	//Limites IL
	static final int SALAIRE_MINIMAL_IL = 17000;
	/**
	 * SALAIRE_MINIMAL_IL and SALAIRE_MAXIMAL_IL bound every IL lookup: incomes above 495000 never
	 * reach the scan, which keeps it from running past the filled bands. The last band of both IL
	 * tables starts exactly at 495000, so an income equal to the limit still resolves in the table
	 * and gets the same prime as the matching cap constant (14300 plain, 26900 taxable).
	 */
	static final int SALAIRE_MAXIMAL_IL = 495000;
	/**
	 * Returned for plain IL primes of incomes from 1 to 16999; for example
	 * getPrimeMaxInvalidite(10000) gives 1000, while 17000 falls into the first band and gives
	 * 1200. PRIME_MAXIMALE_IL is also what getMntMaxILAC and getMntMaxILML return when the
	 * person's data is not validated, whatever the tax flag.
	 */
	static final int PRIME_MINIMALE_IL = 1000;
	static final int PRIME_MAXIMALE_IL = 14300;
	/**
	 * Carence fallbacks used by getMntCarenceMinInvalidite outside the table range: 300 below
	 * 17000 and 1500 above 495000, for any delay. Inside the range the value comes from the band
	 * and depends on the delay; 1500 is also the delay-120 amount held by the upper IL bands.
	 */
	static final int MNT_CARENCE_MINIMAL_IL = 300;
	static final int MNT_CARENCE_MAXIMAL_IL = 1500;
	
	//Limites IL imposables
	static final int PRIME_MINIMALE_IL_IMPOSABLE = 1300;
	/**
	 * Taxable counterparts, used only on paths where the protection's imposable flag is TRUE. For
	 * example, below 17000 the taxable prime is 1300 and the taxable delay-120 carence is 600, so
	 * calculeSommeMaxAutre120JoursInvalidite gives 1300 - 600 = 700.
	 */
	static final int PRIME_MAXIMALE_IL_IMPOSABLE = 26900;
	/**
	 * Taxable carence fallbacks: 600 below 17000 and 1900 above 495000 for any delay. 1900 equals
	 * the delay-120 amount held by the upper taxable bands.
	 */
	static final int MNT_CARENCE_MINIMAL_IL_IMPOSABLE = 600;
	static final int MNT_CARENCE_MAXIMAL_IL_IMPOSABLE = 1900;
	
	static final int MNT_MIN_IL_IMPOSABLE = 1300;
	
	//Limites Rentes Temporaires
	static final int MNT_MIN_RENTE_IMPOSABLE = 1000;
	
	/**
	 * The RT table covers 17000 to 34500 only. SALAIRE_MAXIMAL_RENTE equals the upper bound of the
	 * last band, tabRT[8], which keeps the RT scan within its nine entries. Above it the prime is
	 * 2000 and the carence is 1000; below 17000 they are 1000 and 0.
	 */
	static final int SALAIRE_MINIMAL_RENTE = 17000;
	static final int PRIME_MINIMALE_RENTE = 1000;
	static final int SALAIRE_MAXIMAL_RENTE = 34500;
	static final int PRIME_MAXIMALE_RENTE = 2000;
	/**
	 * Because this is 0, an income below 17000 gets an RT carence of 0 for any delay, including
	 * delays the RT bands do not hold.
	 */
	static final int MNT_CARENCE_MINIMAL_RENTE = 0;
	static final int MNT_CARENCE_MAXIMAL_RENTE = 1000;


	/**
	 * One income band: inclusive bounds Min and Max, the maximum prime for incomes in it, and a
	 * map from a delay (90 or 120 in the tables) to the minimum carence amount. As a non-static
	 * inner class, each band keeps a reference to the enclosing instance. Lookups only read Max,
	 * so bands must be stored in ascending order of Max for the linear scans to stop on the right
	 * one.
	 */
	private class EchelleDeSalaire {
		private int Min;
		private int Max;
		private int Prime;
		/**
		 * Keyed by delay; it holds only the delays added through addMntMinCarence, so IL bands
		 * answer 90 and 120 and RT bands answer only 120.
		 */
		private HashMap<Integer,Integer> carence;

	/**
	 * Empty band: zero bounds and prime and no carence entries, so getMntMinCarence returns -1 for
	 * every delay.
	 */
	public EchelleDeSalaire(){
		this.carence = new HashMap<Integer,Integer>();
		this.Min = 0;
		this.Max = 0;
		this.Prime = 0;
	}

	/**
	 * Bounds are stored as given and are not checked against each other or against neighbouring
	 * bands. The enclosing constructor is responsible for keeping them ascending and contiguous.
	 */
	public EchelleDeSalaire(int theMin, int theMax, int thePrime) {
		this.carence = new HashMap<Integer,Integer>();
		this.Min = theMin;
		this.Max = theMax;
		this.Prime = thePrime;
	}

	public int getMin() {
		return Min;
	}

	public int getMax() {
		return Max;
	}

	public int getPrime() {
		return Prime;
	}

	/**
	 * Looks the delay up in the carence map and returns -1 when no amount was added for it, so
	 * callers receive -1 rather than an exception for an unknown delay. For example, an RT band
	 * asked for delay 90 returns -1, because RT bands only hold 120.
	 */
	public int getMntMinCarence(int delai) {
		Integer mnt = carence.get(new Integer(delai));

		if(mnt != null)
			return mnt.intValue();
		else
			return -1;
		}

	/**
	 * With HashMap put, adding the same delay twice keeps only the last amount.
	 */
	public void addMntMinCarence(int delai,int montant) {
		carence.put(new Integer(delai), new Integer(montant));
	}
}

	/*******************************************************************/
	/**------- Début des tables des valeurs ------------*/
	/*******************************************************************/

	//Important: les echelles ne doivent pas  avoir des trou (ex 150001-153000).

	//Table des Revenus IL
	private EchelleDeSalaire tabIL[] = new EchelleDeSalaire[118];

	//Table des Revenus IL imposables
	private EchelleDeSalaire tabILImposable[] = new EchelleDeSalaire[118];

	/**
	 * Nine RT bands from 17000 to 34500. The constructor fills them at fixed indices 0 to 8 rather
	 * than with a running counter.
	 */
	private EchelleDeSalaire tabRT[] = new EchelleDeSalaire[9];

	/*******************************************************************/
	/**------- Fin des tables des valeurs ------------------------------*/
	/*******************************************************************/


	private static VerificateurDeRevenu v=null;

	/**
	 * Creates the instance on the first call and returns the same one afterwards. The tables are
	 * built during that first construction, so the first caller bears the cost of filling every
	 * band.
	 */
	public static VerificateurDeRevenu getInstance(){
		if(v == null){
			v = new VerificateurDeRevenu();
		}
		return v;
	}

	/**
	 * Fills the three tables in order, each band followed by its carence amounts. IL bands are
	 * written through the counter i and taxable bands through j, each incremented after a band, so
	 * a band's index follows from its position in the sequence. The declared array length must
	 * stay at least the number of bands added, otherwise construction fails with an index error.
	 */
	private VerificateurDeRevenu() {


		/* ......................................................................
		 *  Tableau IL
		 * ......................................................................
		 */

		int i = 0;
		// The first IL band starts at 17000, matching SALAIRE_MINIMAL_IL, because lower incomes
		// are answered before the scan. Example: getPrimeMaxInvalidite(17500) stops at index 0
		// since 17500 <= 17999, giving 1200, with carence 700 for delay 90 and 500 for delay 120.
		tabIL[i] = new EchelleDeSalaire(17000, 17999, 1200);
		tabIL[i].addMntMinCarence(  90, 700);
		tabIL[i].addMntMinCarence( 120, 500);
		i++;
		tabIL[i] = new EchelleDeSalaire(18000, 19500, 1200);
		tabIL[i].addMntMinCarence(  90,600);
		tabIL[i].addMntMinCarence( 120,600);
		i++;
		tabIL[i] = new EchelleDeSalaire(19501, 21500, 1300);
		tabIL[i].addMntMinCarence(  90, 700);
		tabIL[i].addMntMinCarence( 120, 600);
		i++;
		tabIL[i] = new EchelleDeSalaire(21501, 23000, 1400);
		tabIL[i].addMntMinCarence(  90, 700);
		tabIL[i].addMntMinCarence( 120, 700);
		i++;
		tabIL[i] = new EchelleDeSalaire(23001, 24500, 1500);
		tabIL[i].addMntMinCarence(  90, 800);
		tabIL[i].addMntMinCarence( 120, 700);
		i++;
		tabIL[i] = new EchelleDeSalaire(24501, 26500, 1600);
		tabIL[i].addMntMinCarence(  90, 800);
		tabIL[i].addMntMinCarence( 120, 800);
		i++;
		tabIL[i] = new EchelleDeSalaire(26501, 28500, 1700);
		tabIL[i].addMntMinCarence(  90, 800);
		tabIL[i].addMntMinCarence( 120, 900);
		i++;
		tabIL[i] = new EchelleDeSalaire(28501, 30500, 1800);
		tabIL[i].addMntMinCarence(  90, 900);
		tabIL[i].addMntMinCarence( 120, 900);
		i++;
		tabIL[i] = new EchelleDeSalaire(30501, 32500, 1900);
		tabIL[i].addMntMinCarence(  90, 900);
		tabIL[i].addMntMinCarence( 120,1000);
		i++;
		tabIL[i] = new EchelleDeSalaire(32501, 34500, 2000);
		tabIL[i].addMntMinCarence(  90,1000);
		tabIL[i].addMntMinCarence( 120,1000);
		i++;
		tabIL[i] = new EchelleDeSalaire(34501, 36500, 2100);
		tabIL[i].addMntMinCarence(  90,1000);
		tabIL[i].addMntMinCarence( 120,1100);
		i++;
		tabIL[i] = new EchelleDeSalaire(36501, 38500, 2200);
		tabIL[i].addMntMinCarence(  90,1000);
		tabIL[i].addMntMinCarence( 120,1200);
		i++;
		tabIL[i] = new EchelleDeSalaire(38501, 40500, 2300);
		tabIL[i].addMntMinCarence(  90,1100);
		tabIL[i].addMntMinCarence( 120,1200);
		i++;
		tabIL[i] = new EchelleDeSalaire(40501, 42500, 2400);
		tabIL[i].addMntMinCarence(  90,1100);
		tabIL[i].addMntMinCarence( 120,1300);
		i++;
		tabIL[i] = new EchelleDeSalaire(42501, 44500, 2500);
		tabIL[i].addMntMinCarence(  90,1100);
		tabIL[i].addMntMinCarence( 120,1400);
		i++;
		tabIL[i] = new EchelleDeSalaire(44501, 46500, 2600);
		tabIL[i].addMntMinCarence(  90,1200);
		tabIL[i].addMntMinCarence( 120,1400);
		i++;
		tabIL[i] = new EchelleDeSalaire(46501, 48500, 2700);
		tabIL[i].addMntMinCarence(  90,1200);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		// Bands differ in width: from 48501 they are 5000 wide, then 3000 wide again from 58501.
		// The scan is unaffected, since it compares only each band's upper bound.
		tabIL[i] = new EchelleDeSalaire(48501, 53500, 2900);
		tabIL[i].addMntMinCarence(  90,1400);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(53501, 58500, 3000);
		tabIL[i].addMntMinCarence(  90,1500);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(58501, 61500, 3200);
		tabIL[i].addMntMinCarence(  90,1700);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(61501, 64500, 3300);
		tabIL[i].addMntMinCarence(  90,1800);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(64501, 67500, 3500);
		tabIL[i].addMntMinCarence(  90, 2000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(67501, 70500, 3700);
		tabIL[i].addMntMinCarence(  90, 2200);
		tabIL[i].addMntMinCarence( 120, 1500);

		i++;
		tabIL[i] = new EchelleDeSalaire(70501, 73500, 3800);
		tabIL[i].addMntMinCarence(  90, 2300);
		tabIL[i].addMntMinCarence( 120, 1500);

		i++;
		tabIL[i] = new EchelleDeSalaire(73501, 76500, 3900);
		tabIL[i].addMntMinCarence(  90,2400);
		tabIL[i].addMntMinCarence( 120, 1500);

		i++;
		tabIL[i] = new EchelleDeSalaire(76501, 79500, 4000);
		tabIL[i].addMntMinCarence(  90,2500);
		tabIL[i].addMntMinCarence( 120, 1500);

		i++;
		tabIL[i] = new EchelleDeSalaire(79501, 82500, 4200);
		tabIL[i].addMntMinCarence(  90,2700);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(82501, 85500, 4300);
		tabIL[i].addMntMinCarence(  90,2800);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(85501, 88500, 4400);
		tabIL[i].addMntMinCarence(  90,2900);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(88501, 91500, 4500);
		tabIL[i].addMntMinCarence(  90, 3000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(91501, 94500, 4600);
		tabIL[i].addMntMinCarence(  90, 3100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(94501, 97500, 4700);
		tabIL[i].addMntMinCarence(  90, 3200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(97501, 100500, 4800);
		tabIL[i].addMntMinCarence(  90, 3300);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(100501, 103500, 4900);
		tabIL[i].addMntMinCarence(  90, 3400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(103501, 106500, 5000);
		tabIL[i].addMntMinCarence(  90, 3500);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(106501, 109500,5100);
		tabIL[i].addMntMinCarence(  90, 3600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(109501, 112500,5200);
		tabIL[i].addMntMinCarence(  90, 3700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(112501, 115500,5300);
		tabIL[i].addMntMinCarence(  90,3800);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(115501, 118500,5400);
		tabIL[i].addMntMinCarence(  90,3900);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(118501, 121500,5500);
		tabIL[i].addMntMinCarence(  90, 4000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(121501, 124500,5600);
		tabIL[i].addMntMinCarence(  90, 4100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(124501, 127500,5700);
		tabIL[i].addMntMinCarence(  90, 4200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(127501, 130500,5800);
		tabIL[i].addMntMinCarence(  90,4300);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(130501, 133500,5900);
		tabIL[i].addMntMinCarence(  90,4400);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(133501, 136500,6000);
		tabIL[i].addMntMinCarence(  90,4500);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(136501, 140000,6100);
		tabIL[i].addMntMinCarence(  90,4600);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		// From here the layout changes: 140001-144999 bridges to bands starting at multiples of
		// 5000 (145000, 150000, ...), each 5000 wide. The bounds meet the previous band's end and
		// the next band's start, so no income between them is skipped by the Max-only scan.
		tabIL[i] = new EchelleDeSalaire(140001, 144999,6200);
		tabIL[i].addMntMinCarence(  90,4700);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(145000, 149999,6300);
		tabIL[i].addMntMinCarence(  90, 4800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		// A mid-table lookup: getPrimeMaxInvalidite(152000) passes every band whose Max is below
		// 152000 and stops here since 152000 <= 154999, returning 6600.
		// getMntCarenceMinInvalidite(90, 152000) returns 5100, and
		// calculeSommeMaxAutre120JoursInvalidite gives 6600 - 1500 = 5100 for a non-taxable
		// protection.
		tabIL[i] = new EchelleDeSalaire(150000, 154999,6600);
		tabIL[i].addMntMinCarence(  90, 5100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(155000, 159999,6800);
		tabIL[i].addMntMinCarence(  90, 5300);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(160000, 164999,7100);
		tabIL[i].addMntMinCarence(  90, 5600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(165000, 169999,7300);
		tabIL[i].addMntMinCarence(  90, 5800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(170000, 174999,7500);
		tabIL[i].addMntMinCarence(  90, 6000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(175000, 179999,7700);
		tabIL[i].addMntMinCarence(  90, 6200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(180000, 184999,7900);
		tabIL[i].addMntMinCarence(  90, 6400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(185000, 189999,8100);
		tabIL[i].addMntMinCarence(  90, 6600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(190000, 194999,8300);
		tabIL[i].addMntMinCarence(  90, 6800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(195000, 199999,8500);
		tabIL[i].addMntMinCarence(  90, 7000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(200000, 204999,8700);
		tabIL[i].addMntMinCarence(  90, 7200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(205000, 209999,8900);
		tabIL[i].addMntMinCarence(  90, 7400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(210000, 214999,9100);
		tabIL[i].addMntMinCarence(  90, 7600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(215000, 219999,9300);
		tabIL[i].addMntMinCarence(  90, 7800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(220000, 224999,9500);
		tabIL[i].addMntMinCarence(  90, 8000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(225000, 229999,9700);
		tabIL[i].addMntMinCarence(  90, 8200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(230000, 234999,9900);
		tabIL[i].addMntMinCarence(  90, 8400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		// This band and the next hold the same prime and carence values (10000 and 8500), so
		// lookups return identical results across both ranges. Merging or splitting such bands
		// changes nothing for callers as long as the bounds stay contiguous and ascending.
		tabIL[i] = new EchelleDeSalaire(235000, 239999,10000);
		tabIL[i].addMntMinCarence(  90, 8500);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(240000, 244999,10000);
		tabIL[i].addMntMinCarence(  90, 8500);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(245000, 249999,10100);
		tabIL[i].addMntMinCarence(  90, 8600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(250000, 254999,10100);
		tabIL[i].addMntMinCarence(  90, 8600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(255000, 259999,10200);
		tabIL[i].addMntMinCarence(  90, 8700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(260000, 264999,10200);
		tabIL[i].addMntMinCarence(  90, 8700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(265000, 269999,10300);
		tabIL[i].addMntMinCarence(  90, 8800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(270000, 274999,10300);
		tabIL[i].addMntMinCarence(  90, 8800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(275000, 279999,10400);
		tabIL[i].addMntMinCarence(  90, 8900);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(280000, 284999,10400);
		tabIL[i].addMntMinCarence(  90, 8900);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(285000, 289999,10500);
		tabIL[i].addMntMinCarence(  90, 9000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(290000, 294999,10500);
		tabIL[i].addMntMinCarence(  90, 9000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(295000, 299999,10500);
		tabIL[i].addMntMinCarence(  90, 9000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(300000, 304999,10500);
		tabIL[i].addMntMinCarence(  90,9000);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(305000, 309999,10600);
		tabIL[i].addMntMinCarence(  90, 9100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(310000, 314999,10700);
		tabIL[i].addMntMinCarence(  90, 9200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(315000, 319999,10800);
		tabIL[i].addMntMinCarence(  90, 9300);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(320000, 324999,10900);
		tabIL[i].addMntMinCarence(  90, 9400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(325000, 329999,11000);
		tabIL[i].addMntMinCarence(  90, 9500);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(330000, 334999,11100);
		tabIL[i].addMntMinCarence(  90, 9600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(335000, 339999,11200);
		tabIL[i].addMntMinCarence(  90, 9700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(340000, 344999,11300);
		tabIL[i].addMntMinCarence(  90, 9800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(345000, 349999,11400);
		tabIL[i].addMntMinCarence(  90, 9900);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(350000, 354999,11500);
		tabIL[i].addMntMinCarence(  90, 10000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(355000, 359999,11600);
		tabIL[i].addMntMinCarence(  90, 10100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(360000, 364999,11700);
		tabIL[i].addMntMinCarence(  90, 10200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(365000, 369999,11800);
		tabIL[i].addMntMinCarence(  90, 10300);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(370000, 374999,11800);
		tabIL[i].addMntMinCarence(  90, 10300);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(375000, 379999,11900);
		tabIL[i].addMntMinCarence(  90, 10400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(380000, 384999,12000);
		tabIL[i].addMntMinCarence(  90, 10500);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(385000, 389999,12100);
		tabIL[i].addMntMinCarence(  90, 10600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(390000, 394999,12200);
		tabIL[i].addMntMinCarence(  90, 10700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(395000, 399999,12200);
		tabIL[i].addMntMinCarence(  90, 10700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(400000, 404999,12300);
		tabIL[i].addMntMinCarence(  90, 10800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(405000, 409999,12400);
		tabIL[i].addMntMinCarence(  90, 10900);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(410000, 414999,12500);
		tabIL[i].addMntMinCarence(  90, 11000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;

		tabIL[i] = new EchelleDeSalaire(415000, 419999,12600);
		tabIL[i].addMntMinCarence(  90, 11100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;

		tabIL[i] = new EchelleDeSalaire(420000, 424999,12700);
		tabIL[i].addMntMinCarence(  90, 11200);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(425000, 429999,12800);
		tabIL[i].addMntMinCarence(  90, 11300);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(430000, 434999,12900);
		tabIL[i].addMntMinCarence(  90, 11400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(435000, 439999,13000);
		tabIL[i].addMntMinCarence(  90, 11500);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;

		tabIL[i] = new EchelleDeSalaire(440000, 444999,13100);
		tabIL[i].addMntMinCarence(  90, 11600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(445000, 449999,13200);
		tabIL[i].addMntMinCarence(  90, 11700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(450000, 454999,13300);
		tabIL[i].addMntMinCarence(  90, 11800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(455000, 459999,13400);
		tabIL[i].addMntMinCarence(  90, 11900);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(460000, 464999,13500);
		tabIL[i].addMntMinCarence(  90, 12000);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(465000, 469999,13600);
		tabIL[i].addMntMinCarence(  90, 12100);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(470000, 474999,13800);
		tabIL[i].addMntMinCarence(  90, 12300);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(475000, 479999,13900);
		tabIL[i].addMntMinCarence(  90, 12400);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(480000, 484999,14000);
		tabIL[i].addMntMinCarence(  90,12500);
		tabIL[i].addMntMinCarence( 120,1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(485000, 489999,14100);
		tabIL[i].addMntMinCarence(  90, 12600);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		tabIL[i] = new EchelleDeSalaire(490000, 494999,14200);
		tabIL[i].addMntMinCarence(  90, 12700);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		// Last IL band: its Max of 99999999 is far above SALAIRE_MAXIMAL_IL, so the scan always
		// stops here at the latest. Incomes above 495000 are answered by the constants before
		// scanning, and 495000 itself lands here, with 14300, 12800 for delay 90 and 1500 for
		// delay 120.
		tabIL[i] = new EchelleDeSalaire(495000, 99999999,14300);
		tabIL[i].addMntMinCarence(  90, 12800);
		tabIL[i].addMntMinCarence( 120, 1500);
		i++;
		
		/* ......................................................................
		 *  Tableau IL Imposables
		 * ......................................................................
		 */
		
		int j =0;
		// Taxable IL bands start at the same 17000 and use the same low-end bounds as the plain
		// table, with their own primes and carence amounts. For example, 17500 gives a taxable
		// prime of 1400 against 1200 plain.
		tabILImposable[j] = new EchelleDeSalaire(17000, 17999, 1400);
		tabILImposable[j].addMntMinCarence(  90, 700);
		tabILImposable[j].addMntMinCarence( 120, 700);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(18000, 19500, 1500);
		tabILImposable[j].addMntMinCarence(  90,800);
		tabILImposable[j].addMntMinCarence( 120,700);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(19501, 21500, 1600);
		tabILImposable[j].addMntMinCarence(  90, 800);
		tabILImposable[j].addMntMinCarence( 120, 800);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(21501, 23000, 1700);
		tabILImposable[j].addMntMinCarence(  90, 800);
		tabILImposable[j].addMntMinCarence( 120, 900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(23001, 24500, 1800);
		tabILImposable[j].addMntMinCarence(  90, 900);
		tabILImposable[j].addMntMinCarence( 120, 900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(24501, 26500, 2000);
		tabILImposable[j].addMntMinCarence(  90, 1000);
		tabILImposable[j].addMntMinCarence( 120, 1000);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(26501, 28500, 2100);
		tabILImposable[j].addMntMinCarence(  90, 1000);
		tabILImposable[j].addMntMinCarence( 120, 1100);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(28501, 30500, 2300);
		tabILImposable[j].addMntMinCarence(  90, 1100);
		tabILImposable[j].addMntMinCarence( 120, 1200);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(30501, 32500, 2400);
		tabILImposable[j].addMntMinCarence(  90, 1200);
		tabILImposable[j].addMntMinCarence( 120,1200);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(32501, 34500, 2600);
		tabILImposable[j].addMntMinCarence(  90,1300);
		tabILImposable[j].addMntMinCarence( 120,1300);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(34501, 36500, 2600);
		tabILImposable[j].addMntMinCarence(  90,1200);
		tabILImposable[j].addMntMinCarence( 120,1400);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(36501, 38500, 2800);
		tabILImposable[j].addMntMinCarence(  90,1300);
		tabILImposable[j].addMntMinCarence( 120,1500);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(38501, 40500, 2900);
		tabILImposable[j].addMntMinCarence(  90,1300);
		tabILImposable[j].addMntMinCarence( 120,1600);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(40501, 42500, 3100);
		tabILImposable[j].addMntMinCarence(  90,1400);
		tabILImposable[j].addMntMinCarence( 120,1700);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(42501, 44500, 3200);
		tabILImposable[j].addMntMinCarence(  90,1500);
		tabILImposable[j].addMntMinCarence( 120,1700);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(44501, 46500, 3400);
		tabILImposable[j].addMntMinCarence(  90,1600);
		tabILImposable[j].addMntMinCarence( 120,1800);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(46501, 48500, 3500);
		tabILImposable[j].addMntMinCarence(  90,1600);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		// Example: getPrimeMaxInvaliditeImposable(50000) stops at this band (48501-53500) and
		// gives 3900. getMntCarenceMinInvaliditeImposable(120, 50000) gives 1900, so the taxable
		// sum from calculeSommeMaxAutre120JoursInvalidite is 3900 - 1900 = 2000.
		tabILImposable[j] = new EchelleDeSalaire(48501, 53500, 3900);
		tabILImposable[j].addMntMinCarence(  90,2000);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(53501, 58500, 4200);
		tabILImposable[j].addMntMinCarence(  90,2300);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(58501, 61500, 4500);
		tabILImposable[j].addMntMinCarence(  90,2600);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(61501, 64500, 4700);
		tabILImposable[j].addMntMinCarence(  90, 2800);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(64501, 67500, 4900);
		tabILImposable[j].addMntMinCarence(  90, 3000);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(67501, 70500, 5200);
		tabILImposable[j].addMntMinCarence(  90, 3300);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(70501, 73500, 5500);
		tabILImposable[j].addMntMinCarence(  90, 3600);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(73501, 76500, 5700);
		tabILImposable[j].addMntMinCarence(  90,3800);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(76501, 79500, 5900);
		tabILImposable[j].addMntMinCarence(  90,4000);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(79501, 82500, 6200);
		tabILImposable[j].addMntMinCarence(  90,4300);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(82501, 85500, 6400);
		tabILImposable[j].addMntMinCarence(  90,4500);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(85501, 88500, 6500);
		tabILImposable[j].addMntMinCarence(  90,4600);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(88501, 91500, 6700);
		tabILImposable[j].addMntMinCarence(  90,4800);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(91501, 94500, 7000);
		tabILImposable[j].addMntMinCarence(  90, 5100);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(94501, 97500, 7200);
		tabILImposable[j].addMntMinCarence(  90, 5300);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(97501, 100500, 7300);
		tabILImposable[j].addMntMinCarence(  90, 5400);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(100501, 103500, 7500);
		tabILImposable[j].addMntMinCarence(  90, 5600);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(103501, 106500, 7700);
		tabILImposable[j].addMntMinCarence(  90, 5800);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(106501, 109500,7900);
		tabILImposable[j].addMntMinCarence(  90, 6000);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(109501, 112500,8100);
		tabILImposable[j].addMntMinCarence(  90, 6200);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(112501, 115500,8300);
		tabILImposable[j].addMntMinCarence(  90, 6400);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(115501, 118500,8500);
		tabILImposable[j].addMntMinCarence(  90, 6600);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(118501, 121500,8700);
		tabILImposable[j].addMntMinCarence(  90, 6800);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(121501, 124500,8900);
		tabILImposable[j].addMntMinCarence(  90, 7000);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(124501, 127500,9000);
		tabILImposable[j].addMntMinCarence(  90, 7100);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(127501, 130500,9200);
		tabILImposable[j].addMntMinCarence(  90,7300);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(130501, 133500,9400);
		tabILImposable[j].addMntMinCarence(  90,7500);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(133501, 136500,9600);
		tabILImposable[j].addMntMinCarence(  90,7700);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(136501, 140000,9800);
		tabILImposable[j].addMntMinCarence(  90,7900);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(140001, 144999,10100);
		tabILImposable[j].addMntMinCarence(  90,8200);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(145000, 149999,10400);
		tabILImposable[j].addMntMinCarence(  90, 8500);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(150000, 154999, 11000);
		tabILImposable[j].addMntMinCarence(  90, 9100);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(155000, 159999, 11400);
		tabILImposable[j].addMntMinCarence(  90, 9500);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(160000, 164999, 11900);
		tabILImposable[j].addMntMinCarence(  90, 10000);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(165000, 169999, 12300);
		tabILImposable[j].addMntMinCarence(  90, 10400);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(170000, 174999, 12700);
		tabILImposable[j].addMntMinCarence(  90, 10800);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(175000, 179999, 13100);
		tabILImposable[j].addMntMinCarence(  90, 11200);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(180000, 184999, 13500);
		tabILImposable[j].addMntMinCarence(  90, 11600);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(185000, 189999, 13800);
		tabILImposable[j].addMntMinCarence(  90, 11900);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(190000, 194999, 14300);
		tabILImposable[j].addMntMinCarence(  90, 12400);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(195000, 199999, 14700);
		tabILImposable[j].addMntMinCarence(  90, 12800);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(200000, 204999, 15100);
		tabILImposable[j].addMntMinCarence(  90, 13200);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(205000, 209999, 15500);
		tabILImposable[j].addMntMinCarence(  90, 13600);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(210000, 214999, 15800);
		tabILImposable[j].addMntMinCarence(  90, 13900);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(215000, 219999, 16200);
		tabILImposable[j].addMntMinCarence(  90, 14300);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(220000, 224999,16600);
		tabILImposable[j].addMntMinCarence(  90, 15100);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(230000, 234999,17400);
		tabILImposable[j].addMntMinCarence(  90, 15500);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(235000, 239999,17800);
		tabILImposable[j].addMntMinCarence(  90, 15900);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(240000, 244999, 17800);
		tabILImposable[j].addMntMinCarence(  90, 15900);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(245000, 249999,18000);
		tabILImposable[j].addMntMinCarence(  90, 16100);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(250000, 254999, 18000);
		tabILImposable[j].addMntMinCarence(  90, 16100);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(255000, 259999, 18200);
		tabILImposable[j].addMntMinCarence(  90, 16300);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(260000, 264999, 18300);
		tabILImposable[j].addMntMinCarence(  90, 16400);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(265000, 269999, 18500);
		tabILImposable[j].addMntMinCarence(  90, 16600);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(270000, 274999, 18500);
		tabILImposable[j].addMntMinCarence(  90, 16600);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(275000, 279999, 18700);
		tabILImposable[j].addMntMinCarence(  90,16800);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(280000, 284999, 18800);
		tabILImposable[j].addMntMinCarence(  90, 16900);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(285000, 289999, 18900);
		tabILImposable[j].addMntMinCarence(  90, 17000);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(290000, 294999, 18900);
		tabILImposable[j].addMntMinCarence(  90, 17000);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(295000, 299999, 19100);
		tabILImposable[j].addMntMinCarence(  90, 17200);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(300000, 304999,19200);
		tabILImposable[j].addMntMinCarence(  90,17300);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(305000, 309999,19400);
		tabILImposable[j].addMntMinCarence(  90, 17500);
		tabILImposable[j].addMntMinCarence( 120, 1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(310000, 314999,19600);
		tabILImposable[j].addMntMinCarence(  90, 17700);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(315000, 319999,19800);
		tabILImposable[j].addMntMinCarence(  90, 17900);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(320000, 324999,20000);
		tabILImposable[j].addMntMinCarence(  90, 18100);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(325000, 329999, 20200);
		tabILImposable[j].addMntMinCarence(  90, 18300);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(330000, 334999,20400);
		tabILImposable[j].addMntMinCarence(  90,18500);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(335000, 339999, 20600);
		tabILImposable[j].addMntMinCarence(  90, 18700);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(340000, 344999, 20800);
		tabILImposable[j].addMntMinCarence(  90, 18900);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(345000, 349999, 21000);
		tabILImposable[j].addMntMinCarence(  90, 19100);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(350000, 354999, 21100);
		tabILImposable[j].addMntMinCarence(  90, 19200);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(355000, 359999,21300);
		tabILImposable[j].addMntMinCarence(  90,19400);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(360000, 364999, 21500);
		tabILImposable[j].addMntMinCarence(  90, 19600);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(365000, 369999, 21700);
		tabILImposable[j].addMntMinCarence(  90, 19800);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(370000, 374999, 21800);
		tabILImposable[j].addMntMinCarence(  90, 19900);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(375000, 379999, 22000);
		tabILImposable[j].addMntMinCarence(  90, 20100);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(380000, 384999,22200);
		tabILImposable[j].addMntMinCarence(  90,20300);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(385000, 389999, 22400);
		tabILImposable[j].addMntMinCarence(  90, 20500);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(390000, 394999, 22600);
		tabILImposable[j].addMntMinCarence(  90, 20700);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(395000, 399999, 22800);
		tabILImposable[j].addMntMinCarence(  90, 20900);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(400000, 404999, 22900);
		tabILImposable[j].addMntMinCarence(  90, 21000);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(405000, 409999, 23100);
		tabILImposable[j].addMntMinCarence(  90,21200);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(410000, 414999, 23300);
		tabILImposable[j].addMntMinCarence(  90, 21400);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(415000, 419999, 23500);
		tabILImposable[j].addMntMinCarence(  90, 21600);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(420000, 424999, 23700);
		tabILImposable[j].addMntMinCarence(  90, 21800);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(425000, 429999, 23900);
		tabILImposable[j].addMntMinCarence(  90, 22000);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(430000, 434999,24100);
		tabILImposable[j].addMntMinCarence(  90,22200);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(435000, 439999, 24300);
		tabILImposable[j].addMntMinCarence(  90, 22400);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(440000, 444999, 24500);
		tabILImposable[j].addMntMinCarence(  90, 22600);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(445000, 449999, 24700);
		tabILImposable[j].addMntMinCarence(  90, 22800);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(450000, 454999, 24900);
		tabILImposable[j].addMntMinCarence(  90, 23000);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(455000, 459999,25100);
		tabILImposable[j].addMntMinCarence(  90,23200);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(460000, 464999, 25300);
		tabILImposable[j].addMntMinCarence(  90, 23400);
		tabILImposable[j].addMntMinCarence( 120,1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(465000, 469999, 25500);
		tabILImposable[j].addMntMinCarence(  90, 23600);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(470000, 474999, 25900);
		tabILImposable[j].addMntMinCarence(  90, 24000);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(475000, 479999, 26100);
		tabILImposable[j].addMntMinCarence(  90, 24200);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(480000, 484999, 26300);
		tabILImposable[j].addMntMinCarence(  90, 24400);
		tabILImposable[j].addMntMinCarence( 120,1900);

		j++;
		tabILImposable[j] = new EchelleDeSalaire(485000, 489999,26500);
		tabILImposable[j].addMntMinCarence(  90,24600);
		tabILImposable[j].addMntMinCarence( 120,1900);
		j++;
		tabILImposable[j] = new EchelleDeSalaire(490000, 494999, 26700);
		tabILImposable[j].addMntMinCarence(  90, 24800);
		tabILImposable[j].addMntMinCarence( 120, 1900);

		j++;
		// Last taxable band; it is open-ended like the IL one and holds the same 26900 as
		// PRIME_MAXIMALE_IL_IMPOSABLE. A taxable income of exactly 495000 therefore gets 26900
		// from the table, and any higher income gets 26900 from the constant.
		tabILImposable[j] = new EchelleDeSalaire(495000, 99999999, 26900);
		tabILImposable[j].addMntMinCarence(  90,25000);
		tabILImposable[j].addMntMinCarence( 120,1900);

		j++;
		
		/* ......................................................................
		 *  Tableau RT
		 * ......................................................................
		 */
		tabRT[0] = new EchelleDeSalaire(SALAIRE_MINIMAL_RENTE, 17999, 1100);
		// RT bands hold a carence only for delay 120. Inside 17000..34500, getMntCarenceMinRente
		// with any other delay returns -1, while outside that range it returns the constants
		// whatever the delay.
		tabRT[0].addMntMinCarence( 120, 100);
		tabRT[1] = new EchelleDeSalaire(18000, 19500, 1200);
		tabRT[1].addMntMinCarence( 120, 200);
		tabRT[2] = new EchelleDeSalaire(19501, 21500, 1300);
		tabRT[2].addMntMinCarence( 120, 300);
		// Example: getPrimeMaxRente(22000) passes indices 0 to 2 (Max 17999, 19500, 21500) and
		// stops at index 3 since 22000 <= 24500. It returns 1400, with a delay-120 carence of 400.
		tabRT[3] = new EchelleDeSalaire(21501, 24500, 1400);
		tabRT[3].addMntMinCarence( 120, 400);
		tabRT[4] = new EchelleDeSalaire(24501, 26500, 1500);
		tabRT[4].addMntMinCarence( 120, 500);
		tabRT[5] = new EchelleDeSalaire(26501, 28500, 1600);
		tabRT[5].addMntMinCarence( 120, 600);
		tabRT[6] = new EchelleDeSalaire(28501, 30500, 1800);
		tabRT[6].addMntMinCarence( 120, 800);
		tabRT[7] = new EchelleDeSalaire(30501, 32500, 1900);
		tabRT[7].addMntMinCarence( 120, 900);
		// The last RT band uses PRIME_MAXIMALE_RENTE and ends at SALAIRE_MAXIMAL_RENTE, so the
		// prime does not jump at the cap: 34500 gives 2000 from the table and 34501 gives 2000
		// from the constant. Its carence of 1000 likewise equals MNT_CARENCE_MAXIMAL_RENTE.
		tabRT[8] = new EchelleDeSalaire(32501, 34500, PRIME_MAXIMALE_RENTE);
		tabRT[8].addMntMinCarence( 120, 1000);
	}


	/**
	 * The order of the guards matters: an income of 0 or less returns 0 before the minimum check,
	 * so only 1..16999 gets PRIME_MINIMALE_IL. Incomes above the maximum get the cap, so only
	 * 17000..495000 reaches the scan, which always ends on a filled band. Example: 20000 passes
	 * index 0 (Max 17999) and index 1 (Max 19500) and stops at index 2, returning 1300.
	 */
	public int getPrimeMaxInvalidite(int Revenu){
		int indice =0;

		if (Revenu < 1)
			return 0;

		if(Revenu < SALAIRE_MINIMAL_IL)
			return PRIME_MINIMALE_IL;

		if(Revenu > SALAIRE_MAXIMAL_IL)
			return PRIME_MAXIMALE_IL;

		// Linear scan from the lowest band. Only Max is compared, so the income is assigned to the
		// first band whose upper bound is at least the income.
		while(Revenu > tabIL[indice].getMax())
			indice++;

		return tabIL[indice].getPrime();
	}
	
	/**
	 * Same guards and scan as getPrimeMaxInvalidite, but over the taxable table: 0 for incomes
	 * below 1, 1300 for 1..16999 and 26900 above 495000. In range, for example, 20000 stops at
	 * index 2 and gives 1600.
	 */
	public int getPrimeMaxInvaliditeImposable(int Revenu){
		int indice =0;
		 
		 if (Revenu < 1)
		 	return 0;
		 
		 if(Revenu < SALAIRE_MINIMAL_IL)
			 return PRIME_MINIMALE_IL_IMPOSABLE;
		 	
		 if(Revenu > SALAIRE_MAXIMAL_IL)
			 return PRIME_MAXIMALE_IL_IMPOSABLE;
		 
		 while(Revenu > tabILImposable[indice].getMax())
			 indice++;
		 
		 return tabILImposable[indice].getPrime();
	}
	
	/**
	 * There is no separate guard for incomes below 1 here: zero or negative incomes take the
	 * minimum branch and get 600. Inside the range the band's map decides, so a delay other than
	 * 90 or 120 yields -1.
	 */
	public int getMntCarenceMinInvaliditeImposable(int delai, int revenu){
		int indice =0;
		if(revenu < SALAIRE_MINIMAL_IL)
			return MNT_CARENCE_MINIMAL_IL_IMPOSABLE;
		if(revenu > SALAIRE_MAXIMAL_IL)
			return MNT_CARENCE_MAXIMAL_IL_IMPOSABLE;
		
		while(revenu > tabILImposable[indice].getMax())
			indice++;
		
		return tabILImposable[indice].getMntMinCarence(delai);
	}

/**
 * RT prime: 1000 below 17000 (zero and negative incomes included, as there is no separate check),
 * 2000 above 34500, otherwise the matching tabRT band. The scan reaches at most index 8, because
 * that band's Max equals the cap.
 */
public int getPrimeMaxRente(int Revenu){
	int indice =0;
	if(Revenu < SALAIRE_MINIMAL_RENTE) return PRIME_MINIMALE_RENTE;
	if(Revenu > SALAIRE_MAXIMAL_RENTE){ return PRIME_MAXIMALE_RENTE; }
	while(Revenu > tabRT[indice].getMax()) indice++;
	return tabRT[indice].getPrime();
}

	/**
	 * Plain IL carence: 300 below 17000 and 1500 above 495000, whatever the delay. Inside the
	 * range the band gives the amount; for example, at 20000 delay 90 gives 700, delay 120 gives
	 * 600 and any other delay gives -1.
	 */
	public int getMntCarenceMinInvalidite(int delai, int revenu){
		int indice =0;
		if(revenu < SALAIRE_MINIMAL_IL) return MNT_CARENCE_MINIMAL_IL;
		if(revenu > SALAIRE_MAXIMAL_IL) return MNT_CARENCE_MAXIMAL_IL;
		while(revenu > tabIL[indice].getMax())
			indice++;
		return tabIL[indice].getMntMinCarence(delai);
	}

	/**
	 * RT carence: 0 below 17000 and 1000 above 34500, otherwise the band's delay-120 amount.
	 * Because RT bands only hold delay 120, in-range calls with another delay return -1.
	 */
	public int getMntCarenceMinRente(int delai, int revenu){
		int indice =0;
		if(revenu < SALAIRE_MINIMAL_RENTE) return MNT_CARENCE_MINIMAL_RENTE;
		if(revenu > SALAIRE_MAXIMAL_RENTE) return MNT_CARENCE_MAXIMAL_RENTE;
		while(revenu > tabRT[indice].getMax())
			indice++;
		return tabRT[indice].getMntMinCarence(delai);
	}

	/**
	 * Subtracts the delay-120 RT carence from the RT prime for the same income. With the tables as
	 * built, each band's prime exceeds its carence by exactly 1000, and the clamped ends give 2000
	 * - 1000 and 1000 - 0. The result is therefore 1000 for any income; for example, 22000 gives
	 * 1400 - 400.
	 */
	public int calculeSommeMaxAutre120JoursRente(int revenu){
		//PrimeMaxRente - MntCarenceMinAA120jRente
		return getPrimeMaxRente(revenu) - getMntCarenceMinRente(120, revenu);
	}

	/**
	 * The imposable flag is a Boolean that may be null; null and FALSE both select the plain IL
	 * lookups, and only TRUE selects the taxable pair. Both operands use the same income, so they
	 * come from the same band. Example at 20000: plain gives 1300 - 600 = 700, taxable gives 1600
	 * - 800 = 800. garantie and its protection are dereferenced directly, so both must be
	 * non-null.
	 */
	public int calculeSommeMaxAutre120JoursInvalidite(int revenu, Garantie garantie){
		//PrimeMaxInvalidite - MntCarenceMinAA120jInvalidite
		int montantMax = 0;
		
		if(garantie.getProtection().getImposable() != null && garantie.getProtection().getImposable().booleanValue())
			montantMax = getPrimeMaxInvaliditeImposable(revenu) - getMntCarenceMinInvaliditeImposable(120, revenu);
		else
			montantMax = getPrimeMaxInvalidite(revenu) - getMntCarenceMinInvalidite(120, revenu);
		
		return montantMax;
	}

	/**
	 * Implements the interface method of com.mellelix.flex.business.commun.VerificateurDeRevenu,
	 * which shares this class's simple name; that is why the implements clause names the interface
	 * by its full name.
	 */
	@Override
	public int getMntMax(Garantie garantie){
		// Dispatches on the code of the guarantee type using exact string matches. Any code other
		// than IL_AC, IL_ML and RI_AC, not only RI_ML, takes the last branch and is treated as RT.
		String gCode = TypeGarantie.getCode(garantie.getType());
		if(gCode.equals("IL_AC")){
			return getMntMaxILAC(garantie);
		}
		else if(gCode.equals("IL_ML")){
			return getMntMaxILML(garantie);
		}
		else if(gCode.equals("RI_AC")){
			return getMntMaxRIAC(garantie);
		}
		else{ //RI_ML
			return getMntMaxRIML(garantie);
		}
	}

	/**
	 * IL maximum for the insured person: when the person is not validated, the plain cap 14300 is
	 * returned even for a taxable protection. Otherwise the annual salary is looked up in the
	 * taxable or plain IL table according to the imposable flag, through the shared instance from
	 * getInstance rather than this.
	 */
	private int getMntMaxILAC(Garantie garantie){
		Renseignement personne = garantie.getPersonne();
		if(personne.isValidate() == false) //Renseigments Client Manquant
			return VerificateurDeRevenu.PRIME_MAXIMALE_IL;

		else if(garantie.getProtection().getImposable() != null && garantie.getProtection().getImposable().booleanValue())
			return VerificateurDeRevenu.getInstance().getPrimeMaxInvaliditeImposable(personne.getSalaireAnnuel());
		else
			return VerificateurDeRevenu.getInstance().getPrimeMaxInvalidite(personne.getSalaireAnnuel());
	}
	
	/**
	 * Same rules as getMntMaxILAC: the 14300 fallback, the same Boolean test and the same two
	 * lookups. The logic is held in two separate methods, so a rule change has to be made in both.
	 */
	private int getMntMaxILML(Garantie garantie){
		Renseignement personne = garantie.getPersonne();
		if(personne.isValidate() == false) //Renseigments Client Manquant
			return VerificateurDeRevenu.PRIME_MAXIMALE_IL;
		
		else if(garantie.getProtection().getImposable() != null && garantie.getProtection().getImposable().booleanValue())
			return VerificateurDeRevenu.getInstance().getPrimeMaxInvaliditeImposable(personne.getSalaireAnnuel());
		else
			return VerificateurDeRevenu.getInstance().getPrimeMaxInvalidite(personne.getSalaireAnnuel());
	}
	
	/**
	 * RT maximum: a non-validated person gets the RT cap 2000, and a person aged 70 or more gets a
	 * fixed 500 whatever the income. Everyone else gets getPrimeMaxRente of the annual salary; for
	 * example, 22000 gives 1400. The validation check comes first, so age is read only for
	 * validated persons.
	 */
	private int getMntMaxRIAC(Garantie garantie){
		Renseignement personne = garantie.getPersonne();
		if(personne.isValidate() == false) //Renseigments Client Manquant
			return VerificateurDeRevenu.PRIME_MAXIMALE_RENTE;

		if(personne.getAge() >= 70)
			return 500;
		else
			return VerificateurDeRevenu.getInstance().getPrimeMaxRente(personne.getSalaireAnnuel());
	}
	
	/**
	 * Same rules as getMntMaxRIAC: the 2000 fallback when not validated, 500 for age 70 and above,
	 * otherwise the RT table lookup on the annual salary.
	 */
	private int getMntMaxRIML(Garantie garantie){
		Renseignement personne = garantie.getPersonne();
		if(personne.isValidate() == false) //Renseigments Client Manquant
			return VerificateurDeRevenu.PRIME_MAXIMALE_RENTE;

		if(personne.getAge() >= 70)
			return 500;
		else
			return VerificateurDeRevenu.getInstance().getPrimeMaxRente(personne.getSalaireAnnuel());
	}
}
