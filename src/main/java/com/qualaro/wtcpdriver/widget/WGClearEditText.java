/*
 * Shows a clear icon on the right edge only while the field holds text. The field watches its own
 * text and, after every change, sets RightPicEditText's right picture to the delete icon or to -1.
 * A click on that picture empties the field, which fires the watcher again and hides the icon.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.qualaro.wtcpdriver.R;

/**
 * EditText with a clear button on the right while it holds text; tapping the button empties it.
 */
public class WGClearEditText extends RightPicEditText implements TextWatcher, RightPicEditText.OnRightPicClickListener {

    public WGClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        setOnRightPicClickListener(this);
        // Applies the rule once to any text set from XML, since no change has fired the watcher
        // yet.
        afterTextChanged(getText());
    }

    @Override
    public void rightPicClick(View view) {
        // Emptying the text triggers afterTextChanged, which removes the icon.
        setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
        setRightPic(s.length() > 0 ? R.drawable.icon_del_24 : -1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
