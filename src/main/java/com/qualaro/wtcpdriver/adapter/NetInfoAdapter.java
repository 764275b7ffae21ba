/*
 * Binds a list of NetInfo records to rows inflated from R.layout.item_net, reusing recycled rows
 * through a ViewHolder kept in each row's tag. Every getView call fills the site name, a joined
 * address string and a type icon, then attaches new click listeners to the call and navigation
 * areas that capture that row's record. The call area checks the phone number and asks for
 * confirmation in a UIDialog before passing it to CallPhoneUtils, and the navigation area hands
 * the joined address to LocationUtil.invokingGD. Both listeners act only when NoDoubleClickUtils
 * reports the click is not a repeat.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.NetInfo;
import com.qualaro.wtcpdriver.utils.CallPhoneUtils;
import com.qualaro.wtcpdriver.utils.LocationUtil;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.List;

public class NetInfoAdapter extends BaseAdapter {
    /**
     * The caller's list is stored as given and read by getCount, getItem and getView, so it must
     * not be null.
     */
    private List<NetInfo> list;
    Context mContext;
    private ControlInterface controlInterface;//控制接口

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public NetInfoAdapter(Context mContext, List<NetInfo> list) {
        super();
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the record when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a row is inflated and its child
        // lookups are cached once in a ViewHolder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_net, null);

            viewHolder.netNameText = (TextView) view.findViewById(R.id.tvNetName);
            viewHolder.addressText = (TextView) view.findViewById(R.id.tvAddress);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tvTime);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.ivType);
            viewHolder.callLayout = (LinearLayout) view.findViewById(R.id.llCall);
            viewHolder.navigationLayout = (LinearLayout) view.findViewById(R.id.llNavigation);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null entry skips all binding, so a recycled row then keeps the text, icon and
        // listeners of whatever item it last showed.
        final NetInfo info = list.get(position);
        if (info != null) {
            viewHolder.netNameText.setText(info.getSite());
            // The parts are joined in the order province-level, city, area, town, street address
            // with no separators, and the result is kept final so the navigation listener can
            // capture it.
            final String address = info.getSheng()
                    + info.getCity()
                    + info.getArea()
                    + info.getTown()
                    + info.getWebaddress();
            viewHolder.addressText.setText(info.getSheng() +
                    info.getCity() +
                    info.getArea() +
                    info.getTown() +
                    info.getWebaddress());

            // A type of 0 selects one drawable and every other value selects the second.
            if (info.getType() == 0) {
                viewHolder.typeIcon.setImageResource(R.drawable.page_ydxq_pic_fahuowangdian);
            } else {
                viewHolder.typeIcon.setImageResource(R.drawable.page_ydxq_pic_daohuowangdian);
            }
            // Listeners are replaced on each bind because rows are recycled, and each new listener
            // captures the current row's info.
            viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    // 防止重复点击
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        final String tel = info.getTel();
                        // A null or empty number shows an error toast instead of the dialog.
                        if (!TextUtils.isEmpty(tel)) {
                            UIDialog uiDialog = new UIDialog(mContext);
                            SpannableString string = new SpannableString("是否拨打电话:" + tel);
                            // The prefix before the number is exactly 7 characters, so the span
                            // from 7 to the end colours only the number; for the number 12345 the
                            // string is 12 characters long and the span covers 7 to 12.
                            string.setSpan(new ForegroundColorSpan(Color.parseColor("#0079FF")), 7, string.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            uiDialog.setMessage1(string);
                            uiDialog.AddButton("取消");
                            // Only this default button dials; the cancel button is added without a
                            // listener.
                            uiDialog.AddDefaultButton("拨打", new UIDialog.OnClickListener() {
                                @Override
                                public void OnClick(UIDialog dialog, String Button) {
                                    CallPhoneUtils.callPhone(tel, mContext);
                                }
                            });
                            uiDialog.show();
                        } else {
                            Toast.makeText(mContext, "电话有误！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            viewHolder.navigationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        LocationUtil.invokingGD(address, mContext);
                    }
                }
            });
        }

        return view;
    }


    /**
     * Holds the child views found once per inflated row so that rebinding a recycled row avoids
     * further findViewById calls.
     */
    class ViewHolder {
        TextView netNameText;
        TextView addressText;
        ImageView typeIcon;
        TextView timeText;
        LinearLayout callLayout;
        LinearLayout navigationLayout;
    }

    /**
     * Callback type that callers can set through setControlInterface; the position identifies the
     * row.
     */
    public interface ControlInterface {
        //子控件控制
        void deleteChecked(int position);
    }
}
