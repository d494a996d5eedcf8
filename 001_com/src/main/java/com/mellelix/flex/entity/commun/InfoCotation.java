/*
 * Pairs a Renseignement with a map of additional information. clone builds a fresh instance that
 * holds a copied map and a cloned Renseignement. apply instead overwrites this instance's existing
 * objects with another instance's content.
 */
package com.mellelix.flex.entity.commun;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InfoCotation implements Cloneable
{
    private Renseignement renseignement;

    private Map infoComplementaire;

    /**
     * newInstance requires an accessible no-argument constructor, and getClass keeps the copy's
     * type the same as a subclass original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        try
        {
            InfoCotation infoCot = (InfoCotation) this.getClass().newInstance();

            if (this.infoComplementaire instanceof HashMap)
            {
                // The copy is shallow: the new HashMap holds the same key and value objects as the
                // original.
                infoCot.setInfoComplementaire((Map) ((HashMap) this.infoComplementaire).clone());
            }
            else
            {
                // Reached both when the map is null, because instanceof is false for null, and
                // when the map is a different Map type.
                throw new RuntimeException("L'infoComplementaire est instancié comme HashMap au niveau de la cotation, pour une autre implémentation, svp modifier le clone de l'InfoCotation.");
            }

            // A null renseignement throws NullPointerException here, after the map has already
            // been copied.
            infoCot.setRenseignement((Renseignement) this.renseignement.clone());

            return infoCot;
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();

            throw new CloneNotSupportedException();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();

            throw new CloneNotSupportedException();
        }
    }

    /**
     * A null argument leaves this object untouched. Otherwise this object's Renseignement and map
     * must already exist, since both are written into rather than replaced.
     */
    public void apply(InfoCotation ic)
    {
        InfoCotation infoCot = null;

        if (ic != null)
        {
            infoCot = (InfoCotation) ic;

            getRenseignement().apply(infoCot.getRenseignement());

            // The map is cleared before it is refilled, so keys present only here are dropped and
            // the result mirrors ic's map exactly.
            infoComplementaire.clear();

            Iterator it = infoCot.infoComplementaire.keySet().iterator();

            Object key = null;

            while (it.hasNext())
            {
                key = it.next();
                // Values are shared with ic, not copied, so later changes to a mutable value show
                // in both maps.
                infoComplementaire.put(key, infoCot.infoComplementaire.get(key));
            }
        }
    }

    public Map getInfoComplementaire()
    {
        return this.infoComplementaire;
    }

    public Renseignement getRenseignement()
    {
        return this.renseignement;
    }

    public void setInfoComplementaire(Map infoComplementaire)
    {
        this.infoComplementaire = infoComplementaire;
    }

    public void setRenseignement(Renseignement renseignement)
    {
        this.renseignement = renseignement;
    }

}
