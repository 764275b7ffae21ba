/*
 * Serializable base of the label, line, picture and table models. It keeps position as start and
 * stop points, a colour, a View_TYPE tag, an ID and index that start at -1, and the GUID of the
 * containing element in public fields, so subclasses add only their own properties.
 */
package com.qualaro.wtcpdriver.print.model;

import com.qualaro.wtcpdriver.print.enums.View_TYPE;

import java.io.Serializable;

public class BaseView implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 自增ID
	 */
	public int ID = -1;
	public String GUID = "";
	/**
	 * 控件序列 注: 主要用于加快遍历速度
	 */
	public int ViewIndex = -1;
	/**
	 * 起始x坐标
	 */
	public int StartX;
	/**
	 * 起始y坐标
	 */
	public int StartY;
	/**
	 * 终点x坐标
	 */
	public int StopX;
	/**
	 * 终点y坐标
	 */
	public int StopY;
	/**
	 * 颜色，默认黑色 (0xFF000000)
	 */
	public int Color = -16777216;
	/**
	 * 控件类型
	 */
	public View_TYPE ViewType = View_TYPE.None;
	/**
	 * 当前控件所在父控件GUID
	 */
	public String MangerGUID = "";
}
