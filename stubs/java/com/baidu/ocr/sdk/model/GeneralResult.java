// Stand-in for the Baidu OCR SDK (not served by any registry): the lines of text read from an image.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {
    private final List<WordSimple> wordList = new ArrayList<>();

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
