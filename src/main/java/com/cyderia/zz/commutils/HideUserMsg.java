package com.cyderia.zz.commutils;

/**
 * Masks personal data before it is shown.
 */
public class HideUserMsg {

	/**
	 * Keeps the first three and the last four digits, e.g. "13812345678" gives "138****5678".
	 * Shorter texts are returned unchanged.
	 */
	public static String hidePhone(String phone) {
		if (phone == null || phone.length() < 8) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}
}
