package org.vudroid.core.codec;

// Stand-in for vudroid's codec document: its pages.
public interface CodecDocument {

    int getPageCount();

    CodecPage getPage(int index);
}
