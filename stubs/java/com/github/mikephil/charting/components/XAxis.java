package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart 3.0.x's XAxis: an axis with labels above or below the chart.
public class XAxis extends AxisBase {

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public enum XAxisPosition {
        TOP, BOTTOM
    }
}
