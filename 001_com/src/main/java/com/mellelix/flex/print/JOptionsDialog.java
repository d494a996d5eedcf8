package com.mellelix.flex.print;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialogue d'options : un corps fourni par la sous-classe (<code>initBodyPane</code>)
 * et les boutons OK, Annuler et Appliquer. Une modification du corps
 * (<code>setDirty</code>) rend le bouton Appliquer actif ; OK et Appliquer
 * reportent les valeurs dans le modele (<code>updateData(true)</code>).
 */
public abstract class JOptionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** bouton OK affiche */
	public static final int OPTION_OK = 1;
	/** bouton Annuler affiche */
	public static final int OPTION_CANCEL = 2;
	/** bouton Appliquer affiche */
	public static final int OPTION_APPLY = 4;
	/** boutons alignes a gauche */
	public static final int STYLE_LEFT_ALIGN = 8;
	/** boutons alignes a droite */
	public static final int STYLE_RIGHT_ALIGN = 0x10;
	/** boutons centres */
	public static final int STYLE_CENTER_ALIGN = 0x20;
	/** le bouton Appliquer reste actif meme sans modification */
	public static final int BEHAVE_DIRTY_ALWAYS = 0x40000000;

	JButton boutonOk;
	JButton boutonAnnuler;
	JButton boutonAppliquer;
	private JPanel panelBoutons;
	private boolean modifie = false;
	private boolean toujoursModifie = false;

	/**
	 * Constructeur : le corps de la sous-classe au centre, les boutons en bas.
	 * @param parent le cadre parent (ou <code>null</code>)
	 * @param title le titre du dialogue
	 * @param modal <code>true</code> si le dialogue est modal
	 */
	public JOptionsDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);

		boutonOk = new JButton("OK");
		boutonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (isDirty()) updateData(true);
				dispose();
			}
		});
		boutonAnnuler = new JButton("Cancel");
		boutonAnnuler.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		boutonAppliquer = new JButton("Apply");
		boutonAppliquer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateData(true);
			}
		});

		panelBoutons = new JPanel();
		panelBoutons.add(boutonOk);
		panelBoutons.add(boutonAnnuler);
		panelBoutons.add(boutonAppliquer);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(initBodyPane(), BorderLayout.CENTER);
		getContentPane().add(panelBoutons, BorderLayout.SOUTH);
	}

	/**
	 * @return le corps du dialogue
	 */
	protected abstract Container initBodyPane();

	/**
	 * Echange les valeurs entre le corps et le modele.
	 * @param toModel <code>true</code> du corps vers le modele, <code>false</code> du modele vers le corps
	 */
	protected abstract void updateData(boolean toModel);

	/**
	 * Le corps a ete modifie : le bouton Appliquer devient actif.
	 */
	public void setDirty() {
		modifie = true;
		boutonAppliquer.setEnabled(true);
	}

	/**
	 * @return <code>true</code> si le corps a des modifications non appliquees
	 */
	public boolean isDirty() {
		return modifie || toujoursModifie;
	}

	/**
	 * Applique les options du dialogue : boutons montres (OPTION_*, les trois si aucun),
	 * leur alignement (STYLE_*, a droite par defaut) et BEHAVE_DIRTY_ALWAYS ; le dialogue
	 * repart sans modification.
	 * @param flags les options combinees
	 */
	public void setDialogProperties(int flags) {
		if ((flags & (OPTION_OK | OPTION_CANCEL | OPTION_APPLY)) == 0)
			flags |= OPTION_OK | OPTION_CANCEL | OPTION_APPLY;
		boutonOk.setVisible((flags & OPTION_OK) != 0);
		boutonAnnuler.setVisible((flags & OPTION_CANCEL) != 0);
		boutonAppliquer.setVisible((flags & OPTION_APPLY) != 0);

		int alignement = FlowLayout.RIGHT;
		if ((flags & STYLE_LEFT_ALIGN) != 0)
			alignement = FlowLayout.LEFT;
		else if ((flags & STYLE_CENTER_ALIGN) != 0)
			alignement = FlowLayout.CENTER;
		panelBoutons.setLayout(new FlowLayout(alignement));

		toujoursModifie = (flags & BEHAVE_DIRTY_ALWAYS) != 0;
		modifie = false;
		boutonAppliquer.setEnabled(isDirty());
		pack();
	}
}
