/*
 * Base class for a product that holds its guarantees in a map keyed by type code and number. It
 * works on those guarantees as a group: it totals their premiums, deep-copies them with clone,
 * caps insured amounts by salary, runs their calculations in sorted order and merges their
 * selection-norm flags. The validity flags on the product are pushed down to the guarantees and
 * combined with them. Guarantees that are not set are skipped by the totals, by
 * invalidateInterGarantie and by the validity checks.
 */
package com.mellelix.flex.business.commun.produit;

import com.mellelix.flex.business.commun.VerificateurDeRevenu;
import com.mellelix.flex.business.commun.VerificateurDeRevenuFactory;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.InfoCotation;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.NormeSelection;
import com.mellelix.flex.facade.commun.Validate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public abstract class Produit implements com.mellelix.flex.facade.commun.Produit,
		Validate, NormeSelection {

	/**
	 * getNormeSelection resets this shared object and fills it again, and returns it without
	 * making a copy. clone gives the copy its own clone of it.
	 */
	public IndicateurNormes normes = new IndicateurNormes();

	private InfoCotation infoCotation;

	/**
	 * Maps keys built by makeGarantieKey to Garantie objects. With one key per type and number
	 * pair, at most one guarantee exists for each such pair.
	 */
	private HashMap garanties = new HashMap();

	/**
	 * Defaults to 12.0 and is copied by clone. Neither premium total adds it.
	 */
	private float frPolice = 12.0f;

	private boolean interCotationValide = true;

	private boolean interProduitValide = true;

	/**
	 * Only guarantees whose protection is set and whose monthly premium is non-null are added.
	 * Example: set guarantees at 10.5 and 4.5 plus an unset one at 3 give 15.0.
	 */
	public float calculateTotalMens() throws ProduitsException {
		Iterator iter = getGaranties().iterator();

		float somme = 0.0f;
		while (iter.hasNext()) {
			Garantie g = (Garantie) iter.next();
			Float f = g.getProtection().getPrimeMensuelle();
			if ((f != null) && (g.getProtection().isSet()))
				somme = somme + f.floatValue();
		}
		return somme;
	}

	/**
	 * The copy is built through the no-arg constructor, so every subclass needs an accessible one.
	 * infoCotation is not copied here. If reflection or cloning fails, the stack trace is printed
	 * and null is returned.
	 */
	public Object clone() {
		try {
			Produit p = (Produit) getClass().newInstance();

			p.normes = ((IndicateurNormes) this.normes.clone());
			p.interCotationValide = this.interCotationValide;
			p.interProduitValide = this.interProduitValide;
			p.frPolice = this.frPolice;

			Iterator it = this.garanties.keySet().iterator();
			HashMap newMap = new HashMap();

			while (it.hasNext()) {
				String key = (String) it.next();
				Garantie gar = (Garantie) this.garanties.get(key);
				Garantie gar2 = (Garantie) gar.clone();
				// Points each cloned guarantee back at the copy, so the copy's guarantees do not
				// refer to the original product.
				gar2.setProduitAssocie(p);
				newMap.put(key, gar2);
			}
			p.setGaranties(newMap);
			return p;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Caps numbers 0 and 1 of four guarantee types, then clears the flag on numbers 0 to 2. The
	 * order matters: the helper reads the flag from number 0, so clearing it first would make
	 * every helper call return early.
	 */
	public void applyMaxEnfonctionDuSalaire() {
		Garantie g = getGarantie(TypeGarantie.getCode("IL_AC"), 0);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("IL_AC"), 1);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("IL_ML"), 0);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("IL_ML"), 1);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("RI_AC"), 0);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("RI_AC"), 1);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("RI_ML"), 0);

		applyMaxEnfonctionDuSalaire(g);

		g = getGarantie(TypeGarantie.getCode("RI_ML"), 1);

		applyMaxEnfonctionDuSalaire(g);

		removeMaxFonctionSalaire();
	}

	/**
	 * Clearing the flag means a second call does nothing until the flag is set again.
	 */
	private void removeMaxFonctionSalaire() {
		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("IL_AC"), 0));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("IL_AC"), 1));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("IL_AC"), 2));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("IL_ML"), 0));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("IL_ML"), 1));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("IL_ML"), 2));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("RI_AC"), 0));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("RI_AC"), 1));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("RI_AC"), 2));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("RI_ML"), 0));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("RI_ML"), 1));

		removeMaxFonctionSalaire(getGarantie(TypeGarantie.getCode("RI_ML"), 2));
	}

	private void removeMaxFonctionSalaire(Garantie g) {
		if (g != null)
			g.getProtection().setMntMaxFctSalaire(null);
	}

	/**
	 * Acts only when guarantee number 0 of the same type has its salary-cap flag equal to TRUE.
	 * Number 0 is capped in place, while number 1 receives whatever amount is left above the
	 * 120-day cap.
	 */
	private void applyMaxEnfonctionDuSalaire(Garantie g) {
		if (g == null)
			return;

		Garantie gar0 = getGarantie(g.getType(), 0);

		if ((gar0 == null)
				|| (gar0.getProtection() == null)
				|| (gar0.getProtection().getMntMaxFctSalaire() == null)
				|| (gar0.getProtection().getMntMaxFctSalaire().booleanValue() != true))
			return;
		// The two IL types use the invalidity 120-day formula. Every other type uses the rent
		// formula.
		boolean isIL = false;
		if ((g.getType() == TypeGarantie.getCode("IL_AC"))
				|| (g.getType() == TypeGarantie.getCode("IL_ML"))) {
			isIL = true;
		}

		VerificateurDeRevenuFactory f = VerificateurDeRevenuFactory
				.getInstance();

		if ((gar0.getProtection().getMntMaxFctSalaire() == null)
				|| (gar0.getProtection().getMntMaxFctSalaire().booleanValue() != true)) {
			return;
		}

		// The income checker is chosen from the type code of the associated product.
		VerificateurDeRevenu v = f.getVerificateurDeRevenus(TypeProduit
				.getCode(g.getProduitAssocie().getType()));

		// For number 0, a person flagged isChomage gets the 120-day cap and anyone else gets
		// getMntMax. The set flag is then recomputed.
		if (g.getNumero() == 0) {
			if (g.getPersonne().isChomage()) {
				int max;
				if (isIL)
					max = v.calculeSommeMaxAutre120JoursInvalidite(g
							.getPersonne().getSalaireAnnuel(), g);
				else
					max = v.calculeSommeMaxAutre120JoursRente(g.getPersonne()
							.getSalaireAnnuel());

				g.getProtection().setMTAssurance(max);
			} else {
				int max = v.getMntMax(g);
				g.getProtection().setMTAssurance(max);
			}
			g.getProtection().setSet(g.checkForAllSet());
		} else if ((g.getNumero() == 1) && (g.getPersonne() != null)
				&& (g.getPersonne().isChomage())) {
			// For number 1 when the person is flagged isChomage, the guarantee is made only if the
			// full cap exceeds the 120-day cap. It copies number 0, takes waiting period "120" and
			// gets the remainder. Example: max 3000 and max120 1800 give 1200. When max is not
			// above max120, nothing changes.
			int max = v.getMntMax(g);
			int max120;
			if (isIL)
				max120 = v.calculeSommeMaxAutre120JoursInvalidite(g
						.getPersonne().getSalaireAnnuel(), g);
			else
				max120 = v.calculeSommeMaxAutre120JoursRente(g.getPersonne()
						.getSalaireAnnuel());

			if (max > max120) {
				g.apply(gar0);
				g.getProtection().setCarence("120");
				int restant = max - max120;
				g.getProtection().setMTAssurance(restant);
				g.getProtection().setSet(g.checkForAllSet());
			}
		}
	}

	/**
	 * Works like calculateTotalMens, but uses the annual premium.
	 */
	public float calculateTotalAnn() throws ProduitsException {
		float somme = 0.0f;
		Iterator iter = getGaranties().iterator();
		while (iter.hasNext()) {
			Garantie g = (Garantie) iter.next();
			Float f = g.getProtection().getPrimeAnnuelle();
			if ((f != null) && (g.getProtection().isSet()))
				somme = somme + f.floatValue();
		}
		return somme;
	}

	/**
	 * Orders guarantees by type code, then by number. Example: (2,1) comes before (3,0), and (3,0)
	 * comes before (3,1). Two guarantees with the same type and number compare equal, so a TreeSet
	 * keeps only one of them.
	 */
	private static Comparator GarSortComparator() {
		Comparator comp = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				Garantie gar1 = (Garantie) obj1;
				Garantie gar2 = (Garantie) obj2;
				int retVal;
				if (gar1.getType() == gar2.getType()) {
					retVal = Produit.compareIntTo(gar1.getNumero(), gar2
							.getNumero());
				} else {
					int gar1Pos = gar1.getType();
					int gar2Pos = gar2.getType();
					retVal = Produit.compareIntTo(gar1Pos, gar2Pos);
				}
				return retVal;
			}

		};
		return comp;
	}

	/**
	 * Returns only the sign and never subtracts, so extreme values such as Integer.MIN_VALUE
	 * against 1 still compare correctly.
	 */
	public static int compareIntTo(int num1, int num2) {
		int retVal;
		if (num1 > num2)
			retVal = 1;
		else if (num1 < num2)
			retVal = -1;
		else {
			retVal = 0;
		}
		return retVal;
	}

	/**
	 * validateAll runs first. Then every guarantee is calculated in type/number order. A
	 * CalculProduitException does not stop the loop: all of them are collected and thrown together
	 * at the end.
	 */
	public void calculateAll() throws ProduitsException {
		validateAll();
		ProduitsException prodExcep = new ProduitsException();
		Object garantiesOrdonnees = null;
		try {
			// The sorted copy gives a fixed calculation order, unlike iterating the HashMap
			// values.
			garantiesOrdonnees = new TreeSet(GarSortComparator());
			((TreeSet) garantiesOrdonnees).addAll(getGaranties());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Iterator iter = ((TreeSet) garantiesOrdonnees).iterator();
		while (iter.hasNext()) {
			try {
				Garantie garantie = (Garantie) iter.next();
				garantie.calculate();
			} catch (CalculProduitException e) {
				prodExcep.produitsException.add(e);
			}
		}
		if (!prodExcep.produitsException.isEmpty())
			throw prodExcep;
	}

	/**
	 * Returns the map's live values view, so later setGarantie calls show up in it.
	 */
	public Collection getGaranties() {
		return this.garanties.values();
	}

	/**
	 * Builds the list of guarantee type codes named by the exceptions. Each set guarantee is then
	 * marked invalid if its type is in that list and valid otherwise. Unset guarantees keep their
	 * current flag.
	 */
	public void invalidateInterGarantie(ProduitsException exs) {
		if ((getGaranties() == null) || (exs.produitsException == null)) {
			return;
		}

		Collection sc = new ArrayList();
		Iterator it = exs.produitsException.iterator();
		while (it.hasNext()) {
			ProduitException e = (ProduitException) it.next();
			sc.add(TypeGarantie.getCode(e.garantieID));
		}

		it = getGaranties().iterator();
		while (it.hasNext()) {
			Garantie g = (Garantie) it.next();
			if (g.getProtection().isSet()) {
				String typeGarantie = TypeGarantie.getCode(g.getType());
				g.setInterGarantieValide(!(sc.contains(typeGarantie)));
			}
		}
	}

	/**
	 * Converts the type name to its code and looks up number 0.
	 */
	public Garantie getGarantie(String type) {
		return getGarantie(TypeGarantie.getCode(type), 0);
	}

	public Garantie getGarantie(String type, int numero) {
		String key = makeGarantieKey(type, numero);
		return (Garantie) this.garanties.get(key);
	}

	public Garantie getGarantie(int type) {
		return getGarantie(type, 0);
	}

	public Garantie getGarantie(int code, int numero) {
		String key = makeGarantieKey(code, numero);
		return (Garantie) this.garanties.get(key);
	}

	public float getFraisPolice() {
		return this.frPolice;
	}

	public InfoCotation getInfoCotation() {
		return this.infoCotation;
	}

	public void setInfoCotation(InfoCotation cot) {
		this.infoCotation = cot;
	}

	public void setFraisPolice(float frais) {
		this.frPolice = frais;
	}

	public void setGarantie(Garantie g) {
		setGarantie(g, 0);
	}

	/**
	 * The back-reference and the number are assigned before the key is built. An existing
	 * guarantee with the same type and number is replaced.
	 */
	public void setGarantie(Garantie garantie, int numero) {
		garantie.setProduitAssocie(this);
		garantie.setNumero(numero);
		String key = makeGarantieKey(garantie.getType(), numero);
		this.garanties.put(key, garantie);
	}

	/**
	 * Starts from a new map and uses each guarantee's own number. When two guarantees share a key,
	 * the later one replaces the earlier.
	 */
	public void setGaranties(Collection col) {
		this.garanties = new HashMap();
		Iterator iter = col.iterator();

		while (iter.hasNext()) {
			Garantie gTemp = (Garantie) iter.next();
			gTemp.setProduitAssocie(this);
			String key = makeGarantieKey(gTemp.getType(), gTemp.getNumero());
			this.garanties.put(key, gTemp);
		}
	}

	/**
	 * The flags are reset, then the product-level checks run, then each flag is ORed across all
	 * guarantees. A flag that becomes true stays true. Exclusion processing runs last, on the
	 * merged result.
	 */
	public IndicateurNormes getNormeSelection() {
		this.normes.reset();

		verifierLesNormesDeSelection();
		Iterator iter = getGaranties().iterator();
		while (iter.hasNext()) {
			IndicateurNormes indTemp = ((Garantie) iter.next())
					.getNormeSelection();
			this.normes.setEcgAuRepos(this.normes.getEcgAuRepos()
					|| indTemp.getEcgAuRepos());
			this.normes.setEnqueteAmplifiee(this.normes.getEnqueteAmplifiee()
					|| indTemp.getEnqueteAmplifiee());
			this.normes.setEnqueteReguliere(this.normes.getEnqueteReguliere()
					|| indTemp.getEnqueteReguliere());
			this.normes.setExamenMedical(this.normes.getExamenMedical()
					|| indTemp.getExamenMedical());
			this.normes.setExamenParamedical(this.normes.getExamenParamedical()
					|| indTemp.getExamenParamedical());
			this.normes.setDeclarationDeSante(this.normes
					.getDeclarationDeSante()
					|| indTemp.getDeclarationDeSante());
			this.normes.setProfilSanguin(this.normes.getProfilSanguin()
					|| indTemp.getProfilSanguin());
			this.normes
					.setTestUrineHIV(this.normes.getTestUrineHIV()
							|| indTemp.getTestUrineHIV());

			this.normes.setEcgAvecEffort(this.normes.getEcgAvecEffort()
					|| indTemp.getEcgAvecEffort());
			this.normes
					.setEntrevueTelephonique(this.normes
							.getEntrevueTelephonique()
							|| indTemp.getEntrevueTelephonique());
			this.normes
					.setEntrevueTelephoniqueAvecSignesVitaux(this.normes
							.getEntrevueTelephoniqueAvecSignesVitaux()
							|| indTemp.getEntrevueTelephoniqueAvecSignesVitaux());
			this.normes
					.setDeclarationDeSanteOuEntrevueTelephonique(this.normes
							.getDeclarationDeSanteOuEntrevueTelephonique()
							|| indTemp.getDeclarationDeSanteOuEntrevueTelephonique());
			this.normes.setRapportMedTraitant(this.normes
					.getRapportMedTraitant()
					|| indTemp.getRapportMedTraitant());
			this.normes
					.setProfilSanguinPSA(this.normes.getProfilSanguinPSA()
							|| indTemp.getProfilSanguinPSA());
			this.normes.setQuestFinancier(this.normes.getQuestFinancier()
					|| indTemp.getQuestFinancier());
			this.normes.setSignesVitaux(this.normes.getSignesVitaux()
					|| indTemp.getSignesVitaux());
			this.normes
					.setQuestModeDeVie(this.normes.getQuestModeDeVie()
							|| indTemp.getQuestModeDeVie());
			this.normes.setRadioPulmonaire(this.normes.getRadioPulmonaire()
					|| indTemp.getRadioPulmonaire());
			this.normes.setEntretienPerso(this.normes.getEntretienPerso()
					|| indTemp.getEntretienPerso());
			this.normes.setDeclarPreneur(this.normes.getDeclarPreneur()
					|| indTemp.getDeclarPreneur());
		}
		validateExclusionNormes(this.normes);
		return this.normes;
	}

	public void validateExclusionNormes(IndicateurNormes ind) {
		ind.processExclusionNormes();
	}

	/**
	 * Called by getNormeSelection after the reset and before the guarantee flags are merged.
	 */
	public void verifierLesNormesDeSelection() {
		verifierDeclarationDeSante();
		verifierExamenParamedical();
		verifierTestUrineHIV();
		verifierProfilSanguin();
		verifierExamenMedical();
		verifierEcgAuRepos();
		verifierEnqueteReguliere();
		verifierEnqueteAmplifiee();
		verifierEcgAvecEffort();
		verifierEntrevueTelephonique();
		verifierEntrevueTelephoniqueAvecSignesVitaux();
		verifierDeclarationDeSanteOuEntrevueTelephonique();
		verifierRapportMedTraitant();
		verifierProfilSanguinPSA();
		verifierQuestFinancier();
		verifierSignesVitaux();
		verifierQuestModeDeVie();
		verifierRadioPulmonaire();
		verifierEntretienPerso();
		verifierDeclarPreneur();
	}

	public boolean isInterCotationValide() {
		return this.interCotationValide;
	}

	/**
	 * Pushes the same flag down to every guarantee.
	 */
	public void setInterCotationValide(boolean b) {
		this.interCotationValide = b;
		if (getGaranties() == null) {
			return;
		}
		Iterator it = getGaranties().iterator();
		while (it.hasNext()) {
			Garantie gar = (Garantie) it.next();
			gar.setInterCotationValide(b);
		}
	}

	public boolean isInterProduitValide() {
		return this.interProduitValide;
	}

	/**
	 * Only set guarantees are checked, and the loop stops at the first invalid one. An empty map
	 * counts as valid. Either product-level flag being false makes the whole result false.
	 */
	public boolean isAllValide() {
		boolean garantiesValide = false;
		if (getGaranties() == null) {
			garantiesValide = false;
		} else {
			garantiesValide = true;
			Iterator it = getGaranties().iterator();
			while (it.hasNext() && garantiesValide) {
				Garantie gar = (Garantie) it.next();
				if (gar.getProtection().isSet())
					garantiesValide = gar.isAllValide();
			}
		}
		if (((!this.interCotationValide) || (!this.interProduitValide) || (!garantiesValide)))
			return false;
		return true;
	}

	public void reset() {
		Iterator it = getGaranties().iterator();
		while (it.hasNext())
			((Garantie) it.next()).reset();
	}

	/**
	 * Copies values into the guarantees that match by type and number. Guarantees in p with no
	 * match are ignored. infoCotation must already be set, because it is applied last with no null
	 * check.
	 */
	public void apply(com.mellelix.flex.facade.commun.Produit p) {
		Iterator it = p.getGaranties().iterator();
		while (it.hasNext()) {
			com.mellelix.flex.facade.commun.Garantie g = (com.mellelix.flex.facade.commun.Garantie) it
					.next();
			com.mellelix.flex.facade.commun.Garantie gInterne = getGarantie(g
					.getType(), g.getNumero());
			if (gInterne != null)
				gInterne.apply(g);
		}
		this.infoCotation.apply(p.getInfoCotation());
	}

	/**
	 * Replaces the map by reference without resetting back-references, unlike the Collection
	 * overload. clone sets those references itself before calling this.
	 */
	public void setGaranties(HashMap m) {
		this.garanties = m;
	}

	String makeGarantieKey(String type, int numero) {
		return makeGarantieKey(TypeGarantie.getCode(type), numero);
	}

	/**
	 * The key is the type code and the number separated by a space. Example: type 5, number 1
	 * gives "5 1".
	 */
	String makeGarantieKey(int type, int numero) {
		return new StringBuilder().append(type).append(" ").append(numero)
				.toString();
	}
}
