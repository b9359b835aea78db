package cn.com.briravel.activity.bean;

//返回结果：
// "status":yes
//"result":{"zhanghao":...,
//        "amount":...,
//        "status":...,
//        "action":...}

public class DingDanZhuangTaiBean {
	public String zhanghao;
	public String amount;
	/**
	 * The order's own status, separate from the outer response status.
	 */
	public String status;
	public String action;
}
