package org.vudroid.core.codec;

import android.net.Uri;

import java.io.IOException;

// Stand-in for vudroid's codec context (the real one wraps MuPDF over JNI): opens a document.
public interface CodecContext {

    CodecDocument openDocument(Uri uri) throws IOException;
}
