/*
 * Shared constants and a few mutable statics for the whole app. It holds screen tags, Bundle keys,
 * request addresses, screen size, location, the area lists for the branch finder and the SQLite
 * name, version, table names and create statements. The non-final statics start as 0 or null and
 * keep whatever the code assigns them later.
 */
package cn.com.briravel.utils.constantutils;

/**
 * 常量
 */
public class ConstantUtils {

	// 各界面在ActivityGroup里的tag
	public static final String TAG_ShouJiChongZhiActivity = "ShouJiChongZhiActivity";
	/**
	 * Tags are plain strings that match their activity's class name.
	 */
	public static final String TAG_ShouJiHaoActivity = "ShouJiHaoActivity";
	public static final String TAG_WangShangYingYeTing_BtnYeActivity = "WangShangYingYeTing_BtnYeActivity";
	public static final String TAG_WangShangYingYeTing_WebYeActivity = "WangShangYingYeTing_WebYeActivity";
	public static final String TAG_DuanXinYingYeTingActivity = "DuanXinYingYeTingActivity";
	public static final String TAG_YingYeDuanXinActivity = "YingYeDuanXinActivity";
	public static final String TAG_WoDeDingDanLieBiaoActivity = "WoDeDingDanLieBiaoActivity";
	public static final String TAG_WoDeDingDanXiangQingActivity = "WoDeDingDanXiangQingActivity";
	public static final String TAG_GengDuoYeActivity = "GengDuoYeActivity";
	public static final String TAG_GengDuoYingYongActivity = "GengDuoYingYongActivity";
	public static final String TAG_GuanYuWoMenActivity = "GuanYuWoMenActivity";
	public static final String TAG_HomePageShouYeActivity = "HomePageShouYeActivity";
	public static final String TAG_FanKuiYiJianActivity = "FanKuiYiJianActivity";
	public static final String TAG_WangDianChaZhaoDiZhiYeActivity = "WangDianChaZhaoDiZhiYeActivity";
	public static final String TAG_WangDianYeActivity = "WangDianYeActivity";

	// Bundle的key
	public static final String Bundlekey_fail_http_get = "fail_http_get";
	/**
	 * Keys used to pass request-failure and version-update flags between screens in a Bundle.
	 */
	public static final String Bundlekey_fail_nointernet = "fail_nointernet";
	public static final String Bundlekey_banbengengxin = "banbengengxin";

	// 服务器地址，带参数的以?结尾
	public static final String Http_url_haomayanzheng = "http://server.example:600/xyk/haomayanzheng.php?";
	/**
	 * Callers append "name=value" parameters straight after the "?"; addresses without one take no
	 * parameters, and Http_url_gengduoyingyong ends in "action=" so a value is appended directly.
	 */
	public static final String Http_url_shoujichongzhitijiaodingdan = "http://server.example:600/xyk/tijiaodingdan.php?";
	public static final String Http_url_chakandingdanzhuangtai = "http://server.example:600/xyk/dingdanzhuangtai.php?";
	public static final String Http_url_fankuiyijiantijiao = "http://server.example:600/xyk/fankuiyijian.php?";
	public static final String Http_url_linkliantonggengduo = "http://server.example:600/xyk/gengduo.php";
	public static final String Http_url_linkwangshangyingyeting = "http://server.example:600/xyk/wangting.php";
	public static final String Http_url_messageqingqiu = "http://server.example:600/xyk/message.php";
	/**
	 * Not final, so these two addresses can be changed at run time.
	 */
	public static String http_url_banbengengxin = "http://update-server.example:600/xyk/update.php?";
	public static String Http_url_gengduoyingyong = "http://apps.example:600/xyk/tuijian.php?action=";

	/**
	 * Both stay 0 until the app stores the measured screen size.
	 */
	public static int screen_width = 0;
	public static int screen_height = 0;

	// SD卡上的图片目录
	public static final String picture_FileName = "/briravel/";

	// 定位经纬度
	public static String jingdu = null;
	public static String weidu = null;

	// 网点查询的地区
	public static final String[] area_name = { "北京", "上海", "天津", "重庆", "广州", "深圳" };
	/**
	 * Parallel to area_name: area_id[i] belongs to area_name[i], and the branch-finder test posts
	 * area_id[1] after picking area_name[1].
	 */
	public static final String[] area_id = { "110", "310", "120", "500", "4401", "4403" };

	// 数据库
	public static final String sql_databases_name = "briravel.db";
	/**
	 * Version number of the schema built from the statements below.
	 */
	public static final int Version = 1;
	public static final String sql_table_chongzhi_tel_number = "chongzhi_tel_number";
	public static final String sql_table_chongzhi_youxi_number = "chongzhi_youxi_number";
	public static final String sql_table_wobaocundexinyongka = "wobaocundexinyongka";
	public static final String sql_table_shoucangyouhuixinxi = "shoucangyouhuixinxi";
	public static final String sql_table_wodedingdan = "wodedingdan";
	/**
	 * "if not exists" lets these statements run again on an existing database without error.
	 */
	public static final String sql_create_chongzhi_tel_number_table = "create table if not exists "
			+ sql_table_chongzhi_tel_number + " (_id integer primary key autoincrement, tel text)";
	public static final String sql_create_chongzhi_youxi_number_table = "create table if not exists "
			+ sql_table_chongzhi_youxi_number + " (_id integer primary key autoincrement, zhanghao text)";
	/**
	 * This table and shoucangyouhuixinxi have only the autoincrement _id column.
	 */
	public static final String sql_create_wobaocundexinyongka_table = "create table if not exists "
			+ sql_table_wobaocundexinyongka + " (_id integer primary key autoincrement)";
	public static final String sql_create_shoucangyouhuixinxi_table = "create table if not exists "
			+ sql_table_shoucangyouhuixinxi + " (_id integer primary key autoincrement)";
	/**
	 * Each order keeps its number, account, amount and recharge type as text.
	 */
	public static final String sql_create_wodedingdan_table = "create table if not exists "
			+ sql_table_wodedingdan + " (_id integer primary key autoincrement, dingdanhao text,"
			+ " chongzhizhanghao text, chongzhijine text, chongzhileixing text)";
}
