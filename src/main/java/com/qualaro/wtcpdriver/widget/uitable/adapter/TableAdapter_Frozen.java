/*
 * Binds the frozen first column of a table: for each TableRow it shows cell 0 as underlined text
 * next to an optional selection icon, with the item width taken from the header's first cell.
 * Tapping the icon flips row.Selected, passes the check icon to the animation listener, then
 * reports column -1 to the cell listener. Tapping the text reports the cell's own column index.
 * Colors are read from resources in the constructor, and setCheckgetResource can swap the icons.
 * The icon and background only change on screen when the row is bound again.
 */
package com.qualaro.wtcpdriver.widget.uitable.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.widget.uitable.OnTableCellClickListener;

import java.util.ArrayList;

public class TableAdapter_Frozen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int BG_Color = 0;
    private int SelectBg_Color = 0;
    private int Text_Color = 0;
    private TableRow mHeadTitle;
    private int LineColor;
    //-----------------------------------------------------------------------------------------------------------------//
    private ArrayList<TableRow> mData;
    //-----------------------------------------------------------------------------------------------------------------//
    OnTableCellClickListener listener;
    //-----------------------------------------------------------------------------------------------------------------//
    private boolean isSelected;
    int mCheckICO;
    private int mNormalICO;
    private int Padding;
    //-----------------------------------------------------------------------------------------------------------------//

    public TableAdapter_Frozen(Context context, TableRow headData, ArrayList<TableRow> data, int lineColor, boolean blnSelected, int paddingTop) {
        mContext = context;
        mData = data;
        mHeadTitle = headData;
        LineColor = lineColor;
        // When false, the selection icon is hidden for every row.
        isSelected = blnSelected;
        // This value is used as both the top and the bottom padding of the label.
        Padding = paddingTop;
        BG_Color = mContext.getResources().getColor(R.color.freeze_table_left_bg);
        SelectBg_Color = mContext.getResources().getColor(R.color.freeze_table_item_select_bg);
        Text_Color = mContext.getResources().getColor(R.color.freeze_table_left_text_bg);
        mCheckICO= R.mipmap.freeze_table_checked;
        mNormalICO = R.mipmap.freeze_table_normal;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TableRow row = mData.get(position);
        // Only column 0 is drawn here.
        final TableCell cell = row.getCell(0);
        TableCell headCell = mHeadTitle.getCell(0);
        TextView labText = ((MyViewHolder) holder).labText;
        labText.setGravity(cell.Text_Gravity);
        labText.setTextSize(cell.TextSize);
        labText.setTextColor(Text_Color);
        // The value is wrapped in <u> and parsed as HTML, so it shows underlined, and any markup
        // inside Value is rendered too.
        labText.setText(Html.fromHtml("<u>" + cell.Value + "</u>"));
        // Selection overrides any row color.
        if (row.Selected) {
            labText.setBackgroundColor(SelectBg_Color);
            ((MyViewHolder) holder).iv_Select.setBackgroundColor(SelectBg_Color);
            ((MyViewHolder) holder).iv_Select.setImageResource(mCheckICO);
        } else {
            // -1 means the row has no color of its own, so the resource color for the left column
            // is used.
            if (row.BG_Color == -1) {
                labText.setBackgroundColor(BG_Color);
                ((MyViewHolder) holder).iv_Select.setBackgroundColor(BG_Color);
            } else {
                labText.setBackgroundColor(row.BG_Color);
                // A custom row color forces black text, replacing Text_Color set above.
                labText.setTextColor(Color.BLACK);
                ((MyViewHolder) holder).iv_Select.setBackgroundColor(row.BG_Color);
            }
            ((MyViewHolder) holder).iv_Select.setImageResource(mNormalICO);
        }

        // GONE also frees the icon's space, so the label can fill the item.
        if (isSelected)
            ((MyViewHolder) holder).iv_Select.setVisibility(View.VISIBLE);
        else
            ((MyViewHolder) holder).iv_Select.setVisibility(View.GONE);
        ((MyViewHolder) holder).iv_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state flips before the callbacks run, so both listeners see the new value.
                row.Selected = !row.Selected;
                if (mOnClickAnimListener != null) {
                    // The check icon is passed even when the tap has just unselected the row.
                    mOnClickAnimListener.onClickAnim(view, mCheckICO);
                }
                if (listener != null) {
                    //索引标记为-1 标识点击的是行的选择按钮
                    listener.OnTableCellClick(position, -1, row, cell);
                }
            }
        });
        if (listener != null) {
            ((MyViewHolder) holder).labText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnTableCellClick(position, cell.ColumIndex, row, cell);
                }
            });
        }
        ((MyViewHolder) holder).labText.setPadding(0, Padding, 0, Padding);
        // A view inflated without a parent can have no layout params yet, so a WRAP_CONTENT
        // default is created first. The width then follows the header: with headCell.Width 200,
        // the item becomes 200 px wide.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = headCell.Width;
        holder.itemView.setLayoutParams(params);
        ((MyViewHolder) holder).itemView.setBackgroundColor(LineColor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = View.inflate(mContext, R.layout.layout_uitable_frozen_item, null);
        return new MyViewHolder(v);
    }


    /**
     * Both child views are looked up once per holder rather than on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView labText;
        ImageView iv_Select;

        public MyViewHolder(View view) {
            super(view);
            labText = view.findViewById(R.id.labText);
            iv_Select = view.findViewById(R.id.iv_Select);
        }
    }


    //设置点击事件
    public void setCellListener(OnTableCellClickListener listener) {
        this.listener = listener;
    }

    //设置选择按钮的选中状态图标
    public void setCheckgetResource(int checkResource, int normalResource) {
        // New icons are applied on the next bind of each row.
        mCheckICO = checkResource;
        mNormalICO = normalResource;
    }

    //-----------------------------------------------------------------------------------------------------------------//
    //region 自定义事件
    //-----------------------------------------------------------------------------------------------------------------//
    //动画事件
    OnClickAnimListener mOnClickAnimListener;

    /**
     * Called from icon taps with the tapped view and the current check icon.
     */
    public void setOnClickAnimListener(OnClickAnimListener listener) {
        this.mOnClickAnimListener = listener;
    }

    public interface OnClickAnimListener {
        void onClickAnim(View view, int check);
    }
    //endregion
    //-----------------------------------------------------------------------------------------------------------------//
}
