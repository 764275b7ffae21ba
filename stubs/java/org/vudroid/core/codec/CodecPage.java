package org.vudroid.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

// Stand-in for vudroid's codec page (the app's build named the render call renderPdfBitmap).
public interface CodecPage {

    int getWidth();

    int getHeight();

    // Renders the part of the page given by pageSliceBounds (fractions 0..1) into a width x height bitmap.
    Bitmap renderPdfBitmap(int width, int height, RectF pageSliceBounds);
}
