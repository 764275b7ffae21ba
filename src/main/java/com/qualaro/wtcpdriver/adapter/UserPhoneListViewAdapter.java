/*
 * Shows ChildPhone entries as rows with a check image, the phone number, a user marker visible
 * only on the default entry, and one action view. Taps on the check image, redact and delete views
 * go through PhoneCheckClickListener, PhoneRedactClickListener and PhoneDeleteClickListener to the
 * onChliePhoneClick callback set by setChileCliclk, each carrying the row position. The first row
 * offers redact only and every other row offers delete only.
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
import com.qualaro.wtcpdriver.model.ChildPhone;

import java.util.List;

public class UserPhoneListViewAdapter extends BaseAdapter {

    private List<ChildPhone> data;
    private Context context;

    /**
     * Package-private so the click listener classes can read it at tap time; while it is null,
     * taps do nothing.
     */
    onChliePhoneClick chliePhoneClick;

    public UserPhoneListViewAdapter(List<ChildPhone> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row's layout params
            // without adding the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_phone_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.readCheckView = (ImageView) convertView.findViewById(R.id.chbRead);
            viewHolder.phoneNumView = (TextView) convertView.findViewById(R.id.tv_phonenum);
            viewHolder.userView = (TextView) convertView.findViewById(R.id.tv_user);
            viewHolder.redactView = (TextView) convertView.findViewById(R.id.tv_redact);
            viewHolder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
            viewHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With an empty list nothing is bound, though the listeners below are still attached.
        if (data.size() > 0) {
            ChildPhone childPhone = data.get(position);
            // An is_default of 1 shows the checked icon and the user marker; any other value shows
            // the unchecked icon and hides the marker with INVISIBLE, so the row keeps its space.
            if (childPhone.getIs_default() == 1) {
                viewHolder.phoneNumView.setText(childPhone.getMb());
                viewHolder.readCheckView.setBackgroundResource(R.drawable.icon_xz_o_y_20);
                viewHolder.userView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.readCheckView.setBackgroundResource(R.drawable.icon_xz_o_n_20);
                viewHolder.phoneNumView.setText(childPhone.getMb());
                viewHolder.userView.setVisibility(View.INVISIBLE);

            }
            // Row 0 shows redact and hides delete, other rows the reverse; the divider is hidden
            // in both cases.
            if (position == 0) {
                viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.redactView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.redactView.setVisibility(View.GONE);
            }
        }
        // Fresh listeners on every bind make a reused row report its current position rather than
        // the one it was first built for.
        viewHolder.readCheckView.setOnClickListener(new PhoneCheckClickListener(this, position));
        viewHolder.redactView.setOnClickListener(new PhoneRedactClickListener(this, position));

        viewHolder.deleteView.setOnClickListener(new PhoneDeleteClickListener(this, position));

        return convertView;
    }

    private class ViewHolder {
        ImageView readCheckView;
        TextView phoneNumView, redactView, deleteView, lineView, userView;
    }

    public void setChileCliclk(onChliePhoneClick mChileCliclk) {
        this.chliePhoneClick = mChileCliclk;
    }

    /**
     * Each method gets the adapter position of the tapped row, which is the index into the data
     * list.
     */
    public interface onChliePhoneClick {
        void onChliePhoneCheckBox(int position);

        void onChliePhoneRedact(int position);

        void onChliePhoneDelete(int position);
    }
}
