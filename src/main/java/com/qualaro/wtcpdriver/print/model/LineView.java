/*
 * Line or shape element with a stroke width, a paint style kept as the int ordinal of Paint.Style,
 * and a corner radius.
 */
package com.qualaro.wtcpdriver.print.model;

import android.graphics.Paint;

public class LineView extends BaseView{
	private static final long serialVersionUID = 1L;
	/**
	 * 默认值:2f,画笔宽度
	 */
	public float StrokeWidth=2f;
	
	/**
	 * 默认值:Paint_Style.Fill,值:Fill,Stroke,画笔样式,决定图形填充         
	 */
	public int PaintStyle=Paint.Style.FILL.ordinal();
	/**
	 * 默认值:0.0f,圆角
	 */
	public float Radius=0.0f;
}
