/*
 * Image element with a Picture_TYPE kind, raw image bytes that start as null, a Rotate_TYPE angle,
 * a width and height that start at 0, and text Content.
 */
package com.qualaro.wtcpdriver.print.model;

import com.qualaro.wtcpdriver.print.enums.Picture_TYPE;
import com.qualaro.wtcpdriver.print.enums.Rotate_TYPE;

public class PictureView extends BaseView {

	private static final long serialVersionUID = 1L;
	/**
	 * 图片类型
	 */
	public Picture_TYPE Type=Picture_TYPE.Image;
	/**
	 * 图片
	 */
	public byte[] ImageData=null;
	/**
	 * 角度
	 */
	public Rotate_TYPE Angle= Rotate_TYPE.正常;
	/**
	 * 图片宽度
	 */
	public int Width = 0;
	/**
	 * 图片高度
	 */
	public int Height = 0;

	/**
	 * 创建方式
	 */
	public int CreateType = 0;
	public String Content = "";
}
