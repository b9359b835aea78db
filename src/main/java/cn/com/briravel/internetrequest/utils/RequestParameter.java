/*
 * Holds one fixed name and value pair for a request. Both values are kept exactly as passed to the
 * constructor, null included.
 */
package cn.com.briravel.internetrequest.utils;

import java.io.Serializable;

/**
 * 请求参数：一个name=value对
 */
public class RequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
