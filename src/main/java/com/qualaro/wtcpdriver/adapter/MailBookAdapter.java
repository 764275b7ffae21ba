/*
 * Shows a list of MailBook entries in a RecyclerView. Each row's root view is a
 * SideslipRecyclerItemView that slides open to reveal "to top" and delete buttons. The adapter
 * registers itself as the sliding listener of every row it creates and keeps the one open row in
 * recyclers. Touching a different row closes that open row, and tapping row content while a row is
 * open only closes the menu. Clicks on content, top and delete are debounced through
 * NoDoubleClickUtils and forwarded, with the bound MailBook and position, to the
 * OnItemOperationClickListener the caller sets.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.MailBook;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.widget.SideslipRecyclerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址簿列表适配器
 */
public class MailBookAdapter extends RecyclerView.Adapter<MailBookAdapter.SimpleHolder> implements SideslipRecyclerItemView.onSlidingButtonListener {
    private static final String TAG = "MailBookAdapter";

    private Context mContext;
    private List<MailBook> mMailBookList;

    /**
     * Row whose menu is currently open, set by onMenuIsOpen and cleared by closeMenu; null means
     * no row is open, which is what menuIsOpen tests.
     */
    private SideslipRecyclerItemView recyclers;
    /**
     * Stays null until setOnItemOperationClickListener is called; every click handler checks for
     * null and then does nothing.
     */
    OnItemOperationClickListener itemOperationClickListener;


    /**
     * 操作选项点击接口
     */
    public interface OnItemOperationClickListener {
        void onDeleteClick(MailBook mailBook, int position);

        void onBuildTopClick(MailBook mailBook, int position);

        void onItemClick(MailBook mailBook, int position);
    }

    public MailBookAdapter(Context context, List<MailBook> mailBookList) {
        mMailBookList = new ArrayList<>();
        mContext = context;
        // The caller's list is stored as-is, so getItemCount and onBindViewHolder read whatever
        // the caller later puts in it.
        mMailBookList = mailBookList;
    }


    /**
     * 关闭侧滑菜单
     */
    public void closeMenu() {
        // Dereferences recyclers directly, so it needs an open row; the callers in this class
        // check menuIsOpen first.
        recyclers.closeMenu();
        recyclers = null;
    }

    @Override
    public int getItemCount() {
        return mMailBookList.size();
    }

    public OnItemOperationClickListener getOnItemOperationClickListener() {
        return itemOperationClickListener;
    }

    /**
     * 判断侧滑菜单是否被点开
     */
    public Boolean menuIsOpen() {
        if (recyclers != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleHolder holder, final int position) {
        final MailBook mailBook = mMailBookList.get(position);
        holder.nameTv.setText(mailBook.getName());
        holder.phoneTv.setText(mailBook.getPhone());
        // Joins the address parts as "addr·city county street", e.g. A, B, C, D gives "A·B C D".
        holder.addressTv.setText(String.format("%s·%s %s %s", mailBook.getAddr(), mailBook.getCity(),
                mailBook.getCounty(), mailBook.getStreet()));

        ViewGroup.LayoutParams params = holder.leftContentLl.getLayoutParams();
        // Content width is the screen width minus 24dp in pixels, e.g. 1080px at density 3 gives
        // 1080 - 72 = 1008px; the params object is edited in place.
        params.width = ConstValues.Screen_Width - DisplayUtil.dip2px(mContext, 24f);
        holder.leftContentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // While any row's menu is open, a tap on content only closes that menu and no
                    // item click is reported.
                    if (menuIsOpen()) {
                        closeMenu();
                    } else {
                        if (itemOperationClickListener != null) {
                            // position is the final value captured at bind time, so it is the
                            // index this row had when it was last bound.
                            itemOperationClickListener.onItemClick(mailBook, position);
                        }
                    }
                }
            }
        });
        holder.toTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (itemOperationClickListener != null) {
                        itemOperationClickListener.onBuildTopClick(mailBook, position);
                    }
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (itemOperationClickListener != null) {
                        itemOperationClickListener.onDeleteClick(mailBook, position);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public SimpleHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mail_book, viewGroup, false);
        return new SimpleHolder(view);
    }

    class SimpleHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public TextView phoneTv;
        public TextView addressTv;

        public TextView toTopTv;
        public TextView deleteTv;

        public LinearLayout leftContentLl;

        public SimpleHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            phoneTv = itemView.findViewById(R.id.phoneTv);
            addressTv = itemView.findViewById(R.id.addressTv);
            toTopTv = itemView.findViewById(R.id.toTopTv);
            deleteTv = itemView.findViewById(R.id.deleteTv);
            leftContentLl = itemView.findViewById(R.id.leftContentLl);

            // The cast requires item_mail_book's root to be a SideslipRecyclerItemView, otherwise
            // creating the holder throws ClassCastException.
            SideslipRecyclerItemView sideslipRecyclerItemView = (SideslipRecyclerItemView) itemView;
            sideslipRecyclerItemView.setSlidingButtonListener(MailBookAdapter.this);
        }
    }


    public void setOnItemOperationClickListener(
            OnItemOperationClickListener itemOperationClickListener) {
        this.itemOperationClickListener = itemOperationClickListener;
    }

    /**
     * 撤销上一个item的状态
     */
    @Override
    public void onDownOrMove(SideslipRecyclerItemView v) {
        // A touch on a row other than the open one closes the open menu; touching the open row
        // itself leaves it open so it can be dragged or tapped.
        if (menuIsOpen()) {
            if (recyclers != v) {
                closeMenu();
            }
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Records the row that just opened so the next touch elsewhere can close it.
        recyclers = (SideslipRecyclerItemView) view;
    }
}
