package com.cyderia.zz.commutils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept on the device. The 128-bit key is the MD5 of the key text; the cipher text
 * is Base64 without line breaks.
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static SecretKeySpec key(String key) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
	}

	/**
	 * @return the Base64 cipher text, or null for null text
	 */
	public static String encrypt(String key, String plain) throws Exception {
		if (plain == null) {
			return null;
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(key));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * @return the plain text, or null for null cipher text (nothing stored)
	 */
	public static String decrypt(String key, String cipherText) throws Exception {
		if (cipherText == null) {
			return null;
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(key));
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
	}
}
