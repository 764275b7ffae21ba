/*
 * Binds MessageNotice items into list rows through CommonAdapter's convert callback. Unread items
 * (isread 0) get a white background and a visible badge; any other value gives the isred color and
 * hides the badge. A debounced tap on a row reports its position through showDetails. Binding the
 * last row calls update, a hook the caller supplies, for example to load more messages.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

public class MessageItemAdapter extends CommonAdapter<MessageNotice> {

    /**
     * Caller-supplied callbacks; each use checks for null, so without one taps and last-row
     * binding do nothing.
     */
    UpdateMsgInterface updateMsgInterface;

    public MessageItemAdapter(Context context, int layoutId, List<MessageNotice> datas, UpdateMsgInterface updateMsgInterface) {
        super(context, layoutId, datas);
        this.updateMsgInterface = updateMsgInterface;
    }

    @Override
    public void convert(ViewHolder holder, MessageNotice item, final int position) {
        if (item.getIsread() == 0) {
            holder.setBackgroundColor(R.id.llMain, mContext.getResources().getColor(R.color.white));
            holder.getImageView(R.id.tvMsgNum).setVisibility(View.VISIBLE);
        } else {
            holder.setBackgroundColor(R.id.llMain, mContext.getResources().getColor(R.color.isred));
            holder.getImageView(R.id.tvMsgNum).setVisibility(View.GONE);
        }
        holder.setText(R.id.tvTime, item.getMsgdate());
        holder.setText(R.id.tvTitle, item.getMsgtitle());
        // The notice image is hidden for every row.
        holder.getImageView(R.id.ivNoticeimg).setVisibility(View.GONE);
        holder.setText(R.id.tvMsgcontent, item.getMsgcontent());
        holder.setOnClickListener(R.id.llMain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (updateMsgInterface != null) {
                        updateMsgInterface.showDetails(position);
                    }
                }
            }
        });
        // Fires whenever the last row is bound, including when it is re-bound while scrolling, so
        // update can run more than once; with a single item it runs on the first bind.
        if (position == mDatas.size() - 1) {
            if (updateMsgInterface != null) {
                updateMsgInterface.update();
            }
        }

    }


    public interface UpdateMsgInterface {
        void update();

        void showDetails(int pos);
    }
}
