package com.mellelix.flex.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mellelix.flex.Programme;

import junit.framework.TestResult;

/**
 * La suite JUnit 3 des sources (AllTests : tarification, base, validation)
 * passe sur la base des primes d'exemple.
 */
public class AllTestsTest {

	@Test
	public void laSuiteAllTestsPasse() throws Exception {
		// Old-style logging is turned off, and the sample premiums are loaded before the suite,
		// because its tests need them.
		Debug.OLDLOGGING = false;
		Programme.chargerPrimes();
		// The JUnit 3 runner returns a result instead of throwing, so success is asserted here.
		TestResult resultat = junit.textui.TestRunner.run(AllTests.suite());
		assertTrue(resultat.wasSuccessful());
	}
}
