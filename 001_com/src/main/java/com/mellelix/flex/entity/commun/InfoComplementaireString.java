/*
 * Holds one String value. setValue and apply both cast their argument, so any non-null object that
 * is not a String throws ClassCastException.
 */
package com.mellelix.flex.entity.commun;

public class InfoComplementaireString implements InfoComplementaireObject
{
    String value = null;

    public void apply(Object value)
    {
        this.value = (String) value;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        apply(value);
    }

}
