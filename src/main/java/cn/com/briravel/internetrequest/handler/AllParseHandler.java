/*
 * Single parsing hook the request classes call: from a result code and the response text, build an
 * AllJsonBean.
 */
package cn.com.briravel.internetrequest.handler;

import cn.com.briravel.activity.bean.AllJsonBean;

/**=========================================================================
 * ===========================================================================
 * 类说明：
 * 1.请求服务器端后，得到的json结果是String类型，根据finish_what解析成bean
 */
public interface AllParseHandler {
	public AllJsonBean handle(int finish_what,String jsonString);
}
