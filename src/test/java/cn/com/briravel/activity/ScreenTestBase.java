/*
 * Gives the screen tests one way to drive the app. StubServer starts once per class, and the
 * static screen-tag stack is emptied before each test. startGroup builds
 * MainLianTongShouJiYingYeTingActivityGroup, and every lookup, click and text helper goes through
 * that group's current child. startGroup must run before current, view, click, tab, type or text,
 * and each call replaces group and groupController. Work posted to the main looper runs on idle,
 * while work on other threads is awaited by polling with waitFor.
 */
package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.stack_meneger.ScreenTAGManager;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppStart;
import stubserver.StubServer;

/** Drives the app's screens inside the main group, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	/**
	 * The valid number that checkedAmount types into both number fields.
	 */
	static final String NUMBER = "13800138000";

	protected ActivityController<MainLianTongShouJiYingYeTingActivityGroup> groupController;
	protected MainLianTongShouJiYingYeTingActivityGroup group;

	/**
	 * Runs once per test class, so StubServer's static orders, data and feedback are shared by all
	 * tests of the class.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void clearScreenStack() {
		while (ScreenTAGManager.getScreenManager().popStringTAG() != null) {
		}
	}

	/**
	 * Builds a fresh group on every call, so anything done on an earlier group is left behind; the
	 * tile press itself is not awaited.
	 */
	protected void checkAmount(String number, String again, int tile) throws Exception {
		startGroup();
		type(R.id.EditText_shoujihaoma_shoujichongzhi, number);
		type(R.id.EditText_zaicishuruhaoma_shoujichongzhi, again);
		click(tile);
	}

	protected void checkedAmount(int tile) throws Exception {
		checkAmount(NUMBER, NUMBER, tile);
		// The tile turns to the checked drawable only after the number check's reply, so callers
		// learn from this poll that the amount was accepted.
		waitFor(() -> backgroundOf(view(tile)) == R.drawable.huafeilanseduigou);
	}

	protected static ArrayList<WoDeDingDanBean> orders() {
		// Opens and closes its own DbAdapter on each call, so the list holds every row the app has
		// written up to now.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		ArrayList<WoDeDingDanBean> list = db.selectWoDeDingDanList();
		db.close();
		return list;
	}

	/** Checks an amount, pays with Alipay and returns the order the pay saved. */
	protected WoDeDingDanBean payWithAlipay(int tile) throws Exception {
		checkedAmount(tile);
		click(R.id.Button_zhifubaozhifu_shoujichongzhi);
		// The order row is written off the click, so this polls until one exists; when there are
		// several, row 0 is returned.
		waitFor(() -> orders().size() > 0);
		return orders().get(0);
	}

	protected void back() {
		// The key goes to the current child, not the group, so the child's own back handling runs;
		// idle then lets any screen switch it posted finish.
		current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}
	protected MainLianTongShouJiYingYeTingActivityGroup startGroup() {
		// setup() carries the group through create, start and resume; idle then runs what those
		// steps posted, such as starting the first child.
		groupController = Robolectric.buildActivity(MainLianTongShouJiYingYeTingActivityGroup.class).setup();
		group = groupController.get();
		idle();
		return group;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T current() {
		// The cast follows the caller's expected type unchecked; a wrong guess fails as
		// ClassCastException where the result is used.
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		// Looks only inside the current child's window; buttons of the group's bottom bar need tab
		// instead.
		return (T) current().findViewById(id);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Presses a button of the group's bottom bar. */
	protected void tab(int id) {
		group.findViewById(id).performClick();
		idle();
	}

	/**
	 * No idle follows, so anything the field's listeners post waits for the next click or idle.
	 */
	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected static NetworkInfo network() {
		return connectivity().getActiveNetworkInfo();
	}

	/** null takes the phone offline. */
	protected static void setNetwork(NetworkInfo network) {
		shadowOf(connectivity()).setActiveNetworkInfo(network);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	protected static void idle() {
		// Runs every task already due on the main looper; tasks delayed into the future stay
		// queued until the clock is advanced.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		AppStart.waitFor(condition);
	}

	protected static void waitForToast(String expected) throws InterruptedException {
		// On timeout, the assertEquals reports the actual latest toast against the expected one.
		// If the toast arrived just after the deadline, they match and the original timeout is
		// rethrown.
		try {
			waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError timedOut) {
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
			throw timedOut;
		}
	}

	protected static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static int backgroundOf(View view) {
		// Returns the drawable resource id the background was created from, so tests compare it
		// with R.drawable constants rather than with drawable objects.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
