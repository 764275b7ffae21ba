/*
 * An EditText that treats its right compound drawable as a tappable icon. The icon is read once at
 * construction from whatever right drawable the layout set, or replaced later through setRightPic.
 * onTouchEvent checks each finger lift against that icon's area. A lift on the icon makes the
 * field unfocusable and notifies the registered OnRightPicClickListener; a lift anywhere else
 * makes it focusable again so typing can resume.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualaro.wtcpdriver.R;

/**
 * 自定义EditText右侧图标
 * <p>
 * 右侧内容点击事件
 */

public class RightPicEditText extends AppCompatEditText {
    /**
     * 要显示的图标
     */
    protected Drawable mRightDrawable;

    public RightPicEditText(Context context) {
        this(context, null);
    }

    public RightPicEditText(Context context, AttributeSet attrs) {
        // Uses the editTextStyle attribute as the default style, so inflating from XML picks up
        // the theme's EditText look.
        this(context, attrs, R.attr.editTextStyle);
    }

    public RightPicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 获取editText的右侧的图片
        mRightDrawable = getCompoundDrawables()[2];
        if (mRightDrawable != null) {
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        }
    }

    /**
     * 判断手指的抬起位置  当手指抬起时 如果是在右侧图片的上方 则不可输入并回调右侧图标点击事件 否则变成可输入状态
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth;

            // getTotalPaddingRight includes the drawable width and drawable padding, so the band
            // between these two bounds is the icon column. Example: width 300, padding 10, icon 24
            // and drawable padding 8 give a total of 42, so a lift at x 270 (between 258 and 290)
            // counts as on the icon.
            isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
            if (isInnerWidth && mRightDrawable != null) {
                // Dropping focusability stops the tap from focusing the field and opening the
                // keyboard, so the icon behaves like a button.
                setFocusableInTouchMode(false);
                setFocusable(false);
                if (onRightPicClickListener != null) {
                    onRightPicClickListener.rightPicClick(RightPicEditText.this);
                }
            } else {
                setFocusableInTouchMode(true);
                setFocusable(true);
            }
            requestFocus();
            return super.onTouchEvent(event);

        }
        return super.onTouchEvent(event);
    }

    /**
     * 对外提供设置右侧图标的方法
     */
    public void setRightPic(int resId) {
        Drawable[] drawables = getCompoundDrawables();
        if (resId != -1) {
            Drawable rightDrawable = getResources().getDrawable(resId);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            drawables[2] = rightDrawable;
            mRightDrawable = rightDrawable;
        } else {
            drawables[2] = null;
            mRightDrawable = null;
        }
        this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 右侧图标点击的接口
     */
    public interface OnRightPicClickListener {
        void rightPicClick(View view);
    }

    private OnRightPicClickListener onRightPicClickListener;

    public void setOnRightPicClickListener(OnRightPicClickListener onRightPicClickListener) {
        this.onRightPicClickListener = onRightPicClickListener;
    }

}
