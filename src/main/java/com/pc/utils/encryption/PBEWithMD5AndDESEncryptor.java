/*
 * Derives a key once from the password, then builds a new cipher for each call with a fixed salt
 * and iteration count. Because of this, text encrypted with a password decrypts with that same
 * password.
 */
package com.pc.utils.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption of short texts (PBEWithMD5AndDES): encrypt gives Base64 text that
 * decrypt with the same password turns back.
 */
public class PBEWithMD5AndDESEncryptor {

	private static final String ALGORITHM = "PBEWithMD5AndDES";
	/**
	 * Salt and iterations are shared by encrypt and decrypt; changing either leaves earlier
	 * ciphertext undecryptable.
	 */
	private static final byte[] SALT = {(byte) 0xA9, (byte) 0x9B, (byte) 0xC8, (byte) 0x32,
			(byte) 0x56, (byte) 0x35, (byte) 0xE3, (byte) 0x03};
	private static final int ITERATIONS = 19;

	private final SecretKey mKey;

	public PBEWithMD5AndDESEncryptor(String password) {
		try {
			// A null password throws a NullPointerException here, outside the catch; other
			// failures are rethrown as IllegalStateException.
			mKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(password.toCharArray()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A new Cipher per call, so no cipher state is shared between calls or threads.
	 */
	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, mKey, new PBEParameterSpec(SALT, ITERATIONS));
		return cipher;
	}

	public String encrypt(String plain) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP gives one line of Base64 with no line breaks.
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public String decrypt(String encrypted) throws Exception {
		// A wrong password or altered text can make doFinal throw.
		byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
		return new String(out, StandardCharsets.UTF_8);
	}
}
