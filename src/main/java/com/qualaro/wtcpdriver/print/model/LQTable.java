/*
 * Table element with column and row counts, stroke width, line styles and page display options. It
 * holds two TableCell lists, one for title cells and one for column cells, and each TableCell can
 * point back to its table through Parent.
 */
package com.qualaro.wtcpdriver.print.model;

import com.qualaro.wtcpdriver.print.enums.LINE_STYLE;

import java.util.ArrayList;

public class LQTable extends BaseView {

	private static final long serialVersionUID = 1L;

	public int MaxSize = 1200;
	public float StrokeWidth = 1;
	public int ColumnCount = 0;
	public int RowCount = 1;
	public LINE_STYLE LineStyle = LINE_STYLE.实线;
	public LINE_STYLE BarStyle = LINE_STYLE.实线;
	/**
	 * 显示页数，0表示不显示
	 */
	public int ShowPages = 0;
	public int PageTitle = 0;
	/**
	 * 显示方向，0表示上下，1表示左右
	 */
	public int Direction = 1;

	public ArrayList<TableCell> Titles = new ArrayList<TableCell>();
	public ArrayList<TableCell> Coumns = new ArrayList<TableCell>();
}
