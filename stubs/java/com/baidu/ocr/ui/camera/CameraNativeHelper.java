// Stand-in for the Baidu OCR camera UI (not served by any registry): the camera's native quality
// check. The stand-in camera has no native part, so there is nothing to load and no error to report.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
