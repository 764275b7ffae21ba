/*
 * Fills one notice row per MessageNotice by showing its date and title, loading its image with
 * Glide, and opening SettingWebActivity with the notice URL and title when the row is clicked. The
 * row view and click handling come through CommonAdapter's ViewHolder, and mContext is the context
 * inherited from CommonAdapter.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.SettingWebActivity;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

public class NoticeItemAdapter extends CommonAdapter<MessageNotice> {

    public NoticeItemAdapter(Context context, int layoutId, List<MessageNotice> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Called once per row; because the listener is set again on every call, the click always opens
     * the notice currently bound to the row.
     */
    @Override
    public void convert(ViewHolder holder, final MessageNotice messageNotice, int position) {
        //公告时间
        holder.setText(R.id.tvTime, messageNotice.getNoticedate());
        //公告标题
        holder.setText(R.id.tvTitle, messageNotice.getNoticetitle());
        //公告内容
        holder.setOnClickListener(R.id.llMain, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                // 防止重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(mContext, SettingWebActivity.class);
                    // The URL and title travel as intent extras under the keys "SettingUrl" and
                    // "Title".
                    intent.putExtra("SettingUrl", messageNotice.getNoticeurl());
                    intent.putExtra("Title", messageNotice.getNoticetitle());
                    mContext.startActivity(intent);
                }
            }
        });

        //公告图片
        Glide.with(mContext)
                //图片路径
                .load(messageNotice.getNoticeimg())
                //设置占位图
                .apply(RequestOptions.placeholderOf(R.drawable.pic_car_01))
                //加载到ImageView上
                .into(holder.getImageView(R.id.ivNoticeimg));


    }
}
