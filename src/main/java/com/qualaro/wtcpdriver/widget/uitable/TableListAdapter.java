/*
 * Binds TableRow items to list rows by copying values from each row's JSONObject Tag into child
 * views: the key at from[i] feeds the view with id to[i]. getView delegates to
 * createViewFromResource, which inflates each new view once and caches its child views in a map
 * stored as the view's tag. When checking is on, a check view shows the selected or unselected
 * icon and toggles selection through CellToggleListener. A click view reports taps through
 * CellTapListener. Both listeners read the callbacks and icon straight from this adapter.
 */
package com.qualaro.wtcpdriver.widget.uitable;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TableListAdapter extends TableListBaseAdapter {
    private int mCheckResid = 0;
    /**
     * Package-visible so both click listeners can hand it to the animation callback.
     */
    int mSelectICO = 0;
    private int mUnSelectICO = 0;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    /**
     * The lookup only finds this view if its id is also in to, or equals the check id, because the
     * cached map holds nothing else.
     */
    private int mClickResid = R.id.tvUnit;

    public TableListAdapter(Context context, ArrayList<TableRow> data, int res, int[] to, String[] from) {
        // Defaults: checking off, ivSelect as the check view, and the checked and normal mipmaps
        // as the two icons.
        this(context, data, res, to, from, false, R.id.ivSelect, R.mipmap.freeze_table_checked, R.mipmap.freeze_table_normal);
    }

    public TableListAdapter(Context context, ArrayList<TableRow> data, int res, int[] to, String[] from,
                            boolean isChecked) {
        this(context, data, res, to, from, isChecked, R.id.ivSelect, R.mipmap.freeze_table_checked,
                R.mipmap.freeze_table_normal);
    }

    public TableListAdapter(Context context, ArrayList<TableRow> data, int res, int[] to, String[] from,
                            boolean isChecked, int checkResid, int selectICO, int unSelectICO) {
        super(context, data, isChecked);

        mResource = res;
        // to and from are parallel arrays. from must be at least as long as to, or binding throws
        // an index error.
        mTo = to;
        mFrom = from;
        mCheckResid = checkResid;
        mSelectICO = selectICO;
        mUnSelectICO = unSelectICO;
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        HashMap<Integer, View> mMapViews;

        View v;
        final int len = mTo.length;
        if (convertView == null) {
            mMapViews = new HashMap<Integer, View>();
            // Inflating against the parent without attaching gives the row correct layout params.
            v = mInflater.inflate(resource, parent, false);

            for (int i = 0; i < len; i++) {
                View view = v.findViewById(mTo[i]);
                // Ids not found in the layout are stored as null and skipped during binding.
                mMapViews.put(mTo[i], view);
            }
            View view = v.findViewById(mCheckResid);
            mMapViews.put(mCheckResid, view);
            v.setTag(mMapViews);
        } else {
            v = convertView;
            // Recycled views reuse their cached map. This works because every view this adapter
            // hands out was inflated above.
            mMapViews = (HashMap<Integer, View>) convertView.getTag();
        }

        final TableRow row = mData.get(position);
        // A null row, or one whose Tag is not a JSONObject, is not bound at all. The view keeps
        // whatever a recycled view last showed.
        if (row != null && row.Tag != null && row.Tag instanceof JSONObject) {
            JSONObject index = (JSONObject) row.Tag;
            for (int i = 0; i < len; i++) {
                View v2 = mMapViews.get(mTo[i]);
                if (v2 != null) {
                    Object obj = index.get(mFrom[i]);
                    // Missing keys show as empty text.
                    String text = obj == null ? "" : obj.toString();
                    if (v2 instanceof TextView) {
                        if (mFrom[i].equals("state")) {
                            // Only the key named "state" is converted by DateUtils.Int2State
                            // before display.
                            text = DateUtils.Int2State(text);
                        }
                        setViewText((TextView) v2, text);
                    } else if (v2 instanceof ImageView) {
                        if (obj instanceof Integer) {
                            // An Integer 42 becomes "42", which setViewImage parses back to
                            // resource id 42.
                            setViewImage((ImageView) v2, String.valueOf(obj));
                        } else {
                            setViewImage((ImageView) v2, text);
                        }
                    } else {
                        // Any view type other than TextView or ImageView among the to ids stops
                        // binding with this exception.
                        throw new IllegalStateException(v2.getClass().getName()
                                + " is not a "
                                + " view that can be bounds by this TableListAdapter"); //类型不能转化！
                    }
                }
            }
            if (mMapViews.get(mCheckResid) != null) {
                View check = mMapViews.get(mCheckResid);
                // INVISIBLE keeps the check view's space, so columns stay aligned whether or not
                // checking is on.
                check.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                if (isChecked) {
                    if (check instanceof ImageView) {
                        ImageView icoCheck = (ImageView) check;
                        // The icon follows row.Selected on each bind, which is how a toggle
                        // becomes visible after a refresh.
                        icoCheck.setImageResource(row.Selected ? mSelectICO : mUnSelectICO);
                    }

                    check.setOnClickListener(new CellToggleListener(this, row, position));
                }
            }

            if (mMapViews.get(mClickResid) != null) {
                View mClick = mMapViews.get(mClickResid);
                mClick.setOnClickListener(new CellTapListener(this, position, row));
            }
        }
        return v;
    }

    public void setOnClickID(int id) {
        // Set this before rows are bound; already bound views keep their old click target.
        mClickResid = id;
    }

    /**
     * A numeric string is used as a drawable resource id. Any other text, including an empty
     * string, fails parsing and is loaded through Uri.parse and setImageURI.
     */
    public void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }
}
