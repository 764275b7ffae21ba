/*
 * A ProgressBar that adds no behavior and offers only the context constructor.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadProgressDialog extends ProgressBar {

    public LoadProgressDialog(Context context) {
        super(context);
    }
}
