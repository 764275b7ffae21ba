package com.baoyz.swipemenulistview;

// Stand-in for SwipeMenuListView's SwipeMenuCreator (not served by any registry): fills a row's menu.
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
