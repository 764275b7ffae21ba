/*
 * Holds screenText and isChoice, both Strings, with isChoice starting at "0" and no logic tying
 * the two together.
 */
package com.qualaro.wtcpdriver.model;

public class LineScreen extends BaseModel{
    private String screenText = "", isChoice = "0";

    public LineScreen(String screenText) {
        this.screenText = screenText;
    }

    public LineScreen() {
    }

    public String getIsChoice() {
        return isChoice;
    }

    public String getScreenText() {
        return screenText;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    /**
     * Stores any string; nothing here limits isChoice to particular values, so switching it is up
     * to the caller.
     */
    public void setIsChoice(String isChoice) {
        this.isChoice = isChoice;
    }

    public void setScreenText(String screenText) {
        this.screenText = screenText;
    }

    @Override
    public String toString() {
        return "LineScreen{" +
                "screenText='" + screenText + '\'' +
                ", isChoice='" + isChoice + '\'' +
                '}';
    }
}
