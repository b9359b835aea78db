/*
 * Blocking GET that returns the UTF-8 response body with surrounding whitespace trimmed. Any
 * status other than 200, or any exception, gives null.
 */
package cn.com.briravel.internetrequest.httprequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 同步get请求，返回服务器的字符串
 */
public class Http_Get_JsonStringFromServer {

	/**
	 * 失败时返回null
	 */
	public static String getStringFromServer(String url) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(new HttpGet(url));
			// Only 200 reads the body; every other status falls through to the null return.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8").trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after the return above, so each call's client is shut
			// down.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
