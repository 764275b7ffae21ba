/*
 * Immutable pair of a drawable resource id and a label for one "+" panel entry; ChatActivity
 * passes a list of these to AppsAdapter.
 */
package com.qualaro.chat.model;

/**
 * 聊天"+"功能面板的一项：图标和名称（名称决定点击发出的 ImageEvent）
 */
public class AppBean {
    private final int icon;
    private final String funcName;

    public AppBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
