// Stand-in for the Baidu OCR SDK (not served by any registry): the number read from a bank card (empty when nothing was read).
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    public String getBankCardNumber() {
        return "";
    }
}
