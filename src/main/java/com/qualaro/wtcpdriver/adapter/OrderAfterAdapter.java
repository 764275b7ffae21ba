/*
 * Shows a list of ChauffeurOrder rows, each titled by its position and showing the contact's
 * portrait, name, phone number and appointment time. Each row also contains a nested ListView
 * backed by a new OrderAfterItemAdapter that is built from the order's item list and the mainatate
 * value given to this adapter. Button events from the nested adapter are passed outward through
 * this adapter's ControlInterface, with the order id and row position added. The call and message
 * icons open phone and SMS dialogs for the order's usermb number.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

public class OrderAfterAdapter extends BaseAdapter {
    private List<ChauffeurOrder> mdata;
    Context mContext;
    private ControlInterface controlInterface;
    /**
     * Set once in the constructor and handed unchanged to every nested OrderAfterItemAdapter.
     */
    private int mainatate;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    public OrderAfterAdapter(Context context, List<ChauffeurOrder> data, int mainatate) {
        super();
        mContext = context;
        mdata = data;
        this.mainatate = mainatate;
    }

    @Override
    public Object getItem(int arg0) {
        return mdata.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int potion, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        // Any exception while binding is only printed, and the view is still returned, whether it
        // is bound, partly bound or null.
        try {
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_after, null);

                viewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.portraitImage = (ImageView) view.findViewById(R.id.ivPortrait_path);
                viewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
                viewHolder.phoneText = (TextView) view.findViewById(R.id.tvPhone);
                viewHolder.appointmentTimeText = (TextView) view.findViewById(R.id.tvAppo_Time);
                viewHolder.callIcon = (ImageView) view.findViewById(R.id.ivCall);
                viewHolder.messageIcon = (ImageView) view.findViewById(R.id.ivMsg);
                viewHolder.afterList = (ListView) view.findViewById(R.id.lvAfter);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The emptiness check guards the mdata.get call below; getView is not normally asked
            // for rows when getCount returns 0.
            if (mdata.size() > 0) {
                final ChauffeurOrder ord = mdata.get(potion);
                // Row numbers start at 1, so position 0 shows as 调度运单1.
                viewHolder.titleText.setText("调度运单" + (potion + 1));

                // With a portrait path, Glide loads it and shows the default head portrait
                // meanwhile; without one, the clear call cancels any load started for this
                // recycled ImageView, so an earlier row's image cannot replace the default picture
                // set next.
                if (!TextUtils.isEmpty(ord.getPortrait_path())) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.default_headportrait_40);
                    Glide.with(mContext).load(ord.getPortrait_path()).apply(options).into(viewHolder.portraitImage);
                } else {
                    Glide.with(mContext).clear(viewHolder.portraitImage);
                    viewHolder.portraitImage.setImageResource(R.drawable.default_headportrait_40);
                }
                // Concatenating with "" turns each value into a String before setText.
                viewHolder.nameText.setText("" + ord.getName());
                viewHolder.phoneText.setText("" + ord.getUsermb());

                viewHolder.appointmentTimeText.setText("用车时间:" + ord.getAppo_Time1());
                List<ChauffeurOrderItem> list = ord.getItemList();
                // A new nested adapter is created on every bind so the inner list always shows the
                // items of the order now in this row.
                OrderAfterItemAdapter adapter = new OrderAfterItemAdapter(mContext, list, mainatate);
                viewHolder.afterList.setAdapter(adapter);
                adapter.setControlInterface(new OrderAfterItemAdapter.ControlInterface() {
                    @Override
                    public void control(String view, String ordIdStr) {
                        // The outer callback is read when the click happens, so one set after
                        // binding is still used; without one, the event is dropped.
                        if (controlInterface != null) {
                            // The nested adapter supplies only the view tag and its own id string;
                            // this adapter adds the order's ord_id and the row position before
                            // passing the event to its caller.
                            controlInterface.control(view, ord.getOrd_id(), ordIdStr, potion);//按钮点击事件由父布局向外回传
                        }
                    }
                });

                viewHolder.callIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击", "OnClick");
                        // 防止重复点击
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            // The order's usermb number is passed to the call dialog, and the
                            // click is handled only when NoDoubleClickUtils reports that it is not
                            // a repeat.
                            CommonUtils.showCallPhoneDialog(mContext, "", ord.getUsermb());
                        }
                    }
                });
                viewHolder.messageIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击", "OnClick");
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            // The SMS dialog is filled with the same number and a fixed
                            // delivery-notice message.
                            CommonUtils.showSmsDialog(mContext, "", ord.getUsermb(), "您的货物已经安全送达，请注意签收！");
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    class ViewHolder {
        TextView titleText;
        ImageView portraitImage;
        TextView nameText;
        TextView phoneText;
        TextView appointmentTimeText;
        ImageView callIcon;//拨打电话
        ImageView messageIcon;//短信
        ListView afterList;
    }

    /**
     * The parameters are the clicked view tag, the parent order id, the item id string from the
     * nested adapter, and the parent row position.
     */
    public interface ControlInterface {
        //父组件向外传递子组件的ord_id和按钮点击事件
        void control(String view, String ordStr, String ordIdStr, int position);
    }
}
