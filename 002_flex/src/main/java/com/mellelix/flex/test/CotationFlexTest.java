/*
 * Validates four insurance products against a series of client profiles and checks each outcome
 * against a table of expected results. commencerTests fills in the proposant and conjoint of an
 * individual cotation for each profile. It passes the boolean table testOk to the matching
 * InitialisationTestOk method, then calls testerCotation, which copies both persons onto a second
 * PME cotation and runs the four product testers in turn. Each tester switches guarantees on and
 * changes amounts, waiting periods, benefit codes or protection type one step at a time. After
 * every step it calls test(), which runs validateAll and fails when success or exception disagrees
 * with testOk[noProduit][noGarantie][noTest].
 */
package com.mellelix.flex.test;

import com.mellelix.flex.business.commun.cotation.CotationPersonnelle;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.business.produit.express.ProduitExpress;
import com.mellelix.flex.business.produit.expresspme.ProduitExpressPME;
import com.mellelix.flex.business.produit.flex.ProduitFlex;
import com.mellelix.flex.business.produit.flexpme.ProduitFlexPME;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;

import junit.framework.TestCase;

/**
 * JUnit 3 test case. testCotation is the only public no-argument method whose name starts with
 * test, so a runner executes every scenario as one test, and the first unexpected result stops all
 * the rest.
 */
public class CotationFlexTest extends TestCase {
	private final boolean SHOW_ALL = true;
	/**
	 * Bound for the product index. Products are numbered 1 to 4, so index 0 is never used, and a
	 * fifth product number would need this bound raised.
	 */
	private final int MAX_PRODUIT = 5;
	/**
	 * Bound for the guarantee index. The Express testers go up to 14, the highest index this
	 * allows, so a fifteenth guarantee block would throw ArrayIndexOutOfBoundsException inside
	 * test().
	 */
	private final int MAX_GARANTIE = 15;
	/**
	 * Bound for the step index. The longest blocks reach step 15, so steps up to 19 still fit.
	 */
	private final int MAX_TEST = 20;
	/**
	 * Expected outcomes, indexed [noProduit][noGarantie][noTest]. True means validateAll must
	 * return normally; false means it must throw. Java starts every cell at false. The same array
	 * object goes to every InitialisationTestOk scenario call, so a cell that a call does not
	 * write keeps the value it had before.
	 */
	private boolean testOk[][][] = new boolean[MAX_PRODUIT][MAX_GARANTIE][MAX_TEST];
	/**
	 * Current product number, read by test() and errorMsg(). Each tester sets it before its first
	 * test(): 1 Flex, 2 Express, 3 Flex PME, 4 Express PME.
	 */
	private int noProduit = 0;
	/**
	 * Current guarantee block within the product. Block 1 is always the product before the tester
	 * switches any guarantee on.
	 */
	private int noGarantie = 0;
	/**
	 * Step within the current block. Every block restarts it at 1, so the same step number means
	 * different changes in different blocks.
	 */
	private int noTest = 0;
	/**
	 * Person described in failure messages. Each tester sets it to the proposant of the cotation
	 * it receives before calling test(), because errorMsg dereferences it without a null check.
	 */
	private Renseignement personneActive = null;
	/**
	 * Second cotation, built once per test instance and reused by every scenario. testerCotation
	 * copies the individual persons into it before the PME products are validated, so PME and
	 * non-PME products see the same profile.
	 */
	private Cotation cotationPME = CotationFactory.getInstance().createCotationPME();
	
	
  	/**
  	 * Passes the name to TestCase, which JUnit 3 uses as the test name. main passes the name test.
  	 */
  	public CotationFlexTest(String fileName) {
      super(fileName);
    }
    
	/**
	 * Runs all scenarios without a JUnit runner. A mismatch raises AssertionFailedError from
	 * fail(); nothing catches it, so main ends at the first failing step.
	 */
	public static void main(String[] args) {
		new CotationFlexTest("test").testCotation();		
	}

	/**
	 * Single entry point for JUnit. All scenarios run inside this one test method.
	 */
	public void testCotation() {
		this.commencerTests();
	}

	/**
	 * Compares expectations, not validation results. For each [garantie][test] cell it traces a
	 * line when Express (product 2) and Express PME (product 4) expect different outcomes. It
	 * scans every index, including the unused 0 rows. For example, if testOk[2][3][4] is true and
	 * testOk[4][3][4] is false, it traces testOk[{2,4}][3][4]. The result depends on whichever
	 * scenario last wrote testOk.
	 */
	public void comparerExpressEtExpressPME() {
  		// Compare les produits {EXPRESS, EXPRESS_PME}
  		//--------------------------------------------  	
  		for (int j=0; j<MAX_GARANTIE; j++)
  			for (int k=0; k<MAX_TEST; k++)
  				if (this.testOk[2][j][k]!=this.testOk[4][j][k])
						Debug.trace(this.getClass(), "testOk["+"{2,4}"+"]["+j+"]["+k+"]");
	}

	/**
	 * Same comparison for Flex (product 1) and Flex PME (product 3). It works because both testers
	 * number their blocks and steps identically.
	 */
	public void comparerFlexEtFlexPME() {
  		// Compare les produits {FLEX, FLEX_PME}
  		//--------------------------------------------  	
  		for (int j=0; j<MAX_GARANTIE; j++)
  			for (int k=0; k<MAX_TEST; k++)
  				if (this.testOk[1][j][k]!=this.testOk[3][j][k])
						Debug.trace(this.getClass(), "testOk["+"{1,3}"+"]["+j+"]["+k+"]");
	}

