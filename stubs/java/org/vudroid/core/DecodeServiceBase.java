package org.vudroid.core;

import android.net.Uri;

import org.vudroid.core.codec.CodecContext;
import org.vudroid.core.codec.CodecDocument;
import org.vudroid.core.codec.CodecPage;

// Stand-in for vudroid's decode service: opens a document through its codec context and hands out
// its pages. A document that cannot be opened has no pages.
public class DecodeServiceBase {

    private final CodecContext codecContext;
    private CodecDocument document;

    public DecodeServiceBase(CodecContext codecContext) {
        this.codecContext = codecContext;
    }

    public void open(Uri fileUri) {
        try {
            document = codecContext.openDocument(fileUri);
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public CodecPage getPage(int pageNumber) {
        return document == null ? null : document.getPage(pageNumber);
    }
}
