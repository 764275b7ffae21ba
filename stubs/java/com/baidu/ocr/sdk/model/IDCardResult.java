// Stand-in for the Baidu OCR SDK (not served by any registry): the fields read from an ID card (each empty when nothing was read).
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final Word name;
    private final Word idNumber;
    private final Word expiryDate;
    private final Word issueAuthority;

    public IDCardResult(Map<String, String> fields) {
        name = word(fields, "姓名");
        idNumber = word(fields, "公民身份号码");
        expiryDate = word(fields, "有效期限");
        issueAuthority = word(fields, "签发机关");
    }

    private static Word word(Map<String, String> fields, String label) {
        return new Word(fields.getOrDefault(label, ""));
    }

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
