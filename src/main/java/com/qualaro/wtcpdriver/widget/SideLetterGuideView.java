/*
 * Vertical index bar that draws a list of letters from top to bottom and reports which one a
 * finger is over. The constructor reads an XML attribute that picks one of two string-array
 * resources. dispatchTouchEvent maps the touch's y position to an index. When the index changes,
 * it notifies up to two listeners and an optional popup TextView, stores the index in choose, and
 * redraws. onDraw highlights the entry at choose, and lifting or cancelling the touch clears it.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首字母侧边栏
 */
public class SideLetterGuideView extends View {
    private Context mContext;
    private int mLetterType = 0;   //0 全部  1 城市

    /**
     * -1 means nothing is highlighted; only touches change it.
     */
    private int choose = -1;//选中
    private Paint paint = new Paint();

    private TextView mTextDialog;
    private Paint mPaint;

    private List<String> mLetterList = new ArrayList<>();

    private OnTouchLetterChangedListener mOnTouchLetterChangedListener;

    public interface OnTouchLetterChangedListener {
        void touchLetterChanged(String letter);
    }

    public SideLetterGuideView(Context context) {
        this(context, null);
    }

    public SideLetterGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideLetterGuideView);

        // Reads the first attribute of the SideLetterGuideView styleable, defaulting to 0; any
        // value other than 1 selects the full letter list.
        mLetterType = typedArray.getInt(0, 0);

        typedArray.recycle();


        initView();
    }

    private void initView() {
        mLetterList.clear();
        if (mLetterType == 1) {
            mLetterList = Arrays.asList(mContext.getResources().getStringArray(R.array.cityLetterList));
        } else {
            mLetterList = Arrays.asList(mContext.getResources().getStringArray(R.array.allLetterList));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();//点击y坐标
        final int oldChoose = choose;//上次点击字母的下标
        final OnTouchLetterChangedListener listener = mOnTouchLetterChangedListener;
        // For example, a bar 500 pixels tall with 25 letters and a touch at y = 130 gives
        // (int)(0.26 * 25) = 6, the seventh letter. A y past the bottom gives an index of at least
        // size, which the check below skips.
        final int c = (int) (y / getHeight() * mLetterList.size());//点击y坐标所占总高度的比例*字母数据长度得到点击字母的下标
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                //若从上个字母移到下个字母
                if (oldChoose != c && c >= 0 && c < mLetterList.size()) {
                    if (listener != null) {

                        listener.touchLetterChanged(mLetterList.get(c));
                    }
                    if (mTouchListener != null) {
                        mTouchListener.onTouch(mLetterList.get(c), true);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetterList.get(c));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch on the same letter fire again, since it no
                // longer equals oldChoose.
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // Each letter gets an equal integer slice, e.g. 500 pixels for 25 letters gives rows of
        // 20; any remainder is left unused at the bottom.
        int singleHeight = height / mLetterList.size();
        for (int i = 0; i < mLetterList.size(); i++) {
            paint.setColor(getResources().getColor(R.color.text_default_light_black));
            paint.setAntiAlias(true);
            // Text size is width / 32, so a bar 640 pixels wide draws size 20 text.
            paint.setTextSize(width * 10.0F / 320.0F);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.text_default_blue));
                paint.setFakeBoldText(true);
            }
            // Centred horizontally; yPos is the baseline at the bottom of row i, so row 0 sits at
            // singleHeight.
            float xPos = width / 2 - paint.measureText(mLetterList.get(i)) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetterList.get(i), xPos, yPos, paint);
            // Reset clears the highlight colour and fake bold so they apply only to the chosen
            // row.
            paint.reset();
        }
    }

    /**
     * Optional second callback, called on each letter change with isTouch set to true.
     */
    private SideBarTouchListener mTouchListener;

    public interface SideBarTouchListener {
        void onTouch(String letter, boolean isTouch);//isTouch:是否触摸
    }

    public void setOnSideBarTouchListener(SideBarTouchListener listener) {
        this.mTouchListener = listener;
    }

}
