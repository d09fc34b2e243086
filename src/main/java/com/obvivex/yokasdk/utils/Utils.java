/*
 * Null-tolerant string checks: isNumber and isLength return false on null, while isNullOrEmpty
 * returns true for null or empty.
 */
package com.obvivex.yokasdk.utils;

public class Utils {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** Digits only, e.g. "13800138000"; "" is not a number. */
	public static boolean isNumber(String s) {
		return s != null && s.matches("[0-9]+");
	}

	public static boolean isLength(String s, int length) {
		return s != null && s.length() == length;
	}
}
