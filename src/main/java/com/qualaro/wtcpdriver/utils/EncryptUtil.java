/*
 * Encrypts and decrypts UTF-8 text with AES and carries the ciphertext as Base64 strings. One pair
 * uses ECB with the password's bytes directly as the key; the other uses CBC with the same fixed
 * IV on both sides. The key must encode to 16, 24 or 32 bytes or Cipher.init throws
 * InvalidKeyException. The ECB pair returns "" for null input and otherwise lets exceptions
 * through, while the CBC decrypt returns null on any error.
 */
package com.qualaro.wtcpdriver.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /**
     * 加密
     *
     * @param content       需要加密的内容
     * @param password      加密密码
     * @return
     */
    public static String aesEncrypt(String content, String password) throws UnsupportedEncodingException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        if (content == null || password == null) {
            return "";
        }
        // PKCS5 padding adds 1 to 16 bytes, so 5 bytes of text give 16 bytes of ciphertext and 24
        // Base64 characters, while 16 bytes give 32 bytes and 44 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  // 创建密码器
        // The key is the raw UTF-8 password with no derivation, so a 16-character ASCII password
        // gives AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes("utf-8"), "AES"));  // 初始化
        byte[] result = cipher.doFinal(content.getBytes("utf-8"));  // 加密
        return new BASE64Encoder().encode(result);
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param password 解密密钥
     * @return
     */
    public static String aesDecrypt(String content, String password) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        if (content == null || password == null) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes("utf-8"), "AES"));
        // A wrong key usually fails the padding check with BadPaddingException, which reaches the
        // caller.
        byte[] result = cipher.doFinal(new BASE64Decoder().decodeBuffer(content)); // 解密
        return new String(result, "utf-8");
    }



    /**
     * 加密
     *
     * @param content  需要加密的内容
     * @param password 加密密码
     * @return
     */
    public static String aesEncryptForCBC(String content, String password) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // Unlike the ECB methods, a null or wrong-length password yields null, not "".
        if(password==null)  {
            return null;
        }
        // The check counts chars, while the key comes from getBytes() in the platform charset, so
        // non-ASCII characters give more than 16 key bytes.
        if(password.length()!=16)  {
            return null;
        }
        Cipher cipher = null;
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");  // 创建密码器
        byte[] keyStr = password.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyStr, "AES");// 转化成JAVA的密钥格式
        String ivKey = "5412369548521236";//CBC偏移量
        // The IV must match the one in aesDecryptForCBC byte for byte; changing either side breaks
        // decryption of existing ciphertext.
        IvParameterSpec iv = new IvParameterSpec(ivKey.getBytes());// 使用CBC模式，需要一个向量iv
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);  // 初始化

        byte[] result = cipher.doFinal(content.getBytes("utf-8"));  // 加密
        BASE64Encoder base64Encoder= new BASE64Encoder();
        String base64Str=base64Encoder.encode(result);

        return base64Str;
    }

    /**
     * 密钥长度16
     * @param content  需要解密的内容
     * @param password 解密密码
     * @return
     */
    public static String aesDecryptForCBC(String content, String password) {

        // Null input returns "", whereas any decode or decrypt failure returns null from the
        // catch, so callers can tell the two apart.
        if (content == null || password == null) {
            return "";
        }

        try {
            // No length check is made here; a key that is not 16, 24 or 32 bytes fails init and
            // ends in the catch.
            byte[] keyStr = password.getBytes("utf-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyStr, "AES");// 转化成JAVA的密钥格式

            Cipher cipher = null;
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");  // 创建密码器
            String ivKey = "5412369548521236";//CBC偏移量

            IvParameterSpec iv = new IvParameterSpec(ivKey.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);  // 初始化
            byte[] base64Str = new BASE64Decoder().decodeBuffer(content);
            byte[] resultStr = cipher.doFinal(base64Str);  // 解密
            return new String(resultStr, "utf-8");


        }catch (Exception ex){

            return null;
        }

    }


    /**
     * 生成加密秘钥
     *
     * @return
     */
    private static SecretKeySpec getKey(String strKey) {

        byte[] arrBTmp = strKey.getBytes();
        byte[] arrB = new byte[16]; // 创建一个空的16字节数组（默认值为0）

        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }

        SecretKeySpec skeySpec = new SecretKeySpec(arrB, "AES");
        return skeySpec;
    }
}
