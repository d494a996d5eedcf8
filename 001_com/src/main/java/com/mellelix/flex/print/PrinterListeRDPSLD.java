package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.print.commun.Utils;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.entity.Age;
import com.mellelix.flex.print.commun.entity.InfoListe;
import com.mellelix.flex.print.commun.entity.TableConv;
import com.selnevio.print.PFFrame;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * Réalise l'impression de la liste des prestations pour les soins de longue durée
 */
public class PrinterListeRDPSLD
{
    private static final double MARGIN = 0.25;
    
    private final double POS_FIN_PAGE = 9.5;
    private final double POS_PIED_PAGE = MARGIN;
    
    private final double M_INFO_TITRE = 0.00;
    private final double M_INFO_BOITE_POS = 0.25;
    
    private final double M_COLONNE_START = 0.25;
    
    private final double M_ENREG_BOITE_LONG = 4.30;
    private final double M_ENREG_BOITE_POS = 0.00;
    private final double M_ENREG_BOITE_SEP_1 = 1.10;
    private final double M_ENREG_BOITE_SEP_2 = 2.20;
    private final double M_ENREG_BOITE_SEP_3 = 3.20;
    
    private final double M_ENREG_AGE = 0.10;
    private final double M_POURCENT_REMB = 1.2;
    private final double M_MONTANT_MENSUEL = 2.3;
    private final double M_MONTANT_ANNUEL = 3.3;
    
    private static final int COLONNES_MAX = 1;
    /**
     * Rows per column. printBox and writeColumn must both use this value so that pages split at
     * the same rows.
     */
    private static final int LIGNES_MAX = 30;
    private static final double SPACING_COLONNES = 3.8;
    
    /**
     * Table des pourcentages de prestation :
     * en première colonne le nombre d'années depuis l'âge de départ,
     * en seconde colonne le pourcentage de prestation applicable
     */
    public final static Object[][] TABLE_SLD =
    {
        {new Integer(0), new Double(0.0)},
        {new Integer(6), new Double(30)},
        {new Integer(7), new Double(40)},
        {new Integer(8), new Double(50)},
        {new Integer(9), new Double(60)},
        {new Integer(10), new Double(70)},
        {new Integer(11), new Double(80)},
    };
    
    private static final String[] ENTETE_REMBOURSEMENT =
    {
        "entete.age.assure",
        "entete.pourcent.remb",
        "entete.montant.mensuelle",
        "entete.montant.annuelle",
    };  
    
    /**
     * Used both as the end age for lifetime payment and as the open upper bound of the last table
     * row.
     */
    public static final int AGE_FIN = 100;
    public static final int INDEMNITE_MAX = 10000;
    
    // tailles des cadres
    private PFSize sizeAge;
    private PFSize sizePourcentRemb;
    private PFSize sizeMontantMens;
    private PFSize sizeMontantAnn;
    private PFSize sizeNomGar;
    
    private PrintObject po                      =   null;
    private ResourceBundle lrb                  = null;
    
    public PrinterListeRDPSLD(PrintObject po)
    {
        this.po = po;
        this.lrb = po.getPrintLrb();
        
        // création des tailles
        this.sizeAge = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
        this.sizePourcentRemb = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
        this.sizeMontantMens = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
        this.sizeMontantAnn = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
        this.sizeNomGar = new PFSize(new PFInchUnit(6.5), new PFInchUnit(0.2));
    }
 
    public void printListePct()
    throws PrintingException
    {
        // Each insured can produce up to three lists (SE, SH and both), each starting on its own
        // page.
        printAssur(TypeAssure.getCode("proposant"));
        printAssur(TypeAssure.getCode("conjoint"));
    }
    
    public void printAssur(int assureInd)
    throws PrintingException
    {
        CotationIndividuelle cot = po.getCotation().getCotation(assureInd);
        printGarSE(cot, assureInd);
        printGarSH(cot, assureInd);
        printGarSESH(cot, assureInd);
    }
    
