/*
 * Stateless helpers for hashing, ciphering and encoding: MD5 hex, AES with an iv and key from the
 * caller, RSA with a Base64 public key, random 32-character strings, Base64 of text and files, and
 * URL encoding. Each AES call builds a fresh Cipher through aes, and the only shared state is one
 * SecureRandom.
 */
package net.valvarex.toolkit;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes, ciphers and encodings of the HTTP layer. AES is AES/CBC/PKCS5Padding with the UTF-8 bytes
 * of iv and key (16 characters each) and Base64 text; RSA is RSA/ECB/PKCS1Padding with a Base64
 * X.509 public key. Base64 here is without line breaks.
 */
public final class EncryptUtil {

    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    /** Lower-case hex of the MD5 of the UTF-8 text. */
    public static String encryptByMd5(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null input hashes those four
            // characters instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff keeps a negative byte from sign-extending: byte -1 becomes 255 and
                // prints "ff". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode, String iv, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES);
        // Key and iv lengths are counted in UTF-8 bytes, so a non-ASCII character takes two or
        // more. The iv must come to 16 bytes for CBC and the key to 16, 24 or 32, or init throws;
        // the public callers wrap that error in IllegalArgumentException.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encryptByAes(String plain, String iv, String key) {
        try {
            // PKCS5 padding rounds up to the next 16-byte block and adds a full block when the
            // input is already aligned. So 5 bytes encrypt to 16 (24 Base64 characters) and 16
            // bytes to 32 (44 characters).
            byte[] out = aes(Cipher.ENCRYPT_MODE, iv, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES encryption failed", e);
        }
    }

    public static String decryptByAes(String cipherText, String iv, String key) {
        try {
            // DEFAULT decoding also accepts Base64 with line breaks. Decoded text whose length is
            // not a multiple of 16 fails in doFinal and comes back as IllegalArgumentException.
            byte[] out = aes(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES decryption failed", e);
        }
    }

    /**
     * Unlike the AES methods, errors here reach the caller as GeneralSecurityException. PKCS1
     * padding caps the data at the key's byte length minus 11, for example 245 bytes for a
     * 2048-bit key.
     */
    public static byte[] encryptByRSA(byte[] data, String publicKey) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** 32 random letters and digits. */
    public static String getRandomString() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            // nextInt(62) gives each of the 62 characters an equal chance, drawn from the shared
            // SecureRandom.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String stringToBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64ToString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized once from file.length(); the loop stops when it is full or the
            // stream ends.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        }
    }

    /** Base64 of the file's bytes; null when it can't be read. */
    public static String getFileBase64String(File file) {
        try {
            return Base64.encodeToString(readAll(file), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFileBase64StringByUrlSafe(File file) {
        try {
            // URL_SAFE swaps '+' and '/' for '-' and '_' but keeps the '=' padding.
            return Base64.encodeToString(readAll(file), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text URL-encoded as UTF-8. */
    public static String encodeUrlParam(String text) {
        try {
            // URLEncoder writes form encoding, where a space becomes '+': "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
