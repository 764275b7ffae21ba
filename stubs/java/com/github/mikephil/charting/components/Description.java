package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart 3.0.x's Description: the text drawn at the chart's bottom right.
public class Description {

    private boolean enabled = true;
    private String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
