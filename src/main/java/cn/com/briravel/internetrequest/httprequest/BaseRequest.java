/*
 * Abstract base for HTTP requests that are run as Runnables. It holds the target url, an
 * AllParseHandler, the RequestResultCallback and the HttpUriRequest, with connect and read
 * timeouts of 10 seconds each. The default run only logs that the request to url ended without
 * data.
 */
package cn.com.briravel.internetrequest.httprequest;

import android.util.Log;

import cn.com.briravel.internetrequest.handler.AllParseHandler;
import cn.com.briravel.internetrequest.utils.RequestResultCallback;

import java.io.Serializable;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * get/post请求的基类，在线程池里运行
 */
public abstract class BaseRequest implements Runnable, Serializable {

	private static final long serialVersionUID = 1L;
	protected AllParseHandler handler = null;
	protected String url = null;
	protected RequestResultCallback requestCallback = null;
	/**
	 * Transient, so a serialized copy of the request comes back with this field null.
	 */
	protected transient HttpUriRequest request = null;
	// 连接超时和读取超时(毫秒)
	protected int connectTimeout = 10 * 1000;
	/**
	 * 10 * 1000 ms = 10 seconds, the same as connectTimeout.
	 */
	protected int readTimeout = 10 * 1000;

	public HttpUriRequest getRequest() {
		return request;
	}

	/**
	 * 请求没有得到数据时结束
	 */
	@Override
	public void run() {
		Log.d("netlib", "netlib ,request to " + url + " ended without data");
	}
}
