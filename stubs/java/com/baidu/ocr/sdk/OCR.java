// Stand-in for the Baidu OCR SDK (not served by any registry). The recognition service is online and
// can't be had: it answers from the text the picture itself holds, the JPEG's comment segments (COM,
// UTF-8), read as lines "<label> <value>" under the labels printed on each document (ID card: 姓名,
// 公民身份号码, 签发机关, 有效期限 as 长期 or yyyyMMdd; driving licence: 证号; vehicle licence: 号牌号码,
// 车辆识别代号, 品牌型号; bank card: 卡号). A missing image is an error; a field the picture doesn't hold
// is answered as not found.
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

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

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
        answer(params.getImageFile(), listener, new IDCardResult(fields(params.getImageFile())));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        answer(params.getImageFile(), listener, new BankCardResult(fields(params.getImageFile())));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        answer(params.getImageFile(), listener, new GeneralResult(fields(params.getImageFile())));
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params.getImageFile(), listener, new OcrResponseResult(fields(params.getImageFile())));
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params.getImageFile(), listener, new OcrResponseResult(fields(params.getImageFile())));
    }

    /** label → value of each "<label> <value>" line in the JPEG's comment segments; empty when it holds none. */
    private static Map<String, String> fields(File image) {
        Map<String, String> fields = new LinkedHashMap<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(image))) {
            if (in.readUnsignedShort() != 0xFFD8) {
                return fields;
            }
            int marker;
            // segments up to the image data (SOS) or the end (EOI), each with its length after the marker
            while ((marker = in.readUnsignedShort()) != 0xFFDA && marker != 0xFFD9) {
                byte[] segment = new byte[in.readUnsignedShort() - 2];
                in.readFully(segment);
                if (marker == 0xFFFE) {
                    for (String line : new String(segment, StandardCharsets.UTF_8).split("\n")) {
                        String[] pair = line.trim().split("\\s+", 2);
                        if (pair.length == 2) {
                            fields.put(pair[0], pair[1]);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // no picture, or not a whole JPEG: whatever was read so far
        }
        return fields;
    }

    private <T> void answer(final File image, final OnResultListener<T> listener, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (image.isFile()) {
                    listener.onResult(result);
                } else {
                    listener.onError(new OCRError("image file not found: " + image));
                }
            }
        });
    }
}
