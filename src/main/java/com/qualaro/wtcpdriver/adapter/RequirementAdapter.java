package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.RequirementInfo;

import java.util.List;

/**
 * List of requirement options, each turned on or off by tapping its row. The selection state lives
 * on the RequirementInfo itself.
 */
public class RequirementAdapter extends BaseAdapter {
    private List<RequirementInfo> dataList;
    private Context mContext;

    public RequirementAdapter(Context mContext, List<RequirementInfo> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_requirement, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RequirementInfo info = dataList.get(position);
        if (info != null){
            holder.nameText.setText(info.getName());
            // The icon is set for both states because a reused row may still show the icon of the
            // item it held before.
            if (info.isSelect()){
                holder.selectIcon.setImageResource(R.drawable.icon_xz_o_y_20);
            }else{
                holder.selectIcon.setImageResource(R.drawable.icon_xz_o_n_dx20);
            }
            // A new listener on each bind ties the reused row to the item it shows now, not the
            // one it was created for.
            convertView.setOnClickListener(new RequirementAdapter$1(this, info));
        }
        return convertView;
    }

    public class ViewHolder{
        TextView nameText;
        ImageView selectIcon;
    }

}
