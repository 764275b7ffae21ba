/*
 * Builds a KeyboardView in code from two XML layouts, adds it hidden to the activity's content
 * frame and routes its keys into the one EditText. Callers use showKeyboard, hideKeyboard and
 * isShow. showKeyboard first blocks the system input method. After every insert or delete, the
 * listener picks the layout again from the text: provinces when the text is empty, letters
 * otherwise.
 */
package com.qualaro.wtcpdriver.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.qualaro.wtcpdriver.R;

/**
 * Licence-plate keyboard for one EditText, shown at the bottom of the activity: provinces for the
 * first character, then letters and digits. ABC / 省 switches between the two, 删除 deletes.
 */
public class KeyboardUtil {
    private final Activity act;
    private final EditText edit;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public KeyboardUtil(Activity act, Context ctx, EditText edit) {
        this.act = act;
        this.edit = edit;
        provinceKeyboard = new Keyboard(ctx, R.xml.keyboard_province);
        letterKeyboard = new Keyboard(ctx, R.xml.keyboard_letter);
        keyboardView = new KeyboardView(ctx, null);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.GONE);
        // listener is a field initializer, and those run before this constructor body, so it is
        // already set even though it is declared further down.
        keyboardView.setOnKeyboardActionListener(listener);
        ((ViewGroup) act.findViewById(android.R.id.content)).addView(keyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable text = edit.getText();
            // getSelectionStart can be -1 when there is no cursor. Delete then does nothing, and
            // insert falls back to position 0.
            int start = edit.getSelectionStart();
            // Removes the character before the cursor: with "浙A1" and the cursor at 3, the "1"
            // goes.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // Returning here keeps the manual switch. Otherwise the automatic choice below
                // would undo it whenever the text is non-empty.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
                return;
            } else {
                // Each key's code is inserted as one char at the cursor, so the layout codes must
                // be the characters themselves.
                text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            }
            // Deleting the last character brings back the province layout; typing the first one
            // switches to letters.
            keyboardView.setKeyboard(text.length() == 0 ? provinceKeyboard : letterKeyboard);
        }

        // The remaining callbacks are required by the interface and do nothing here.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public void showKeyboard() {
        // The system keyboard is blocked and hidden before this one appears, so the two never show
        // together. The layout is chosen from the current text, just as after each key.
        hideSoftInputMethod();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        keyboardView.setKeyboard(edit.getText().length() == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Keeps the system keyboard away from the EditText, which takes input from this keyboard only. */
    public void hideSoftInputMethod() {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setShowSoftInputOnFocus requires API 21 or later.
        edit.setShowSoftInputOnFocus(false);
    }
}
