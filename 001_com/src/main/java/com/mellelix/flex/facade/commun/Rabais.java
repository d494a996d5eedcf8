/*
 * A discount that holds further discounts by number and reports their summed total as a Float.
 */
package com.mellelix.flex.facade.commun;

public interface Rabais  {

    public abstract Rabais[] getAllRabais();
    public abstract Rabais getRabais(final int num);
    public abstract void addRabais(final Rabais obj);
    public abstract Float getTotalRabais();
}
