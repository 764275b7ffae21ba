/*
 * Shows LineScreen options as rounded text views and moves the selection on each tap so that the
 * previously tapped option is cleared. An option's selection is the string "1" or "0" in its
 * isChoice field. convert paints the row blue with white text for "1" and grey with dark text
 * otherwise. A tap updates the flags using oldPosition, reports the tap with this adapter's type
 * code, then redraws every row.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.View;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.LineScreen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LineScreenAdapter extends CommonAdapter<LineScreen> {

    /**
     * Limits the type code to the five constants below; SOURCE retention means only lint and
     * compile-time tools check it, with nothing enforced at run time.
     */
    @IntDef({adapter_line_require,adapter_transport_type,adapter_transport_tool,
            adapter_taxpayer_qualifications,adapter_have_vehicle})
    @Retention(RetentionPolicy.SOURCE)
    @interface ScreenAdapterType{}

    /**
     * Passed back to the listener unchanged; it stays 0 unless the two-argument setter is used.
     */
    int adapterType = 0;
    public static final int adapter_line_require = 100;//线路要求
    public static final int adapter_transport_type = 101;//运输类型
    public static final int adapter_transport_tool = 102;//运输工具
    public static final int adapter_taxpayer_qualifications = 103;//纳税人资质
    public static final int adapter_have_vehicle = 104;//是否有车

    OnLineScreenItemClickListener listener;

    public LineScreenAdapter(Context context, int layoutId, List<LineScreen> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Index of the last tapped option, or -1 before any tap; it is the only earlier selection this
     * adapter clears.
     */
    int oldPosition = -1;
    @Override
    public void convert(ViewHolder holder, final LineScreen lineScreen,final int position) {

        holder.setText(R.id.screenTextTv, lineScreen.getScreenText());
        int backgroundId = R.drawable.edit_semicircle_gray_bg;//灰色背景
        if(lineScreen.getIsChoice().equals("1")){//已选择
            holder.setTextColor(R.id.screenTextTv,mContext.getResources().getColor(R.color.white));
            backgroundId = R.drawable.edit_semicircle_blue_bg;//蓝色背景
        }else{
            holder.setTextColor(R.id.screenTextTv,mContext.getResources().getColor(R.color.default_black_color));
        }
        holder.setBackgroundRes(R.id.screenTextTv,backgroundId);

        holder.setOnClickListener(R.id.screenTextTv,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tap 2, then tap 5; option 5 becomes "1", option 2 is reset to "0", and
                // oldPosition becomes 5.
                if(lineScreen.getIsChoice().equals("0")){//没被选择过
                    mDatas.get(position).setIsChoice("1");
                    if(oldPosition != -1 && oldPosition != position)
                    {
                        mDatas.get(oldPosition).setIsChoice("0");
                    }
                }else{//被选择过
                    // Tapping the last tapped option again leaves it selected, while tapping a
                    // selected option that was not the last tap clears it.
                    if(oldPosition != position)
                    {
                        mDatas.get(position).setIsChoice("0");
                    }
                }
                // The listener runs after the flags in mDatas change and before the redraw.
                if(listener != null){
                    listener.onScreenItemClick(adapterType,lineScreen.getScreenText(),lineScreen);
                }
                oldPosition = position;
                // All rows are redrawn because one tap can change two options.
                notifyDataSetChanged();
            }
        });
    }
    public interface OnLineScreenItemClickListener{
        void onScreenItemClick(int adapterType,String text,LineScreen lineScreen);
    }

    public OnLineScreenItemClickListener getOnLineScreenItemClickListener(){
        return listener;
    }

    public void setOnLineScreenItemClickListener(OnLineScreenItemClickListener li)
    {
        this.listener = li;
    }


    public void setOnLineScreenItemClickListener(OnLineScreenItemClickListener li,
                                                 @ScreenAdapterType int adaptertype)
    {
        this.listener = li;
        // Stores both the callback and the type code it will receive; the one-argument setter
        // keeps the current type code.
        this.adapterType = adaptertype;
    }

}
