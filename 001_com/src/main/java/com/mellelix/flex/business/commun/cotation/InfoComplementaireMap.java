package com.mellelix.flex.business.commun.cotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no behaviour to HashMap. Every constructor passes straight through, so null keys and values
 * and the default capacity and load factor stay the same.
 */
public class InfoComplementaireMap extends HashMap {
	
	/**
	 * The serial version uid
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an empty <tt>HashMap</tt> with the default initial capacity
	 * (16) and the default load factor (0.75).
	 */
	public InfoComplementaireMap() {
		super();
	}
	
	/**
	 * Constructs an empty <tt>HashMap</tt> with the specified initial capacity
	 * and the default load factor (0.75).
	 */
	public InfoComplementaireMap(int initialCapacity) {
		super(initialCapacity);
	}
	
	/**
	 * Constructs an empty <tt>HashMap</tt> with the specified initial capacity
	 * and load factor.
	 */
	public InfoComplementaireMap(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	/**
	 * Constructs a <tt>HashMap</tt> with the same mappings as the specified
	 * <tt>Map</tt>.
	 */
	public InfoComplementaireMap(Map m) {
		super(m);
	}
}
