/*
 * Sends one HTTP POST with the parameters as a UTF-8 form body. Otherwise it follows the same
 * steps as AsyncHttpGet: network state taken in the constructor, parsing by finish_what, then
 * onSuccess plus a cache write, or onFail with a code. Unlike the GET, it sets connectTimeout and
 * readTimeout on its client before executing, and a non-200 reply carries the status code in its
 * message.
 */
package cn.com.briravel.internetrequest.httprequest;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.internetrequest.handler.AllParseHandler;
import cn.com.briravel.internetrequest.utils.NetWorkState;
import cn.com.briravel.internetrequest.utils.RequestException;
import cn.com.briravel.internetrequest.utils.RequestParameter;
import cn.com.briravel.internetrequest.utils.RequestResultCallback;
import cn.com.briravel.internetrequest.utils.Utils;
import cn.com.briravel.utils.constantutils.SdcardReadAndWrite;
import cn.com.briravel.utils.imageloadutils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**=========================================================================
 * 这里面发送的是post请求
 * ===========================================================================
 * 类说明：
 * 1.先判断网络状态
 * 2.再组成请求参数
 * 3.根据模仿浏览器的底层去请求，并截取json串
 * 4.判断截取后，返回是json还是空状态，
 * 5.返回json后，将数据缓存到本地sd卡
 */
public class AsyncHttpPost extends BaseRequest {

	private static final long serialVersionUID = 2L;
	DefaultHttpClient httpClient;
	List<RequestParameter> parameter  = null;
	public boolean networkconnect=true;
	public int finish_what =0;

	public AsyncHttpPost(AllParseHandler handler, String url ,
			int finish_what,List<RequestParameter> parameter,final RequestResultCallback requestCallback) {
		this.handler = handler;
		this.url = url;
		this.finish_what=finish_what;
		this.parameter =parameter;
		this.requestCallback = requestCallback;
		this.networkconnect =NetWorkState.note_Intent(BriraVelApplication.context.getApplicationContext());
		if(httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
	}
	@Override
	public void run() {
		if(networkconnect){
		try {
			// url is used unchanged, because the parameters travel in the body, not the query
			// string.
			request = new HttpPost(url);
			//设置传递的请求参数
			if (parameter != null && parameter.size() > 0) {
				// Each RequestParameter becomes one name/value pair. With no parameters, the POST
				// is sent with no entity.
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				for (RequestParameter p : parameter) {
					list.add(new BasicNameValuePair(p.getName(), p.getValue()));
				}
				((HttpPost) request).setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
			}

			// 设置连接超时时间
			httpClient.getParams().setParameter("http.connection.timeout", connectTimeout);
			// 设置网络请求的响应时间
			httpClient.getParams().setParameter("http.socket.timeout", readTimeout);
			// A timeout hit during this call surfaces below as ConnectTimeoutException or
			// SocketTimeoutException, both code 6.
			HttpResponse response =httpClient.execute(request);
			int statusCode=response.getStatusLine().getStatusCode();
			if (statusCode== 200) {
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				response.getEntity().writeTo(content);
				// The response is decoded with the platform default charset, even though the form
				// body was sent as UTF-8.
				String ret = new String(content.toByteArray()).trim();
				content.close();
				if (handler != null) {
					 AllJsonBean object = handler.handle(finish_what,ret);
					// 解析成功后回调，并把原始数据缓存到sd卡
					if (requestCallback != null && object != null) {
						requestCallback.onSuccess(object);
						// The parameters are not in url, so they are added here for the cache key.
						// Requests that differ only in their jingdu or weidu values share one
						// file.
						String file_url_and_paramer_name=getStringFileName(url,parameter);
						String md5_url=MD5Utils.getMd5Value(file_url_and_paramer_name);
						SdcardReadAndWrite.saveTextInfoFile(md5_url, ".txt", BriraVelApplication.txt_path, ret);
						// Skips super.run(), but finally still shuts the client down.
						return;
					}
					// Reached when requestCallback is null or the handler returned null. A null
					// bean becomes code 8.
					if (object == null || "".equals(object.toString())) {
						RequestException exception = new RequestException(
								8,"数据读取异常");
						requestCallback.onFail(exception);
					}
				}else{
					// With no handler, the raw string goes to onSuccess and nothing is cached.
					requestCallback.onSuccess(ret);
				}
			} else {
				// For example, a 404 reply gives code 8 with "响应码异常,响应码：404".
				RequestException exception = new RequestException(
						8,"响应码异常,响应码："+statusCode);
				requestCallback.onFail(exception);
			}
		} catch (IllegalArgumentException e) {
			RequestException exception = new RequestException(
					8,"连接错误");
			requestCallback.onFail(exception);
		} catch (ConnectTimeoutException e) {
			RequestException exception = new RequestException(
					6,"连接超时");
			requestCallback.onFail(exception);
		} catch (SocketTimeoutException e) {
			RequestException exception = new RequestException(
					6,"读取超时");
			requestCallback.onFail(exception);
		} catch (UnsupportedEncodingException e) {
			RequestException exception = new RequestException(
					6,"编码错误");
			requestCallback.onFail(exception);
		} catch (HttpHostConnectException e){
			RequestException exception = new RequestException(
					2,"连接错误");
			requestCallback.onFail(exception);
		} catch (ClientProtocolException e) {
			RequestException exception = new RequestException(
					7,"客户端协议异常");
			requestCallback.onFail(exception);
			e.printStackTrace();
		} catch (IOException e) {
			RequestException exception = new RequestException(
					8,"数据读取异常");
			requestCallback.onFail(exception);
			e.printStackTrace();
		} finally {
			// 每个请求自己的client，用完即关闭，释放连接
			httpClient.getConnectionManager().shutdown();
		}
		}else{
			// With no network, nothing is sent and code 9 is reported.
			RequestException exception = new RequestException(
					9,"网络异常");
			requestCallback.onFail(exception);
		}
		// Runs after every path except the cached-success return.
		super.run();
	}
	
	// 生成缓存文件名用的串，经纬度参数只保留参数名
	private String getStringFileName(String url,List<RequestParameter> parameter) {
		// jingdu and weidu keep only their names, so the key does not change with location. For
		// example, "x" with jingdu=1.5,id=7 gives "x&jingdu&id=7".
		if (parameter != null && parameter.size() != 0) {
			if (parameter != null && parameter.size() > 0) {
				StringBuilder bulider = new StringBuilder();
				for (RequestParameter p : parameter) {
					if (bulider.length() != 0) {
						bulider.append("&");
					}
					if(p.getName().equals("jingdu") || p.getName().equals("weidu")) {
						bulider.append(Utils.encode(p.getName()));
					}else{
						bulider.append(Utils.encode(p.getName()));
						bulider.append("=");
						bulider.append(Utils.encode(p.getValue()));
					}
					
				}
				url=url+"&"+bulider.toString();
			}
		} 
		
		// With no parameters, the URL comes back unchanged.
		return url;
	}
}
