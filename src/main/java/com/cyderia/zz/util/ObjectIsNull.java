package com.cyderia.zz.util;

public class ObjectIsNull {

	/**
	 * 字符串为 null 或空串时返回 true
	 */
	public static boolean check(String str) {
		return str == null || str.length() == 0;
	}
}
