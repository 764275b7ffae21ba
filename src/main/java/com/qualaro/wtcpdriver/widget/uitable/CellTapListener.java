/*
 * Handles a tap on a row's click view. It first runs the adapter's click animation with the
 * selected icon, then reports the position, column 0, the row and its first cell to the adapter's
 * cell listener. Each step is skipped while its listener is null.
 */
package com.qualaro.wtcpdriver.widget.uitable;

import android.view.View;

import com.qualaro.wtcpdriver.model.TableRow;

class CellTapListener implements View.OnClickListener {

    final TableListAdapter outer;
    final int position;
    /**
     * These are captured when the view is bound, so every bind installs a fresh listener for that
     * row.
     */
    final TableRow row;

    CellTapListener(TableListAdapter adapter, int position, TableRow row) {
        this.outer = adapter;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (outer.mOnClickAnimListener != null) {
            outer.mOnClickAnimListener.onClickAnim(v, outer.mSelectICO);
        }
        if (outer.listener != null) {
            outer.listener.OnTableCellClick(position, 0, row, row
                    .getCell(0));
        }
    }
}
