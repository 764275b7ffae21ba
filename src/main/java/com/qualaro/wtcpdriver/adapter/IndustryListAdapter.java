/*
 * Shows a list of strings in rows of layout_insustry_list_item and puts each string into the
 * tvname text view. Rows are reused through a ViewHolder stored in the view's tag, and getItemId
 * returns the position itself.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.List;

//行业数据适配器
public class IndustryListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mdata;
    public IndustryListAdapter(Context mContext,List<String> mdata){
        this.mContext=mContext;
        this.mdata=mdata;
    }


    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){

            holder=new ViewHolder();
            // The layout is inflated without a parent view, and the two child views are looked up
            // once and cached in the holder.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_insustry_list_item,null);
            holder.nameText=(TextView)convertView.findViewById(R.id.tvname);
            holder.arrowIcon=(ImageView) convertView.findViewById(R.id.ivgo);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        if (mdata.size()>0){
            // Fills tvname with the string at this position; getCount keeps position below the
            // list size.
            holder.nameText.setText(mdata.get(position));
        }

        return convertView;

    }
    class ViewHolder{
        TextView nameText;
        ImageView arrowIcon;
    }
}
