/*
 * Implements a vertical picker. It draws a LinearLayout of adapter rows that is never attached as
 * a child, shifted so the current item sits centred between two lines. Only rows from currentItem
 * minus to plus visibleItems/2+1 exist, and buildItems recreates them, reusing old row views, each
 * time the current item changes. Drags feed doScroll through the GestureDetector; doScroll moves
 * offset and steps currentItem whenever offset passes half a row. Flings and the final settle run
 * the Scroller frame by frame through step. Each gesture ends in justify, which slides offset back
 * to 0 and then calls finishScrolling to notify the scrolling listeners.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: visibleItems rows of the adapter with the current item in the middle,
 * between two lines. A drag or fling moves the current item, and on release the wheel settles on
 * the nearest one. Changing listeners hear every change of the current item; scrolling listeners
 * hear the start of a drag and the moment the wheel has settled.
 */
public class WheelView extends View {
    /**
     * While null, no rows exist and onTouchEvent ignores touches.
     */
    private WheelViewAdapter adapter;
    /**
     * Adapter index shown in the middle; changeItem updates it and reports each change.
     */
    private int currentItem;
    /**
     * Number of row heights requested in onMeasure; also sets how many rows are built around the
     * current item.
     */
    private int visibleItems = 5;
    /** Adapter index of the first row in itemsLayout. */
    private int firstItem;
    /** How far (px) the rows are dragged down from their rest position. */
    private int offset;
    /**
     * Scroller Y at the previous frame; step passes the difference to doScroll, so it is reset to
     * 0 before each fling or settle.
     */
    private int lastScrollY;
    /**
     * scrolling is true between the started and finished notifications; justifying is true while
     * the scroller runs the settle rather than a fling.
     */
    private boolean scrolling, justifying;
    /**
     * Row container that has no parent, so it is measured, laid out and drawn by hand here rather
     * than by the view tree.
     */
    private final LinearLayout itemsLayout;
    /**
     * Row views taken out of itemsLayout, handed back to the adapter as convert views.
     */
    private final List<View> recycled = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector detector;
    private final Paint linePaint = new Paint();
    /**
     * Posted on the animation timer; each run advances the scroller by one frame.
     */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling or settle at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous position minus the new one, so a downward drag gives a
                // positive delta, raising offset and moving toward earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // Marks the scroller as running a fling, so step calls justify when it ends.
                justifying = false;
                lastScrollY = 0;
                // Y is unbounded, so the fling ends by its own deceleration or when doScroll
                // reports an end item.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(animation);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        itemsLayout.removeAllViews();
        // Rows from the old adapter are dropped and not reused.
        recycled.clear();
        buildItems();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Rebuilds because the number of rows kept around the current item depends on
        // visibleItems.
        buildItems();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are ignored; a new index is reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        // Also ignored with no adapter or an unchanged index, so listeners hear only real changes.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        // Drops any partial drag so the new item is drawn exactly centred.
        offset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Rows are rebuilt before the listeners run.
        buildItems();
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, index);
        }
    }

    /** Puts the rows around the current item (reusing the previous row views) into itemsLayout. */
    private void buildItems() {
        // Current rows go to the recycle list first so the loop below can reuse them.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycled.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        if (adapter == null) {
            return;
        }
        // Example: visibleItems 5 and currentItem 10 give half 3 and rows 7..13; near either end
        // the range is clipped to 0 or the last index.
        int half = visibleItems / 2 + 1;
        firstItem = Math.max(0, currentItem - half);
        int last = Math.min(adapter.getItemsCount() - 1, currentItem + half);
        for (int i = firstItem; i <= last; i++) {
            // Reuses the most recently recycled view; any surplus stays in the list.
            View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            itemsLayout.addView(adapter.getItem(i, cached, itemsLayout));
        }
        // Rows are measured at once because doScroll and onDraw read their heights and tops.
        measureItems(getWidth());
    }

    private void measureItems(int width) {
        // With no width yet, the rows take their natural width; otherwise they fill the view.
        // Height is unlimited so each row gets its full height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    private View centerRow() {
        // Position of the current item inside itemsLayout; null when no such row exists.
        int k = currentItem - firstItem;
        return k >= 0 && k < itemsLayout.getChildCount() ? itemsLayout.getChildAt(k) : null;
    }

    /** Moves the rows by delta px, stepping the current item; true when an end stopped it. */
    private boolean doScroll(int delta) {
        View center = centerRow();
        int h = center == null ? 0 : center.getHeight();
        // Without a measured row there is no step size, so the call reports an end, which also
        // stops a fling.
        if (h == 0) {
            return true;
        }
        offset += delta;
        boolean edge = false;
        // Example: 40 px rows, offset 0, delta 50: offset 50 exceeds 20, so it becomes 10 and
        // currentItem drops by one. At item 0 offset is held at 20 instead.
        while (offset > h / 2) {
            if (currentItem == 0) {
                offset = h / 2;
                edge = true;
                break;
            }
            offset -= h;
            changeItem(currentItem - 1);
        }
        // Mirror case for upward drags: below minus half a row, the next item becomes current, or
        // offset is held at the last item.
        while (offset < -h / 2) {
            if (currentItem == adapter.getItemsCount() - 1) {
                offset = -h / 2;
                edge = true;
                break;
            }
            offset += h;
            changeItem(currentItem + 1);
        }
        invalidate();
        return edge;
    }

    private void startScrolling() {
        if (!scrolling) {
            // Only the first scroll event of a gesture notifies; finishScrolling clears the flag.
            scrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    /** Slides the rows back so the current item sits exactly in the middle. */
    private void justify() {
        // Cancels a fling still running before the settle starts.
        scroller.forceFinished(true);
        if (offset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Animates Y from 0 to -offset over 300 ms; step feeds the deltas to doScroll, ending with
        // offset 0.
        scroller.startScroll(0, 0, 0, -offset, 300);
        postOnAnimation(animation);
    }

    private void finishScrolling() {
        justifying = false;
        // Listeners hear finished only if started was reported, so a tap that never scrolled sends
        // nothing.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void step() {
        // Returns when the scroller was stopped from outside, as onDown does; that new gesture
        // then ends in its own justify.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean edge = doScroll(y - lastScrollY);
        lastScrollY = y;
        // A fling stops at the first or last item, while the settle keeps running because it heads
        // back into range.
        if (edge && !justifying) {
            scroller.forceFinished(true);
        }
        // Reposts while frames remain; a finished settle ends the gesture and a finished fling
        // starts the settle.
        if (!scroller.isFinished()) {
            postOnAnimation(animation);
        } else if (justifying) {
            finishScrolling();
        } else {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        // Keeps parents such as scroll views from taking the vertical drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getActionMasked();
        // When the detector did not consume the release, which is the case for any release that is
        // not a fling, the wheel settles now; a fling settles later through step.
        if (!detector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        // Every event is consumed so the detector sees the whole gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width, the rows decide the width.
        boolean free = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        measureItems(free ? 0 : MeasureSpec.getSize(widthMeasureSpec));
        View center = centerRow();
        int rowHeight = center == null ? 0 : center.getHeight();
        // Height asks for visibleItems rows of the centre row's height: 5 rows of 40 px ask for
        // 200 px, and no rows ask for 0.
        setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(rowHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-measures the rows at the final width so they fill it.
        measureItems(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows that requested layout, for example after a text change, are measured again here,
        // since nothing else lays out the detached container.
        if (itemsLayout.isLayoutRequested()) {
            measureItems(getWidth());
        }
        View center = centerRow();
        if (center == null) {
            return;
        }
        // top is where the centre row starts when offset is 0.
        float top = (getHeight() - center.getHeight()) / 2f;
        canvas.save();
        // Shifts the container so the centre row's top lands at top plus offset. Example: view 200
        // px, row 40 px at container top 120 gives top 80, and offset 10 translates by -30.
        canvas.translate(0, top + offset - center.getTop());
        itemsLayout.draw(canvas);
        canvas.restore();
        // The lines mark the fixed centre slot and do not move with offset.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + center.getHeight(), getWidth(), top + center.getHeight(), linePaint);
    }
}
