/*
 * Supplies the fixed order in which guarantee codes are printed for each product, as a single
 * shared instance. initStruct hands a table of product and guarantee-code pairs to buildSorterArr
 * inherited from PrintOrder. Within each product group, the table order is the print order.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.print.commun.PrintOrder;

public class PrintOrderImpl extends PrintOrder
{
   /**
    * Private, so getInstance is the only way to obtain an object.
    */
   private PrintOrderImpl()
   {
      super();
   }

   //
   // Définition des tableaux
   //
   private static String[][] prtOrderArr = new String[][]
   {
      /* ORDRE EXPRESS */
      {"express", "DA"},
      {"express", "IQ"},
      {"express", "RP_IQ"},
      {"express", "MR"},
      {"express", "RP_MR"},
      {"express", "PU"},
      {"express", "VT"},
      {"express", "RI_AC"},
      {"express", "RI_ML"},
      {"express", "VT_EN"},
      {"express", "FA"},
      {"express", "RA"},
      {"express", "SD"},
      {"express", "VO"},
      {"express", "ST_AC"},
      {"express", "ST_FS"},
      {"express", "HP"},
      /* ORDRE FLEX */
      {"flex", "FG"},
      {"flex", "IL_AC"},
      {"flex", "PRILAC"},
      {"flex", "RPILAC"},
      {"flex", "IL_ML"},
      {"flex", "PRILML"},
      {"flex", "RPILML"},
      {"flex", "VT"},
      {"flex", "RI_AC"},
      {"flex", "RI_ML"},
      {"flex", "DT"},
      {"flex", "IQ"},
      {"flex", "STML"},
      {"flex", "MD"},
      /* ORDRE EXPRESS_PME */
      {"express_pme", "DA"},
      {"express_pme", "IQ"},
      {"express_pme", "RP_IQ"},
      {"express_pme", "MR"},
      {"express_pme", "RP_MR"},
      {"express_pme", "PU"},
      {"express_pme", "VT"},
      {"express_pme", "RI_AC"},
      {"express_pme", "RI_ML"},
      {"express_pme", "VT_EN"},
      {"express_pme", "FA"},
      {"express_pme", "RA"},
      {"express_pme", "SD"},
      {"express_pme", "VO"},
      {"express_pme", "ST_AC"},
      {"express_pme", "ST_FS"},
      {"express_pme", "HP"},
      /* ORDRE FLEX_PME*/
      {"flex_pme", "FG"},
      {"flex_pme", "IL_AC"},
      {"flex_pme", "PRILAC"},
      {"flex_pme", "RPILAC"},
      {"flex_pme", "IL_ML"},
      {"flex_pme", "PRILML"},
      {"flex_pme", "RPILML"},
      {"flex_pme", "VT"},
      {"flex_pme", "RI_AC"},
      {"flex_pme", "RI_ML"},
      {"flex_pme", "DT"},
      {"flex_pme", "IQ"},
      {"flex_pme", "STML"},
      {"flex_pme", "MD"},
   };

   /**
    * Lazily created shared instance; null until the first getInstance call.
    */
   private static PrintOrderImpl instance = null;

   /** Retourne l'instance unique de cette classe
    * @return Le singleton PrintOrder
    */
   public static PrintOrderImpl getInstance()
   {
      // Creation happens under the class lock, so concurrent first calls build one instance.
      synchronized (PrintOrderImpl.class)
      {
         if (instance == null)
         {
            instance = new PrintOrderImpl();
         }
      }
      return instance;
   }

   /**
    * The table is grouped as express, flex, express_pme and flex_pme. The PME groups repeat
    * exactly the code sequences of express (17 codes) and flex (14 codes).
    */
   protected void initStruct()
   {
      buildSorterArr(prtOrderArr);
   }

}
