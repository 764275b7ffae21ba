package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart 3.0.x's YAxis.
public class YAxis extends AxisBase {
}
