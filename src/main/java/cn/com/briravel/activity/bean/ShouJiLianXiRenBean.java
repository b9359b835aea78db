/*
 * Plain data holder with two public string fields and no behavior.
 */
package cn.com.briravel.activity.bean;

//简述：手机联系人实体类

public class ShouJiLianXiRenBean {
	public String shoujihaoma;     //手机号码
	public String lianxirenxingming;   //联系人姓名
}
