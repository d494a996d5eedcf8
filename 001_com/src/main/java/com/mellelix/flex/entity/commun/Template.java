package com.mellelix.flex.entity.commun;

import com.mellelix.flex.facade.commun.Cotation;

import java.io.File;

/**
 * Links a named file to the Cotation it belongs to; fields are package-private, so this package
 * can set them without the setters.
 */
public class Template {

   Cotation cotation;
   String nom;
   File fichier;

   /**
    * Returns the cotation.
    * @return Cotation
    */
   public Cotation getCotation() {
      return cotation;
   }

   /**
    * Returns the fichier.
    * @return File
    */
   public File getFichier() {
      return fichier;
   }

   /**
    * Returns the nom.
    * @return String
    */
   public String getNom() {
      return nom;
   }

   /**
    * Sets the cotation.
    * @param cotation The cotation to set
    */
   public void setCotation(Cotation cotation) {
      this.cotation = cotation;
   }

   /**
    * Sets the fichier.
    * @param fichier The fichier to set
    */
   public void setFichier(File fichier) {
      this.fichier = fichier;
   }

   /**
    * Sets the nom.
    * @param nom The nom to set
    */
   public void setNom(String nom) {
      this.nom = nom;
   }

}
