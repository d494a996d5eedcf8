package com.mellelix.flex.gui.commun.outilcotation;

import com.mellelix.flex.entity.commun.BaseException;

/**
 * Exception des &eacute;tats du composant de cotation.			
 */
public class OutilCotationStateException extends BaseException
{

	/**
	 * A fixed serial version keeps serialized instances readable across rebuilds.
	 */
	private static final long serialVersionUID = 1L;
}
