/*
 * Renders a label layout held by a ViewManger into one white ARGB bitmap. The constructor loads
 * the print font styles and creates the bitmap, canvas and paints; the draw methods then paint
 * text, lines, rectangles, circles and pictures onto that shared canvas. Text views get their
 * Content from data through formatLabelContent, which dispatches on FunctionType to enumeration,
 * condition, template, arithmetic or aggregate filling and then applies integer, money, pattern or
 * date formatting. Picture views become QR codes, CODE_128 barcodes or scaled images after
 * fillPictureContent fills their content. Field lookup, aggregate values, image bytes and RestView
 * are left to subclasses.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import bsh.Interpreter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.qualaro.wtcpdriver.print.enums.Picture_TYPE;
import com.qualaro.wtcpdriver.print.enums.Rotate_TYPE;
import com.qualaro.wtcpdriver.print.model.BaseView;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.model.PictureView;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds one render target at a time; subclasses supply field values, aggregate values, image bytes
 * and RestView, and this class turns views into pixels.
 */
public abstract class DrawBaseUtils {
    /**
     * Same list object as manager.mView, not a copy, so changes made through either reference are
     * seen by both.
     */
    protected ArrayList<BaseView> views;
    protected ViewManger manager;
    /**
     * 生成的位图
     */
    protected Bitmap bitmap;


    /**
     * Draws into bitmap and is replaced together with it by CreateBitmap.
     */
    protected Canvas canvas;
    /**
     * Shared by images, solid lines, circles and rectangles; each shape method sets stroke width,
     * style and color itself before drawing.
     */
    protected Paint paint;
    /**
     * Used only by drawLabel, which resets its typeface, underline and strike-through on every
     * call so one label's style does not carry into the next.
     */
    protected TextPaint textPaint;
    /***
     * 初始化标志
     */
    protected boolean ready = false;
    /***
     * 字体路径
     */
    protected String fontPath = "";
    /***
     * 常规字体
     */
    protected Typeface normalTypeface = null;
    /***
     * 加粗字体
     */
    protected Typeface boldTypeface = null;
    /***
     * 斜体
     */
    protected Typeface italicTypeface = null;

    /**
     * Sequence number appended to generated code content by CreateType 3, 4 and 5; starts at 1 and
     * changes only through setLabel_Index.
     */
    protected int labelIndex = 1;   //打印索引

    /**
     * 构造DrawBaseUtils类
     * @param initManager ViewManger对象
     */
    public DrawBaseUtils(ViewManger initManager) {
        // manager.Width and manager.Height must already be positive here, because CreateBitmap at
        // the end of the constructor allocates a bitmap of that size.
        manager = initManager;
        views = manager.mView;


        // A font file under ConstValues.RootPath overrides the serif default when it exists.
        fontPath = ConstValues.RootPath + "/Font/printFont.ttf";

        Typeface typeface = Typeface.SERIF;
        if(new File(fontPath).exists()){
            typeface = Typeface.createFromFile(fontPath);
        }
        // The three styles are derived once so drawLabel can switch typefaces without creating new
        // ones per label.
        normalTypeface = Typeface.create(typeface, Typeface.NORMAL);
        boldTypeface = Typeface.create(typeface, Typeface.BOLD);
        italicTypeface = Typeface.create(typeface, Typeface.ITALIC);

        CreateBitmap();
    }

    /**
     * 生成一维码的位图
     *
     * @param icontent 解析条码
     * @param width    生成条码的宽度
     * @param height   生成条码的高度
     * @return 条形码的位图
     */
    public static Bitmap CreateOneDCode(String icontent, int width,
                                        int height) {
        // Empty or null content yields null, and DrawImage then draws nothing.
        if (TextUtils.isEmpty(icontent)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            MultiFormatWriter writer = new MultiFormatWriter();
            // The writer may return a matrix whose size differs from the requested width and
            // height, so the loops below use the matrix's own dimensions.
            BitMatrix matrix = writer.encode(icontent, BarcodeFormat.CODE_128,
                    width, height);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int halfW = matrix.getWidth();
            int halfH = matrix.getHeight();
            // Unset entries stay 0, a fully transparent pixel, so only bars become opaque black
            // and the white canvas shows through the gaps.
            int[] pixels = new int[halfW * halfH];

            for (int y = 0; y < halfH; y++) {
                for (int x = 0; x < halfW; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * halfW + x] = 0xff000000;
                    }

                }
            }

