/*
 * Lays out the signed-declaration part of a quote printout, shared by the concrete quote printers
 * that extend this class. A single method moves the inherited vertical cursor down the page,
 * section by section. Before each framed section it saves the cursor as top, writes the lines,
 * then draws a box from top down to the new cursor. These sections are an optional
 * automatic-increase checkbox, the declaration with its signature lines, and a group-discount
 * block. The proposal-number field is placed at fixed coordinates, apart from the cursor.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.print.commun.PrintObject;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

/**
 * <p>Titre : PrintObjectCotation</p>
 * <p>Description :
 *    Classe reservee aux imprimes des cotations.
 * </p>
 */
public abstract class PrintObjectCotation extends PrintObject{

    public PrintObjectCotation() {
        super();
    }


    public PrintObjectCotation(Cotation cot) {
        super(cot);
    }

    /**
     * Produit la section de declaration de la proposition
     * @param hasConjoint boolean
     * @throws PrintingException
     */
    protected void printDeclarationSignee(boolean hasConjoint, boolean augmentAuto) throws PrintingException {
        // Each size is width by height in inches; sizeFont fits the short place and date labels
        // and sizeSignature the captions under the signature lines.
        PFSize sizeFont = new PFSize(new PFInchUnit(2), new PFInchUnit(0.2));
        PFSize sizeSignature = new PFSize(new PFInchUnit(3.0), new PFInchUnit(.2));
        PFSize sizePropos = new PFSize(new PFInchUnit(1.35), new PFInchUnit(.4));
        // writeTexteAt takes an absolute vertical position (0.1 here), so the proposal-number
        // label and the two stacked boxes beside it sit near the top right whatever the cursor is.
        writeTexteAt(getPrintLrb().getString("txt.no.proposition"), tnr8b, 6.15, sizePropos, 2, 0.1);
        writeBox(6.15, 0.05, 7.5, 0.3, 0.25);
        writeBox(6.15, 0.3, 7.5, 0.55, 0.25);

        double top;
        //Si le proposant peut demander une augmentation automatique, ajouter une case a cocher
        if (augmentAuto) {
            // The cursor is saved before any text so that the box drawn afterwards encloses the
            // whole checkbox section; the 0.2 added after the box leaves a gap before the next
            // section.
            top = getVerticalPos();
           incrementVerticalPos(0.15);
           writeTexte(getPrintLrb().getString("txt.acceptation.titre"), tnr11b, 0.5, sizeLigne, 0, 0.5);
           writeTexte(getPrintLrb().getString("txt.acceptation.caseACocher"), tnr11p, 0.5, sizeLigne, 0, 0.0);
           writeTexte(getPrintLrb().getString("txt.acceptation.detail"), tnr11p, 0.7, sizeLigne, 0, 0.5);
           writeTexte(getPrintLrb().getString("txt.acceptation.note"), tnr11p, 0.7, sizeLigne, 0, 0.5);
           writeBox(0.25, top, 7.5, getVerticalPos(), 0.25);
           incrementVerticalPos(0.2);
        }

        // The declaration section starts here, and its box is drawn only after all signature rows.
        top = getVerticalPos();
        incrementVerticalPos(0.15);
        writeTexte(getPrintLrb().getString("txt.declaration.titre"), tnr11b, 0.5, sizeLigne, 0, 0.5);
        writeTexte(getPrintLrb().getString("txt.declaration.detail"), tnr11p, 0.5, sizeLigne, 0, 0.5);

        writeTexte(getPrintLrb().getString("txt.signeA"), tnr11p, 0.5, sizeFont, 0, 0.0);
        writeTexte(getPrintLrb().getString("txt.ce"), tnr11p, 3.5, sizeFont, 0, 0.0);
        writeTexte(getPrintLrb().getString("txt.jourD"), tnr11p, 4.75, sizeFont, 0, 0.15);

        // The three rules sit just under the labels written at x 0.5, 3.5 and 4.75, starting
        // slightly to their right (1.05, 3.75, 5.2) so the label text is not crossed.
        incrementVerticalPos(0.05);
        writeLigneHorizontale(0.8, 1.05, 3.8);
        writeLigneHorizontale(0.8, 3.75, 5.1);
        writeLigneHorizontale(0.8, 5.2, 7.6);
        incrementVerticalPos(0.5);

        writeLigneHorizontale(0.8, 0.5, 4.0);
        writeLigneHorizontale(0.8, 4.05, 7.6);
        incrementVerticalPos(0.05);
        writeTexte(getPrintLrb().getString("txt.signatureAssPrinc"), tnr11p, 0.5, sizeSignature, 0, 0.0);
        // The right-hand signature caption is the spouse when there is one, otherwise the
        // representative.
        writeTexte(getPrintLrb().getString(hasConjoint ? "txt.signatureConjoint" : "txt.signatureRep"), tnr11p, 4.05, sizeSignature, 0, 0.0);
        // With a spouse on the right, the representative still needs a line, so an extra row is
        // added on the left; the representative's signature line therefore appears in both cases.
        if (hasConjoint) {
            incrementVerticalPos(0.5);
            writeLigneHorizontale(0.8, 0.5, 4.0);
            incrementVerticalPos(0.05);
            writeTexte(getPrintLrb().getString("txt.signatureRep"), tnr11p, 0.5, sizeSignature, 0, 0.0);
        }

        // The 0.35 margin keeps the last caption inside the box drawn from top to the new cursor.
        incrementVerticalPos(0.35);
        writeBox(0.25, top, 7.5, getVerticalPos(), 0.25);
        incrementVerticalPos(0.2);

        //Rabais groupe
        top = getVerticalPos();
        // Group-discount section, framed the same way from the top saved just above.
        incrementVerticalPos(0.15);
        writeTexte(getPrintLrb().getString("txt.rabais.titre"), tnr11b, 0.5, sizeLigne, 0, 0.5);
        writeTexte(getPrintLrb().getString("txt.rabais.detail"), tnr11p, 0.5, sizeLigne, 0, 0.5);
        writeTexte(getPrintLrb().getString("txt.rabais.personnes"), tnr11p, 0.5, sizeLigne, 0, 0.5);
        // Two identical rows of three fields (family member, proposal number, link to the insured)
        // follow, each as rules then captions 0.05 lower, then 0.5 of space.
        writeLigneHorizontale(0.8, 0.5, 3.0);
        writeLigneHorizontale(0.8, 3.05, 4.85);
        writeLigneHorizontale(0.8, 4.9, 7.6);
        incrementVerticalPos(0.05);
        writeTexte(getPrintLrb().getString("txt.rabais.membreFamille"), tnr11p, 0.5, sizeSignature, 0, 0.0);
        writeTexte(getPrintLrb().getString("txt.rabais.noProposition"), tnr11p, 3.05, sizeSignature, 0, 0.0);
        writeTexte(getPrintLrb().getString("txt.rabais.lienAssure"), tnr11p, 4.9, sizeSignature, 0, 0.0);
        incrementVerticalPos(0.5);
        writeLigneHorizontale(0.8, 0.5, 3.0);
        writeLigneHorizontale(0.8, 3.05, 4.85);
        writeLigneHorizontale(0.8, 4.9, 7.6);
        incrementVerticalPos(0.05);
        writeTexte(getPrintLrb().getString("txt.rabais.membreFamille"), tnr11p, 0.5, sizeSignature, 0, 0.0);
        writeTexte(getPrintLrb().getString("txt.rabais.noProposition"), tnr11p, 3.05, sizeSignature, 0, 0.0);
        writeTexte(getPrintLrb().getString("txt.rabais.lienAssure"), tnr11p, 4.9, sizeSignature, 0, 0.0);
        incrementVerticalPos(0.5);

        writeTexte(getPrintLrb().getString("txt.rabais.note"), tnr11p, 0.5, sizeLigne, 0, 0.5);
        // No spacing is added after this last box, so whatever the caller prints next starts at
        // its bottom edge unless the caller moves the cursor.
        writeBox(0.25, top, 7.5, getVerticalPos(), 0.25);
    }
}
