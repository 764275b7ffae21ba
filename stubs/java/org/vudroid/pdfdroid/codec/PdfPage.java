/*
 * Reads the page size once when built; a render draws the given fractional slice onto a white
 * bitmap, scaled to fill the requested size.
 */
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

import org.vudroid.core.codec.CodecPage;

// Stand-in for vudroid's PDF page: size in points and rendering through PdfRenderer.Page, which is
// opened per call because PdfRenderer allows one open page at a time.
public class PdfPage implements CodecPage {

    private final PdfRenderer renderer;
    private final int index;
    private final int width;
    private final int height;

    PdfPage(PdfRenderer renderer, int index) {
        this.renderer = renderer;
        this.index = index;
        PdfRenderer.Page page = renderer.openPage(index);
        width = page.getWidth();
        height = page.getHeight();
        page.close();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Bitmap renderPdfBitmap(int w, int h, RectF bounds) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-bounds.left * width, -bounds.top * height);
        matrix.postScale(w / (width * bounds.width()), h / (height * bounds.height()));
        PdfRenderer.Page page = renderer.openPage(index);
        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
        page.close();
        return bitmap;
    }
}
