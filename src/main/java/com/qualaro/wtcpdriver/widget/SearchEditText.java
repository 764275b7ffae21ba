/*
 * Forces a single-line text field whose keyboard action is search, so the action key reports
 * IME_ACTION_SEARCH instead of inserting a new line.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * One-line search box whose keyboard action key reads "search".
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
