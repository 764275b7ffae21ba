package Decoder;

import java.util.Base64;

// Stand-in for the vendor copy of sun.misc.BASE64Encoder: java.util.Base64 in MIME form,
// 76-character lines joined by '\n', and a trailing '\n' after a last full line as sun.misc wrote it.
public class BASE64Encoder {

    public String encode(byte[] data) {
        String s = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
        return data.length > 0 && data.length % 57 == 0 ? s + "\n" : s;
    }
}
