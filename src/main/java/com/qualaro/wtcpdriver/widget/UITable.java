/*
 * Shows rows either as a grid or as a list, with search, filters, sorting, row selection, a footer
 * of column totals and Excel export. The grid is a frozen first column beside a horizontally
 * scrolling body, and the two halves scroll vertically together. Rows arrive through BindData or
 * AddRow into mCacheData, which holds the full set, and mData, which holds the visible set. Search
 * rebuilds mData from mCacheData, and filters narrow mData. After each change, mBottomData is
 * recomputed from mData over the mTotalIndex columns, and notifyDataSetChanged refreshes the
 * active view and the footer. BindData must run before ShowData, which sizes the frozen column,
 * builds the header and footer, and creates the adapters.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CustomAnimation;
import com.qualaro.wtcpdriver.common.ParabolaUtils;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.TableUtilsNew;
import com.qualaro.wtcpdriver.widget.uitable.OnTableCellClickListener;
import com.qualaro.wtcpdriver.widget.uitable.TableListRecyclerViewBaseAdapter;
import com.qualaro.wtcpdriver.widget.uitable.adapter.TableAdapter;
import com.qualaro.wtcpdriver.widget.uitable.adapter.TableAdapter_Frozen;

import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The view is its own listener for the search box, the toolbar buttons, cell taps and the
 * selection-animation callbacks of both row adapters, so every kind of user input ends up in the
 * methods below.
 */
public class UITable extends RelativeLayout implements TextWatcher, View.OnClickListener, OnTableCellClickListener, TableListRecyclerViewBaseAdapter.OnClickAnimListener, TableAdapter_Frozen.OnClickAnimListener {

    private Context mContext;

    /**
     * This is the select-all box. After each tap its label changes to 反选 (invert) when it is
     * checked and back to 全选 (select all) when it is not.
     */
    CheckBox chbALl;
    /**
     * Shows the active filter or sort description. A touch on its right-hand drawable clears the
     * filters and restores every cached row.
     */
    TextView tbCondition;

    private LinearLayout llFilter, llExport, llAuto, llList, llScan, llBottom, llFootTitle;
    private RelativeLayout llSearch;
    private TextView labTotal, btnConfirm, labFootFrozen, labFrozen, tvTableAndItem;
    private ImageView ivTableAndItem;

    LinearLayout llHeadTitle;
    public static final int REQUEST_AUTO_FIELD_CODE = 15;


    private RecyclerView lvData, lv_Right;
    private WGClearEditText tbSearch;
    private RelativeLayout rlyFrozen, rlyMain;
    protected RecyclerView lv_Frozen;
    HorizontalScrollView h_view;
    private TableAdapter adapter;
    private TableAdapter_Frozen adapter_frozen;
    private TableListRecyclerViewBaseAdapter adapter_List;

    private View.OnClickListener mConfirmListener;
    private OnTableCellClickListener tableCellClickListener;
    private FilterDialog filterDialog;
    private TableBottomDialog tableBottomDialog;
    private LoadMoreInter loadMoreInter;

    private int mCheckICO = 0;
    private int mNormalICO = 0;

    /**
     * Holds every row that is not moved out by multi-select. Search starts again from this list,
     * and clearing filters copies it back into mData.
     */
    ArrayList<TableRow> mCacheData = new ArrayList<>();
    /**
     * Holds the rows currently shown, and the adapters and totals read from it. Filters and
     * sorting work on this list in place, so successive filters stack until the condition text is
     * cleared.
     */
    ArrayList<TableRow> mData = new ArrayList<>();
    /**
     * Holds the selected rows. When CheckType is 2, selecting a row moves it out of mCacheData and
     * mData into this list, so the three lists split the rows between them instead of nesting.
     */
    ArrayList<TableRow> mSelectData = new ArrayList<>();


    /**
     * Lists the column indexes that are summed into the footer: every header cell that is numeric
     * or has AllowSummary "0". It is rebuilt by StatisticsColumnWidth and filled without
     * duplicates by BindData when widths are not recalculated.
     */
    private ArrayList<Integer> mTotalIndex = new ArrayList<>();
    private int mLineColor = Color.BLACK;
    private boolean isChecked = false, isShowSearch = true;

    //1=单选,2=多选
    int CheckType = 0;

    private boolean isSearching = false;
    private boolean isShowBottom = false, isAnimator = false;

    private boolean isShowList = true;

    /**
     * Holds the header row. Cell 0 belongs to the frozen column (labFrozen), and cells 1 to n-1
     * become children of llHeadTitle in order, so child i-1 shows column i. Column indexes in
     * conditions, sorts and totals all point into this row.
     */
    TableRow mHeadTitle = null;
    private DecimalFormat dfm = new DecimalFormat("#.##");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Maps a column index to its footer value. Summable columns hold sums, and columns with
     * AllowSummary "3" hold the row count. When this map is null, notifyDataSetChanged does not
     * rebuild the footer, and StatisticsColumnWidth leaves totals out of the width.
     */
    HashMap<Integer, Double> mBottomData = new HashMap<>();

    private float mTextSize = ConstValues.Default_TextSze;
    /**
     * The cast applies to Density alone, before the multiplication. For example, a Density of 2.75
     * gives 2 * 10 = 20 pixels.
     */
    private int mPadding = (int) ConstValues.Density * 10;

    /**
     * True while the grid is visible and false while the list is visible. Both
     * notifyDataSetChanged and ChangeTableORList read it to decide which adapters to refresh.
     */
    private boolean isShowTable = false;

    /**
     * Together with mResource and from, maps list-item views to row fields. ChangeTableORList
     * fills in default values only when no list adapter exists and no layout was set by
     * BindListAdapter.
     */
    private int[] to;
    private int mResource = 0;
    private String[] from;

    private String mExcelName = "", mProcName = "";
    /**
     * isExceling keeps shareExport from starting again while an export is running.
     */
    private boolean isExceling = false, mShouldScroll;
    /**
     * mToPosition and mShouldScroll are set by smoothMoveToPosition when the target lies below the
     * visible items.
     */
    private int mToPosition;

    public UITable(@NonNull Context context) {
        super(context);
        mContext = context;
        InitUI();
    }

