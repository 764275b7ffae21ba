package org.vudroid.pdfdroid.codec;

import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.vudroid.core.codec.CodecContext;
import org.vudroid.core.codec.CodecDocument;

import java.io.File;
import java.io.IOException;

// Stand-in for vudroid's PDF codec (MuPDF over JNI): opens the file with android.graphics.pdf.PdfRenderer.
public class PdfContext implements CodecContext {

    @Override
    public CodecDocument openDocument(Uri uri) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        return new PdfDocument(new PdfRenderer(fd));
    }
}
