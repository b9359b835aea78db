package cn.com.briravel.activity.bean;

//简述：定位封装实体类

public class LocationBean {
	/**
	 * Coordinates are kept as strings, not as parsed numbers.
	 */
	public String lat; // 纬度
	public String lng; // 经度
}
