package com.mellelix.flex.gui.commun.pme.employe;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.test.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class TableListeEmployeModel extends AbstractTableModel {

  private static final long serialVersionUID = 1L;

  final ResourceBundle rb = LayoutBundle.getBundle();
  
  /**
   * Nom de la colonne
   */
  private String[] columnNames = {};
  /**
   * Structure des donnees
   */
  private ArrayList data = new ArrayList();

  /**
   * Both icons are loaded once per model, from the images directory plus the file names in the
   * bundle.
   */
  String imagesDir = AppConfig.getInstance().getImagesDir();

  private ImageIcon imgValide = new ImageIcon(imagesDir
      + rb.getString("icone.check"));

  private ImageIcon imgInvalide = new ImageIcon(imagesDir
      + rb.getString("icone.x"));

  /**
   * This is zero until setColumn() is called, so a fresh table shows no columns.
   */
  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int n) {
    return columnNames[n];
  }

  public int getRowCount() {
    return this.data.size();
  }

  public Class getColumnClass(int c) {
    // Column 0 is the validity icon. Every other column is text from
    // TableListeEmployeRow.getValue().
    if (c == 0) {
      return ImageIcon.class;
    }
    else{
      return String.class;
    }
  }

  public boolean isCellEditable(int row, int col) {
    return false;// Tout est consulter-seulement
  }

  /**
   * Aucune cellule n'est modifiable : ne fait rien
   */
  public void setValueAt(Object value, int row, int col) {
  }

  /**
   * Donne un nom a chauque colonne
   * 
   * @param valeurs
   *          les valeurs
   */
  public void setColumn(String[] valeurs) {
    this.columnNames = valeurs;
    // The structure event makes the JTable rebuild its columns from the new names.
    this.fireTableStructureChanged();
  }

  /**
   * This method gets called by the renderer for the JTable to display the
   * contents of the table cells.
   * 
   * @param row
   *          numero de la rangee
   * @param col
   *          numero de la colonne
   * @return la valeur de la cellule
   */
  public Object getValueAt(int row, int col) {
    TableListeEmployeRow currentRow = (TableListeEmployeRow) this.data.get(row);

    //Premiere colone: image de la cotation est valide
    if (col == 0) {
      // The check mark shows only when the whole cotation is valid; otherwise the cross shows.
      if(currentRow.cotation.isAllValide()){
        return imgValide;  
      }
      else{
        return imgInvalide;
      }
    }
    
    return currentRow.getValue(col);

  }

  /**
   * Ajoute une rangée
   * 
   * @param row
   *          la rangée
   */
  public void addRow(TableListeEmployeRow row) {
    // This only traces. The row is added even if its last column is null, and with no columns it
    // asks for column -1, which always gives null.
    if(row.getValue(this.getColumnCount() - 1 ) == null){
      Debug.trace(this.getClass(), "Le row n'est pas assez grand");
    }
    data.add(row);
    this.fireTableDataChanged();
  }
  
  public void removeRow(int row){
    data.remove(row);
  }

  /**
   * Retourne la rangee demandee
   * 
   * @param i
   *          Le numero du row
   * @return row
   */
  public TableListeEmployeRow getRow(int i) {
    // A negative index, such as no selection, gives null. An index past the end still throws.
    if (i<0 ){
      return null;
    }
    return (TableListeEmployeRow) data.get(i);
  }
  
  public void refreshRows(){
    Iterator it = data.iterator();
    int i = 0;
    while(it.hasNext()){
      // Incremented before use, so numbering starts at 1: three rows become 1, 2 and 3.
      i++;
      ((TableListeEmployeRow) it.next()).refresh(i);
    }
    this.fireTableDataChanged();
  }
  
  /**
   * Efface un element du tableau
   * @param i int
   */
  public void deleteRow(int i) {
    data.remove(i);
    this.fireTableDataChanged();
  }

  /**
   * Efface toutes les rangees
   */
  public void removeAllRows() {
    data = new ArrayList();
  }

}
