/*
 * Writes multipart/form-data request bodies onto a caller-supplied DataOutputStream and reads
 * responses back into bytes or text. Callers write text parts with writeStringParams and file
 * parts with writeCompressFileParams, then close the body with paramsEnd. Files over 512 KB are
 * downscaled through getSmallBitmap and calculateInSampleSize and re-encoded as JPEG before
 * writing, while smaller files are copied unchanged.
 */
package com.qualaro.wtcpdriver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpFileUpload {

    private final static String imgUrl = "";
    private static final String BOUNDARY = "--my_boundary--"; // 数据分隔线

    /**
     * Uses the smaller of the two rounded ratios so the other side stays near its target. Example:
     * a 4000x3000 image against 960x1280 gives round(4000/1280)=3 and round(3000/960)=3, so 3. A
     * 2000x1000 image gives 2 and 1, so 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 对inSampleSize进行处理
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.round((float) width / (float) reqWidth);
            if (heightRatio < inSampleSize) {
                inSampleSize = heightRatio;
            }
        }
        Log.e("", "inSampleSize图片缩小倍数====" + inSampleSize);
        return inSampleSize;
    }

    public static byte[] getCompressByte(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 90 re-encodes the pixels, so metadata and the original format are not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }

    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode with inJustDecodeBounds only fills outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Requested width 960 and height 1280, so a portrait-shaped target.
        options.inSampleSize = calculateInSampleSize(options, 960, 1280);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 写普通图片input参数
     *
     * @param req
     * @throws IOException
     */
    public static void writeCompressFileParams(Map<String, File> files,
                                               DataOutputStream req) throws IOException {
        Set<String> keySet = files.keySet();// 获取参数名称
        // Each map entry becomes one part, in the map's iteration order.
        for (String name : keySet) {
            File value = files.get(name);
            // The same "--" plus BOUNDARY prefix must also open the closing delimiter in
            // paramsEnd.
            req.writeBytes("--" + BOUNDARY + "\r\n");
            // 参数的名称，图像名称和参数类型
            req.writeBytes("Content-Disposition: form-data; name=\"" + name
                    + "\"; filename=\"" + URLEncoder.encode(value.getName(), "UTF-8")
                    + "\"\r\n");

            req.writeBytes("Content-Type:application/octet-stream \r\n");
            // The blank line ends the part headers; the file bytes follow directly.
            req.writeBytes("\r\n");
            // A missing file still gets its part header and closing CRLF, but an empty body.
            if (!value.exists()) {
                req.writeBytes("\r\n");
                continue;
            }
            // Above 524288 bytes the file is decoded as an image and downsampled, so the written
            // bytes differ from the file's content.
            if (value.length() > 512 * 1024) {
                req.write(getCompressByte(value.getPath()));
            } else {
                InputStream is = new FileInputStream(value);
                // finally closes the file stream even when a write to req throws.
                try {
                    int len = 0;
                    byte[] buffer = new byte[2048];
                    while ((len = is.read(buffer)) != -1) {
                        req.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
            }
            // Ends the part body so the next boundary starts on its own line.
            req.writeBytes("\r\n");
        }
    }

    /**
     * 写普通文本input参数
     *
     * @param params
     * @param req
     * @throws IOException
     */
    public static void writeStringParams(Map<String, String> params,
                                         DataOutputStream req) throws IOException {
        Set<String> keySet = params.keySet();
        for (String name : keySet) {
            String stringValue = params.get(name);

            req.writeBytes("--" + BOUNDARY + "\r\n");
            // 参数的名称和参数类型
            req.writeBytes("Content-Disposition: form-data; name=\"" + name
                    + "\"\r\n");

            req.writeBytes("\r\n");
            // The value is encoded with the platform default charset, and a null value is written
            // as the text "null" by string concatenation.
            req.write((stringValue + "\r\n").getBytes());

        }
    }

    /**
     * 读取字节流
     *
     * @param inputStream
     */
    public static byte[] readBytes(InputStream inputStream) {
        // Reads until end of stream without closing it; any exception is printed and null is
        // returned.
        try {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取字符流
     *
     * @param inputStream
     */
    public static String readString(InputStream inputStream) {
        // Decodes with the platform default charset.
        return new String(readBytes(inputStream));
    }

    /**
     * 上传尾
     *
     * @param wr
     * @throws IOException
     */
    public static void paramsEnd(DataOutputStream wr) throws IOException {
        // The trailing "--" marks the last boundary; call this once, after all parts are written.
        wr.writeBytes("--" + BOUNDARY + "--\r\n");
        wr.writeBytes("\r\n");
    }

}
