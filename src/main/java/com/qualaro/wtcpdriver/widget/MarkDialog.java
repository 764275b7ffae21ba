/*
 * Shows a popup below an anchor view with two text actions and an optional top image. The
 * constructor inflates the layout and sets up outside-touch dismissal, and the caller then sets
 * the labels, the listener and the image's visibility before calling show. A click on either
 * action gives the view and its text to the listener and then closes the popup. Clicks that
 * NoDoubleClickUtils marks as repeats are ignored.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

public class MarkDialog implements View.OnClickListener {
    private PopupWindow popupWindow;
    private ImageView iv_top;
    private TextView labCancel;
    private TextView labUpdate;
    private Context mContext;


    public interface OnClickListener{
        void onClick(View v,String msg);
    }

    private OnClickListener listener;

    public MarkDialog(Context context){
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_theremarks,null);
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(mView);

        iv_top = (ImageView)mView.findViewById(R.id.iv_top);
        labCancel = (TextView) mView.findViewById(R.id.labCancel);
        labUpdate = (TextView) mView.findViewById(R.id.labUpdate);

        labCancel.setOnClickListener(this);
        labUpdate.setOnClickListener(this);

        // Outside-touch dismissal of a PopupWindow works only with a background drawable set, so
        // both settings are needed.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (listener != null){
                // The cast holds because only the two TextView labels use this handler.
                listener.onClick(v,((TextView)v).getText().toString());
            }
            popupWindow.dismiss();
        }
    }

    public void set3MarkViewVisibility(boolean isShow){
        // GONE removes the image from the layout, so the popup shrinks, unlike INVISIBLE, which
        // would keep its space.
        iv_top.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void setItemText(String str1,String str2){
        labCancel.setText(str1);
        labUpdate.setText(str2);
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
    public void show(View anchor) {
        // With no offset, the popup's top-left corner sits at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor);

    }
}
