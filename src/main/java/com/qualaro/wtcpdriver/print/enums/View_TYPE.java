package com.qualaro.wtcpdriver.print.enums;

/**
 * Serialized views record this by constant name, so renaming any constant breaks deserializing
 * them.
 */
public enum View_TYPE {

	/**
	 * 点
	 */
	Point,
	/**
	 * 直线
	 */
	Line,
	/**
	 * 矩形
	 */
	Rect,
	/**
	 * 圆
	 */
	Circle,
	/**
	 * 标签
	 */
	Label,
	/**
	 * 图片
	 */
	ImageView,
	/**
	 * 公式
	 */
	Formula,
	/**
	 * 表
	 */
	LQTable,
	/**
	 * 表格
	 */
	TableCell,
	/**
	 * 无
	 */
	None;
}
