/*
 * Label with a cell type, a size (width 100 by default), the GUID of its header, and a direct
 * Parent link to its LQTable.
 */
package com.qualaro.wtcpdriver.print.model;

import com.qualaro.wtcpdriver.print.enums.CELL_TYPE;

public class TableCell extends LabelView {

	private static final long serialVersionUID = 1L;

	public CELL_TYPE CellType = CELL_TYPE.NONE;

	public int Height = 0;
	public int Width = 100;
	/**
	 * 当前列所对应的表头GUID
	 */
	public String TableGUID = "";

	/**
	 * 当前控件所在父控件
	 */
	public LQTable Parent = null; // 父

}
