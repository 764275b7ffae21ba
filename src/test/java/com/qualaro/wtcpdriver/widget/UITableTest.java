/*
 * Drives a UITable inside a Robolectric activity and checks what it exports. The test binds a
 * header, two freight rows and the totals row from TableUtilsNew.GetBottomTotlal, then taps the
 * export control. It reads the resulting .xls back with jxl. ConstValues.InitParams runs before
 * the export, and the test then looks for the file under ConstValues.RootPath.
 */
package com.qualaro.wtcpdriver.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableRow;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.TableUtilsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

/** Export of a table to an Excel file. */
@RunWith(RobolectricTestRunner.class)
public class UITableTest {

    /**
     * Header and data rows both come from this helper, so every row has the same three cell keys
     * in the same order.
     */
    private static TableRow row(String no, String product, String freight) {
        TableRow r = new TableRow();
        r.AddColum(new TableCell(no, "orderno"));
        r.AddColum(new TableCell(product, "product"));
        r.AddColum(new TableCell(freight, "acctrans"));
        return r;
    }

    @Test
    public void exportWritesTheRowsAndTotalsToAnExcelFile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConstValues.InitParams(host);
        TableRow head = row("单号", "货物", "运费");
        // Only the header's freight column is flagged numeric. The assertions expect that column
        // to become NUMBER cells and to be summed in the totals row.
        head.getCell(2).IsNumber = true;
        ArrayList<TableRow> rows = new ArrayList<>();
        rows.add(row("WT001", "家具", "120.5"));
        // A blank freight value still yields a NUMBER cell at column 2, row 2. The expected total
        // stays 120.5, so the blank adds nothing to the sum.
        rows.add(row("WT002", "建材", ""));
        UITable table = new UITable(host);
        host.setContentView(table);
        table.setExcelName("运单");
        table.BindData(rows, head, TableUtilsNew.GetBottomTotlal(rows, head));
        table.ShowData();
        AppDriver.tapped(table.findViewById(R.id.llExport));

        assertTrue(AppDriver.dialog().contains("生成Excel成功,是否要分享?"));
        // The name is matched by suffix, so a prefix may come before the Excel name set above, but
        // exactly one such file must exist.
        File[] files = new File(ConstValues.RootPath).listFiles((d, n) -> n.endsWith("运单.xls"));
        assertEquals(1, files.length);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet("运单");
        // Header, the two data rows, then the totals row.
        assertEquals(4, sheet.getRows());
        assertEquals("单号 货物 运费", sheet.getCell(0, 0).getContents() + " " + sheet.getCell(1, 0).getContents() + " " + sheet.getCell(2, 0).getContents());
        assertEquals("WT002 建材", sheet.getCell(0, 2).getContents() + " " + sheet.getCell(1, 2).getContents());
        assertEquals(CellType.NUMBER, sheet.getCell(2, 2).getType());
        assertEquals("120.5", sheet.getCell(2, 3).getContents());
        // The totals row leaves the order-number column empty.
        assertTrue(sheet.getCell(0, 3).getContents().isEmpty());
    }
}
