/*
 * Shows a dropdown grid of cars under an anchor view and reports the tapped car to a callback. The
 * constructor only stores the context, anchor, list and callback. builder then inflates the
 * layout, binds carList through HomeCarAdapter, creates a separate inner PopupWindow held in mPw,
 * shows it below the anchor and returns it. A tap on a grid cell, the dismiss icon or the root
 * view closes that inner window, and a cell tap calls choose first.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.HomeCarAdapter;
import com.qualaro.wtcpdriver.model.CarInfo;

import java.util.List;

public class SelectCarWindow extends PopupWindow {

    private HomeCarAdapter adapter;
    private GridView gridview;

    /**
     * Starts at 0 and is read only in the click handler, right after it is set to the tapped
     * position.
     */
    private int selectIndex = 0;

    private View mView;
    private Context mContext;
    /**
     * The window that is actually shown. builder assigns it, and every listener dismisses through
     * it, so it stays null until builder runs.
     */
    PopupWindow mPw;
    private List<CarInfo> carList;
    private ChooseCarInterface chooseSortInterface;


    public interface ChooseCarInterface {
        void choose(CarInfo carInfo, int position);
    }

    public SelectCarWindow(Context mContext, View mView, List<CarInfo> carList, ChooseCarInterface chooseSortInterface) {
        this.mContext = mContext;
        this.mView = mView;
        this.carList = carList;
        this.chooseSortInterface = chooseSortInterface;
    }

    /**
     * If any step throws, the stack trace is printed and whatever mPw holds at that moment is
     * returned, which is null on a first call that fails before the window is created.
     */
    public PopupWindow builder() {
        try {

            View outerView = LayoutInflater.from(mContext).inflate(
                    R.layout.popwindow_select_car, null);

            View ivDismiss = outerView.findViewById(R.id.ivDismiss);
            // This and the other listeners refer to mPw before it is assigned further down. They
            // can only fire once the window is shown, and by then mPw is set.
            ivDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPw.dismiss();
                }
            });
            gridview = (GridView) outerView.findViewById(R.id.gridview);

            adapter = new HomeCarAdapter(mContext, carList);
            gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long time) {
                    // selectIndex follows the tapped position, so the car passed is the tapped one.
                    selectIndex = position;
                    chooseSortInterface.choose(carList.get(selectIndex), position);
                    mPw.dismiss();
                }
            });

            // The window spans the full width and takes its height from the content. The last
            // argument makes it focusable, so it takes key and touch input.
            mPw = new PopupWindow(outerView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);
            // Taps that land on the root view itself, not on a child that consumes the click,
            // close the window.
            outerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });

            // ARGB colour with alpha 0x50, a faint black tint behind the grid.
            ColorDrawable dw = new ColorDrawable(
                    0x50000000);
            mPw.setBackgroundDrawable(dw);
            mPw.update();
            mPw.showAsDropDown(mView);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return mPw;
    }

}
