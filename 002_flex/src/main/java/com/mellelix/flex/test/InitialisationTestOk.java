package com.mellelix.flex.test;

/**
 * Tableau des tests de CotationFlexTest qui doivent reussir : testOk[produit][garantie][test]
 * vaut vrai si validateAll() du produit doit passer a ce pas du scenario.
 * Produits : 1 Flex, 2 Express, 3 Flex PME, 4 Express PME ; garanties et tests numerotes
 * comme dans CotationFlexTest. Les protections gardent d'un scenario a l'autre leurs montants,
 * carences et prestations : au premier scenario elles sont vides.
 */
public class InitialisationTestOk {
	public static int nbProduit;
	public static int nbGarantie;
	public static int nbTest;

	// RI_AC Flex [0]+[1]+[2] aux pas 1 a 15 : montant total, et montant hors carence de 120 jours
	private static final int RI_TOTAL[] = {0, 2000, 2000, 2000, 750, 300, 1500, 2000, 3000, 2000, 2000, 2000, 2000, 2000, 2000, 2000};
	private static final int RI_HORS_120[] = {0, 0, 2000, 2000, 750, 300, 1500, 2000, 3000, 2000, 1700, 1500, 1200, 500, 300, 0};

	public static void prop40Conj40(boolean testOk[][][]) {
		initialiser(testOk, 40, 50000, false, true);
	}

	public static void prop40Conj40Chom(boolean testOk[][][]) {
		initialiser(testOk, 40, 50000, true, false);
	}

	public static void prop40Conj40AO(boolean testOk[][][]) {
		// la categorie C n'interdit que IL_AC, IL_ML et FG, qui echouent deja
		initialiser(testOk, 40, 50000, false, false);
	}

	public static void prop16Conj16(boolean testOk[][][]) {
		initialiser(testOk, 16, 50000, false, false);
	}

	public static void prop60Conj60(boolean testOk[][][]) {
		initialiser(testOk, 60, 50000, false, false);
	}

	public static void prop75Conj75(boolean testOk[][][]) {
		initialiser(testOk, 75, 50000, false, false);
	}

	public static void prop40Conj40Sal20(boolean testOk[][][]) {
		initialiser(testOk, 40, 20000, false, false);
	}

	public static void prop40Conj40Sal90(boolean testOk[][][]) {
		initialiser(testOk, 40, 90000, false, false);
	}

	public static void prop40Conj40Sal150(boolean testOk[][][]) {
		initialiser(testOk, 40, 150000, false, false);
	}

	public static void prop60Conj20(boolean testOk[][][]) {
		initialiser(testOk, 60, 50000, false, false);
	}

	public static void prop20Conj60(boolean testOk[][][]) {
		initialiser(testOk, 20, 50000, false, false);
	}

	public static void prop40(boolean testOk[][][]) {
		// setCotation(cotProposant) laisse le conjoint dans "autreAssure" : le couple reste admis
		initialiser(testOk, 40, 50000, false, false);
	}

	// Seul le proposant est teste ; le conjoint ne compte qu'en couple ("C "), ou il reste dans les ages.
	// Echouent toujours : STML sans regime (getAgeMaxLimit), FG, IQ et VT Flex sans prime nivelee,
	// IL_AC et IL_ML sans indexation, DT avec STML, VO et SD Express sans regime, VT_EN et les
	// protections "F " et "M " sans nbEnfant (champs obligatoires).
	private static void initialiser(boolean testOk[][][], int age, int salaire, boolean chomage, boolean vides) {
		for (int i = 0; i < nbProduit; i++)
			for (int j = 0; j < nbGarantie; j++)
				for (int k = 0; k < nbTest; k++)
					testOk[i][j][k] = false;

		// Flex et Flex PME
		int renteMax = (salaire > 34500) ? 2000 : 1300;	// VerificateurDeRevenu, tableau RT
		for (int p = 1; p <= 3; p += 2) {
			testOk[p][1][1] = true;		// aucune garantie
			testOk[p][9][1] = true;		// DT individuelle, 16 a 99 ans
			// RI_AC : 16 a 69 ans avec prestation de 2 ans (201), multiple de 100 (51), carence,
			// prestation et montant obligatoires, total <= rente max (VAL_M01), et au chomage
			// total hors 120 jours <= 2000 - 1000 (VAL 02)
			for (int k = 1; k <= 15; k++)
				testOk[p][7][k] = age <= 69 && k != 4 && !(vides && k <= 3)
						&& RI_TOTAL[k] <= renteMax && !(chomage && RI_HORS_120[k] > 1000);
			// RI_ML avec RI_AC du pas 15 : jusqu'a 59 ans (64 en PME), carence pas plus courte
			// que RI_AC, soit 120 jours (VAL 14), total pas plus grand que RI_AC (VAL 21)
			boolean riml = testOk[p][7][15] && age <= ((p == 1) ? 59 : 64);
			testOk[p][8][1] = riml && !vides;
			testOk[p][8][15] = riml;
		}

		// Express et Express PME ; pas 1 : le montant du scenario precedent
		for (int p = 2; p <= 4; p += 2) {
			testOk[p][1][1] = true;		// aucune garantie
			// MR 16 a 59 ans, 5000 $ (2000 refuse)
			testOk[p][2][1] = age <= 59 && !vides;
			testOk[p][2][3] = age <= 59;
			// DA 16 a 79 ans, 25 000 a 500 000 $ par 25 000, pas plus de 25 000 $ apres 69 ans (202)
			testOk[p][4][1] = !vides;
			testOk[p][4][5] = age <= 69;
			testOk[p][4][6] = age <= 69;
			testOk[p][4][7] = true;
			// FA 16 a 69 ans, 5000 ou 10 000 $, individuelle ou couple
			testOk[p][5][1] = age <= 69 && !vides;
			testOk[p][5][3] = age <= 69;
			testOk[p][5][4] = age <= 69;
			testOk[p][5][5] = age <= 69;
			// ST_AC et RA 16 a 69 ans, individuelle ou couple (RA : 15 000 $ par defaut)
			for (int k = 1; k <= 3; k++) {
				testOk[p][6][k] = age <= 69;
				testOk[p][8][k] = age <= 69;
			}
			// PU 16 a 64 ans, 25 000 a 500 000 $ par 25 000
			testOk[p][7][1] = age <= 64 && !vides;
			testOk[p][7][5] = age <= 64;
			testOk[p][7][6] = age <= 64;
			// IQ 16 a 74 ans, 25 a 100 $ par 25
			testOk[p][9][1] = age <= 74 && !vides;
			testOk[p][9][2] = age <= 74;
			// RI_AC 16 a 64 ans, 100 a 1000 $ par 100, pas plus de 500 $ des 60 ans (205)
			testOk[p][10][1] = age <= 64 && !vides;
			testOk[p][10][4] = age < 60;
			testOk[p][10][5] = age <= 64;
			testOk[p][10][6] = age <= 64;
			// RI_ML 16 a 59 ans, pas plus que RI_AC (100 $, VAL 21)
			testOk[p][11][1] = age <= 59 && !vides;
			testOk[p][11][6] = age <= 59;
			// VT 40 a 79 ans, 2000 a 20 000 $ par 1000, 6000 $ de 65 a 70 ans, 2000 $ apres (206, 207)
			testOk[p][13][1] = age >= 40 && !vides;
			testOk[p][13][4] = age >= 40 && age < 65;
			testOk[p][13][5] = age >= 40 && age < 65;
			testOk[p][13][6] = age >= 40;
		}
	}
}
