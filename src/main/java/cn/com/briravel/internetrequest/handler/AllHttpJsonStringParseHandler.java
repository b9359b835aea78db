/*
 * Turns a server reply string into an AllJsonBean and picks the member to fill from the request
 * code finish_what. Every call returns a new bean. A null, empty or literal null reply, an
 * unlisted code, or a JSON syntax error leaves only the defaults, because exceptions are printed
 * and swallowed. Most branches read with optString, so a missing key gives an empty string instead
 * of an error.
 */
package cn.com.briravel.internetrequest.handler;

import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.bean.YingYongXinXiBean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHttpJsonStringParseHandler implements  AllParseHandler{

	@Override
	public AllJsonBean handle(int finish_what, String jsonString) {
		AllJsonBean allbean = new AllJsonBean();
		// Without this check, new JSONObject would throw on such input and only print a trace.
		if(jsonString!=null&&jsonString.length()>0&&!jsonString.equals("null")){
			// The status and message come from the top level; the rest come from result, and they
			// stay null if result is missing or not an object.
			if(finish_what == -2012){
				// 版本更新
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					String message = jsonObj.optString("message");
					allbean.banbengengxinbean.status = status;
					allbean.banbengengxinbean.message = message;
					JSONObject jsonObj_res = jsonObj.optJSONObject("result");
					if(jsonObj_res!=null){
						String res_link = jsonObj_res.optString("link");
						String res_about = jsonObj_res.optString("about");
						String res_messagecode = jsonObj_res.optString("messagecode");
						String res_message = jsonObj_res.optString("message");
						allbean.banbengengxinbean.res_link = res_link;
						allbean.banbengengxinbean.res_about = res_about;
						allbean.banbengengxinbean.res_messagecode = res_messagecode;
						allbean.banbengengxinbean.res_message = res_message;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(finish_what == 630||
					finish_what == 650||
					finish_what == 6100||
					finish_what == 61||
					finish_what == 62||
					finish_what == 65||
					finish_what == 6){
				// 号码查询类结果
				try {
					// Seven codes share this flat shape; result is read as a string, so a nested
					// object comes back as its JSON text.
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					String message = jsonObj.optString("message");
					String result = jsonObj.optString("result");
					 allbean.haomachaxunbean.message = message;
					 allbean.haomachaxunbean.status = status;
					 allbean.haomachaxunbean.result = result;
				} catch (JSONException e) {
					 e.printStackTrace();
				}
			}else if(finish_what == 9||
					finish_what == 91){
				// 提交订单
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.shouji_tijiaodingdanbean.status = status;
					// optString never returns null, so a missing status is an empty string and,
					// like any value other than yes or no, leaves message and result null.
					if(status!=null &&status.equals("yes")){
						String message = jsonObj.optString("message");
						allbean.shouji_tijiaodingdanbean.message = message;
						String result = jsonObj.optString("result");
						allbean.shouji_tijiaodingdanbean.result = result;
					}else if(status!=null &&status.equals("no")){
						String message = jsonObj.optString("message");
						allbean.shouji_tijiaodingdanbean.message = message;
						String result = jsonObj.optString("result");
						allbean.shouji_tijiaodingdanbean.result = result;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(finish_what == 12){
				// 反馈意见
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					String result = jsonObj.optString("result");
					allbean.fankuiyijianbean.status = status;
					allbean.fankuiyijianbean.result = result;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(finish_what == 13){
				// 订单状态查询
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.dingdanbean.status = status;
					// The inner status goes into result.status, separate from the outer status on
					// dingdanbean.
					if(status!=null&&status.equals("yes")){
						JSONObject jsonObj_res = jsonObj.optJSONObject("result");
						if(jsonObj_res!=null){
							String zhanghao = jsonObj_res.optString("zhanghao");
							allbean.dingdanbean.result.zhanghao = zhanghao;
							String amount = jsonObj_res.optString("amount");
							allbean.dingdanbean.result.amount = amount;
							String status_c = jsonObj_res.optString("status");
							allbean.dingdanbean.result.status = status_c;
							String action = jsonObj_res.optString("action");
							allbean.dingdanbean.result.action = action;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(finish_what == 14){
				// 更多应用列表
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.gengduoyingyongbean.status = status;
					if(status!=null&&status.equals("yes")){
						// If status is not yes or the array is missing or empty, the list stays
						// empty.
						JSONArray jsonArr_res = jsonObj.optJSONArray("result");
						if(jsonArr_res!=null&&jsonArr_res.length()>0){
							int len_resarr = jsonArr_res.length();
							for(int i=0;i<len_resarr;i++){
								JSONObject jsonObj_resarr_obj = jsonArr_res.optJSONObject(i);
								// Array elements that are not objects are skipped.
								if(jsonObj_resarr_obj!=null){
									YingYongXinXiBean mbean = new YingYongXinXiBean();
										// Keys other than the four app fields are ignored, and a
										// missing key leaves its field null, unlike the optString
										// branches.
										Iterator<String> iterator_resarr_obj_iteor =  jsonObj_resarr_obj.keys();
										while(iterator_resarr_obj_iteor.hasNext()){
											String key_resarr_obj_key = iterator_resarr_obj_iteor.next();
											if(key_resarr_obj_key.equals("appname")){
												String appname = jsonObj_resarr_obj.getString(key_resarr_obj_key);
												mbean.appname = appname;
											}else if(key_resarr_obj_key.equals("appicon")){
												String appicon = jsonObj_resarr_obj.getString(key_resarr_obj_key);
												mbean.appicon = appicon;
											}else if(key_resarr_obj_key.equals("applink")){
												String applink = jsonObj_resarr_obj.getString(key_resarr_obj_key);
												mbean.applink = applink;
											}else if(key_resarr_obj_key.equals("appabout")){
												String appabout = jsonObj_resarr_obj.getString(key_resarr_obj_key);
												mbean.appabout = appabout;
											}
										}
										// Every object element is added even with no known keys:
										// [{"appname":"A"},5,{}] gives two beans, one with appname
										// A and one all null.
										allbean.gengduoyingyongbean.result.add(mbean);
									
								}
							}
						}
					}
				} catch (JSONException e) {
					// An exception partway keeps the beans already added.
					e.printStackTrace();
				}
			}else if(finish_what == 15||
					finish_what == 17){
				// 直接返回链接
				allbean.link_url = jsonString;
			}else if(finish_what == 16){
				// 网上营业厅各项链接
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					String status = jsonObj.optString("status");
					allbean.status = status;
					String message = jsonObj.optString("message");
					allbean.message = message;
					JSONObject jsonObj_res = jsonObj.optJSONObject("result");
					if(jsonObj_res!=null){
						String dangyuehuafei = jsonObj_res.optString("dangyuehuafei");
						allbean.wangting_linkurlbean.dangyuehuafei_url = dangyuehuafei;
						String keyongyue = jsonObj_res.optString("keyongyue");
						allbean.wangting_linkurlbean.keyongyue_url = keyongyue;
						String lishizhangdan = jsonObj_res.optString("lishizhangdan");
						allbean.wangting_linkurlbean.lishizhangdan_url = lishizhangdan;
						String jiaofeijilu = jsonObj_res.optString("jiaofeijilu");
						allbean.wangting_linkurlbean.jiaofeijilu_url = jiaofeijilu;
						String spdaishoufei = jsonObj_res.optString("spdaishoufei");
						allbean.wangting_linkurlbean.spdaishoufei_url = spdaishoufei;
						String tongzhixiangdan = jsonObj_res.optString("tongzhixiangdan");
						allbean.wangting_linkurlbean.tonghuaxiangdan_url = tongzhixiangdan;
						String duanxinhecaixinxiangdan = jsonObj_res.optString("duanxinhecaixinxiangdan");
						allbean.wangting_linkurlbean.duanxinhecaixinxiangdan_url = duanxinhecaixinxiangdan;
						String zengzhiyewuxiangdan = jsonObj_res.optString("zengzhiyewuxiangdan");
						allbean.wangting_linkurlbean.zengzhiyewuxiangdan_url = zengzhiyewuxiangdan;
						String shoujishangwangliuliangxiangdan = jsonObj_res.optString("shoujishangwangliuliangxiangdan");
						allbean.wangting_linkurlbean.shoujishangwangliuliangxiangdan_url = shoujishangwangliuliangxiangdan;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// An unlisted finish_what falls through, and the default bean is returned.
		return allbean;
	}
	

}
