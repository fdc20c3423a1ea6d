/*
 * Encrypts a text with AES: the seed is hashed with SHA-256, the first 16 bytes of the hash become
 * the key, and the cipher output is returned as Base64.
 */
package com.soltevio.mcent.referearn;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of a text with a 128-bit key derived from a seed (the first 16 bytes of its
 * SHA-256), returned as Base64.
 */
public class AESHelper {

    public static String encrypt(String seed, String cleartext) throws Exception {
        // Arrays.copyOf cuts the 32-byte digest down to 16 bytes, so a given seed gives the same
        // 128-bit key on every call.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] encrypted = cipher.doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the encoded result on one line, with no newline characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
