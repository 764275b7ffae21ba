/*
 * Shows a dropdown list of three fixed sort labels below an anchor and reports the chosen label
 * and direction to a callback. builder fills mData, finds the entry equal to the incoming sort and
 * marks it in Sort2Adapter. It then builds an inner CoutPopWindow in mPw with sortView, sets a
 * down arrow on sortView and shows the window under mView. Picking a row calls choose and closes
 * the window. Dismiss and Show touch only mPw, so they do nothing before builder runs.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.Sort2Adapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPopWindow extends CoutPopWindow {

    private ListView lv;
    private Sort2Adapter adapter;
    private List<String> mData = new ArrayList<>();

    /**
     * 当前选项
     */
    private int selectIndex = 0;
    private String sort;

    private View mView;
    private Context mContext;
    CoutPopWindow mPw;
    /**
     * Starts from the constructor argument. Row taps flip it or set it back to true.
     */
    private boolean isAscending;
    private TextView sortView;

    public interface ChooseSortInterface {
        void choose(String sort, boolean isAscending);
    }

    private ChooseSortInterface chooseSortInterface;

    /**
     * Sets no fields here. builder reads the context, anchor, label view and callback that only
     * the six-argument constructor stores.
     */
    public SelectPopWindow(Context context) {
        super(context);
    }

    public SelectPopWindow(Context mContext, View mView, TextView sortView, String sort, boolean isAscending, ChooseSortInterface chooseSortInterface) {
        super(mContext);
        this.mContext = mContext;
        this.mView = mView;
        this.sort = sort;
        this.isAscending = isAscending;
        this.sortView = sortView;
        this.chooseSortInterface = chooseSortInterface;
    }

    public void Dismiss() {
        if (mPw != null) {
            mPw.dismiss();
        }
    }

    public void Show() {
        if (mPw != null && mPw.isShowing()) {
            mPw.dismiss();
        }
    }

    /**
     * Exceptions are printed and swallowed, and the current mPw is returned, so a caller can get
     * null.
     */
    public CoutPopWindow builder() {
        try {

            View outerView = LayoutInflater.from(mContext).inflate(
                    R.layout.popwindow_select_sort, null);

            mData.add("综合排序");
            mData.add("时间排序");
            mData.add("距离排序");


            // With no label equal to sort, including a null sort, selectIndex stays 0. If sort
            // matches the second label, it becomes 1.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).equals(sort)) {
                    selectIndex = i;
                }
            }

            lv = outerView.findViewById(R.id.lv);
            adapter = new Sort2Adapter(mContext, mData);
            adapter.setSelectIndex(selectIndex);

            lv.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long time) {

                    // A tap on the already selected row toggles the direction, and a tap elsewhere
                    // moves the selection and restarts at ascending. Example: selectIndex 1 and
                    // ascending, tap 1 gives descending, tap 2 gives selectIndex 2 and ascending.
                    if (position == selectIndex) {

                        isAscending = !isAscending;

                    } else {
                        isAscending = true;
                        selectIndex = position;
                    }

                    // mData is read at selectIndex after the branch has updated it, so the label
                    // passed is the tapped one.
                    chooseSortInterface.choose(mData.get(selectIndex), isAscending);
                    mPw.dismiss();
                }
            });

            // Full width, height from the content, and focusable through the boolean argument.
            // sortView goes to the inner window too.
            mPw = new CoutPopWindow(mContext,
                    outerView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true,
                    sortView
            );

            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);

            // A click on the root view, outside any row that consumes it, dismisses the window.
            outerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });

            mPw.update();
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_down_12);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set before the
            // call or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sortView.setCompoundDrawables(null, null, drawable, null);

            mPw.showAsDropDown(mView);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return mPw;
    }

}
