/*
 * Normalizes coded fields of a Protection and a Renseignement by looking each value up in fixed
 * tables that the constructor fills once. filterProtection rewrites carence, prestation, regime
 * and co-assurance in place, and filterRenseignement rewrites the correspondence code; the getters
 * can also be used alone.
 */
package com.mellelix.flex.business.commun;

import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;

import java.util.HashMap;
import java.util.Map;

public final class CompatibilityMapper {
    /**
     * Keys cover both the bare and the space-padded form of a code, and every value is three
     * characters wide.
     */
    Map<String, String> delaiCarence = new HashMap<String, String>();

    Map<String, String> dureePrestation = new HashMap<String, String>();

    Map<String, String> regimes = new HashMap<String, String>();

    Map<Integer, Integer> coAssurance = new HashMap<Integer, Integer>();

    Map<String, String> correspondance = new HashMap<String, String>();

    public CompatibilityMapper() {

        // ======== Délais de carence ========
        delaiCarence.put("  0", "  0");
        delaiCarence.put("0", "  0");
        delaiCarence.put("  1", "  1");
        delaiCarence.put("1", "  5");
        delaiCarence.put("  5", "  5");
        delaiCarence.put("5", "  5");
        delaiCarence.put(" 14", " 14");
        delaiCarence.put("14", " 14");
        delaiCarence.put(" 30", " 30");
        delaiCarence.put("30", " 30");
        delaiCarence.put("30M", "30M");
        delaiCarence.put(" 60", " 60");
        delaiCarence.put("60", " 60");
        delaiCarence.put(" 90", " 90");
        delaiCarence.put("90", " 90");
        delaiCarence.put("120", "120");

        // ======== Durée de prestations ========
        dureePrestation.put(" 1", " 1");
        dureePrestation.put(" 2", " 2");
        dureePrestation.put(" 5", " 5");
        dureePrestation.put("65", "65");

        regimes.put("01", "01");
        regimes.put("02", "02");
        regimes.put("03", "03");

        coAssurance.put(new Integer("0"), new Integer("100"));
        coAssurance.put(new Integer("80"), new Integer("80"));
        coAssurance.put(new Integer("100"), new Integer("100"));

        correspondance.put("F", "fr");
        correspondance.put("A", "en");
    }

    /**
     * A mapped code is translated; an unmapped one passes through unchanged unless it is empty or
     * a single space, which gives null. For example "14" gives " 14" and "45" gives "45".
     */
    public String getDelaiCarence(String in) {
        if (in == null)
            return null;

        String ret = delaiCarence.get(in);
        if (ret == null && !in.equals("") && !in.equals(" "))
            return in;
        return ret;
    }

    public String getDureePrestation(String in) {
        if (in == null)
            return null;

        String ret = dureePrestation.get(in);
        if (ret == null && !in.equals("") && !in.equals(" "))
            return in;
        return ret;
    }

    /**
     * No pass-through here: anything but "01", "02" or "03" becomes null.
     */
    public String getRegime(String reg) {
        if (reg == null)
            return null;
        String ret = regimes.get(reg);
        return ret;
    }

    /**
     * 0 is turned into 100, 80 and 100 stay as they are, and any other value gives null.
     */
    public Integer getCoassurance(Integer i) {
        if (i == null)
            return null;
        Integer ret = coAssurance.get(i);
        return ret;
    }

    /**
     * p must be non-null; a field missing from its table may end up null.
     */
    public void filterProtection(Protection p) {
        p.setCarence(getDelaiCarence(p.getCarence()));
        p.setPrestation(getDureePrestation(p.getPrestation()));
        p.setRegime(getRegime(p.getRegime()));
        p.setCOAssurance(getCoassurance(p.getCOAssurance()));
    }

    public String getCorrespondance(String s) {
        // Only "F" and "A" are known, giving "fr" and "en"; anything else gives null.
        return correspondance.get(s);
    }

    public void filterRenseignement(Renseignement r) {
        r.setCorrespondance(getCorrespondance(r.getCorrespondance()));
    }
}
