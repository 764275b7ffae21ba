package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Row that slides left to reveal the menu laid out after its content. Its one child holds the
 * content (as wide as the row) followed by the menu buttons; a release past half the menu width
 * opens it, otherwise it springs back.
 */
public class SideslipRecyclerItemView extends HorizontalScrollView {
    private onSlidingButtonListener listener;

    public SideslipRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(onSlidingButtonListener listener) {
        this.listener = listener;
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    private int menuWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int menu = menuWidth();
                if (menu > 0 && getScrollX() >= menu / 2) {
                    smoothScrollTo(menu, 0);
                    if (listener != null) {
                        listener.onMenuIsOpen(this);
                    }
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface onSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SideslipRecyclerItemView view);
    }
}