    /**
     * Prints only when both SE and RPSE are set. AUSE is optional.
     */
    public void printGarSE(CotationIndividuelle cot, int assureInd)
    throws PrintingException
    {
        Produit produitSLD;
        Garantie garSE, garRPSE, garAUSE;

        produitSLD = cot.getProduit(TypeProduit.getCode("soins_longue_duree"));
        garSE = produitSLD.getGarantie("SE");
        garRPSE = produitSLD.getGarantie("RPSE");
        garAUSE = produitSLD.getGarantie("AUSE");
        if (garSE.isSet()
        && garRPSE.isSet())
        {
            InfoListe il;
            BigDecimal montantAnn, montantMens;
            
            String entete = "", notes = "", nomGarantie = "", sousTitre = "";
            int age = 0;
            Age ageMin, ageMax;
            try
            {
                age = cot.getPersonneAssure().getAge();
                ageMin = new Age(new Integer(age + 1), 0);
                ageMax = this.obtainMaxAge(garSE);
                entete = lrb.getString(TypeProduit.getCode(garSE.getProduitAssocie().getType()));
                notes = lrb.getString("notes.SE");
                nomGarantie = lrb.getString("soins_longue_duree.rdpad");
                sousTitre = Utils.getNomCourtGarantie(lrb, garSE);
                // Each premium is converted separately and the BigDecimal values are summed. AUSE
                // counts as 0 when it is not set, while SE and RPSE are both required by the test
                // above.
                montantAnn = Utils.cvtDoubleToBD(garSE.getProtection().getPrimeAnnuelle().doubleValue(), 2)
                    .add(Utils.cvtDoubleToBD(garRPSE.getProtection().getPrimeAnnuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD((garAUSE.isSet() ? garAUSE.getProtection().getPrimeAnnuelle().doubleValue() : 0.00), 2))
                    .add(Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolAnn()).doubleValue(), 2));
                montantMens = Utils.cvtDoubleToBD(garSE.getProtection().getPrimeMensuelle().doubleValue(), 2)
                    .add(Utils.cvtDoubleToBD(garRPSE.getProtection().getPrimeMensuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD((garAUSE.isSet() ? garAUSE.getProtection().getPrimeMensuelle().doubleValue() : 0.00), 2))
                    .add(Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolMens()).doubleValue(), 2));
            }
            catch(ProduitsException e)
            {
                throw new PrintingException("Erreur lors de l'obtention des frais de police", e);
            }
            
