// Stand-in for the Baidu OCR SDK (not served by any registry): the service's JSON answer for a licence image.
package com.baidu.ocr.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrResponseResult {
    private final JSONObject wordsResult = new JSONObject();

    /** The answer's "words_result" holds one entry per field read, so it is empty when nothing was read. */
    public String getJsonRes() {
        try {
            return new JSONObject().put("words_result", wordsResult).put("words_result_num", wordsResult.length()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
