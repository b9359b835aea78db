/*
 * Receives either a successful result object or a RequestException.
 */
package cn.com.briravel.internetrequest.utils;

/**
 * 请求结果回调
 */
public interface RequestResultCallback {
	public void onSuccess(Object obj);

	public void onFail(RequestException e);
}
