/*
 * Reply for request code 13; result is filled only when status is yes.
 */
package cn.com.briravel.activity.bean;

public class DingDanBean {
	public String status;
	public DingDanZhuangTaiBean result = new DingDanZhuangTaiBean();
}
