package com.qualaro.wtcpdriver.print.enums;

/**
 * Line style of a print-template table (print.model.LQTable).
 */
public enum LINE_STYLE {
	实线
}
