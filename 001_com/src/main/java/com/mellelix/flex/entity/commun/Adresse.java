/*
 * Holds a postal address as six independent string fields, each null until set. The getters and
 * setters store and return values as given, with no validation, trimming or formatting, so null
 * and empty strings pass through unchanged.
 */
package com.mellelix.flex.entity.commun;

public class Adresse implements Cloneable
{
    /**
     * No initializer, but as an object field it still starts null, like the other five.
     */
    private String numero;

    private String rue = null;

    private String appartement = null;

    private String ville = null;

    private String province = null;

    private String codePostal = null;

    public String getAppartement()
    {
        return appartement;
    }

    public String getCodePostal()
    {
        return codePostal;
    }

    public String getNumero()
    {
        return numero;
    }

    public String getProvince()
    {
        return province;
    }

    public String getRue()
    {
        return rue;
    }

    public String getVille()
    {
        return ville;
    }

    public void setAppartement(String valeur)
    {
        appartement = valeur;
    }

    public void setCodePostal(String valeur)
    {
        codePostal = valeur;
    }

    public void setNumero(String numero)
    {
        this.numero = numero;
    }

    public void setProvince(String valeur)
    {
        province = valeur;
    }

    public void setRue(String valeur)
    {
        rue = valeur;
    }

    public void setVille(String valeur)
    {
        ville = valeur;
    }
}
