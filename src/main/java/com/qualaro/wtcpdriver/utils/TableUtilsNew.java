/*
 * Turns server JSON into display rows under a header row, keeps per-column totals, and exports
 * rows plus a totals row to an .xls sheet. The header is built first, either straight from JSON or
 * through a local TableColAPP cache whose order and hidden flags come from FreezeSortSelect.
 * Conver2TableRow then relies on that header for field names, number columns and count columns,
 * and it accumulates totals in hashMap. mData, HeadTitle and hashMap are instance state shared by
 * these steps, so CreateTitle, CreateTitle2 or getHeadTitle must run before Conver2TableRow.
 * ExportExcel and GetBottomTotlal are static and work on whatever rows and header are passed in.
 */
package com.qualaro.wtcpdriver.utils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.model.TableCell;
import com.qualaro.wtcpdriver.model.TableColTitle;
import com.qualaro.wtcpdriver.model.TableRow;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class TableUtilsNew {

    /** 数量保留2位有效数字 */
    public static DecimalFormat dfm= new DecimalFormat("#.##");

    /**
     * Replaced with a new list on each conversion, so a reference held to the old list keeps the
     * earlier rows.
     */
    public ArrayList<TableRow> mData = new ArrayList<>();
    /** 表头 */
    public  TableRow HeadTitle = new TableRow();
    /** 保存当前显示数据的底部合计值 */
    public HashMap<Integer, Double> hashMap = new HashMap<>();
    public SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    /**
     * Used to normalise date columns; the pattern has minutes but no seconds, so any seconds in a
     * parsed value are dropped from the output.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());

    /** 标签背景颜色 */
    public int BGColor = Color.BLACK;
    //标签字体颜色
    public int TextColor = Color.WHITE;

    public TableUtilsNew() {
    }

    /***
     * 生成Excel
     */
    public static String ExportExcel(ArrayList<TableRow> mData,TableRow HeadTitle,HashMap<Integer,Double> hashTalMap,
                                     String Suffix_Date, String SheetName) {
        // Returns "" when there is nothing to write; the same empty string signals any failure
        // below.
        if (mData == null || HeadTitle == null)
            return "";
        WritableWorkbook book2 = null;
        try {
            // Suffix_Date is a SimpleDateFormat pattern, so the file name is the current time in
            // that pattern, placed under ConstValues.RootPath with an .xls extension.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Suffix_Date);
            String filename = simpleDateFormat.format(new Date());

            File f = new File(String.format("%s/%s.xls", ConstValues.RootPath, filename));
            // An existing file with the same name is deleted and recreated, so two exports that
            // format to the same name overwrite each other.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();

            book2 = Workbook.createWorkbook(f);
            WritableSheet sheet2 = book2.createSheet(SheetName, 0);

            WritableFont font_bak = new WritableFont(WritableFont.ARIAL, 11,
                    WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
                    Colour.WHITE);

            WritableFont font_front = new WritableFont(WritableFont.ARIAL, 11,
                    WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
                    Colour.BLACK);

            WritableFont TotalFont_front = new WritableFont(WritableFont.ARIAL, 11,
                    WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
                    Colour.DARK_RED);

            boolean IsNumber = false;

            // Header cells use white text on light blue.
            WritableCellFormat headFormat = new WritableCellFormat(font_bak); // 表头样式
            headFormat.setBackground(Colour.LIGHT_BLUE);
            headFormat.setAlignment(Alignment.CENTRE);

            // background1 is the unshaded data style and background2 below the grey one; rows
            // alternate between them.
            WritableCellFormat background1 = new WritableCellFormat(font_front); // 表行数据背景
            background1.setAlignment(Alignment.CENTRE);

            WritableCellFormat background2 = new WritableCellFormat(font_front); // 表行数据背景
            background2.setBackground(Colour.GREY_25_PERCENT);
            background2.setAlignment(Alignment.CENTRE);

            // Numeric cells show at most two decimals through this format while the cell keeps the
            // full value.
            NumberFormat numberFormat = new NumberFormat("#.##");

            WritableCellFormat NobackgroundNum = new WritableCellFormat(font_front, numberFormat);
            NobackgroundNum.setAlignment(Alignment.CENTRE);

            WritableCellFormat backgroundNum = new WritableCellFormat(font_front, numberFormat);
            backgroundNum.setBackground(Colour.GREY_25_PERCENT);
            backgroundNum.setAlignment(Alignment.CENTRE);

            // Totals row uses dark red text on light orange.
            WritableCellFormat TotalFormat = new WritableCellFormat(TotalFont_front); // 合计行样式
            TotalFormat.setBackground(Colour.LIGHT_ORANGE);
            TotalFormat.setAlignment(Alignment.CENTRE);

            TableCell cell;
            /* 第一步：生成表头 */
            for (int i = 0; i < HeadTitle.Count(); i++) {
                // Header captions go in sheet row 0, one sheet column per header cell.
                cell = HeadTitle.getCell(i);
                Label labelH = new Label(i, 0, cell.Value, headFormat);
                sheet2.addCell(labelH);
            }

            /* 第二步 生成数据 */
            TableRow dRow;
            // Data row i lands on sheet row i + 1, below the header.
            for (int i = 0; i < mData.size(); i++) {
                // _Index is one-based, so the first data row (1) is unshaded, the second (2) grey,
                // and so on.
                int _Index = i + 1;
                dRow = mData.get(i);
                for (int j = 0; j < dRow.Count(); j++) {
                    String value = dRow.getCell(j).Value;
                    IsNumber = false;
                    // The column type comes from the header cell at the same index, so no row may
                    // have more cells than the header.
                    cell = HeadTitle.getCell(j);

                    // Number and count columns are written as numeric cells, with an empty value
                    // written as 0.
                    if (cell.IsNumber || cell.AllowSummary.equals("3")) {
                        try {
                            double _val=TextUtils.isEmpty(value)?0:Double.parseDouble(value);
                            jxl.write.Number Num = _Index % 2 == 0 ? new jxl.write.Number(j, i + 1, _val, backgroundNum) :
                                    new jxl.write.Number(j, i + 1, _val, NobackgroundNum);
                            sheet2.addCell(Num);
                            IsNumber = true;
                        } catch (NumberFormatException e) {
                        }
                    }
                    // A value that failed to parse falls through to here and is written as text.
                    if (!IsNumber)
                        sheet2.addCell(_Index % 2 == 0 ? new Label(j, i + 1, value, background2) : new Label(j, i + 1, value, background1));
                }
            }

            /* 第三步 合计值 */
            for (int i = 0; i < HeadTitle.Count(); i++) {
                cell = HeadTitle.getCell(i);
                // Columns with no entry in the map get an empty cell; a total of 7.0 shows as "7".
                String value = hashTalMap.get(i)!=null?dfm.format(hashTalMap.get(i)):"";

                // Totals go on the row after the last data row, e.g. sheet row 4 for three data
                // rows.
                Label labelC = new Label(i, mData.size() + 1, value, TotalFormat);

                // Width is divided by 20 to get character units: a width of 200 gives 11, or 15
                // when the column's field name contains "date".
                if (!cell.DBField.contains("date"))
                    sheet2.setColumnView(i, cell.Width / 20 + 1);
                else //日期列加宽
                    sheet2.setColumnView(i, cell.Width / 20 + 5);
                sheet2.addCell(labelC);
            }

            // The sheet reaches the file through write, which must come before close.
            book2.write();
            book2.close();

            return f.getAbsolutePath();

        } catch (Exception e) {
            Log.e("生成Excel", e.getMessage());
            // On failure the partly written workbook is closed, ignoring any error from close, and
            // "" is returned.
            if (book2 != null) {
                try {
                    book2.close();
                } catch (Exception ignored) {
                }
            }
            return "";
        }

    }

    /***
     * 获取底部统计数量信息
     */
    public static HashMap<Integer,Double> GetBottomTotlal(ArrayList<TableRow> mData, TableRow HeadTitle) {
        // Columns to sum are those flagged IsNumber or AllowSummary "0", each starting at 0.0.
        ArrayList<Integer> IntNumMap=new ArrayList<>();
        HashMap<Integer,Double> bottomTotalCount=new HashMap<>();
        for (int j = 0; j < HeadTitle.Count(); j++) {
            TableCell cell = HeadTitle.getCell(j); // 拿到要合计数据的列 根据标签来获取列
            if (cell.IsNumber || cell.AllowSummary.equals("0")){
                IntNumMap.add(j);
                bottomTotalCount.put(j,0.0);
            }
        }
        //遍历每一行数据，指定列开始计数
        for (int i = 0; i < mData.size(); i++) {
            TableRow t_row = mData.get(i);
            for(int j=0;j<IntNumMap.size();j++){
                int colsIndex=IntNumMap.get(j);
                // Cells are read by header index, so each row needs at least as many cells as the
                // header.
                TableCell cell = t_row.getCell(colsIndex); // 拿到要合计数据的列 根据标签来获取列
                try {
                    // Empty counts as 0, while a non-numeric value throws and is skipped; e.g.
                    // "1.5", "" and "x" total 1.5.
                    double cellValue=TextUtils.isEmpty(cell.Value)?0:Double.parseDouble(cell.Value);
                    bottomTotalCount.put(colsIndex,bottomTotalCount.get(colsIndex)+cellValue);
                }
                catch (NumberFormatException e){
                }
            }
        }


        for (int j = 0; j < HeadTitle.Count(); j++) {
            TableCell cell = HeadTitle.getCell(j); // 计数列的合计为行数
            // Count columns get the number of rows, replacing any sum from the loop above when a
            // column is both numeric and "3".
            if (cell.AllowSummary.equals("3")){
                bottomTotalCount.put(j,(double)mData.size());
            }
        }
        return bottomTotalCount;
    }

    /**
     * A parse failure is rethrown as a JSONException whose message is the raw input text.
     */
    public boolean Conver2TableRow(String json, OnJOSNToCellListener onJOSNToCellListener) {
        JSONArray jsonArray;
        try {
            jsonArray = JSON.parseArray(json);
        } catch (JSONException exception) {
            throw new JSONException(json);
        }
        // This overload passes no row listener.
        return Conver2TableRow(jsonArray,onJOSNToCellListener,null);
    }

    public boolean Conver2TableRow(String json, OnJOSNToCellListener onJOSNToCellListener,
                                   OnJOSNToRowListener onJOSNToRowListener) {
        JSONArray jsonArray;
        try {
            jsonArray = JSON.parseArray(json);
        } catch (JSONException exception) {
            throw new JSONException(json);
        }
        return Conver2TableRow(jsonArray,onJOSNToCellListener, onJOSNToRowListener);
    }

    public boolean Conver2TableRow(JSONArray jsonArray,OnJOSNToCellListener onJOSNToCellListener,
                                   OnJOSNToRowListener onJOSNToRowListener) {
        // Previous rows and totals are discarded before the empty check, so a null or empty array
        // leaves mData empty and totals at zero while returning false.
        mData = new ArrayList<TableRow>();
        hashMap.clear();
        // Totals are seeded at zero for sum columns and count columns.
        for (int i = 0; i < HeadTitle.Count(); i++) {
            TableCell cell = HeadTitle.getCell(i);
            if (cell.IsNumber || cell.AllowSummary.equals("0") || cell.AllowSummary.equals("3"))
                hashMap.put(i, 0.0);
        }

        if (jsonArray == null || jsonArray.size() == 0) {
            return false;
        }

        // Only the first object's keys are checked; a header cell whose field is missing there has
        // DBField cleared in HeadTitle itself, which lasts into later conversions and the
        // date-width check in ExportExcel.
        JSONObject jsonObject=jsonArray.getJSONObject(0);
        for (int m = 0; m < HeadTitle.Count(); m++) { // 处理遍历表头信息
            TableCell cell = HeadTitle.getCell(m);
            if(!jsonObject.containsKey(cell.DBField)) {
                cell.DBField = "";
            }
        }
        for (int i = 0; i < jsonArray.size(); i++) { // 遍历数据
            TableRow row = new TableRow();
            JSONObject obj = jsonArray.getJSONObject(i);
            // Tag keeps the source object and RowIndex its zero-based position, for listeners and
            // callers.
            row.Tag = obj;
            row.RowIndex = i;
            for (int m = 0; m < HeadTitle.Count(); m++) { // 处理遍历表头信息
                TableCell cell = HeadTitle.getCell(m);
                TableCell cellExt = new TableCell("");
                /* 当列名为空时，默认值也为空 */
                if (!TextUtils.isEmpty(cell.DBField)) {
                    cellExt.Value = obj.getString(cell.DBField);
                    cellExt.Value = cellExt.Value == null ? "" : cellExt.Value;
                }
                /* 获取序号 */
                if(cell.Value.equals("序号")){
                    cellExt.Value="" + (i + 1);
                }

                /* 处理日期格式问题 */
                if (cell.DBField.contains("date") && !TextUtils.isEmpty(cellExt.Value)) {
                    try {
                        cellExt.Value = sdf.format(sdf.parse(cellExt.Value.replace('/','-')));
                    } catch (ParseException e) {
                    }
                }
                /* 处理运单状态变更匹配 */
                if (cell.DBField.equals("state")) {
                    // State codes are turned into display text by DateUtils.Int2State.
                    cellExt.Value = DateUtils.Int2State(cellExt.Value);
                }
                /* 处理数量类型数据，保留2位有效数字 */
                if (cell.IsNumber || cell.AllowSummary.equals("0")){
                    try {
                        double CellValue=TextUtils.isEmpty(cellExt.Value)?0:Double.parseDouble(cellExt.Value);
                        hashMap.put(m, hashMap.get(m) + CellValue); // 对于每一列的合计部分，推荐使用hashmap保存每一列的合计结果
                        cellExt.Value = CellValue == 0 ? "" : dfm.format(CellValue);
                    } catch (NumberFormatException e) {
                    }
                } else if(cell.AllowSummary.equals("3")) {
                    hashMap.put(m, hashMap.get(m) + 1); // 对于每一列的合计部分，推荐使用hashmap保存每一列的合计结果
                }


                /* 将数据均已String保存 */
                if(onJOSNToCellListener!=null)
                    onJOSNToCellListener.CoverToCellValue(row, cell, cellExt); // 回调处理单元格数据
                // Cells are added in header order, after the cell listener may have changed the
                // converted value, so column m of every row matches header cell m.
                row.AddColum(cellExt);
            }

            // The row listener runs once all cells are in place and before the row joins mData,
            // receiving the zero-based row index.
            if(onJOSNToRowListener!=null)
            onJOSNToRowListener.CoverToCellValue(row,HeadTitle,i); // 回调处理整行数据
            mData.add(row);
        }
        // true means at least one row was converted.
        return true;
    }

    /**
     * Called once per cell with the row being built, its header cell and the converted cell.
     */
    public interface OnJOSNToCellListener {
        void CoverToCellValue(TableRow rowData, TableCell nowCell, TableCell cellExt);
    }

    /**
     * Called once per row; the int is the row's index in the JSON array.
     */
    public interface OnJOSNToRowListener {
        void CoverToCellValue(TableRow rowData,TableRow headRow,int CellIndex);
    }


    /***
     * 创建标题 由服务端生成
     * @param json JSON数据
     */
    public void CreateTitle(String json,String proName) {
        // The header is rebuilt from scratch on each call.
        HeadTitle.Colums.clear();
        boolean isEmptyTitle = false;
        boolean isUseMethod1 = false;
        JSONArray array;
        try {
            array = JSON.parseArray(json);
            // An empty header throws inside the try so the catch below can turn it into the
            // message naming the customer ID and procedure.
            if (array == null || array.size() == 0) { //当表头为空时
                isEmptyTitle = true;
                throw new JSONException(String.format("过程(%s)暂无表头数据", proName));
            } else {
                SqliteDBAcces DBAccess = ConstValues.getInstance().DBAccess;
                // With a procedure name the header goes through the local TableColAPP cache;
                // without one it is built straight from the JSON.
                if (!TextUtils.isEmpty(proName)) {
                    ArrayList<TableColTitle> titleList = getColTitle(proName);
                    boolean isUpdate = true;
                    // The cache is reused only when it has the same column count and its first
                    // column's LastUpdate matches the server's first entry, treating slashes and
                    // dashes alike.
                    if (titleList != null && titleList.size() != 0 && titleList.size() == array.size()) {
                        TableColTitle title = titleList.get(0);
                        JSONObject jsonObject = array.getJSONObject(0);
                        if (title.getLastUpdate().replace('/','-').equals(
                                jsonObject.getString("LastUpdate").replace('/','-')))
                            isUpdate = false;
                    }

                    if (isUpdate) { //当表头需要更新时
                        titleList.clear();
                        // Cached columns for this procedure are removed before the new ones are
                        // inserted, so the cache holds one set per procedure.
                        DBAccess.Execute(String.format("DELETE FROM TableColAPP WHERE FromProc=%s", DatabaseUtils.sqlEscapeString(proName)));
                        // The inserts and order updates below commit together; endTransaction in
                        // finally rolls them back if setTransactionSuccessful was not reached.
                        DBAccess.getDatabase().beginTransaction();
                        try {
                        /* 从服务器获取表头数据，创建本地表头 */
                        for (int i = 0; i < array.size(); i++) {
                            TableColTitle title = new TableColTitle();
                            JSONObject jsonObject = array.getJSONObject(i);

                            title.setAllowSummary(jsonObject.getString("AllowSummary"));
                            title.setColName(jsonObject.getString("ColName"));
                            title.setColCaption(jsonObject.getString("ColCaption"));
                            title.setColColor(jsonObject.getString("ColColor"));
                            title.setLastUpdate(jsonObject.getString("LastUpdate"));
                            // Columns start in server order, with OrderID 0, 1, 2 and so on.
                            title.setOrderID(i);
                            title.setFromProc(proName);
                            title.Create(DBAccess);
                            titleList.add(title);
                        }

                        Cursor cursor = DBAccess.Query(
                                String.format("Select field FROM FreezeSortSelect WHERE proName = %s", DatabaseUtils.sqlEscapeString(proName)));
                        // When no fields are chosen, every column keeps its server order and stays
                        // visible.
                        if (cursor != null && cursor.getCount() > 0) {
                            ArrayList<TableColTitle> OrderList = new ArrayList<TableColTitle>();
                            // Each chosen field, in cursor order, moves its column to OrderList
                            // with OrderID equal to its position there.
                            while (cursor.moveToNext()) {
                                for (TableColTitle mcol : titleList) {
                                    if (mcol.getColName().equals(cursor.getString(0))) {
                                        mcol.setOrderID(OrderList.size());
                                        OrderList.add(mcol);
                                        // The removal during the for-each is followed at once by
                                        // break, so iteration never continues over the changed
                                        // list.
                                        titleList.remove(mcol);
                                        mcol.Update(DBAccess);
                                        break;
                                    }
                                }
                            }

                            // Columns not chosen follow the chosen ones and get ShowType 1, which
                            // hides them below; e.g. with 5 columns and 2 chosen, the other three
                            // get OrderID 2, 3 and 4.
                            for (int i = 0; i < titleList.size(); i++) {
                                TableColTitle title = titleList.get(i);
                                title.setOrderID(OrderList.size() + i);
                                title.setShowType(1);
                                title.Update(DBAccess);
                            }
                            // Chosen columns go back in front, so titleList ends in the new
                            // OrderID order.
                            titleList.addAll(0, OrderList);
                        }
                        if (cursor != null)
                            cursor.close();
                        DBAccess.getDatabase().setTransactionSuccessful();
                        } finally {
                            DBAccess.getDatabase().endTransaction();
                        }
                    }

                    /* 将表头数据与本地同步 */
                    for (int i = 0; i < titleList.size(); i++) {
                        TableColTitle title = titleList.get(i);
                        if (title.getShowType() != 1) {
                            String DbField = title.getColName();
                            HeadTitle.AddColum(getColumnCell(title.getColCaption(), title.getColName(), title.getOrderID(), title.getAllowSummary()));
                        }
                    }
                } else //当不同步本地表头数据时
                    isUseMethod1 = true;
            }

            /* 当不更新本地SQL时采用此方式 */
            if (isUseMethod1) {
                // This path uses each JSON entry's own OrderID, which getIntValue reads as 0 when
                // absent.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    HeadTitle.AddColum(getColumnCell(
                            jsonObject.getString("ColCaption"), jsonObject.getString("ColName"),
                            jsonObject.getIntValue("OrderID"), jsonObject.getString("AllowSummary")));
                }
            }
        } catch (JSONException exception) {
            // An empty header becomes the customer message; any other JSON error is rethrown with
            // the raw input as its message.
            if (isEmptyTitle) {
                throw new JSONException(String.format("企业ID：%s 过程(%s)暂未配置表头数据，请联系服务顾问", ConstValues.getInstance().CustomID, proName));
            } else
                throw new JSONException(json);
        }
    }

    /***
     * 创建标题 由服务端生成
     * @param json JSON数据
     */
    public void CreateTitle2(String json,String proName) {
        // Works like CreateTitle without the local cache, giving the same customer message for an
        // empty header array.
        HeadTitle.Colums.clear();
        boolean isUseMethod1 = false;
        JSONArray array;
        try {
            array = JSON.parseArray(json);
            if (array == null || array.size() == 0) { //当表头为空时
                isUseMethod1 = true;
                throw new JSONException(String.format("过程(%s)暂无表头数据", proName));
            }

            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                HeadTitle.AddColum(getColumnCell(
                        jsonObject.getString("ColCaption"), jsonObject.getString("ColName"),
                        jsonObject.getIntValue("OrderID"), jsonObject.getString("AllowSummary")));
            }
        } catch (JSONException exception) {
            if (isUseMethod1) {
                throw new JSONException(String.format("企业ID：%s 过程(%s)暂未配置表头数据，请联系服务顾问", ConstValues.getInstance().CustomID, proName));
            } else
                throw new JSONException(json);
        }
    }

    /***
     * 获取列数数据
     * @param procName 过程名
     */
    public ArrayList<TableColTitle> getColTitle(String procName) {
        // String.valueOf turns a null name into the text "null" and sqlEscapeString quotes it for
        // the query; rows come back ordered by OrderID.
        return ConstValues.getInstance().DBAccess.Query(String.format("SELECT * FROM TableColAPP WHERE FromProc=%s  order by OrderID ", DatabaseUtils.sqlEscapeString(String.valueOf(procName))), TableColTitle.class);
    }

    public TableCell getColumnCell(String ColCaption, String DbField) {
        // The two-argument form builds a non-numeric cell.
        return getColumnCell(ColCaption, DbField, false);
    }



    /***
     * 动态创建表头，根据SQL获取的表头
     * @param ColCaption 表头
     * @param DbField 对应数据库字段
     * @param OrderID 列顺序
     * @param AllowSummary 类型标记（0为数字合计，3为计数）
     */
    public TableCell getColumnCell(String ColCaption, String DbField, int OrderID, String AllowSummary) {
        // Takes the TextColor and BGColor current at the time of the call.
        return new TableCell(ColCaption, DbField, AllowSummary,OrderID,TextColor,BGColor);
    }

    public TableCell getColumnCell(String ColCaption, String DbField, boolean IsNumber) {
        return new TableCell(ColCaption, DbField, IsNumber, TextColor, BGColor);
    }

    /***
     * 获取表头
     */
    public TableRow getHeadTitle(String proName){
        // Rebuilds the header from the local cache alone, skipping hidden columns, and returns the
        // shared HeadTitle instance rather than a copy.
        HeadTitle.Colums.clear();
        ArrayList<TableColTitle> titleList = getColTitle(proName);
        for (int i = 0; i < titleList.size(); i++) {
            TableColTitle title = titleList.get(i);
            if (title.getShowType() != 1) {
                HeadTitle.AddColum(getColumnCell(title.getColCaption(), title.getColName(), title.getOrderID(), title.getAllowSummary()));
            }
        }
        return HeadTitle;
    }
}
