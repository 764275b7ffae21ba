/*
 * Lists RequirementInfo entries as names with a selected or unselected icon, and lets the user
 * toggle each entry by tapping its row. The selection is stored on the RequirementInfo objects
 * themselves, so the caller's list holds the result. Each bind attaches a
 * ToggleSelectClickListener. On a click it builds an AspectJ join point and logs. Unless
 * NoDoubleClickUtils reports a double click, it flips the item's select flag and calls
 * notifyDataSetChanged so that getView redraws the icon.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.RequirementInfo;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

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
        // Rows are inflated once and their views cached in the tag; recycled rows take the cached
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_requirement, null);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.selectIcon = convertView.findViewById(R.id.ivSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RequirementInfo info = dataList.get(position);
        // Null entries are skipped entirely: no text, no icon and no new click listener are set.
        if (info != null){
            holder.nameText.setText(info.getName());
            // The icon shows the flag as it was at bind time; it changes only after the click
            // handler triggers a refresh.
            if (info.isSelect()){
                holder.selectIcon.setImageResource(R.drawable.icon_xz_o_y_20);
            }else{
                holder.selectIcon.setImageResource(R.drawable.icon_xz_o_n_dx20);
            }
            // The listener is replaced on every bind, so the row toggles the item it shows now,
            // not the one it was first created for.
            convertView.setOnClickListener(new ToggleSelectClickListener(this, info));
        }
        return convertView;
    }

    public class ViewHolder{
        TextView nameText;
        ImageView selectIcon;
    }


    static class ToggleSelectClickListener implements View.OnClickListener {
        /**
         * Static join-point description shared by all listeners, built once in the static block
         * before the first click.
         */
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final RequirementAdapter adapter;
        final RequirementInfo info;

        static {
            initJoinPoints();
        }

        ToggleSelectClickListener(RequirementAdapter adapter, RequirementInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("RequirementAdapter.java", ToggleSelectClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.RequirementAdapter$ToggleSelectClickListener", "android.view.View", "view", "", "void"), 79);
        }

        private static final void onClickBody(ToggleSelectClickListener listener, View view, JoinPoint joinPoint) {
            // The flag is flipped in place on the shared model object, then the whole list is
            // refreshed; without notifyDataSetChanged the icon would stay as drawn until the row
            // is rebound.
            listener.info.setSelect(!listener.info.isSelect());
            listener.adapter.notifyDataSetChanged();
        }

        // Ignores rapid repeated clicks before running the click body
        private static final void onClickWithAspect(ToggleSelectClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // When isDoubleClick() returns true the toggle is skipped, so the flag and the icon
            // stay unchanged.
            if(!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            // Each click gets a new join point with this listener as this and target and the view
            // as the argument. It is handed on both as a JoinPoint and as a ProceedingJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }
}
