/*
 * Holds the state and action names used for state management, as public string constants grouped
 * by screen area: guarantee, product, information, error handling, individual, and the
 * small-business employee, global and enterprise views. Each is a compile-time constant, so its
 * text is copied into every class that reads it, and a changed value reaches those classes only
 * after they are recompiled. No two values share the same text, so a state can be told apart by
 * its string alone.
 */
package com.mellelix.flex.gui.commun;

/**
 * This class contains all states and actions used for state management.
**/

public class GuiAction {
	// Garantie State
	public static final String GARANTIE_NEED_VALIDATION = "Garantie need validation";
	public static final String GARANTIE_CALCULATION_DONE = "Garantie calculation done";
	/**
	 * The text says "disabling" while the name says disabled, so code comparing states must go
	 * through the constant rather than a typed literal.
	 */
	public static final String GARANTIE_DISABLED = "Garantie disabling";
	public static final String GARANTIE_INITIALISING = "Garantie initialising";
	public static final String GARANTIE_WAITING = "Garantie waiting";
	public static final String GARANTIE_IN_ERROR = "Garantie in error";
	public static final String GARANTIE_UPDATED = "Garantie updated";
	public static final String GARANTIE_RESET = "Garantie reset";

	// Produit State
	public static final String PRODUIT_INITIALISING = "Produit initialising";
	/**
	 * The product area has only four states, with a reset whose text reads "resetting" though the
	 * name says RESET.
	 */
	public static final String PRODUIT_WAITING = "Produit waiting";
	public static final String PRODUIT_VALIDATING = "Produit validating";
	public static final String PRODUIT_RESET = "Produit resetting";

	// Renseignement State
	public static final String RENSEIGNEMENT_INITIALISING =
		"Renseignement initialising";
	public static final String RENSEIGNEMENT_WAITING = "Renseignement waiting";
	public static final String RENSEIGNEMENT_VALIDATING =
		"Renseignement validating";
	public static final String RENSEIGNEMENT_RESET = "Renseignement resetting";

	// Error Handler State
	public static final String ERROR_WAITING = "Error waiting";
	/**
	 * Error handling has no reset or validating state; it adds focusing and refreshing instead.
	 */
	public static final String ERROR_INITIALISING = "Error initialising";
	public static final String ERROR_FOCUSING = "Error focusing";
	public static final String ERROR_REFRESHING = "Error refreshing";

	// Individuel States
	public static final String INDIVIDUEL_INITIALISING =
		"INDIVIDUEL initialising";
	/**
	 * Individual values start with the upper-case word "INDIVIDUEL", unlike the mixed-case
	 * prefixes of the other groups.
	 */
	public static final String INDIVIDUEL_WAITING = "INDIVIDUEL waiting";
	public static final String INDIVIDUEL_VALIDATING = "INDIVIDUEL validating";
	public static final String INDIVIDUEL_REVALIDATING =
		"INDIVIDUEL revalidating";
	public static final String INDIVIDUEL_RESET = "INDIVIDUEL reset";
	public static final String INDIVIDUEL_CHANGING_PLAN =
		"INDIVIDUEL changing plan";

	// PME Employe States
	public static final String PME_EMPLOYE_INITIALISING = "Employe Initialising";
	/**
	 * Employee values start with "Employe" and carry no "PME" prefix, even though the constant
	 * names do.
	 */
	public static final String PME_EMPLOYE_REFRESHING = "Employe Refreshing";
	public static final String PME_EMPLOYE_MODIFYING = "Employe Modifying";
	public static final String PME_EMPLOYE_DELETING = "Employe Deleting";
	public static final String PME_EMPLOYE_SHOWING = "Employe Showing";
	public static final String PME_EMPLOYE_ADDING = "Employe Adding";
	public static final String PME_EMPLOYE_WAITING = "Employe Waiting";

	// PME Global States
	public static final String PME_WAITING = "PME Waiting";
	/**
	 * Global PME states cover the whole small-business view, while the employee and enterprise
	 * groups name states of its parts.
	 */
	public static final String PME_RESETTING = "PME Resetting";
	public static final String PME_VALIDATING = "PME Validating";
	public static final String PME_CHANGING_CONTEXT = "PME Changing Context";
	public static final String PME_INITIALISING = "PME Initialising";

	// PME Entreprise States
	public static final String PME_ENTREPRISE_INITIALISING =
		"PME Entreprise Initialising";
	public static final String PME_ENTREPRISE_RESETTING = 
		"PME Entreprise Resetting";
	public static final String PME_ENTREPRISE_WAITING = 
		"PME Entreprise Waiting";
	public static final String PME_ENTREPRISE_CREATE_TEMPLATE = 
		"PME Entreprise wants to create template";
	public static final String PME_ENTREPRISE_EDIT_TEMPLATE = 
		"PME Entreprise wants to edit template";
	/**
	 * Spelled ENTERPRISE in its name, unlike the other PME_ENTREPRISE constants, so callers must
	 * use this exact spelling.
	 */
	public static final String PME_ENTERPRISE_APPLYING_TEMPLATE = 
		"PME Entreprise want to apply template";

	// Type Protection States
	public static final String TYPE_PROTECTION_VALIDATE = "Type Protection validate";
}
