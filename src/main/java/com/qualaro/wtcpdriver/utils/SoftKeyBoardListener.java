/*
 * setListener adds a global-layout listener to the activity's decor view, and each layout pass
 * measures the height of the visible window frame against the stored height. The first pass only
 * records a baseline. After that, a drop of more than 200 px reports show and a rise of more than
 * 200 px reports hide. The baseline moves only when one of those is reported.
 */
package com.qualaro.wtcpdriver.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing from changes of the window's visible height.
 * A change of more than 200 px counts; the height given is the size of the change.
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    /**
     * Zero means no baseline has been recorded yet.
     */
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The object is not returned; the layout listener registered on the view tree is what
        // keeps it alive.
        new SoftKeyBoardListener(activity, listener);
    }
}
