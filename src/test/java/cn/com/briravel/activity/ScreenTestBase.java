package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.briravel.stack_meneger.ScreenTAGManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppStart;
import stubserver.StubServer;

/** Drives the app's screens inside the main group, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected ActivityController<MainLianTongShouJiYingYeTingActivityGroup> groupController;
	protected MainLianTongShouJiYingYeTingActivityGroup group;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void clearScreenStack() {
		while (ScreenTAGManager.getScreenManager().popStringTAG() != null) {
		}
	}

	protected MainLianTongShouJiYingYeTingActivityGroup startGroup() {
		groupController = Robolectric.buildActivity(MainLianTongShouJiYingYeTingActivityGroup.class).setup();
		group = groupController.get();
		idle();
		return group;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T current() {
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		return (T) current().findViewById(id);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		AppStart.waitFor(condition);
	}

	protected static void waitForToast(String expected) throws InterruptedException {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	protected static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
