/*
 * Clockwise rotation steps of 90 degrees; PictureView.Angle defaults to no rotation.
 */
package com.qualaro.wtcpdriver.print.enums;

public enum Rotate_TYPE {
	正常,
	顺时针旋转90,
	顺时针旋转180,
	顺时针旋转270;
}
