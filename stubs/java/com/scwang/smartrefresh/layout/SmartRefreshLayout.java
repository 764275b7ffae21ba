package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

// Stand-in for SmartRefreshLayout 1.0.x (the served 2.x moved packages and renamed the calls): a
// FrameLayout around its content child. Pulling the content down past the header (or up past the
// footer) where it cannot scroll further, or autoRefresh(), starts a refresh (a load) and calls the
// listener; finishRefresh/finishLoadmore end it and put the content back.
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing, loading, dragging;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setRefreshHeader(RefreshHeader h) {
        if (header != null) {
            removeView(header.getView());
        }
        header = h;
        addView(h.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, dp(100), Gravity.TOP));
        move(offset());
    }

    @Override
    public void setRefreshFooter(RefreshFooter f) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = f;
        addView(f.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, dp(60), Gravity.BOTTOM));
        move(offset());
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                move(offset());
            }
        }, delayed);
    }

    @Override
    public void finishRefresh(boolean success) {
        // success is ignored because the header is never told the result; the library passes it to
        // the header's onFinish.
        finishRefresh(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                loading = false;
                move(offset());
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(boolean success) {
        finishLoadmore(0);
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        // The refresh starts at once, with no animated pull; the library animates the header open
        // first.
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void startRefresh() {
        if (header == null) {
            setRefreshHeader(new BezierRadarHeader(getContext()));
        }
        refreshing = true;
        move(offset());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoad() {
        if (footer == null) {
            setRefreshFooter(new BallPulseFooter(getContext()));
        }
        loading = true;
        move(offset());
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(2000);
        }
    }

    private void later(Runnable r, int delayed) {
        if (delayed <= 0) {
            r.run();
        } else {
            postDelayed(r, delayed);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    // Resting offset of the content: below the header while refreshing, above the footer while loading.
    private float offset() {
        return refreshing ? dp(100) : loading ? -dp(60) : 0;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((header == null || v != header.getView()) && (footer == null || v != footer.getView())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Positions jump without animation, and the header and footer are never told about the pull or
     * its state, unlike the library, which animates and notifies them.
     */
    private void move(float offset) {
        View c = content();
        if (c != null) {
            c.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.getView().setTranslationY(offset - dp(100));
        }
        if (footer != null) {
            footer.getView().setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footer.getView().setTranslationY(dp(60) + offset);
        }
    }

    private boolean canDrag(float dy) {
        View c = content();
        return !refreshing && !loading && c != null
                && (dy > touchSlop && !c.canScrollVertically(-1) || dy < -touchSlop && !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canDrag(dy);
                }
                if (dragging) {
                    if (dy < 0 && footer == null) {
                        setRefreshFooter(new BallPulseFooter(getContext()));
                    } else if (dy > 0 && header == null) {
                        setRefreshHeader(new BezierRadarHeader(getContext()));
                    }
                    // The pull follows half the finger distance with no limit; the library damps
                    // it and caps it at a multiple of the header height.
                    move(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (dy / 2 >= dp(100)) {
                        startRefresh();
                    } else if (-dy / 2 >= dp(60)) {
                        startLoad();
                    } else {
                        move(0);
                    }
                }
                break;
        }
        return true;
    }
}
