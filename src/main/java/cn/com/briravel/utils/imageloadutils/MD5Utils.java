/*
 * Turns a string's UTF-8 bytes into a lowercase hex MD5 digest, 32 characters long. Every Java
 * platform provides MD5 and UTF-8, so the checked exceptions are rethrown unchecked.
 */
package cn.com.briravel.utils.imageloadutils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5值(小写十六进制)，用作缓存文件名
 */
public class MD5Utils {

	public static String getMd5Value(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// "& 0xff" maps the signed byte to 0–255 and "%02x" pads it to two digits: byte -1
				// gives "ff" and byte 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
