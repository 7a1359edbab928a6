package cn.soltafen.dc.deviceagent.util;

import java.security.MessageDigest;

/**
 * MD5 digests of the report ids.
 */
public class MD5Util {

	private static final String SALT = "dc.deviceagent";

	/**
	 * The MD5 of the text followed by a fixed salt, as 32 lower-case hex digits. Null text is
	 * digested as "null".
	 */
	public static String encodeByMd5AndSalt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((str + SALT).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
