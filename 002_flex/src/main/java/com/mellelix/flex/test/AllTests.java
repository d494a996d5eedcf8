/*
 * Builds one JUnit 3 suite that adds the three listed test classes, each wrapped in its own
 * TestSuite, in the order shown.
 */
package com.mellelix.flex.test;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for com.mellelix.flex.test");
		//$JUnit-BEGIN$
		suite.addTest(new TestSuite(ProduitDAOFactoryTest.class));
		suite.addTest(new TestSuite(BDValidateTest.class));
		suite.addTest(new TestSuite(CotationFlexTest.class));
		//$JUnit-END$
		return suite;
	}

}
