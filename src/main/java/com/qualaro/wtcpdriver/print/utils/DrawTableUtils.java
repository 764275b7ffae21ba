/*
 * Renders a three-part print template (header, a repeated table row and footer) in one of two
 * ways. RestView draws each part into bitmaps and hands them to a DrwaTableListener.
 * OnDrawCallBack and OnDrawCallBack1 send each view as a drawing command to a DrawTableListener
 * instead. Rows come from the JSONArray set by setValueObj and are grouped into pages that fit
 * MaxHeigh; during the row loop each row becomes the current data source, and AutoY shifts every
 * template view down by one row height. The header and footer read the object set by setValueJSON,
 * which is saved before the rows and put back afterwards. The template views are reused for every
 * row because each view's coordinates and picture content are restored after it is drawn.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.print.enums.Picture_TYPE;
import com.qualaro.wtcpdriver.print.model.BaseView;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.model.PictureView;
import com.qualaro.wtcpdriver.print.model.ViewManger;

/**
 * desc    : 绘制表格，支持分页打印
 */
public class DrawTableUtils extends DrawBaseUtils {


    /**
     * Receives finished bitmaps from RestView; each of its calls is skipped while it is null.
     */
    private DrwaTableListener mCallback;
    /**
     * Receives per-view drawing and paper commands from the OnDrawCallBack methods, which return
     * at once while it is null.
     */
    private DrawTableListener mCallTableback;
    /**
     * The table template describes a single row, and its Height is the row pitch used both for
     * AutoY and for page sizing; a null footer template skips the footer section.
     */
    private ViewManger mangerHeader = null;
    private ViewManger mangerTable = null;
    private ViewManger mangerFooter = null;
    /**
     * Detail rows; each row object gets a Label_Index entry written into it when it is drawn.
     */
    private JSONArray mValue = null;
    /**
     * Current data source read by getFieldValue and getRawValue; the row loops replace it with
     * each row in turn.
     */
    private JSONObject mMainValue = null;
    /**
     * Height budget for one table page: a row template of Height 100 gives 1200 / 100 = 12 rows
     * per page, while a Height of 1200 or more gives one row per page.
     */
    private int MaxHeigh =1200;

    private int AutoY = 0;                //绘制表格时，控件需要增加的Y

    /**
     * Forwards each view of the current manager to mCallTableback instead of painting it.
     * Coordinates are shifted by AutoY only for the duration of the call, labels bound to a data
     * field are formatted first, and picture content is resolved from data and then restored, so
     * the shared template stays usable for the next row.
     */
    private void DrawCallView() {
        BaseView view;
        int fristY, lastY;
        views = manager.mView;
        for (int i = 0; i < views.size(); i++) {
            view = views.get(i);
            System.out.println(view.ID + view.ViewType.name());

            fristY = view.StartY;        //控件原绘制位置需要重新还原
            lastY = view.StopY;
            // With a row Height of 80, the third row of a page has AutoY 160, so a view stored at
            // StartY 10 is sent at 170.
            view.StartY += AutoY;
            view.StopY += AutoY;
            switch (view.ViewType) {
                case Label:
                    LabelView lable = (LabelView) view;
                    if (lable.IsDBField == 1)
                        formatLabelContent(lable);
                    mCallTableback.DrawString(lable);
                    break;
                case Line:
                    mCallTableback.DrawLine((LineView) view);
                    break;
                case Rect:
                    mCallTableback.DrawRect((LineView) view);
                    break;
                case Circle:
                    mCallTableback.DrawCircle((LineView) view);
                    break;
                case ImageView:
                    String fristValue;
                    PictureView pic = (PictureView) view;
                    // Content is overwritten below with resolved data; saving it keeps the
                    // template's own binding for later rows.
                    fristValue = pic.Content;
                    if (pic.Type == Picture_TYPE.BankCode) {
                        if (pic.CreateType == 0) {    //如果创建方式为 选择库字段
                            // In this mode the barcode text is read from the Unit field of the
                            // current data source.
                            pic.Content = getFieldValue("Unit");
                        }else{
                            fillPictureContent(pic);
                        }
                        mCallTableback.DrawBankCode(pic.Content, pic.StartX, pic.StartY, pic.Width, pic.Height, pic.Angle.ordinal());

                    } else if (pic.Type == Picture_TYPE.QRCode) {
                        fillPictureContent(pic);
                        mCallTableback.DrawQRCode(pic.Content, pic.StartX, pic.StartY, pic.Width, pic.Height);
                    } else if(pic.Type == Picture_TYPE.Image){
                        // Decodes the stored bytes into the inherited bitmap field, replacing
                        // whatever it held, before passing the image on.
                        bitmap = getBitmapFromByte(pic.ImageData, pic.Width, pic.Height);
                        mCallTableback.DrawImage(bitmap, pic.StartX, pic.StartY, pic.Width, pic.Height, pic.Angle.ordinal());
                    }

                    pic.Content = fristValue;
                    break;
            }
            view.StartY = fristY;        //复原控件坐标位置
            view.StopY = lastY;
        }
    }

