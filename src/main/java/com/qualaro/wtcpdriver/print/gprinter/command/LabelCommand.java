package com.qualaro.wtcpdriver.print.gprinter.command;

import android.graphics.Bitmap;

import com.qualaro.wtcpdriver.print.sunmi.ESCUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * TSC (TSPL) label command builder: collects the commands of a label as GBK bytes, one command a
 * line.
 */
public class LabelCommand {
    public enum FONTMUL {
        MUL_1(1), MUL_2(2), MUL_3(3);
        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);
        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum EEC {
        LEVEL_L("L");
        private final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    private static final Charset GBK = Charset.forName("GBK");
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();

    /** Appends one command; a line break is added when the text has none. */
    public void add(String line) {
        byte[] b = (line.endsWith("\n") ? line : line + "\r\n").getBytes(GBK);
        command.write(b, 0, b.length);
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + "," + quote(font.value) + "," + rotation.value + "," + xMul.value + "," + yMul.value + "," + quote(text));
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + "," + quote(data));
    }

    /** BITMAP in overwrite mode; TSPL prints the 0 bits, so the raster is inverted. */
    public void addBitmap(int x, int y, Bitmap bitmap) {
        byte[] raster = ESCUtil.toRaster(bitmap);
        for (int i = 0; i < raster.length; i++) raster[i] = (byte) ~raster[i];
        byte[] head = ("BITMAP " + x + "," + y + "," + (bitmap.getWidth() + 7) / 8 + "," + bitmap.getHeight() + ",0,").getBytes(GBK);
        command.write(head, 0, head.length);
        command.write(raster, 0, raster.length);
        add("");
    }

    public byte[] getCommand() {
        return command.toByteArray();
    }

    /** TSPL writes a double quote inside a string as \["]. */
    private static String quote(String s) {
        return "\"" + s.replace("\"", "\\[\"]") + "\"";
    }
}
