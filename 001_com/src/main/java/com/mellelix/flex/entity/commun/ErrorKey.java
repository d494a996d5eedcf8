/*
 * Plain holder of five public identifiers, each -1 until assigned.
 */
package com.mellelix.flex.entity.commun;

public class ErrorKey
{
    public int assureID = -1;

    public int produitID = -1;

    public int garantieID = -1;

    public int garantieNum = -1;

    public int niveau = -1;
}
