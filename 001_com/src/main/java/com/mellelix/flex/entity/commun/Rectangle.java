/*
 * Stores double coordinates in a java.awt.Rectangle by multiplying each value by a fixed factor
 * into int units; every getter divides by that factor, and every setter rebuilds the whole
 * rectangle from the new value and the other three read back.
 */
package com.mellelix.flex.entity.commun;

public class Rectangle
{
	java.awt.Rectangle r;
	/**
	 * The (int) casts truncate to steps of 1e-7; for example, 0.12345678 becomes 1234567 and reads
	 * back as 0.1234567.
	 */
	private final static int facteur = 10000000;
	
	public Rectangle(double x, double y, double width, double height)
	{
		r = new java.awt.Rectangle((int) (x*facteur), (int) (y*facteur), (int) (width*facteur), (int) (height*facteur));
	}
	
	public double getX()
	{
		return (double) r.getX()/facteur;	
	}
	
	public double getY()
	{
		return (double) r.getY()/facteur;	
	}
	
	public double getWidth()
	{
		return (double) r.getWidth()/facteur;	
	}
	
	public double getHeight()
	{
		return (double) r.getHeight()/facteur;	
	}
	
	public double getMaxX()
	{
		return (double) r.getMaxX()/facteur;	
	}
	
	public double getMaxY()
	{
		return (double) r.getMaxY()/facteur;	
	}
	
	public double getCenterX()
	{
		return (double) r.getCenterX()/facteur;	
	}
	
	public double getCenterY()
	{
		return (double) r.getCenterY()/facteur;	
	}
	
	public void setX(double x)
	{
		// The other three values come from the getters, already divided, so they are multiplied
		// back to stored units.
		r.setRect(x*facteur, getY()*facteur, getWidth()*facteur, getHeight()*facteur);
	}

	public void setY(double y)
	{
		r.setRect(getX()*facteur, y*facteur, getWidth()*facteur, getHeight()*facteur);
	}

	public void setWidth(double width)
	{
		r.setRect(getX()*facteur, getY()*facteur, width*facteur, getHeight()*facteur);
	}

	public void setHeight(double height)
	{
		r.setRect(getX()*facteur, getY()*facteur, getWidth()*facteur, height*facteur);
	}
}