    //在位图上绘制当前管理器的所有控件
    private void DrawView() {
        BaseView view;
        int fristY, lastY;
        // views is taken from whichever manager is current, so each caller switches manager before
        // calling this.
        views = manager.mView;
        for (int i = 0; i < views.size(); i++) {
            view = views.get(i);
            System.out.println(view.ID + view.ViewType.name());

            fristY = view.StartY;        //控件原绘制位置需要重新还原
            lastY = view.StopY;
            // This offset is what stacks the rows on one page bitmap; without the restore below,
            // the offsets would build up across rows and pages.
            view.StartY += AutoY;
            view.StopY += AutoY;
            switch (view.ViewType) {
                case Label:
                    drawLabel((LabelView) view);
                    break;
                case Line:
                    drawLineView((LineView) view);
                    break;
                case Rect:
                    drawRect((LineView) view);
                    break;
                case Circle:
                    drawCircle((LineView) view);
                    break;
                case ImageView:
                    DrawImage((PictureView) view);
                    break;
            }
            view.StartY = fristY;        //复原控件坐标位置
            view.StopY = lastY;
        }
    }

    //输入管理器对象
    public DrawTableUtils(final ViewManger headerView, final ViewManger tableView, final ViewManger footerView) {
        // The base class is constructed with the header manager; the other two managers are only
        // kept for the rendering passes.
        super(headerView);
        mangerHeader = headerView;
        mangerTable = tableView;
        mangerFooter = footerView;
    }

    //设置对象数据
    public void setValueObj(final JSONArray value) {
        mValue = value;
    }

    //设置Json对象数据
    public void setValueJSON(final JSONObject value) {
        // The row loops also call this once per row, so after a pass it still holds the last row
        // unless a later header or footer section restored the saved object.
        mMainValue = value;
    }

    public void setOnDrawLintener(DrwaTableListener callback) {
        this.mCallback = callback;
    }

    //生成所有位图
    public void RestView(int StartIndex) {
        ready = true;
        // Saved because the row loop replaces mMainValue with each row, and the footer needs the
        // original back.
        JSONObject value = mMainValue;        //存储主数据源

        AutoY = 0;
        manager = mangerHeader;

        // The header is drawn onto the bitmap already held, since no CreateBitmap call precedes it
        // here.
        DrawView();
        if (mCallback != null)
            mCallback.DrawHeadersBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        manager = mangerTable;

        int rows = 1;                //每页行数

        // Rows per page are MaxHeigh divided by the row height when a row is shorter than
        // MaxHeigh; otherwise each page holds a single row.
        if (manager.Height < MaxHeigh)
            rows = MaxHeigh / manager.Height;

        // index counts pages from 0 and is passed to DrawTableBitmap. With 30 rows, StartIndex 0
        // and 12 rows per page, pages start at 0, 12 and 24.
        for (int i = StartIndex, index = 0; i < mValue.size(); i += rows, index++) {
            // The last page shrinks to the rows that are left: at i = 24 only 6 remain, so rows
            // becomes 6 and the loop then ends.
            if ((mValue.size() - i) <= rows)
                rows = mValue.size() - i;

            // A fresh bitmap per page, exactly rows row-heights tall.
            CreateBitmap(manager.Width, manager.Height * rows);
            AutoY = 0;
            for (int j = 0; j < rows; j++) {


                JSONObject obj = mValue.getJSONObject(i + j);
                // Label_Index is the 1-based position in the whole array, so numbering continues
                // across pages.
                obj.put("Label_Index", i + j + 1);
                // Making the row the data source is what lets field-bound labels print this row's
                // values.
                setValueJSON(obj);
                DrawView();
                AutoY += manager.Height;
            }

            if (mCallback != null)
                mCallback.DrawTableBitmap(index, bitmap.getWidth(), manager.Height * rows, bitmap);

        }

        if (mangerFooter != null) {    //页脚在此处生成位图
            manager = mangerFooter;
            AutoY = 0;
            // Brings back the header data, which the last row replaced, so the footer prints
            // header-level fields.
            mMainValue = value;            //存储主数据源
            CreateBitmap();
            DrawView();
            if (mCallback != null)
                mCallback.DrawFooterBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        } else {
            if (mCallback != null)
                mCallback.DrawFooterBitmap(0, 0, null);
        }
        ready = false;
    }

