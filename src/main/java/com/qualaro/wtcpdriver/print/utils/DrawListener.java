package com.qualaro.wtcpdriver.print.utils;

import android.graphics.Bitmap;

import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;

/**
 * 打印图形接口
 */
public interface DrawListener {
    /**
     *  打印文字
     * @param view 文本值
     */
    void DrawString(LabelView view);
    /**
     * 打印矩形
     * @param view
     */
    void DrawRect(LineView view);
    /**
     * 打印串线
     * @param view
     */
    void DrawLine(LineView view);
    /**
     *  打印图片
     * @param bmp
     * @param pageWidth
     * @param x
     * @param y
     * @param width
     * @param height
     */
    void DrawImage(Bitmap bmp, int pageWidth, int x, int y, int width, int height);
    /**
     * 打印二维码
     * @param code
     * @param pageWidth
     * @param x
     * @param y
     * @param widthRatio
     */
    void DrawQRCode(String code, int pageWidth, int x, int y, int widthRatio);
    /**
     * 打印条形码
     * @param code
     * @param pageWidth
     * @param x
     * @param y
     * @param widthRatio
     * @param heightRatio
     */
    void DrawBankCode(String code, int pageWidth, int x, int y, int widthRatio, int heightRatio);

    /**
     * 打印圆
     * @param view
     */
    void DrawCircle(LineView view);
    /**
     * 打印完成
     */
    void FinishDraw();
}
