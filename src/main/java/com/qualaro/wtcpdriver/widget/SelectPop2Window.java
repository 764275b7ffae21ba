/*
 * Shows a dropdown list of four fixed labels below an anchor and reports the chosen label together
 * with a sort direction. builder fills mData and marks the entry equal to the incoming sort as
 * selected in Sort3Adapter. It then creates an inner CoutPopWindow in mPw, passes it sortView,
 * puts the down arrow on sortView and shows the window below mView. A row tap calls choose and
 * dismisses the window. Dismiss and Show act only on mPw, so neither does anything until builder
 * has run.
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
import com.qualaro.wtcpdriver.adapter.Sort3Adapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPop2Window extends CoutPopWindow {

    private ListView lv;
    private Sort3Adapter adapter;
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
     * Seeded from the constructor, then flipped or reset to true by row taps.
     */
    private boolean isAscending;
    private TextView sortView;

    public interface ChooseSortInterface {
        void choose(String sort, boolean isAscending);
    }

    private ChooseSortInterface chooseSortInterface;

    /**
     * Stores none of this class's fields. Only the six-argument constructor supplies the context,
     * anchor, label view and callback that builder reads.
     */
    public SelectPop2Window(Context context) {
        super(context);
    }

    public SelectPop2Window(Context mContext, View mView, TextView sortView, String sort, boolean isAscending, ChooseSortInterface chooseSortInterface) {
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
     * Any exception is caught and printed, and mPw is returned as it stands, so the result can be
     * null.
     */
    public CoutPopWindow builder() {
        try {

            View outerView = LayoutInflater.from(mContext).inflate(
                    R.layout.popwindow_select_sort, null);

            mData.add("全部");
            mData.add("运费");
            mData.add("充值");
            mData.add("提现");

            // Finds the position of the incoming sort label. With no match or a null sort it stays
            // 0. If sort equals the third label, it becomes 2.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).equals(sort)) {
                    selectIndex = i;
                }
            }

            lv = outerView.findViewById(R.id.lv);
            adapter = new Sort3Adapter(mContext, mData);
            adapter.setSelectIndex(selectIndex);

            lv.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long time) {

                    // Tapping the selected row flips the direction, and tapping another row
                    // selects it with ascending order. Example: with selectIndex 0 and ascending,
                    // tapping row 0 gives descending, then tapping row 3 gives selectIndex 3 and
                    // ascending.
                    if (position == selectIndex) {

                        isAscending = !isAscending;

                    } else {
                        isAscending = true;
                        selectIndex = position;
                    }

                    // The label is read after the branch, so it is always the row just tapped.
                    chooseSortInterface.choose(mData.get(selectIndex), isAscending);
                    mPw.dismiss();
                }
            });

            // The last boolean makes the inner window focusable. sortView is handed to it as well.
            mPw = new CoutPopWindow(mContext,
                    outerView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true,
                    sortView
            );

            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);

            // Taps on the root view itself, rather than on the list rows, close the window.
            outerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });

            mPw.update();
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_down_12);
            // setCompoundDrawables draws using the bounds already on the drawable, so they are set
            // first, to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sortView.setCompoundDrawables(null, null, drawable, null);

            mPw.showAsDropDown(mView);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return mPw;
    }

}
