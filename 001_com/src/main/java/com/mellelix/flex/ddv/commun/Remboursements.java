package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Constantes contenant les valeurs possibles des modalité de remboursements
 * <P>Description: Cette classe permet d'avoir accès à ces modalités de façon simple et unifié 
 */

public class Remboursements 
{    
	/**
     * Constante associé à la modalité de remboursement : Réduction Barême IQ
     */
    public static final int RBIQ = 0; 
    
    /**
     * Constante associé à la modalité de remboursement : Remboursement Prime
     */

	public static final int RBMR = 1;

}
