/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 without line breaks. It also derives a 16-character key from the MD5 hex
 * digest of a string, falling back to AesKey.SLAT_KEY when that digest is empty.
 */
package com.telnevia.f4.device.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String MD5 = "MD5";
    private static final String TRANS_FORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";

    /**
     * 加密
     * @param source
     * @param encKey
     * @param vector
     * @return
     * @throws Exception
     */
    public static String encrypt(String source, String encKey, String vector) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANS_FORMATION);
        // Key and IV bytes come from the platform default charset. AES needs a 16, 24 or 32 byte
        // key and CBC needs a 16 byte IV, otherwise init throws.
        SecretKeySpec keySpec = new SecretKeySpec(encKey.getBytes(), ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(vector.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
        byte[] result = cipher.doFinal(source.getBytes());
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * 解密
     * @param source
     * @param encKey
     * @param vector
     * @return
     * @throws Exception
     */
    public static String decrypt(String source, String encKey, String vector) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANS_FORMATION);
        SecretKeySpec keySpec = new SecretKeySpec(encKey.getBytes(), ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(vector.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        // Input must be the NO_WRAP Base64 text that encrypt produced with the same key and
        // vector.
        byte[] decodeBase64 = Base64.decode(source, Base64.NO_WRAP);
        byte[] result = cipher.doFinal(decodeBase64);
        return new String(result);
    }

    /**
     * key截取
     * @param source
     * @return
     */
    public static String getMd5RandomKey(String source) {
        String md5str = md5(source);
        String key;
        // The hex digest is 32 characters, so substring(16) keeps the last 16, which form a
        // 16-byte AES-128 key as ASCII bytes. An empty or null source gives an empty digest, so
        // the fallback key is used.
        if (!TextUtils.isEmpty(md5str) && md5str.length() >= 16) {
            key = md5str.substring(16);
        } else {
            key = AesKey.SLAT_KEY;
        }
        return key;
    }

    private static String md5(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String result;
        try {
            MessageDigest md5 = MessageDigest.getInstance(MD5);
            byte[] md = md5.digest(source.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // Masking with 0xff maps the signed byte into 0..255, and single-digit results are
                // zero-padded: 0x0a gives "a", which is written as "0a". Each byte therefore
                // yields exactly two hex characters.
                int d = b & 0xff;
                String hex = Integer.toHexString(d);
                sb.append(hex.length() ==1 ? "0" + hex : hex);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
