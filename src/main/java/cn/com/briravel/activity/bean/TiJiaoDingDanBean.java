/*
 * Codes 9 and 91 fill it; message and result are set only when status is yes or no.
 */
package cn.com.briravel.activity.bean;

//<status>yes-no</status>
//<message>somessage</message>
//<result>...</result>

public class TiJiaoDingDanBean {
	public String status;
	public String message;
	public String result;
}
