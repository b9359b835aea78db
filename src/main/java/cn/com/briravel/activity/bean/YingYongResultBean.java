/*
 * Code 14 reply; result starts empty and gains one entry per object.
 */
package cn.com.briravel.activity.bean;

import java.util.ArrayList;

public class YingYongResultBean {
	public String status ;//:"yes",
	public String message ;
	public ArrayList<YingYongXinXiBean> result = new ArrayList<YingYongXinXiBean>();
}
