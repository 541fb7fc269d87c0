/*
 * Wraps KernalLibCtrl's native encrypt and decrypt calls in Base64 text. encrypt returns the
 * Base64, with default flags, of the bytes the native call returns, and decrypt Base64-decodes its
 * input before the native call.
 */
package com.dallalix.truetouch.secure;

import android.util.Base64;
import android.util.Log;

import com.dallalix.kdv.mt.mtapi.manager.KernalLibCtrl;
import com.pc.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class Sm4Encryptor {

    public static String encrypt(String before) {
        Log.d("Sm4Encryptor", "before encrypt");
        byte[] bytes = KernalLibCtrl.sm4Encrypt(before);
        // A null result from the native call becomes an empty string.
        if (bytes == null) {
            return "";
        }
        String s = null;
        try {
            s = new String(Base64.encode(bytes, Base64.DEFAULT), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("Sm4Encryptor", "after encrypt"+s);
        return s;
    }

    public static String decrypt(String sm4Str) {
        Log.d("Sm4Encryptor", "before decrpty"+sm4Str);
        // Input that StringUtils.isNull reports as null returns an empty string without decoding.
        if (StringUtils.isNull(sm4Str)) {
            return "";
        }

        String s = KernalLibCtrl.sm4Dncrypt(Base64.decode(sm4Str, Base64.DEFAULT));
        Log.d("Sm4Encryptor", "after decrpty");
        // Surrounding whitespace is trimmed from the decrypted text.
        return s.trim();
    }
}
