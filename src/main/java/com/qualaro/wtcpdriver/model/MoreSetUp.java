/*
 * Small data item holding a title, a type code and an on/off flag, built through three
 * constructors that differ only in how many fields they set.
 */
package com.qualaro.wtcpdriver.model;

public class MoreSetUp extends BaseModel {

    private String title = "";
    private String type = "0";
    private boolean isOpen = false;

    /**
     * Leaves the defaults in place: title "", type "0" and isOpen false.
     */
    public MoreSetUp(){}

    public MoreSetUp(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public MoreSetUp(String title, String type, boolean isOpen) {
        this.title = title;
        this.type = type;
        this.isOpen = isOpen;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns "" rather than null, unlike most of the other types here.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * The parameter is named open while the field is isOpen, so the assignment needs no this.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
