/*
 * Flips the row's Selected flag on each click of the check view, then runs the animation and
 * notifies the cell listener. Each is skipped when null.
 */
package com.qualaro.wtcpdriver.widget.uitable;

import android.view.View;

import com.qualaro.wtcpdriver.model.TableRow;

class CellToggleListener implements View.OnClickListener {
    final TableListAdapter outer;
    final TableRow row;
    final int position;

    CellToggleListener(TableListAdapter adapter, TableRow row, int position) {
        this.outer = adapter;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The flag changes before the callbacks run, so they see the new state. The check icon
        // itself is only redrawn when the adapter next binds this row.
        row.Selected = !row.Selected; //取反

        if (outer.mOnClickAnimListener != null) {
            // The animation always gets the selected icon, whatever the new state is.
            outer.mOnClickAnimListener.onClickAnim(v, outer.mSelectICO);
        }
        if (outer.listener != null) {
            // Column -1 here differs from the 0 that CellTapListener sends.
            outer.listener.OnTableCellClick(position, -1, row, row.getCell(0)); //反选
        }
    }
}
