/*
 * Shows a bottom-anchored dialog holding a UITable in check mode, where tapping a row's check
 * column takes that row out of the table or puts it back. setData stores the rows, header and
 * animation flag. showTable then clears the removal record, rebinds the table with a computed
 * bottom total and shows the dialog. Each removed row is collected in mRemoveData, and on
 * dismissal that list goes to the OnRefectClickListener, so the listener must be set before the
 * dialog is dismissed.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.ParabolaUtils;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.TableUtilsNew;
import com.qualaro.wtcpdriver.widget.uitable.OnTableCellClickListener;

import java.util.ArrayList;

public class TableBottomDialog extends Dialog implements OnTableCellClickListener {
    private UITable lltable;
    private ArrayList<TableRow> mSelectRows = null;
    /**
     * Holds the rows taken out of the table during the current showing. showTable clears it, and
     * the dismiss handler passes it to the listener.
     */
    private ArrayList<TableRow> mRemoveData = new ArrayList<>();
    private Context mContext;
    private LinearLayout mainRel;
    private TextView lab_title;
    private ImageView iv_close;
    private boolean isAnimator;
    private TableRow mHeadTitle = null;
    private OnRefectClickListener mListener;

    public interface OnRefectClickListener {
        void onRefectTable(ArrayList<TableRow> mRemoveData);
    }

    /**
     * Runs the two-argument constructor first, so the layout and table are set up before the
     * window is sized. mContext is assigned only after that setup.
     */
    public TableBottomDialog(@NonNull Context context) {
        this(context, R.style.TableBottomDialog);
        this.mContext = context;
        //底部显示，宽度充满屏幕，高度为屏幕的60%
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // Uses the full screen width and 60% of the screen height; for example, a 1920 px screen
        // height gives a 1152 px tall dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (ConstValues.Screen_Height * 0.6));
        //设置弹出动画
        getWindow().setWindowAnimations(R.style.PopupAnimation);
    }

    public TableBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_table_bottom);
        initUI();
    }

    private void initUI() {
        lltable = findViewById(R.id.uiTable);
        mainRel = findViewById(R.id.mainRel);
        iv_close = findViewById(R.id.iv_close);
        lab_title = findViewById(R.id.lab_title);
        lltable.setTableCellClickListener(this);
        lltable.setCheckgetResource(R.mipmap.icon_delete, R.mipmap.freeze_table_normal);
        //设置勾选模式
        lltable.setChecked(true);
        //是否开启动画
        lltable.setOnClickAnimator(false);
        //是否显示查询筛选
        lltable.setShowSearch(false);
        //是否显示确定按钮
        lltable.setShowConfirm(false);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                //防止重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    dismiss();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, whether from the close icon or a touch outside, and
                // passes the rows removed since the last showTable.
                mListener.onRefectTable(mRemoveData);
            }
        });
    }

    @Override
    public void OnTableCellClick(int position, int column, TableRow row, TableCell cell) {
        //-1 表示点击的是勾选列
        if (column == -1) {
            if (isAnimator) {
                //将适配器中的位置换算为固定列表当前可见子项的索引
                int p = position - ((LinearLayoutManager) lltable.lv_Frozen.getLayoutManager()).findFirstVisibleItemPosition();
                ParabolaUtils.moveToIcon(mContext, lltable.lv_Frozen.getChildAt(p), new int[]{(int) (ConstValues.Screen_Width * 0.3), 0}, mainRel, R.mipmap.icon_delete);
            }
            //未选中则移除该行并记录，否则恢复该行
            if (!row.Selected) {
                lltable.RemoveRow(row);
                lltable.notifyDataSetChanged();
                mRemoveData.add(row);
            } else {
                lltable.AddRow(row);
                lltable.setAddRemovedata(row);
                lltable.notifyDataSetChanged();
                mRemoveData.remove(row);
            }
        }
    }

    /**
     * Only stores the values; nothing reaches the table until showTable runs.
     */
    public void setData(ArrayList<TableRow> mSelectRows, TableRow mHeadTitle, boolean isAnimator) {
        this.mSelectRows = mSelectRows;
        this.mHeadTitle = mHeadTitle;
        this.isAnimator = isAnimator;
    }

    public void setOnRefectClickListener(OnRefectClickListener listener) {
        this.mListener = listener;
    }

    public void showTable() {
        mRemoveData.clear();
        lltable.Clear();
        // Computes the bottom total from the same rows and header that are bound.
        lltable.BindData(mSelectRows, mHeadTitle, TableUtilsNew.GetBottomTotlal(mSelectRows, mHeadTitle), false);
        lltable.ShowData(false);
        show();
    }
}
