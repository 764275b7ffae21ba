/*
 * Alignment choices for label text; LabelView.TextAlign defaults to left.
 */
package com.qualaro.wtcpdriver.print.enums;

public	enum Text_Align{
		left,
		top,
		right,
		bottom,
		center;
}