    /**
     * Any exception from InitUI is logged instead of rethrown, so views that InitUI had not
     * reached stay null.
     */
    public UITable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            InitUI();
        } catch (Exception e) {
            Log.e("UITableInit", e.getMessage());
        }
    }

    /**
     * Switches between the grid (frozen column plus h_view) and the list (lvData) according to
     * isShowTable. The toggle button shows the mode it will switch to: 列表 (list) while the grid is
     * up, 表格 (table) while the list is up. Only the adapters of the mode being shown are
     * refreshed.
     */
    private void ChangeTableORList() {
        if (isShowTable) {
            rlyFrozen.setVisibility(VISIBLE);
            h_view.setVisibility(VISIBLE);
            lvData.setVisibility(GONE);
            tvTableAndItem.setText("列表");
            ivTableAndItem.setImageResource(R.mipmap.icon_list);

            if (adapter_frozen != null) {
                adapter_frozen.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            lvData.setVisibility(VISIBLE);
            rlyFrozen.setVisibility(GONE);
            h_view.setVisibility(GONE);
            ivTableAndItem.setImageResource(R.mipmap.icon_form);
            tvTableAndItem.setText("表格");

            // The default list layout and field mapping apply only when neither BindListAdapter
            // overload has run.
            if (adapter_List == null && mResource == 0) {
                mResource = R.layout.layout_table_list_item;
                to = new int[]{R.id.tvUnit, R.id.tvSign, R.id.tvAccType, R.id.tvBillDate, R.id.tvConsignee, R.id.tvShipper, R.id.tvProduct, R.id.tvQty, R.id.tvPackage, R.id.tvFreight, R.id.tvPayment};
                from = new String[]{"unit", "state", "acctype", "billdate", "consignee", "shipper", "product", "qty", "package", "acctrans", "accdaidian"};
            }

            if (adapter_List != null) {
                // The list adapter is attached to lvData once, but its listener is set again on
                // every switch to list mode.
                if (lvData.getAdapter() == null) {
                    adapter_List.setOnClickAnimListener(this);
                    lvData.setAdapter(adapter_List);
                }
                adapter_List.setListener(this);
                adapter_List.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflates the layout, binds every child view, reads the stored settings for textSize, padding
     * and IsAnimator, and then wires the scroll, click, text and touch listeners.
     */
    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_ui_table, this);
        rlyMain = findViewById(R.id.rlyMain);

        llSearch = findViewById(R.id.llSearch);
        tbSearch = findViewById(R.id.tbSearch);
        tbCondition = findViewById(R.id.tbCondition);

        llFilter = findViewById(R.id.llFilter);
        llExport = findViewById(R.id.llExport);
        llAuto = findViewById(R.id.llAuto);
        llList = findViewById(R.id.llList);
        llScan = findViewById(R.id.llScan);
        tvTableAndItem = findViewById(R.id.tvTableAndItem);
        ivTableAndItem = findViewById(R.id.ivTableAndItem);
        rlyFrozen = findViewById(R.id.rlyFrozen);
        labFrozen = findViewById(R.id.labFrozen);
        labFootFrozen = findViewById(R.id.labFootFrozen);

        lv_Frozen = findViewById(R.id.lv_Frozen);
        LinearLayoutManager layoutManager_Frozen = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_Frozen.setLayoutManager(layoutManager_Frozen);

        llHeadTitle = findViewById(R.id.llHeadTitle);
        lv_Right = findViewById(R.id.lv_Right);
        LinearLayoutManager layoutManager_Right = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_Right.setLayoutManager(layoutManager_Right);

        llFootTitle = findViewById(R.id.llFootTitle);
        h_view = findViewById(R.id.h_view);

        lvData = findViewById(R.id.lvData);
        LinearLayoutManager layoutManager_Data = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lvData.setLayoutManager(layoutManager_Data);

        llBottom = findViewById(R.id.llBottom);
        chbALl = findViewById(R.id.chbALl);
        labTotal = findViewById(R.id.labTotal);
        btnConfirm = findViewById(R.id.btnConfirm);

        // A stored value of 0 counts as unset, so the field's default is kept. The padding setting
        // follows the same rule.
        float textSize = ConstValues.getLongValue(mContext, "textSize", 0);
        mTextSize = textSize == 0 ? mTextSize : textSize;
        int padding = ConstValues.getIntValue(mContext, "paddding", 0);
        mPadding = padding == 0 ? mPadding : padding;
        isAnimator = ConstValues.getBooleanValue(mContext, "IsAnimator", false);

        lv_Frozen.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_Right.setOverScrollMode(View.OVER_SCROLL_NEVER);


        //左右两个列表同步滚动
        lv_Frozen.addOnScrollListener(onScrollListener);
        lv_Right.addOnScrollListener(onScrollListener);
        // In list mode, reaching the bottom asks loadMoreInter for more rows. The check runs on
        // every onScrolled callback, so loadMore can be called more than once while the list rests
        // at the bottom, and the callee has to tolerate repeated calls.
        lvData.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {//到底部
                    Log.e("UITable", "到底部了");
                    if (loadMoreInter != null) {
                        loadMoreInter.loadMore();
                    }
                }
            }
        });

        mLineColor = mContext.getResources().getColor(R.color.freeze_table_line_bg);
        labFrozen.setTextSize(mTextSize);
        labFootFrozen.setTextSize(mTextSize);

        // isShowBottom is false at this point, so the bottom bar starts hidden until
        // setShowConfirm(true) is called.
        setShowConfirm(isShowBottom);
        llFilter.setOnClickListener(this);
        llExport.setOnClickListener(this);
        llAuto.setOnClickListener(this);
        llList.setOnClickListener(this);
        llScan.setOnClickListener(this);
        labTotal.setOnClickListener(this);

        chbALl.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tbSearch.addTextChangedListener(this);
        // Keeps the right-hand drawable from the layout and then hides it, so that showdeleteICO
        // and setFilterText can show it again later.
        mDeleteIco = tbCondition.getCompoundDrawables()[2];
        showdeleteICO(false);
        tbCondition.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touches are ignored while a search is recomputing mData.
                    if (isSearching) return false;
                    if (tbCondition.getCompoundDrawables()[2] != null) {
                        // The touch counts as a tap on the clear icon when its x lies to the right
                        // of width minus the total right padding, which is the band where the
                        // right compound drawable is drawn.
                        boolean isInnerWidth = (event.getX() > (tbCondition.getWidth() - tbCondition.getTotalPaddingRight()))
                                && (event.getX() < ((tbCondition.getWidth() - getPaddingRight())));
                        if (isInnerWidth) {
                            // Clearing copies mCacheData back into mData, recomputes the totals
                            // and resets the filter dialog. The sort order of mData is replaced by
                            // the cache order.
                            mData.clear();
                            mData.addAll(mCacheData);
                            mBottomData = getBottomTotlal();
                            notifyDataSetChanged();
                            tbCondition.setText("");
                            tbCondition.setCompoundDrawables(null, null, null, null);
                            if (filterDialog != null) {
                                filterDialog.resetDialog();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        tbCondition.setSelected(true);
    }

    /**
     * When this flag is false and isShowList is true, the first ShowData switches the view to list
     * mode.
     */
    private boolean mFirstshowTable = false;
    //左右两个列表同步滚动
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        boolean isSrollLeft = false;
        boolean isSrollRight = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (recyclerView == lv_Frozen) {
                        isSrollRight = true;
                    } else {
                        isSrollLeft = true;
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (recyclerView == lv_Frozen) {
                        isSrollRight = false;
                        isSrollLeft = true;
                    } else {
                        isSrollRight = true;
                        isSrollLeft = false;
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView == lv_Right && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                lv_Frozen.scrollBy(dx, dy);
            } else if (recyclerView == lv_Frozen && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                lv_Right.scrollBy(dx, dy);
            }

            // In grid mode, the same bottom-of-list check triggers loadMore.
            if (!recyclerView.canScrollVertically(1)) {//到底部
                Log.e("UITable", "到底部了");
                if (loadMoreInter != null) {
                    loadMoreInter.loadMore();
                }
            }
        }
    };


    /**
     * Sorts mData in place by column mOrderIndex, and does nothing until a sort has been chosen.
     * The comparison mode is chosen from the header cell. Mode 2 compares dates and is used when
     * the header text is "DATE" in any case. Mode 1 compares numbers and is used when the column
     * is numeric, has AllowSummary "0" or has DBField "unit". Mode 0 compares text with Chinese
     * collation. mCacheData keeps its own order.
     */
    final void OrderData() {
        if (TextUtils.isEmpty(mOrderName) || mOrderIndex == -1) return;
        TableCell temp = mHeadTitle.getCell(mOrderIndex);
        if (temp.Value.toUpperCase().equals("DATE")) {
            mOrderType = 2;
        } else {
            if (temp.IsNumber || temp.AllowSummary.equals("0") || temp.DBField.equals("unit")) {
                mOrderType = 1;
            } else {
                mOrderType = 0;
            }
        }

        // In number mode, empty values count as 0. For example, "9" sorts before "10", whereas
        // plain text collation would put "10" first. When a value fails to parse as a date or
        // number, that pair falls through to the text comparison.
        Collections.sort(mData, new Comparator<TableRow>() {
            Collator cmp = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(TableRow row1, TableRow row2) {
                String leftValue = "", rightValue = "";
                TableCell temp = row1.getCell(mOrderIndex);
                leftValue = temp.Value;
                temp = row2.getCell(mOrderIndex);
                rightValue = temp.Value;

                if (mOrderType == 2) {//时间
                    try {
                        // Both values must match the "yyyy-MM-dd HH:mm" pattern. A ParseException
                        // is caught below and sends the pair to the text comparison.
                        Date leftd = sdf.parse(leftValue);
                        Date rightd = sdf.parse(rightValue);
                        return mOrderAsc ? leftd.compareTo(rightd) : rightd.compareTo(leftd);
                    } catch (Exception e) {
                        Log.e("新版表格控件", "时间排序异常" + e.getMessage());
                    }
                } else if (mOrderType == 1) {//数字
                    try {
                        Double leftd = TextUtils.isEmpty(leftValue) ? 0 : Double.parseDouble(leftValue);
                        Double rightd = TextUtils.isEmpty(rightValue) ? 0 : Double.parseDouble(rightValue);
                        return mOrderAsc ? leftd.compareTo(rightd) : rightd.compareTo(leftd);
                    } catch (NumberFormatException e) {
                        Log.e("新版表格控件", "数字排序异常" + e.getMessage());
                    }
                }
                return mOrderAsc ? cmp.compare(leftValue, rightValue) : cmp.compare(rightValue, leftValue);
            }
        });
        notifyDataSetChanged();
    }

    //按标题、数据和底部合计的文字宽度计算每列列宽
    private void StatisticsColumnWidth() {
        mTotalIndex.clear();
        TextPaint paint = new TextPaint();
        paint.setTextSize(mTextSize * ConstValues.Density * ConstValues.FontScale);

        int ColumnsCount = mHeadTitle.Count();

        for (int i = 0; i < ColumnsCount; i++) {
            TableCell head = mHeadTitle.getCell(i);
            Rect rect = new Rect();
            paint.getTextBounds(head.Value, 0, head.Value.length(), rect);
            head.Width = rect.width();
            head.ColumIndex = i;
            head.TextSize = mTextSize;
            // Numeric columns and columns with AllowSummary "0" are recorded as footer-summed
            // columns.
            if (head.IsNumber || head.AllowSummary.equals("0")) {
                mTotalIndex.add(i);
            }
        }
        for (int j = 0; j < ColumnsCount; j++) {
            TableCell head = mHeadTitle.getCell(j);
            for (int i = 0; i < mCacheData.size(); i++) {
                TableCell td = mCacheData.get(i).getCell(j);
                td.ColumIndex = j;
                td.RowIndex = i;
                td.TextSize = mTextSize;
                // Empty cells still get their indexes, but they do not affect the width.
                if (TextUtils.isEmpty(td.Value)) continue;
                Rect rect = new Rect();
                paint.getTextBounds(td.Value, 0, td.Value.length(), rect);
                if (rect.width() > head.Width) {
                    head.Width = rect.width();
                }
            }
        }

        //每列额外留白
        int common = (int) (mTextSize * ConstValues.Density);

        //获取底部统计
        if (mBottomData != null) {
            for (Map.Entry<Integer, Double> entry : mBottomData.entrySet()) {
                TableCell head = mHeadTitle.getCell(entry.getKey());
                // Totals are measured the way the footer shows them, with "#.##". For example,
                // 3.456 is measured as "3.46" and 1234.5 as "1234.5".
                String str = dfm.format(entry.getValue());
                Rect rect = new Rect();
                paint.getTextBounds(str, 0, str.length(), rect);
                if (rect.width() > head.Width) {
                    head.Width = rect.width();
                }
            }
        }

        //每列宽度加上留白
        for (int i = 0; i < ColumnsCount; i++) {
            TableCell head = mHeadTitle.getCell(i);
            head.Width += common;
        }
    }

    private int mOrderType = 0;
    boolean mOrderAsc = true;

    /**
     * Keeps the rows of mData that pass every condition (AND). Each condition map carries "index"
     * (column), "where" (operator), "content" (operand) and "dbname" (label). The operators are 等于
     * equals, 包含 contains, 不包含 does not contain, 为空 empty, 不为空 not empty, 大于 greater, 小于 less,
     * 大于等于 greater or equal and 小于等于 less or equal. An unmatched operator leaves the previous
     * result in place.
     */
    final void filterContent1(ArrayList<HashMap<String, String>> filted) {
        if (filted == null || filted.size() == 0) return;
        setFilterText(filted);
        ArrayList<TableRow> newdata = new ArrayList<>();

        for (TableRow row : mData) {
            boolean isFilted = true;
            for (int i = 0; i < filted.size(); i++) {
                HashMap<String, String> item = filted.get(i);
                int Indexs = Integer.parseInt(item.get("index"));
                String Value = item.get("content");
                String Where = item.get("where");
                TableCell temp = row.getCell(Indexs);
                try {
                    if (Where.equals("等于")) {
                        isFilted = temp.Value.equals(Value);
                        if (!isFilted)
                            break;
                        continue;
                    }
                    if (Where.equals("包含")) {
                        isFilted = temp.Value.contains(Value);
                        if (!isFilted) break;
                        continue;
                    }
                    if (Where.equals("不包含")) {
                        isFilted = !temp.Value.contains(Value);
                        if (!isFilted) break;
                        continue;
                    }
                    if (Where.equals("为空")) {
                        isFilted = TextUtils.isEmpty(temp.Value);
                        if (!isFilted) break;
                        continue;
                    }
                    if (Where.equals("不为空")) {
                        isFilted = !TextUtils.isEmpty(temp.Value);
                        if (!isFilted) break;
                        continue;
                    }

                    if (Where.equals("大于")) {
                        // In the numeric operators, empty text counts as 0. For example, an empty
                        // cell tested with 大于 "-1" passes, because 0 > -1. Text that is not
                        // numeric throws, and the catch below rejects the row.
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilted = d1 > d2;
                        if (!isFilted) break;
                        continue;
                    }
                    if (Where.equals("小于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilted = d1 < d2;
                        if (!isFilted) break;
                        continue;
                    }
                    if (Where.equals("大于等于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilted = d1 >= d2;
                        if (!isFilted) break;
                        continue;
                    }
                    if (Where.equals("小于等于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilted = d1 <= d2;
                        if (!isFilted) break;
                        continue;
                    }
                } catch (NumberFormatException ex) {
                    isFilted = false;
                    break;
                }
            }
            if (isFilted) {
                newdata.add(row);
            }
        }
        mData.clear();
        mData.addAll(newdata);
        mBottomData = getBottomTotlal();
        notifyDataSetChanged();
    }

    /**
     * Keeps a row of mData when at least one condition holds (OR). This is how picking several
     * values of one column in the header dialog shows the rows that match any of them. A
     * number-parsing failure leaves that condition false and stops checking the conditions after
     * it for this row.
     */
    private void filterContent(ArrayList<HashMap<String, String>> filted) {
        if (filted == null || filted.size() == 0) return;
        setFilterText(filted);
        ArrayList<TableRow> newdata = new ArrayList<>();

        for (TableRow row : mData) {

            boolean[] isFilteds = new boolean[filted.size()];
            for (int i = 0; i < filted.size(); i++) {
                HashMap<String, String> item = filted.get(i);
                int Indexs = Integer.parseInt(item.get("index"));
                String Value = item.get("content");
                String Where = item.get("where");
                TableCell temp = row.getCell(Indexs);
                try {
                    if (Where.equals("等于")) {
                        isFilteds[i] = temp.Value.equals(Value);
                    }
                    if (Where.equals("包含")) {
                        isFilteds[i] = temp.Value.contains(Value);
                    }
                    if (Where.equals("不包含")) {
                        isFilteds[i] = !temp.Value.contains(Value);
                    }
                    if (Where.equals("为空")) {
                        isFilteds[i] = TextUtils.isEmpty(temp.Value);
                    }
                    if (Where.equals("不为空")) {
                        isFilteds[i] = (!TextUtils.isEmpty(temp.Value));
                    }

                    if (Where.equals("大于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilteds[i] = d1 > d2;
                    }
                    if (Where.equals("小于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilteds[i] = d1 < d2;
                    }
                    if (Where.equals("大于等于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilteds[i] = d1 >= d2;
                    }
                    if (Where.equals("小于等于")) {
                        Double d1 = TextUtils.isEmpty(temp.Value) ? 0 : Double.parseDouble(temp.Value);
                        Double d2 = TextUtils.isEmpty(Value) ? 0 : Double.parseDouble(Value);
                        isFilteds[i] = d1 <= d2;
                    }
                } catch (NumberFormatException ex) {
                    isFilteds[i] = false;
                    break;
                }
            }
            int ExistCount = 0;
            for (boolean b : isFilteds) {
                if (b) {
                    ExistCount++;
                }
            }
            // For example, with the picks 为空 and "A", a row whose cell is "A" has one true
            // condition and is kept.
            if (ExistCount > 0) {
                newdata.add(row);
            }
        }
        mData.clear();
        mData.addAll(newdata);
        mBottomData = getBottomTotlal();
        notifyDataSetChanged();
    }

    String mOrderName = "";
    int mOrderIndex = -1;

    final void showdeleteICO(boolean show) {
        tbCondition.setCompoundDrawables(null, null, show ? mDeleteIco : null, null);
    }

    private Drawable mDeleteIco = null;

    /**
     * Joins the conditions as dbname + operator + content, separated by ';'. For example, one
     * condition (Qty, 大于, 5) shows "Qty大于5". Both callers return on an empty list first, so the
     * string always ends with a ';' to strip.
     */
    private void setFilterText(ArrayList<HashMap<String, String>> filted) {
        String str = new String();
        for (int i = 0; i < filted.size(); i++) {
            HashMap<String, String> item = filted.get(i);
            str += item.get("dbname") + item.get("where") + item.get("content") + ";";
        }
        tbCondition.setCompoundDrawables(null, null, mDeleteIco, null);
        tbCondition.setText(str.substring(0, str.length() - 1));
    }

    /**
     * 设置标题行或底部合计行
     *
     * @param linearlayout 标题或底部的容器
     * @param isTitle      true为标题行,false为底部合计行
     */
    private void createTitleCell(LinearLayout linearlayout, int color, int textColor, boolean isTitle) {
        // Builds or updates the header row or the footer row. Column 0 goes into the fixed labels
        // labFrozen or labFootFrozen, and columns 1 to n-1 become TextViews in the container. The
        // first call creates the views; later calls reuse child i-1 and change only its size and
        // text, so the container must already hold one child per column.
        linearlayout.setBackgroundColor(color);
        // Half the density, truncated, becomes each cell's right margin. Density 3 gives 1 px and
        // Density 1.5 gives 0.
        int common = (int) (ConstValues.Density / 2);
        int RightLineWidth = common;
        if (isTitle) {
            labFrozen.setText(mHeadTitle.getCell(0).Value);
            labFrozen.setTag(0);
            labFrozen.setOnClickListener(HeadTitleCellListener);
        } else {
            // When column 0 has no total, the frozen footer cell shows the number of visible rows.
            if (mBottomData == null || mBottomData.get(0) == null) {
                labFootFrozen.setText(mData.size() + "");
            } else {
                labFootFrozen.setText(dfm.format(mBottomData.get(0)));
            }
        }
        // Clear(false) removes the child views, which sends the next call down this creation path
        // again.
        if (linearlayout.getChildCount() == 0) {
            int count = mHeadTitle.Count();
            for (int i = 1; i < count; i++) {
                TableCell head = mHeadTitle.getCell(i);
                TextView tv = new TextView(mContext);
                tv.setSingleLine();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(head.Width, head.Heigth);
                layoutParams.setMargins(0, 0, RightLineWidth, 0);
                tv.setPadding(0, mPadding, 0, mPadding);
                tv.setTextColor(textColor);
                if (isTitle) {
                    tv.setText(head.Value);
                    tv.setTag(i);
                    tv.setOnClickListener(HeadTitleCellListener);
                } else {
                    if (mBottomData != null && mBottomData.get(i) != null) {
                        tv.setText(dfm.format(mBottomData.get(i)));
                    }
                }
                tv.setGravity(head.Text_Gravity);
                tv.setTextSize(head.TextSize);
                tv.setLayoutParams(layoutParams);
                linearlayout.addView(tv);
            }
            linearlayout.postInvalidate();//用于立即绘制表格
        } else {
            //避免重复创建标题部分
            int count = mHeadTitle.Count();
            for (int i = 1; i < count; i++) {
                TableCell head = mHeadTitle.getCell(i);
                TextView tv = (TextView) linearlayout.getChildAt(i - 1);
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                layoutParams.width = head.Width;
                layoutParams.height = head.Heigth;
                if (isTitle) {
                    String text = head.Value;
                    tv.setText(text);
                } else {
                    if (mBottomData != null && mBottomData.get(i) != null) {
                        tv.setText(dfm.format(mBottomData.get(i)));
                    }
                }
                tv.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 刷新当前显示的表格或列表,并更新底部合计
     */
    public void notifyDataSetChanged() {
        // Refreshes only the adapters of the mode on screen. The adapters of the hidden mode are
        // refreshed by ChangeTableORList when the mode switches. The footer is rebuilt only when
        // mBottomData is not null.
        Log.e("", "notifyDataSetChanged");
        if (isShowTable) {
            if (adapter_frozen != null) {
                adapter_frozen.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter_List != null) {
                adapter_List.notifyDataSetChanged();
            }
        }
        if (mBottomData != null) {
            createTitleCell(llFootTitle, getResources().getColor(R.color.freeze_table_bottom_bg),
                    getResources().getColor(R.color.freeze_table_bottom_text), false);
        }
    }

    public void ShowData() {
        ShowData(true);
    }

    /**
     * 设置冻结列宽度,创建标题和底部,并绑定表格适配器
     */
    public void ShowData(boolean isFirstShow) {
        // Without a header row there is nothing to lay out, so the method returns without building
        // anything.
        if (mHeadTitle == null || mHeadTitle.Count() == 0) return;

        TableCell fl = mHeadTitle.getCell(0);
        // When checkboxes are shown, the first show widens the frozen column by the label's
        // measured height; for example, a width of 120 px and a height of 40 px give 160 px. The
        // isFirstShow guard keeps repeated calls from widening it again.
        if (isChecked && isFirstShow) {
            labFrozen.measure(0, 0);
            fl.Heigth = labFrozen.getMeasuredHeight();
            fl.Width += fl.Heigth;
        }

        rlyFrozen.getLayoutParams().width = fl.Width;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lv_Frozen.getLayoutParams();
        layoutParams.width = fl.Width;
        lv_Frozen.setLayoutParams(layoutParams);

        labFrozen.setPadding(labFrozen.getPaddingLeft(), mPadding, labFrozen.getPaddingRight(), mPadding);
        labFootFrozen.setPadding(labFootFrozen.getPaddingLeft(), mPadding, labFootFrozen.getPaddingRight(), mPadding);
        createTitleCell(llHeadTitle, getResources().getColor(R.color.freeze_table_title_bg),
                getResources().getColor(R.color.white), true);
        createTitleCell(llFootTitle, getResources().getColor(R.color.freeze_table_bottom_bg),
                getResources().getColor(R.color.freeze_table_bottom_text), false);
        // New adapters are built on every call over mHeadTitle and mData. The frozen adapter
        // receives isChecked here, so setChecked has to come first.
        adapter_frozen = new TableAdapter_Frozen(mContext, mHeadTitle, mData, mLineColor, isChecked, mPadding);
        adapter = new TableAdapter(mContext, mHeadTitle, mData, mLineColor, mPadding);
        adapter_frozen.setOnClickAnimListener(this);
        adapter_frozen.setCellListener(this);
        adapter.setCellListener(this);
        lv_Frozen.setAdapter(adapter_frozen);
        if (mCheckICO != 0) {
            adapter_frozen.setCheckgetResource(mCheckICO, mNormalICO);
        }
        lv_Right.setAdapter(adapter);
        setSelectCountText();

        // With list mode allowed and no request to open as a grid, isShowTable is set to true, and
        // onClick(llList) then flips it to false, so the view opens in list mode.
        if (!mFirstshowTable && isShowList) {
            isShowTable = true;
            onClick(llList);
        }

    }

    /**
     * Adds the row to both lists without refreshing the view, widths or totals, so the caller has
     * to call notifyDataSetChanged and getBottomTotlal afterwards.
     */
    public void AddRow(TableRow t) {
        mCacheData.add(t);
        mData.add(t);
    }

    public void BindData(ArrayList<TableRow> data, TableRow head) {
        BindData(data, head, null, true);
    }

    public void BindData(ArrayList<TableRow> data, TableRow head, HashMap<Integer, Double> BottomData) {
        BindData(data, head, BottomData, true);
    }


    /**
     * Appends to the existing lists instead of replacing them, so call Clear first to swap in a
     * new data set. The footer map is stored as given; the shorter overloads pass null, which
     * leaves footer refreshes off until the totals are assigned. When needcalculatwidth is false,
     * only column indexes and the summed-column list are set, and existing widths are kept.
     */
    public void BindData(ArrayList<TableRow> data, TableRow head,
                         HashMap<Integer, Double> BottomData, boolean needcalculatwidth) {
        mHeadTitle = head;
        mCacheData.addAll(data);
        mData.addAll(data);
        mBottomData = BottomData;
        if (needcalculatwidth)
            StatisticsColumnWidth();
        else {
            for (int i = 0; i < head.Count(); i++) {
                TableCell head_value = head.getCell(i);
                head_value.ColumIndex = i;
                if ((head_value.IsNumber || head_value.AllowSummary.equals("0")) && !mTotalIndex.contains(i)) {
                    mTotalIndex.add(i);
                }
            }
        }
    }

    public void BindData(ArrayList<TableRow> data, TableRow head, boolean needcalculatwidth) {
        BindData(data, head, null, needcalculatwidth);
    }

    /**
     * Stores a list-item layout and its view-to-field mapping, which ChangeTableORList then keeps
     * instead of its defaults.
     */
    public void BindListAdapter(int resources, int[] to, String[] from) {
        mResource = resources;
        this.to = to;
        this.from = from;
    }

    /**
     * A null adapter is ignored. Otherwise the adapter is given mData and attached to lvData at
     * once.
     */
    public void BindListAdapter(TableListRecyclerViewBaseAdapter baseAdapter) {
        if (baseAdapter == null) return;
        adapter_List = baseAdapter;
        adapter_List.setData(mData);
        lvData.setAdapter(adapter_List);
    }


    public void Clear() {
        Clear(true);
    }

    /**
     * Empties the row lists, the selection and the summed-column list, but keeps mHeadTitle. The
     * checkbox, the header and footer views and the count label are reset only when isClearHead is
     * false.
     */
    public void Clear(boolean isClearHead) {
        mCacheData.clear();
        mData.clear();
        mSelectData.clear();
        mTotalIndex.clear();
        if (!isClearHead) {
            chbALl.setChecked(false);
            llHeadTitle.removeAllViews();
            llFootTitle.removeAllViews();
            setSelectCountText();
        }
    }

    /**
     * Handles every toolbar, checkbox and bottom-bar click after a guard against rapid repeat
     * taps, choosing the action by comparing the clicked view.
     */
    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (view == llFilter) {
            // The filter dialog stays closed during a search or without a header, and is created
            // once with the header as it was at that moment.
            if (isSearching || mHeadTitle == null || mHeadTitle.Count() == 0) return;
            if (filterDialog == null) {
                filterDialog = new FilterDialog(mContext, mHeadTitle);
                filterDialog.setOnClicklinstener(new FilterDialog.OnClickListener() {
                    @Override
                    public void OnClick(ArrayList<HashMap<String, String>> filted, String orderName, int orderIndex, boolean orderAsc) {
                        // An empty condition list from the dialog means a sort request; otherwise
                        // the conditions are applied together (AND) through filterContent1.
                        if (filted.size() == 0) {
                            mOrderName = orderName;
                            mOrderAsc = orderAsc;
                            mOrderIndex = orderIndex;
                            tbCondition.setText(String.format("%s %s↑", orderName, orderAsc ? "升序" : "降序"));
                            showdeleteICO(true);
                            // Column 0 lives in labFrozen and has no child in llHeadTitle, so only
                            // columns 1 and above are flashed and scrolled into view at their x
                            // offset.
                            if (orderIndex > 0) {
                                View headView = llHeadTitle.getChildAt(orderIndex - 1);
                                CustomAnimation animation = new CustomAnimation();
                                animation.setDuration(2000L);
                                headView.startAnimation(animation);
                                h_view.scrollTo((int) headView.getX(), 0);
                            }
                            OrderData();
                        } else {
                            filterContent1(filted);
                        }
                    }
                });
            }
            if (!filterDialog.isShowing()) {
                filterDialog.show();
            }
        } else if (view == llAuto || view == llScan) {
            // The auto-field and scan buttons have no action in this method.
            return;
        } else if (view == llExport) {
            shareExport();
        } else if (view == llList) {
            isShowTable = !isShowTable;
            ChangeTableORList();
        } else if (view == chbALl) {
            // In multi-select mode, checking moves every visible row into the selection and out of
            // both data lists. Unchecking swaps the two sets: for example, with {A, B} visible and
            // {C} selected, the result is {C} visible and {A, B} selected, with the Selected flags
            // updated to match.
            if (CheckType == 2) {
                if (chbALl.isChecked()) {
                    mSelectData.addAll(mData);
                    mCacheData.removeAll(mData);
                    mData.clear();
                    for (TableRow row : mSelectData) {
                        row.Selected = true;
                    }
                } else {
                    //多选时反选:当前数据与已选数据互换
                    ArrayList<TableRow> list = new ArrayList<>();
                    if (mData.size() > 0) {
                        list.addAll(mData);
                    }
                    for (TableRow row : mSelectData) {
                        row.Selected = false;
                    }
                    for (TableRow row : list) {
                        row.Selected = true;
                    }
                    mCacheData.addAll(mSelectData);
                    mCacheData.removeAll(list);
                    mData.clear();
                    mData.addAll(mSelectData);
                    mSelectData.clear();
                    mSelectData.addAll(list);
                }
            } else if (chbALl.isChecked()) {
                // In other modes, checking selects every visible row that is not yet selected.
                // Unchecking inverts each visible row: A selected and B unselected become A
                // unselected and B selected.
                for (TableRow row : mData) {
                    if (!row.Selected) {
                        row.Selected = true;
                        mSelectData.add(row);
                    }
                }
            } else {
                for (TableRow row : mData) {
                    if (row.Selected) {
                        row.Selected = false;
                        mSelectData.remove(row);
                    } else {
                        row.Selected = true;
                        mSelectData.add(row);
                    }
                }
            }
            chbALl.setText(chbALl.isChecked() ? "反选" : "全选");
            mBottomData = getBottomTotlal();
            notifyDataSetChanged();
            setSelectCountText();
        } else if (view == btnConfirm) {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(btnConfirm);
            }
        } else if (view == labTotal) {
            // Opens the dialog of selected rows, which does nothing when none are selected. The
            // dialog is created once. Rows it hands back are deselected, and in multi-select mode
            // they are appended again to the visible and cached lists.
            if (mSelectData == null || mSelectData.size() == 0) return;
            if (tableBottomDialog == null) {
                tableBottomDialog = new TableBottomDialog(mContext);
                tableBottomDialog.setData(mSelectData, mHeadTitle, isAnimator);
                tableBottomDialog.setOnRefectClickListener(new TableBottomDialog.OnRefectClickListener() {
                    @Override
                    public void onRefectTable(ArrayList<TableRow> rows) {
                        for (TableRow row : rows) {
                            row.Selected = false;
                            mSelectData.remove(row);
                            if (CheckType == 2) {
                                mData.add(row);
                                mCacheData.add(row);
                            }
                        }
                        mBottomData = getBottomTotlal();
                        notifyDataSetChanged();
                        setSelectCountText();
                        if (mSelectData.size() == 0) {
                            chbALl.setChecked(false);
                            chbALl.setText("全选");
                        }
                    }
                });
            }
            if (!tableBottomDialog.isShowing()) {
                tableBottomDialog.showTable();
            }
        }
    }

    /**
     * Animates the tapped row flying toward the selected-count label, but only when animation is
     * enabled and multi-select is on.
     */
    @Override
    public void onClickAnim(View view, int position) {
        if (isAnimator && CheckType == 2) {
            int[] location = new int[2];
            labTotal.getLocationInWindow(location);
            ParabolaUtils.moveToIcon(mContext, view, location, rlyMain, position);
        }
    }

    /**
     * A cellindex of -1 is a selection toggle, and it is handled only when checkboxes are enabled.
     * rowData.Selected must already hold the new state. Mode 1 keeps that one row and clears every
     * other flag in mCacheData and the selection. Mode 2 moves the row out of the data lists or
     * back into them and adjusts the totals incrementally. Every click is then passed on to the
     * outside listener.
     */
    @Override
    public void OnTableCellClick(int rowindex, int cellindex, TableRow rowData, TableCell cellData) {
        Log.e("UITable", "点击 OnTableCellClick isChecked = " + isChecked + "______ cellindex = "
                + cellindex + "_____ Selected = " + rowData.Selected + "_______ Value = " + cellData.Value);
        if (isChecked && cellindex == -1) {

            Log.e("UITable", "点击 OnTableCellClick " + rowData.Selected + "--" + cellData.Value);

            switch (CheckType) {
                case 1:
                    mSelectData.clear();
                    boolean isSelected = rowData.Selected;
                    for (TableRow item : mCacheData) {
                        item.Selected = false;
                    }
                    rowData.Selected = isSelected;
                    break;
                case 2:
                    if (rowData.Selected) {
                        mCacheData.remove(rowData);
                        mData.remove(rowData);
                    } else {
                        mData.add(rowData);
                        mCacheData.add(rowData);
                    }
                    // Deselecting adds the row's values back to the totals, and selecting
                    // subtracts them. For example, a qty total of 20 drops to 15 when a row with
                    // qty 5 is selected.
                    setAddRemovedata(rowData, !rowData.Selected);
                    break;
            }
            if (rowData.Selected) {
                mSelectData.add(rowData);
            } else {
                mSelectData.remove(rowData);
            }
            Log.e("UITable", "点击 OnTableCellClick Selected = " + mSelectData.size());
            notifyDataSetChanged();
            setSelectCountText();
        }
        if (tableCellClickListener != null) {
            tableCellClickListener.OnTableCellClick(rowindex, cellindex, rowData, cellData);
        }
    }

    public String getExcelName() {
        return mExcelName;
    }

    public void setExcelName(String excelName) {
        mExcelName = excelName;
    }

    public String getProcName() {
        return mProcName;
    }

    public void setProcName(String procName) {
        mProcName = procName;
    }

    /**
     * Removes the row from all three lists and subtracts its values from the totals, without
     * refreshing the view. Always returns true.
     */
    public boolean RemoveRow(TableRow row) {
        mCacheData.remove(row);
        mData.remove(row);
        mSelectData.remove(row);
        setAddRemovedata(row, false);
        return true;
    }

    /**
     * Refreshes each selected row's cells from its JSONObject Tag (the cast requires Tag to be
     * one), matched by header DBField. Fields that are empty, contain "date" or equal "state" are
     * skipped. Summed columns are reformatted with "#.##", so "12.500" becomes "12.5", and a zero
     * becomes blank. Rows whose Selected flag is now false are then deselected.
     */
    public void RestSelectData() {
        ArrayList<TableRow> list = new ArrayList<>();
        for (TableRow select : mSelectData) {
            JSONObject item = (JSONObject) select.Tag;
            for (TableCell head : mHeadTitle.Colums) {
                if (TextUtils.isEmpty(head.DBField) || head.DBField.contains("date") || head.DBField.equals("state"))
                    continue;
                TableCell cell = select.getCell(head.ColumIndex);
                cell.Value = item.getString(head.DBField);
                if (head.IsNumber || head.AllowSummary.equals("0")) {
                    try {
                        double temp = TextUtils.isEmpty(cell.Value) ? 0 : Double.parseDouble(cell.Value);
                        cell.Value = temp == 0 ? "" : dfm.format(temp);
                    } catch (NumberFormatException e) {
                    }
                }
            }
            if (!select.Selected) {
                list.add(select);
            }
        }
        // Deselection runs only after the loop over mSelectData finishes, because OnTableCellClick
        // removes rows from that list.
        for (TableRow select : list) {
            OnTableCellClick(select.RowIndex, -1, select, select.getCell(0));
        }
        mBottomData = getBottomTotlal();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds mData from mCacheData, keeping each row in which any cell contains the trimmed
     * text, and sums the totals in the same pass. Because it starts from the cache, earlier
     * filters do not carry over. An empty search restores all rows. isSearching blocks re-entry
     * and also blocks filtering and the clear icon until the search finishes.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isSearching) return;
        if (mCacheData == null || mCacheData.size() == 0) return;
        HashMap<Integer, Double> tempdata = new HashMap<>();
        isSearching = true;
        String searchText = s.toString().trim();
        mData.clear();
        if (TextUtils.isEmpty(searchText)) {
            mData.addAll(mCacheData);
            mBottomData = getBottomTotlal();
        } else {
            for (Integer i : mTotalIndex) {
                tempdata.put(i, 0.0);
            }
            for (TableRow row : mCacheData) {
                boolean isFind = false;
                for (TableCell td : row.Colums) {
                    if (!TextUtils.isEmpty(td.Value) && td.Value.contains(searchText)) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    mData.add(row);
                    for (Map.Entry<Integer, Double> entry : tempdata.entrySet()) {
                        TableCell td = row.getCell(entry.getKey());
                        try {
                            double v = TextUtils.isEmpty(td.Value) ? 0 : Double.parseDouble(td.Value);
                            tempdata.put(entry.getKey(), entry.getValue() + v);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
            // Columns with AllowSummary "3" show the number of rows that matched.
            for (int i = 0; i < mHeadTitle.Count(); i++) {
                if (mHeadTitle.getCell(i).AllowSummary.equals("3")) {
                    tempdata.put(i, (double) mData.size());
                }
            }
            mBottomData = tempdata;
        }
        notifyDataSetChanged();
        isSearching = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates the count only when the bottom bar is shown. For example, three selected rows show
     * 已选记录( 3 ) ("selected records"), with the number in orange.
     */
    final void setSelectCountText() {
        if (isShowBottom)
            labTotal.setText(
                    Html.fromHtml(String.format("已选记录( <font color='#FF8200'>%s</font> )", mSelectData.size())));
    }


    /**
     * Also sets isShowList to the opposite of the new mode, so a later first ShowData does not
     * force the list back while the grid was chosen.
     */
    public void changeTableORList() {
        isShowTable = !isShowTable;
        isShowList = !isShowTable;
        ChangeTableORList();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Builds the choices for one column: 为空 (empty) and 不为空 (not empty), followed by the distinct
     * non-empty values in mData, in HashMap order. It does nothing when search is hidden. Each
     * pick becomes a 为空, 不为空 or equals condition, and the picks are OR-combined through
     * filterContent. An optional sort follows: 升序 ascending, 降序 descending, or 无 for none.
     */
    final void showFilterDialog(final TableCell cellData) {
        if (!isShowSearch) return;
        ArrayList<Object> listData = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        for (int i = 0; i < mData.size(); i++) {
            TableCell cell = mData.get(i).getCell(cellData.ColumIndex);
            if (!TextUtils.isEmpty(cell.Value)) {
                hashMap.put(cell.Value, 0);
            }
        }
        listData.add("为空");
        listData.add("不为空");
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            listData.add(entry.getKey());
        }
        final SearchMultipleTypeDialog tableFilterDialog = new SearchMultipleTypeDialog(mContext);
        tableFilterDialog.BindData(listData);
        tableFilterDialog.setOrderVisibity(true);
        tableFilterDialog.setTypeVisibity(false);
        tableFilterDialog.setTitle("[" + cellData.Value + "]值过滤");
        tableFilterDialog.setOnClickListener(new SearchMultipleTypeDialog.OnClickListener() {
            @Override
            public void OnClick(ArrayList<Object> selectData, Object OrderData) {
                ArrayList<HashMap<String, String>> filted = new ArrayList<>();
                for (Object item : selectData) {
                    String temp = item.toString();
                    HashMap<String, String> item1 = new HashMap<>();
                    item1.put("index", cellData.ColumIndex + "");
                    item1.put("where", temp.equals("为空") ? "为空" : (temp.equals("不为空") ? "不为空" : "等于"));
                    item1.put("dbname", cellData.Value);
                    item1.put("content", temp);
                    filted.add(item1);
                }
                filterContent(filted);
                String temp = OrderData.toString();
                if (!TextUtils.isEmpty(temp) && !temp.equals("无")) {
                    mOrderName = cellData.Value;
                    mOrderAsc = temp.equals("升序") ? true : false;
                    mOrderIndex = cellData.ColumIndex;
                    // The sort description is appended after any existing condition text with a
                    // ';'.
                    tbCondition.setText(tbCondition.getText().length() > 0 ? String.format("%s;%s %s↑",
                            tbCondition.getText().toString(), mOrderName, temp.equals("升序") ? "升序" : "降序") : String.format("%s %s↑", mOrderName, temp.equals("升序") ? "升序" : "降序"));
                    showdeleteICO(true);
                    OrderData();
                }
            }
        });
        tableFilterDialog.show();
    }

    //平滑滚动到指定位置
    private void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    public TableRow getHeadTitle() {
        return mHeadTitle;
    }

    public void setHeadTitle(TableRow mHeadTitle) {
        this.mHeadTitle = mHeadTitle;
    }

    public ArrayList<TableRow> getRows() {
        return mData;
    }

    public TableCell getHeadTitleCell(int colmnindex) {
        return mHeadTitle.getCell(colmnindex);
    }

    public ArrayList<TableRow> getSelectRows() {
        return mSelectData;
    }

    /**
     * Sums the column over the visible rows, counting empty text as 0 and skipping text that is
     * not numeric. An index of -1, or one beyond the header, returns 0.
     */
    public double getTotalCellValue(int cellindex) {
        double result = 0;
        if (cellindex == -1 || cellindex >= mHeadTitle.Count())
            return result;
        for (TableRow row : mData) {
            TableCell cell = row.getCell(cellindex);
            try {
                double temp = TextUtils.isEmpty(cell.Value) ? 0 : Double.parseDouble(cell.Value);
                result += temp;
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    /**
     * Reads the footer text as displayed. Index 0 is the frozen label, indexes 1 to childCount map
     * to child index-1, and any other index returns "".
     */
    public String getBottomCellValue(int cellindex) {
        if (cellindex == 0) {
            return labFootFrozen.getText().toString();
        } else if (cellindex <= llFootTitle.getChildCount() && cellindex > 0) {
            TextView tv = (TextView) llFootTitle.getChildAt(cellindex - 1);
            return tv.getText().toString();
        }
        return "";
    }

    /**
     * Hides the button by setting its width to 0 instead of changing its visibility. The new width
     * takes effect on the next layout pass.
     */
    public void setShowFliter(boolean show) {
        llFilter.getLayoutParams().width = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }

    public void setShowExport(boolean show) {
        llExport.getLayoutParams().width = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }

    public void isShowScan(boolean show) {
        llScan.getLayoutParams().width = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }

    public void setShowAutoField(boolean show) {
        llAuto.getLayoutParams().width = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }

    /**
     * Also records isShowList, which ShowData reads when deciding to open in list mode.
     */
    public void setShowList(boolean show) {
        isShowList = show;
        llList.getLayoutParams().width = isShowList ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;

    }

    public boolean isShowTable() {
        return isShowTable;
    }

    /**
     * Recomputes the totals from mData without redrawing the footer.
     */
    public void seResttBottomTatalData() {
        mBottomData = getBottomTotlal();
    }

    /**
     * 重新计算需要合计的列的
     *
     * @param row
     */
    public void setAddRemovedata(TableRow row) {
        setAddRemovedata(row, row.Selected);
    }

    /**
     * Adjusts the totals for one row instead of summing every row again. Every index in
     * mTotalIndex must already be a key in mBottomData, as getBottomTotlal ensures, because each
     * value is unboxed before adding. Row-count columns are reset to the size of mData. Does
     * nothing when mBottomData is null.
     */
    public void setAddRemovedata(TableRow row, boolean isAdd) {
        if (mBottomData != null) {
            for (Integer i : mTotalIndex) {
                double temp = 0;
                try {
                    if (!TextUtils.isEmpty(row.getCell(i).Value))
                        temp = Double.parseDouble(row.getCell(i).Value);
                } catch (NumberFormatException e) {

                }
                if (isAdd) {
                    mBottomData.put(i, mBottomData.get(i) + temp);
                } else {
                    mBottomData.put(i, mBottomData.get(i) - temp);
                }
            }
            for (int i = 0; i < mHeadTitle.Count(); i++) {
                if (mHeadTitle.getCell(i).AllowSummary.equals("3")) {
                    mBottomData.put(i, (double) mData.size());
                }
            }
        }
    }

    public HashMap<Integer, Double> getBottomTotlal() {
        return getBottomTotlal(mData);
    }

    /**
     * Returns a new map that starts every summed column at 0 and adds each row's parsed value.
     * Empty and non-numeric text add nothing: qty values "2", "", "x" and "3.5" total 5.5. A
     * column with AllowSummary "3" is then set to the row count, overwriting any sum at that
     * index.
     */
    public HashMap<Integer, Double> getBottomTotlal(ArrayList<TableRow> list) {
        HashMap<Integer, Double> tempBottomData = new HashMap<>();
        for (Integer i : mTotalIndex) {
            tempBottomData.put(i, 0.0);
        }
        for (int i = 0; i < list.size(); i++) {
            TableRow row3 = list.get(i);
            for (Integer j : mTotalIndex) {
                TableCell cell = row3.getCell(j);
                try {
                    double temp = TextUtils.isEmpty(cell.Value) ? 0 : Double.parseDouble(cell.Value);
                    tempBottomData.put(j, tempBottomData.get(j) + temp);
                } catch (NumberFormatException e) {
                }
            }
        }
        for (int i = 0; i < mHeadTitle.Count(); i++) {
            if (mHeadTitle.getCell(i).AllowSummary.equals("3")) {
                tempBottomData.put(i, (double) list.size());
            }
        }
        return tempBottomData;
    }

    /**
     * Finds the first column whose DBField equals Field, then sets the flag on every cached row
     * holding Value. Only the last matching row goes through the selection logic, and only when it
     * is currently visible. Rows already moved into the selection by multi-select are not in
     * mCacheData and are not matched. Returns whether any row matched.
     */
    public boolean setRowChecked(String Field, String Value, boolean IsChecked) {
        if (mHeadTitle == null) return false;
        int mSelectIndex = -1;
        for (int i = 0; i < mHeadTitle.Count(); i++) {
            TableCell cell = mHeadTitle.getCell(i);
            if (cell.DBField.equals(Field)) {
                mSelectIndex = i;
                break;
            }
        }
        if (mSelectIndex == -1) return false;
        TableRow setrow = null;
        for (TableRow row : mCacheData) {
            if (row.getCell(mSelectIndex).Value.equals(Value)) {
                row.Selected = IsChecked;
                setrow = row;
            }
        }
        if (setrow != null) {
            int index = mData.indexOf(setrow);
            if (index != -1) {
                // The row's position in mData is passed as the row index.
                OnTableCellClick(index, -1, setrow, setrow.getCell(mSelectIndex));
            }
        }

        mBottomData = getBottomTotlal();
        notifyDataSetChanged();

        return setrow != null;
    }

    public void setShowSearch(boolean show) {
        isShowSearch = show;
        llSearch.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowConfirm(boolean show) {
        isShowBottom = show;
        llBottom.setVisibility(isShowBottom ? View.VISIBLE : View.GONE);
    }

    public LinearLayout getLlList() {
        if (llList != null) {
            return llList;
        }
        return null;
    }

    public void setConfirmListener(OnClickListener listener) {
        mConfirmListener = listener;
    }

    public OnTableCellClickListener getTableCellClickListener() {
        return tableCellClickListener;
    }

    public void setTableCellClickListener(OnTableCellClickListener listener) {
        tableCellClickListener = listener;
    }

    public void setOnClickAnimator(boolean isanimator) {
        isAnimator = isanimator;
    }

    /**
     * Mode 1 is single selection, so the select-all box is hidden; every other mode shows it.
     */
    public void setCheckType(int checktype) {
        CheckType = checktype;
        this.chbALl.setVisibility(checktype == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Must be called before ShowData, which passes this flag to the frozen adapter and widens the
     * frozen column for it.
     */
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Stored for later adapters and also pushed to the current frozen adapter when one exists.
     */
    public void setCheckgetResource(int checked, int unchecked) {
        mCheckICO = checked;
        mNormalICO = unchecked;
        if (adapter_frozen != null) {
            adapter_frozen.setCheckgetResource(mCheckICO, mNormalICO);
        }
    }

    public void setSearchText(String content) {
        if (tbSearch != null) {
            tbSearch.setText(content);
        }
    }

    public void setSearchHint(String hint) {
        tbSearch.setHint(hint);
    }

    public void setConfirmText(String confirmtext) {
        btnConfirm.setText(confirmtext);
    }

    public CheckBox getSelectCheckBox() {
        return chbALl;
    }

    /**
     * Exports the visible rows, header and totals through TableUtilsNew, synchronously. The file
     * name is an hour stamp ("yyyyMMdd_HH") followed by mExcelName. The sheet name is mExcelName,
     * or "Sheet1" when the name is empty. A non-empty result shows a dialog asking whether to
     * share.
     */
    public void shareExport() {
        if (isExceling) return;
        isExceling = true;
        Toast.makeText(mContext, "开始生成Excel文件...", Toast.LENGTH_LONG).show();
        String fileName;
        String sheetName;
        if (!TextUtils.isEmpty(mExcelName)) {
            fileName = DateUtils.DateTimeNow("yyyyMMdd_HH") + mExcelName;
            sheetName = mExcelName;
        } else {
            fileName = DateUtils.DateTimeNow("yyyyMMdd_HH");
            sheetName = "Sheet1";
        }
        if (!TextUtils.isEmpty(TableUtilsNew.ExportExcel(mData, mHeadTitle, mBottomData, fileName, sheetName))) {
            UIDialog dialog = new UIDialog(mContext);
            dialog.setMessage("生成Excel成功,是否要分享?");
            dialog.AddButton("否");
            dialog.AddDefaultButton("是", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String text) {
                }
            });
            dialog.show();
        }
        isExceling = false;
    }

    /**
     * Is called by both the grid and the list scroll listeners whenever their list cannot scroll
     * further down.
     */
    public interface LoadMoreInter {
        void loadMore();
    }

    public void setLoadMoreInter(LoadMoreInter loadMoreInter) {
        this.loadMoreInter = loadMoreInter;
    }

    /**
     * Passing true keeps the grid on the first ShowData instead of switching to the list.
     */
    public void setFirstshowTable(boolean mFirstshowTable) {
        this.mFirstshowTable = mFirstshowTable;
    }

    public LoadMoreInter getLoadMoreInter() {
        return loadMoreInter;
    }

    /**
     * Header cells created by createTitleCell, and the frozen header label, all share this
     * listener.
     */
    private View.OnClickListener HeadTitleCellListener = new HeadTitleClickListener(UITable.this);

}
