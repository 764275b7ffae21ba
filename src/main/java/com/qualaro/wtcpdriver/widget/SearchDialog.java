/*
 * A filterable single-choice picker dialog that shows bound items in a grid. Each change to the
 * search box rebuilds the adapter with the items whose toString contains the typed text. Tapping
 * an item hands that item to the OnClickListener and dismisses the dialog. When
 * setCanInputValue(true) was called, the OK button instead hands back the raw search text.
 * BindData, setSingleItems and text edits all funnel into afterTextChanged, the only place the
 * list adapter is created, so nothing shows until data is bound.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.OnItemClickListener;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单选对话框
 * <p>
 * setOnClickListener()方法：点确定按钮或点击列表项时，会回调 void OnClick(Object value);
 */

public class SearchDialog<T> extends Dialog
        implements TextWatcher, View.OnClickListener {

    private static final String TAG = "SearchDialog";
    private EditText tbSearch;
    private RecyclerView listRv;
    private OnClickListener listener;
    private LinearLayout llayButton;
    private View view1;
    private TextView labOK;
    private TextView labCancel;
    private ArrayList<T> mData;
    private Context mContext;
    private TextView labTitle;
    /**
     * Off by default, so OK only closes the dialog without calling the listener until
     * setCanInputValue(true) is called.
     */
    private boolean isCanInputValue = false;

    public SearchDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public SearchDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.layout_search_single_dialog);
        // Runs after setContentView so the findViewById lookups in InitUI can resolve the views.
        InitUI();
    }

    private void InitUI() {
        listRv = findViewById(R.id.gridRv);
        labOK = findViewById(R.id.labOK);
        labCancel = findViewById(R.id.labCacel);
        labTitle = findViewById(R.id.labTitle);
        tbSearch = findViewById(R.id.tbSearch);
        llayButton = findViewById(R.id.llayButton);
        view1 = findViewById(R.id.view1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, ConstValues.Span_Count);
        gridLayoutManager.setAutoMeasureEnabled(true);
        listRv.setLayoutManager(gridLayoutManager);

        labCancel.setOnClickListener(this);
        labOK.setOnClickListener(this);
        tbSearch.addTextChangedListener(this);
    }

    /**
     * 根据字符串搜索
     * 无则不显示某项
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Before any BindData call there is nothing to filter, so typing early leaves the grid
        // without an adapter.
        if (mData == null) {
            return;
        }
        ArrayList<T> tempdata = new ArrayList<>();
        // A null argument counts as empty here, which is how BindData and setSingleItems ask for
        // the full list.
        if (TextUtils.isEmpty(s)) {
            for (T str : mData) {
                tempdata.add(str);
            }
        } else {
            String strsearch = s.toString();
            for (T str : mData) {
                // Case-sensitive substring match on toString; null items are kept when the query
                // is empty but dropped once text is typed. Example: the query "an" keeps
                // "Shanghai" but not "ANHUI".
                if (str != null && str.toString().indexOf(strsearch) != -1) {
                    tempdata.add(str);
                }
            }
        }
        // A new adapter and click listener are built on every keystroke, so positions always refer
        // to the filtered list.
        CommonAdapter adapter =
                new CommonAdapter<T>(mContext,
                        R.layout.layout_search_list_item,
                        tempdata) {
                    @Override
                    public void convert(ViewHolder holder, T item, int position) {
                        holder.setText(android.R.id.text1, item.toString());
                    }
                };
        listRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener<T>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, T item, int position) {
                if (listener != null) {
                    listener.OnClick(item);
                }
                // Selecting an item closes the dialog even when no listener is set.
                dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, T item, int position) {
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public interface OnClickListener {
        /**
         * Receives either a T when an item is tapped, or a String with the search text when OK is
         * pressed with input passing enabled, so callers must check the type.
         */
        void OnClick(Object value);
    }

    /**
     * 绑定数据
     *
     * @param data
     */
    public void BindData(ArrayList<T> data) {
        // The caller's list itself is kept, not copied, so later changes to it appear at the next
        // filter pass.
        this.mData = data;
        afterTextChanged(null);
    }

    /**
     * 绑定数据根据用户输入内容自动搜索筛选
     *
     * @param data
     */
    public void BindData(T[] data) {
        // The array is copied into a new list, so the dialog's filtering never touches the
        // caller's array.
        mData = new ArrayList<>(Arrays.asList(data));
        afterTextChanged(null);
    }

    public boolean isCanInputValue() {
        return isCanInputValue;
    }

    /**
     * 点击确定按钮传输输入的值，点击确定或取消后关闭对话框
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v == labOK) {
            if (listener != null && isCanInputValue) {
                listener.OnClick(tbSearch.getText().toString());
            }
            // A 保存 label turns OK into an apply-only action: the listener is still called but the
            // dialog stays open.
            if (labOK.getText().toString().equals("保存")) {
                return;
            }
        } else if (v != labCancel) {
            return;
        }
        dismiss();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public EditText retEditText() {
        return tbSearch;
    }

    /**
     * 底部布局按钮显示或隐藏
     *
     * @param status
     */
    public void setButtonVisibity(int status) {
        llayButton.setVisibility(status);
        view1.setVisibility(status);
    }

    /**
     * 设置点击确定时是否回传输入框中的文字
     *
     * @param isCanInput
     */
    public void setCanInputValue(boolean isCanInput) {
        this.isCanInputValue = isCanInput;
    }

    /**
     * 设置列数
     *
     * @param spanCount
     */
    public void setColumns(int spanCount) {
        // Replacing the layout manager keeps the current adapter and filtered items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        gridLayoutManager.setAutoMeasureEnabled(true);
        listRv.setLayoutManager(gridLayoutManager);
    }

    /**
     * 隐藏或显示搜索编辑框
     *
     * @param status
     */
    public void setEditVisibity(int status) {
        tbSearch.setVisibility(status);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否要用单个来显示
     * true-为单个显示，1个占一行
     * false-按默认列数显示
     */
    public void setSingleItems(boolean isSingle) {
        GridLayoutManager gridLayoutManager = null;
        if (isSingle) {
            gridLayoutManager = new GridLayoutManager(mContext, 1);
        } else {
            gridLayoutManager = new GridLayoutManager(mContext, ConstValues.Span_Count);
        }
        gridLayoutManager.setAutoMeasureEnabled(true);
        listRv.setLayoutManager(gridLayoutManager);
        // Rebuilds the list from all bound items, ignoring any text still in the search box.
        afterTextChanged(null);
    }

    public void setText(String text) {
        tbSearch.setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Mirrors the title into the layout's labTitle view as well as the window title.
        labTitle.setText(title);
    }

    /**
     * 设置取消按钮名字
     *
     * @param name
     */
    public void setlabCancelName(String name) {
        labCancel.setText(name);
    }

    public void setlabOKName(String name) {
        labOK.setText(name);
    }
}
