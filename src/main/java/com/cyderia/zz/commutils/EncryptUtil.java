package com.cyderia.zz.commutils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values that go into a request body or a query as they are, without further escaping.
 */
public class EncryptUtil {

	/**
	 * URL-encodes the text as UTF-8 (a space becomes "+"), so characters like "&", "=", "+" and
	 * "%" survive the raw k=v& body. The text is returned unchanged if encoding fails.
	 */
	public static String urlEncode(String str) {
		if (str == null) {
			return null;
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
