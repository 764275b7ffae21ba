/*
 * Describes one cell of a drawn table through public fields that are read and written directly:
 * text, source field name, colors, text size, row and column index, layout width and height,
 * alignment and cell kind. Constructors chain into one another, and any field a constructor does
 * not set keeps its initializer value. toString yields the cell text. TableRow collects these
 * cells in order, and the class is Serializable so cells can be passed whole.
 */
package com.qualaro.wtcpdriver.model;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qualaro.wtcpdriver.utils.ConstValues;

import java.io.Serializable;

public class TableCell implements Serializable {
    public String Value = "";

    public String DBField = "";
    public String AllowSummary = "";    //是否需求合计的列
    public int TextColor = Color.BLACK;
    public int BG_Color = Color.WHITE;
    /**
     * Read from ConstValues.M_TextSze when each cell is created, so later changes to that constant
     * affect only new cells.
     */
    public float TextSize = ConstValues.M_TextSze;
    public int RowIndex = 0;
    public int ColumIndex = 0;
    /**
     * Width and Heigth hold layout parameters, so the negative WRAP_CONTENT and MATCH_PARENT
     * constants are valid here as well as pixel sizes.
     */
    public int Width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int Heigth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int Text_Gravity= Gravity.CENTER;
    public enum CELLTYPE { label, Check, Edit }
    public CELLTYPE    CellType=CELLTYPE.label;
    /**
     * Holds any object, but serializing a cell fails with NotSerializableException if Tag refers
     * to an object that is not Serializable.
     */
    public Object Tag ;
    public boolean IsNumber=false;
    public boolean Selected=false;

    public boolean isUnderline=false;
    public boolean isDelete=false;
    public TableCell(){}

    /**
     * Chains to the two-string constructor, which gives an empty DBField and black text on white,
     * and then sets isDelete.
     */
    public TableCell(String val,boolean isDelete){
        this(val,"");
        this.isDelete=isDelete;
    }
    public TableCell(String val){
        this(val,"");
    }
    /**
     * Gives black text on a white background and leaves AllowSummary empty, IsNumber false and
     * CellType as label.
     */
    public TableCell(String val,String dbfield){
        this(val,dbfield, Color.BLACK,Color.WHITE);
    }

    /**
     * This is the only constructor that sets ColumIndex. With the others, ColumIndex stays 0
     * unless it is assigned afterwards.
     */
    public TableCell(String val,String dbfield,String allowSummary,int columIndex, int text_color,int bg_color) {
        this.Value = val;
        this.DBField = dbfield;
        this.AllowSummary=allowSummary;
        TextColor=text_color;
        BG_Color=bg_color;
        ColumIndex=columIndex;
    }

    public TableCell(String val,String dbfield, String allowSummary,int text_color, int bg_color) {
        this.Value=val;
        this.DBField=dbfield;
        this.AllowSummary=allowSummary;
        TextColor=text_color;
        BG_Color=bg_color;
    }


    /**
     * Leaves AllowSummary as "", IsNumber as false and CellType as label.
     */
    public TableCell(String val,String dbfield,int text_color,int bg_color){
        this.Value=val;
        this.DBField=dbfield;
        TextColor=text_color;
        BG_Color=bg_color;
    }

    /**
     * Delegates with CELLTYPE.label, so the resulting cell is never a Check or Edit cell.
     */
    public TableCell(String val,String dbfield,boolean isnumber,int text_color,int bg_color){
        this(val,dbfield,isnumber,CELLTYPE.label,text_color,bg_color);
    }

    public TableCell(String val,String dbfield,boolean isnumber,CELLTYPE celltype,int text_color,int bg_color){
        this.Value=val;
        this.DBField=dbfield;
        TextColor=text_color;
        BG_Color=bg_color;
        IsNumber=isnumber;
        CellType=celltype;
    }

    @Override
    public String toString() {
        return this.Value;
    }
}
