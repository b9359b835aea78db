/*
 * Exception that carries an int code in a public field beside its message.
 */
package cn.com.briravel.internetrequest.utils;

/**
 * 请求异常，code: 2连接错误 6超时或编码错误 7协议异常 8数据读取异常 9网络异常
 */
public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;
	public int code;

	public RequestException(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
