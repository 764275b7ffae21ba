/*
 * Renders feedback records through CommonAdapter. Each row gets its type icon, an order number or
 * other-issue label, state, dates, question text, reply and a grid of attached photos. Photo paths
 * arrive packed in one string separated by "@". Each bind splits that string and hands the pieces
 * to a new inner FeedbackPhotoAdapter, which prefixes each piece with the server root URL and
 * loads it with Glide. The nested RecyclerView keeps its item decoration across recycling but gets
 * a new layout manager and adapter on every bind.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.DivisionItemDecoration;
import com.qualaro.wtcpdriver.model.FeedbackRecord;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackRecordAdapter extends CommonAdapter<FeedbackRecord> {

    private FeedbackPhotoAdapter feedbackPhotoAdapter;

    public FeedbackRecordAdapter(Context context, int layoutId, List<FeedbackRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(com.qualaro.wtcpdriver.common.ViewHolder holder, FeedbackRecord item, int position) {
        // The question type "其他问题" (other issues) marks feedback that is not tied to an order. It
        // gets its own icon, uses that label in place of an order number, and hides the driver
        // information line. Every other type shows "订单" followed by the order id.
        String orderStr = "订单%s";
        if (item.getQuestion_type().equals("其他问题")){
            holder.setBackgroundRes(R.id.feedbackTypeIv,R.drawable.my_kf_list_jy);
            holder.setText(R.id.orderNoTv,"其他问题");
            holder.setText(R.id.driverInformationTv,"");
            holder.setVisible(R.id.driverInformationTv,false);
        }else{
            holder.setBackgroundRes(R.id.feedbackTypeIv,R.drawable.my_kf_list_dd);
            holder.setText(R.id.orderNoTv,String.format(orderStr,item.getOrd_id()));
            holder.setVisible(R.id.driverInformationTv,true);
        }
        // The reply block is hidden when there is no answer text, so a row never shows the reply
        // prefix alone.
        if( TextUtils.isEmpty(item.getAnswer_content()) ){
            holder.setVisible(R.id.feedbackContentRl,false);
        }else{
            holder.setVisible(R.id.feedbackContentRl,true);
        }
        // Only state "3" counts as finished and is shown in the edit-text frame color; any other
        // value shows pending in orange.
        if (item.getQuestion_state().equals("3")){
            holder.setText(R.id.feedbackStateTv,"已完结");
            holder.setTextColorRes(R.id.feedbackStateTv,R.color.edittext_frame_color);
        }else{
            holder.setText(R.id.feedbackStateTv,"待处理");
            holder.setTextColorRes(R.id.feedbackStateTv,R.color.default_orange_color);
        }
        // The reply time field shows create_time_detail formatted by DateUtils.getTimeFormatText,
        // and the date field shows create_time as given.
        holder.setText(R.id.replyTimeTv, DateUtils.getTimeFormatText(item.getCreate_time_detail()));
        holder.setText(R.id.feedbackDateTv,item.getCreate_time());
        holder.setText(R.id.feedbackContentTv,item.getQuestion_msg());
        String feedbackReplyStr = "回复：%s";
        holder.setText(R.id.feedbackReplyTv,String.format(feedbackReplyStr,item.getAnswer_content()));
        List<String> imagePaths = Arrays.asList(item.getImagepath().split("@"));
        // split always yields at least one element, so an empty path means no photos
        if (imagePaths.size() > 0 && !TextUtils.isEmpty(item.getImagepath())){
            holder.getRecyclerView(R.id.feedBackPhotoRv).setVisibility(View.VISIBLE);
        }else{
            holder.getRecyclerView(R.id.feedBackPhotoRv).setVisibility(View.GONE);
        }
        // The grid lays out five photos per row.
        holder.getRecyclerView(R.id.feedBackPhotoRv).setLayoutManager(new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
        // The count check keeps a recycled row from stacking another 8dp white divider on each
        // bind.
        if (holder.getRecyclerView(R.id.feedBackPhotoRv).getItemDecorationCount() == 0) {
            holder.getRecyclerView(R.id.feedBackPhotoRv).addItemDecoration(new DivisionItemDecoration(mContext, GridLayoutManager.VERTICAL, DisplayUtil.dip2px(mContext, 8), mContext.getResources().getColor(R.color.white),false));
        }
        // A new photo adapter per bind ties the grid to this record's paths; the field holds only
        // the adapter for the most recently bound row.
        feedbackPhotoAdapter = new FeedbackPhotoAdapter(imagePaths);
        holder.getRecyclerView(R.id.feedBackPhotoRv).setAdapter(feedbackPhotoAdapter);

    }

    /**
     * Holder for one photo cell of the nested grid; it looks up the image view once, at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView photoView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.feedbackPhotoIv);
        }
    }

    public class FeedbackPhotoAdapter extends RecyclerView.Adapter<FeedbackRecordAdapter.ViewHolder>{

        /**
         * Replaced by the constructor argument and read directly for the item count and binding.
         */
        List<String> photoPaths = new ArrayList<>();

        public FeedbackPhotoAdapter(List<String> imagePaths) {
            photoPaths = imagePaths;
        }

        @Override
        public int getItemCount() {
            return photoPaths.size();
        }

        @Override
        public void onBindViewHolder(@NonNull FeedbackRecordAdapter.ViewHolder viewHolder, int i) {
            // Paths are relative, so "a.jpg" loads from the root URL followed by "/a.jpg".
            String path = ConstValues.WT_URL_root + "/"+photoPaths.get(i);
            Glide.with(mContext).load(path).into(viewHolder.photoView);
        }

        @NonNull
        @Override
        public FeedbackRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated against the parent grid without attaching, so the cell's XML layout params
            // apply.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_photo,viewGroup,false);
            return new FeedbackRecordAdapter.ViewHolder(itemView);
        }
    }
}
