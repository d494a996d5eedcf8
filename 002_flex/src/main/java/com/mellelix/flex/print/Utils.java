package com.mellelix.flex.print;

import java.awt.Color;

/**
 * Cette classe va inclure certaines méthodes utiles à certaines classes de l'impression.
 */
public class Utils {

  /**
  * productColor va obtenir la couleur associée au produit
  * @param produit : String -- le code du produit
  */
  public static Color productColor(String produit) {
    Color retVal;

    // comparaison avec les chaines d'identification
    if (produit.equals("express") ||
        produit.equals("express_pme")) {
      retVal = Color.RED;
      }
    else if (produit.equals("flex")){
      retVal = new Color(128, 0, 128);
    }
    else if (produit.equals("flex_pme")){
      retVal = new Color(204, 204, 102);
    }
    else{
      retVal = Color.BLACK;
    }

    return retVal;
  }

}
