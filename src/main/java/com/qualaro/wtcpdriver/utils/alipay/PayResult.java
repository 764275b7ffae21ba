/*
 * Copies the two entries out of the map once, at construction; a missing key leaves its field
 * null, and other entries are not kept.
 */
package com.qualaro.wtcpdriver.utils.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 answers: resultStatus ("9000" paid, "6001" cancelled, ...) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
