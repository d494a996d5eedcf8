/*
 * Table model for the error list with two row lists: addRow only fills a pending list, and
 * commit() makes that list the displayed one and notifies the table, so the view changes once per
 * batch rather than row by row.
 */
package com.mellelix.flex.gui.commun.error;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modele de la table des erreurs. Les lignes ajoutees restent en attente
 * jusqu'a commit(), qui en fait les lignes affichees.
 */
public class ErrorTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private String[] columns;

	private List rows = new ArrayList();

	private List pending = new ArrayList();

	public ErrorTableModel(String[] columns) {
		this.columns = columns;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
		fireTableStructureChanged();
	}

	public void addRow(ErrorTableRow row) {
		pending.add(row);
	}

	public void commit() {
		// The pending list replaces the shown rows outright, so rows not added again since the
		// last commit disappear, and a commit with nothing pending empties the table.
		rows = pending;
		pending = new ArrayList();
		fireTableDataChanged();
	}

	public ErrorTableRow getRow(int row) {
		return (ErrorTableRow) rows.get(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return columns[column];
	}

	public Object getValueAt(int row, int column) {
		return getRow(row).getValue(column);
	}
}
