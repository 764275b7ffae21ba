// Stand-in for the Baidu OCR SDK (not served by any registry): the lines of text read from an image.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeneralResult {
    private final List<WordSimple> wordList = new ArrayList<>();

    /** Each field as the line printed on the document: its label followed by its value. */
    public GeneralResult(Map<String, String> fields) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            wordList.add(new WordSimple(field.getKey() + field.getValue()));
        }
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
