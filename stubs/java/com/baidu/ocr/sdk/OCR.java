// Stand-in for the Baidu OCR SDK (not served by any registry). The recognition service is online and
// can't be had: a missing image is an error, any other image is answered with no text found.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The token service is online and can't be had: it answers with an error. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError("access token service unavailable"));
            }
        });
    }

    /** No license: it comes from the online token service. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        answer(params.getImageFile(), listener, new IDCardResult());
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        answer(params.getImageFile(), listener, new BankCardResult());
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        answer(params.getImageFile(), listener, new GeneralResult());
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params.getImageFile(), listener, new OcrResponseResult());
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params.getImageFile(), listener, new OcrResponseResult());
    }

    private <T> void answer(final File image, final OnResultListener<T> listener, final T nothingFound) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (image.isFile()) {
                    listener.onResult(nothingFound);
                } else {
                    listener.onError(new OCRError("image file not found: " + image));
                }
            }
        });
    }
}
