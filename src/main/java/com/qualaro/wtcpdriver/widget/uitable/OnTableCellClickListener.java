package com.qualaro.wtcpdriver.widget.uitable;

import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;

/**
 * Table cell tap. column -1 means the row's check box was tapped.
 */
public interface OnTableCellClickListener {
    void OnTableCellClick(int position, int column, TableRow row, TableCell cell);
}
