/*
 * A filterable multi-choice picker dialog. Each bound object is wrapped in a small map holding the
 * value under KEY_VALUE and its selected flag under KEY_SELECTED. mData keeps every wrapper, while
 * mCacheData keeps the ones whose text matches the search box and backs the GridView through
 * MultipleAdapter. Both lists share the same map objects, so toggling an item in the filtered view
 * changes the flag seen in mData and selections survive new searches. OK collects the selected
 * values from mData, Revert clears every flag, and Cancel closes.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多选搜索对话框
 * 配合 MultipleAdapter类和HolderView类 进行显示
 */
public class SearchMultipleDialog extends Dialog
        implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int KEY_VALUE = 0;     //用于获取值

    private static final int KEY_SELECTED = 1;  //用于判断是否选中

    private EditText tbSearch;      //编辑搜索框

    private GridView gv;        //显示用的GridView

    private OnClickListener listener;   //封装对外用的点击事件

    private LinearLayout llayButton;    //底部布局
    private View view1;    //底部布局

    private TextView labOK;     //确定按钮

    private TextView labCancel;     //取消按钮

    private TextView labRevert;     //恢复按钮

    /**
     * Holds one map per bound object in bound order; the OK button walks this list, so results
     * come back in that order whatever the filter.
     */
    private ArrayList<HashMap<Integer, Object>> mData;      //原数据

    /**
     * Holds the same map objects as mData, not copies, filtered by the search text; positions from
     * the grid index into this list.
     */
    private ArrayList<HashMap<Integer, Object>> mCacheData = null;      //筛选后的数据

    private Context mContext;

    private TextView labTitle;      //显示标题

    public SearchMultipleDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public SearchMultipleDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.layout_search_multiple_dialog);
        InitUI();
    }

    private void InitUI() {
        gv = (GridView) findViewById(R.id.gv);
        labOK = (TextView) findViewById(R.id.labOK);
        labRevert = (TextView) findViewById(R.id.labRevert);
        labCancel = (TextView) findViewById(R.id.labCacel);
        labTitle = (TextView) findViewById(R.id.labTitle);
        tbSearch = (EditText) findViewById(R.id.tbSearch);
        llayButton = (LinearLayout) findViewById(R.id.llayButton);
        view1 = (View) findViewById(R.id.view1);
        gv.setNumColumns(ConstValues.Span_Count);       //设置列表显示数目
        // A transparent selector, so the grid draws no press highlight and each cell's look comes
        // only from MultipleAdapter.
        gv.setSelector(new ColorDrawable(0));   //按钮被点击后背景色
        // Starts as an empty list so the size check in onItemClick has a list to test before data
        // is bound.
        mCacheData = new ArrayList<>();
        labCancel.setOnClickListener(this);
        labOK.setOnClickListener(this);
        labRevert.setOnClickListener(this);
        tbSearch.addTextChangedListener(this);
        gv.setOnItemClickListener(this);
    }

    /**
     * 搜索框文本内容改变后数据匹配规则函数 根据字符串搜索
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mData == null) {
            return;
        }
        // A fresh list on each pass, then a fresh adapter below, so the grid always matches the
        // latest filter. Example: with "Beijing", "Nanjing" and "Tianjin" bound, the query "jing"
        // leaves the first two.
        mCacheData = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            for (HashMap<Integer, Object> hashMap : mData) {
                mCacheData.add(hashMap);
            }
        } else {
            String strsearch = s.toString();
            for (HashMap<Integer, Object> hashMap : mData) {
                // Case-sensitive substring match on the wrapped value's toString.
                if (hashMap.get(KEY_VALUE).toString().indexOf(strsearch) != -1) {
                    mCacheData.add(hashMap);
                }
            }
        }
        gv.setAdapter(new MultipleAdapter());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 确定：回传已选中的值；取消：关闭；恢复：清空所有选择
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
            if (listener != null) {
                ArrayList<Object> selectedList = new ArrayList<>();
                // Scans mData rather than mCacheData, so items hidden by the current search still
                // count if they were selected earlier.
                for (HashMap<Integer, Object> map : mData) {
                    boolean b = (Boolean) map.get(KEY_SELECTED);
                    if (b) {
                        selectedList.add(map.get(KEY_VALUE));
                    }
                }
                listener.OnClick(selectedList);
            }
            // With a 保存 label the listener is called but the dialog stays open for further
            // changes.
            if (labOK.getText().toString().equals("保存")) {
                return;
            }
        } else if (v != labCancel) {
            // Revert keeps the dialog open and redraws the grid with all items unselected,
            // including ones filtered out of view.
            if (v == labRevert) {       //恢复后清空所有选择
                if (mData != null) {
                    for (HashMap<Integer, Object> map : mData) {
                        map.put(KEY_SELECTED, false);
                    }
                }
                ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
            }
            // Any click other than OK or Cancel, Revert included, returns here without dismissing.
            return;
        }
        dismiss();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * 设置列数
     *
     * @param spanCount
     */
    public void setColumns(int spanCount) {
        gv.setNumColumns(spanCount);
    }

    /**
     * 隐藏或显示搜索编辑框
     *
     * @param status
     */
    public void setEditVisibity(int status) {
        tbSearch.setVisibility(status);
    }

    /**
     * 设置确定后点击后的监听功能
     *
     * @param listener
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否要用单个来显示
     * true-为单个显示，1个占一行
     * false-按默认列数显示
     */
    public void setSingleItems(boolean isSingle) {

        if (isSingle) {   //单一列表
            gv.setNumColumns(1);
        } else {        //默认列数
            gv.setNumColumns(ConstValues.Span_Count);
        }
        // Rebuilds the adapter from all bound items, ignoring text still in the search box;
        // selection flags are kept because the maps are reused.
        afterTextChanged(null);
    }

    /**
     * 设置显示的字符内容
     *
     * @param text
     */
    public void setText(String text) {
        tbSearch.setText(text);
    }

    /**
     * 设置显示的标题文字内容
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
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


    /**
     * 设置确定按钮的名字
     *
     * @param name
     */
    public void setlabOKName(String name) {
        labOK.setText(name);
    }

    public interface OnClickListener {
        /**
         * Receives the selected values in bound order, or an empty list when nothing is selected.
         */
        void OnClick(ArrayList<Object> values);
    }


    /**
     * 绑定数据
     *
     * @param data
     */
    public void BindData(ArrayList<?> data) {
        // Converts to an array and goes through the Object[] overload, so every item starts
        // unselected.
        BindData(data.toArray());
    }

    /**
     * 绑定数据
     *
     * @param objs
     */
    public void BindData(Object[] objs) {
        // Rebinding replaces all wrappers, so earlier selections are lost.
        mData = new ArrayList<>();
        for (Object obj : objs) {
            HashMap<Integer, Object> map = new HashMap<>();
            map.put(KEY_VALUE, obj);
            map.put(KEY_SELECTED, false);
            mData.add(map);
        }
        afterTextChanged(null);
    }

    /**
     * 绑定数据
     *
     * @param objs
     * @param selectedobjs 需要选中的项
     */
    public void BindData(Object[] objs, ArrayList<Object> selectedobjs) {
        mData = new ArrayList<>();

        for (Object obj : objs) {
            HashMap<Integer, Object> map = new HashMap<>();
            map.put(KEY_VALUE, obj);
            // contains matches with equals, so an item is preselected when any equal object is in
            // selectedobjs; duplicate items in objs each get their own wrapper and flag.
            map.put(KEY_SELECTED, selectedobjs.contains(obj));
            mData.add(map);
        }
        afterTextChanged(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCacheData == null || mCacheData.size() == 0) {
            return;
        }
        // position comes from the grid, which shows mCacheData, so it picks the wrapper of the
        // visible item; flipping its flag also updates the shared entry in mData.
        HashMap<Integer, Object> hashMapItem = mCacheData.get(position);
        hashMapItem.put(KEY_SELECTED, !((Boolean) hashMapItem.get(KEY_SELECTED)));
        ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
    }


    /**
     * Draws mCacheData; flag changes are shown through notifyDataSetChanged, while each new filter
     * pass sets a new instance.
     */
    class MultipleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 有多少条数据就有通知adapter去加载n次view
            return mCacheData.size();
        }

        @Override
        public Object getItem(int position) {
            return mCacheData.get(position).get(KEY_VALUE);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; item clicks are resolved by position.
            return 0;
        }

        // 复用convertView时通过tag取回holderView对象，再对holderView赋值
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;
            View view = null;

            if (convertView == null) { // 没有可复用的view时新建
                holderView = new HolderView();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_multiple_list_item, parent, false);
                holderView.labText = (TextView) view.findViewById(R.id.labText);
                holderView.iv_Select = (ImageView) view.findViewById(R.id.iv_Select);
                view.setTag(holderView);
            } else {
                view = convertView;
                holderView = (HolderView) view.getTag();
            }
            HashMap<Integer, Object> mapObject = mCacheData.get(position);
            String value = mapObject.get(KEY_VALUE).toString();
            holderView.labText.setText(value);
            // Selected cells get the blue background, blue text and a visible iv_Select image;
            // unselected cells reset all three, because recycled views keep the previous item's
            // styling.
            if ((Boolean) mapObject.get(KEY_SELECTED) == true) {
                holderView.labText.setBackgroundResource(R.drawable.search_edit_blue_bg);
                holderView.iv_Select.setVisibility(View.VISIBLE);
                holderView.labText.setTextColor(mContext.getResources().getColor(R.color.default_blue_color));
            } else {
                holderView.iv_Select.setVisibility(View.GONE);
                holderView.labText.setTextColor(mContext.getResources().getColor(R.color.default_black_color));
                holderView.labText.setBackgroundResource(R.drawable.search_edit_grey_bg);
            }

            return view;
        }

        // 内部类，用于缓存
        class HolderView {
            TextView labText;
            ImageView iv_Select;
        }
    }

}
