/*
 * Holds a print layout (size, paper, printer, flags and a list of views) together with a bitmap
 * that is marked transient and so is not serialized with the rest. CutBankCodeSize removes the
 * vertical band taken by a matching code image and moves later views up. The bitmap methods each
 * replace the bitmap with a transformed copy, so the bitmap must be set before any of them is
 * called.
 */
package com.qualaro.wtcpdriver.print.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.qualaro.wtcpdriver.print.enums.Paper_TYPE;
import com.qualaro.wtcpdriver.print.enums.Picture_TYPE;
import com.qualaro.wtcpdriver.print.enums.View_TYPE;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewManger implements Serializable {
    private static final long serialVersionUID = 1L;
    public String GUID;
    public String Name;
    public String Companyid;
    public transient Bitmap bitmap;
    public int ID;
    public int Width;
    public int Height;
    public Paper_TYPE Paper;
    public String Printer;
    public int Enable;
    public int MarkLabelSize;
    public String AccTotal;
    public int Direction;
    public int BackGroundColor;//背景颜色

    public ArrayList<BaseView> mView;

    public ViewManger() {
        GUID = "";
        Name = "";
        Companyid = "";
        Paper = Paper_TYPE.普通纸张;
        Printer = "";
        Enable = 1;
        MarkLabelSize = 0;
        AccTotal = "";
        Direction = 0;
        BackGroundColor = 0;
        mView = new ArrayList<BaseView>();

    }


    //裁掉银行码
    public boolean CutBankCodeSize() {
        // Starting at -100 means the cut happens only when a match is found with a positive
        // StartY; a match at StartY 0 cuts nothing.
        int cutY = -100;
        int cutHeight = 0;
        for (BaseView bv : mView
                ) {
            if (bv.ViewType == View_TYPE.ImageView) {
                // The cast relies on every ImageView entry being a PictureView.
                PictureView pv = (PictureView) bv;
                if (!TextUtils.isEmpty(pv.Content) && (pv.Type == Picture_TYPE.QRCode || pv.Type == Picture_TYPE.BankCode)) {
                    if (pv.Content.toUpperCase().contains("UNIT_DS")) {
                        //当成银行码处理
                        cutY = pv.StartY;
                        cutHeight = pv.Height;
                        // Only the first matching image is used.
                        break;
                    }
                }
            }
        }
        if (cutY > 0) {
            for (BaseView bv : mView
                    ) {
                // Image views are never shifted, including the matched code itself.
                if (bv.ViewType != View_TYPE.ImageView) {
                    // Example: cutY 200, cutHeight 80; a view at StartY 300 moves to 220, and
                    // Height 600 becomes 520.
                    if (bv.StartY > cutY) {
                        bv.StartY = bv.StartY - cutHeight;
                        bv.StopY = bv.StopY - cutHeight;
                    }
                }
            }
            this.Height = this.Height - cutHeight;
            return true;
        }
        return false;
    }


    /**
     * 旋转图片
     */
    public boolean RotateBitmap() {
        int direct = 0;
        if (Width > Height) {
            direct = 90;
        } else {
            // A width of exactly 580 returns without touching the bitmap; any other portrait size
            // is still copied with no rotation at scale 1.
            if (Width == 580)
                return true;
        }
        return RotateBitmap(direct, 1);
    }

    public boolean RotateBitmap(int direct, float scale) {
        Matrix m = new Matrix();
        m.postRotate(direct);

        m.postScale(scale, scale);
        // The copy spans the whole bitmap and is rotated first, then scaled, with filtering on.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return true;
    }

    public boolean ZoomBitmap(float ratio) {
        float scale = 1.0f;
        // Scale is ratio divided by the shorter side: for a 400x800 bitmap and ratio 200 it is
        // 0.5, giving 200x400.
        if (this.bitmap.getWidth() < this.bitmap.getHeight())
            scale = ratio / this.bitmap.getWidth();
        else
            scale = ratio / this.bitmap.getHeight();
        if (scale == 1.0f)
            return true;
        return RotateBitmap(0, scale);
    }

    @Override
    public String toString() {
        return this.Name;
    }
}
