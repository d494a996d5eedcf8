/*
 * Opens a file into an individual Cotation using a named model, or into a group
 * CotationCollective.
 */
package com.mellelix.flex.facade.commun;

import java.io.File;

public interface OpenObject {
	
    public abstract void openInd(final File f, final Cotation c, final String modele);
    public abstract void openPME(final File f, final CotationCollective c);

}
