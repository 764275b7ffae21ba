/*
 * A popup window that, when dismissed, first puts an up-arrow icon on the right side of an
 * optional anchor TextView and then closes as usual.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.Sort2Adapter;

import java.util.ArrayList;
import java.util.List;

public class CoutPopWindow extends PopupWindow {
    private PopupWindow mPw;
    private View mView;
    private Context mContext;
    private List<String> mData=new ArrayList<String>();
    private ListView lv;
    private int selectIndex;
    private Sort2Adapter adapter;
    private String sort;
    private boolean isAscending;

    public CoutPopWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }
    private TextView arrowView;
    /**
     * Only this constructor sets arrowView, so a popup built with the one-argument constructor
     * skips the arrow reset in dismiss.
     */
    public CoutPopWindow(Context mContext,View mView ,int mWidth ,int mHeigth,boolean focusable, TextView arrowView){
        super(mView,mWidth ,mHeigth ,focusable);
        this.arrowView= arrowView;
        this.mContext = mContext;
    }

    @Override
    public void dismiss() {
        // put the "up" arrow back on the anchor text when the popup closes
        if (arrowView!=null) {
            Drawable left = mContext.getResources().getDrawable(R.drawable.icon_up_12);
            // setCompoundDrawables needs bounds already set on the drawable, so it is sized to its
            // minimum width and height here.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            arrowView.setCompoundDrawables(null, null, left, null);
        }
        // The popup closes whether or not an arrow view was given.
        super.dismiss();
    }
}
