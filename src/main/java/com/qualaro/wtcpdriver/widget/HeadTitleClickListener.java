/*
 * Opens a column's value-filter dialog when a header cell is tapped: rapid repeat taps are
 * dropped, then the view's Integer tag, set when the headers are built, picks the header cell.
 */
package com.qualaro.wtcpdriver.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class HeadTitleClickListener implements View.OnClickListener {
    
    final UITable table;
    
    HeadTitleClickListener(UITable table) {
        this.table = table;
    }
    
    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) return;
        TableCell cell = table.mHeadTitle.getCell((Integer) v.getTag());
        table.showFilterDialog(cell);
    }
}
