/*
 * Renders AddressInfo entries as rows of item_home_address. Each row shows either a filled
 * address, with contact, urgent, receipt and collection-amount markers, or an add-new-address
 * placeholder, depending on whether the entry's address text is empty. Position also matters: the
 * last entry gets its own type label, background and divider handling. Taps on either delete view
 * are debounced through NoDoubleClickUtils and forwarded with the row index to the
 * ControlInterface given to setControlInterface.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.AddressInfo;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

public class HomeAddressAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddressInfo> dataList;

    public HomeAddressAdapter(Context mContext, List<AddressInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not stable identities, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        View myView = view;
        ViewHolder mViewHolder = null;
        // Only fresh rows run the lookups; recycled rows take their ViewHolder back from the tag.
        if (myView == null) {
            mViewHolder = new ViewHolder();
            myView = LayoutInflater.from(mContext).inflate(R.layout.item_home_address, null);
            mViewHolder.addressLayout = (LinearLayout) myView.findViewById(R.id.llAddress);
            mViewHolder.addNewAddressLayout = (LinearLayout) myView.findViewById(R.id.llAddNewAddress);
            mViewHolder.deleteView2 = (TextView) myView.findViewById(R.id.tvDelete2);
            mViewHolder.deleteView1 = (TextView) myView.findViewById(R.id.tvDelete1);
            mViewHolder.lineView = (TextView) myView.findViewById(R.id.tvLine);
            mViewHolder.cityView = (TextView) myView.findViewById(R.id.tvCity);
            mViewHolder.addressView = (TextView) myView.findViewById(R.id.tvAddress);
            mViewHolder.nameInfoView = (TextView) myView.findViewById(R.id.tvNameInfo);
            mViewHolder.typeView = (TextView) myView.findViewById(R.id.tvType);
            mViewHolder.accdaishouView = (TextView) myView.findViewById(R.id.tvAccdaishou);
            mViewHolder.daishouLayout = (LinearLayout) myView.findViewById(R.id.llDaishou);
            mViewHolder.backView = (TextView) myView.findViewById(R.id.tvBack);
            mViewHolder.urgentView = myView.findViewById(R.id.tvUrgent);

            myView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) myView.getTag();
        }

        // Entries are used without a null check, so every element of the list must be non-null.
        AddressInfo mAddressInfo = dataList.get(index);

        // Only the final entry gets the "收" label and its round background; every earlier entry
        // gets "到". With three entries, indexes 0 and 1 show "到" and index 2 shows "收". Both
        // branches set text and background so a recycled row never keeps the other style.
        if (index == dataList.size() - 1) {
            mViewHolder.typeView.setText("收");
            mViewHolder.typeView.setBackgroundResource(R.drawable.round_shou_bg);

        } else {
            mViewHolder.typeView.setText("到");
            mViewHolder.typeView.setBackgroundResource(R.drawable.round_dao_bg);
        }

        // Each flag sets visibility in both directions because a recycled row may still show
        // another entry's state; zero hides the marker and any other value shows it.
        if (mAddressInfo.getUrgent() == 0) {
            mViewHolder.urgentView.setVisibility(View.GONE);
        } else {
            mViewHolder.urgentView.setVisibility(View.VISIBLE);

        }
        if (mAddressInfo.getReceipt() == 0) {
            mViewHolder.backView.setVisibility(View.GONE);
        } else {
            mViewHolder.backView.setVisibility(View.VISIBLE);

        }
        if (mAddressInfo.getAccdaishou() == 0) {
            mViewHolder.daishouLayout.setVisibility(View.GONE);
        } else {
            // Appending an empty string makes setText receive a CharSequence; passing the int
            // alone would select the overload that treats it as a string resource id.
            mViewHolder.accdaishouView.setText(mAddressInfo.getAccdaishou() + "");
            mViewHolder.daishouLayout.setVisibility(View.VISIBLE);
        }
        // A non-empty address selects the filled layout; a null or empty address selects the
        // add-new-address layout instead.
        if (!TextUtils.isEmpty(mAddressInfo.getAddress())) {
            mViewHolder.addressView.setText(mAddressInfo.getAddress());
            mViewHolder.cityView.setText(mAddressInfo.getProvince() + " " + mAddressInfo.getCity() + " " + mAddressInfo.getArea() + " " + mAddressInfo.getStreet() + " " + mAddressInfo.getHouseNum());
            mViewHolder.nameInfoView.setText(mAddressInfo.getName() + " " + mAddressInfo.getPhone());
            mViewHolder.addNewAddressLayout.setVisibility(View.GONE);
            mViewHolder.addressLayout.setVisibility(View.VISIBLE);
            // In the filled layout the last row's divider is GONE and gives up its space; in the
            // placeholder branch below it is INVISIBLE and keeps its space.
            if (index == dataList.size() - 1) {
                mViewHolder.lineView.setVisibility(View.GONE);
            } else {
                mViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind so that it reports the index bound now, not
            // the one a recycled view was first built for.
            mViewHolder.deleteView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    // A tap that NoDoubleClickUtils reports as a repeat is dropped before reaching
                    // the callback.
                    if (NoDoubleClickUtils.isDoubleClick()) {

                        return;
                    }
                    if (controlInterface != null) {
                        // Both delete views send the same command string with the row index, so
                        // the receiver cannot tell which layout was tapped.
                        controlInterface.control("删除", index);
                    }
                }
            });
        } else {
            mViewHolder.addNewAddressLayout.setVisibility(View.VISIBLE);
            mViewHolder.addressLayout.setVisibility(View.GONE);
            if (index == dataList.size() - 1) {
                mViewHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            // The same debounced delete is attached to the placeholder's own delete view.
            mViewHolder.deleteView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {

                        return;
                    }
                    if (controlInterface != null) {
                        controlInterface.control("删除", index);
                    }
                }
            });
        }
        return myView;
    }

    public class ViewHolder {
        LinearLayout addNewAddressLayout, addressLayout;
        TextView lineView, deleteView1, deleteView2, addressView, cityView, nameInfoView, typeView, backView, accdaishouView;
        LinearLayout daishouLayout;
        TextView urgentView;
    }

    public interface ControlInterface {
        void control(String control, int index);
    }

    /**
     * Stays null until setControlInterface is called; while it is null, delete taps do nothing.
     */
    ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }
}
