/*
 * Holds one table row as an ordered list of TableCell objects, plus row-level index, size, color,
 * tag and name. Cells are appended with AddColum or AddColums and read back by position.
 */
package com.qualaro.wtcpdriver.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public class TableRow implements Serializable {
    public int RowIndex=0;
    public int Width=40;
    public int Heigth=40;
    public int BG_Color=Color.WHITE;
    public Object Tag;
    public String Name = "";
    /**
     * The list is public, so callers may change it directly, and Count and getCell always read its
     * current state.
     */
    public ArrayList<TableCell> Colums = new ArrayList<TableCell>();
    public boolean Selected = false;

    public TableRow() {
        super();
    }

    public void AddColum(TableCell col) {
        Colums.add(col);
    }

    public void AddColums(ArrayList<TableCell> al_col) {
        Colums.addAll(al_col);
    }

    public int Count() {
        return Colums.size();
    }

    /**
     * Throws IndexOutOfBoundsException when i is negative or not less than Count().
     */
    public TableCell getCell(int i) {
        return Colums.get(i);

    }
}
