/*
 * Describes one table column's settings with a getter and setter for each: name, caption, summary
 * flag, format, color, order, update time, source and show type. The constructor sets the
 * inherited TableName to "TableColAPP". getfilterStr returns the column name, where most sibling
 * models here return null. The string fields start as "" and the two int fields start at 0, so an
 * unset entry reads as empty text and zero rather than null.
 */
package com.qualaro.wtcpdriver.model;

public class TableColTitle extends BaseModel {
    /**
     * Returns ColName. The filter text is "" until setColName runs, or null if null was set.
     */
    @Override
    public String getfilterStr() {
        return ColName;
    }

    private String ColName="";
    private String ColCaption="";
    private String AllowSummary="";    //是否需求合计的列
    /**
     * Format, color and last-update values are free text. Nothing here parses or checks their
     * content.
     */
    private String  ColFormat="";
    private String ColColor = "";
    /**
     * OrderID and ShowType start at 0, so an unset value cannot be told apart from an explicit 0.
     */
    private int OrderID = 0;
    private String  LastUpdate="";
    private String  FromProc="";
    private int ShowType=0;

    /**
     * super() runs first, so assigning TableName afterwards replaces any value the base
     * constructor gives it.
     */
    public TableColTitle() {
        super();
        this.TableName = "TableColAPP";
    }

    public String getColName() {
        return ColName;
    }

    public void setColName(String colName) {
        ColName = colName;
    }

    public String getColCaption() {
        return ColCaption;
    }

    public void setColCaption(String colCaption) {
        ColCaption = colCaption;
    }

    public String getAllowSummary() {
        return AllowSummary;
    }

    public void setAllowSummary(String allowSummary) {
        AllowSummary = allowSummary;
    }

    public String getColFormat() {
        return ColFormat;
    }

    public void setColFormat(String colFormat) {
        ColFormat = colFormat;
    }

    public String getColColor() {
        return ColColor;
    }

    public void setColColor(String colColor) {
        ColColor = colColor;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        LastUpdate = lastUpdate;
    }

    public String getFromProc() {
        return FromProc;
    }

    public void setFromProc(String fromProc) {
        FromProc = fromProc;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }
}
