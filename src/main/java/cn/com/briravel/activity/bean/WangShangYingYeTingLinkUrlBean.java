/*
 * Holds nine link strings from the result object of a code 16 reply. They stay null when that
 * object is absent, and a missing key becomes an empty string.
 */
package cn.com.briravel.activity.bean;

public class WangShangYingYeTingLinkUrlBean {
	public String dangyuehuafei_url = null;       //当月话费
	public String keyongyue_url = null;          //可用余额
	public String lishizhangdan_url = null;     //历史帐单
	public String jiaofeijilu_url = null;      //交费记录
	public String spdaishoufei_url = null;         //SP代收费
	/**
	 * Filled from the reply key tongzhixiangdan, not from a key of the same name.
	 */
	public String tonghuaxiangdan_url = null; 	 //通话详单
	public String duanxinhecaixinxiangdan_url = null; //短信和彩信详单
	public String zengzhiyewuxiangdan_url = null;   //增值业务详单
	public String shoujishangwangliuliangxiangdan_url = null; //手机上网流量详单

}
