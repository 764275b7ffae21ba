/*
 * Shows a full-width dialog anchored to the bottom of the screen, with an optional title, a list
 * of string options and a cancel button. InitUI sets up the window and binds the views, and
 * BindData fills the list. A tap on an option passes its text and position to the registered
 * OnClickListener and then closes the dialog.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class BottomMenuDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView labTitle;
    private ListView lv_Menu;
    private Button btnCancel;
    private Context mContext;
    private ArrayList<String> mData;

    public BottomMenuDialog(@NonNull Context context) {
        super(context, R.style.Bottom_Menu_style);
        this.mContext = context;
        InitUI();
    }

    public BottomMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        InitUI();
    }



    private void InitUI() {
        Window window=getWindow();

        // Padding is 10 scaled by ConstValues.Density. With a density of 2.0 it is 20 pixels on
        // the left, right and bottom, and none on top.
        int padding = (int) (ConstValues.Density * 10.0F);
        window.getDecorView().setPadding(padding,0,padding,padding);

        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // Matching the parent's width with bottom gravity makes the dialog span the screen's width
        // at the bottom, inset by the padding above.
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        setContentView(R.layout.layout_bottom_menu);
        labTitle = (TextView) findViewById(R.id.labTitle);
        lv_Menu = (ListView) findViewById(R.id.lv_Menu);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        // Touches outside the window do not close the dialog, but the cancel button and option
        // taps do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // 防止重复点击
        Log.e("点击", "OnClick");
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (view == btnCancel) {
            dismiss();
        }
    }

    public interface OnClickListener {
        void OnClick(String item, int index);
    }

    private OnClickListener listener;

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // An empty or null title is ignored, leaving the title view as the layout defined it.
        // Otherwise its height is switched to wrap the text.
        if (TextUtils.isEmpty(title)) {
            return;
        }else {
            labTitle.getLayoutParams().height=WindowManager.LayoutParams.WRAP_CONTENT;
            labTitle.setText(title);

        }
    }

    public void BindData(ArrayList<String> list) {
        this.mData = list;
        // A null list leaves any earlier adapter and item listener in place.
        if (mData == null)
            return;
        // The adapter shows each string in the labName view of the item layout and reads the same
        // list that onItemClick indexes.
        ArrayAdapter adater = new ArrayAdapter(mContext, R.layout.layout_bottom_menu_item, R.id.labName, mData);
        lv_Menu.setAdapter(adater);
        lv_Menu.setOnItemClickListener(this);
    }

    public void BindData(String[] lst) {
        // The array is copied into a new ArrayList, so later changes to the array do not reach the
        // adapter.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(lst));
        BindData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (listener != null)
            listener.OnClick(mData.get(i), i);
        dismiss();
    }
}
