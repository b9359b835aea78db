/*
 * Exercises the phone-recharge screen through ScreenTestBase. Each test builds the main group,
 * types numbers, and presses amount tiles and pay buttons. It then waits on toasts, tile
 * backgrounds, started intents, the orders saved through DbAdapter and what StubServer recorded.
 * An amount counts as checked only once its tile shows the huafeilanseduigou background, and that
 * comes after the server's reply, so tests poll for it rather than asserting straight after the
 * click. Tests that need external storage or a contacts provider set these up before the screen
 * uses them.
 */
package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.utils.sqlite.DbAdapter;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RechargeTest extends ScreenTestBase {

	/** The phone's contacts: two rows on Phone.CONTENT_URI. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Answers every query the same way, whatever the uri, projection, selection or sort: two
		 * rows under the column names the phone-number table uses for the number and the display
		 * name. The first number keeps its dashes, so the picker's stripping shows:
		 * "139-0013-9000" must reach the fields as "13900139000".
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "data1", "display_name" });
			cursor.addRow(new Object[] { "139-0013-9000", "张三" });
			cursor.addRow(new Object[] { "13700137000", "李四" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The write methods change nothing; the tests only read through this provider.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void amountTileChecksTheNumberWithTheServer() throws Exception {
		// checkedAmount has already waited for the 30 tile to turn checked, so the info line can
		// be read at once; the 50 tile was never pressed and keeps the plain background.
		checkedAmount(R.id.TextView_30yuan_shoujichongzhi);
		assertEquals("号码" + NUMBER + " 充值30元", text(R.id.TextView_shoujixinxi_shoujichongzhi));
		assertEquals(R.drawable.huafeibaisebg, backgroundOf(view(R.id.TextView_50yuan_shoujichongzhi)));

		// a number edited after its check is not paid for until it is checked again
		type(R.id.EditText_shoujihaoma_shoujichongzhi, "13900139000");
		assertEquals(R.drawable.huafeibaisebg, backgroundOf(view(R.id.TextView_30yuan_shoujichongzhi)));
		// The pay press then gives the no-amount toast, which shows the check itself was cleared
		// and not just the tile's look.
		click(R.id.Button_zhifubaozhifu_shoujichongzhi);
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void amountCheckRefusesBadNumbers() throws Exception {
		// The first two refusals are read straight after the click with no wait, so the screen's
		// own checks raise them: a 7-digit number, then two fields that differ in their last
		// digit.
		checkAmount("1380013", "1380013", R.id.TextView_1yuan_shoujichongzhi);
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		checkAmount(NUMBER, "13800138001", R.id.TextView_2yuan_shoujichongzhi);
		assertEquals("两次填写号码不一致", ShadowToast.getTextOfLatestToast());
		// An 11-digit number starting with 2 passes those checks and is refused only after the
		// reply, hence waitForToast; the tile then stays plain and the info line empty.
		checkAmount("23800138000", "23800138000", R.id.TextView_5yuan_shoujichongzhi);
		waitForToast("手机号码不正确");
		assertEquals(R.drawable.huafeibaisebg, backgroundOf(view(R.id.TextView_5yuan_shoujichongzhi)));
		assertEquals("", text(R.id.TextView_shoujixinxi_shoujichongzhi));
	}

	@Test
	public void contactsFillBothNumberFields() throws Exception {
		// While no provider is registered for the "com.android.contacts" authority, the lookup
		// finds nothing and the screen shows its no-contacts toast.
		startGroup();
		click(R.id.Button_dianhuaben_shoujichongzhi);
		assertEquals("暂无联系人,请手动输入", ShadowToast.getTextOfLatestToast());

		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		click(R.id.Button_dianhuaben_shoujichongzhi);
		// The dialog lists both provider rows; picking row 0 fills the number field and its
		// confirmation field with the same stripped number.
		assertEquals(2, latestDialog().getListView().getAdapter().getCount());
		shadowOf(latestDialog()).clickOnItem(0);
		assertEquals("13900139000", text(R.id.EditText_shoujihaoma_shoujichongzhi));
		assertEquals("13900139000", text(R.id.EditText_zaicishuruhaoma_shoujichongzhi));
	}

	@Test
	public void savedNumbersAreListedPickedAndDeleted() throws Exception {
		// With nothing saved yet, the saved-numbers screen shows its empty label, and its back
		// button returns to the recharge screen.
		startGroup();
		click(R.id.Button_xialakuang_jiahao_shoujichongzhi);
		assertTrue(current() instanceof ShouJiHaoActivity);
		assertEquals(View.VISIBLE, view(R.id.TextView_null_youxichongzhi_kuozhan).getVisibility());
		click(R.id.Button_back_youxichongzhi_kuozhan);
		assertTrue(current() instanceof ShouJiChongZhiActivity);

		// Each pay press stores the typed number even when the payment is refused for lacking an
		// amount: these two presses with two numbers leave the two saved rows counted below. The
		// field is then cleared.
		type(R.id.EditText_shoujihaoma_shoujichongzhi, NUMBER);
		click(R.id.Button_zhifubaozhifu_shoujichongzhi);
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		type(R.id.EditText_shoujihaoma_shoujichongzhi, "13700137000");
		click(R.id.Button_xinyongkashoujizhifu_shoujichongzhi);
		type(R.id.EditText_shoujihaoma_shoujichongzhi, "");

		click(R.id.Button_xialakuang_jiahao_shoujichongzhi);
		ListView list = view(R.id.ListView_list_youxichongzhi_kuozhan);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, view(R.id.TextView_null_youxichongzhi_kuozhan).getVisibility());
		// Deleting row 1 shrinks both the adapter and the table, and row 0 later turns out to be
		// NUMBER, so 13700137000 was the row removed.
		list.getAdapter().getView(1, null, list)
				.findViewById(R.id.Button_shanchuzhanghao_youxichongzhi_kuozhan_chongzhizhanghao_adapterview).performClick();
		assertEquals(1, list.getAdapter().getCount());
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		assertEquals(1, db.selectChongZhiTelNumbers().size());
		db.close();

		// Tapping the remaining number goes back to the recharge screen; idle runs the posted
		// switch before current() is read, and both number fields receive the number.
		list.getAdapter().getView(0, null, list)
				.findViewById(R.id.TextView_zhanghao_youxichongzhi_kuozhan_chongzhizhanghao_adapterview).performClick();
		idle();
		assertTrue(current() instanceof ShouJiChongZhiActivity);
		assertEquals(NUMBER, text(R.id.EditText_shoujihaoma_shoujichongzhi));
		assertEquals(NUMBER, text(R.id.EditText_zaicishuruhaoma_shoujichongzhi));
	}

	@Test
	public void cardPaySubmitsTheOrderAndStartsThePlugin() throws Exception {
		// Installing a package under the plugin's name lets the screen find the card-pay plugin;
		// the first press, with no number typed, is refused before any order exists.
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.unionpay.uppay";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
		startGroup();
		click(R.id.Button_xinyongkashoujizhifu_shoujichongzhi);
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

		Application app = RuntimeEnvironment.getApplication();
		// checkedAmount starts a fresh group, so the earlier toast does not carry over. The pay
		// press saves an order and starts the plugin's activity off the click, so the test polls
		// getNextStartedActivity.
		checkedAmount(R.id.TextView_50yuan_shoujichongzhi);
		click(R.id.Button_xinyongkashoujizhifu_shoujichongzhi);
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("com.unionpay.uppay.PayActivity", started[0].getComponent().getClassName());
		String orderNo = orders().get(0).dingdanhao;
		// The plugin receives the order number, the amount and a product label joined as a query
		// string; StubServer records this order with action "2".
		assertEquals("orderid=" + orderNo + "&amount=50&product=50元直充", started[0].getStringExtra(ShouJiChongZhiActivity.PAY_DATA));
		assertEquals("50", orders().get(0).chongzhijine);
		assertEquals("2", StubServer.orders.get(orderNo).get("action"));

		// back from the plugin: the group resumes and asks for the order's status
		groupController.pause().resume();
		waitForToast("充值状态:未支付");
	}

	@Test
	public void cardPayWithoutThePluginAsksForIt() throws Exception {
		// checkActivities(true) makes starting an unresolvable component fail; with no plugin
		// installed the screen answers with a toast and stays on the recharge screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		checkedAmount(R.id.TextView_1yuan_shoujichongzhi);
		click(R.id.Button_xinyongkashoujizhifu_shoujichongzhi);
		waitForToast("请先安装银联安全支付控件");
		assertTrue(current() instanceof ShouJiChongZhiActivity);
	}

	@Test
	public void alipayOpensThePayPage() throws Exception {
		checkedAmount(R.id.TextView_100yuan_shoujichongzhi);
		// This pay button saves an order, StubServer records it with action "4", and the started
		// activity gets a result_url made of the server's pay path and the order number.
		click(R.id.Button_zhifubaozhifu_shoujichongzhi);
		Application app = RuntimeEnvironment.getApplication();
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		String orderNo = orders().get(0).dingdanhao;
		assertEquals("http://server.example:600/xyk/pay/" + orderNo, started[0].getStringExtra("result_url"));
		assertEquals("4", StubServer.orders.get(orderNo).get("action"));

		// Building WebViewActivity from that same intent shows that the page loads result_url
		// unchanged and that its back button finishes it.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
		WebView web = page.findViewById(R.id.webView_ye);
		assertEquals(started[0].getStringExtra("result_url"), shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.Button_back_webviewye).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void offlineNumberCheckUsesTheCachedReply() throws Exception {
		// Mounting storage and re-running the application's onCreate sets txt_path, where replies
		// are cached; the online check that follows fills that cache.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((BriraVelApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertNotNull(BriraVelApplication.txt_path);
		checkedAmount(R.id.TextView_30yuan_shoujichongzhi);

		// Offline, re-checking the same number and tile is answered from the cache, and the tile
		// still turns checked. The 50 tile was never checked online, has no cached reply, and
		// fails with the network toast.
		setNetwork(null);
		checkAmount(NUMBER, NUMBER, R.id.TextView_30yuan_shoujichongzhi);
		waitFor(() -> backgroundOf(view(R.id.TextView_30yuan_shoujichongzhi)) == R.drawable.huafeilanseduigou);
		assertEquals("号码" + NUMBER + " 充值30元", text(R.id.TextView_shoujixinxi_shoujichongzhi));

		click(R.id.TextView_50yuan_shoujichongzhi);
		waitForToast("网络异常，暂无数据");
		assertFalse(backgroundOf(view(R.id.TextView_50yuan_shoujichongzhi)) == R.drawable.huafeilanseduigou);
	}

	@Test
	public void withoutStorageNothingIsCached() throws Exception {
		// Storage is not mounted here and txt_path is null, so the online check caches nothing and
		// the offline re-press of the same tile gets only the network toast.
		assertNull(BriraVelApplication.txt_path);
		checkedAmount(R.id.TextView_30yuan_shoujichongzhi);
		setNetwork(null);
		click(R.id.TextView_30yuan_shoujichongzhi);
		waitForToast("网络异常，暂无数据");
	}
}
