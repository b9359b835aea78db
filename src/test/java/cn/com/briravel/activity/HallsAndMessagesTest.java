/*
 * Exercises several screens under Robolectric against StubServer data. It covers the startup
 * update check and message notification, the online hall's saved links and page, the SMS hall's
 * edit, send and dial flows, the more tab's remembered link, and the message service started on
 * unlock with its limited retries. Notifications are read from the shadow NotificationManager.
 * Looper time is advanced with idleFor, and waitFor is used wherever the result arrives from work
 * off the main thread.
 */
package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.service.MyReceiveMessageService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class HallsAndMessagesTest extends ScreenTestBase {

	/**
	 * The Robolectric application, whose shadow records the activities and services started during
	 * a test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A snapshot of every notification the shadow manager has recorded, so its length counts what
	 * has been posted so far.
	 */
	private Notification[] notifications() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().toArray(new Notification[0]);
	}

	/**
	 * Moves the paused main looper's clock forward and runs the delayed tasks that fall due within
	 * that many seconds.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * String.valueOf turns a missing title into "null", so a dialog without a title never counts
	 * as the update dialog.
	 */
	private static boolean isUpdateDialog(AlertDialog dialog) {
		return "更新信息:".equals(String.valueOf(shadowOf(dialog).getTitle()));
	}

	/** The title's back button goes back in the page while it can, then leaves the page. */
	private void backStepsThroughThePageFirst() {
		WebView web = view(R.id.WebView_wangshangyingyetingye);
		// With canGoBack true the first click must take the in-page branch, counted by
		// getGoBackInvocations. With false the second click leaves the page.
		shadowOf(web).setCanGoBack(true);
		click(R.id.Button_back_wangshangyingyetingye);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		click(R.id.Button_back_wangshangyingyetingye);
	}

	/**
	 * The last address passed to loadUrl on the WebView with that id.
	 */
	private String loadedUrl(int webViewId) {
		return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
	}

	/**
	 * One start must show the update dialog with the server's about text and post exactly one
	 * message notification. It must also store the message code under "messagecode" in
	 * "banbenxinxi". The dialog's positive button must then open the server's update link with
	 * ACTION_VIEW.
	 */
	@Test
	public void updateCheckNotifiesAndOffersTheNewVersion() throws Exception {
		startGroup();
		idleFor(2);
		waitFor(() -> isUpdateDialog(latestDialog()));
		AlertDialog update = latestDialog();
		assertEquals(StubServer.data.getProperty("version.about"), ((TextView) shadowOf(update).getView()).getText().toString());
		Notification[] posted = notifications();
		assertEquals(1, posted.length);
		assertEquals("提示新消息:", posted[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(StubServer.data.getProperty("message.text"), posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("3", group.getSharedPreferences("banbenxinxi", 0).getString("messagecode", null));

		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(StubServer.data.getProperty("version.link"), view.getDataString());

		// the message already seen is not posted again, the update is still offered
		startGroup();
		idleFor(2);
		waitFor(() -> isUpdateDialog(latestDialog()) && latestDialog() != update);
		assertEquals(1, notifications().length);
	}

	/**
	 * With versionCode set to the server's own code, neither an update dialog nor a notification
	 * may appear.
	 */
	@Test
	public void newestVersionSeesNoUpdate() throws Exception {
		BriraVelApplication.versionCode = Integer.parseInt(StubServer.data.getProperty("version.code"));
		startGroup();
		idleFor(2);
		// The real one-second sleep gives the background request time to finish, and the idle that
		// follows runs whatever it posted. Without it the negative assertions could pass before
		// the reply arrives.
		Thread.sleep(1000);
		idle();
		assertFalse(isUpdateDialog(latestDialog()));
		assertEquals(0, notifications().length);
	}

	@Test
	public void onlineHallSavesItsLinksAndOpensThem() throws Exception {
		startGroup();
		tab(R.id.Button_yingyeting_main);
		assertTrue(current() instanceof WangShangYingYeTing_BtnYeActivity);
		SharedPreferences links = app.getSharedPreferences("wangshangyingyeting", 0);
		// The nine links are saved off the main thread, so the test waits for all of them before
		// reading one.
		waitFor(() -> links.getAll().size() == 9);
		// The stored key "tonghuaxiangdan_url" holds the stub's "wangting.tongzhixiangdan" value.
		assertEquals(StubServer.data.getProperty("wangting.tongzhixiangdan"), links.getString("tonghuaxiangdan_url", null));
		assertEquals(View.VISIBLE, view(R.id.LinearLayout_huafeichaxunlayout_wangshangyingyeting_btnye).getVisibility());
		assertEquals(View.GONE, view(R.id.LinearLayout_dingdanchaxunlayout_wangshangyingyeting_btnye).getVisibility());

		// The order-query tab swaps which of the two layouts is visible and which button has the
		// selected background.
		click(R.id.Button_dingdanchaxun_wangshangyingyeting_btnye);
		assertEquals(View.GONE, view(R.id.LinearLayout_huafeichaxunlayout_wangshangyingyeting_btnye).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.LinearLayout_dingdanchaxunlayout_wangshangyingyeting_btnye).getVisibility());
		assertEquals(R.drawable.common_row_new_layout_selected, backgroundOf(view(R.id.Button_dingdanchaxun_wangshangyingyeting_btnye)));
		assertEquals(R.drawable.common_row_new_layout_normal, backgroundOf(view(R.id.Button_huafeichaxun_wangshangyingyeting_btnye)));

		click(R.id.Button_tonghuaxiangdan_wangshangyingyeting_btnye);
		assertTrue(current() instanceof WangShangYingYeTing_WebYeActivity);
		// The page opens the link saved in preferences, not a built-in one.
		assertEquals(links.getString("tonghuaxiangdan_url", null), loadedUrl(R.id.WebView_wangshangyingyetingye));
		backStepsThroughThePageFirst();
		assertTrue(current() instanceof WangShangYingYeTing_BtnYeActivity);
	}

	/**
	 * With no network, and so no saved links, the button still opens a built-in default address.
	 */
	@Test
	public void onlineHallFallsBackToItsDefaultLinks() throws Exception {
		setNetwork(null);
		startGroup();
		tab(R.id.Button_yingyeting_main);
		click(R.id.Button_dangyuehuafei_wangshangyingyeting_btnye);
		assertEquals("https://mob.10010.com/mini/query/queryRealFee.do", loadedUrl(R.id.WebView_wangshangyingyetingye));
	}

	@Test
	public void smsHallSendsTheEditedTextAndRemembersIt() throws Exception {
		startGroup();
		tab(R.id.Button_wodedingdan_main);
		assertTrue(current() instanceof DuanXinYingYeTingActivity);
		assertEquals("话费余额:查询当前话费余额度", text(R.id.Button_huafeiyue_duanxinyingyetingye));
		click(R.id.Button_huafeiyue_duanxinyingyetingye);
		assertTrue(current() instanceof YingYeDuanXinActivity);
		// The editor starts with the default message body and recipient.
		assertEquals("102", text(R.id.EditText_duanxinneirong_yingyeting_duanxin));
		assertEquals("10010", text(R.id.EditText_fasonggeineirong_yingyeting_duanxin));

		type(R.id.EditText_yewuneirong_yingyeting_duanxin, "查余额");
		// A blank body is refused with a toast first. A blank recipient is refused next, and no
		// activity starts for either attempt.
		type(R.id.EditText_duanxinneirong_yingyeting_duanxin, "");
		click(R.id.Button_faduanxinbanliyewu_yingyeting_duanxin);
		assertEquals("请编辑短信内容", ShadowToast.getTextOfLatestToast());
		type(R.id.EditText_duanxinneirong_yingyeting_duanxin, "YE");
		type(R.id.EditText_fasonggeineirong_yingyeting_duanxin, "");
		click(R.id.Button_faduanxinbanliyewu_yingyeting_duanxin);
		assertEquals("请填写接收方电话号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		type(R.id.EditText_fasonggeineirong_yingyeting_duanxin, "10011");
		click(R.id.Button_faduanxinbanliyewu_yingyeting_duanxin);
		// A valid send starts ACTION_SENDTO to "smsto:" plus the recipient, with the body in
		// "sms_body". The body and recipient are saved under huafeiyue_value and huafeiyue_tel.
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10011", sms.getDataString());
		assertEquals("YE", sms.getStringExtra("sms_body"));
		SharedPreferences saved = app.getSharedPreferences("duanxinyewu", 0);
		assertEquals("YE", saved.getString("huafeiyue_value", null));
		assertEquals("10011", saved.getString("huafeiyue_tel", null));

		click(R.id.Button_back_yingyeting_duanxin);
		assertTrue(current() instanceof DuanXinYingYeTingActivity);
		// Back on the hall, the button label shows the business text typed into the editor.
		assertEquals("话费余额:查余额", text(R.id.Button_huafeiyue_duanxinyingyetingye));
	}

	@Test
	public void smsHallDialsAfterAsking() throws Exception {
		startGroup();
		tab(R.id.Button_wodedingdan_main);
		// Ids are stored as strings so each id and its expected tel: URI fit one String[] pair;
		// they are parsed back at the click.
		String[][] cases = { { "" + R.id.Button_yikatongchongzhi_duanxinyingyetingye, "tel:10011" },
				{ "" + R.id.Button_kefurexian_duanxinyingyetingye, "tel:10010" } };
		for (String[] c : cases) {
			click(Integer.parseInt(c[0]));
			// Each dial button asks first, and only the positive answer starts ACTION_CALL with
			// that button's number.
			assertEquals("是否立即拨号?", shadowOf(latestDialog()).getTitle().toString());
			latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			Intent call = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(c[1], call.getDataString());
		}
	}

	@Test
	public void moreTabLoadsTheServersLinkAndKeepsIt() throws Exception {
		startGroup();
		tab(R.id.Button_yijianfankui_main);
		assertTrue(current() instanceof GengDuoYeActivity);
		String link = StubServer.data.getProperty("more.link");
		// The server's link loads off the main thread, and the same link is kept under
		// "webview_url" in "liantonggengduo_url".
		waitFor(() -> link.equals(loadedUrl(R.id.WebView_wangshangyingyetingye)));
		assertEquals(link, app.getSharedPreferences("liantonggengduo_url", 0).getString("webview_url", null));

		backStepsThroughThePageFirst();
		// Leaving the page at the top level asks whether to quit, and the negative answer
		// dismisses the question.
		assertEquals("是否退出程序?", shadowOf(latestDialog()).getTitle().toString());
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// A new start with no network must still show the remembered link.
		setNetwork(null);
		startGroup();
		tab(R.id.Button_yijianfankui_main);
		assertEquals(link, loadedUrl(R.id.WebView_wangshangyingyetingye));
	}

	@Test
	public void unlockingThePhoneFetchesTheMessageOnce() throws Exception {
		// Unlocking is delivered as ACTION_USER_PRESENT, and the receiver must start
		// MyReceiveMessageService.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyReceiveMessageService.class.getName(), started.getComponent().getClassName());

		// The service is built from the very intent that was started, then given a start command
		// as start id 1.
		ServiceController<MyReceiveMessageService> service = Robolectric.buildService(MyReceiveMessageService.class, started).create();
		service.startCommand(0, 1);
		// the fetch runs off the main thread: the start returns before the reply is in
		assertEquals(0, notifications().length);
		waitFor(() -> notifications().length == 1);
		Notification[] posted = notifications();
		assertEquals("Message:" + StubServer.data.getProperty("message.text"), posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A second start command with start id 2, followed by a real-time second for any fetch,
		// must leave the count at one.
		service.startCommand(0, 2);
		Thread.sleep(1000);
		assertEquals(1, notifications().length);
	}

	@Test
	public void messageServiceTriesThreeTimesWithoutNetwork() throws Exception {
		// The current network is saved so it can be restored after setNetwork(null).
		NetworkInfo network = network();
		// Seeds "tab_message" with text that differs from the server's message.
		app.getSharedPreferences("tab_message", 0).edit().putString("tab", "旧消息").commit();
		ServiceController<MyReceiveMessageService> service = Robolectric.buildService(MyReceiveMessageService.class).create();
		// Five seconds without network and then five with it bring no notification on looper time
		// alone, yet one must arrive in the end.
		setNetwork(null);
		service.startCommand(0, 1);
		idleFor(5);
		assertEquals(0, notifications().length);
		setNetwork(network);
		idleFor(5);
		assertEquals(0, notifications().length);
		waitFor(() -> notifications().length == 1);

		// a fourth try is never made
		app.getSharedPreferences("tab_message", 0).edit().putString("tab", "旧消息").commit();
		// Ten seconds without network, then thirty with it plus a real-time second, must still
		// leave only the earlier notification.
		setNetwork(null);
		service.startCommand(0, 2);
		idleFor(10);
		setNetwork(network);
		idleFor(30);
		Thread.sleep(1000);
		assertEquals(1, notifications().length);
	}
}
