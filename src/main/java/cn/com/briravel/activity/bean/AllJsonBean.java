/*
 * Carries one parsed server reply: AllHttpJsonStringParseHandler makes a new one per call and
 * fills only the member tied to the request code, while the others keep their defaults.
 */
package cn.com.briravel.activity.bean;

import java.io.Serializable;

public class AllJsonBean implements Serializable{
	/**
	 * Only the parser's code 16 branch sets this status and message.
	 */
	public String status = null;
	public String message = null;
	public BanBenGengXinBean   banbengengxinbean = new BanBenGengXinBean();
	public HaoMaChaXunBean  haomachaxunbean = new HaoMaChaXunBean();
	public TiJiaoDingDanBean shouji_tijiaodingdanbean =new TiJiaoDingDanBean();
	public TiJiaoDingDanBean youxi_tijiaodingdanbean =new TiJiaoDingDanBean();
	public FanKuiYiJianBean fankuiyijianbean = new FanKuiYiJianBean();
	public DingDanBean dingdanbean = new DingDanBean();
	public YingYongResultBean gengduoyingyongbean = new YingYongResultBean();
	public String link_url = null;
	public WangShangYingYeTingLinkUrlBean wangting_linkurlbean =new WangShangYingYeTingLinkUrlBean();
}
