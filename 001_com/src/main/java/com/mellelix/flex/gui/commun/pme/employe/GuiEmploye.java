package com.mellelix.flex.gui.commun.pme.employe;

import com.mellelix.flex.gui.commun.ddv.GuiColor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * GUI de l'affichage de la liste des employ présentant une cotation
 * 
 * 
 */
public abstract class GuiEmploye extends JPanel implements ActionListener,
        KeyListener, MouseListener {

    private static final long serialVersionUID = 1L;

    // Les composants graphiques du panneau
    private JTable table;

    // Le contrôleur
    private GuiEmployeControleur controleur;

    /**
     * Constructeur de la classe
     * 
     * @param controleur
     *            Contrôleur du gui
     */
    public GuiEmploye(GuiEmployeControleur controleur) {
        // Stored before initialisation so that subclasses can use getControleur() inside
        // initialise().
        this.controleur = controleur;
        // Must run before initialise() so that getTable() is already set when subclasses build
        // their panel.
        abstractInitialise();
        initialise();
    }

    /**
     * Initialise les objets
     */
    protected abstract void initialise();

    /**
     * Affiche le texte en fonction de la langue choisie
     */
    public abstract void resetText();

    /**
     * Initialisation générique
     */
    private void abstractInitialise() {
        /**
         * Initialisation des composants graphiques
         */
        table = new JTable(new TableListeEmployeModel()) {
            private static final long serialVersionUID = 1L;

            // Infobulles des cellules et coloration alternée
            public Component prepareRenderer(TableCellRenderer renderer,
                    int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex,
                        vColIndex);
                if (c instanceof JComponent) {
                    JComponent jc = (JComponent) c;
                    // Column 0 holds an ImageIcon, not a String, so it gets no tooltip.
                    if (vColIndex != 0) {// Pas le ImageIcon();
                        // A non-String value makes the cast throw. The exception is caught so the
                        // cell still renders, just without a new tooltip.
                        try {
                            jc.setToolTipText((String) getValueAt(rowIndex,
                                    vColIndex));
                        } catch (RuntimeException e) {
                            // null Pointer
                        }
                    }
                }
                // Coloration alternée
                if (rowIndex % 2 == 0 && !isCellSelected(rowIndex, vColIndex)) {
                    // Fond gris très pâle sur les rangées paires
                    c.setBackground(GuiColor.VERY_LIGHT_GREY);
                } else if (!isCellSelected(rowIndex, vColIndex)) {
                    // Renderers are reused across cells, so odd rows must be reset to the table
                    // background or they keep the grey set for an even row. Selected cells are
                    // left alone so they keep the selection colour.
                    c.setBackground(getBackground());
                }
                return c;
            }
        };
        table.setColumnSelectionAllowed(false);
        // Empêche les lignes de prendre le focus
        table.setFocusable(false);
        // force les drag sur les autres composants
        table.setDragEnabled(false);
        // Single selection matches getSelectedRow(), which returns only one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(this);
        // L'alignement, etc.
        setLayout(new BorderLayout());
        setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    public void addRow(TableListeEmployeRow row) {
        ((TableListeEmployeModel) table.getModel()).addRow(row);
    }

    /**
     * Retourne le composant JTable représentant le tableau
     * 
     * @return JTable
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Retourne le contrôleur du gui
     * 
     * @return GuiEmployeControleur
     */
    public GuiEmployeControleur getControleur() {
        return controleur;
    }

    /**
     * Retourne la rangée actuellement sélectionnée du tableau.
     * 
     * @return la rangée sélectionnée, ou null si aucune
     */
    public TableListeEmployeRow getSelectedRow() {
        // JTable returns -1 when nothing is selected.
        if (table.getSelectedRow() < 0)
            return null;
        return ((TableListeEmployeModel) table.getModel()).getRow(table
                .getSelectedRow());
    }

    /**
     * Efface toutes les rangées du tableau
     */
    public void removeAllRows() {
        ((TableListeEmployeModel) table.getModel()).removeAllRows();
    }

    /**
     * Refresh les rangées du tableau
     */
    public void refreshRows(float mm, float ma) {
        ((TableListeEmployeModel) table.getModel()).refreshRows();
        // Rows are renumbered from 1 first, then the totals passed in by the caller are shown.
        updateMontant(mm, ma);
    }

    public void deleteRow(int i) {
        ((TableListeEmployeModel) table.getModel()).deleteRow(i);
    }

    /**
     * Met à jours le montant total
     */
    public abstract void updateMontant(float mm, float ma);

}
