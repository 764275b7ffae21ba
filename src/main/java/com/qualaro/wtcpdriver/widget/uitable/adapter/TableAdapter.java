/*
 * Binds a list of TableRow objects to horizontal rows of TextViews in a RecyclerView, leaving out
 * column 0 of every row. Each holder's LinearLayout is filled with one TextView per label column
 * of the header row on its first bind, and later binds find those children again by index i - 1.
 * The row background is chosen on each bind from the selected state, the row's own color or an
 * alternating color. A registered listener receives position, column index, row and cell when a
 * text is tapped.
 */
package com.qualaro.wtcpdriver.widget.uitable.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.widget.uitable.OnTableCellClickListener;

import java.util.ArrayList;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //-----------------------------------------------------------------------------------------------------------------//
    private Context mContext;
    private int BG_Color = 1;
    private int SelectBg_Color = 1;
    /**
     * Half of ConstValues.Density, truncated to int, used as the right margin after each cell; it
     * is separate from Padding, the vertical text padding given to the constructor.
     */
    private int padding = (int) ConstValues.Density / 2;
    /**
     * Fill for odd positions when a row has no color of its own.
     */
    private int RigltBGColor = 0;
    private int LineColor;
    private int Padding;
    //-----------------------------------------------------------------------------------------------------------------//
    private TableRow mHeadTitle;
    private ArrayList<TableRow> mData;
    //-----------------------------------------------------------------------------------------------------------------//
    OnTableCellClickListener listener;
    //-----------------------------------------------------------------------------------------------------------------//

    public TableAdapter(Context context, TableRow head, ArrayList<TableRow> data, int lineColor, int padding) {
        mContext = context;
        mData = data;
        mHeadTitle = head;
        SelectBg_Color = mContext.getResources().getColor(R.color.freeze_table_item_select_bg);
        RigltBGColor = mContext.getResources().getColor(R.color.freeze_table_right_bg);
        this.LineColor = lineColor;
        this.Padding = padding;
    }

    @Override
    public int getItemCount() {
        // A null data list shows zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TableRow row = mData.get(position);
        LinearLayout layout = ((MyViewHolder) holder).layout;
        //添加控件
        if (layout == null) {
            ((MyViewHolder) holder).layout = holder.itemView.findViewById(R.id.ll);
            layout = ((MyViewHolder) holder).layout;
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // The column count comes from the data row, but the cell types come from the header
            // row.
            int columCount = row.Count();
            //从第二个控件开始添加（默认第一个是选择按钮）
            for (int i = 1; i < columCount; i++) {
                TableCell cell = mHeadTitle.getCell(i);
                if (cell.CellType == TableCell.CELLTYPE.label) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cell.Width, cell.Heigth);
                    params.setMargins(0, 0, padding, 0);
                    textView.setSingleLine();
                    textView.setLayoutParams(params);
                    layout.addView(textView);
                }
            }
        }
        // Selected rows get SelectBg_Color, and a row color other than -1 is used as is. With -1,
        // even positions get row.BG_Color itself, which is -1, opaque white as an ARGB int. Odd
        // positions get RigltBGColor.
        BG_Color = row.Selected ? SelectBg_Color : (row.BG_Color != -1 ? row.BG_Color : position % 2 == 0 ? row.BG_Color : RigltBGColor);
        for (int i = 1; i < row.Count(); i++) {
            final TableCell cell = row.getCell(i);

            if (cell.CellType == TableCell.CELLTYPE.label) {
                // Children were added only for label columns, so index i - 1 matches column i when
                // every column from 1 on is a label.
                TextView textView = (TextView) layout.getChildAt(i - 1);
                LinearLayout.LayoutParams textparams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                textparams.setMargins(0, 0, padding, 0);
                textView.setLayoutParams(textparams);
                textView.setTextColor(cell.TextColor);
                textView.setPadding(0, Padding, 0, Padding);
                // A cell color of -1 means the cell has no color of its own, so the row background
                // chosen above is used.
                textView.setBackgroundColor(cell.BG_Color != -1 ? cell.BG_Color : BG_Color);
                textView.setText(cell.Value);
                textView.setGravity(cell.Text_Gravity);
                // The text size is taken from the header cell of this column, not from the data
                // cell.
                textView.setTextSize(mHeadTitle.getCell(i).TextSize);
                if (listener != null) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The handler captures this bind's position, row and cell.
                            listener.OnTableCellClick(position, cell.ColumIndex, row, cell);
                        }
                    });
                }
            }
        }
        ((MyViewHolder) holder).layout.setBackgroundColor(LineColor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = View.inflate(mContext, R.layout.layout_linearlayout, null);
        return new MyViewHolder(v);
    }


    /**
     * layout starts null and is set on the first bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        public MyViewHolder(View view) {
            super(view);
        }
    }

    //设置点击事件
    public void setCellListener(OnTableCellClickListener listener) {
        this.listener = listener;
    }
}
