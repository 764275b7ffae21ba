package com.qualaro.wtcpdriver.print.enums;

/**
 * Held in serializable PictureView by name, so renaming a constant breaks stored objects.
 */
public enum Picture_TYPE {
	BankCode, //条码
	QRCode, //二维码
	Image;   //图片
}