	/**
	 * Compares nothing. It appends " ... Fin" to the scenario label and traces it, so prop40Conj40
	 * becomes "prop40Conj40 ... Fin". The trace is reached only if no step of that scenario
	 * failed, because fail() throws past it.
	 */
	public void comparer(String msg) {
		msg += " ... Fin";
		Debug.trace(this.getClass(), msg);
	}

	/**
	 * Runs twelve client scenarios in a fixed order against one individual cotation. Each scenario
	 * follows the same order: set both persons, load expectations into testOk, run testerCotation,
	 * trace the label. The expectations must be loaded before testerCotation, because test() reads
	 * testOk during the run.
	 */
	public void commencerTests() {
		Debug.trace(this.getClass(), "Debut");

		// Initialise le tableau des tests qui doivent etre ok
		InitialisationTestOk.nbProduit = MAX_PRODUIT;
		// These sizes equal the testOk array bounds and are assigned before the first
		// InitialisationTestOk scenario call below.
		InitialisationTestOk.nbGarantie = MAX_GARANTIE;
		InitialisationTestOk.nbTest = MAX_TEST;

		// Creer une etude individuelle et acceder aux personnes
		Cotation cotation = CotationFactory.getInstance().createCotationIndividuelle();
		// Kept so that the last scenario can hand the proposant's cotation to setCotation.
		CotationPersonnelle cotProposant = (CotationPersonnelle)
						cotation.getCotation(TypeAssure.getCode("proposant"));
		// Fetched once and reused by every scenario. Each scenario sets age, salary, category and
		// unemployment on both persons, so none of these fields keeps a value from the scenario
		// before.
		Renseignement proposant = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
		Renseignement conjoint = cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure();
			  			
		// Scenario label. It matches the name of the InitialisationTestOk method called for the
		// same scenario, for example prop40Conj40.
		String msg;

		// Baseline profile: both persons aged 40, salary 50000, category " A", not unemployed.
		// Most later scenarios change one of these dimensions for both persons.
		msg = "prop40Conj40";
		proposant.setAge(40);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(40);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		// Expectations for this profile go into testOk here, before testerCotation reads them
		// through test().
		InitialisationTestOk.prop40Conj40(testOk);
		testerCotation(cotation);
		comparer(msg);

		// Same as the baseline, except that both persons are flagged unemployed.
		msg = "prop40Conj40Chom";
		proposant.setAge(40);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(true);
		conjoint.setAge(40);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(true);
		InitialisationTestOk.prop40Conj40Chom(testOk);
		testerCotation(cotation);
		comparer(msg);


		// Only the category changes, from " A" to " C". The string is passed exactly as written,
		// leading space included.
		msg = "prop40Conj40AO";
		proposant.setAge(40);
		proposant.setSalaire(50000);
		proposant.setCategorie(" C");
		proposant.setChomage(false);
		conjoint.setAge(40);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" C");
		conjoint.setChomage(false);
		InitialisationTestOk.prop40Conj40AO(testOk);
		testerCotation(cotation);
		comparer(msg);

		// Age sweep: both persons are set to 16 here, then to 60 and 75 in the next two scenarios,
		// with the other fields at baseline.
		msg = "prop16Conj16";
		proposant.setAge(16);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(16);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop16Conj16(testOk);
		testerCotation(cotation);
		comparer(msg);

		msg = "prop60Conj60";
		proposant.setAge(60);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(60);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop60Conj60(testOk);
		testerCotation(cotation);
		comparer(msg);

		msg = "prop75Conj75";
		proposant.setAge(75);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(75);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop75Conj75(testOk);
		testerCotation(cotation);
		comparer(msg);

