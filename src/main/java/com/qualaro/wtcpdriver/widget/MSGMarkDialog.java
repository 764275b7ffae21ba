/*
 * Shows a popup anchored to a view with two text options. A click on either option passes the
 * clicked view and its text to the optional listener, then closes the popup. Clicks that
 * NoDoubleClickUtils marks as repeats are ignored.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

public class MSGMarkDialog implements View.OnClickListener {
    private PopupWindow popupWindow;
    private TextView labTop;
    private TextView labDelete;
    private Context mContext;


    public interface OnClickListener{
        void onClick(View v,String msg);
    }

    private OnClickListener listener;

    public MSGMarkDialog(Context context){
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog,null);
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(mView);

        labTop = (TextView) mView.findViewById(R.id.labTop);
        labDelete = (TextView) mView.findViewById(R.id.labDelete);

        labTop.setOnClickListener(this);
        labDelete.setOnClickListener(this);

        // PopupWindow needs a background drawable for outside touches to dismiss it, so this pairs
        // with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (listener != null){
                // Both options share this handler, so the listener tells them apart by the view or
                // by the text set through setItemText.
                listener.onClick(v,((TextView)v).getText().toString());
            }
            popupWindow.dismiss();
        }
    }

    public void setItemText(String str1,String str2){
        labTop.setText(str1);
        labDelete.setText(str2);
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
    public void show(View anchor) {
        // Shifts the popup left by the anchor's width and up by half its height from the anchor's
        // bottom-left corner; a 200x80 anchor gives an offset of (-200, -40).
        popupWindow.showAsDropDown(anchor,-anchor.getWidth(),-anchor.getHeight()/2);

    }
}