    //生成所有位图
    @Override
    public void RestView() {
        RestView(0);
    }

    public void OnDrawCallBack() {
        OnDrawCallBack(0);
    }

    /**
     * Sends the header, the table pages and the footer in forward order as drawing commands,
     * paging exactly as RestView does. Each section is framed by StepPapter with its size and by
     * PrintPaper, and FinishDraw ends the pass.
     */
    public void OnDrawCallBack(int StartIndex) {
        if (mCallTableback == null) return;

        JSONObject value = mMainValue;        //存储主数据源
        AutoY = 0;
        manager = mangerHeader;
        // StepPapter comes before a section's draw commands and PrintPaper after them.
        mCallTableback.StepPapter(manager.Width, manager.Height);
        DrawCallView();
        mCallTableback.PrintPaper();

        manager = mangerTable;
        int rows = 1;                //每页行数

        if (manager.Height < MaxHeigh)
            rows = MaxHeigh / manager.Height;

        for (int i = StartIndex; i < mValue.size(); i += rows) {
            if ((mValue.size() - i) <= rows)
                rows = mValue.size() - i;

            // The paper height is rows times the row height, which matches the largest offset
            // AutoY reaches on the page.
            mCallTableback.StepPapter(manager.Width, manager.Height * rows);
            AutoY = 0;
            for (int j = 0; j < rows; j++) {
                JSONObject obj = mValue.getJSONObject(i + j);
                obj.put("Label_Index", i + j + 1);
                setValueJSON(obj);

                DrawCallView();
                AutoY += manager.Height;
            }
            mCallTableback.PrintPaper();
        }

        if (mangerFooter != null) {
            manager = mangerFooter;
            AutoY = 0;
            // Restores the header data that the last row replaced.
            mMainValue = value;

            mCallTableback.StepPapter(manager.Width, manager.Height);
            DrawCallView();
            mCallTableback.PrintPaper();
        }

        if (mCallTableback != null)
            mCallTableback.FinishDraw();
    }

    //输出所有打印数据,先页脚,再从最后一页倒序输出表格,最后页眉
    public void OnDrawCallBack1(int StartIndex) {
        if (mCallTableback == null) return;

        // Kept so the header, drawn last, prints with the header data rather than with a table
        // row.
        JSONObject value = mMainValue;        //存储主数据源

        if (mangerFooter != null) {
            manager = mangerFooter;
            AutoY = 0;
            mMainValue = value;

            mCallTableback.StepPapter(manager.Width, manager.Height);
            DrawCallView();
            mCallTableback.PrintPaper();
        }

        manager = mangerTable;
        int rows = 1;                //每页行数

        if (manager.Height < MaxHeigh)
            rows = MaxHeigh / manager.Height;

        // Walks pages from the end, with i as the exclusive end of a page covering rows i - rows
        // to i - 1. With 30 rows, StartIndex 0 and 12 per page, the pages are rows 18–29, then
        // 6–17, then 0–5.
        for (int i = mValue.size(); i > StartIndex; i -= rows) {
            // Here it is the front page that comes up short, unlike in the forward pass.
            if ((i - StartIndex) <= rows)
                rows = i - StartIndex;

            mCallTableback.StepPapter(manager.Width, manager.Height * rows);
            AutoY = 0;
            // Within a page the rows still go top to bottom in ascending order; only the page
            // order is reversed.
            for (int j = 0; j < rows; j++) {
                JSONObject obj = mValue.getJSONObject(i - rows + j);
                // Numbering matches the forward pass, so the row at position 18 is still labelled
                // 19.
                obj.put("Label_Index", i - rows + j + 1);
                setValueJSON(obj);

                DrawCallView();
                AutoY += manager.Height;
            }
            mCallTableback.PrintPaper();
        }


        AutoY = 0;
        manager = mangerHeader;
        mMainValue = value;

        mCallTableback.StepPapter(manager.Width, manager.Height);
        DrawCallView();

        mCallTableback.PrintPaper();

        if (mCallTableback != null)
            mCallTableback.FinishDraw();
    }

    //回调打印机打印
    public void setCallTableback(DrawTableListener callTableback) {
        mCallTableback = callTableback;
    }

