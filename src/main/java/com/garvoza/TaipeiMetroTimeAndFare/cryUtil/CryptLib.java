/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, turning a key string and an IV
 * string into UTF-8 bytes that are fitted to 32 and 16 bytes. The native k and i make those
 * strings from a seed. decrypt does not call them, so callers pass in their results.
 */
package com.garvoza.TaipeiMetroTimeAndFare.cryUtil;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC decryption of the database's price and time values. k and i come from the native
 * library aesEncryption, which the caller loads.
 */
public class CryptLib {
    /**
     * One Cipher is reused and re-initialised by every decrypt, so an instance must not be shared
     * between threads.
     */
    private final Cipher cipher;

    public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    /** The key for a seed: its characters repeated to 32. */
    public native String k(String seed);

    /** The IV for a seed: its characters repeated to 16. */
    public native String i(String seed);

    /**
     * Key bytes fill 32 bytes and IV bytes 16; a shorter one is padded with zeros.
     */
    public String decrypt(String base64Cipher, String key, String iv) throws Exception {
        byte[] keyBytes = new byte[32];
        byte[] ivBytes = new byte[16];
        byte[] givenKey = key.getBytes("UTF-8");
        byte[] givenIv = iv.getBytes("UTF-8");
        // Key bytes beyond 32 are cut off, giving AES-256; a 20-byte key, for example, fills bytes
        // 0 to 19 and the rest stay zero.
        System.arraycopy(givenKey, 0, keyBytes, 0, Math.min(givenKey.length, keyBytes.length));
        System.arraycopy(givenIv, 0, ivBytes, 0, Math.min(givenIv.length, ivBytes.length));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        // doFinal checks the padding, so a wrong key or IV usually throws BadPaddingException
        // instead of returning text.
        return new String(cipher.doFinal(Base64.decode(base64Cipher, Base64.DEFAULT)), "UTF-8");
    }
}