		// Salary sweep for both persons: 20000 here, then 90000 and 150000.
		msg = "prop40Conj40Sal20";
		proposant.setAge(40);
		proposant.setSalaire(20000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(40);
		conjoint.setSalaire(20000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop40Conj40Sal20(testOk);
		testerCotation(cotation);
		comparer(msg);

		msg = "prop40Conj40Sal90";
		proposant.setAge(40);
		proposant.setSalaire(90000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(40);
		conjoint.setSalaire(90000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop40Conj40Sal90(testOk);
		testerCotation(cotation);
		comparer(msg);

		msg = "prop40Conj40Sal150";
		proposant.setAge(40);
		proposant.setSalaire(150000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(40);
		conjoint.setSalaire(150000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop40Conj40Sal150(testOk);
		testerCotation(cotation);
		comparer(msg);

		// The two persons get different ages, proposant 60 and conjoint 20. The next scenario
		// swaps them.
		msg = "prop60Conj20";
		proposant.setAge(60);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(20);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop60Conj20(testOk);
		testerCotation(cotation);
		comparer(msg);

		msg = "prop20Conj60";
		proposant.setAge(20);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		conjoint.setAge(60);
		conjoint.setSalaire(50000);
		conjoint.setCategorie(" A");
		conjoint.setChomage(false);
		InitialisationTestOk.prop20Conj60(testOk);
		testerCotation(cotation);
		comparer(msg);

		// Le proposant seul
		msg = "prop40";
		// Only the proposant's fields are set for this scenario. The conjoint keeps the
		// prop20Conj60 values (age 60, salary 50000, category " A", not unemployed), and
		// testerCotation still copies it to the PME cotation.
		cotation.setCotation(cotProposant);
		proposant.setAge(40);
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		proposant.setChomage(false);
		// Loads the expectations for the proposant-only case before the run below.
		InitialisationTestOk.prop40(testOk);
		testerCotation(cotation);
		comparer(msg);

		Debug.trace(this.getClass(), "Fin");
		return;
	}
	
	/**
	 * Runs one scenario across the four products. Only the proposant's products are validated; the
	 * conjoint's never are. The order of the four calls sets noProduit to 1, 2, 3 and 4 in turn,
	 * and each tester overwrites personneActive.
	 */
	private void testerCotation(Cotation cotation) {
		
		CotationPersonnelle cotProposant = (CotationPersonnelle)
						cotation.getCotation(TypeAssure.getCode("proposant"));
		// Les produits PME sont sur une cotation PME, dont les personnes prennent les memes valeurs
		CotationPersonnelle cotProposantPME = (CotationPersonnelle)
						cotationPME.getCotation(TypeAssure.getCode("proposant"));
		// Copies both persons onto the PME cotation with apply. This must happen before
		// testerProduitFlexPME and testerProduitExpressPME run; otherwise the PME persons would
		// not carry the profile just set in commencerTests.
		cotProposantPME.getPersonneAssure().apply(cotProposant.getPersonneAssure());
		cotationPME.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().
			apply(cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure());
		
		// Flex and Express take their products from the individual proposant; Flex PME and Express
		// PME take theirs from the PME proposant.
		testerProduitFlex(cotProposant);
		testerProduitExpress(cotProposant);
		testerProduitFlexPME(cotProposantPME);
		testerProduitExpressPME(cotProposantPME);
	}

	
	
	// Valide le produit et signale tout resultat contraire a testOk
	//-----------------------------
	private void test(Produit produit) {
		// Two of the four combinations fail: a normal return when the cell is false, and an
		// Exception when the cell is true. fail() throws AssertionFailedError, which is an Error,
		// not an Exception. The catch below therefore does not swallow a failure raised inside the
		// try, and the run stops there. Example: with testOk[1][2][3] false, if validateAll
		// returns normally, the test fails with "Erreur: Test 1.2.3 - ...".
		try {
			// validateAll signals refusal by throwing. Any Exception counts as a refusal,
			// including a NullPointerException from the product code. Its toString is appended to
			// the failure message when the cell expected success.
			produit.validateAll();
			// la validation du produit a fonctionne
			if (!testOk[noProduit][noGarantie][noTest]) {
				// le test etait sense echouer mais n'a pas plante                                                            
				fail(errorMsg());
			}
		} catch (Exception e) {
			// le test a plante
			if (testOk[noProduit][noGarantie][noTest]) {
				// le test planta et n'etait pas prevu de planter             
				fail(errorMsg() + e);
			}
		}
	}	

	/**
	 * Builds the failure text from the three indexes, the fields of personneActive and the
	 * expected value. For example, Flex block 4 step 3 gives "Erreur: Test 1.4.3 - " followed by
	 * the person's type code, age, annual salary, category and unemployment flag.
	 */
	private String errorMsg() {
		String msg = "Erreur: ";
		msg += "Test "+noProduit+"."+noGarantie+"."+noTest;
		msg += " - ";
		msg += TypeAssure.getCode(personneActive.getTypeAssure())+" ";
		msg += "Age:"+personneActive.getAge()+" ";
		msg += "Salaire:"+personneActive.getSalaireAnnuel()+" ";
		msg += "Categorie:"+personneActive.getCategorie()+" ";
		msg += "Chomage:"+personneActive.isChomage()+" ";
		msg += "Info: ";
		// The text states the expected outcome, not the observed one. "Devrait fonctionner"
		// therefore means validation threw although the cell expected success.
		msg += testOk[noProduit][noGarantie][noTest]?"Devrait fonctionner":"Ne devrait pas fonctionner";
		return msg;
	}

	/**
	 * Stores the protection type as the typeProtection entry in the product's complementary info
	 * map. The entry stays for every later guarantee block of the same product until overwritten,
	 * which is why most blocks put back "I " when they finish.
	 */
	private void setTypeProtection(Produit produit, String typeProtection) {
		produit.getInfoCotation().
			getInfoComplementaire().
			put("typeProtection",typeProtection);
	}
		
	/**
	 * Flex, product 1. It validates the bare product, then runs nine guarantee blocks numbered 2
	 * to 10. Each block switches its protection on, changes one setting per step with a test()
	 * after each, and switches the protection off again. The exceptions are IL_AC and RI_AC, which
	 * stay on during IL_ML and RI_ML, and STML, which is reused by the DT block.
	 */
	private void testerProduitFlex(CotationPersonnelle cotation) {
		Protection protection = null;
		Protection protection1 = null;
		Protection protection2 = null;
		Protection protection3 = null;
		Protection protectionTemp1 = null;
		Protection protectionTemp2 = null;
		Protection protectionTemp3 = null;

		ProduitFlex produit =
			(ProduitFlex)cotation.getProduit(TypeProduit.getCode("flex"));
		// Must be set before the first test(), so that any failure message describes the proposant
		// of this cotation.
		this.personneActive = cotation.getPersonneAssure();

		// Produit sans garantie
		noProduit = 1;
		// Block 1, step 1: the product as obtained, before this method switches any guarantee on.
		noGarantie = 1;
		noTest = 1;
		test(produit);


		// Garantie STML
		//----------------------------------------------
		noGarantie = 2;
		// The protection is held in a local so that the steps below change the guarantee in place
		// on the same product object.
		protection = produit.getGarantie(TypeGarantie.getCode("STML")).getProtection();
			
		noTest = 1;
		// Step 1 checks STML switched on with its existing settings. Steps 2 and 3 set
		// co-insurance to 25, then 100. Steps 4 to 7 try the protection types in the order I, F,
		// C, M.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setCOAssurance(25);
		test(produit);
		noTest = 3;
		protection.setCOAssurance(100);
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 7;
		setTypeProtection(produit, "M ");
		test(produit);
		// Puts back "I " before STML is switched off, so that the following Flex blocks do not
		// inherit "M ".
		setTypeProtection(produit, "I ");
		protection.setSet(false);

		
		// Garantie FG
		//----------------------------------------------
		noGarantie = 3;
		protection = produit.getGarantie(TypeGarantie.getCode("FG")).getProtection();
		
		noTest = 1;
		protection.setSet(true);
		test(produit);
		noTest = 2;
		// The waiting period " 30" is set once here. Steps 3 to 8 then try amounts 100, 7000, 350,
		// 300, 6000 and 3000, each on top of the settings before it.
		protection.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection.setMTAssurance(100);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(7000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(350);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(300);
		test(produit);
		noTest = 7;
		protection.setMTAssurance(6000);
		test(produit);
		noTest = 8;
		protection.setMTAssurance(3000);
		test(produit);
		protection.setSet(false);
		
		// Garanties IL_AC [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 4;
		// Three IL_AC instances, fetched by index 0, 1 and 2. Every step below changes all three
		// before a single test(), so the product validates them together.
		protection1 = produit.getGarantie(TypeGarantie.getCode("IL_AC"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("IL_AC"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("IL_AC"), 2).getProtection();
		
		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		// Benefit code " 2" is set on all three instances at step 3 and not changed again in this
		// block.
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		// Steps 4 to 8 give all three instances the same amount: 250, 100, 1000, 2000, 3000.
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);
		noTest = 7;
		protection1.setMTAssurance(2000);
		protection2.setMTAssurance(2000);
		protection3.setMTAssurance(2000);
		test(produit);
		noTest = 8;
		protection1.setMTAssurance(3000);
		protection2.setMTAssurance(3000);
		protection3.setMTAssurance(3000);
		test(produit);
		noTest = 9;
		// Step 9 gives unequal amounts, 1500, 1000 and 300. They stay in place for the
		// waiting-period steps that follow.
		protection1.setMTAssurance(1500);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		// Steps 10 to 15 change only the waiting periods, each instance " 30" or "120": 30/30/120,
		// 30/120/30, 30/120/120, 120/30/120, 120/120/30, then 120 on all three.
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		// Les garanties IL_AC restent actives pendant les tests IL_ML
		protectionTemp1 = protection1;
		// Only references are saved. IL_AC stays on with its step 15 settings, all waiting periods
		// "120", while every IL_ML step runs.
		protectionTemp2 = protection2;
		protectionTemp3 = protection3;
		
		// Garanties IL_ML [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 5;
		// The same locals now point at the three IL_ML instances. The IL_AC instances can be
		// reached only through protectionTemp1 to 3.
		protection1 = produit.getGarantie(TypeGarantie.getCode("IL_ML"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("IL_ML"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("IL_ML"), 2).getProtection();

		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		// Same step sequence as the IL_AC block, so a given step number makes the same change in
		// both blocks; only the guarantee and the block number differ.
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);	
		noTest = 7;
		protection1.setMTAssurance(2000);
		protection2.setMTAssurance(2000);
		protection3.setMTAssurance(2000);
		test(produit);	
		noTest = 8;
		protection1.setMTAssurance(3000);
		protection2.setMTAssurance(3000);
		protection3.setMTAssurance(3000);
		test(produit);
		noTest = 9;
		protection1.setMTAssurance(1500);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		// The IL_ML instances and the saved IL_AC instances are both switched off here, so the IQ
		// block starts without either.
		protection1.setSet(false);
		protection2.setSet(false);
		protection3.setSet(false);
		protectionTemp1.setSet(false);
		protectionTemp2.setSet(false);
		protectionTemp3.setSet(false);


		// Garantie IQ
		//----------------------------------------------
		noGarantie = 6;
		protection = produit.getGarantie(TypeGarantie.getCode("IQ")).getProtection();
		
		noTest = 1;
		// Step 2 sets amount 100. Steps 3 to 6 then try the protection types I, F, C, M with that
		// amount.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(100);
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		

		// Garanties RI_AC [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 7;
		// RI_AC follows the shape of IL_AC with other amounts: 250, 100 and 500 on all three, then
		// 800/600/600 at step 7 and 1000 at step 8.
		protection1 = produit.getGarantie(TypeGarantie.getCode("RI_AC"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("RI_AC"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("RI_AC"), 2).getProtection();
		
		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(500);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(500);
		test(produit);
		noTest = 7;
		protection1.setMTAssurance(800);
		protection2.setMTAssurance(600);
		protection3.setMTAssurance(600);
		test(produit);
		noTest = 8;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);
		noTest = 9;
		// Unequal amounts 1200, 500 and 300 stay in place for the waiting-period combinations at
		// steps 10 to 15.
		protection1.setMTAssurance(1200);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		// Les garanties RI_AC restent actives pendant les tests RI_ML
		protectionTemp1 = protection1;
		// RI_AC stays on during the RI_ML block with its step 15 settings, the same pairing as
		// IL_AC with IL_ML.
		protectionTemp2 = protection2;
		protectionTemp3 = protection3;
		
		
		// Garanties RI_ML [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 8;
		// RI_ML runs the same amounts and waiting periods as RI_AC, step for step.
		protection1 = produit.getGarantie(TypeGarantie.getCode("RI_ML"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("RI_ML"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("RI_ML"), 2).getProtection();
		
		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(500);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(500);
		test(produit);
		noTest = 7;
		protection1.setMTAssurance(800);
		protection2.setMTAssurance(600);
		protection3.setMTAssurance(600);
		test(produit);
		noTest = 8;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);
		noTest = 9;
		// Step 9 again leaves unequal amounts, so steps 10 to 15 combine mixed amounts with mixed
		// waiting periods.
		protection1.setMTAssurance(1200);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		protection1.setSet(false);
		protection2.setSet(false);
		protection3.setSet(false);
		
		// The saved RI_AC instances are switched off only after every RI_ML step has run.
		protectionTemp1.setSet(false);
		protectionTemp2.setSet(false);
		protectionTemp3.setSet(false);
		
		// Garantie DT
		//----------------------------------------------
		noGarantie = 9;
		protection = produit.getGarantie(TypeGarantie.getCode("DT")).getProtection();
		
		noTest = 1;
		// Step 1 validates DT alone. Step 2 switches STML on as well, and steps 3 to 6 vary the
		// protection type with both guarantees active.
		protection.setSet(true);
		test(produit);
		// DT avec STML
		noTest = 2;
		produit.getGarantie(TypeGarantie.getCode("STML")).getProtection().setSet(true);
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "M ");
		test(produit);
		// Unlike most blocks, this one does not put typeProtection back, so the VT steps run with
		// "M " still stored.
		protection.setSet(false);
		// STML is switched off through the product, because no local variable holds it in this
		// block.
		produit.getGarantie(TypeGarantie.getCode("STML")).getProtection().
			setSet(false);
			

		// Garantie VT
		//----------------------------------------------
		noGarantie = 10;
		protection = produit.getGarantie(TypeGarantie.getCode("VT")).getProtection();
		
		noTest = 1;
		// Amounts are tried in this order: 1000, 1500000, 5500, 5000, 1000000, 100000. Each result
		// is checked against testOk[1][10][step].
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(1500000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(5500);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(5000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(1000000);
		test(produit);
		noTest = 7;
		protection.setMTAssurance(100000);
		test(produit);
		protection.setSet(false);
	}
		

	/**
	 * Express, product 2. It validates the bare product, then runs thirteen blocks numbered 2 to
	 * 14. Each block uses a single protection fetched without an instance index. Block 14 is the
	 * highest guarantee index testOk allows.
	 */
	private void testerProduitExpress(CotationPersonnelle cotation) {
		Protection protection = null;
		Protection protectionTemp = null;
		ProduitExpress produit =
			(ProduitExpress)cotation.getProduit(TypeProduit.getCode("express"));
		// Same proposant object as testerProduitFlex, reassigned here because this method can also
		// run on its own.
		this.personneActive = cotation.getPersonneAssure();

		// Produit sans garantie
		noProduit = 2;
		noGarantie = 1;
		noTest = 1;
		test(produit);

		
		// Garantie MR
		//----------------------------------------------
		noGarantie = 2;
		protection = produit.getGarantie(TypeGarantie.getCode("MR")).getProtection();
			
		noTest = 1;
		// MR: switched on, then amounts 2000 and 5000.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(2000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(5000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie VO
		//----------------------------------------------
		noGarantie = 3;
		protection = produit.getGarantie(TypeGarantie.getCode("VO")).getProtection();
			
		noTest = 1;
		// VO tries the protection types in the order I, C, F, M, not the I, F, C, M order used by
		// Flex.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		
		
		// Garantie DA
		//----------------------------------------------
		noGarantie = 4;
		protection = produit.getGarantie(TypeGarantie.getCode("DA")).getProtection();
			
		noTest = 1;
		// DA amounts in order: 20000, 525000, 40000, 500000, 250000, 25000.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(20000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(525000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(40000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(250000);
		test(produit);
		noTest = 7;
		protection.setMTAssurance(25000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie FA
		//----------------------------------------------
		noGarantie = 5;
		protection = produit.getGarantie(TypeGarantie.getCode("FA")).getProtection();
			
		noTest = 1;
		// FA changes its amount twice, to 2000 then 5000, then tries the four protection types
		// with the last amount in place.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(2000);
		test(produit);	
		noTest = 3; 
		protection.setMTAssurance(5000);
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 7;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		
		
		// Garantie ST_AC
		//----------------------------------------------
		noGarantie = 6;
		protection = produit.getGarantie(TypeGarantie.getCode("ST_AC")).getProtection();
			
		noTest =  1;
		// ST_AC has no amount steps; only the protection type changes.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		

		// Garantie PU
		//----------------------------------------------
		noGarantie = 7;
		protection = produit.getGarantie(TypeGarantie.getCode("PU")).getProtection();
			
		noTest = 1;
		// PU amounts in order: 20000, 520000, 40000, 500000, 25000.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(20000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(520000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(40000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(25000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie RA
		//----------------------------------------------
		noGarantie = 8;
		protection = produit.getGarantie(TypeGarantie.getCode("RA")).getProtection();
			
		noTest = 1;
		// RA, like ST_AC, varies only the protection type, then restores "I ".
		protection.setSet(true);
		test(produit);
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);

		// Garantie IQ
		//----------------------------------------------
		noGarantie = 9;
		protection = produit.getGarantie(TypeGarantie.getCode("IQ")).getProtection();
		
		noTest = 1;
		// Unlike Flex IQ, this block sets amount 100 and has no protection-type steps.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(100);
		test(produit);
		protection.setSet(false);
		

		// Garantie RI_AC
		//----------------------------------------------
		noGarantie = 10;
		// Single RI_AC instance. Amounts are tried in order: 50, 1100, 1000, 500, 100.
		protection = produit.getGarantie(TypeGarantie.getCode("RI_AC")).getProtection();
		noTest = 1;
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(50);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(1100);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(100);
		test(produit);
		
		// La garantie RI_AC reste active pendant les tests RI_ML
		protectionTemp = protection;
		
		// Garantie RI_ML
		//----------------------------------------------
		noGarantie = 11;
		// RI_ML runs the same five amounts while the RI_AC saved above is still on, with amount
		// 100.
		protection = produit.getGarantie(TypeGarantie.getCode("RI_ML")).getProtection();
		
		noTest = 1;
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(50);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(1100);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(100);
		test(produit);
		protection.setSet(false);
		// RI_AC is switched off only after RI_ML finishes, so the SD block starts without either.
		protectionTemp.setSet(false);
		
		
		// Garantie SD
		//----------------------------------------------
		noGarantie = 12;
		protection = produit.getGarantie(TypeGarantie.getCode("SD")).getProtection();
			
		noTest = 1;
		// SD varies only the protection type and puts back "I " at the end.
		protection.setSet(true); 
		test(produit);		
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		

		// Garantie VT
		//----------------------------------------------
		noGarantie = 13;
		protection = produit.getGarantie(TypeGarantie.getCode("VT")).getProtection();
			
		noTest = 1;
		// VT amounts here are 1000, 21000, 20000, 6000 and 2000, not the Flex VT series.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(21000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(20000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(6000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(2000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie VT_EN
		//----------------------------------------------
		noGarantie = 14;
		protection = produit.getGarantie(TypeGarantie.getCode("VT_EN")).getProtection();
			
		noTest = 1;
		// VT_EN amounts in order: 2000, 27500, 25000, 10000, 2500. This is the last block, at the
		// highest guarantee index.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(2000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(27500);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(25000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(10000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(2500);
		test(produit);
		// After this line the product has no guarantee from this method still on, and
		// typeProtection holds "I " from the SD block.
		protection.setSet(false);
}

	/**
	 * Flex PME, product 3, run on the PME cotation's proposant. Its blocks and steps match
	 * testerProduitFlex one for one, so testOk[1] and testOk[3] describe the same changes at the
	 * same indexes, which comparerFlexEtFlexPME depends on.
	 */
	private void testerProduitFlexPME(CotationPersonnelle cotation) {
		Protection protection = null;
		Protection protection1 = null;
		Protection protection2 = null;
		Protection protection3 = null;
		Protection protectionTemp1 = null;
		Protection protectionTemp2 = null;
		Protection protectionTemp3 = null;

		ProduitFlexPME produit =
			(ProduitFlexPME)cotation.getProduit(TypeProduit.getCode("flex_pme"));
		// The PME proposant holds the values copied by apply in testerCotation, so the failure
		// text shows the same profile as for Flex.
		this.personneActive = cotation.getPersonneAssure();


		// Produit sans garantie
		noProduit	= 3;
		noGarantie = 1;
		noTest = 1;
		// Bare PME product, checked against testOk[3][1][1].
		test(produit);

		
		// Garantie STML
		//----------------------------------------------
		noGarantie = 2;
		protection = produit.getGarantie(TypeGarantie.getCode("STML")).getProtection();
			
		noTest = 1;
		// STML on, co-insurance 25 then 100, then the types I, F, C, M, with "I " restored
		// afterwards.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setCOAssurance(25);
		test(produit);
		noTest = 3;
		protection.setCOAssurance(100);
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 7;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);

		
		// Garantie FG
		//----------------------------------------------
		noGarantie = 3;
		protection = produit.getGarantie(TypeGarantie.getCode("FG")).getProtection();
		
		noTest = 1;
		protection.setSet(true);
		test(produit);
		noTest = 2;
		// One waiting period, then six amounts in the same order as the Flex FG block.
		protection.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection.setMTAssurance(100);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(7000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(350);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(300);
		test(produit);
		noTest = 7;
		protection.setMTAssurance(6000);
		test(produit);
		noTest = 8;
		protection.setMTAssurance(3000);
		test(produit);
		protection.setSet(false);
		
		// Garanties IL_AC [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 4;
		// The three IL_AC instances by index. As in Flex, every step updates all three before
		// validating.
		protection1 = produit.getGarantie(TypeGarantie.getCode("IL_AC"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("IL_AC"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("IL_AC"), 2).getProtection();
		
		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);
		noTest = 7;
		protection1.setMTAssurance(2000);
		protection2.setMTAssurance(2000);
		protection3.setMTAssurance(2000);
		test(produit);
		noTest = 8;
		protection1.setMTAssurance(3000);
		protection2.setMTAssurance(3000);
		protection3.setMTAssurance(3000);
		test(produit);
		noTest = 9;
		// Unequal amounts set at step 9 remain for the waiting-period combinations at steps 10 to
		// 15.
		protection1.setMTAssurance(1500);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		// Les garanties IL_AC restent actives pendant les tests IL_ML
		protectionTemp1 = protection1;
		protectionTemp2 = protection2;
		protectionTemp3 = protection3;
		
		// Garanties IL_ML [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 5;
		// Locals are reused for IL_ML; IL_AC is now reached only through the temporaries.
		protection1 = produit.getGarantie(TypeGarantie.getCode("IL_ML"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("IL_ML"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("IL_ML"), 2).getProtection();

		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);	
		noTest = 7;
		protection1.setMTAssurance(2000);
		protection2.setMTAssurance(2000);
		protection3.setMTAssurance(2000);
		test(produit);	
		noTest = 8;
		protection1.setMTAssurance(3000);
		protection2.setMTAssurance(3000);
		protection3.setMTAssurance(3000);
		test(produit);
		noTest = 9;
		protection1.setMTAssurance(1500);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		protection1.setSet(false);
		protection2.setSet(false);
		protection3.setSet(false);
		// The saved IL_AC instances are switched off with IL_ML, so IQ runs without them.
		protectionTemp1.setSet(false);
		protectionTemp2.setSet(false);
		protectionTemp3.setSet(false);


		// Garantie IQ
		//----------------------------------------------
		noGarantie = 6;
		protection = produit.getGarantie(TypeGarantie.getCode("IQ")).getProtection();
		
		noTest = 1;
		// IQ on, amount 100, then the four protection types with "I " restored afterwards.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(100);
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		

		// Garanties RI_AC [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 7;
		// RI_AC amounts follow the Flex RI_AC series, ending with 1200/500/300 for the
		// waiting-period steps.
		protection1 = produit.getGarantie(TypeGarantie.getCode("RI_AC"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("RI_AC"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("RI_AC"), 2).getProtection();
		
		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(500);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(500);
		test(produit);
		noTest = 7;
		protection1.setMTAssurance(800);
		protection2.setMTAssurance(600);
		protection3.setMTAssurance(600);
		test(produit);
		noTest = 8;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);
		noTest = 9;
		protection1.setMTAssurance(1200);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		// Les garanties RI_AC restent actives pendant les tests RI_ML
		protectionTemp1 = protection1;
		protectionTemp2 = protection2;
		protectionTemp3 = protection3;
		
		
		// Garanties RI_ML [0], [1] et [2]
		//----------------------------------------------
		noGarantie = 8;
		// RI_ML repeats the RI_AC step sequence on the three RI_ML instances.
		protection1 = produit.getGarantie(TypeGarantie.getCode("RI_ML"), 0).getProtection();
		protection2 = produit.getGarantie(TypeGarantie.getCode("RI_ML"), 1).getProtection();
		protection3 = produit.getGarantie(TypeGarantie.getCode("RI_ML"), 2).getProtection();
		
		noTest = 1;
		protection1.setSet(true);
		protection2.setSet(true);
		protection3.setSet(true);
		test(produit);
		noTest = 2;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 3;
		protection1.setPrestation(" 2");
		protection2.setPrestation(" 2");
		protection3.setPrestation(" 2");
		test(produit);
		noTest = 4;
		protection1.setMTAssurance(250);
		protection2.setMTAssurance(250);
		protection3.setMTAssurance(250);
		test(produit);
		noTest = 5;
		protection1.setMTAssurance(100);
		protection2.setMTAssurance(100);
		protection3.setMTAssurance(100);
		test(produit);
		noTest = 6;
		protection1.setMTAssurance(500);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(500);
		test(produit);
		noTest = 7;
		protection1.setMTAssurance(800);
		protection2.setMTAssurance(600);
		protection3.setMTAssurance(600);
		test(produit);
		noTest = 8;
		protection1.setMTAssurance(1000);
		protection2.setMTAssurance(1000);
		protection3.setMTAssurance(1000);
		test(produit);
		noTest = 9;
		protection1.setMTAssurance(1200);
		protection2.setMTAssurance(500);
		protection3.setMTAssurance(300);
		test(produit);
		noTest = 10;
		protection1.setCarence(" 30");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 11;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 12;
		protection1.setCarence(" 30");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		noTest = 13;
		protection1.setCarence("120");
		protection2.setCarence(" 30");
		protection3.setCarence("120");
		test(produit);
		noTest = 14;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence(" 30");
		test(produit);
		noTest = 15;
		protection1.setCarence("120");
		protection2.setCarence("120");
		protection3.setCarence("120");
		test(produit);
		protection1.setSet(false);
		protection2.setSet(false);
		protection3.setSet(false);
		
		// The saved RI_AC instances are switched off after the last RI_ML step.
		protectionTemp1.setSet(false);
		protectionTemp2.setSet(false);
		protectionTemp3.setSet(false);
		
		// Garantie DT
		//----------------------------------------------
		noGarantie = 9;
		protection = produit.getGarantie(TypeGarantie.getCode("DT")).getProtection();
		
		noTest = 1;
		// DT alone first, then with STML switched on for steps 2 to 6.
		protection.setSet(true);
		test(produit);
		// DT avec STML
		noTest = 2;
		produit.getGarantie(TypeGarantie.getCode("STML")).getProtection().setSet(true);
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "M ");
		test(produit);
		// typeProtection is left at "M ", as in the Flex DT block, so VT runs with that value
		// stored.
		protection.setSet(false);
		produit.getGarantie(TypeGarantie.getCode("STML")).getProtection().
			setSet(false);
			

		// Garantie VT
		//----------------------------------------------
		noGarantie = 10;
		protection = produit.getGarantie(TypeGarantie.getCode("VT")).getProtection();
		
		noTest = 1;
		// Same VT amounts as Flex, checked against testOk[3][10][step].
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(1500000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(5500);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(5000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(1000000);
		test(produit);
		noTest = 7;
		protection.setMTAssurance(100000);
		test(produit);
		protection.setSet(false);
	}
	


	/**
	 * Express PME, product 4. Its blocks and steps match testerProduitExpress, so testOk[2] and
	 * testOk[4] share their indexes, which comparerExpressEtExpressPME uses.
	 */
	private void testerProduitExpressPME(CotationPersonnelle cotation) {
		Protection protection = null;
		Protection protectionTemp = null;
		ProduitExpressPME produit =
			(ProduitExpressPME)cotation.getProduit(TypeProduit.getCode("express_pme"));
		// The PME proposant after apply, used only in failure messages.
		this.personneActive = cotation.getPersonneAssure();

		// Produit sans garantie
		noProduit = 4;
		noGarantie = 1;
		noTest = 1;
		// Bare PME product, checked against testOk[4][1][1].
		test(produit);

		
		// Garantie MR
		//----------------------------------------------
		noGarantie = 2;
		protection = produit.getGarantie(TypeGarantie.getCode("MR")).getProtection();
			
		noTest = 1;
		// MR with amounts 2000 and 5000, as in Express.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(2000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(5000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie VO
		//----------------------------------------------
		noGarantie = 3;
		protection = produit.getGarantie(TypeGarantie.getCode("VO")).getProtection();
			
		noTest = 1;
		// Protection types in the order I, C, F, M, with "I " restored before VO is switched off.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		
		
		// Garantie DA
		//----------------------------------------------
		noGarantie = 4;
		protection = produit.getGarantie(TypeGarantie.getCode("DA")).getProtection();
			
		noTest = 1;
		// DA amount series, identical to Express.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(20000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(525000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(40000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(250000);
		test(produit);
		noTest = 7;
		protection.setMTAssurance(25000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie FA
		//----------------------------------------------
		noGarantie = 5;
		protection = produit.getGarantie(TypeGarantie.getCode("FA")).getProtection();
			
		noTest = 1;
		// FA: two amounts, then the four types.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(2000);
		test(produit);	
		noTest = 3; 
		protection.setMTAssurance(5000);
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 6;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 7;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		
		
		// Garantie ST_AC
		//----------------------------------------------
		noGarantie = 6;
		protection = produit.getGarantie(TypeGarantie.getCode("ST_AC")).getProtection();
			
		noTest =  1;
		// ST_AC: types only.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		

		// Garantie PU
		//----------------------------------------------
		noGarantie = 7;
		protection = produit.getGarantie(TypeGarantie.getCode("PU")).getProtection();
			
		noTest = 1;
		// PU amount series, identical to Express.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(20000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(520000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(40000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(25000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie RA
		//----------------------------------------------
		noGarantie = 8;
		protection = produit.getGarantie(TypeGarantie.getCode("RA")).getProtection();
			
		noTest = 1;
		// RA: types only, ending with "I " restored.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);

		// Garantie IQ
		//----------------------------------------------
		noGarantie = 9;
		protection = produit.getGarantie(TypeGarantie.getCode("IQ")).getProtection();
		
		noTest = 1;
		// IQ with amount 100 only.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(100);
		test(produit);
		protection.setSet(false);
		

		// Garantie RI_AC
		//----------------------------------------------
		noGarantie = 10;
		// Single RI_AC instance, amounts 50, 1100, 1000, 500, 100.
		protection = produit.getGarantie(TypeGarantie.getCode("RI_AC")).getProtection();
		noTest = 1;
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(50);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(1100);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(100);
		test(produit);
		
		// La garantie RI_AC reste active pendant les tests RI_ML
		protectionTemp = protection;
		
		// Garantie RI_ML
		//----------------------------------------------
		noGarantie = 11;
		// RI_ML with the same amounts while RI_AC is still on.
		protection = produit.getGarantie(TypeGarantie.getCode("RI_ML")).getProtection();
		
		noTest = 1;
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(50);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(1100);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(500);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(100);
		test(produit);
		protection.setSet(false);
		// RI_AC is switched off only after RI_ML.
		protectionTemp.setSet(false);
		
		
		// Garantie SD
		//----------------------------------------------
		noGarantie = 12;
		protection = produit.getGarantie(TypeGarantie.getCode("SD")).getProtection();
			
		noTest = 1;
		// SD: types only, with "I " restored afterwards.
		protection.setSet(true); 
		test(produit);		
		noTest = 2;
		setTypeProtection(produit, "I ");
		test(produit);
		noTest = 3;
		setTypeProtection(produit, "C ");
		test(produit);
		noTest = 4;
		setTypeProtection(produit, "F ");
		test(produit);
		noTest = 5;
		setTypeProtection(produit, "M ");
		test(produit);
		setTypeProtection(produit, "I ");
		protection.setSet(false);
		

		// Garantie VT
		//----------------------------------------------
		noGarantie = 13;
		protection = produit.getGarantie(TypeGarantie.getCode("VT")).getProtection();
			
		noTest = 1;
		// VT amounts 1000, 21000, 20000, 6000, 2000, as in Express.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(1000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(21000);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(20000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(6000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(2000);
		test(produit);
		protection.setSet(false);
		
		
		// Garantie VT_EN
		//----------------------------------------------
		noGarantie = 14;
		protection = produit.getGarantie(TypeGarantie.getCode("VT_EN")).getProtection();
			
		noTest = 1;
		// VT_EN is the last block at guarantee index 14, with amounts 2000, 27500, 25000, 10000,
		// 2500.
		protection.setSet(true);
		test(produit);
		noTest = 2;
		protection.setMTAssurance(2000);
		test(produit);
		noTest = 3;
		protection.setMTAssurance(27500);
		test(produit);
		noTest = 4;
		protection.setMTAssurance(25000);
		test(produit);
		noTest = 5;
		protection.setMTAssurance(10000);
		test(produit);
		noTest = 6;
		protection.setMTAssurance(2500);
		test(produit);
		// This switch-off ends the scenario's last product. Control returns through testerCotation
		// to commencerTests, which traces the scenario label.
		protection.setSet(false);
}

}
