/*
 * Lets the user drag a layout across the screen with a finger and, on release after a drag, slides
 * it to the left or right screen edge. init reads the screen width and height from ConstValues and
 * the status bar height once, at construction. onTouchEvent clamps every move to those bounds.
 * Touches that are not drags go to RelativeLayout's own touch handling.
 */
package com.qualaro.wtcpdriver.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DataTools;

public class FloatingRelativeLayout extends RelativeLayout {
    private int screenWidth;
    private int lastX;
    private int lastY;
    /**
     * Set on the first move of at least a pixel and cleared only on the next ACTION_DOWN, so it is
     * still true while the ACTION_UP of a drag is handled.
     */
    private boolean isDrag;
    private int statusHeight;//状态栏高度

    private Context mContext;

    private int screenWidthHalf;//屏幕宽度的一半

    private int screenHeight;//屏幕高度


    public FloatingRelativeLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        screenWidth = ConstValues.Screen_Width;
        screenWidthHalf = screenWidth / 2;
        screenHeight = ConstValues.Screen_Height;
        statusHeight = DataTools.getStatusHeight(mContext);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Screen coordinates are used, so the offsets are not changed by the view moving under the
        // finger.
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();

        boolean eventConsumed = false;

        //触屏事件
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            //1、手指按下
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops the parent from intercepting the rest of the gesture, for example as a
                // scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                break;

            //2、手指拖动
            case MotionEvent.ACTION_MOVE:
                int offsetX = rawX - lastX;
                int offsetY = rawY - lastY;

                // A move of less than one pixel (integer distance 0) does not start a drag, nor
                // end one. lastX and lastY are then left unchanged, so small moves add up until
                // they reach a pixel.
                if ((int) Math.sqrt(offsetX * offsetX + offsetY * offsetY) != 0) {
                    isDrag = true;
                    float translationX = getX() + offsetX;
                    float translationY = getY() + offsetY;

                    //X
                    if (translationX < 0) {
                        translationX = 0;
                    } else if (translationX > screenWidth - getWidth()) {
                        translationX = screenWidth - getWidth();
                    }
                    //Y
                    if (translationY < statusHeight) {
                        translationY = statusHeight;
                    } else if (translationY + getHeight() > screenHeight) {
                        translationY = screenHeight - getHeight();
                    }

                    setX(translationX);
                    setY(translationY);

                    lastX = rawX;
                    lastY = rawY;
                }

                break;

            //3、手指离开（view吸边动画）
            case MotionEvent.ACTION_UP:
                if (isDrag == true) {
                    setPressed(false);
                    ObjectAnimator objectAnimator;
                    // With width 1080 the split is at 540, so a release at raw x 600 slides right
                    // and one at 500 slides left. The right slide moves by screenWidth -
                    // getWidth() - getX(), so a 200-wide view ends at x 880; the left slide
                    // animates x to 0. Both take 500 ms and slow down towards the end.
                    if (rawX >= screenWidthHalf) {
                        //靠右吸附
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(screenWidth - getWidth() - getX() + (getWidth() - getWidth())).start();

                    } else {
                        //靠左吸附
                        objectAnimator = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), 0 * (getWidth() - getWidth())});
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                        objectAnimator.setDuration(500);
                        objectAnimator.start();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }


        // Because isDrag stays true through ACTION_UP, the release of a drag is consumed here and
        // RelativeLayout's handling never turns it into a click.
        if (isDrag) {
            eventConsumed = true;
        } else {
            eventConsumed = super.onTouchEvent(motionEvent);
        }
        return eventConsumed;
    }

}
