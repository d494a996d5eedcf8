/*
 * Abstract panel showing an ErrorTableModel in a single-selection JTable; a click on a row asks
 * the controller's error model to focus that row. The panel starts hidden and its width can
 * stretch while its height stays at 110; subclasses supply initialise() and resetText().
 */
package com.mellelix.flex.gui.commun.error;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Panneau de la table des erreurs de validation. Un clic sur une ligne
 * amene a la garantie concernee.
 */
public abstract class GuiError extends JPanel {

	private static final long serialVersionUID = 1L;

	private GuiErrorControleur controleur;

	private ErrorTableModel tableModel;

	private JTable table;

	public abstract void initialise();

	public abstract void resetText();

	public GuiError(GuiErrorControleur controleur, ErrorTableModel tableModel) {
		this.controleur = controleur;
		this.tableModel = tableModel;

		table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int ligne = table.rowAtPoint(e.getPoint());
				if (ligne >= 0) {
					try {
						// rowAtPoint gives -1 below the last row, hence the check above; if the
						// model refuses the focus with ErrorStateException, it is caught here and
						// the click has no effect.
						getControleur().getModel().focus(getTableModel().getRow(ligne));
					} catch (ErrorStateException e1) {
					}
				}
			}
		});

		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		setPreferredSize(new Dimension(790, 110));
		setMaximumSize(new Dimension(Short.MAX_VALUE, 110));
		setAlignmentX(JPanel.LEFT_ALIGNMENT);
		setVisible(false);

		// initialise() runs inside this constructor, before any subclass field initialisers, so it
		// must not depend on subclass fields.
		initialise();
	}

	public void setColumn(String[] columns) {
		// Changing the columns fires a structure change, after which JTable rebuilds its columns
		// and drops their preferred widths, so setColumnWidth must be called after setColumn.
		tableModel.setColumns(columns);
	}

	public void setColumnWidth(int column, int width) {
		table.getColumnModel().getColumn(column).setPreferredWidth(width);
	}

	public ErrorTableModel getTableModel() {
		return tableModel;
	}

	public GuiErrorControleur getControleur() {
		return controleur;
	}
}
