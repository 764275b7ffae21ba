// Stand-in for the Baidu OCR SDK (not served by any registry): the service's JSON answer for a licence image.
package com.baidu.ocr.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class OcrResponseResult {
    private final JSONObject wordsResult = new JSONObject();

    /** The answer's "words_result" holds one entry {"words": value} per field read, so it is empty when nothing was read. */
    public OcrResponseResult(Map<String, String> fields) {
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                wordsResult.put(field.getKey(), new JSONObject().put("words", field.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getJsonRes() {
        try {
            return new JSONObject().put("words_result", wordsResult).put("words_result_num", wordsResult.length()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
