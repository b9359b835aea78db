package cn.com.briravel.activity.bean;

//返回信息：
//        {“status”:yes-no,
//        “message”:"",
//        “result”:""}

public class HaoMaChaXunBean {
	  /**
	   * Shared by request codes 630, 650, 6100, 61, 62, 65 and 6.
	   */
	  public String status = null;//:yes-no,
	  public String message = null;// message 返回信息
	  public String result = null;// result  结果

}
