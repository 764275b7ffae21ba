// Stand-in for the Baidu OCR access token (the token service is online and can't be had).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
