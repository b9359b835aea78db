/*
 * Holds the status and result strings from the parser's code 12 reply.
 */
package cn.com.briravel.activity.bean;

public class FanKuiYiJianBean {
	  public String status;//"status":yes
	  public String result;// "result":”顶部”
}
