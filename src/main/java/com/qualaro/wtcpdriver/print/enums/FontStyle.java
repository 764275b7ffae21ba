/*
 * Font style constants whose non-zero values are distinct bits, so Bold|Italic gives 3.
 */
package com.qualaro.wtcpdriver.print.enums;

public enum FontStyle {
	Regular(0), /// 常规字体。
	Bold(1), /// 粗体。
	Italic(2), /// 斜体。
	Underline(4), /// 下划线。
	Strikeout(8);/// 删除线。

	public final int value;

	private FontStyle(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
