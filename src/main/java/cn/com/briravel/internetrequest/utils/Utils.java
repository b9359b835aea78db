/*
 * URL-encodes text as UTF-8 form data, so a space becomes "+". Null gives an empty string.
 */
package cn.com.briravel.internetrequest.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

	/**
	 * URL编码(UTF-8)
	 */
	public static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Returns the text unencoded when UTF-8 is reported as unsupported.
			return s;
		}
	}
}
