package cn.com.briravel.activity.bean;

/**
 * A key missing from the server object leaves its field null.
 */
public class YingYongXinXiBean {   
    public String appname ; //应用名称 
    public String appicon ; //应用图标
    public String applink ; // 应用链接
    public String appabout ; //应用简介
}
