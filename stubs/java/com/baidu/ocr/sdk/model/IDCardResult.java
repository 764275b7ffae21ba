// Stand-in for the Baidu OCR SDK (not served by any registry): the fields read from an ID card (each empty when nothing was read).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final Word name = new Word("");
    private final Word idNumber = new Word("");
    private final Word expiryDate = new Word("");
    private final Word issueAuthority = new Word("");

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }
}
