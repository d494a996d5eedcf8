package com.mellelix.flex.entity.commun;

/**
 * setValue and apply both take an untyped Object; each implementation decides which type it
 * accepts.
 */
public interface InfoComplementaireObject
{
    /**
     * Permet de fixer la nouvelle valeur de l'object.
     */
    public abstract void setValue(Object arg0);

    /**
     * Permet de retourner la valeur de l'object.
     */
    public abstract Object getValue();

    /**
     * Takes a value in the implementation's own way of storing it.
     */
    public abstract void apply(Object object);

}
