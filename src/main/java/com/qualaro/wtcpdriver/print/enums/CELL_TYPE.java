package com.qualaro.wtcpdriver.print.enums;

/**
 * Cell type of a print-template table cell (print.model.TableCell).
 */
public enum CELL_TYPE {
	NONE
}
