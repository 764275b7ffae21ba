/*
 * Lays out every adapter item from left to right in a single row and scrolls the row with a
 * sideways drag. Adapter changes reach the view through mObserver, which sets mDataChanged and
 * requests layout. The next onMeasure or onLayout then calls fillChildren to recreate every child
 * from the adapter. onMeasure sums the child widths into mContentWidth, which bounds each scroll
 * position through maxScroll. Touch handling takes the gesture from the children once a horizontal
 * move passes the touch slop.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal list: the adapter's items side by side in one row, scrolled by dragging sideways.
 * The row is rebuilt whenever the adapter reports a change.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by the observer; fillChildren rebuilds the children only while this is true, then clears
     * it.
     */
    private boolean mDataChanged;
    /**
     * Sum of the measured child widths from the last onMeasure, used as the full width of the row.
     */
    private int mContentWidth;
    /**
     * X of the previous touch point, used to compute each drag step.
     */
    private float mLastX;
    private final int mTouchSlop;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        scrollTo(0, 0);
        // Marks the data as changed and requests layout so the new adapter's items get built; a
        // null adapter leaves the row empty.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position starts at the left edge (as far as the row allows). */
    @Override
    public void setSelection(int position) {
        // Children are created for each adapter item in order, so a child's index equals its
        // adapter position.
        View child = getChildAt(position);
        if (child != null) {
            // Clamped so the last items don't leave blank space. Example: content 1000 px in a 400
            // px view limits scrollX to 600, so a child at left 800 scrolls to 600.
            scrollTo(Math.min(child.getLeft(), maxScroll()), 0);
        }
    }

    private int maxScroll() {
        // Content narrower than the view gives 0, so no scrolling happens.
        return Math.max(0, mContentWidth - getWidth());
    }

    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // Every child is discarded and getView receives null as convertView, so no view is reused.
        removeAllViewsInLayout();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Adds the child without requesting another layout while measure or layout is running.
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int maxHeight = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its natural width; the height follows the
            // parent's spec and the child's layout height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            mContentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize caps the wanted width at the parent's limit, so a row wider than its parent
        // is clipped and reached by scrolling.
        setMeasuredDimension(resolveSize(mContentWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fillChildren();
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Pulls the scroll position back into range when the content shrank or the view grew.
        scrollTo(Math.min(getScrollX(), maxScroll()), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        }
        // Takes the gesture from a child only on a move more than the touch slop from the down
        // point, so taps still reach the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is needed to receive the following moves when no child
                // took the touch.
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors such as a vertical list from taking the gesture while the row is
                // dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A finger moving left scrolls the content right. Example: X going from 300 to 280
                // adds 20 px to scrollX, which is then clamped to 0..maxScroll.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
                mLastX = ev.getX();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
