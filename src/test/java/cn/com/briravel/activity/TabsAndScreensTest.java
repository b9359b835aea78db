/*
 * Drives the navigation and helpers shared by the app's screens: the bottom tabs and the exit
 * dialog, and the screen changes made through AllActivity_BriraVel. Each screen change is checked
 * against both LocalActivityManager and the ScreenTAGManager stack. The network, image-loader and
 * DbAdapter code the screens use is exercised as well. Data comes from StubServer, and a test that
 * changes its shared data puts it back. Tests needing cached replies first mount storage and
 * re-run the application's onCreate.
 */
package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.internetrequest.utils.RequestParameter;
import cn.com.briravel.stack_meneger.ScreenTAGManager;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.imageloadutils.SyncImageLoader;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class TabsAndScreensTest extends ScreenTestBase {

	/**
	 * The Application the app runs in, used for strings, started-intent checks and DbAdapter.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Opens screen under tag from the current child with no extras; each such open pushes one
	 * entry onto the tag stack, so two opens give size 2. idle lets the switch complete.
	 */
	private void open(String tag, Class<?> screen) {
		AllActivity_BriraVel from = current();
		from.ruzhan_SaveCurrentActivity(from, tag, screen, null);
		idle();
	}

	@Test
	public void eachTabOpensItsScreenAndAloneIsPressed() throws Exception {
		startGroup();
		// tabs and screens are paired by index, so pressing tabs[i] must show screens[i]. The last
		// pair returns to the recharge screen, so the exit check starts where the group began.
		int[] tabs = { R.id.Button_yingyeting_main, R.id.Button_wodedingdan_main, R.id.Button_gengduoyingyong_main,
				R.id.Button_yijianfankui_main, R.id.Button_shoujichongzhi_main };
		Class<?>[] screens = { WangShangYingYeTing_BtnYeActivity.class, DuanXinYingYeTingActivity.class,
				WoDeDingDanLieBiaoActivity.class, GengDuoYeActivity.class, ShouJiChongZhiActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			group.findViewById(tabs[i]).performClick();
			idle();
			assertEquals(screens[i], current().getClass());
			// After every press, exactly one tab has the pressed background: the one just pressed.
			for (int tab : tabs) {
				assertEquals(tab == tabs[i] ? R.drawable.bottom_press : R.drawable.bottom_normal, backgroundOf(group.findViewById(tab)));
			}
		}
		// Back sent to the group itself raises the exit dialog; its negative button closes the
		// dialog and leaves the app on the current screen.
		group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = latestDialog();
		assertEquals("是否退出程序?", shadowOf(exit).getTitle().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertTrue(current() instanceof ShouJiChongZhiActivity);
	}

	@Test
	public void homePageImagesOpenTheSmsScreenForTheirCarrier() throws Exception {
		startGroup();
		open(ConstantUtils.TAG_HomePageShouYeActivity, HomePageShouYeActivity.class);
		// Each row holds an image id and the three texts that YingYeDuanXinActivity's fields must
		// then hold, in the order checked below.
		Object[][] images = {
				{ R.id.ImageView_huafeiyue_yidongzhangting_homepage_shouye, "话费余额", "YE", "10086" },
				{ R.id.ImageView_taocanyuliang_liantongzhangting_homegpage_shouye, "套餐余量", "CXLL", "10010" },
				{ R.id.ImageView_jifenjidian_dianxinzhangtong_homepage_shouye, "积分积点", "105", "10001" } };
		for (Object[] image : images) {
			click((Integer) image[0]);
			assertTrue(current() instanceof YingYeDuanXinActivity);
			assertEquals(image[1], text(R.id.EditText_yewuneirong_yingyeting_duanxin));
			assertEquals(image[2], text(R.id.EditText_duanxinneirong_yingyeting_duanxin));
			assertEquals(image[3], text(R.id.EditText_fasonggeineirong_yingyeting_duanxin));
			// back returns to HomePageShouYeActivity each time, so every image is pressed from the
			// same screen.
			back();
			assertTrue(current() instanceof HomePageShouYeActivity);
		}
	}

	@Test
	public void aboutScreenReturnsByButtonAndKey() throws Exception {
		startGroup();
		open(ConstantUtils.TAG_GuanYuWoMenActivity, GuanYuWoMenActivity.class);
		// The about screen shows its text resource; both its title button and the back key return
		// to the recharge screen.
		assertEquals(app.getString(R.string.guanyuwomen_yinyongzi), text(R.id.TextView_content_zi_guanyuwomen));
		click(R.id.Button_left_back_title_guanyuwomen);
		assertTrue(current() instanceof ShouJiChongZhiActivity);
		open(ConstantUtils.TAG_GuanYuWoMenActivity, GuanYuWoMenActivity.class);
		back();
		assertTrue(current() instanceof ShouJiChongZhiActivity);
	}

	@Test
	public void appsListShowsTheServersAppsAndOpensTheirLinks() throws Exception {
		startGroup();
		open(ConstantUtils.TAG_GengDuoYingYongActivity, GengDuoYingYongActivity.class);
		ListView list = view(R.id.ListView_yingyonglist_gengduoyingyong);
		// The list fills from the server's reply off the main thread, so the test polls for its
		// two rows; the empty label is hidden by then.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(View.GONE, view(R.id.TextView_null_gengduoyingyong).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("记账本", ((android.widget.TextView) row.findViewById(R.id.TextView_yingyongmingcheng_gengduoyingyong_adapterview)).getText().toString());
		ImageView iconView = row.findViewById(R.id.ImageView_yingyongtupian_gengduoyingyong_adapterview);
		// the icon is fetched off the main thread: the row shows the placeholder until it is in
		assertSame(BriraVelApplication.iv_null, ((BitmapDrawable) iconView.getDrawable()).getBitmap());
		waitFor(() -> ((BitmapDrawable) iconView.getDrawable()).getBitmap() != BriraVelApplication.iv_null);
		// The fetched icon decodes to a 32-pixel-wide bitmap; row 1's icon never replaces the
		// placeholder.
		assertEquals(32, ((BitmapDrawable) iconView.getDrawable()).getBitmap().getWidth());
		View missing = list.getAdapter().getView(1, null, list);
		assertSame(BriraVelApplication.iv_null, ((BitmapDrawable) ((ImageView) missing.findViewById(R.id.ImageView_yingyongtupian_gengduoyingyong_adapterview)).getDrawable()).getBitmap());

		// Clicking row 0 starts an ACTION_VIEW intent at once, with the server's applink for app 1
		// as its data; clicking row 1 gives the no-download toast instead.
		list.performItemClick(row, 0, 0);
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(StubServer.data.getProperty("app.1.applink"), link.getDataString());
		list.performItemClick(missing, 1, 1);
		assertEquals("当前应用暂无下载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appsListWithNoAppsShowsTheEmptyLabel() throws Exception {
		// StubServer.data is static and shared by every test, so "apps" is set to "0" only inside
		// try and the old value is put back in finally.
		String apps = StubServer.data.getProperty("apps");
		StubServer.data.setProperty("apps", "0");
		try {
			startGroup();
			open(ConstantUtils.TAG_GengDuoYingYongActivity, GengDuoYingYongActivity.class);
			// The loading dialog is a ProgressDialog taken right after opening. Once it closes,
			// the empty reply has been handled: the empty label shows and the adapter holds no
			// rows.
			AlertDialog loading = latestDialog();
			assertTrue(loading instanceof ProgressDialog);
			waitFor(() -> !loading.isShowing());
			assertEquals(View.VISIBLE, view(R.id.TextView_null_gengduoyingyong).getVisibility());
			assertEquals(0, ((ListView) view(R.id.ListView_yingyonglist_gengduoyingyong)).getAdapter().getCount());
		} finally {
			StubServer.data.setProperty("apps", apps);
		}
	}

	@Test
	public void rechargeQueryPageLoadsInItsWebView() throws Exception {
		startGroup();
		open("ChongZhiChaXunWebActivity", ChongZhiChaXunWebActivity.class);
		// The web view's last loaded address is the fixed address ChongZhiChaXunWebActivity opens
		// on creation.
		assertEquals("https://www.baidu.com/", shadowOf((WebView) view(R.id.webView_ye)).getLastLoadedUrl());
	}

	@Test
	public void postRequestAnswersLikeGetAndFallsBackToItsCache() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((BriraVelApplication) app).onCreate();
		startGroup();
		AllActivity_BriraVel screen = current();
		List<AllJsonBean> replies = new ArrayList<>();
		// Collects each reply from the message's data under the key passed as the request's last
		// argument, here "post".
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add((AllJsonBean) msg.getData().getSerializable("post"));
			}
		};
		List<RequestParameter> parameter = new ArrayList<>();
		parameter.add(new RequestParameter("content", "post内容"));
		parameter.add(new RequestParameter("email", "user@mail.example"));
		// before is the feedback count at the start, so the first request's content must land at
		// index before.
		int before = StubServer.feedback.size();
		screen.sendHttp_Post_Request(screen, ConstantUtils.Http_url_fankuiyijiantijiao, parameter, 12, handler, "post");
		waitFor(() -> replies.size() == 1);
		assertEquals("yes", replies.get(0).fankuiyijianbean.status);
		assertEquals("post内容", StubServer.feedback.get(before)[0]);

		// Offline, the same parameters are answered from the cache: the status is still "yes" and
		// StubServer receives no new feedback.
		setNetwork(null);
		screen.sendHttp_Post_Request(screen, ConstantUtils.Http_url_fankuiyijiantijiao, parameter, 12, handler, "post");
		waitFor(() -> replies.size() == 2);
		assertEquals("yes", replies.get(1).fankuiyijianbean.status);
		assertEquals(before + 1, StubServer.feedback.size());

		// With a third parameter the request was never sent online, so no cached reply answers it
		// and it ends in the network toast.
		parameter.add(new RequestParameter("jingdu", "116"));
		screen.sendHttp_Post_Request(screen, ConstantUtils.Http_url_fankuiyijiantijiao, parameter, 12, handler, "post");
		waitForToast("网络异常，暂无数据");
	}

	@Test
	public void screensOpenedWithoutSavingLeaveNoWayBack() throws Exception {
		startGroup();
		AllActivity_BriraVel from = current();
		// Opening without saving destroys the screen it leaves: the manager no longer holds the
		// recharge screen, and the tag stack stays empty.
		from.buruzhan_DontSaveCurrentActivity(from, ConstantUtils.TAG_GuanYuWoMenActivity, GuanYuWoMenActivity.class, null);
		idle();
		assertTrue(current() instanceof GuanYuWoMenActivity);
		assertNull(group.getLocalActivityManager().getActivity(ConstantUtils.TAG_ShouJiChongZhiActivity));
		assertEquals(0, ScreenTAGManager.getScreenManager().getStackSize());

		from = current();
		// ruzhan_NotSaveCurrentActivity likewise drops the screen it leaves and pushes nothing
		// onto the stack.
		from.ruzhan_NotSaveCurrentActivity(from, ConstantUtils.TAG_FanKuiYiJianActivity, FanKuiYiJianActivity.class, null);
		idle();
		assertTrue(current() instanceof FanKuiYiJianActivity);
		assertNull(group.getLocalActivityManager().getActivity(ConstantUtils.TAG_GuanYuWoMenActivity));
		assertEquals(0, ScreenTAGManager.getScreenManager().getStackSize());
	}

	@Test
	public void returningWithoutRefreshPopsOnlyAboveTheFirstScreen() throws Exception {
		startGroup();
		open(ConstantUtils.TAG_WangDianChaZhaoDiZhiYeActivity, WangDianChaZhaoDiZhiYeActivity.class);
		Bundle query = new Bundle();
		query.putString("area_id", "110");
		query.putString("epName", "人民路");
		AllActivity_BriraVel finder = current();
		// The second screen gets area_id and epName as its extras; two saved opens put two entries
		// on the stack.
		finder.ruzhan_SaveCurrentActivity(finder, ConstantUtils.TAG_WangDianYeActivity, WangDianYeActivity.class, query);
		idle();
		assertEquals(2, ScreenTAGManager.getScreenManager().getStackSize());

		AllActivity_BriraVel page = current();
		// Returning without refresh shows the earlier finder object itself, not a new one, removes
		// the page from the manager and pops one stack entry.
		page.chuzhan_BuGengXinMuBiaoActivity(page);
		idle();
		assertSame(finder, current());
		assertNull(group.getLocalActivityManager().getActivity(ConstantUtils.TAG_WangDianYeActivity));
		assertEquals(1, ScreenTAGManager.getScreenManager().getStackSize());

		// From the finder, the return reaches the recharge screen, yet the stack keeps its last
		// entry, so its size stays 1.
		finder.chuzhan_BuGengXinMuBiaoActivity(finder);
		idle();
		assertTrue(current() instanceof ShouJiChongZhiActivity);
		assertEquals(1, ScreenTAGManager.getScreenManager().getStackSize());
	}

	@Test
	public void resultDialogShowsTheMessage() throws Exception {
		startGroup();
		AllActivity_BriraVel screen = current();
		// The dialog carries its own fixed title and the message passed in; its positive button
		// closes it.
		screen.showResultDialog("支付成功", group);
		AlertDialog dialog = latestDialog();
		assertEquals("支付结果", shadowOf(dialog).getTitle().toString());
		assertEquals("支付成功", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void imageLoaderReportsLoadedIconsAndErrors() throws Exception {
		SyncImageLoader loader = BriraVelApplication.lazyImageLoader;
		ImageView iv = new ImageView(app);
		Object[] result = new Object[2];
		// onImageLoad stores the bitmap in slot 0 and onError stores the request's tag in slot 1,
		// so each wait checks the slot its outcome writes.
		SyncImageLoader.OnImageLoadListener listener = new SyncImageLoader.OnImageLoadListener() {
			@Override
			public void onImageLoad(Integer t, ImageView imageView, boolean iscircle, Bitmap bitmap) {
				result[0] = bitmap;
			}

			@Override
			public void onError(Integer t, ImageView imageView) {
				result[1] = t;
			}
		};
		loader.loadImage(0, "http://appserver.example:600/xyk/appicon.png", iv, false, listener);
		waitFor(() -> result[0] != null);
		assertEquals(32, ((Bitmap) result[0]).getWidth());
		// weather.png fails to load, and the error reports the tag passed in, 7.
		loader.loadImage(7, "http://appserver.example:600/xyk/weather.png", iv, false, listener);
		waitFor(() -> result[1] != null);
		assertEquals(7, result[1]);

		// with a card, a download cut off half-way leaves no cached file behind: the next load tries again
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((BriraVelApplication) app).onCreate();
		// onCreate replaced the static loader, so it is read again to get the loader set up with
		// the card.
		loader = BriraVelApplication.lazyImageLoader;
		for (int t = 8; t <= 9; t++) {
			loader.loadImage(t, "http://appserver.example:600/xyk/cut.png", iv, false, listener);
			int expected = t;
			// Slot 1 still holds the previous tag, so each round waits for its own tag, 8 and then
			// 9.
			waitFor(() -> Integer.valueOf(expected).equals(result[1]));
		}
	}

	@Test
	public void deletingAnEntryKeepsTheOnesThatContainIt() {
		// Each delete must match whole values. "3800138" lies inside NUMBER, and "player0" and
		// "DD00001" are prefixes of the entries kept, yet only the exact entry is removed.
		DbAdapter db = new DbAdapter(app);
		db.addChongZhiTelNumber(NUMBER);
		db.addChongZhiTelNumber("3800138");
		db.deleteChongZhiTelNumber("3800138");
		assertEquals(Arrays.asList(NUMBER), db.selectChongZhiTelNumbers());
		db.addChongZhiYouXiZhanghao("player01");
		db.addChongZhiYouXiZhanghao("player0");
		db.deleteZhangHaoFromTable("player0");
		assertEquals(Arrays.asList("player01"), db.selectYouXiZhangHaos());
		for (String number : new String[] { "DD000011", "DD00001" }) {
			WoDeDingDanBean order = new WoDeDingDanBean();
			order.dingdanhao = number;
			db.addWoDeDingDanXinXi(order);
		}
		db.deleteWodeDingDanXinXi("DD00001");
		assertEquals(1, db.selectWoDeDingDanList().size());
		assertEquals("DD000011", db.selectWoDeDingDanList().get(0).dingdanhao);
		db.close();
	}

	@Test
	public void gameAccountsAreKeptOnceAndDeleted() {
		DbAdapter db = new DbAdapter(app);
		// Adding "player01" twice stores it once, so with "player0" the table holds two accounts;
		// deleting one leaves only the other.
		db.addChongZhiYouXiZhanghao("player01");
		db.addChongZhiYouXiZhanghao("player01");
		db.addChongZhiYouXiZhanghao("player0");
		assertEquals(2, db.selectYouXiZhangHaos().size());
		db.deleteZhangHaoFromTable("player01");
		assertEquals(1, db.selectYouXiZhangHaos().size());
		assertEquals("player0", db.selectYouXiZhangHaos().get(0));
		db.close();
	}
}
