/*
 * Tree node with a text label and a list of child WheelGroup nodes. The list may be null, and it
 * is stored by reference as passed in.
 */
package com.qualaro.wtcpdriver.model;

import java.util.List;

public class WheelGroup {
	private String item = "";
	private List<WheelGroup> list = null;

	public WheelGroup(String item, List<WheelGroup> list) {
		this.item = item;
		this.list = list;

	}

	public String getItem() {
		return item;
	}

	public List<WheelGroup> getList() {
		return list;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setList(List<WheelGroup> list) {
		this.list = list;
	}
}
