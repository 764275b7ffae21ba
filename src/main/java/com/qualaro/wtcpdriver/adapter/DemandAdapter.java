/*
 * Lists demand entries as rows that show each entry's project and content, with striped
 * backgrounds and a standard header visible only on the first row. Rows are recycled through a
 * ViewHolder kept in the view's tag. For that reason the background and header visibility are set
 * on every call, not only when a row is inflated.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DemanInfo;

import java.util.List;

public class DemandAdapter extends BaseAdapter {
    private Context mContext;
    private List<DemanInfo> dataList;

    public DemandAdapter(Context context,List<DemanInfo> list){
        mContext = context;
        dataList = list;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_require,null);
            holder.mainLayout = ((LinearLayout)convertView.findViewById(R.id.llmain));
            holder.standardView = ((TextView)convertView.findViewById(R.id.tvStandard));
            holder.projectView = ((TextView)convertView.findViewById(R.id.tvDemanProject));
            holder.contentView = ((TextView)convertView.findViewById(R.id.tvDemanContent));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions (0, 2, 4, ...) get the free-item background and odd positions get white,
        // which produces striped rows.
        if(position % 2 == 0)
            holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.item_free_bg));
        else
            holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // Both branches set visibility, so a recycled row that once showed position 0 does not
        // keep the header.
        if(position == 0){
            holder.standardView.setVisibility(View.VISIBLE);
        }else{
            holder.standardView.setVisibility(View.GONE);
        }
        DemanInfo info = dataList.get(position);
        // A null entry sets no text, so the row keeps whatever text its recycled view last showed.
        if(info != null){
            holder.contentView.setText(info.getDemanContent());
            holder.projectView.setText(info.getDemanProject());
        }
        return convertView;
    }

    /**
     * Caches the four looked-up views, so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder{
        LinearLayout mainLayout;
        TextView standardView;
        TextView projectView;
        TextView contentView;
    }
}
