package Decoder;

import java.io.IOException;
import java.util.Base64;

// Stand-in for the vendor copy of sun.misc.BASE64Decoder: java.util.Base64's MIME decoder,
// which skips line breaks.
public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
