package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.view.Gravity;

/**
 * Ticket (票) notice shown at the top of the order detail screen; the order carries no ticket
 * data yet, so it says so.
 */
public class PiaoTopDialog extends UIDialog {

    public PiaoTopDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.TOP);
        setTitle("票据信息");
        setMessage("暂无票据信息");
        AddDefaultButton("确定", null);
    }
}
