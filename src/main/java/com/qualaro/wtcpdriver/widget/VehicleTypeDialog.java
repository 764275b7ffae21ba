/*
 * Shows a full-width bottom dialog with a grid of car types. The caller supplies the list through
 * BindData and a callback through setOnClickListener. Tapping a grid cell passes that CarInfo to
 * the callback and then dismisses the dialog, and tapping the close icon just dismisses it. Each
 * cell loads the car picture from the server root plus the item's picture path, showing a
 * placeholder until it loads.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;

import java.util.ArrayList;

public class VehicleTypeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv;
    private GridView gv;
    private Context mContext;
    private ArrayList<CarInfo> mData = null;

    public VehicleTypeDialog(Context context) {
        super(context, R.style.DateDialog);
        this.mContext = context;
        InitUI();
    }

    public VehicleTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        InitUI();
    }

    private void InitUI() {
        Window window = getWindow();
        // Removing the decor padding and forcing MATCH_PARENT width lets the sheet span the screen
        // edge to edge, anchored to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        setContentView(R.layout.layout_vehicletype);

        iv = (ImageView) findViewById(R.id.iv_close);
        gv = (GridView) findViewById(R.id.gv);

        iv.setOnClickListener(this);
        gv.setOnItemClickListener(this);

    }


    /**
     * Replaces the list and installs a fresh adapter, so it can be called again to swap the data;
     * until it is called the grid shows no cells.
     */
    public void BindData(ArrayList<CarInfo> data){
        this.mData = data;
        gv.setAdapter(new CarinfoAdapter());
    }
    @Override
    public void onClick(View v) {
        // Only the close icon is registered here, so any call means close.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog dismisses whether or not a listener is set.
        if(listener!=null){
            listener.OnClick(mData.get(position));
        }
        dismiss();
    }

    class CarinfoAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mData==null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated once and cache their child views in a tag holder; recycled
            // cells reuse the holder and only rebind the image and name.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_screen,null);
                holder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
                holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
                holder.ivchoose = (ImageView) convertView.findViewById(R.id.ivchoose);
                // The selection tick is hidden once at inflation and never shown, so recycled
                // cells stay without it.
                holder.ivchoose.setVisibility(View.GONE);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            CarInfo carInfo = mData.get(position);
            // A null entry leaves the recycled cell showing whatever it held before.
            if (carInfo!=null){
                // The image URL is the server root, a slash and the item's picture path.
                Glide.with(mContext).load(ConstValues.WT_URL_root + "/"+carInfo.getPic()).apply(RequestOptions.placeholderOf(R.drawable.pic_car_01)).into(holder.ivCar);
                holder.tvCarName.setText(carInfo.getCarName());
            }
            return convertView;
        }

        public class ViewHolder{
            TextView tvCarName;
            ImageView ivCar;
            ImageView ivchoose;
        }
    }

    public interface OnClickListener {
        void OnClick(CarInfo carInfo);
    }

    /**
     * Receives the chosen CarInfo; it may stay null, in which case picks only dismiss the dialog.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
