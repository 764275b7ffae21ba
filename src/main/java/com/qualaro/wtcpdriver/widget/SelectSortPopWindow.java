/*
 * Shows a dropdown list of seven fixed sort labels under an anchor and reports the chosen sort key
 * and direction. The constructor stores the inputs. builder fills mData, marks the row equal to
 * the incoming sort and passes both that row and the direction to SortAdapter. It then creates an
 * inner PopupWindow in mPw and shows it below mView. A row tap sends the label without its first
 * character to choose and closes the window.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.SortAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSortPopWindow extends PopupWindow {

    private ListView lv;
    private SortAdapter adapter;
    private List<String> mData = new ArrayList<>();

    /**
     * 当前选项
     */
    private int selectIndex = 0;
    private String sort;

    private View mView;
    private Context mContext;
    /**
     * Set only in builder. The listeners dismiss through it, and builder returns it.
     */
    PopupWindow mPw;
    private boolean isAscending;

    public interface ChooseSortInterface {
        void choose(String sort, boolean isAscending);
    }

    private ChooseSortInterface chooseSortInterface;

    public SelectSortPopWindow(Context mContext, View mView, String sort, boolean isAscending, ChooseSortInterface chooseSortInterface) {
        this.mContext = mContext;
        this.mView = mView;
        this.sort = sort;
        this.isAscending = isAscending;
        this.chooseSortInterface = chooseSortInterface;
    }


    /**
     * On any exception the trace is printed and mPw is returned unchanged, which may be null.
     */
    public PopupWindow builder() {
        try {

            View outerView = LayoutInflater.from(mContext).inflate(
                    R.layout.popwindow_select_sort, null);

            mData.add("按日期");
            mData.add("按发站");
            mData.add("按到站");
            mData.add("按承运商");
            mData.add("按发货人");
            mData.add("按收货人");
            mData.add("按运输状态");


            // A sort that matches no label, or is null, leaves selectIndex at 0. If it equals the
            // fifth label, selectIndex becomes 4.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).equals(sort)) {
                    selectIndex = i;
                }
            }

            lv = outerView.findViewById(R.id.lv);
            adapter = new SortAdapter(mContext, mData);
            adapter.setSelectIndex(selectIndex);
            // Unlike the other sort popups, this adapter is also given the incoming direction.
            adapter.setAscending(isAscending);

            lv.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long time) {

                    // Re-tapping the selected row reverses the direction, and choosing another row
                    // selects it ascending. Example: selectIndex 0 and ascending, tap 0 gives
                    // descending, tap 6 gives selectIndex 6 and ascending.
                    if (position == selectIndex) {
                        isAscending = !isAscending;

                    } else {
                        isAscending = true;
                        selectIndex = position;
                    }

                    // drop the leading "按" prefix before passing the sort key
                    chooseSortInterface.choose(mData.get(selectIndex).substring(1), isAscending);
                    mPw.dismiss();
                }
            });

            // Full width, content height, focusable through the last argument.
            mPw = new PopupWindow(outerView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);

            // Touches on the root view itself, rather than on a list row, close the window.
            outerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });

            // ARGB colour with alpha 0x80, a half-opaque black behind the list.
            ColorDrawable dw = new ColorDrawable(
                    0x80000000);
            mPw.setBackgroundDrawable(dw);
            mPw.update();
            mPw.showAsDropDown(mView);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return mPw;
    }

}
