/*
 * Checks a fixed-width rate file against two database tables, one record per line. Each line is
 * cut into fifteen key fields, a seven-digit amount and one hundred seven-digit premiums. Blank
 * key fields get default values, then the key is looked up in TBL_PrimeKEY and its amnt is
 * compared to the file amount. The primeID found there drives a lookup in TBL_Prime, whose age and
 * premium rows must equal the file premium for that age, and each age with a positive file premium
 * must have a row. Any mismatch or exception ends the test through fail, so the first bad record
 * stops the run.
 */
package com.mellelix.flex.test;

import com.mellelix.flex.business.commun.ConnectionManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import junit.framework.TestCase;

/**
 * Classe pour verfier que la base de donnees correspond avec le fichier pour les taux.
 */
public class BDValidateTest extends TestCase {

	/**
	 * Initialise la classe du test.
	 * @param arg0
	 */
	public BDValidateTest(String arg0) {
		super(arg0);
	}

	/**
	 * Execute le test sur la base de donnees et du fichier.
	 */
	public void testBD() {
		Debug.trace(this.getClass(), "Verification de la validite de la base de donnees avec le fichier");
		Connection conn = null;
		try {
			// getConnection(false) is called on the shared ConnectionManager instance; if it
			// throws, the test fails before any statement is prepared.
			conn = ConnectionManager.getInstance().getConnection(false);
		} catch (SQLException e) {
			fail("Erreur avec la BD:" + e.getMessage() + "[" + e.fillInStackTrace() +"]");
		} catch (Exception e) {
			fail(e.getMessage() + " [" + e.fillInStackTrace() +"]");
		}
		try {
			// Both statements are prepared once and reused for every line; each iteration
			// overwrites all fifteen key parameters, or the single primeID parameter, before
			// executing.
			PreparedStatement s =
				conn.prepareStatement(
						"SELECT primeID, amnt" +
						" FROM TBL_PrimeKEY" +
						" WHERE num_groupe_code=?" +
						" AND regime=?" +
						" AND ind_selection=?" +
						" AND type_garantie_code=?" +
						" AND type_protection_code=?" +
						" AND ind_medicament=?" +
						" AND franchise=?" +
						" AND co_assurance=?" +
						" AND ind_fumeur=?" +
						" AND dur_prest_code=?" +
						" AND cat_prof_code=?" +
						" AND delai_carence_code=?" +
						" AND indexation=?" +
						" AND ind_prime_niv=?" +
						" AND sexe=?" +
						" ");

			PreparedStatement ps = conn.prepareStatement(
					"SELECT age, prime" +
					" FROM TBL_Prime" +
					" WHERE primeID=?");

			// If the file cannot be opened the method traces and returns, so the test ends without
			// any assertion having run.
			BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader("C:\\LOCAL_WORKSPACE\\Flex\\com\\cbq\\flex\\entity\\commun\\primes-cotation.txt"));
			} catch(Exception e) {
				Debug.trace(this.getClass(), "Fichier invalide");
				return;
			}
			// Shared across lines: primesAge holds the file premium for ages 0 to 99, and
			// primeExiste marks which ages the database returned.
			int[] primesAge = new int[100];
			boolean[] primeExiste = new boolean[100];
			int nbVerifier = 0;
			while (in.ready()) {
				nbVerifier++;
				// Lines are counted as they are read, and progress is traced on every hundredth,
				// e.g. at 100, 200 and 300.
				if (nbVerifier%100==0) {
					Debug.trace(this.getClass(), "Nombre de primeID valide vérifié: "+nbVerifier);
				}
				String input = in.readLine();
				// Every field is a fixed slice, so a line shorter than 739 characters throws at
				// the first slice past its end, and the outer catch turns that into a failure.
				String groupe = input.substring(0,5);
				String garantie = input.substring(5,7);
				String protection = input.substring(7,9);
				String regime = input.substring(9,11);
				String selection = input.substring(11,12);
				String medicaments = input.substring(12,13);
				String franchise = input.substring(13,16);
				String coassurance = input.substring(16,19);
				String fumeur = input.substring(19,20);
				String prestation = input.substring(20,22);
				String categorie = input.substring(22,24);
				String carence = input.substring(24,27);
				String indexation = input.substring(27,30);
				String primeNivelee = input.substring(30,31);
				String sexe = input.substring(31,32);
				// Seven-digit amount later compared to amnt; for example "0001500" parses to 1500.
				String taux = input.substring(32,39);
				// 700 characters: 100 ages times 7 digits each.
				String primes = input.substring(39,739);

				// Blank fields are replaced before binding: "NA" for the two- and three-character
				// codes, "N" for the one-character flags, "0" for franchise and co-assurance, and
				// "0.0" (Float.toString of zero) for indexation.
				if (regime.equals("  ")) regime="NA";
				if (medicaments.equals(" ")) medicaments="N";
				if (franchise.equals("   ")) franchise=Integer.toString(0);
				if (coassurance.equals("   ")) coassurance=Integer.toString(0);
				if (prestation.equals("  ")) prestation="NA";
				if (carence.equals("   ")) carence="NA";
				if (fumeur.equals(" ")) fumeur="N";
				if (categorie.equals("  ")) categorie="NA";
				if (indexation.equals("   ")) indexation=(new Float(0.0)).toString();

				s.setString(1, groupe);
				s.setString(2, regime);
				s.setString(3, selection);
				s.setString(4, garantie);
				s.setString(5, protection);
				s.setString(6, medicaments);
				s.setString(7, franchise);
				s.setString(8, coassurance);
				s.setString(9, fumeur);
				s.setString(10, prestation);
				s.setString(11, categorie);
				s.setString(12, carence);
				s.setString(13, indexation);
				s.setString(14, primeNivelee);
				s.setString(15, sexe);

				ResultSet resultat = s.executeQuery();
				// Only the first matching key row is read; its primeID and amnt are used for both
				// checks below.
				resultat.next();

				// Both sides are compared as integers, so leading zeros on either side do not
				// matter.
				if (Integer.parseInt(taux)!=Integer.parseInt(resultat.getString("amnt"))) {
					fail("Le champ 'amnt' de la base de donnees ne correspond pas avec le fichier pour:" + resultat.getString("primeID") + " [BD:" + resultat.getString("amnt") + "] [Fichier:" + taux+"] " + "garantie:"+garantie+" regime:"+regime+" protection:"+protection+" selection:"+selection+" medicament:"+medicaments+" franchise:"+franchise+" coassurance:"+coassurance+" fumeur:"+fumeur+" prestation:"+prestation+" categorie:"+categorie+" carence:"+carence + " indexation:"+indexation + " primeNivelee:"+primeNivelee+ " sexe:"+sexe);
				}

				try {
					// primeID is read as a string and parsed to int for the TBL_Prime lookup.
					ps.setInt(1, Integer.parseInt(resultat.getString("primeID")));
					ResultSet resultatPrimes = ps.executeQuery();
					for (int i=0;i<100;i++) {
						// Age i occupies characters 7i to 7i+7 of the premium block, so age 40 is
						// characters 280 to 287.
						primesAge[i] = Integer.parseInt(primes.substring(i*7, 7*(i+1)));
					}
					// Reset on every line because the array is shared across iterations.
					for (int i=0;i<100;i++) {
						primeExiste[i] = false;
					}

					while (resultatPrimes.next()) {
						// Column 1 is the age and column 2 the premium; the age indexes the file
						// array directly, so an age outside 0 to 99 throws and the inner catch
						// fails the test.
						if (resultatPrimes.getInt(2) != primesAge[resultatPrimes.getInt(1)]) {
							fail("Erreur pour la prime " + resultat.getString("primeID")  + " age: "+resultatPrimes.getInt(1) +"[BD:" + resultatPrimes.getInt(2) + "] [Fichier:" + primesAge[resultatPrimes.getInt(1)] + "]" + "garantie:"+garantie+" regime:"+regime+" protection:"+protection+" selection:"+selection+" medicament:"+medicaments+" franchise:"+franchise+" coassurance:"+coassurance+" fumeur:"+fumeur+" prestation:"+prestation+" categorie:"+categorie+" carence:"+carence + " indexation:"+indexation + " primeNivelee:"+primeNivelee + " sexe:"+sexe);
						}
						primeExiste[resultatPrimes.getInt(1)] = true;
					}
					for (int i=0;i<100;i++) {
						// A file premium of zero means no row is expected for that age; a positive
						// premium without a database row fails.
						if (primeExiste[i]==false && primesAge[i]>0) {
							fail("La prime pour l'age "+ i +" pour le primeID "+ resultat.getString("primeID") + " n'existe pas." + "garantie:"+garantie+" regime:"+regime+" protection:"+protection+" selection:"+selection+" medicament:"+medicaments+" franchise:"+franchise+" coassurance:"+coassurance+" fumeur:"+fumeur+" prestation:"+prestation+" categorie:"+categorie+" carence:"+carence + " indexation:"+indexation + " primeNivelee:"+primeNivelee + " sexe:"+sexe);
						}
					}
				} catch(Exception e) {
					fail(e.getMessage() + " [" + e.fillInStackTrace() +"]");
				}

			}

			Debug.trace(this.getClass(), "Base de donnees valide avec le fichier.");

		} catch(Exception e) {
			fail(e.getMessage() + " [" + e.fillInStackTrace() +"]");
		}
	}
}
