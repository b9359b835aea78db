/*
 * Serializable holder of four strings, so default serialization covers every field.
 */
package cn.com.briravel.activity.bean;

import java.io.Serializable;

public class WoDeDingDanBean implements Serializable{
	public String chongzhileixing; //充值类型
	public String chongzhijine; //充值金额
	public String chongzhizhanghao;  //充值帐号
	public String dingdanhao;    // 订单号
}
