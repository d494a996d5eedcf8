/*
 * Modal dialog for editing the representative's profile. The constructor builds the form from a
 * clone of the current global profile and shows it. Each field's text is copied into that clone
 * when Enter is released in the field or when the field loses focus, because focusLost synthesizes
 * an Enter release. OK installs the clone as the global profile and saves it, while Cancel only
 * closes, so edits reach the global profile only through OK.
 */
package com.mellelix.flex.gui.commun.representant;

import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.test.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

/**
 * La classe {@link GuiRepresentant} contient le formulaire permettant la saisie des données
 * du représentant (par exemple: numéro de représentant, son courriel, etc...)
 */
public class GuiRepresentant extends JDialog
        implements KeyListener, FocusListener, ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * LOG is null when LOGGING is false, so every use of LOG sits inside an if (LOGGING) check.
     */
    private static final boolean LOGGING = Debug.LOGGING;

    private static final Logger LOG =
            (LOGGING) ? Logger.getLogger(GuiRepresentant.class) : null;

    /**
     * Working copy edited by the form; initialise replaces the constructor argument with a clone
     * of the global profile.
     */
    private ProfilRepresentant profil;
    private JTextField textPrenom;
    private JTextField textNom;
    private JTextField textCabinet;
    private JTextField textEmail;
    private JTextField textNumero;
    private JFormattedTextField textTelephone;
    private JFormattedTextField textFax;
    private JButton buttonOk;
    private JButton buttonCancel;

    /**
     * Constructeur.
     *
     * @param owner              JFrame parent.
     * @param profilRepresentant informations sur le représentant tel qu'il a été configuré dans l'application.
     */
    public GuiRepresentant(final JFrame owner,
                           final ProfilRepresentant profilRepresentant) {
        super(owner);
        // Kept only as a fallback: initialise overwrites it with a clone and leaves this value
        // only if cloning throws.
        profil = profilRepresentant;
        initialise();
    }

    /**
     * Construit le formulaire à partir d'une copie du profil courant et l'affiche.
     */
    private void initialise() {
        try {
            // Edits go to a copy taken from the global profile, not from the argument, so Cancel
            // can drop them without touching the global profile.
            profil = (ProfilRepresentant)
                    ProfilRepresentant.getProfilRepresentant().clone();
        } catch (CloneNotSupportedException cnse) {
            if (LOGGING) {
                LOG.error("initialise", cnse);
            }
        }

        // Shared preferred size for every field; GridLayout sizes each cell from the largest
        // preferred size among its children, so this 80x20 feeds into the size computed by pack.
        Dimension d = new Dimension(80, 20);
        ResourceBundle rb = LayoutBundle.getBundle();

        setTitle(rb.getString("titreRepresentant"));
        setLocation(300, 300);
        setResizable(true);
        setModal(true);

        // A ParseException below is only logged, leaving any formatter not yet built null.
        MaskFormatter formatTelephone = null;
        MaskFormatter formatTelephone2 = null;
        try {
            // Each # takes one digit, so a full value has ten digits, for example (123) 456-7890.
            formatTelephone = new MaskFormatter("(###) ###-####");
            formatTelephone2 = new MaskFormatter("(###) ###-####");

        } catch (ParseException pe) {
            if (LOGGING) {
                LOG.error("initialise", pe);
            }
        }

        // Every text field registers this dialog for both key and focus events, and both kinds end
        // in keyReleased.
        textPrenom = new JTextField();
        textPrenom.setAlignmentX(LEFT_ALIGNMENT);
        textPrenom.setPreferredSize(d);
        textPrenom.addKeyListener(this);
        textPrenom.addFocusListener(this);
        textPrenom.setText(profil.getPrenom());

        textNom = new JTextField();
        textNom.setAlignmentX(LEFT_ALIGNMENT);
        textNom.setPreferredSize(d);
        textNom.addKeyListener(this);
        textNom.addFocusListener(this);
        textNom.setText(profil.getNom());

        textCabinet = new JTextField();
        textCabinet.setAlignmentX(LEFT_ALIGNMENT);
        textCabinet.setPreferredSize(d);
        textCabinet.addKeyListener(this);
        textCabinet.addFocusListener(this);
        textCabinet.setText(profil.getCabinet());

        textEmail = new JTextField();
        textEmail.setAlignmentX(LEFT_ALIGNMENT);
        textEmail.setPreferredSize(d);
        textEmail.addKeyListener(this);
        textEmail.addFocusListener(this);
        textEmail.setText(profil.getEmail());

        textNumero = new JTextField();
        textNumero.setAlignmentX(LEFT_ALIGNMENT);
        textNumero.setPreferredSize(d);
        textNumero.addKeyListener(this);
        textNumero.addFocusListener(this);
        textNumero.setText(profil.getNumRepresentant());

        textFax = new JFormattedTextField(formatTelephone2);
        textFax.setAlignmentX(LEFT_ALIGNMENT);
        textFax.setPreferredSize(d);
        textFax.addKeyListener(this);
        textFax.addFocusListener(this);
        textFax.setText(profil.getFax());

        textTelephone = new JFormattedTextField(formatTelephone);
        textTelephone.setAlignmentX(LEFT_ALIGNMENT);
        textTelephone.setPreferredSize(d);
        textTelephone.addKeyListener(this);
        textTelephone.addFocusListener(this);
        textTelephone.setText(profil.getTelephone());

        buttonOk = new JButton(rb.getString("ok"));
        buttonOk.addActionListener(this);
        buttonCancel = new JButton(rb.getString("annuler"));
        buttonCancel.addActionListener(this);

        //mise en place de la mise en page
        JPanel mainPanel = new JPanel(
                new GridLayout(8, 2, 5, 5));
        // GridLayout fills row by row, so each label lands beside its field; seven label/field
        // rows plus the OK/Cancel row fill the 8x2 grid exactly.
        mainPanel.add(new JLabel(rb.getString("nom")));
        mainPanel.add(textNom);
        mainPanel.add(new JLabel(rb.getString("prenom")));
        mainPanel.add(textPrenom);
        mainPanel.add(new JLabel(rb.getString("firme")));
        mainPanel.add(textCabinet);
        mainPanel.add(new JLabel(rb.getString("telephone")));
        mainPanel.add(textTelephone);
        mainPanel.add(new JLabel(rb.getString("fax")));
        mainPanel.add(textFax);
        mainPanel.add(new JLabel(rb.getString("courriel")));
        mainPanel.add(textEmail);
        mainPanel.add(new JLabel(rb.getString("numeroRepresentant")));
        mainPanel.add(textNumero);
        mainPanel.add(buttonOk);
        mainPanel.add(buttonCancel);
        // Empty margins in top, left, bottom, right order: 10, 10, 19, 10 pixels.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 19, 10));

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        // pack runs before setVisible so the dialog opens at the size the grid asks for.
        this.pack();

        // The dialog is modal, so this call blocks until it is hidden or disposed; the constructor
        // therefore returns only after OK, Cancel or closing the window.
        this.setVisible(true);
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        // Only Enter copies a field into the profile; any other key is at most logged.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Object s = e.getSource();
            if (s == textNom) {
                profil.setNom(textNom.getText());
            } else if (s == textPrenom) {
                profil.setPrenom(textPrenom.getText());
            } else if (s == textCabinet) {
                profil.setCabinet(textCabinet.getText());
            } else if (s == textEmail) {
                profil.setEmail(textEmail.getText());
            } else if (s == textFax) {
                try {
                    // commitEdit parses the text against the mask; when the text does not fit, the
                    // value is set to null before getText is read into the profile.
                    textFax.commitEdit();
                } catch (ParseException pe) {
                    textFax.setValue(null);
                }
                profil.setFax(textFax.getText());
            } else if (s == textTelephone) {
                try {
                    textTelephone.commitEdit();
                } catch (ParseException pe) {
                    textTelephone.setValue(null);
                }
                profil.setTelephone(textTelephone.getText());
            } else if (s == textNumero) {
                profil.setNumRepresentant(textNumero.getText());
            }
        } else {
            if (LOGGING) {
                LOG.debug("keyReleased: e.getKeyCode()=" + e.getKeyCode());
            }
        }
    }

    @Override
    public void keyPressed(final KeyEvent e) {
    }

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    /**
     * Doit être appelée à la perte du focus afin de mettre à jour les champs
     * de saisie. Cette fonction simule un appui sur enter.
     *
     * @param e focus event.
     */
    @Override
    public void focusLost(final FocusEvent e) {
        // Turns leaving a field into an Enter release on that field, so tabbing or clicking away
        // stores the field just as pressing Enter would.
        keyReleased(new KeyEvent(
                (Component) e.getSource(), KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER,
                KeyEvent.CHAR_UNDEFINED));
    }

    @Override
    public void focusGained(final FocusEvent e) {
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (e.getSource() == buttonOk) {
            // The edited copy becomes the global profile before save is called, so save runs with
            // the new values already in place.
            ProfilRepresentant.setProfilRepresentant(profil);
            ProfilRepresentant.save();
            dispose();
        } else if (e.getSource() == buttonCancel) {
            // Closing without setting the profile discards the edits held in the copy.
            dispose();
        }
    }
}
