/*
 * Prints the detailed descriptions of an individual quotation. For each guarantee, it collects
 * image file names keyed by the product-qualified guarantee name and passes them to printDetail.
 * Base-or-luxe guarantees and the flex STML guarantee add a variant image chosen by the protection
 * regime. Flex IL_AC and IL_ML with non-zero indexation schedule indexation images to print before
 * a later guarantee. Inherited processed markers make each main and indexation image set load once
 * per printer.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.print.commun.PrintOrder;
import com.mellelix.flex.print.commun.PrinterDetaillee;

import java.util.ArrayList;

public class PrinterDetailleeImpl extends PrinterDetaillee
{

   public PrinterDetailleeImpl(PrintObjectCotationInd po, PrintOrder prtOrdr)
   {
      super(po, prtOrdr);
      // initStructs has an empty body, so construction only runs the base constructor.
      initStructs();
   }

   /* (non-Javadoc)
    * @see com.mellelix.flex.print.commun.PrinterDetaillee#printDetailForGarantie(com.mellelix.flex.facade.commun.Garantie)
    */
   protected void printDetailForGarantie(Garantie gar)
      throws PrintingException
   {
      final ArrayList<String> images = new ArrayList<String>();
      final String garProduit = TypeProduit.getCode(gar.getProduitAssocie().getType());
      final String garType = com.mellelix.flex.print.commun.Utils.qualifyGarName(garProduit, TypeGarantie.getCode(gar.getType()));
      String key;
      // Images are looked up under a folder named after the product code.
      String garPath = garProduit + "/";

      // The main and variant images are collected only the first time a qualified guarantee type
      // is seen. Later guarantees of that type reach printDetail with an empty list.
      if (!isProcessed(garType))
      {
         key = garType;
         com.mellelix.flex.print.commun.Utils.addNotNull(images, garImageFileNames(key, garPath));
         if (isGarantieBaseOuLuxe(garType))
         {
            // The regime turns the key into a variant key; a null result adds no variant image.
            key = applyBaseOuLuxeToKey(key, gar.getProtection().getRegime());
            if (key != null)
            {
               com.mellelix.flex.print.commun.Utils.addNotNull(images, garImageFileNames(key, garPath));
            }
         }
         else if (garType.equals(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "STML")))
         {
            key = applyRegimeSTMLToKey(key, gar.getProtection().getRegime());
            if (key != null)
            {
               com.mellelix.flex.print.commun.Utils.addNotNull(images, garImageFileNames(key, garPath));
            }
         }
         // Marked after collection, so a later guarantee of the same type skips this block.
         markAsProcessed(garType);
      }

      /* Insérer les images relié a l'indexation pour les IL flex */
      if ((garType.equals(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "IL_AC")) ||
           garType.equals(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "IL_ML"))) &&
          gar.getProtection().getIndexation().intValue() != 0 &&
          !isProcessed(garType + "IDX"))
      {
         // Runs only for flex IL_AC or IL_ML with non-zero indexation, and once per type through
         // the IDX marker.
         ArrayList<String> garImg = garImageFileNames(indexationKey(garType), garPath);

         if (garImg != null)
         {
            // IL_AC indexation images are queued before IL_ML, and IL_ML images before VT.
            if (garType.equals(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "IL_AC")))
            {
               printBefore(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "IL_ML"), garImg);
            }
            else if (garType.equals(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "IL_ML")))
            {
               printBefore(com.mellelix.flex.print.commun.Utils.qualifyGarName("flex", "VT"), garImg);
            }
         }
         // Marked even when no indexation images were found, so the lookup is not repeated.
         markAsProcessed(garType + "IDX");
      }

      // Prints whatever images were collected for this guarantee.
      printDetail(images);
   }
   /* (non-Javadoc)
    * @see com.mellelix.flex.print.commun.PrinterDetaillee#printDetailAssure(java.lang.String)
    */
   @Override
   protected void printDetailAssure(String typeAssure)
      throws PrintingException
   {
      final String[] propFilter = new String[] { "PR" };
      final String[] enfantFilter = new String[] { "EN" };
      final String[] autresFilter = new String[] { "I ", "C ", "M ", "F " };

      // For the proposer, details print in three filtered passes: proposer, then children, then
      // the four other codes. Other insured types use the base behaviour.
      if (typeAssure .equals ("proposant"))
      {
         // Proposant
         printDetailAssure(typeAssure, propFilter);
         // Enfants
         printDetailAssure(typeAssure, enfantFilter);
         // Autres assurés
         printDetailAssure(typeAssure, autresFilter);
      }
      else
      {
         super.printDetailAssure(typeAssure);
      }
   }

   private boolean isGarantieBaseOuLuxe(String garType)
   {
      // Base-or-luxe when the name is found in the constant list; aScan returns -1 when it is
      // absent.
      if (com.mellelix.flex.print.commun.Utils.aScan(ConstanteImpression.GARANTIES_BASE_OU_LUXE, garType) != -1)
      {
         return true;
      }
      return false;
   }

   /**
    * Appends a regime suffix after a dot: 01 gives reguliere, 02 gives elargie and 03 gives
    * catastrophe. For example, key K with regime 02 becomes K.elargie. Any other regime returns
    * null, and the caller then adds no variant image.
    */
   private String applyRegimeSTMLToKey(String key, String regime)
   {
      key = key + ".";
      if (regime.equals("01"))
      {
         key = key + "reguliere";
      }
      else if (regime.equals("02"))
      {
         key = key + "elargie";
      }
      else if (regime.equals("03"))
      {
         key = key + "catastrophe";
      }
      else
      {
         key = null;
      }
      return key;
   }


   private void initStructs()
   {
   }

}
