/*
 * Flattens an insurance quote into one Vector of alternating string tags and values, then writes
 * that Vector to a file with Java object serialization. saveProduits handles a single quote with a
 * proposant and a conjoint. savePME handles a group quote that holds many quotes. Both clear the
 * shared vector, write a two-entry header, call the private section writers in a fixed order,
 * serialize, record the file name and clear the vector again. Each section writer takes the next
 * free position, inserts there and returns the position after its last entry, so the calls must be
 * chained on the same instance.
 */
package com.mellelix.flex.business.commun;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.test.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/*****
 * Classe conteneur pour sauvegarder tous les objets d'une cotation dans un vecteur sérialisé
 */

public class SaveObject {

	/**
	 * LOGGING is a compile-time constant copied from Debug. When it is false, LOG stays null,
	 * which is why every LOG call in this class sits behind an if (LOGGING) test. A log call added
	 * without that guard would throw NullPointerException whenever logging is off.
	 */
	private static final boolean LOGGING = Debug.LOGGING;
	private static final Logger LOG = LOGGING ? Logger.getLogger(SaveObject.class) : null;
	/**
	 * Buffer shared by every save method. It starts with room for 100 entries and grows by 50 at a
	 * time. Its content is a flat sequence in which a section marker string such as "Proposant" or
	 * "ProduitFlex" is followed by pairs of a tag string and its value. Position is the only
	 * structure, so inserting, removing or reordering any add call changes the layout written to
	 * the file.
	 */
	private java.util.Vector saveVector = new java.util.Vector(100, 50);
	/**
	 * Name of the last file written. It starts as a fresh String and changes only through
	 * setSavedFileName, which each save method calls only after the vector has been written and
	 * the streams closed.
	 */
	private java.lang.String SavedFileName = new String();

	/**
	 * Only logs; the vector and the file name are already set up by their field initializers.
	 */
	public SaveObject() {
		if (LOGGING) {
			LOG.debug("SaveObject: begin-end");
		}
	}

	/**
	 * Holds File.getName() of the last successful save, which is the last path element without its
	 * directory, not the full path.
	 */
	public java.lang.String getSavedFileName() {
		return SavedFileName;
	}

	/**
	 * Returns the live vector, not a copy. After a successful save it is empty because the save
	 * clears it, so a caller that wants the written content must read the file instead.
	 */
	public java.util.Vector getSaveVector() {
		return saveVector;
	}

