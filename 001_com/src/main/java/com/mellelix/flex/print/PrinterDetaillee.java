/*
 * Renders the detailed-guarantee section of a printed quote as full-page images, plus a separate
 * cover page. printDetailGaranties prints the opening misc pages, then, for the proposant and then
 * the conjoint, each of three products in turn, and finally the closing misc pages. Each guarantee
 * is turned into resource-bundle keys of the form "img.detail.garanties.<key>", whose values are
 * comma-separated image file names; each name is printed as one page. The instance keeps shared
 * state across these calls: the current footer text, the guarantee types already printed for the
 * current product, and a queue of deferred image lists that are released by print position.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.print.commun.Utils;
import com.selnevio.print.PFImage;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFParagraph;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.File;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.TreeSet;

public class PrinterDetaillee
{

    /**
     * Only the lookup tables are built here; printing happens later through printDetailGaranties
     * or printCoverPage on the same instance.
     */
    public PrinterDetaillee(PrintObjectCotationInd po)
    {
        this.po = null;
        specialCases = new HashSet();
        garExos = new HashMap();
        processedGar = new HashSet();
        queuedPrints = new ArrayList();
        footerText = null;
        this.po = po;
        initStructs();
    }

    /**
     * Column 1 of each EXO_GARANTIES row becomes a guarantee type left out of the listings. Column
     * 0 maps to column 1, so the column-1 guarantee's images appear only as an ".exo" suffix on
     * its column-0 guarantee.
     */
    private void initStructs()
    {
        for(int i = 0; i < ConstanteImpression.EXO_GARANTIES.length; i++)
            specialCases.add(ConstanteImpression.EXO_GARANTIES[i][1]);

        for(int i = 0; i < ConstanteImpression.EXO_GARANTIES.length; i++)
            garExos.put(ConstanteImpression.EXO_GARANTIES[i][0], ConstanteImpression.EXO_GARANTIES[i][1]);

    }

    /**
     * A deferred list of image names, tagged with the print position it must not come before.
     */
    private class QueueElem
        implements Comparable
    {

        public int getGarPos()
        {
            return garPos;
        }

        public void setGarPos(int garPos)
        {
            this.garPos = garPos;
        }

        public ArrayList<String> getGarImg()
        {
            return garImg;
        }

        public void setGarImg(ArrayList<String> garImg)
        {
            this.garImg = garImg;
        }

        /**
         * Ordering uses the position only, so two entries with equal garPos compare as equal.
         */
        public int compareTo(Object o)
        {
            return Utils.compareIntTo(garPos, ((QueueElem)o).getGarPos());
        }

        QueueElem(int garPos, ArrayList<String> garImg)
        {
            this.garPos = garPos;
            this.garImg = garImg;
        }

        private int garPos;
        private ArrayList<String> garImg;
    }

    /**
     * The footer is cleared first, so the misc pages print with no footer text.
     */
    protected void printDetailGaranties()
        throws PrintingException
    {
        setFooterText(null);
        printMiscPages("debut");
        printDetailAssure("proposant");
        printDetailAssure("conjoint");
        printMiscPages("fin");
    }

    /**
     * Every page for this insured carries the "prepare.pour" text followed by the insured's name.
     * The earlier footer is restored afterwards, so the "fin" pages get it back.
     */
    private void printDetailAssure(String typeAssure)
        throws PrintingException
    {
        Cotation cot = po.getCotation();
        String prvFooter = getFooterText();
        setFooterText((new StringBuilder()).append(po.getPrintLrb().getString("prepare.pour")).append(" ").append(Utils.getNomAssure(cot, typeAssure, Utils.PATTERN_NOM_PRENOM_NOM)).toString());
        printDetailProduitAssure(typeAssure, "maladies_graves");
        printDetailProduitAssure(typeAssure, "soins_longue_duree");
        printDetailProduitAssure(typeAssure, "hybride");
        setFooterText(prvFooter);
    }

    /**
     * Clearing the processed set first lets each product print its own copy of a guarantee type's
     * pages. It also lets the indexation pages be queued once per product.
     */
    private void printDetailProduitAssure(String typeAssure, String typeProduit)
        throws PrintingException
    {
        PrintOrder prtOrdr = PrintOrder.getInstance();
        clearProcessedGar();
        Collection garCol = listGarantiesProduitAssure(typeAssure, typeProduit);
        for(Iterator it = garCol.iterator(); it.hasNext();)
        {
            Garantie gar = (Garantie)it.next();
            // Flush queued prints that must come before this garantie
            for(int order = prtOrdr.getPosition(TypeGarantie.getCode(gar.getType())); hasQueuedjobs(order);)
            {
                QueueElem prevGar = deQueue();
                printDetail(prevGar.getGarImg());
            }

            printDetailForGarantie(gar);
        }

        // Flush queued prints that come after the last garantie of this product
        while(!queuedPrints.isEmpty())
        {
            QueueElem prevGar = deQueue();
            printDetail(prevGar.getGarImg());
        }

    }

    /**
     * Unset guarantees and the special-case types are dropped. The rest are sorted by
     * GarSortComparator. Because this is a TreeSet, a guarantee that compares equal to one already
     * added is not inserted, and the first one is kept.
     */
    private Collection<Garantie> listGarantiesProduitAssure(String typeAssure, String typeProduit)
    {
        CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode(typeAssure));
        Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));
        Collection garanties = produit.getGaranties();
        TreeSet garSet = new TreeSet(GarSortComparator());
        for(Iterator it = garanties.iterator(); it.hasNext();)
        {
            Garantie gar = (Garantie)it.next();
            if(!gar.isSet())
                continue;
            String garType = TypeGarantie.getCode(gar.getType());
            if(isSpecialCase(garType))
                continue;
            garSet.add(gar);
        }

        return garSet;
    }

    /**
     * Guarantees of the same type are ordered by numero. Guarantees of different types are ordered
     * by their PrintOrder position.
     */
    private static Comparator GarSortComparator()
    {
        Comparator comp = new Comparator() {

            public int compare(Object obj1, Object obj2)
            {
                PrintOrder prtOrdr = PrintOrder.getInstance();
                Garantie gar1 = (Garantie)obj1;
                Garantie gar2 = (Garantie)obj2;
                if(gar1.getType() == gar2.getType())
                    return Utils.compareIntTo(gar1.getNumero(), gar2.getNumero());
                int gar1Pos = prtOrdr.getPosition(TypeGarantie.getCode(gar1.getType()));
                int gar2Pos = prtOrdr.getPosition(TypeGarantie.getCode(gar2.getType()));
                return Utils.compareIntTo(gar1Pos, gar2Pos);
            }

        };
        return comp;
    }

    /**
     * The key grows step by step. For example, MG with regime "01" looks up "MG", then
     * "MG.deBase", then "MG.deBase.exo" if its exo guarantee is set. A regime other than "01" or
     * "02" leaves the key as "MG.". HA adds a lookup of "HA.<amount>" without changing the key.
     */
    private void printDetailForGarantie(Garantie gar)
        throws PrintingException
    {
        ArrayList<String> images = new ArrayList();
        String garType = TypeGarantie.getCode(gar.getType());
        // A later guarantee of a type already printed in this product leaves images empty, so it
        // adds no pages.
        if(!isProcessed(garType))
        {
            String key = garType;
            Utils.addNotNull(images, garImageFileNames(key));
            if(isGarantieMG(garType))
            {
                key = (new StringBuilder()).append(key).append(".").toString();
                String regime = getRegimeMG(gar);
                if(regime.equals("01"))
                    key = (new StringBuilder()).append(key).append("deBase").toString();
                else
                if(regime.equals("02"))
                    key = (new StringBuilder()).append(key).append("deLuxe").toString();
                Utils.addNotNull(images, garImageFileNames(key));
            }
            if(garType.equals("HA"))
            {
                String montant = String.valueOf(Utils.AmountForHARegime(gar.getProtection().getRegime())).trim();
                Utils.addNotNull(images, garImageFileNames((new StringBuilder()).append(key).append(".").append(montant).toString()));
            }
            String exoGar = exoForGar(garType);
            if(exoGar != null)
            {
                // The exo guarantee is read from the associated product under the code found in
                // garExos.
                Garantie exo = gar.getProduitAssocie().getGarantie(exoGar);
                if(exo.isSet())
                {
                    key = exoKey(key);
                    Utils.addNotNull(images, garImageFileNames(key));
                }
            }
            markAsProcessed(garType);
        }
        // When an IH guarantee has a non-zero indexation, its index pages are queued once per
        // product at the position of "SIIH". They are printed when a guarantee at that position or
        // later is reached, or at the end of the product. This guarantee's own pages are printed
        // first, just below.
        if(garType.equals("IH") && gar.getProtection().getIndexation().intValue() != 0 && !isProcessed((new StringBuilder()).append(garType).append("IDX").toString()))
        {
            ArrayList<String> garImg = garImageFileNames(indexationKey("IH"));
            if(garImg != null)
                printBefore("SIIH", garImg);
            markAsProcessed((new StringBuilder()).append(garType).append("IDX").toString());
        }
        printDetail(images);
    }

    /**
     * A missing "img.detail.pages.<key>" entry prints nothing.
     */
    private void printMiscPages(String key)
        throws PrintingException
    {
        ArrayList<String> images = imageFileNames((new StringBuilder()).append("pages.").append(key).toString());
        if(images != null)
            printDetail(images);
    }

    /**
     * The cover page prints today's date, then "for" and "prepared by" lines. English puts each
     * label and its name on one line, while other languages put them on separate lines. The cover
     * image follows. The title is blanked for this page and reset afterwards.
     */
    public void printCoverPage(String typeAssure)
        throws PrintingException
    {
        String printLanguage = po.getPrintLrb().getLocale().getLanguage();
        Cotation cot = po.getCotation();
        po.setTitle("");
        po.addPage();
        po.incrementVerticalPos(0.42D);
        printText(0.85D, po.getLongDateFormat().format(new Date()));
        po.incrementVerticalPos(0.21D);
        if(printLanguage.equalsIgnoreCase("en"))
        {
            printText(0.85D, (new StringBuilder()).append(po.getPrintLrb().getString("page.couverture.pour")).append(" ").append(Utils.getNomAssure(cot, typeAssure, Utils.PATTERN_NOM_PRENOM_NOM)).toString());
            po.incrementVerticalPos(0.21D);
            printText(0.85D, (new StringBuilder()).append(po.getPrintLrb().getString("page.couverture.prepare.par")).append(" ").append(Utils.getNomRepresentant(Utils.PATTERN_NOM_PRENOM_NOM)).toString());
        } else
        {
            printText(0.85D, po.getPrintLrb().getString("page.couverture.pour"));
            printText(0.85D, Utils.getNomAssure(cot, typeAssure, Utils.PATTERN_NOM_PRENOM_NOM));
            po.incrementVerticalPos(0.21D);
            printText(0.85D, po.getPrintLrb().getString("page.couverture.prepare.par"));
            printText(0.85D, Utils.getNomRepresentant(Utils.PATTERN_NOM_PRENOM_NOM));
        }
        po.incrementVerticalPos(0.42D);
        PFParagraph paragraph = makeNewParagraph();
        PFImage image = loadImage(po.getPrintLrb().getString("img.detail.page.couverture"));
        paragraph.setSize(image.getSize());
        paragraph.add(image);
        po.getPage1().add(paragraph);
        po.addPageToDocument();
        po.resetTitle();
    }

    /**
     * Each image gets its own new page, and the footer is written after each page is filled. An
     * empty collection prints no pages.
     */
    private void printDetail(Collection<String> imagesNames)
        throws PrintingException
    {
        for(Iterator<String> it = imagesNames.iterator(); it.hasNext(); po.writeFinDePage(getFooterText(), false))
        {
            po.addPage();
            PFParagraph paragraph = makeNewParagraph();
            PFImage image = loadImage(it.next());
            paragraph.setSize(image.getSize());
            paragraph.add(image);
            po.getPage1().add(paragraph);
        }

    }

    /**
     * The text is placed in a 6 × 0.3 inch box at horizontal position posX.
     */
    private void printText(double posX, String text)
    {
        PFSize sizeText = new PFSize(new PFInchUnit(6D), new PFInchUnit(0.29999999999999999D));
        po.writeTexte(text, po.an12p, posX, sizeText, 0, 0.20999999999999999D);
    }

    /**
     * The paragraph is placed 0.1 inch from the left at the current vertical position. It holds a
     * single space in Arial bold 8, because style 1 is Font.BOLD. Callers replace the 7.5 × 8.4
     * inch size with the image's own size.
     */
    private PFParagraph makeNewParagraph()
    {
        PFParagraph paragraph = new PFParagraph();
        String myTitle = new String(" ");
        AttributedString img = new AttributedString(myTitle);
        img.addAttribute(TextAttribute.FONT, new Font("Arial", 1, 8));
        paragraph.setSize(new PFSize(new PFInchUnit(7.5D), new PFInchUnit(8.4D)));
        paragraph.setPosition(new PFPoint(new PFInchUnit(0.10000000000000001D), new PFInchUnit(po.getVerticalPos())));
        paragraph.setText(img);
        return paragraph;
    }

    /**
     * The path is the images directory, plus the bundle's detail path, plus the trimmed name.
     * Trimming lets lists such as "a.png, b.png" work. Pixels are divided by 144 to get inches, so
     * a 1080 × 1440 image becomes 7.5 × 10 inches. A missing file throws an exception that names
     * the full path.
     */
    private PFImage loadImage(String fileName)
        throws PrintingException
    {
        PFImage image = new PFImage();
        String fqName = (new StringBuilder()).append(AppConfig.getInstance().getImagesDir()).append(po.getPrintLrb().getString("img.detail.path")).append(fileName.trim()).toString();
        File imgFile = new File(fqName);
        if(imgFile.exists())
        {
            image.setURL((new StringBuilder()).append("file:///").append(fqName).toString());
            image.setSize(new PFSize(new PFInchUnit((double)image.getImage().getWidth(null) / 144D), new PFInchUnit((double)image.getImage().getHeight(null) / 144D)));
        } else
        {
            throw new PrintingException((new StringBuilder()).append("File ").append(fqName).append(" not found!").toString());
        }
        return image;
    }

    /**
     * The entry is added at the end of the queue, tagged with the PrintOrder position of the given
     * type code.
     */
    private void printBefore(String garType, ArrayList<String> garImg)
    {
        PrintOrder prtOrdr = PrintOrder.getInstance();
        int pos = prtOrdr.getPosition(garType);
        queuedPrints.add(new QueueElem(pos, garImg));
    }

    /**
     * Returns false when the queue is empty. Otherwise it returns whether the head's position is
     * at or below level.
     */
    private boolean hasQueuedjobs(int level)
    {
        boolean retVal;
        if(queuedPrints.size() > 0)
            retVal = ((QueueElem)queuedPrints.get(0)).getGarPos() <= level;
        else
            retVal = false;
        return retVal;
    }

    private QueueElem deQueue()
    {
        return queuedPrints.remove(0);
    }

    private String exoKey(String key)
    {
        String retVal = (new StringBuilder()).append(key).append(".exo").toString();
        return retVal;
    }

    private String indexationKey(String key)
    {
        String retVal = (new StringBuilder()).append(key).append(".index").toString();
        return retVal;
    }

    private ArrayList<String> garImageFileNames(String key)
    {
        ArrayList<String> retVal = imageFileNames((new StringBuilder()).append("garanties.").append(key).toString());
        return retVal;
    }

    /**
     * A missing key returns null instead of throwing, so callers either null-check the result or
     * use addNotNull.
     */
    private ArrayList<String> imageFileNames(String key)
    {
        ArrayList<String> retVal;
        try
        {
            String fileNames = po.getPrintLrb().getString((new StringBuilder()).append("img.detail.").append(key).toString());
            retVal = new ArrayList<String>(Arrays.asList(fileNames.split(",")));
        }
        catch(MissingResourceException e)
        {
            retVal = null;
        }
        return retVal;
    }

    private boolean isSpecialCase(String garType)
    {
        return specialCases.contains(garType);
    }

    private String exoForGar(String garType)
    {
        return (String)garExos.get(garType);
    }

    /**
     * Any result other than -1 from aScan counts as membership in GARANTIES_MG.
     */
    private boolean isGarantieMG(String garType)
    {
        if(Utils.aScan(ConstanteImpression.GARANTIES_MG, garType) != -1)
            return true;
        return false;
    }

    /**
     * Other guarantees in the MG group take their regime from the MG guarantee of the associated
     * product, so that product must contain one.
     */
    private String getRegimeMG(Garantie gar)
    {
        String regime;
        String garType = TypeGarantie.getCode(gar.getType());
        if(garType.equals("MG"))
            regime = gar.getProtection().getRegime();
        else
            regime = gar.getProduitAssocie().getGarantie("MG").getProtection().getRegime();
        return regime;
    }

    private void clearProcessedGar()
    {
        processedGar.clear();
    }

    /**
     * Entries are guarantee type codes. The indexation entry adds "IDX" to the code, so it is
     * tracked separately from the type's own pages.
     */
    private void markAsProcessed(String gar)
    {
        processedGar.add(gar);
    }

    private boolean isProcessed(String gar)
    {
        return processedGar.contains(gar);
    }

    public String getFooterText()
    {
        return footerText;
    }

    public void setFooterText(String footer)
    {
        footerText = footer;
    }

    /**
     * This is the shared print object that supplies the bundle, pages, positions and formats for
     * every method.
     */
    private PrintObjectCotationInd po;
    private HashSet<String> specialCases;
    private HashMap<String, String> garExos;
    private HashSet<String> processedGar;
    /**
     * Deferred image lists, added in call order and removed only from the front.
     */
    private ArrayList<QueueElem> queuedPrints;
    private String footerText;
}
