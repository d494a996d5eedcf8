/*
 * Pairs a Renseignement with a string-keyed map of extra values; clone builds a separate copy of
 * both, while apply overwrites this instance's contents from another instance.
 */
package com.mellelix.flex.entity.commun;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InfoCotation implements Cloneable{
	private Renseignement renseignement;

	private Map<String, Object> infoComplementaire;
	/**
	 * Creates the copy through the runtime class's no-argument constructor, so a subclass gets a
	 * copy of its own type; reflection failures become CloneNotSupportedException.
	 */
	public Object clone() throws CloneNotSupportedException{
		try {
			InfoCotation infoCot = this.getClass().newInstance();

			// Only a HashMap can be cloned here
			if (!(this.infoComplementaire instanceof HashMap)){
				throw new RuntimeException("L'infoComplementaire est instanci\u00e9 comme HashMap au niveau de la cotation, pour une autre impl\u00e9mentation, svp modifier le clone de l'InfoCotation.");
			}
			
			// HashMap.clone copies only the map's entries, so the copy and the original still
			// share the same value objects.
			infoCot.setInfoComplementaire((Map<String, Object>) ((HashMap<String, Object>)infoComplementaire).clone());

			infoCot.setRenseignement((Renseignement) this.renseignement.clone());
			return infoCot;
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new CloneNotSupportedException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new CloneNotSupportedException();
		}
		

	}
	
	/**
	 * Does nothing when ic is null; otherwise this map object is kept, but its entries are
	 * replaced by ic's, so keys absent from ic disappear.
	 */
	public void apply(InfoCotation ic){
		if (ic!=null){
			this.renseignement.apply(ic.getRenseignement());
			
			infoComplementaire.clear();
			
			Iterator<String> it = ic.infoComplementaire.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				infoComplementaire.put(key, ic.infoComplementaire.get(key));
				
			}			
			return ;
		}
	}

	public Map<String, Object> getInfoComplementaire() {
		return infoComplementaire;
	}

	public Renseignement getRenseignement() {
		return renseignement;
	}

	public void setInfoComplementaire(Map<String, Object> map) {
		this.infoComplementaire = map;
	}

	public void setRenseignement(Renseignement renseignement) {
		this.renseignement = renseignement;
	}

}
