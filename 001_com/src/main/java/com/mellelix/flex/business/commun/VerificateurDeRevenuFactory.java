/*
 * Keeps a registry of income checkers keyed by product type, filled by registerVerificateur and
 * read by getVerificateurDeRevenus through the shared getInstance object.
 */
package com.mellelix.flex.business.commun;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe qui retourne un vérificateur de revenus different selon le type de produit.
 * 
 */
public class VerificateurDeRevenuFactory {

    Map<String, VerificateurDeRevenu> verificateurs = new HashMap<String, VerificateurDeRevenu>();

    private static VerificateurDeRevenuFactory instance = null;

    private VerificateurDeRevenuFactory() {

    }

    public void registerVerificateur(String typeProduit,
            VerificateurDeRevenu ver) {
        // Registering the same type again replaces the earlier checker; an unregistered type later
        // returns null.
        verificateurs.put(typeProduit, ver);
    }

    public VerificateurDeRevenu getVerificateurDeRevenus(String typeProduit) {

        return verificateurs.get(typeProduit);
    }

    public static VerificateurDeRevenuFactory getInstance() {
        if (instance == null) {
            instance = new VerificateurDeRevenuFactory();
        }
        return instance;
    }

}
