package com.luck.picture.lib.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// Stand-in for PictureSelector v2's PhotoViewAttacher: keeps the base matrix that fits the
// drawable into the view for the scale type, and applies it (PreViewActivity shifts it by reflection).
public class PhotoViewAttacher {

    private final ImageView imageView;
    private final Matrix mBaseMatrix = new Matrix();
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    void update() {
        Drawable d = imageView.getDrawable();
        float vw = imageView.getWidth(), vh = imageView.getHeight();
        mBaseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                float s = Math.max(vw / dw, vh / dh);
                mBaseMatrix.postScale(s, s);
                mBaseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
            } else if (scaleType == ImageView.ScaleType.CENTER) {
                mBaseMatrix.postTranslate((vw - dw) / 2, (vh - dh) / 2);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                float s = Math.min(1f, Math.min(vw / dw, vh / dh));
                mBaseMatrix.postScale(s, s);
                mBaseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
            } else {
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
                mBaseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), fit);
            }
        }
        resetMatrix();
    }

    private void resetMatrix() {
        // Only the base matrix is applied; the library also multiplies in its zoom-and-pan matrix,
        // which this stub lacks.
        imageView.setImageMatrix(mBaseMatrix);
    }
}