            il = BuildListeMtRemb(TABLE_SLD, entete, nomGarantie, sousTitre,
                montantAnn, montantMens, age,
                ageMin, ageMax,
                TypeAssure.getCode(assureInd), ENTETE_REMBOURSEMENT, notes );
            printGar(il);
        }
    }
    
    public void printGarSH(CotationIndividuelle cot, int assureInd)
    throws PrintingException
    {
        Produit produitSLD;
        Garantie garSH, garRPSH, garAUSH;

        produitSLD = cot.getProduit(TypeProduit.getCode("soins_longue_duree"));
        garSH = produitSLD.getGarantie("SH");
        garRPSH = produitSLD.getGarantie("RPSH");
        garAUSH = produitSLD.getGarantie("AUSH");
        if (garSH.isSet()
        && garRPSH.isSet())
        {
            InfoListe il;
            BigDecimal montantAnn, montantMens;
            
            String entete = "", notes = "", nomGarantie = "", sousTitre = "";
            int age = 0;
            Age ageMin, ageMax;

            // Unlike the SE and combined lists, there is no policy fee call here, so no
            // ProduitsException needs wrapping.
            age = cot.getPersonneAssure().getAge();
            ageMin = new Age(new Integer(age + 1), 0);
            ageMax = this.obtainMaxAge(garSH);
            entete = lrb.getString(TypeProduit.getCode(garSH.getProduitAssocie().getType()));
            notes = lrb.getString("notes.SH");
            nomGarantie = lrb.getString("soins_longue_duree.rdpad");
            sousTitre = Utils.getNomCourtGarantie(lrb, garSH);
            montantAnn = Utils.cvtDoubleToBD(garSH.getProtection().getPrimeAnnuelle().doubleValue(), 2)
                .add(Utils.cvtDoubleToBD(garRPSH.getProtection().getPrimeAnnuelle().doubleValue(), 2))
                .add(Utils.cvtDoubleToBD((garAUSH.isSet() ? garAUSH.getProtection().getPrimeAnnuelle().doubleValue() : 0.00), 2));
            montantMens = Utils.cvtDoubleToBD(garSH.getProtection().getPrimeMensuelle().doubleValue(), 2)
                .add(Utils.cvtDoubleToBD(garRPSH.getProtection().getPrimeMensuelle().doubleValue(), 2))
                .add(Utils.cvtDoubleToBD((garAUSH.isSet() ? garAUSH.getProtection().getPrimeMensuelle().doubleValue() : 0.00), 2));
            
            il = BuildListeMtRemb(TABLE_SLD, entete, nomGarantie, sousTitre,
                montantAnn, montantMens, age,
                ageMin, ageMax,
                TypeAssure.getCode(assureInd), ENTETE_REMBOURSEMENT, notes );
            printGar(il);
        }
    }
    
    /**
     * Prints only when all four of SE, RPSE, SH and RPSH are set. Both AU guarantees are optional.
     */
    public void printGarSESH(CotationIndividuelle cot, int assureInd)
    throws PrintingException
    {
        Produit produitSLD;
        Garantie garSE, garRPSE, garAUSE;
        Garantie garSH, garRPSH, garAUSH;

        produitSLD = cot.getProduit(TypeProduit.getCode("soins_longue_duree"));
        garSE = produitSLD.getGarantie("SE");
        garRPSE = produitSLD.getGarantie("RPSE");
        garAUSE = produitSLD.getGarantie("AUSE");
        garSH = produitSLD.getGarantie("SH");
        garRPSH = produitSLD.getGarantie("RPSH");
        garAUSH = produitSLD.getGarantie("AUSH");
        if (garSE.isSet()
        && garRPSE.isSet()
        && garSH.isSet()
        && garRPSH.isSet())
        {
            InfoListe il;
            BigDecimal montantAnn, montantMens;
            
            String entete = "", notes = "", nomGarantie = "", sousTitre = "";
            int age = 0;
            Age ageMin, ageMax;

            age = cot.getPersonneAssure().getAge();
            ageMin = new Age(new Integer(age + 1), 0);
            // The end age follows the SE option, while the heading on the next line comes from SH.
            ageMax = this.obtainMaxAge(garSE);
            entete = lrb.getString(TypeProduit.getCode(garSH.getProduitAssocie().getType()));
            notes = lrb.getString("notes.SESH");
            nomGarantie = lrb.getString("soins_longue_duree.rdpad");
            sousTitre = new StringBuilder(String.valueOf(Utils.getNomCourtGarantie(lrb, garSE)))
                .append(" ").append(lrb.getString("conjonction.et")).append(" ")
                .append(Utils.getNomCourtGarantie(lrb, garSH)).toString();
            try
            {
                // Policy fees are added once here, as in the SE list. The SH list leaves them out.
                montantAnn = Utils.cvtDoubleToBD(garSE.getProtection().getPrimeAnnuelle().doubleValue(), 2)
                    .add(Utils.cvtDoubleToBD(garRPSE.getProtection().getPrimeAnnuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD((garAUSE.isSet() ? garAUSE.getProtection().getPrimeAnnuelle().doubleValue() : 0.00), 2))
                    .add(Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolAnn()).doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD(garSH.getProtection().getPrimeAnnuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD(garRPSH.getProtection().getPrimeAnnuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD((garAUSH.isSet() ? garAUSH.getProtection().getPrimeAnnuelle().doubleValue() : 0.00), 2));
                montantMens = Utils.cvtDoubleToBD(garSE.getProtection().getPrimeMensuelle().doubleValue(), 2)
                    .add(Utils.cvtDoubleToBD(garRPSE.getProtection().getPrimeMensuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD((garAUSE.isSet() ? garAUSE.getProtection().getPrimeMensuelle().doubleValue() : 0.00), 2))
                    .add(Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolMens()).doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD(garSH.getProtection().getPrimeMensuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD(garRPSH.getProtection().getPrimeMensuelle().doubleValue(), 2))
                    .add(Utils.cvtDoubleToBD((garAUSH.isSet() ? garAUSH.getProtection().getPrimeMensuelle().doubleValue() : 0.00), 2));
            }
            catch(ProduitsException e)
            {
                throw new PrintingException("Erreur lors de l'obtention des frais de police", e);
            }
            
            il = BuildListeMtRemb(TABLE_SLD, entete, nomGarantie, sousTitre,
                montantAnn, montantMens, age,
                ageMin, ageMax,
                TypeAssure.getCode(assureInd), ENTETE_REMBOURSEMENT, notes );
            printGar(il);
        }
    }
    
    private Age obtainMaxAge(Garantie gar)
    {
        // Any option other than "99" or "2065" leaves age 0, which yields an empty list.
        Age retVal = new Age(new Integer(0), 0);
        
        // paiement à vie
        if (gar.getProtection().getOptionPaiement().equals("99"))
        {
            retVal = new Age(new Integer(AGE_FIN), 0);
        }
        else if (gar.getProtection().getOptionPaiement().equals("2065"))
        {
            // This age is taken from the guarantee's person, while the list's first age comes from
            // the quotation's insured person.
            int age = gar.getPersonne().getAge();
            // si la personne a moins de 45 ans, le maximum sera 65 ans
            if (65 - age > 20)
            {
                retVal = new Age(new Integer(65), 1);
            }
            else
            {
                // At 45 or over the end is 20 years ahead, for example 70 for someone aged 50. The
                // end is therefore the later of 65 and age + 20.
                retVal = new Age(new Integer(age + 20), 1);
            }
        }
        
        return retVal;
    }
    
    /**
     * Gère l'impression des garanties
     * 
     * il = L'objet InfoListe qui contient les infos à imprimer
     * 
     * @throws PrintingException
     */
    public void printGar(InfoListe il)
    throws PrintingException
    {
        // preparation d'une nouvelle feuille
        if (this.po.getDocument().getPageCount() > 0)
        {
            // A page end is written only when a page already exists, so the first list does not
            // start with a blank page.
            this.po.writeFinDePage(false, false, false);
        }
        
        // impression de la liste
        this.printBox(M_INFO_BOITE_POS, il);
        
        // impression du tableau des notes
        this.po.printFooter(M_INFO_BOITE_POS, il.getNotes());
    }
    
    private void printInfo(double offsetX, InfoListe il)
    {
        this.printInfo(offsetX, il, false);
    }
    
    /**
     * Imprime le titre approprié au haut de la liste
     * 
     * offsetX     La position horizontale de départ
     * il = L'objet InfoListe à considérer
     * suite       Un booleen qui indique si le nom de la
     *               garantie est celui de départ ou bien "suite"
     */
    private void printInfo(double offsetX, InfoListe il, boolean suite)
    {
        //
        // impression du nom de la garantie en gras
        //
        String nomGarantie = il.getNomGarantie().toUpperCase();
        // The subtitle is optional. null means only two title lines are printed.
        String sousTitre = il.getSousTitre() == null ? null : il.getSousTitre().toUpperCase();
        
        this.po.writeTexte(
            new StringBuilder(String.valueOf(il.getEntete()))
                .append(" - ")
                .append(this.po.getPrintLrb().getString("type.assure." + il.getTypeAssure().trim()))
                .toString().toUpperCase(), po.tnr12b,
            M_INFO_TITRE + offsetX, sizeNomGar, 0,
            0.21);
        
        // si la garantie est au delà de la premiere colonne de la premiere page,
        // ajouter la mention "suite"
        if (suite)
        {
            // ajout de la mention "suite" si on a pas de sous-titre
            if (sousTitre == null)
            {
                nomGarantie = new StringBuilder(nomGarantie).append(" ")
                    .append(this.lrb.getString("txt.suite")).toString();
            }
        }
        this.po.writeTexte(nomGarantie, po.tnr12b,
            M_INFO_TITRE + offsetX, sizeNomGar, 0,
            0.21);
        
        if (sousTitre != null)
        {
            if (suite)
            {
                // With a subtitle, the "suite" mention goes here instead of on the guarantee name,
                // so it appears only once, on the last title line.
                sousTitre = new StringBuilder(sousTitre).append(" ")
                    .append(this.lrb.getString("txt.suite")).toString();
            }
            
            this.po.writeTexte(sousTitre, po.tnr12b,
                M_INFO_TITRE + offsetX, sizeNomGar, 0,
                0.21);
        }
        
        this.po.incrementVerticalPos(0.21);
    }
    
    
    
    /**
     * Imprime le tableau qui contient le tableau de rémboursements
     * par rapport à l'age
     * 
     * offsetX     La position horizontale de départ
     * il = L'objet InfoListe qui contient les infos à imprimer
     * 
     * @throws PrintingException
     */
    private void printBox(double offsetX, InfoListe il)
    throws PrintingException
    {
        ArrayList al = il.getListe();
        
        int alSize = al.size();
        int cols = 0, pos = 0;
        double start = 0;
                
        // imprimer en gras le titre de la liste
        this.printInfo(offsetX, il);
        
        // obtenir la position de début des  colonnes
        start = this.po.getVerticalPos();
        
        // With COLONNES_MAX = 1, every block of 30 rows after the first starts a new page. Ages 41
        // to 100 give 60 rows and so two pages.
        while(pos < alSize)
        {
            // limite atteinte ?
            if (cols >= PrinterListeRDPSLD.COLONNES_MAX)
            {
                // The position is moved to POS_FIN_PAGE before the page is ended, so the page end
                // is written at a fixed height whatever the rows used.
                this.po.setVerticalPos(POS_FIN_PAGE);
                this.po.writeFinDePage(false, true, false);
                cols = 0;
             
                // ré-imprimer le titre de la liste
                this.printInfo(offsetX, il, true);
            }
           
            //
            // commencer à écrire une colonne depuis le début
            //
            this.po.setVerticalPos(start);
            // Every column restarts from the height read once on the first page. The title
            // reprinted with "suite" has the same number of lines, so rows stay aligned on later
            // pages.
            this.po.incrementVerticalPos(0.21);
            this.writeColumn(offsetX + cols * PrinterListeRDPSLD.SPACING_COLONNES, il.getNomColonnes(), al, pos);
            
            cols++;
            // pos advances by exactly the number of rows writeColumn prints, so no row is printed
            // twice or skipped.
            pos += PrinterListeRDPSLD.LIGNES_MAX;
        }
    }
    
    /**
     * Imprime une colonne
     * 
     * offsetX     La position horizontale de départ
     * nomColonnes le libelle des colonnes
     * alPct       La liste des enregistrements à imprimer
     * offset      La position dans la liste
     */
    private void writeColumn(double offsetX, String nomColonnes[], ArrayList alPct, int offset)
    {
        int alSize = alPct.size();
        int len = alSize - offset, i;
        double start;
        
        //
        // limiter au nombre maximal de lignes par colonne
        //
        if (len > PrinterListeRDPSLD.LIGNES_MAX)
        {
            // offset is a local copy, and the caller advances its own position by the same
            // LIGNES_MAX.
            len = PrinterListeRDPSLD.LIGNES_MAX;
        }
        
        start = this.po.getVerticalPos();
        
        this.printEntete(offsetX, nomColonnes);
        
        //
        // imprimer les colonnes
        //
        for(i = 0; i < len; i++ )
        {
            TableConv entry = (TableConv) alPct.get(offset);
            offset++;
                
            this.printEntry(M_ENREG_BOITE_POS + offsetX, entry);
        } // de la liste
        
        // The separators run from the top of the header box down to below the last row. They sit
        // at 1.10, 2.20 and 3.20, between the columns placed at 0.10, 1.2, 2.3 and 3.3.
        this.po.writeLigneVerticale(0.8, offsetX + M_ENREG_BOITE_SEP_1, start, this.po.getVerticalPos());
        this.po.writeLigneVerticale(0.8, offsetX + M_ENREG_BOITE_SEP_2, start, this.po.getVerticalPos());
        this.po.writeLigneVerticale(0.8, offsetX + M_ENREG_BOITE_SEP_3, start, this.po.getVerticalPos());
    }
    
    /**
     * Imprimer l'entête d'une colonne (age)
     * 
     * offsetX     La position horizontale de départ
     * nomColonnes   La liste de nom des aliases
     */
    private void printEntete(double offsetX, String nomColonnes[])
    {
        String libAge, libPourcent, libMensuel, libAnnuel;
        
        //
        // écrire du texte dans une boite
        //
        {
            //
            // create a dummy box so that we can print text inside
            //
            PFFrame testRectangle = new PFFrame();
            
            testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX), new PFInchUnit(this.po.getVerticalPos())));
            // The header box is 0.63 tall, matching the net advance below: +0.03 − 0.03 + 3 × 0.21
            // = 0.63.
            testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG), new PFInchUnit(0.63)));
            this.po.getPage1().add(testRectangle);
        }
        
        // The offset is undone after the labels, so it only shifts text inside the box and does
        // not change the layout.
        this.po.incrementVerticalPos(0.03); // décalage du texte dans la boite
        
        libAge = lrb.getString(nomColonnes[0]);
        libPourcent = lrb.getString(nomColonnes[1]);
        libMensuel = lrb.getString(nomColonnes[2]);
        libAnnuel = lrb.getString(nomColonnes[3]);
        
        this.po.writeTexte(libAge, po.tnr8b,
            M_ENREG_AGE + offsetX,
            this.sizeAge, 2, 0.0);
        
        this.po.writeTexte(libPourcent, po.tnr8b,
            M_POURCENT_REMB + offsetX,
            this.sizePourcentRemb, 2, 0.0);
        
        this.po.writeTexte(libMensuel, po.tnr8b,
            M_MONTANT_MENSUEL + offsetX,
            this.sizeMontantMens, 2, 0.0);
        
        this.po.writeTexte(libAnnuel, po.tnr8b,
            M_MONTANT_ANNUEL + offsetX,
            this.sizeMontantAnn, 2, 0.0);
        
        this.po.incrementVerticalPos(-0.03); // décalage du texte dans la boite
        
        this.po.incrementVerticalPos(0.21);
        
        // espace
        this.po.incrementVerticalPos(0.21);
        // espace
        this.po.incrementVerticalPos(0.21);
    }
    
    /**
     * Imprimer un enregistrement
     * 
     * offsetX     La position horizontale de départ
     * entry       L'enregistrement à imprimer sous forme d'un objet TableConv
     */
    private void printEntry(double offsetX, TableConv entry)
    {
        String txtAge, txtPourcent, txtMontantMens, txtMontantAnn;
        
        //
        // écrire une boite
        //
        {
            //
            // created a dummy box so that we can print text inside
            //
            PFFrame testRectangle = new PFFrame();
            
            testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX), new PFInchUnit(this.po.getVerticalPos())));
            // Each row box is 0.21 tall, matching the single 0.21 advance at the end of this
            // method.
            testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG), new PFInchUnit(0.21)));
            this.po.getPage1().add(testRectangle);
        }
        
        this.po.incrementVerticalPos(0.03); // décalage du texte dans la boite
        
        txtAge = entry.getAge().toString(this.po.getPrintLrb());
        // The table holds 30 for 30 %, so the value is divided by 100 before formatting. A rate
        // whose integer part is 0 prints "-".
        txtPourcent = entry.getPourcentage().intValue() == 0 ? "-" :
                         this.po.getPourcentFormat().format(entry.getPourcentage().doubleValue() / 100);
        // Zero amounts print "-" instead of a formatted zero.
        txtMontantMens = entry.getMontantMens().doubleValue() == 0 ? "-" : this.po.getMonFormat().format(entry.getMontantMens());
        txtMontantAnn = entry.getMontantAnn().doubleValue() == 0 ? "-" : this.po.getMonFormat().format(entry.getMontantAnn());
                
        this.po.writeTexte(txtAge, po.tnr10p, M_ENREG_AGE + offsetX, this.sizeAge, 0, 0.0);
        this.po.writeTexte(txtPourcent, po.tnr10p, M_POURCENT_REMB + offsetX, this.sizePourcentRemb, 2, 0.0);
        this.po.writeTexte(txtMontantMens, po.tnr10p, M_MONTANT_MENSUEL + offsetX, this.sizeMontantMens, 2, 0.0);
        this.po.writeTexte(txtMontantAnn, po.tnr10p, M_MONTANT_ANNUEL + offsetX, this.sizeMontantAnn, 2, 0.0);
        
        this.po.incrementVerticalPos(-0.03); // décalage du texte dans la boite
        
        this.po.incrementVerticalPos(0.21);
    }
    
    /**
     * Obtenir un objet InfoListe
     * 
     *  arr            Le tableau de pourcentages & age de dépendance
     *  entete         L'entête de la liste
     *  nomGarantie    Le nom de la garantie
     *  sousTitre      Le sous-titre
     *  montantAnn     Le montant annuel de la garantie
     *  montantMens    Le montant mensuel de la garantie
     *  ageAssur       L'âge de l'assuré
     *  ageDeb         L'âge de début de remboursement
     *  ageFin         L'âge maximum de remboursement
     *  typeAssure     Le type d'assuré
     *  nomColonnes    Le nom des colonnes
     *  notes          Les notes de fin de page
     */
    private InfoListe BuildListeMtRemb(Object[][] arr, String entete, String nomGarantie,
        String sousTitre, BigDecimal montantAnn, BigDecimal montantMens, int ageAssur,
        Age ageDeb, Age ageFin, String typeAssure, String[] nomColonnes, String notes )
    {
        // Builds one row per age from ageDeb to ageFin inclusive. Each row holds the percentage
        // from arr and the amounts scaled by that percentage and by the number of years insured.
        InfoListe il = new InfoListe();
        ArrayList<TableConv> al = new ArrayList<TableConv>();
        int i, pos, cmp;
        int ageMax, ageMin;
        BigDecimal currVal;
        Age  age;
        int highBound;
        double mntAnn, mntMens;
        
        pos = 0;
        // The first row applies until the start of the second row. With TABLE_SLD that is 0 % for
        // the first 6 ages.
        highBound = this.getUpperBound(arr, pos);
        currVal = this.getPercentage(arr, pos);
        
        ageMax = ageFin.getAge();
        ageMin = ageDeb.getAge();
        // When ageMax is below ageMin, no row is built. That happens with 0, the value returned
        // for an unrecognised payment option. The list is then empty and only its title is
        // printed.
        for (i = ageMin; i <= ageMax; i++)
        {
            // cmp counts years since the first listed age and is compared with the first column of
            // the table. With ageMin = 41, rows 41 to 46 (cmp 0 to 5) use 0 %, and row 47 (cmp 6)
            // moves to 30 %.
            cmp = i - ageMin;
            // Only one table row is advanced per age, so the first column of arr must strictly
            // increase by at least 1 from one row to the next, or a row would be skipped late.
            if (cmp >= highBound)
            {
                //
                // obtenir le pourcentage à la ligne suivante
                //
                ++pos;
                highBound = this.getUpperBound(arr, pos);
                currVal = this.getPercentage(arr, pos);
            }
            
            //
            // préparation des montants - multiplier le montant par le pourcentage
            // applicable selon l'age
            //
            // la multiplication comprend 1 - age de départ de dépendance à l'age de fin de dépendance,
            // soit i - 1 - ageAssur
            //
            age = new Age(new Integer(i));
                
            // Worked example for an insured aged 40 with an annual premium of 1000: at i = 47 the
            // rate is 30, so 0.30 × (47 − 1 − 40) = 0.30 × 6 × 1000 = 1800. On the first row the
            // year count is 0, so its amount is 0 and is printed as "-".
            mntAnn =
                            currVal.movePointLeft(2)
                         .multiply(new BigDecimal(i - 1 - ageAssur))
                         .multiply(montantAnn).doubleValue();

            // The monthly premium is multiplied by 12 as well. With a monthly premium of 90 and
            // the same row, 0.30 × 6 × 90 × 12 = 1944, so this column is twelve months of the
            // monthly rate, not a single month.
            mntMens =
                        currVal.movePointLeft(2)
                        .multiply(new BigDecimal(i - 1 - ageAssur))
                        .multiply(montantMens)
                        .multiply(new BigDecimal(12)).doubleValue();
            
            al.add(new TableConv(age,
                new Double(currVal.doubleValue()),
                new Double(mntAnn),
                new Double(mntMens)));
        }
        
        if (!al.isEmpty())
        {
            // Only the last row takes the range carried by ageFin: 1 for the "2065" option, 0
            // otherwise.
            al.get(al.size() - 1).getAge().setRange(ageFin.getRange());
        }
        il.setEntete(entete);
        il.setNomGarantie(nomGarantie);
        il.setSousTitre(sousTitre);
        il.setAge(new Integer(ageAssur));
        il.setTypeAssure(typeAssure);
        il.setListe(al);
        il.setNomColonnes(nomColonnes);
        il.setNotes(notes);
        
        return il;
    }
    
    /**
     * Obtenir la limite au-dessus de laquelle la liste arr[][] ne s'applique plus
     *
     *  arr   La liste à considérer
     *  pos   La ligne que l'on veut tester
     */
    private int getUpperBound(Object[][] arr, int pos)
    {
        int retVal;
        
        if (pos + 1 < arr.length)
        {
            retVal = ((Integer) arr[pos + 1][0]).intValue();
        }
        else
        {
            // The last row never ends. cmp stays below 100 whenever ageMax is at most AGE_FIN and
            // ageMin is at least 1, so the last percentage runs to the end of the list.
            retVal = AGE_FIN;
        }
        
        return retVal;
    }
    
    /**
     * Obtenir le pourcentage approprié à une position quelconque du tableau
     *
     *  arr   La liste à considérer
     *  pos   La ligne que l'on veut obtenir
     */
    private BigDecimal getPercentage(Object[][] arr, int pos)
    {
       int len = arr.length;
       double retVal;
       
       if (len > 0)
       {
           if (pos < len)
           {
               retVal = ((Double) arr[pos][1]).doubleValue();
           }
           else
           {
               // Past the end of the table, the last percentage is repeated rather than indexing
               // out of bounds.
               retVal = ((Double) arr[len - 1][1]).doubleValue();
           }
       }
       else
       {
           // An empty table gives 0 %, so every amount becomes 0.
           retVal = 0.0;
       }
       
       return new BigDecimal(retVal);
    }
}