    /**
     * 创建位图
     */
    @Override
    public boolean CreateBitmap(int Width, int Height) {
        // Any bitmap already held is recycled here, including one already passed to a listener, so
        // a listener must finish with or copy it before the next page is created.
        if (bitmap != null) {
            canvas = null;
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The white fill gives the page a paper-coloured background.
        canvas.drawColor(Color.WHITE);
        // Paints are recreated with each bitmap, so paint settings made earlier do not carry over.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        return true;
    }

    /**
     * 根据订单明细取标签字段值，列表打印控件支持聚合函数
     */

    @Override
    protected String getFieldValue(String fieldName)

    {
        try {
            // The current data source is checked first, so a table row answers Label_Index from
            // the entry written into it.
            if (mMainValue.containsKey(fieldName)) {
                String s = mMainValue.getString(fieldName);
                return s;
            } else if (fieldName.equals("Label_Index")) {
                // The inherited labelIndex answers only when the source lacks the key.
                return labelIndex + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing field, or any failure such as no data source being set, gives an empty string.
        return "";
    }

    @Override
    protected String getRawValue(String fieldName)

    {
        // Unlike getFieldValue, Label_Index here comes from the inherited labelIndex even when the
        // row object has its own entry.
        if (fieldName.equals("Label_Index")) {
            return labelIndex + "";
        }
        try {
            if (mMainValue.containsKey(fieldName)) {
                String s = mMainValue.getString(fieldName);
                return s;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing field gives "0" so that an arithmetic expression still evaluates.
        return "0";
    }

    @Override
    protected String getAggregateValue(String aggregate)

    {
        final String expression = aggregate;        //原始表达式
        String tmp1 = "";
        // Operands are split on the four operators, which are dropped; each matched operand is
        // then replaced as text inside the full expression.
        String[] aggreFind = aggregate.split("\\+|\\-|\\*|\\/");
        for (String fielx : aggreFind) {
            // Sum(Qty) over rows with Qty 3 and 4, in the expression Sum(Qty)*2, turns the
            // expression into 7.0*2 before evaluation.
            if (fielx.contains("Sum")) {
                tmp1 = fielx.substring(4, fielx.length() - 1);
                double sum = 0;
                for (int j = 0; j < mValue.size(); j++) {
                    JSONObject obj = mValue.getJSONObject(j);
                    if (obj.containsKey(tmp1)) {
                        sum += obj.getDoubleValue(tmp1);
                    } else {
                        // Summing stops at the first row without the field.
                        break;
                    }
                }
                aggregate = aggregate.replace(fielx, sum + "");
            } else if (fielx.contains("Max")) {
                //最大值只计算，不替换到表达式中
                tmp1 = fielx.substring(3, fielx.length() - 2);
                double max = 0;
                for (int j = 0; j < mValue.size(); j++) {
                    JSONObject obj = mValue.getJSONObject(j);
                    if (obj.containsKey(tmp1)) {
                        if (obj.getDoubleValue(tmp1) > max)
                            max = obj.getDoubleValue(tmp1);
                    } else {
                        break;
                    }
                }

            } else if (fielx.contains("Min")) {
                //最小值只计算，不替换到表达式中
                tmp1 = fielx.substring(3, fielx.length() - 2);
                double max = 0;
                for (int j = 0; j < mValue.size(); j++) {
                    JSONObject obj = mValue.getJSONObject(j);
                    if (obj.containsKey(tmp1)) {
                        if (obj.getDoubleValue(tmp1) < max)
                            max = obj.getDoubleValue(tmp1);
                    } else {
                        break;
                    }
                }
            } else if (fielx.contains("Avg")) {
                tmp1 = fielx.substring(4, fielx.length() - 1);
                double sum = 0;
                for (int j = 0; j < mValue.size(); j++) {
                    JSONObject obj = mValue.getJSONObject(j);
                    if (obj.containsKey(tmp1)) {
                        sum += obj.getDoubleValue(tmp1);
                    } else {
                        break;
                    }
                }
                // The divisor is the full row count: prices 2 and 4 give 6 / 2 = 3.0, and an empty
                // array gives NaN.
                double avg = sum / mValue.size();

                // The whole original expression, not only this operand, is replaced by the
                // average.
                aggregate = aggregate.replace(expression, avg + "");
            } else if (expression.contains("Count(")) {
                aggregate = aggregate.replace(expression, mValue.size() + "");
            } else if (!fielx.trim().matches("\\d+(\\.\\d*)?")) {
                aggregate = aggregate.replace(fielx, getRawValue(fielx));
            }
        }
        // Evaluation runs only when an operator remains; a single replaced operand is returned as
        // it is.
        if (aggregate.contains("+") || aggregate.contains("-") || aggregate.contains("*") || aggregate.contains("/")) {
            aggregate = eval_new(aggregate);
        }
        return aggregate;
    }

    //加载图片的二进制数据 (备用接口)
    @Override
    protected byte[] loadImageData(String fieldName) {
        // Returns an empty array for every field name.
        return new byte[]{};
    }

}
