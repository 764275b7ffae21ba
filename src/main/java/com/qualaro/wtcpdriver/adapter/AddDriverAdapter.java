/*
 * Lists drivers, one per row, showing a portrait, name, vehicle model and vehicle number, plus
 * either an add button or an already-in label depending on isin. Inflated rows are reused through
 * a ViewHolder stored as the view tag. A tap on the button goes through AddDriverClickListener,
 * which drops quick repeats and then reports the row position to the onAddDiverListener given to
 * setOnClickListener. If no listener has been set, the tap does nothing.
 */
package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class AddDriverAdapter extends BaseAdapter {
    private Context mContext;
    private List<DriverModel> mdata;
    /**
     * Package-private so the nested click listener can read it; null until setOnClickListener is
     * called.
     */
    onAddDiverListener listener;

    public AddDriverAdapter(Context ct, List<DriverModel> lm) {
        this.mContext = ct;
        this.mdata = lm;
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

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_add_diver_item, null);
            holder.vehicleNo = convertView.findViewById(R.id.vehicleno);
            holder.vehicleModel = convertView.findViewById(R.id.vehiclemodel);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.nameInfo = convertView.findViewById(R.id.tvNameInfo);
            holder.loginButton = convertView.findViewById(R.id.btnLogin);
            holder.headImage = convertView.findViewById(R.id.impic);
            holder.isIn = convertView.findViewById(R.id.isin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mdata.size() > 0) {
            DriverModel serviceInfoModel = mdata.get(position);
            // The portrait is chosen in this order: a non-empty image path is loaded with Glide
            // and the initials view is hidden; otherwise a non-empty name shows its first
            // character; otherwise the default portrait is shown.
            String headImagePath = serviceInfoModel.getHeadimepath();
            if (!TextUtils.isEmpty(headImagePath)) {
                holder.headImage.setVisibility(View.VISIBLE);
                holder.nameInfo.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_headportrait_40);
                Glide.with(mContext).load(headImagePath).apply(options).into(holder.headImage);
            } else if (!TextUtils.isEmpty(serviceInfoModel.getName())) {
                holder.headImage.setVisibility(View.GONE);
                holder.nameInfo.setVisibility(View.VISIBLE);
                // The non-empty check above guarantees at least one character; for example, a name
                // "Zhang" with no image path shows "Z".
                holder.nameInfo.setText(serviceInfoModel.getName().substring(0, 1));
            } else {
                holder.headImage.setVisibility(View.VISIBLE);
                holder.nameInfo.setVisibility(View.GONE);
                // A recycled row may still have a Glide load pending on this ImageView; clearing
                // it stops that load from finishing later and covering the default portrait with
                // another driver's image.
                Glide.with(mContext).clear(holder.headImage);
                holder.headImage.setImageResource(R.drawable.pic_headportrait_40);
            }
            // An isin of "0" shows the button and hides the label, and any other value does the
            // opposite. equals is called on the value, so isin must not be null.
            if (serviceInfoModel.getIsin().equals("0")) {
                holder.isIn.setVisibility(View.GONE);
                holder.loginButton.setVisibility(View.VISIBLE);
            } else {
                holder.isIn.setVisibility(View.VISIBLE);
                holder.loginButton.setVisibility(View.GONE);
            }
            holder.name.setText(serviceInfoModel.getName());
            holder.vehicleModel.setText(serviceInfoModel.getVehiclemodel());
            holder.vehicleNo.setText(serviceInfoModel.getVehicleno());
            // A new listener is attached on every bind, so a recycled row's button reports its
            // current position rather than the one it was first built for.
            holder.loginButton.setOnClickListener(new AddDriverClickListener(this, position));
        }
        return convertView;
    }

    /**
     * Replaces any earlier listener; from then on, clicks report to the new one.
     */
    public void setOnClickListener(onAddDiverListener listener) {
        this.listener = listener;
    }

    public interface onAddDiverListener {
        void onAddDiverListener(int position);
    }

    class ViewHolder {
        TextView vehicleNo;
        TextView vehicleModel, name, nameInfo;
        Button loginButton;
        RoundedImageView headImage;
        TextView isIn;
    }

    /**
     * Captures the adapter and the row position at bind time; the position is fixed for this
     * listener instance.
     */
    static class AddDriverClickListener implements View.OnClickListener {

        // Fields
        private static JoinPoint.StaticPart onClickJoinPoint;
        final int position;

        final AddDriverAdapter adapter;

        // Static Init Block
        static {
            initJoinPoints();
        }

        // Constructor
        AddDriverClickListener(AddDriverAdapter addDriverAdapter, int position) {
            this.adapter = addDriverAdapter;
            this.position = position;
        }

        // Class Methods
        private static void initJoinPoints() {
            Factory factory = new Factory("AddDriverAdapter.java", AddDriverClickListener.class);
            // Built once per class load and shared by every click on every row.
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.AddDriverAdapter$AddDriverClickListener", "android.view.View", "v", "", "void"), 110);
        }

        private static final void onClickBody(AddDriverClickListener listener, View view, JoinPoint joinPoint) {
            // The adapter's listener is read at click time, so a listener set after the rows were
            // bound still receives clicks.
            if (listener.adapter.listener != null) {
                listener.adapter.listener.onAddDiverListener(listener.position);
            }
        }

        // Ignores repeated clicks in quick succession
        private static final void onClickWithAspect(AddDriverClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // Taps that NoDoubleClickUtils counts as repeats are dropped before the callback,
            // after being logged.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        // Instance Methods
        @Override
        public void onClick(View view) {
            // Each click gets a fresh join point carrying this listener and the view.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
