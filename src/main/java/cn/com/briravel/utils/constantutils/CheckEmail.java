/*
 * Checks email strings against one precompiled pattern; null input returns false.
 */
package cn.com.briravel.utils.constantutils;

import java.util.regex.Pattern;

/**
 * 邮箱格式校验
 */
public class CheckEmail {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
