/*
 * Loads the sample rate file into the test database, checks the row counts of TBL_PrimeKey and
 * TBL_Prime against counts recomputed from the file, then loads a one-line file partially and
 * checks that only the MD/01 keys changed. The conn field is shared by the test and compter, so it
 * must be open before compter runs.
 */
package com.mellelix.flex.entity.commun;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

import com.mellelix.flex.business.commun.ConnectionManager;
import com.mellelix.flex.test.Debug;

/**
 * ImportData charge le fichier de primes d'exemple (data/primes.txt) dans la base
 * du dossier de donnees des tests, puis un chargement partiel remplace les cles
 * d'un seul (groupe, garantie, regime).
 */
public class ImportDataTest {

	private static final File FICHIER = new File(System.getProperty("basedir"), "data/primes.txt");

	private Connection conn;

	@Test
	public void leFichierSeChargeEtLeChargementPartielNeRemplaceQueSonGroupeGarantieRegime() throws Exception {
		Debug.OLDLOGGING = false;
		conn = ConnectionManager.getInstance().getConnection(true, "");
		ImportData importData = new ImportData();
		importData.initialiseBD(conn);
		importData.insererDonnees(conn, FICHIER.getPath());

		List<String> lignes = Files.readAllLines(FICHIER.toPath());
		int primes = 0;
		for (String ligne : lignes)
			for (int age = 0; age < 100; age++)
				if (Integer.parseInt(ligne.substring(61 + 7 * age, 68 + 7 * age)) != 0) primes++;
		importData.testerDonnees(conn);
		assertEquals(lignes.size(), compter("SELECT COUNT(*) FROM TBL_PrimeKey"));
		assertEquals(primes, compter("SELECT COUNT(*) FROM TBL_Prime"));

		// chargement partiel : une seule ligne pour (58011, MD, 01), avec une prime de 7,77 a tout age
		String ligne = lignes.stream().filter(l -> l.startsWith("58011MDI 01")).findFirst().get();
		File partiel = new File("partiel.txt");
		// The first 61 characters (key and unit) are kept and every age becomes 0000777, which is
		// read back as the integer 777.
		Files.write(partiel.toPath(), List.of(ligne.substring(0, 61) + "0000777".repeat(100)));
		String md01 = "SELECT COUNT(*) FROM TBL_PrimeKey WHERE type_garantie_code = 'MD' AND regime = '01'";
		// Taken before the partial load: every key outside MD/01 must still be there afterwards.
		int autres = lignes.size() - compter(md01);

		importData.initialiseBDPartiel(conn, partiel.getPath());
		importData.insererDonnees(conn, partiel.getPath());

		assertEquals(1, compter(md01));
		assertEquals(autres + 1, compter("SELECT COUNT(*) FROM TBL_PrimeKey"));
		// The stored prime is compared as the integer 777, not divided by 100.
		assertEquals(777, compter("SELECT p.prime FROM TBL_Prime p, TBL_PrimeKey k WHERE k.primeID = p.primeID"
				+ " AND k.type_garantie_code = 'MD' AND k.regime = '01' AND p.age = 40"));
	}

	private int compter(String sql) throws Exception {
		// Closing the statement also closes its result set.
		try (Statement s = conn.createStatement()) {
			ResultSet rset = s.executeQuery(sql);
			rset.next();
			return rset.getInt(1);
		}
	}
}
