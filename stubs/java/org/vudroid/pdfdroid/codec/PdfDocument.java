package org.vudroid.pdfdroid.codec;

import android.graphics.pdf.PdfRenderer;

import org.vudroid.core.codec.CodecDocument;
import org.vudroid.core.codec.CodecPage;

// Stand-in for vudroid's PDF document over PdfRenderer; a page index out of range gives null.
public class PdfDocument implements CodecDocument {

    private final PdfRenderer renderer;

    PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public int getPageCount() {
        return renderer.getPageCount();
    }

    @Override
    public CodecPage getPage(int index) {
        if (index < 0 || index >= renderer.getPageCount()) {
            return null;
        }
        return new PdfPage(renderer, index);
    }
}