	/**
	 * Writes the express product of the proposant, then of the conjoint, and returns the position
	 * after the last entry. Each protection costs 39 entries: one label plus the 38 that
	 * saveProtection writes. With the proposant product present and no ST_FS guarantee, that gives
	 * 1 marker + 16 × 39 = 625 entries. A conjoint product adds 9 × 39 = 351. Starting at 95, as
	 * in saveProduits, a full pair ends at 95 + 625 + 351 = 1071.
	 */
	private int saveProduitExpress(Produit produitExpressProp, Produit produitExpressConj, int index) {
		if (produitExpressProp != null) {
			// Only the proposant block writes the product marker; the conjoint block has none.
			// When only the conjoint product exists, its labels follow directly after whatever
			// section came before.
			saveVector.add(index, "ProduitExpress");
			index++;
			saveVector.add(index, "ProtectionVTPropExp");
			index++;
			// getGarantie(...) is dereferenced without a test for every code except ST_FS. A
			// non-null product must therefore carry each of these guarantees, or a
			// NullPointerException ends the save before the file is opened, leaving partial
			// entries in the vector.
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			saveVector.add(index, "ProtectionDAPropExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("DA")).getProtection());
			saveVector.add(index, "ProtectionPUAPropExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("PU")).getProtection());
			saveVector.add(index, "ProtectionVTEnfExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("VT_EN")).getProtection());
			saveVector.add(index, "ProtectionIQPropExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("IQ")).getProtection());
			saveVector.add(index, "ProtectionIQRBPropExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("RP_IQ")).getProtection());
			saveVector.add(index, "ProtectionMRPropExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("MR")).getProtection());
			saveVector.add(index, "ProtectionMRRBPropExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("RP_MR")).getProtection());
			saveVector.add(index, "ProtectionFAExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("FA")).getProtection());
			saveVector.add(index, "ProtectionRAExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("RA")).getProtection());
			saveVector.add(index, "ProtectionFMAExp");
			index++;
			// Label and guarantee code differ here, and also for RI_AC and RI_ML below. Only the
			// label string is stored, so changing a label changes the file layout, while changing
			// a code only changes which guarantee is read.
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("ST_AC")).getProtection());
			saveVector.add(index, "ProtectionVOExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("VO")).getProtection());
			saveVector.add(index, "ProtectionSDExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("SD")).getProtection());
			saveVector.add(index, "ProtectionHPExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("HP")).getProtection());
			saveVector.add(index, "ProtectionRMExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("RI_AC")).getProtection());
			saveVector.add(index, "ProtectionRMMLExp");
			index++;
			index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("RI_ML")).getProtection());

			// ST_FS is optional. When the product lacks it, both the label and its 38 entries are
			// omitted, so the proposant block takes either 625 or 664 entries.
			if (produitExpressProp.getGarantie(TypeGarantie.getCode("ST_FS")) != null) {
				saveVector.add(index, "ProtectionFSExp");
				index++;
				index = saveProtection(index, produitExpressProp.getGarantie(TypeGarantie.getCode("ST_FS")).getProtection());
			}
		}
		// The conjoint carries a shorter list of 9 guarantees, without VT_EN, FA, RA, ST_AC, VO,
		// SD, HP or ST_FS. The conjoint product is tested independently of the proposant one, so
		// either block may appear alone.
		if (produitExpressConj != null) {
			saveVector.add(index, "ProtectionVTConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			saveVector.add(index, "ProtectionDAConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("DA")).getProtection());
			saveVector.add(index, "ProtectionPUAConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("PU")).getProtection());
			saveVector.add(index, "ProtectionIQConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("IQ")).getProtection());
			saveVector.add(index, "ProtectionIQRBConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("RP_IQ")).getProtection());
			saveVector.add(index, "ProtectionMRConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("MR")).getProtection());
			saveVector.add(index, "ProtectionMRRBConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("RP_MR")).getProtection());
			saveVector.add(index, "ProtectionRMConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("RI_AC")).getProtection());
			saveVector.add(index, "ProtectionRMMLConjExp");
			index++;
			index = saveProtection(index, produitExpressConj.getGarantie(TypeGarantie.getCode("RI_ML")).getProtection());
		}
		// The returned position is where the next section writer must start; saveProduits and
		// saveProduitsPME pass it straight on.
		return index;
	}

	/**
	 * Same pattern as the express writer, under the "ProduitTangible" marker. The proposant gets 7
	 * protections; the conjoint gets 4, without PM, EXPM and RPPM. A full pair writes 1 + 7 × 39 +
	 * 4 × 39 = 430 entries.
	 */
	private int saveProduitMaladiesGraves(Produit produitMaladiesGravesProp, Produit produitMaladiesGravesConj, int index) {

		if (produitMaladiesGravesProp != null) {
			// The life, long-term-care and hybrid writers also write "ProduitTangible", so the
			// marker alone does not tell which product follows. The next label tells them apart,
			// here "ProtectionPMPropTangible".
			saveVector.add(index, "ProduitTangible");
			index++;
			saveVector.add(index, "ProtectionPMPropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("PM")).getProtection());
			saveVector.add(index, "ProtectionEXPMPropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("EXPM")).getProtection());
			saveVector.add(index, "ProtectionRPPMPropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("RPPM")).getProtection());
			saveVector.add(index, "ProtectionMGPropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("MG")).getProtection());
			saveVector.add(index, "ProtectionEXMGPropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("EXMG")).getProtection());
			saveVector.add(index, "ProtectionRPMG20PropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("RPMG20")).getProtection());
			saveVector.add(index, "ProtectionRPMG65PropTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesProp.getGarantie(TypeGarantie.getCode("RPMG65")).getProtection());
		}
		if (produitMaladiesGravesConj != null) {
			saveVector.add(index, "ProtectionMGConjTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesConj.getGarantie(TypeGarantie.getCode("MG")).getProtection());
			saveVector.add(index, "ProtectionEXMGConjTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesConj.getGarantie(TypeGarantie.getCode("EXMG")).getProtection());
			saveVector.add(index, "ProtectionRPMG20ConjTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesConj.getGarantie(TypeGarantie.getCode("RPMG20")).getProtection());
			saveVector.add(index, "ProtectionRPMG65ConjTangible");
			index++;
			index = saveProtection(index, produitMaladiesGravesConj.getGarantie(TypeGarantie.getCode("RPMG65")).getProtection());
		}
		return index;
	}

	/**
	 * Writes VT and EXVT for each person present. With both persons, that is 1 + 4 × 39 = 157
	 * entries.
	 */
	private int saveProduitVie(Produit produitVieProp, Produit produitVieConj, int index) {
		if (produitVieProp != null) {
			saveVector.add(index, "ProduitTangible");
			index++;
			saveVector.add(index, "ProtectionVTPropTangible");
			index++;
			index = saveProtection(index, produitVieProp.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			saveVector.add(index, "ProtectionEXVTPropTangible");
			index++;
			index = saveProtection(index, produitVieProp.getGarantie(TypeGarantie.getCode("EXVT")).getProtection());
		}
		if (produitVieConj != null) {
			saveVector.add(index, "ProtectionVTConjTangible");
			index++;
			index = saveProtection(index, produitVieConj.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			saveVector.add(index, "ProtectionEXVTConjTangible");
			index++;
			index = saveProtection(index, produitVieConj.getGarantie(TypeGarantie.getCode("EXVT")).getProtection());
		}
		return index;
	}

	/**
	 * Writes the same seven guarantees for each person. A full pair writes 1 + 14 × 39 = 547
	 * entries.
	 */
	private int saveProduitSoinsLongueDuree(Produit produitSoinsLongueDureeProp, Produit produitSoinsLongueDureeConj, int index) {
		if (produitSoinsLongueDureeProp != null) {
			saveVector.add(index, "ProduitTangible");
			index++;
			saveVector.add(index, "ProtectionSEPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("SE")).getProtection());
			saveVector.add(index, "ProtectionAUSEPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("AUSE")).getProtection());
			saveVector.add(index, "ProtectionRPSEPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("RPSE")).getProtection());
			saveVector.add(index, "ProtectionSHPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("SH")).getProtection());
			saveVector.add(index, "ProtectionAUSHPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("AUSH")).getProtection());
			saveVector.add(index, "ProtectionRPSHPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("RPSH")).getProtection());
			saveVector.add(index, "ProtectionHAPropTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeProp.getGarantie(TypeGarantie.getCode("HA")).getProtection());
		}
		if (produitSoinsLongueDureeConj != null) {
			saveVector.add(index, "ProtectionSEConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("SE")).getProtection());
			saveVector.add(index, "ProtectionAUSEConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("AUSE")).getProtection());
			saveVector.add(index, "ProtectionRPSEConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("RPSE")).getProtection());
			saveVector.add(index, "ProtectionSHConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("SH")).getProtection());
			saveVector.add(index, "ProtectionAUSHConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("AUSH")).getProtection());
			saveVector.add(index, "ProtectionRPSHConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("RPSH")).getProtection());
			saveVector.add(index, "ProtectionHAConjTangible");
			index++;
			index = saveProtection(index, produitSoinsLongueDureeConj.getGarantie(TypeGarantie.getCode("HA")).getProtection());
		}
		return index;
	}

	/**
	 * IH is read three times through the two-argument getGarantie, at positions 0, 1 and 2, and
	 * stored under labels IH0 to IH2. The other 19 codes are read once each. Both persons use the
	 * same 22 guarantees, so a full pair writes 1 + 44 × 39 = 1717 entries.
	 */
	private int saveProduitProtectionHybride(Produit produitProtectionHybrideProp, Produit produitProtectionHybrideConj, int index) {
		if (produitProtectionHybrideProp != null) {
			saveVector.add(index, "ProduitTangible");
			index++;
			saveVector.add(index, "ProtectionIH0PropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("IH"), 0).getProtection());
			saveVector.add(index, "ProtectionIH1PropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("IH"), 1).getProtection());
			saveVector.add(index, "ProtectionIH2PropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("IH"), 2).getProtection());
			saveVector.add(index, "ProtectionPRIHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("PRIH")).getProtection());
			saveVector.add(index, "ProtectionAUIHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUIH")).getProtection());
			// Several labels shorten their code: SIIH is stored as "ProtectionSI…", SMMH as
			// "ProtectionSM…", PH as "ProtectionPAH…", SPPH as "ProtectionSPA…" and SVVH as
			// "ProtectionSV…". The label cannot be rebuilt from the code.
			saveVector.add(index, "ProtectionSIPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("SIIH")).getProtection());
			saveVector.add(index, "ProtectionAUSIPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUSI")).getProtection());
			saveVector.add(index, "ProtectionMHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("MH")).getProtection());
			saveVector.add(index, "ProtectionAUMHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUMH")).getProtection());
			saveVector.add(index, "ProtectionSMPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("SMMH")).getProtection());
			saveVector.add(index, "ProtectionAUSMPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUSM")).getProtection());
			saveVector.add(index, "ProtectionEXMHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("EXMH")).getProtection());
			saveVector.add(index, "ProtectionPAHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("PH")).getProtection());
			saveVector.add(index, "ProtectionAUPAHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUPH")).getProtection());
			saveVector.add(index, "ProtectionSPAPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("SPPH")).getProtection());
			saveVector.add(index, "ProtectionAUSPAPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUSP")).getProtection());
			saveVector.add(index, "ProtectionEXPAHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("EXPH")).getProtection());
			saveVector.add(index, "ProtectionVHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("VH")).getProtection());
			saveVector.add(index, "ProtectionAUVHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUVH")).getProtection());
			saveVector.add(index, "ProtectionSVPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("SVVH")).getProtection());
			saveVector.add(index, "ProtectionAUSVPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("AUSV")).getProtection());
			saveVector.add(index, "ProtectionEXVHPropTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideProp.getGarantie(TypeGarantie.getCode("EXVH")).getProtection());
		}
		if (produitProtectionHybrideConj != null) {
			saveVector.add(index, "ProtectionIH0ConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("IH"), 0).getProtection());
			saveVector.add(index, "ProtectionIH1ConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("IH"), 1).getProtection());
			saveVector.add(index, "ProtectionIH2ConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("IH"), 2).getProtection());
			saveVector.add(index, "ProtectionPRIHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("PRIH")).getProtection());
			saveVector.add(index, "ProtectionAUIHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUIH")).getProtection());
			saveVector.add(index, "ProtectionSIConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("SIIH")).getProtection());
			saveVector.add(index, "ProtectionAUSIConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUSI")).getProtection());
			saveVector.add(index, "ProtectionMHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("MH")).getProtection());
			saveVector.add(index, "ProtectionAUMHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUMH")).getProtection());
			saveVector.add(index, "ProtectionSMConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("SMMH")).getProtection());
			saveVector.add(index, "ProtectionAUSMConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUSM")).getProtection());
			saveVector.add(index, "ProtectionEXMHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("EXMH")).getProtection());
			saveVector.add(index, "ProtectionPAHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("PH")).getProtection());
			saveVector.add(index, "ProtectionAUPAHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUPH")).getProtection());
			saveVector.add(index, "ProtectionSPAConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("SPPH")).getProtection());
			saveVector.add(index, "ProtectionAUSPAConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUSP")).getProtection());
			saveVector.add(index, "ProtectionEXPAHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("EXPH")).getProtection());
			saveVector.add(index, "ProtectionVHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("VH")).getProtection());
			saveVector.add(index, "ProtectionAUVHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUVH")).getProtection());
			saveVector.add(index, "ProtectionSVConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("SVVH")).getProtection());
			saveVector.add(index, "ProtectionAUSVConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("AUSV")).getProtection());
			saveVector.add(index, "ProtectionEXVHConjTangible");
			index++;
			index = saveProtection(index, produitProtectionHybrideConj.getGarantie(TypeGarantie.getCode("EXVH")).getProtection());
		}
		return index;
	}

	/**
	 * For IL_AC, IL_ML, RI_AC and RI_ML, positions 0, 1 and 2 are read through the two-argument
	 * getGarantie. The proposant block has 21 guarantees plus an optional MD. The conjoint block
	 * has 18, without STML, IQ, DT or MD. A proposant without MD plus a conjoint give 1 + 39 × 39
	 * = 1522 entries, the largest block after the hybrid one.
	 */
	private int saveProduitFlex(Produit produitFlexProp, Produit produitFlexConj, int index) {
		if (produitFlexProp != null) {
			saveVector.add(index, "ProduitFlex");
			index++;
			// Label numbers run one above the position passed to getGarantie: position 0 is stored
			// as "ProtectionILProp1Flex", position 2 as "ProtectionILProp3Flex".
			saveVector.add(index, "ProtectionILProp1Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IL_AC"), 0).getProtection());
			saveVector.add(index, "ProtectionILProp2Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IL_AC"), 1).getProtection());
			saveVector.add(index, "ProtectionILProp3Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IL_AC"), 2).getProtection());
			saveVector.add(index, "ProtectionPRILACPropFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("PRILAC")).getProtection());
			saveVector.add(index, "ProtectionRPILACPropFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection());
			saveVector.add(index, "ProtectionILMalProp1Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IL_ML"), 0).getProtection());
			saveVector.add(index, "ProtectionILMalProp2Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IL_ML"), 1).getProtection());
			saveVector.add(index, "ProtectionILMalProp3Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IL_ML"), 2).getProtection());
			saveVector.add(index, "ProtectionPRILMLPropFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("PRILML")).getProtection());
			saveVector.add(index, "ProtectionRPILMLPropFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RPILML")).getProtection());
			saveVector.add(index, "ProtectionRTAccProp1Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RI_AC"), 0).getProtection());
			saveVector.add(index, "ProtectionRTAccProp2Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RI_AC"), 1).getProtection());
			saveVector.add(index, "ProtectionRTAccProp3Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RI_AC"), 2).getProtection());
			saveVector.add(index, "ProtectionRTMalProp1Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RI_ML"), 0).getProtection());
			saveVector.add(index, "ProtectionRTMalProp2Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RI_ML"), 1).getProtection());
			saveVector.add(index, "ProtectionRTMalProp3Flex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("RI_ML"), 2).getProtection());
			saveVector.add(index, "ProtectionVTPropFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			saveVector.add(index, "ProtectionFGPropFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("FG")).getProtection());
			// From here on the labels drop the "Prop" part ("ProtectionSTFlex",
			// "ProtectionIQFlex", "ProtectionDTFlex"). These three guarantees are written only for
			// the proposant.
			saveVector.add(index, "ProtectionSTFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("STML")).getProtection());
			saveVector.add(index, "ProtectionIQFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("IQ")).getProtection());
			saveVector.add(index, "ProtectionDTFlex");
			index++;
			index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("DT")).getProtection());
			// MD is optional, like ST_FS in the express writer. Without it, the label and its 38
			// entries are left out.
			if (produitFlexProp.getGarantie(TypeGarantie.getCode("MD")) != null) {
				saveVector.add(index, "ProtectionMDFlex");
				index++;
				index = saveProtection(index, produitFlexProp.getGarantie(TypeGarantie.getCode("MD")).getProtection());
			}
		}
		// Written whenever the conjoint product exists, even if the proposant one is null, and
		// with no "ProduitFlex" marker of its own.
		if (produitFlexConj != null) {
			saveVector.add(index, "ProtectionILConj1Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("IL_AC"), 0).getProtection());
			saveVector.add(index, "ProtectionILConj2Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("IL_AC"), 1).getProtection());
			saveVector.add(index, "ProtectionILConj3Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("IL_AC"), 2).getProtection());
			saveVector.add(index, "ProtectionPRILACConjFlex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("PRILAC")).getProtection());
			saveVector.add(index, "ProtectionRPILACConjFlex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection());
			saveVector.add(index, "ProtectionILMalConj1Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("IL_ML"), 0).getProtection());
			saveVector.add(index, "ProtectionILMalConj2Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("IL_ML"), 1).getProtection());
			saveVector.add(index, "ProtectionILMalConj3Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("IL_ML"), 2).getProtection());
			saveVector.add(index, "ProtectionPRILMLConjFlex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("PRILML")).getProtection());
			saveVector.add(index, "ProtectionRPILMLConjFlex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RPILML")).getProtection());
			saveVector.add(index, "ProtectionRTAccConj1Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RI_AC"), 0).getProtection());
			saveVector.add(index, "ProtectionRTAccConj2Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RI_AC"), 1).getProtection());
			saveVector.add(index, "ProtectionRTAccConj3Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RI_AC"), 2).getProtection());
			saveVector.add(index, "ProtectionRTMalConj1Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RI_ML"), 0).getProtection());
			saveVector.add(index, "ProtectionRTMalConj2Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RI_ML"), 1).getProtection());
			saveVector.add(index, "ProtectionRTMalConj3Flex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("RI_ML"), 2).getProtection());
			saveVector.add(index, "ProtectionVTConjFlex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			saveVector.add(index, "ProtectionFGConjFlex");
			index++;
			index = saveProtection(index, produitFlexConj.getGarantie(TypeGarantie.getCode("FG")).getProtection());
		}
		return index;
	}

	/*************************************************************************************************************************************************
	 * Sauvegarde du produit invalidité de l'assurance prêt
	 */
	private int saveProduitInvaliditeAssPret(Produit produitProtectionInvaliditeAssPretProp, Produit produitProtectionInvaliditeAssPretConj, int index) {
		// The "ProduitAssPret" marker opens the loan products. IP is read at positions 0 to 2,
		// plus PRIP and RPIP, giving five guarantees per person. A full pair writes 1 + 10 × 39 =
		// 391 entries.
		if (produitProtectionInvaliditeAssPretProp != null) {
			saveVector.add(index, "ProduitAssPret");
			index++;
			saveVector.add(index, "ProtectionIP0PropAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretProp.getGarantie(TypeGarantie.getCode("IP"), 0).getProtection());
			saveVector.add(index, "ProtectionIP1PropAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretProp.getGarantie(TypeGarantie.getCode("IP"), 1).getProtection());
			saveVector.add(index, "ProtectionIP2PropAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretProp.getGarantie(TypeGarantie.getCode("IP"), 2).getProtection());
			saveVector.add(index, "ProtectionPRIPPropAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretProp.getGarantie(TypeGarantie.getCode("PRIP")).getProtection());
			saveVector.add(index, "ProtectionRPIPPropAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretProp.getGarantie(TypeGarantie.getCode("RPIP")).getProtection());
		}
		if (produitProtectionInvaliditeAssPretConj != null) {
			saveVector.add(index, "ProtectionIP0ConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretConj.getGarantie(TypeGarantie.getCode("IP"), 0).getProtection());
			saveVector.add(index, "ProtectionIP1ConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretConj.getGarantie(TypeGarantie.getCode("IP"), 1).getProtection());
			saveVector.add(index, "ProtectionIP2ConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretConj.getGarantie(TypeGarantie.getCode("IP"), 2).getProtection());
			saveVector.add(index, "ProtectionPRIPConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretConj.getGarantie(TypeGarantie.getCode("PRIP")).getProtection());
			saveVector.add(index, "ProtectionRPIPConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionInvaliditeAssPretConj.getGarantie(TypeGarantie.getCode("RPIP")).getProtection());
		}
		return index;
	}

	/*************************************************************************************************************************************************
	 * Sauvegarde du produit vie de l'assurance prêt
	 */
	private int saveProduitVieAssPret(Produit produitProtectionVieAssPretProp, Produit produitProtectionVieAssPretConj, int index) {
		// The loan life product also writes "ProduitAssPret", so the marker repeats when both loan
		// products exist. The first label after it, IP0 or VTX, tells them apart. A full pair
		// writes 1 + 4 × 39 = 157 entries.
		if (produitProtectionVieAssPretProp != null) {
			saveVector.add(index, "ProduitAssPret");
			index++;
			saveVector.add(index, "ProtectionVTXPropAssPret");
			index++;
			index = saveProtection(index, produitProtectionVieAssPretProp.getGarantie(TypeGarantie.getCode("VTX")).getProtection());
			saveVector.add(index, "ProtectionEXVTXPropAssPret");
			index++;
			index = saveProtection(index, produitProtectionVieAssPretProp.getGarantie(TypeGarantie.getCode("EXVTX")).getProtection());
		}
		if (produitProtectionVieAssPretConj != null) {
			saveVector.add(index, "ProtectionVTXConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionVieAssPretConj.getGarantie(TypeGarantie.getCode("VTX")).getProtection());
			saveVector.add(index, "ProtectionEXVTXConjAssPret");
			index++;
			index = saveProtection(index, produitProtectionVieAssPretConj.getGarantie(TypeGarantie.getCode("EXVTX")).getProtection());
		}
		return index;
	}

	/**
	 * Saves one individual quote. plan chooses which product types are looked up. "flex" reads
	 * eight types. "pme" reads only the two PME variants, into the flex and express slots. Any
	 * other value leaves every product null, so only the header, both persons and the quote info
	 * are written. plan must not be null, since plan.equals is called on it. The method either
	 * writes the file and leaves the vector empty, or throws a RuntimeException.
	 */
	public void saveProduits(Cotation cotation, File fileToSave, String plan) {
		if (LOGGING) {
			LOG.debug("saveProduits: begin cotation=" + cotation + ", fileToSave=" + fileToSave + ", plan=" + plan);
		}

		// Both individual quotes are used further down without a null test, through
		// getPersonneAssure, so the quote must contain a proposant and a conjoint.
		CotationIndividuelle cotProp = cotation.getCotation(TypeAssure.getCode("proposant"));
		CotationIndividuelle cotConj = cotation.getCotation(TypeAssure.getCode("conjoint"));

		Produit produitFlexProp = null;
		Produit produitFlexConj = null;

		Produit produitExpressProp = null;
		Produit produitExpressConj = null;

		Produit produitMaladiesGravesProp = null;
		Produit produitMaladiesGravesConj = null;

		Produit produitSoinsLongueDureeProp = null;
		Produit produitSoinsLongueDureeConj = null;

		Produit produitVieProp = null;
		Produit produitVieConj = null;

		Produit produitHybrideProp = null;
		Produit produitHybrideConj = null;

		// Assurance pret
		Produit produitInvaliditeAssPretProp = null;
		Produit produitInvaliditeAssPretConj = null;

		Produit produitVieAssPretProp = null;
		Produit produitVieAssPretConj = null;

		// The comparison is case-sensitive, so "Flex" or "PME" match neither branch. Whatever
		// getProduit returns is passed on as is. The section writers skip a block whose product is
		// null and require every mandatory guarantee of a non-null product.
		if (plan.equals("flex")) {

			produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
			produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex"));

			produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
			produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express"));

			produitMaladiesGravesProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("maladies_graves"));
			produitMaladiesGravesConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("maladies_graves"));

			produitVieProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("vie"));
			produitVieConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("vie"));

			produitSoinsLongueDureeProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("soins_longue_duree"));
			produitSoinsLongueDureeConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("soins_longue_duree"));

			produitHybrideProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("hybride"));
			produitHybrideConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("hybride"));

			// assurance pret
			produitInvaliditeAssPretProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("pret_invalidite"));
			produitInvaliditeAssPretConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("pret_invalidite"));

			produitVieAssPretProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("pret_vie"));
			produitVieAssPretConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("pret_vie"));

		} else if (plan.equals("pme")) {
			produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
			produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));

			produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
			produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));
		}
		// Clearing first makes position 0 equal to the vector size. Without it, entries left by a
		// failed earlier save or passed in through setSaveVector would be shifted to the end and
		// written too.
		saveVector.clear();

		int index = 0;
		// The version tag comes first and the kind tag second ("ProdCotationQc" here,
		// "ProdCotationPME" in savePME), giving a fixed two-entry header.
		saveVector.add(index, "version_4_0");
		index++;

		saveVector.add(index, "ProdCotationQc");
		index++;

		// ------------------------------- Proposant -----------------------------
		saveVector.add(index, "Proposant");
		index++;
		index = saveRenseignement(index, cotProp.getPersonneAssure());
		// ------------------------------- Conjoint ------------------------------
		saveVector.add(index, "Conjoint");
		index++;
		index = saveRenseignement(index, cotConj.getPersonneAssure());

		// --- Cotation ---
		saveVector.add(index, "InfoCotation");
		index++;
		// Trace: the header ends at 2 and "Proposant" takes 2. saveRenseignement fills 3 to 44 and
		// returns 45. "Conjoint" takes 45 and its details fill 46 to 87. "InfoCotation" takes 88
		// and its six entries fill 89 to 94. The product sections then follow from 95 in the order
		// express, flex, critical illness, life, long-term care, hybrid, loan invalidity, loan
		// life. This order differs from the lookup order above.
		index = saveInfoCotation(index, cotation);

		// ------------------------------- Express -------------------------------
		index = saveProduitExpress(produitExpressProp, produitExpressConj, index);

		// -------------------------------- Flex ---------------------------------
		index = saveProduitFlex(produitFlexProp, produitFlexConj, index);

		// --------------------------- Maladies Graves ---------------------------
		index = saveProduitMaladiesGraves(produitMaladiesGravesProp, produitMaladiesGravesConj, index);

		// ------------------- Vie ------------------------------
		index = saveProduitVie(produitVieProp, produitVieConj, index);

		// ----------------------------- SLD -------------------------------------
		index = saveProduitSoinsLongueDuree(produitSoinsLongueDureeProp, produitSoinsLongueDureeConj, index);

		// ---------------------------- Hybride ----------------------------------
		index = saveProduitProtectionHybride(produitHybrideProp, produitHybrideConj, index);

		// ---------------------Invalidite Assurance Pret ---------------------------------
		index = saveProduitInvaliditeAssPret(produitInvaliditeAssPretProp, produitInvaliditeAssPretConj, index);

		// ---------------------Vie Assurance Pret ---------------------------------
		index = saveProduitVieAssPret(produitVieAssPretProp, produitVieAssPretConj, index);

		// Shrinks capacity to the current size before writing. Vector serializes its internal
		// array, so without this the file would also carry the unused slots left by growth in
		// steps of 50.
		saveVector.trimToSize();

		// The whole vector goes out as one object, so every stored value must be serializable. A
		// NotSerializableException, an I/O error or any other Throwable is rethrown as a
		// RuntimeException. On that path the file name is not updated, and the vector keeps its
		// entries until the next save clears it.
		try {
			   // création d'un "flux" de sortie vers le fichier
			   FileOutputStream fileoutstream = new FileOutputStream(fileToSave);
			   // création d'un "flux objet" avec le flux fichier
			   ObjectOutputStream out = new ObjectOutputStream(fileoutstream);
			   // sérialisation de l'objet
			   out.writeObject(saveVector);
			   // Closing the object stream flushes it and also closes the file stream beneath it,
			   // so the following close has nothing left to write.
			   out.close();
			   fileoutstream.close();
			   // Recorded only after both closes return, so getSavedFileName names a file whose
			   // write completed.
			   setSavedFileName(fileToSave.getName());
			   // Clearing after the write leaves the instance empty between saves, so
			   // getSaveVector returns an empty vector at that point.
			   saveVector.clear();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}

		if (LOGGING) {
			LOG.debug("saveProduits: end");
		}
	}

	/**
	 * Saves a group quote. After the header it writes the company name, the total employee count
	 * as an Integer and the base salary. It then optionally writes the template name, followed by
	 * every individual quote of the group. Success and failure behave as in saveProduits: either
	 * the file is written and the vector emptied, or a RuntimeException is thrown and the file
	 * name stays unchanged.
	 */
	public void savePME(CotationCollective cotCol, File fileToSave) {
		if (LOGGING) {
			LOG.debug("savePME: begin cotCol=" + cotCol + ", fileToSave=" + fileToSave);
		}
		saveVector.clear();

		int index = 0;
		saveVector.add(index, "version_4_0");
		index++;

		saveVector.add(index, "ProdCotationPME");
		index++;

		saveVector.add(index, "PMENomPME");
		index++;
		// Name and base salary are stored as returned. A null result is kept as a null entry after
		// its tag, so the tag/value pairing still holds.
		saveVector.add(index, cotCol.getNomEntreprise());
		index++;

		saveVector.add(index, "PMENbrEmpl");
		index++;
		saveVector.add(index, new Integer(cotCol.getTotalEmploye()));
		index++;

		saveVector.add(index, "PMEBaseSal");
		index++;
		saveVector.add(index, cotCol.getBaseSalaire());
		index++;

		// With no template, the "PMEProgAss" tag and its value are both left out rather than
		// written with a null. The first quote then starts at position 8 instead of 10.
		if(cotCol.getTemplate() != null) {
			saveVector.add(index, "PMEProgAss");
			index++;
			saveVector.add(index, cotCol.getTemplate().getNom());
			index++;
		}

		// Quotes are written in the iteration order of getCotations(). Nothing separates two
		// quotes except the "Proposant" marker that starts each one and the "Template_dirty" pair
		// that ends it. An empty collection yields a file holding only the header and company
		// fields.
		Iterator it = cotCol.getCotations().iterator();
		while(it.hasNext()) {
			index = saveProduitsPME((Cotation) it.next(), index);
		}

		saveVector.trimToSize();

		try {
			// serialisation du vecteur
			FileOutputStream fileoutstream = new FileOutputStream(fileToSave);
			ObjectOutputStream out = new ObjectOutputStream(fileoutstream);
			out.writeObject(saveVector);
			out.close();
			fileoutstream.close();
			setSavedFileName(fileToSave.getName());
			saveVector.clear();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}

		if (LOGGING) {
			LOG.debug("savePME: end");
		}

	} // end savePME

	/**
	 * Writes one quote of a group: the same person and quote-info blocks as saveProduits, then
	 * only the PME express and flex products, then a "Template_dirty" Boolean. There is no plan
	 * choice here. Both individual quotes must exist, because they are used without a null test.
	 */
	private int saveProduitsPME(Cotation cotation, int index) {
		if (LOGGING) {
			LOG.debug("saveProduitsPME: begin cotation=" + cotation + ", index=" + index);
		}
		CotationIndividuelle cotProp = cotation.getCotation(TypeAssure.getCode("proposant"));
		CotationIndividuelle cotConj = cotation.getCotation(TypeAssure.getCode("conjoint"));

		Produit produitFlexProp = cotProp.getProduit(TypeProduit.getCode("flex_pme"));
		// A person whose quote lacks a PME product gets a null here, and the matching writer then
		// skips that person's block.
		Produit produitFlexConj = cotConj.getProduit(TypeProduit.getCode("flex_pme"));

		Produit produitExpressProp = cotProp.getProduit(TypeProduit.getCode("express_pme"));
		Produit produitExpressConj = cotConj.getProduit(TypeProduit.getCode("express_pme"));

		// ------------------------------- Proposant --------------------------------------------------
		saveVector.add(index, "Proposant");
		index++;
		index = saveRenseignement(index, cotProp.getPersonneAssure());

		// ------------------------------- Conjoint --------------------------------------------------
		saveVector.add(index, "Conjoint");
		index++;
		index = saveRenseignement(index, cotConj.getPersonneAssure());

		// --- Cotation ---
		saveVector.add(index, "InfoCotation");
		index++;
		index = saveInfoCotation(index, cotation);

		// ------------------------------------Express--------------------------------------------------
		index = saveProduitExpress(produitExpressProp, produitExpressConj, index);

		// -----------------------------------Flex--------------------------------------------------------
		index = saveProduitFlex(produitFlexProp, produitFlexConj, index);

		// This pair closes every quote of a group, giving each per-quote block a fixed end.
		// saveProduits writes no such pair.
		saveVector.add(index, "Template_dirty");
		index++;
		saveVector.add(index, new Boolean(cotation.isTemplateDirty()));
		index++;

		if (LOGGING) {
			LOG.debug("saveProduitsPME: return " + index);
		}
		return index;
	}

	/**
	 * Public, but it writes into the same shared vector. An index below the current size inserts
	 * the six entries and pushes later entries back. An index above the size makes Vector.add
	 * throw ArrayIndexOutOfBoundsException. Example: called at 89 on a vector of size 89, it fills
	 * 89 to 94 and returns 95.
	 */
	public int saveInfoCotation(int index, Cotation cotation) {
		if (LOGGING) {
			LOG.debug("saveInfoCotation: begin index=" + index + ", cotation=" + cotation);
		}
		// ------------------------------------Info Cotation--------------------------------------------------
		saveVector.add(index, "InfoCotNbrEnfants");
		index++;
		// The three values are read from getInfosComplementaire() by key and stored as returned.
		// Vector accepts null, so a null result stays as an entry after its tag and the block
		// keeps its six entries.
		saveVector.add(index, cotation.getInfosComplementaire().get("nbEnfant"));
		index++;

		saveVector.add(index, "InfoCotTypeProtection");
		index++;
		saveVector.add(index, cotation.getInfosComplementaire().get("typeProtection"));
		index++;

		saveVector.add(index, "InfoCotTemplate");
		index++;
		saveVector.add(index, cotation.getInfosComplementaire().get("template"));
		index++;

		if (LOGGING) {
			LOG.debug("saveInfoCotation: return " + index);
		}
		return index;
	}

	/**
	 * Writes 19 tag/value pairs with the same tags in the same order every time, so each
	 * protection occupies exactly 38 entries whatever its content. Called at 96, it fills 96 to
	 * 133 and returns 134. myProtection must not be null, and the caller's
	 * getGarantie(...).getProtection() chain also needs a non-null guarantee.
	 */
	private int saveProtection(int index, Protection myProtection) {
		if (LOGGING) {
			LOG.debug("saveProtection: begin index=" + index + ", myProtection=" + myProtection);
		}

		saveVector.add(index, "xProtRegime");
		index++;
		saveVector.add(index, myProtection.getRegime());
		index++;

		saveVector.add(index, "xProtCarence");
		index++;
		saveVector.add(index, myProtection.getCarence());
		index++;

		saveVector.add(index, "xProtPrestation");
		index++;
		saveVector.add(index, myProtection.getPrestation());
		index++;

		saveVector.add(index, "xProtPrestation2");
		index++;
		saveVector.add(index, myProtection.getPrestation2());
		index++;

		saveVector.add(index, "xProtIndexation");
		index++;
		saveVector.add(index, myProtection.getIndexation());
		index++;

		saveVector.add(index, "xProtFranchise");
		index++;
		saveVector.add(index, myProtection.getFranchise());
		index++;

		saveVector.add(index, "xProtCO_assurance");
		index++;
		saveVector.add(index, myProtection.getCOAssurance());
		index++;

		saveVector.add(index, "xProtMT_assurance");
		index++;
		saveVector.add(index, myProtection.getMTAssurance());
		index++;

		saveVector.add(index, "xProtBandeMontant");
		index++;
		saveVector.add(index, myProtection.getBandeMontant());
		index++;

		saveVector.add(index, "xProtMontantViager");
		index++;
		saveVector.add(index, myProtection.getMaximumViager());
		index++;

		saveVector.add(index, "xProtOptionPaiement");
		index++;
		saveVector.add(index, myProtection.getOptionPaiement());
		index++;

		saveVector.add(index, "xProtOptionConversion");
		index++;
		saveVector.add(index, myProtection.getOptionConversion());
		index++;

		saveVector.add(index, "xProtMedicament");
		index++;
		saveVector.add(index, myProtection.getMedicament());
		index++;

		saveVector.add(index, "xProtPrime_nivelee");
		index++;
		saveVector.add(index, myProtection.getPrimeNivelee());
		index++;

		saveVector.add(index, "xProtMaxFctSalaire");
		index++;
		saveVector.add(index, myProtection.getMntMaxFctSalaire());
		index++;

		saveVector.add(index, "xProtImposable");
		index++;
		saveVector.add(index, myProtection.getImposable());
		index++;

		saveVector.add(index, "xProtOptionExoneration");
		index++;
		saveVector.add(index, myProtection.getOptionExoneration());
		index++;

		// The two flags are stored as Boolean objects, while every other getter result above goes
		// in as returned.
		saveVector.add(index, "xProtIsActive");
		index++;
		saveVector.add(index, new Boolean(myProtection.isActive()));
		index++;

		saveVector.add(index, "xProtIsSet");
		index++;
		saveVector.add(index, new Boolean(myProtection.isSet()));
		index++;

		if (LOGGING) {
			LOG.debug("saveProtection: return " + index);
		}
		return index;
	}

	////end saveProtection
	private int saveRenseignement(int index, Renseignement renseignement) {
		if (LOGGING) {
			LOG.debug("saveRenseignement: begin index=" + index + ", renseignement=" + renseignement);
		}

		saveVector.add(index++, "RensAge");
		// Age and salary go in as Integer objects and the three flags as Boolean objects. The
		// other getter results are stored as returned, null included.
		saveVector.add(index++, new Integer(renseignement.getAge()));
		saveVector.add(index++, "RensNom");
		saveVector.add(index++, renseignement.getNom());
		saveVector.add(index++, "RensPrenom");
		saveVector.add(index++, renseignement.getPrenom());
		saveVector.add(index++, "RensSexe");
		saveVector.add(index++, renseignement.getSexe());
		saveVector.add(index++, "RensFumeur");
		saveVector.add(index++, Boolean.valueOf(renseignement.isFumeur()));
		saveVector.add(index++, "RensImposable");
		saveVector.add(index++, Boolean.valueOf(renseignement.isImposable()));
		saveVector.add(index++, "RensLangue");
		saveVector.add(index++, renseignement.getCorrespondance());

		saveVector.add(index++, "RensCategorie");
		saveVector.add(index++, renseignement.getCategorie());

		saveVector.add(index++, "RensCourriel");
		saveVector.add(index++, renseignement.getCourriel());

		saveVector.add(index++, "RensBaseSalaire");
		saveVector.add(index++, renseignement.getBaseSalaire());

		saveVector.add(index++, "RensSalaire");
		saveVector.add(index++, new Integer(renseignement.getSalaire()));

		saveVector.add(index++, "RensChomage");
		saveVector.add(index++, Boolean.valueOf(renseignement.isChomage()));
		saveVector.add(index++, "RensTelTrav");
		saveVector.add(index++, renseignement.getTelTravail());
		saveVector.add(index++, "RensTelRes");
		saveVector.add(index++, renseignement.getTelephone());

		saveVector.add(index++, "RensDateNaiss");
		saveVector.add(index++, renseignement.getDateNaissance());

		// By the time the debug line runs, index already points past "RensAdrNo", so the logged
		// index is the slot the street number itself takes.
		saveVector.add(index++, "RensAdrNo");
		if (LOGGING) {
			LOG.debug("saveRenseignement: RensAdrNo index=" + index + ", value=" + renseignement.getAdresse().getNumero());
		}
		saveVector.add(index++, renseignement.getAdresse().getNumero());
		saveVector.add(index++, "RensAdrRue");
		saveVector.add(index++, renseignement.getAdresse().getRue());
		saveVector.add(index++, "RensAdrApp");
		saveVector.add(index++, renseignement.getAdresse().getAppartement());
		saveVector.add(index++, "RensAdrVille");
		saveVector.add(index++, renseignement.getAdresse().getVille());
		saveVector.add(index++, "RensAdrProv");
		saveVector.add(index++, renseignement.getAdresse().getProvince());
		saveVector.add(index++, "RensAdrCodePost");
		saveVector.add(index++, renseignement.getAdresse().getCodePostal());

		if (LOGGING) {
			LOG.debug("saveRenseignement: return " + index);
		}
		return index;
	}

	/**
	 * Public, so a caller can overwrite the name a save recorded. The save methods call it only
	 * after the file write and both closes succeed.
	 */
	public void setSavedFileName(java.lang.String newSavedFileName) {
		if (LOGGING) {
			LOG.debug("setSavedFileName: begin newSavedFileName=" + newSavedFileName);
		}
		SavedFileName = newSavedFileName;
		if (LOGGING) {
			LOG.debug("setSavedFileName: end");
		}
	}

	/**
	 * Replaces the shared vector with the caller's own object without copying it. The next save
	 * then clears and refills that same object, so the caller sees its contents removed. A null
	 * argument makes the next save fail with NullPointerException at clear().
	 */
	public void setSaveVector(java.util.Vector newSaveVector) {
		if (LOGGING) {
			LOG.debug("setSaveVector: begin newSaveVector=" + newSaveVector);
		}
		saveVector = newSaveVector;
		if (LOGGING) {
			LOG.debug("setSaveVector: end");
		}
	}
} //end class
