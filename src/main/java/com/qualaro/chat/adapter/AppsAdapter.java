/*
 * Fills a grid or list of chat function buttons from a list of AppBean items, showing each bean's
 * icon as a background and its function name as text. A click on a cell is turned into an
 * ImageEvent posted on the default EventBus, so the screen that subscribes decides what happens.
 * Cells are recycled through a ViewHolder kept in each view's tag.
 */
package com.qualaro.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.chat.model.AppBean;
import com.qualaro.chat.utils.event.ImageEvent;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {
    /**
     * Starts empty so that a null list passed to the constructor still gives zero items; a
     * non-null list is kept by reference, so later changes by the caller change what the adapter
     * reports.
     */
    private ArrayList<AppBean> mDdata = new ArrayList<AppBean>();
    private Context mContext;
    private LayoutInflater inflater;

    public AppsAdapter(Context context, ArrayList<AppBean> msg) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        if (msg != null) {
            mDdata = msg;
        }
    }

    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mDdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, so child lookups by id only
        // happen when a new cell is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_app, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppBean appbean = mDdata.get(i);
        // With a null bean the recycled view keeps its previous contents and click listener.
        if (appbean != null) {
            holder.iv_icon.setBackgroundResource(appbean.getIcon());
            holder.tv_name.setText(appbean.getFuncName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    // Ignore rapid repeated clicks
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        // The function name picks the event code: the seven names below map to
                        // codes 1 through 7 in order, and any other name posts nothing.
                        if (appbean.getFuncName().equals("图片")) {
                            EventBus.getDefault().post(new ImageEvent(1));
                        } else if (appbean.getFuncName().equals("拍摄")) {
                            EventBus.getDefault().post(new ImageEvent(2));
                        } else if (appbean.getFuncName().equals("位置")) {
                            EventBus.getDefault().post(new ImageEvent(3));
                        } else if (appbean.getFuncName().equals("文件")) {
                            EventBus.getDefault().post(new ImageEvent(4));
                        } else if (appbean.getFuncName().equals("视频")) {
                            EventBus.getDefault().post(new ImageEvent(5));
                        } else if (appbean.getFuncName().equals("语音")) {
                            EventBus.getDefault().post(new ImageEvent(6));
                        } else if (appbean.getFuncName().equals("名片")) {
                            EventBus.getDefault().post(new ImageEvent(7));
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the two child views of one inflated cell.
     */
    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
    }
}