            bitmap = Bitmap.createBitmap(halfW, halfH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, halfW, 0, 0, halfW, halfH);

        } catch (Exception e) {
            // Encoding failures, such as content the format rejects, are logged and turned into
            // null.
            Log.e("绘制条形码", "生成条形码出错：" + e.getMessage());
            return null;
        }

        return bitmap;
    }

    /**
     * 生成二维码位图
     *
     * @param icontent 解析链接
     * @param width    生成二维码的宽度
     * @param height   生成二维码的高度
     * @return 二维码的位图
     */
    public static Bitmap CreateQRCode(String icontent, int width, int height) {
        if (TextUtils.isEmpty(icontent)) {
            return null;
        }
        Bitmap bitmap = null;

        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // A margin of 0 removes the default quiet-zone border, so modules reach the edges of
            // the requested box.
            hst.put(EncodeHintType.MARGIN, 0);
            // Decoding the GBK bytes as ISO-8859-1 maps each GBK byte to exactly one character,
            // which the encoder then writes back out byte for byte.
            String contentStr = new String(icontent.getBytes("GBK"), "ISO-8859-1");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(contentStr, BarcodeFormat.QR_CODE, width, height, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int halfW = matrix.getWidth();
            int halfH = matrix.getHeight();
            int[] pixels = new int[halfW * halfH];

            for (int y = 0; y < halfH; y++) {
                for (int x = 0; x < halfW; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * halfW + x] = 0xff000000;
                    }

                }
            }
            bitmap = Bitmap.createBitmap(halfW, halfH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, halfW, 0, 0, halfW, halfH);

        } catch (Exception e) {
            Log.e("绘制二维码", "生成二维码出错：" + e.getMessage());
            return null;
        }

        return bitmap;

    }

    /**
     * 文字转换为Bitmap
     *
     * @param iContent
     * @param iRotateAngle
     * @return
     */
    private Bitmap OnDrawText(String iContent, Paint iPaint, float iRotateAngle) {
        // Width is the measured text plus 5 px of slack; height adds font spacing to the text
        // size, and the baseline is placed at half that height.
        int nwitdh = (int) (iPaint.measureText(iContent) + 5);
        int nheight = (int) (iPaint.getTextSize() + iPaint.getFontSpacing());
        Bitmap _newBmp = Bitmap.createBitmap(nwitdh, nheight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(_newBmp);
        canvas.drawText(iContent, 0, nheight / 2, iPaint);

        Matrix matrix = new Matrix();
        // The rotation is applied to the finished text bitmap, and createBitmap with this matrix
        // returns a new bitmap large enough for the rotated result.
        matrix.postRotate(iRotateAngle);
        _newBmp = Bitmap.createBitmap(_newBmp, 0, 0, nwitdh, nheight, matrix,
                true);

        return _newBmp;
    }

    /**
     * 计算公式
     * @param iExp 公式表达式
     * @return 计算结果
     */
    private String eval(String iExp) {
        String result = "";

        try {

            // iExp has the form template&name1|name2; each listed name is replaced in the template
            // by its raw value and the result goes to eval_new. Example: A*B&A|B with A=3 and B=4
            // gives 3*4, which eval_new returns as 12.
            String[] tempAry = iExp.split("&");

            if (tempAry != null && tempAry.length > 1) {
                result = tempAry[0];
                tempAry = tempAry[1].split("\\|");

                for (int i = 0, len = tempAry.length; i < len; i++) {
                    // replace changes every occurrence as plain text, including inside longer
                    // names, so the list order decides the result when names overlap.
                    result = result.replace(tempAry[i], getRawValue(tempAry[i]));
                }
                return this.eval_new(result);
            } else {
                // Without an & there is nothing to substitute, and the result is empty.
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DrawLabel", "ERROR--算数公式错误");
        }

        return "";
    }

    /**
     * 类似于EVAL,设置View的Content属性
     *
     * @param iLView LabelView对像
     */
    private void getAutoValue(LabelView iLView) {

        String tempResult = "";

        // DBFieldName is a template of literal text with [field] or [field:format] parts, each
        // replaced by its value. Example: Total [Amt:$0.00] yuan with Amt=1234.5 becomes Total
        // 1234.50 yuan.
        iLView.Content = "";
        int lStart = iLView.DBFieldName.indexOf('[');
        int lStart_Plus = 0;
        int lEnd = 0;
        Log.d("自定义字符串", iLView.DBFieldName);
        // Text before the first bracket is copied first; a template starting with a bracket has
        // none, and a template with no bracket skips the loop so the tail step below copies all of
        // it.
        if (lStart > 0) {
            iLView.Content = iLView.DBFieldName.substring(0, lStart);
            lEnd = iLView.DBFieldName.indexOf(']', lStart);
        }

        while (lStart != -1) {
            tempResult = "";
            lEnd = iLView.DBFieldName.indexOf(']', lStart);
            lStart++;
            String lField = iLView.DBFieldName.substring(lStart, lEnd);
            // A colon marks a format; without one the field value is appended as is.
            if (lField.contains(":")) {
                String lOldField = lField;
                String[] temp = lOldField.split(":");

                if (lOldField.contains(":$")) {
                    // Any failure in the number branches, such as a value BigDecimal cannot parse,
                    // falls back to appending the raw value.
                    try {
                        // 数字转中文，去掉小数部分
                        if (lOldField.contains(":$$$")) {

                            tempResult = getRawValue(temp[0]);
                            if (!TextUtils.isEmpty(tempResult)) {
                                BigDecimal bignum= new BigDecimal(tempResult);
                                tempResult = bignum.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                            }

                            iLView.Content += NumUtils.toChineseLower(tempResult);

                            Log.e("数字转中文", iLView.Content);

                        } else if (lOldField.contains(":$$")) {

                            // 人民币大写
                            iLView.Content += MoneyUtil.toChinese(getRawValue(temp[0]));

                        }
                        // 按指定格式输出数字
                        else {
                            // Stripping $ leaves the pattern: # alone rounds half up to an
                            // integer, so 12.5 becomes 13, and any other pattern goes to
                            // DecimalFormat with its ;;# suffix removed.
                            String lformat = temp[1].replace("$", "");
                            tempResult = getRawValue(temp[0]);

                            if (lformat.equals("#")) {
                                if (!TextUtils.isEmpty(tempResult)) {
                                    BigDecimal bignum= new BigDecimal(tempResult);
                                    tempResult = bignum.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                                }

                            } else {
                                if (!TextUtils.isEmpty(tempResult)) {
                                    double amount = 0;
                                    try {
                                        amount = Double.parseDouble(tempResult);

                                        DecimalFormat df = new DecimalFormat(lformat.replace(";;#", ""));
                                        tempResult = df.format(amount);

                                    } catch (NumberFormatException e) {
                                        Log.d("绘制", "转换类型失败...");
                                    }

                                }
                            }

                            // 值为0时不打印
                            if (lformat.contains(";;#")) {
                                // A ;;# suffix blanks a result equal to zero, so 0.00 prints
                                // nothing; a result that does not parse back as a number is kept.
                                try {
                                    double amount = 0;
                                    if (!TextUtils.isEmpty(tempResult)) {
                                        amount = Double.parseDouble(tempResult);
                                    } else {
                                        amount = 0;
                                    }

                                    if (amount == 0) {
                                        tempResult = "";
                                    }
                                } catch (NumberFormatException e) {
                                }

                            }

                            iLView.Content += tempResult;
                        }
                    } catch (Exception e) {
                        // 格式化失败时输出原始值
                        iLView.Content += getRawValue(temp[0]);
                    }

                }
                else {

                    // 日期格式
                    String lcond_temp = "";
                    // Without $ the part after the first colon is a date pattern; the split pieces
                    // are rejoined with colons so a pattern such as yyyy-MM-dd HH:mm survives the
                    // split.
                    for (int k = 1, len = temp.length; k < len; k++) {
                        lcond_temp += temp[k] + (k == len - 1 ? "" : ":");
                    }

                    iLView.Content += toDateString(lcond_temp, getFieldValue(temp[0]));

                }

            } else {
                iLView.Content += getFieldValue(lField);
            }
            lStart_Plus = lEnd + 1;
            // Literal text between this ] and the next [ is copied before the next field is read.
            lStart = iLView.DBFieldName.indexOf('[', lStart_Plus);

            if (lStart != -1 && lStart_Plus < lStart) {
                iLView.Content += iLView.DBFieldName.substring(lStart_Plus, lStart);
            }

        }

        // 最后一个字段的后面有内容,也添加上
        if (iLView.DBFieldName.length() - lStart_Plus > 0) {
            // Text after the last ] is kept as well.
            iLView.Content += iLView.DBFieldName.substring(lStart_Plus);
        }

    }

    /**
     * 根据byte数组，生成相应宽高的Bitmap对象
     *
     * @param data
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {

        // Null or empty data yields null.
        if (data == null || data.length <= 0) {
            return null;
        }

        Bitmap temp = null;
        try {

            // decodeByteArray returns null for bytes it cannot decode; the exception that follows
            // on getWidth is caught below and the method returns null.
            temp = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (temp.getWidth() != width || temp.getHeight() != height) {
                // Width and height are scaled independently, so the image is stretched to exactly
                // the requested box; a 200x100 image asked for at 100x100 scales by 0.5 and 1.0.
                float scaleWidth = ((float) width / temp.getWidth());
                float scaleHeight = ((float) height / temp.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);

                Bitmap newbm = null;

                try {
                    newbm = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);

                    // The source is recycled only after a successful scale; if scaling throws, the
                    // unscaled source is returned instead.
                    temp.recycle();

                    return newbm;
                } catch (Exception e) {
                    Log.e("创建图片失败", e.getMessage());
                }
                return temp;

            } else {

                return temp;
            }


        } catch (Exception e) {
            Log.e("创建图片失败", e.getMessage());
        }

        return null;
    }

    /**
     * 获取单据统计结估
     *
     * @param iLView LabelView对象
     */
    private void getStatisticsVales(LabelView iLView) {
        String tempResult = "";

        // Uses the same bracket template as getAutoValue, but each field goes to getAggregateValue
        // when it looks like an aggregate or arithmetic expression and to getFieldValue otherwise.
        iLView.Content = "";
        int lStart = iLView.DBFieldName.indexOf('[');
        int lStart_Plus = 0;
        int lEnd = 0;

        if (lStart > 0) {
            iLView.Content = iLView.DBFieldName.substring(0, lStart);
            lEnd = iLView.DBFieldName.indexOf(']', lStart);
        }

        while (lStart != -1) {
            lEnd = iLView.DBFieldName.indexOf(']', lStart);
            lStart++;
            String lField = iLView.DBFieldName.substring(lStart, lEnd);

            String[] lfieldInfoAry = lField.split(":");

            // The test looks at the whole bracket text including any format, so a sign such as -
            // inside the format also routes the field to getAggregateValue.
            if (lField.contains("Sum(") ||
                    lField.contains("Max(") ||
                    lField.contains("Min(") ||
                    lField.contains("Avg(") ||
                    lField.contains("Count(") ||
                    lField.contains("+") ||
                    lField.contains("-") ||
                    lField.contains("*") ||
                    lField.contains("/")) {

                tempResult = getAggregateValue(lfieldInfoAry[0]);
            } else {

                tempResult = getFieldValue(lfieldInfoAry[0]);
            }


            if (lfieldInfoAry.length > 1) {

                String lformat = lfieldInfoAry[1].replace("$", "");

                // The switch compares the whole format text, so $$$ and $$ must stand alone: $$$
                // converts the computed result without rounding, while $$ converts the raw value
                // of the field name rather than the aggregate.
                switch (lfieldInfoAry[1]) {
                    case "$$$":
                        iLView.Content += NumUtils.toChineseLower(tempResult);
                        break;

                    case "$$":
                        iLView.Content += MoneyUtil.toChinese(getRawValue(lfieldInfoAry[0]));
                        break;

                    default:
                        // Other formats work as in getAutoValue: # rounds half up, other patterns
                        // go through DecimalFormat, and ;;# blanks a zero result; there is no date
                        // branch here.
                        if (lformat.equals("#")) {
                            if (!TextUtils.isEmpty(tempResult)) {
                                BigDecimal bignum= new BigDecimal(tempResult);
                                tempResult = bignum.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                            }

                        } else {

                            if (!TextUtils.isEmpty(tempResult)) {
                                double amount = 0;
                                try {

                                    amount = Double.parseDouble(tempResult);

                                    DecimalFormat df = new DecimalFormat(lformat.replace(";;#", ""));
                                    tempResult = df.format(amount);

                                } catch (NumberFormatException e) {
                                    Log.d("绘制", "转换类型失败...");
                                }

                            }
                        }


                        // 值为0时不打印
                        if (lfieldInfoAry[1].contains(";;#")) {
                            try {
                                double amount = 0;
                                if (!TextUtils.isEmpty(tempResult)) {
                                    amount = Double.parseDouble(tempResult);
                                } else {
                                    amount = 0;
                                }

                                if (amount == 0) {
                                    tempResult = "";
                                }
                            } catch (NumberFormatException e) {
                            }

                        }

                        iLView.Content += tempResult;
                        break;
                }
            } else {
                iLView.Content += tempResult;
            }

            lStart_Plus = lEnd + 1;
            lStart = iLView.DBFieldName.indexOf('[', lStart_Plus);

            // Literal text between fields is copied in order.
            if (lStart != -1 && lStart_Plus < lStart) {
                iLView.Content += iLView.DBFieldName.substring(lStart_Plus, lStart);
            }

        }

        // 最后一个字段的后面有内容,也添加上
        if (iLView.DBFieldName.length() - lStart_Plus > 0) {
            // Text after the last ] is appended.
            iLView.Content += iLView.DBFieldName.substring(lStart_Plus);
        }

    }

    /**
     * 根据指定日期格式与日期字串，生成另一种格式的日期字串
     *
     * @param iFormat
     * @param iDatetime
     * @return
     */
    private String toDateString(String iFormat, String iDatetime) {
        try {
            // A pattern SimpleDateFormat rejects, or an unparsable or null input, drops through to
            // the fallback below.
            SimpleDateFormat sdf1 = new SimpleDateFormat(iFormat, Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // The input is read as yyyy-MM-dd HH:mm:ss with slashes turned into dashes, then
            // without seconds; when both fail the input is returned unchanged.
            Date date = sdf2.parse(iDatetime.replace('/', '-'));

            return sdf1.format(date);

        } catch (Exception e) {

            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat(iFormat, Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date date = sdf2.parse(iDatetime.replace('/', '-'));

                return sdf1.format(date);

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return iDatetime;


    }

    /**
     * 根据字段名称获取对应的数据
     *
     * @param iFieldName 字段名称
     * @return 对应字段的值
     */
    protected abstract String getRawValue(String iFieldName);

    /**
     * 根据字段名称获取对应的数据
     *
     * @param iFieldName 字段名称
     * @return 对应字段的值
     */
    protected abstract String getFieldValue(String iFieldName);

    /**
     * 获取某字段内容的统计值,即以Sum,Max,Min,Avg开头的表达式的值
     *
     * @param iFieldName 字段名称
     * @return 表达式的值
     */
    protected abstract String getAggregateValue(String iFieldName);

    /**
     * 根据名称加载图片数据
     *
     * @param imageName 图片名称
     * @return
     */
    protected abstract byte[] loadImageData(String imageName);

    /**
     * 创建bitmap与canvas对象,并为manger属性做些大小的初始化,用之前需要先判断一下bitmap是否为空,不为空并且大小符合再则使用,否则再调用此方法
     *
     * @return true创建成功
     */
    public boolean CreateBitmap() {
        // Reuses the size already stored on manager.
        return CreateBitmap(manager.Width, manager.Height);
    }

    /**
     * 创建bitmap与canvas对象,并为manger属性与参数的宽高一致,用之前需要先判断一下bitmap是否为空,不为空并且大小符合再则使用,否则再调用此方法
     *
     * @param iWidth  宽PX
     * @param iHeight 高PX
     * @return true创建成功
     */
    public boolean CreateBitmap(int iWidth, int iHeight) {

        // Recycling the previous bitmap invalidates any reference obtained earlier from getBitmap,
        // so callers must fetch it again after this call.
        if (bitmap != null) {

            canvas = null;
            bitmap.recycle();
            bitmap = null;
        }


        // The new size is written back so manager's size matches the bitmap.
        manager.Width = iWidth;
        manager.Height = iHeight;
        bitmap = Bitmap.createBitmap(iWidth, iHeight,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // A white fill gives the transparent pixels of codes and images a white background.
        canvas.drawColor(Color.WHITE);

        // Fresh paints drop any color, stroke or text settings left from earlier drawing.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        return true;
    }

    /**
     * 根据PictureView的属性画二维码、条形码或图片进Bitmap画布中
     *
     * @param pictureView PictureView 对象
     */
    public void DrawImage(PictureView pictureView) {
        // 生成码内容时会改写Content,绘制完后还原
        String oldContent = pictureView.Content;
        String emptyContent = "";
        Bitmap picture;
        // Code content is filled from data just before encoding; empty results give no bitmap, and
        // nothing is drawn.
        switch (pictureView.Type) {
            case QRCode:
                fillPictureContent(pictureView);
                picture = CreateQRCode(!TextUtils.isEmpty(pictureView.Content) ? pictureView.Content : emptyContent,
                        pictureView.Width, pictureView.Height);
                break;
            case BankCode:
                fillPictureContent(pictureView);
                picture = CreateOneDCode(!TextUtils.isEmpty(pictureView.Content) ? pictureView.Content : emptyContent,
                        pictureView.Width, pictureView.Height);
                break;
            case Image:
                // 签名图片
                if (!TextUtils.isEmpty(pictureView.Content) && pictureView.Content.toUpperCase().contains("SIGNPIC")) {
                    pictureView.ImageData = loadImageData("Signpic");
                }
                // The image is stretched to the view's Width and Height.
                picture = getBitmapFromByte(pictureView.ImageData, pictureView.Width, pictureView.Height);
                break;
            default:
                picture = null;
                break;
        }
        pictureView.Content = oldContent;

        if (picture == null) {
            return;
        }

        // Unrotated pictures are drawn with their top-left corner at StartX and StartY.
        if (pictureView.Angle == Rotate_TYPE.正常) {
            canvas.drawBitmap(picture, pictureView.StartX, pictureView.StartY, paint);
        } else {
            int degrees = 0;
            // Only the three clockwise turns are mapped; any other angle leaves degrees at 0.
            switch (pictureView.Angle) {
                case 顺时针旋转90:
                    degrees = 90;
                    break;
                case 顺时针旋转180:
                    degrees = 180;
                    break;
                case 顺时针旋转270:
                    degrees = 270;
                    break;
                default:
                    break;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            matrix.postScale(1.0f, 1.0f);
            // createBitmap applies the rotation, so at 90 or 270 degrees the picture's width and
            // height swap, while its top-left corner stays at the start point.
            Bitmap rotated = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
            if (rotated != null) {
                canvas.drawBitmap(rotated, pictureView.StartX, pictureView.StartY, paint);
            }
        }
    }

    /**
     * 刷新bitmap,即重新绘制
     */
    public abstract void RestView();

    /**
     * 设置画纸背景颜色
     * @param iColor 图片颜色
     */
    public void drawColor(int iColor) {
        // Does nothing before a canvas exists.
        if (canvas == null) {
            return;
        }

        canvas.drawColor(iColor);
    }

    /**
     * 在指定的起止坐标上画直线
     *
     * @param iStyle       画图风格 0为实线,其它为虚线
     * @param iColor       颜色
     * @param iStrokeWidth 线宽
     * @param iStart_X     起点X
     * @param iStart_Y     起点Y
     * @param iStop_X      终点X
     * @param iStop_Y      终点Y
     */
    protected void drawLine(int iStyle, int iColor, float iStrokeWidth, int iStart_X, int iStart_Y,
                            int iStop_X, int iStop_Y) {
        // Style 0 uses the shared paint with Paint.Style.values()[0], which is FILL;
        // Canvas.drawLine ignores the style, so the stroke width still sets the thickness.
        if (iStyle == 0) {
            paint.setStyle(Paint.Style.values()[iStyle]);
            paint.setStrokeWidth(iStrokeWidth);
            paint.setColor(iColor);

            this.canvas.drawLine(iStart_X, iStart_Y, iStop_X, iStop_Y, paint);
        } else {
            // Dashed lines get their own paint so the shared paint never keeps a path effect: 5 px
            // dashes, 5 px gaps, phase 1.
            Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setColor(iColor);
            dashPaint.setStrokeWidth(iStrokeWidth);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            this.canvas.drawLine(iStart_X, iStart_Y, iStop_X, iStop_Y, dashPaint);
        }
    }

    /**
     * 根据LabelView的属性画文字进Bitmap画布中
     *
     * @param iLView LabelView 对象
     */
    protected void drawLabel(LabelView iLView) {

        // textPaint is shared across labels, so every text property used below is reset here
        // before this label's own style is applied.
        textPaint.setColor(iLView.Color);
        textPaint.setTextSize(iLView.TextSize);


        textPaint.setStrikeThruText(false);
        textPaint.setUnderlineText(false);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(normalTypeface);

        // Only one style applies per label: bold and italic swap the typeface, while strikeout and
        // underline keep the normal face.
        switch (iLView.TextTypeface) {
            case Bold:
                textPaint.setTypeface(boldTypeface);
                break;
            case Italic:
                textPaint.setTypeface(italicTypeface);
                break;
            case Strikeout:
                textPaint.setStrikeThruText(true);
                break;
            case Underline:
                textPaint.setUnderlineText(true);
                break;
            default:
                textPaint.setTypeface(normalTypeface);
                break;
        }

        // Data-bound labels get Content rebuilt from the current data on every draw; IsToUpper
        // then converts it to Chinese uppercase money and leaves it unchanged when conversion
        // throws.
        if (iLView.IsDBField == 1) {
            formatLabelContent(iLView);

            // 金额人民币大写
            if (iLView.IsToUpper == 1) {
                try {
                    iLView.Content = MoneyUtil.toChinese(iLView.Content);
                } catch (Exception e) {
                    System.out.println("转换数额大写格式出错");
                }

            }
        }

        // Rotated text uses StartY as its baseline; the canvas is rotated about the start point
        // and back so later views are drawn unrotated, and MaxWidth is ignored in this case.
        if (iLView.Angle != 0) {
            canvas.rotate(iLView.Angle, iLView.StartX, iLView.StartY);

            canvas.drawText(iLView.Content, iLView.StartX, iLView.StartY, textPaint);
            canvas.rotate(-iLView.Angle, iLView.StartX, iLView.StartY);

        } else {
            // With MaxWidth 0 the text is a single line whose baseline is StartY.
            if (iLView.MaxWidth == 0) {
                canvas.drawText(iLView.Content, iLView.StartX, iLView.StartY, textPaint);
            } else {
                // 按最大宽度自动换行
                StaticLayout myStaticLayout = new StaticLayout(iLView.Content, textPaint, iLView.MaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

                // StaticLayout draws from its top edge, so here StartY marks the top of the first
                // line rather than a baseline; save and restore undo the translate.
                canvas.save();
                canvas.translate(iLView.StartX, iLView.StartY);

                myStaticLayout.draw(canvas);

                canvas.restore();

            }
        }

    }

    //绘制直线
    protected void drawLineView(LineView iLView) {
        // PaintStyle 0 draws a solid line and any other value a dashed one.
        drawLine(iLView.PaintStyle, iLView.Color, iLView.StrokeWidth, iLView.StartX, iLView.StartY, iLView.StopX, iLView.StopY);
    }

    /***
     * 填充图片内容
     *
     * @return true表示成功
     */
    protected boolean fillPictureContent(PictureView pictureView) {

        // CreateType chooses where code content comes from; 1 and unknown values keep the Content
        // set in the layout.
        switch (pictureView.CreateType) {

            case 0:
                // For a QR code the Unit value is encrypted with EncryptUtil.aesEncrypt using a
                // key that ends with the first five characters of manager.Companyid, so Companyid
                // must have at least five characters; if encryption throws, the encrypted part
                // stays empty.
                if (pictureView.Type == Picture_TYPE.QRCode) {
                    String contentText = "";
                    String billNo = getFieldValue("Unit");

                    String keyVale = "YOUR_KEY_PREFIX_" + manager.Companyid.substring(0, 5);

                    try {
                        contentText = EncryptUtil.aesEncrypt(billNo, keyVale);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    pictureView.Content = String.format("http://bills.example/WeiXin/SearchBill.jsp?id=%s&billno=%s&u=%s", manager.Companyid, billNo,contentText);
                } else {
                    // Barcodes use the Unit value directly.
                    pictureView.Content = getFieldValue("Unit");
                }

                break;

            case 2:   //自定义
                // Content is a template such as P[Unit]-[Billno]: each bracketed name, with any
                // :suffix dropped, becomes its field value and literal text is kept, so Unit=7 and
                // Billno=9 give P7-9.
                int lStart = pictureView.Content.indexOf('[');
                int lStart_Plus = 0;
                int lEnd = pictureView.Content.indexOf(']');

                String lResult = "";

                if (lStart != -1 && lEnd != -1) {
                    lResult = pictureView.Content.substring(0, lStart);
                }

                while (lStart != -1) {
                    lEnd = pictureView.Content.indexOf(']', lStart);

                    // An unclosed [ stops the loop with lEnd at -1, so the trailing step adds
                    // nothing.
                    if (lEnd == -1) {
                        break;
                    }

                    String lField = pictureView.Content.substring(lStart + 1, lEnd);

                    String[] lfieldInfoAry = lField.split(":");

                    lResult += getFieldValue(lfieldInfoAry[0]);
                    lEnd++;
                    lStart_Plus = lEnd;

                    lStart = pictureView.Content.indexOf('[', lStart_Plus);

                    if (lStart != -1 && lStart_Plus < lStart) {
                        lResult += pictureView.Content.substring(lStart_Plus, lStart);
                    }

                }

                // Text after the last ] is appended; a Content with no ] at all ends up empty.
                if (lEnd != -1 && pictureView.Content.length() > lEnd) {
                    lResult += pictureView.Content.substring(lEnd);
                }

                pictureView.Content = lResult;
                break;
            // The Unit value is read as a decimal integer and written in lowercase hex followed by
            // the label index, so Unit 255 with index 2 gives ff 2; a non-numeric Unit is used as
            // is.
            case 3:
                try {
                    // 十六进制
                    pictureView.Content = Integer.toHexString(Integer.parseInt(getFieldValue("Unit")))
                            + " " + labelIndex;

                } catch (NumberFormatException e) {
                    pictureView.Content = getFieldValue("Unit") + " "
                            + labelIndex;
                }

                break;
            case 4:
                // Unit 7 with index 3 gives 7-3.
                pictureView.Content = getFieldValue("Unit") + "-" + labelIndex;
                break;
            case 5:
                // Same form as above, using the bill number.
                pictureView.Content = getFieldValue("Billno") + "-" + labelIndex;
                break;

            case 1:

            default:
                break;
        }

        return true;

    }

    /**
     * 绘制画圆
     * @param LineView
     */
    protected void drawCircle(LineView LineView)
    {
        // PaintStyle indexes Paint.Style and must be 0 to 2: 0 fills, 1 outlines and 2 does both;
        // StartX and StartY are the centre.
        paint.setStrokeWidth(LineView.StrokeWidth);
        paint.setStyle(Paint.Style.values()[LineView.PaintStyle]);
        paint.setColor(LineView.Color);

        this.canvas.drawCircle(LineView.StartX, LineView.StartY, LineView.Radius, paint);
    }


    /**
     * 格式化文本窑子内容
     *
     * @param iLView LabelView对象
     * @return true表示成功
     */
    protected boolean formatLabelContent(LabelView iLView) {

        // FunctionType first fills Content from data, then IsNumber formats it; the template and
        // statistics modes return early because they format each field themselves, and the
        // enumeration returns early on a match.
        switch (iLView.FunctionType) {
            case 枚举式:
                // DBFieldName is Field&value,text&value,text, and the field value picks the
                // matching text, so State&1,Open&2,Closed with State=2 gives Closed. An empty
                // field value clears Content and returns false; no match leaves Content as it was
                // and continues to formatting.
                String[] valueAry = iLView.DBFieldName.split("&");
                String tempValue = "";
                tempValue = getFieldValue(valueAry[0]);

                if (tempValue.equals("")) {
                    iLView.Content = "";
                    return false;
                }

                for (int i = 1, len = valueAry.length; i < len; i++) {

                    int findIndex = valueAry[i].indexOf(',');
                    if (tempValue.equals(valueAry[i].substring(0, findIndex))) {
                        iLView.Content = valueAry[i].substring(findIndex + 1);

                        return true;
                    }
                }
                break;

            case 条件式:
                // DBFieldName is Field==value?then:else, parsed from the last = and the last ?;
                // Status==1?Paid:Unpaid reads field Status, compares it with 1 and yields Paid or
                // Unpaid, and without :else a mismatch yields empty text.
                int lStart = iLView.DBFieldName.lastIndexOf('=');
                int lMid = iLView.DBFieldName.lastIndexOf('?');
                String lCondValue = iLView.DBFieldName.substring(lStart + 1, lMid);

                String lContent = iLView.DBFieldName.substring(lMid + 1);
                String[] temp = lContent.split(":");
                String field = iLView.DBFieldName.substring(0, lStart - 1);
                if (temp.length > 1) {
                    if (getFieldValue(field).equals(lCondValue))
                        iLView.Content = temp[0];
                    else
                        iLView.Content = temp[1];
                } else {
                    if (getFieldValue(field).equals(lCondValue))
                        iLView.Content = temp[0];
                    else
                        iLView.Content = "";
                }

                break;
            case 默认:
                iLView.Content = getFieldValue(iLView.DBFieldName);

                break;
            case 自定义:
                getAutoValue(iLView);
                return true;

            case 函数:
                // An invalid or non-arithmetic expression yields empty Content.
                iLView.Content = eval(iLView.DBFieldName);
                break;

            case 统计内容:
                getStatisticsVales(iLView);
                return true;
            // Unknown function types leave Content untouched and skip formatting.
            default:
                return false;
        }

        String err_Message = iLView.DBFieldName;
        // ==========================以下为格式化输出
        switch (iLView.IsNumber) {
            case 0:

                break;

            case 1:// 数字,只保留整数部分
                if (!TextUtils.isEmpty(iLView.Content)) {
                    try {
                        // Rounds half up, so 12.5 becomes 13 and -2.5 becomes -3; a non-numeric
                        // value is kept and only logged.
                        BigDecimal bignum= new BigDecimal(iLView.Content);
                        iLView.Content = bignum.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                    } catch (Exception e) {
                        Log.d("绘制", err_Message + "->取值出错...");
                    }

                } else {
                    // Empty content returns here, skipping the ;;# check.
                    return true;
                }

                // A ;;# in Format blanks a result equal to zero.
                if (iLView.Format.contains(";;#")) {
                    try {
                        double amount = 0;
                        if (!TextUtils.isEmpty(iLView.Content)) {
                            amount = Double.parseDouble(iLView.Content);
                        } else {
                            amount = 0;
                        }

                        if (amount == 0) {
                            iLView.Content = "";
                        }
                    } catch (NumberFormatException e) {
                        Log.d("绘制", err_Message + "->转换类型失败...");
                    }

                }


                break;

            case 2:// 金额类型的格式

                // Money formatting needs a Format; without one Content stays unchanged.
                if (TextUtils.isEmpty(iLView.Format)) {
                    // 没有格式
                    Log.e("格式有误", iLView.DBFieldName + ":" + err_Message);
                    break;
                }

                // $$$ is tested before $$ because every $$$ format also contains $$.
                if (iLView.Format.contains("$$$")) {
                    try {

                        iLView.Content = NumUtils.toChineseLower(iLView.Content);
                    } catch (Exception e) {
                        Log.d("绘制", err_Message + "->转换数额大写格式出错");
                    }
                }
                // 人民币的格式
                else if (iLView.Format.contains("$$")) {
                    try {
                        iLView.Content = MoneyUtil.toChinese(iLView.Content);
                    } catch (Exception e) {
                        Log.d("绘制", err_Message + "->转换数额大写格式出错");
                    }
                }
                else {

                    // 值为0时不打印
                    if (iLView.Format.contains(";;#")) {
                        // When ;;# is present only this zero check runs, and no DecimalFormat
                        // pattern is applied.
                        try {
                            double amount = 0;
                            if (!TextUtils.isEmpty(iLView.Content)) {
                                amount = Double.parseDouble(iLView.Content);
                            } else {
                                amount = 0;
                            }

                            if (amount == 0) {
                                iLView.Content = "";
                            }
                        } catch (NumberFormatException e) {
                            Log.d("绘制", err_Message + "->转换类型失败...");
                        }
                    }
                    // 其它格式
                    else if (!TextUtils.isEmpty(iLView.Content)) {
                        double amount = 0;
                        try {
                            amount = Double.parseDouble(iLView.Content);

                            // Other formats are DecimalFormat patterns using the default locale's
                            // symbols, so #,##0.00 turns 1234.5 into 1,234.50 where the comma is
                            // the grouping sign.
                            String lformat = iLView.Format.replace(";;#", "");

                            DecimalFormat df = new DecimalFormat(lformat);
                            iLView.Content = df.format(amount);

                        } catch (NumberFormatException e) {
                            Log.d("绘制", err_Message + "->转换类型失败...");
                        }
                    }

                }

                break;
            case 3:
                // Format is the output date pattern; Content keeps its text when it cannot be
                // parsed.
                iLView.Content = toDateString(iLView.Format, iLView.Content);
                break;
            default:

                break;
        }

        return true;

    }

    /**
     * 绘制矩形
     * @param iLView LineView对象
     */
    protected void drawRect(LineView iLView) {
        // Corners are StartX/StartY and StopX/StopY; PaintStyle must be 0 to 2, as in drawCircle.
        paint.setStrokeWidth(iLView.StrokeWidth);
        paint.setColor(iLView.Color);
        paint.setStyle(Paint.Style.values()[iLView.PaintStyle]);

        this.canvas.drawRect(iLView.StartX, iLView.StartY, iLView.StopX, iLView.StopY, paint);
    }

    /**
     * 计算算术表达式
     *
     * @param iExp 表达式
     * @return 计算结果,整数时去掉小数部分
     */
    public String eval_new(String iExp) {
        Interpreter interpreter = new Interpreter();
        try {
            // filterExp runs first so numbers followed by an operator become doubles, making 3/2
            // evaluate to 1.5 instead of integer division.
            String exp = filterExp(iExp);
            // 只允许算术表达式交给解释器执行
            if (!exp.matches("[0-9.+\\-*/()]*")) {
                Log.e("DrawLabel", "ERROR--算数公式错误");
                return "";
            }
            Number number = (Number) interpreter.eval(exp);
            if (number == null) {
                return exp;
            }
            // The value is printed as a double and a trailing .0 is dropped, so 12.0 gives 12
            // while 1.5 stays 1.5.
            String result = "" + number.doubleValue();
            return result.endsWith(".0") ? result.substring(0, result.indexOf(".0")) : result;
        } catch (Exception e) {
            Log.e("DrawLabel", "ERROR--算数公式错误");
            return "";
        }
    }

    /**
     * 给表达式中的整数补上".0",使其按浮点数计算
     *
     * @param iExp 表达式
     * @return 处理后的表达式
     */
    public String filterExp(String iExp) {
        // Each number that has no dot and is followed by an operator or parenthesis gets .0
        // appended to its last digit, while a number at the very end is left alone; with one
        // character per piece, 3/2 becomes 3.0/2.
        String[] chars = iExp.split("");
        int numberStart = 0;
        for (int n = 1; n < chars.length; n++) {
            String ch = chars[n];
            // The class [+-/()*] includes the range from + to /, which covers the comma and the
            // dot, so the dot is excluded explicitly.
            if (ch.matches("[+-/()*]") && !ch.equals(".")) {
                int prev = n - 1;
                String number = iExp.substring(numberStart, n);
                if (number.trim().length() > 0 && number.indexOf(".") < 0) {
                    chars[prev] = chars[prev] + ".0";
                }
                prev++;
                // The next number starts just after this operator.
                numberStart = prev + 1;
            }
        }
        // Arrays.toString wraps the pieces in brackets and separates them with commas and spaces;
        // stripping those characters rejoins them, which also drops any spaces or commas the
        // expression had.
        return Arrays.toString(chars).replaceAll("[\\[\\], ]", "");
    }

    /**
     * Returns the bitmap owned by this object; it is recycled by the next CreateBitmap call.
     */
    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    public int getLabel_Index() {
        return labelIndex;
    }

    public ViewManger getManger() {
        return manager;
    }

    /**
     * Set before drawing so codes from CreateType 3 to 5 carry the right index.
     */
    public void setLabel_Index(int labelIndex) {
        this.labelIndex = labelIndex;
    }

}
