/*
 * getItemOffsets reserves gap space around each item. onDraw fills the space between every visible
 * child and its decorated bounds with mPaint, so the reserved gaps show as coloured lines. A
 * GridLayoutManager is handled by column and row. Any other layout manager is treated as a list
 * along mOrientation.
 */
package com.qualaro.wtcpdriver.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of size px in the given colour between RecyclerView items. In a grid the gap is spread over
 * the columns and also put between rows; in a list it follows each item along orientation.
 * With lastDivider the last item (grid: last row) gets the gap too.
 */
public class DivisionItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSize;
    private final boolean mLastDivider;
    /**
     * One Paint and one Rect are reused for all children, so drawing allocates nothing per frame.
     */
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    public DivisionItemDecoration(Context context, int orientation, int size, int color, boolean lastDivider) {
        mOrientation = orientation;
        mSize = size;
        mLastDivider = lastDivider;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Each cell gives up the same total width (size - size/span), so columns stay equal.
            // With span 3 and size 9: column 0 gets left 0 and right 6, column 1 gets 3 and 3,
            // column 2 gets 6 and 0. Each pair of neighbours adds up to 9.
            int column = position % span;
            outRect.left = column * mSize / span;
            outRect.right = mSize - (column + 1) * mSize / span;
            // True when the item's row equals the last item's row. With span 3 and 7 items, only
            // position 6 is in row 2.
            boolean lastRow = position / span == (count - 1) / span;
            outRect.bottom = !lastRow || mLastDivider ? mSize : 0;
        } else {
            // Every list item but the last gets the gap. The last gets it only when mLastDivider
            // is set.
            int gap = position < count - 1 || mLastDivider ? mSize : 0;
            // Orientation is consulted only for lists. Grid gaps always use left, right and
            // bottom.
            if (mOrientation == RecyclerView.HORIZONTAL) {
                outRect.right = gap;
            } else {
                outRect.bottom = gap;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds are the child's box plus its decoration offsets and margins.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The four rectangles are the strips above, below, left of and right of the child.
            // Together they fill the ring between the child and its decorated bounds.
            c.drawRect(mBounds.left, mBounds.top, mBounds.right, t, mPaint);
            c.drawRect(mBounds.left, b, mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(mBounds.left, t, l, b, mPaint);
            c.drawRect(r, t, mBounds.right, b, mPaint);
        }
    }
}
