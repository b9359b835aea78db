/*
 * Parses a locally stored JSON string into an AllJsonBean when there is no network, choosing the
 * parsing by the integer finish_what. Each code or group of codes fills one part of the bean: the
 * number-query, feedback, order, app-list, order-submit or report-link part. Codes 15 and 17
 * instead take the whole string as a link. The static method keeps no state and returns a new bean
 * on every call. A null, empty, "null" or unparseable string, or an unknown code, gives a bean
 * with nothing set by this method.
 */
package cn.com.briravel.internetrequest.handler;

import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.bean.YingYongXinXiBean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**=========================================================================
 * 这里面处理的是没有网络要去本地数据进行截取，并不是没网就啥也不做了
 * ===========================================================================
 * 类说明：
 * 1.解析json字符串的类
 * 2.json的类型在finish_what里面提前定义下
 * 3.根据finish_what来判断解析json数据的类型
 * 4.解析出数据后，将数据封装到bean里面，然后返回bean
 */
public class AllHttp_NoInterNer_ParseHandler {

	/**
	 * A new bean is returned on every path. A code that matches no branch below, such as 0,
	 * reaches the return with nothing filled in.
	 */
	public static AllJsonBean handle_localjsonString(int finish_what,String jsonString) {
		AllJsonBean allbean=new AllJsonBean();
		// null, "" and the four-letter text "null" are all rejected here, so none of them reaches
		// new JSONObject and each gives the empty bean.
		if(jsonString != null && jsonString.length()>0 && !jsonString.equals("null")){
			//---------------------------------------------------------------------------
			// 处理网厅里面的号码查询的json解析
			//---------------------------------------------------------------------------
			if(finish_what == 630 || 
					finish_what == 650 ||
					finish_what == 6100 ||
					finish_what == 61 || 
					finish_what == 62 ||
					finish_what == 65 ||
					finish_what == 6 ){
				//获得本地的json
				try {
					// Seven codes share this parsing. optString gives "" for a missing key, so
					// {"status":"yes"} sets message and result to "".
					JSONObject jsonObj= new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					String message = jsonObj.optString("message");
					String result = jsonObj.optString("result");
					allbean.haomachaxunbean.message =message;
					allbean.haomachaxunbean.status =status;
					allbean.haomachaxunbean.result =result;
				} catch (JSONException e) {
					// A parse failure is only printed, and the bean is still returned.
					e.printStackTrace();
				}
				//---------------------------------------------------------------------------
				// 处理-----------直接返回链接地址
				//---------------------------------------------------------------------------
			}else if(finish_what == 15 || finish_what == 17) {
				// Codes 15 and 17 parse no JSON: any non-empty text is stored as the link as it
				// stands.
				allbean.link_url=jsonString;
				//---------------------------------------------------------------------------
				// 处理-----------客户端反馈意见上传的结果，json解析
				//---------------------------------------------------------------------------
			} else if(finish_what == 12){
				try {
					JSONObject jsonObj= new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					String result = jsonObj.optString("result");
					allbean.fankuiyijianbean.status =status;
					allbean.fankuiyijianbean.result =result;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// ---------------------------------------------------------------------------
				// 处理-----------订单消息的json解析
				//---------------------------------------------------------------------------
			} else if(finish_what == 13){
				try {
					JSONObject jsonObj= new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.dingdanbean.status =status;
					// Only status "yes" fills the result fields. For "no", or a missing status
					// (optString gives ""), only status is stored.
					if(status != null && status.equals("yes")){
						// optJSONObject gives null when result is absent or not an object, for
						// example "result":"none", and then the result fields are left unset.
						JSONObject jsonObj_res=jsonObj.optJSONObject("result");
						if(jsonObj_res != null){
							String zhanghao=jsonObj_res.optString("zhanghao");
							allbean.dingdanbean.result.zhanghao=zhanghao;
							String amount=jsonObj_res.optString("amount");
							allbean.dingdanbean.result.amount=amount;
							String status_c=jsonObj_res.optString("status");
							allbean.dingdanbean.result.status=status_c;
							String action=jsonObj_res.optString("action");
							allbean.dingdanbean.result.action=action;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//---------------------------------------------------------------------------
				// 处理-----------应用市场里面的数据加载，json解析
				//---------------------------------------------------------------------------
			} else if(finish_what == 14){
				try {
					JSONObject jsonObj= new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.gengduoyingyongbean.status =status;
					if(status != null && status.equals("yes")){
						// result must be an array. A missing or empty array leaves the list
						// untouched.
						JSONArray jsonArr_res=jsonObj.optJSONArray("result");
						if(jsonArr_res != null && jsonArr_res.length()>0){
							int len_resarr=jsonArr_res.length();
							for(int i=0;i<len_resarr;i++){
								JSONObject jsonObj_resarr_obj=jsonArr_res.optJSONObject(i);
								if(jsonObj_resarr_obj != null ){
									YingYongXinXiBean mbean=new YingYongXinXiBean();
									// Walking the keys means any key other than the four app
									// fields is ignored, a missing key leaves its field unset, and
									// key order does not matter.
									Iterator<String> iterator_resarr_obj_iteor = jsonObj_resarr_obj.keys();
									while (iterator_resarr_obj_iteor.hasNext()) {
										String key_resarr_obj_key = iterator_resarr_obj_iteor.next();
										if(key_resarr_obj_key.equals("appname")){
											// getString is declared to throw JSONException. If it
											// does, the catch below ends the whole loop, and beans
											// already added to the list stay there.
											String appname=jsonObj_resarr_obj.getString(key_resarr_obj_key);
											mbean.appname=appname;
										}else if(key_resarr_obj_key.equals("appicon")){
											String appicon=jsonObj_resarr_obj.getString(key_resarr_obj_key);
											mbean.appicon=appicon;
										}else if(key_resarr_obj_key.equals("applink")){
											String applink=jsonObj_resarr_obj.getString(key_resarr_obj_key);
											mbean.applink=applink;
										}else if(key_resarr_obj_key.equals("appabout")){
											String appabout=jsonObj_resarr_obj.getString(key_resarr_obj_key);
											mbean.appabout=appabout;
										}
									}
									// One bean is added per object element, even one with none of
									// the four keys. For example, 3 objects and 1 number give 3
									// beans.
									allbean.gengduoyingyongbean.result.add(mbean);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// ---------------------------------------------------------------------------
				// 提交商信息里面：提交订单用
				//---------------------------------------------------------------------------
			} else if(finish_what == 9 || finish_what == 91){
				try {
					JSONObject jsonObj= new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.shouji_tijiaodingdanbean.status =status;
					// "yes" and "no" copy message and result the same way. Any other status,
					// including "", stores only status.
					if(status != null && status.equals("yes")){
						String message = jsonObj.optString("message");
						 allbean.shouji_tijiaodingdanbean.message =message;
						String result = jsonObj.optString("result");
						allbean.shouji_tijiaodingdanbean.result =result;
					}else if(status != null && status.equals("no")){
						String message = jsonObj.optString("message");
						 allbean.shouji_tijiaodingdanbean.message =message;
						String result = jsonObj.optString("result");
						allbean.shouji_tijiaodingdanbean.result =result;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//---------------------------------------------------------------------------
				// 网厅里面的报表类的json解析
				//---------------------------------------------------------------------------
			} else if(finish_what == 16){
				try {
					JSONObject jsonObj= new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					// Here status and message go into top-level fields of allbean, and they are
					// stored whatever the status is.
					allbean.status = status;
					String message = jsonObj.optString("message");
					allbean.message = message;
					JSONObject jsonObj_res=jsonObj.optJSONObject("result");
					if(jsonObj_res != null){
						String dangyuehuafei=jsonObj_res.optString("dangyuehuafei");
						allbean.wangting_linkurlbean.dangyuehuafei_url=dangyuehuafei;
						String keyongyue=jsonObj_res.optString("keyongyue");
						allbean.wangting_linkurlbean.keyongyue_url=keyongyue;
						String lishizhangdan=jsonObj_res.optString("lishizhangdan");
						allbean.wangting_linkurlbean.lishizhangdan_url=lishizhangdan;
						String jiaofeijilu=jsonObj_res.optString("jiaofeijilu");
						allbean.wangting_linkurlbean.jiaofeijilu_url=jiaofeijilu;
						String spdaishoufei=jsonObj_res.optString("spdaishoufei");
						allbean.wangting_linkurlbean.spdaishoufei_url=spdaishoufei;
						
						String tongzhixiangdan=jsonObj_res.optString("tongzhixiangdan");
						// The key tongzhixiangdan feeds tonghuaxiangdan_url. The spellings differ,
						// so change each on its own.
						allbean.wangting_linkurlbean.tonghuaxiangdan_url=tongzhixiangdan;
						String duanxinhecaixinxiangdan=jsonObj_res.optString("duanxinhecaixinxiangdan");
						allbean.wangting_linkurlbean.duanxinhecaixinxiangdan_url=duanxinhecaixinxiangdan;
						String zengzhiyewuxiangdan=jsonObj_res.optString("zengzhiyewuxiangdan");
						allbean.wangting_linkurlbean.zengzhiyewuxiangdan_url=zengzhiyewuxiangdan;
						String shoujishangwangliuliangxiangdan=jsonObj_res.optString("shoujishangwangliuliangxiangdan");
						allbean.wangting_linkurlbean. shoujishangwangliuliangxiangdan_url=shoujishangwangliuliangxiangdan;
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return allbean;
	}
}
