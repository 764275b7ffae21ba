/*
 * Builds a UIDialog with a title, photo-taking advice and two buttons. Only the default button has
 * a handler, which forwards the click to the listener given to setOnClickListener.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.view.View;

/**
 * Tells how to photograph a card before the camera opens; "去拍照" reports the click.
 */
public class PhotoReminderDialog extends UIDialog {
    /**
     * Optional; with none set, the default button's handler does nothing.
     */
    private PhotoReminderClickListener listener;

    public PhotoReminderDialog(Context context) {
        super(context);
        setTitle("拍照提示");
        setMessage("请将证件平放在取景框内，保持光线充足、画面清晰，避免反光和遮挡。");
        AddButton("取消");
        AddDefaultButton("去拍照", new OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String text) {
                if (listener != null) {
                    // Passes the dialog window's decor view as the View argument.
                    listener.onPhotoReminderClick(getWindow().getDecorView());
                }
            }
        });
    }

    public void setOnClickListener(PhotoReminderClickListener listener) {
        this.listener = listener;
    }

    public interface PhotoReminderClickListener {
        void onPhotoReminderClick(View v);
    }
}
