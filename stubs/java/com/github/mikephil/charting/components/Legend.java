package com.github.mikephil.charting.components;

import android.graphics.Color;

// Stand-in for MPAndroidChart 3.0.x's Legend: the data set labels, each after a colour square
// unless the form is NONE.
public class Legend {

    private LegendForm form = LegendForm.SQUARE;
    private int textColor = Color.BLACK;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public enum LegendForm {
        NONE, SQUARE
    }
}
