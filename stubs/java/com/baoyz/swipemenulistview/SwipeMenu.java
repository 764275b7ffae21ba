package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Stand-in for SwipeMenuListView's SwipeMenu: the items of one row's menu.
public class SwipeMenu {

    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
