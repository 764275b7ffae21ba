package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

// Stand-in for SwipeMenuListView (not served by any registry): a ListView whose rows each carry a
// menu built by the creator, to the right of the item; a horizontal swipe slides it open and a tap
// on a menu button calls the menu item click listener (a false answer closes the menu).
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    private int startScroll;
    private Row touched, opened;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private boolean horizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return touched != null && touched.menuView.getMeasuredWidth() > 0
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touched = v instanceof Row ? (Row) v : null;
            if (opened != null && opened != touched) {
                opened.scrollTo(0, 0);
                opened = null;
            }
            startScroll = touched == null ? 0 : touched.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && horizontal(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !swiping && horizontal(ev)) {
            swiping = true;
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = touched.menuView.getMeasuredWidth();
        if (action == MotionEvent.ACTION_MOVE) {
            touched.scrollTo((int) Math.max(0, Math.min(menuWidth, startScroll + downX - ev.getX())), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // A release opens the menu only when it is scrolled past half its width. The library's
            // row also opens on a fling, which this stub does not detect. Here the row jumps to
            // its end position with scrollTo, while the library animates the menu open and closed
            // with a scroller.
            boolean open = touched.getScrollX() > menuWidth / 2;
            touched.scrollTo(open ? menuWidth : 0, 0);
            opened = open ? touched : null;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private class Row extends ViewGroup {

        View content;
        final LinearLayout menuView;
        int position;

        Row(View content, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Each button is a TextView showing only the title on the background. The
                // library's button can also show an icon above the title.
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(item.background);
                tv.setText(item.title);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                tv.setTextColor(item.titleColor);
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            // The menu closes at once, with none of the library's closing
                            // animation.
                            scrollTo(0, 0);
                            if (opened == Row.this) {
                                opened = null;
                            }
                        }
                    }
                });
                menuView.addView(tv, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        void setContent(View v) {
            removeView(content);
            content = v;
            addView(v, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = (Row) convertView;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                // The creator runs once for each new row, with a menu that carries no view type.
                // The library sets the item's view type on the menu before calling the creator, so
                // here rows of different types cannot get different menus.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new Row(content, menu);
            } else {
                if (content != row.content) {
                    row.setContent(content);
                }
                if (row.position != position) {
                    row.scrollTo(0, 0);
                }
            }
            row.position = position;
            return row;
        }
    }
}
