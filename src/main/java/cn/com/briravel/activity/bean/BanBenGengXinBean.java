/*
 * Filled by the parser's -2012 branch; the res_ fields come from the nested result.
 */
package cn.com.briravel.activity.bean;

//简述：版本更新解析类

public class BanBenGengXinBean {
	 public String status;
	 public String message;
	 public String res_link;
	 public String res_about;
	 public String res_messagecode;
	 public String res_message;
}
