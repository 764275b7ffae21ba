// Stand-in for the Baidu OCR SDK (not served by any registry): the number read from a bank card (empty when nothing was read).
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class BankCardResult {
    private final String number;

    public BankCardResult(Map<String, String> fields) {
        number = fields.getOrDefault("卡号", "");
    }

    public String getBankCardNumber() {
        return number;
    }
}
