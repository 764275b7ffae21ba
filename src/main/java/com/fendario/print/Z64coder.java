package com.fendario.print;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * ZPL Z64 encoding of graphic data: ":Z64:" + Base64 of the zlib-deflated bytes + ":" + CRC-16
 * (CCITT polynomial 0x1021, start 0) of the Base64 text as four hex digits.
 */
public class Z64coder {
    public static byte[] encode(byte[] data, int offset, int length) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
        deflater.write(data, offset, length);
        deflater.close();
        String base64 = Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP);
        int crc = 0;
        for (int i = 0; i < base64.length(); i++) {
            crc ^= base64.charAt(i) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
            }
        }
        return String.format(":Z64:%s:%04X", base64, crc).getBytes("US-ASCII");
    }
}
