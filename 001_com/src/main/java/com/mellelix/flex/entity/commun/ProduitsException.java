/*
 * Checked exception whose public list lets the thrower attach any number of items before throwing;
 * the list starts empty.
 */
package com.mellelix.flex.entity.commun;

import java.util.ArrayList;
import java.util.List;

public class ProduitsException extends Exception
{
    private static final long serialVersionUID = 1L;

    public List produitsException = new ArrayList();
}
