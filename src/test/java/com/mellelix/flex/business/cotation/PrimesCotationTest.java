/*
 * Builds an individual quotation for a 40-year-old proposant with three Flex coverages and one
 * Express coverage, prices both products, and checks each annual premium against a value
 * recomputed straight from the rate lines of data/primes.txt. The rate base is loaded first, and
 * the income verifiers and group number are set before the quotation is created, as starter.go()
 * does. The rider's premium is checked as a percentage of the IL_AC premium, and the quotation
 * total must equal the sum of the four premiums.
 */
package com.mellelix.flex.business.cotation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import com.mellelix.flex.Programme;
import com.mellelix.flex.business.commun.VerificateurDeRevenuFactory;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.General;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.test.Debug;

/**
 * Une cotation individuelle Flex + Express est tarifee avec les taux du fichier
 * d'exemple charge par ImportData : chaque prime est celle que donne la ligne du
 * fichier, et le total annuel de la cotation les additionne.
 */
public class PrimesCotationTest {

	private static final File FICHIER = new File(System.getProperty("basedir"), "data/primes.txt");
	/**
	 * AGE is both the proposant's age and the rate column that prime reads: 61 + 7 × 40 = 341, so
	 * the rate is characters 341 to 347 of the line.
	 */
	private static final int AGE = 40;

	@Test
	public void lesPrimesSontCellesDuFichierDeTauxEtLeTotalLesAdditionne() throws Exception {
		Debug.OLDLOGGING = false;
		// The rate base is reloaded from the same file that is read below, so the computed and the
		// expected premiums come from the same data.
		Programme.chargerPrimes();
		// comme starter.go()
		VerificateurDeRevenuFactory.getInstance().registerVerificateur("flex", VerificateurDeRevenu.getInstance());
		VerificateurDeRevenuFactory.getInstance().registerVerificateur("flex_pme", com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu.getInstance());
		// Matches the leading 58011 of every key looked up below.
		General.NUM_GROUPE = "58011";

		Cotation cotation = CotationFactory.getInstance().createCotationIndividuelle();
		Renseignement proposant = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
		proposant.setAge(AGE);
		proposant.setSexe("F");
		proposant.setSalaire(60000);
		proposant.setCategorie(" A");
		Produit flex = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
		Protection ilac = flex.getGarantie(TypeGarantie.getCode("IL_AC")).getProtection();
		ilac.setPrestation("65");
		ilac.setCarence(" 30");
		ilac.setIndexation(0f);
		ilac.setImposable(false);
		ilac.setMTAssurance(1000);
		ilac.setSet(true);
		Protection rpilac = flex.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection();
		rpilac.setSet(true);
		Protection stml = flex.getGarantie(TypeGarantie.getCode("STML")).getProtection();
		stml.setRegime("01");
		stml.setSet(true);
		Produit express = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
		Protection vt = express.getGarantie(TypeGarantie.getCode("VT")).getProtection();
		vt.setMTAssurance(20000);
		vt.setSet(true);

		// Each product is priced on its own; calculateTotalAnn is then expected to add up what
		// both produced.
		flex.calculateAll();
		express.calculateAll();

		List<String> lignes = Files.readAllLines(FICHIER.toPath());
		float primeIlac = prime(lignes, "58011ILPRACON      N65 A 300.0O000000000    N  000000F", 1000);
		assertEquals(primeIlac, ilac.getPrimeAnnuelle(), 0.01);
		// The rider's line is read with amount 0, so with a unit of 0 prime returns the bare rate,
		// applied as a percent of the IL_AC premium: a rate of 5 on a 300 premium gives 15.
		assertEquals(prime(lignes, "58011RPPRACON      N       0.0O000000000    N  000000F", 0) * primeIlac / 100,
				rpilac.getPrimeAnnuelle(), 0.01);
		assertEquals(prime(lignes, "58011STI 01ON      N       0.0N000000000    N  000000F", 0), stml.getPrimeAnnuelle(), 0.01);
		assertEquals(prime(lignes, "58011VTPR  NN      N       0.0O000000000    N  000000F", 20000), vt.getPrimeAnnuelle(), 0.01);
		// The total must match within a cent, so any other coverage that gets a premium would make
		// this fail.
		assertEquals(ilac.getPrimeAnnuelle() + rpilac.getPrimeAnnuelle() + stml.getPrimeAnnuelle() + vt.getPrimeAnnuelle(),
				cotation.calculateTotalAnn(), 0.01);
	}

	/** Prime annuelle que donne la ligne de cle {@code cle} : taux / 100 x montant / (unite / 100), ou le taux seul sans unite. */
	private float prime(List<String> lignes, String cle, int montant) {
		// Lines are scanned in file order and the first line that starts with the key wins.
		for (String ligne : lignes) {
			if (ligne.startsWith(cle)) {
				// Rates are seven-digit integers in hundredths: "0001250" gives 12.5.
				float taux = Integer.parseInt(ligne.substring(61 + 7 * AGE, 68 + 7 * AGE)) / 100f;
				int unite = Integer.parseInt(ligne.substring(54, 61));
				// A unit of 0 returns the rate alone; otherwise, for example, rate 12.5, unit
				// 100000 and amount 20000 give 12.5 × 20000 / 1000 = 250.
				return unite == 0 ? taux : taux * montant / (unite / 100f);
			}
		}
		// A missing key fails the test instead of yielding a zero premium.
		throw new AssertionError("pas de ligne " + cle);
	}
}
