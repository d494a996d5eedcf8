package com.mellelix.flex.entity.commun;

/**
 * Phone number kept as three separate strings; each part is null until set, and no setter checks
 * or formats it.
 */
public class Telephone implements Cloneable {

   private String codeReg = null;
   private String prefixe = null;
   private String suffixe = null;

   /**
    * Returns the codeReg.
    * @return String
    */
   public String getCodeReg() {
      return codeReg;
   }

   /**
    * Returns the prefixe.
    * @return String
    */
   public String getPrefixe() {
      return prefixe;
   }

   /**
    * Returns the suffixe.
    * @return String
    */
   public String getSuffixe() {
      return suffixe;
   }

   /**
    * Sets the codeReg.
    * @param codeReg The codeReg to set
    */
   public void setCodeReg(String codeReg) {
      this.codeReg = codeReg;
   }

   /**
    * Sets the prefixe.
    * @param prefixe The prefixe to set
    */
   public void setPrefixe(String prefixe) {
      this.prefixe = prefixe;
   }

   /**
    * Sets the suffixe.
    * @param suffixe The suffixe to set
    */
   public void setSuffixe(String suffixe) {
      this.suffixe = suffixe;
   }

}
