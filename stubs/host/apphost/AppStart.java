// The start's host: Robolectric plays Android. It starts the server stand-in, launches the launcher
// activity ShouYeActivity, follows the splash into the main group and prints what the current tab
// shows. Run it with the README's start command.
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.briravel.activity.MainLianTongShouJiYingYeTingActivityGroup;
import cn.com.briravel.activity.ShouYeActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * Runs as a Robolectric test. It starts the server, sets up the splash activity and idles the main
 * looper until the splash starts another activity. It then builds the group from that intent and
 * prints every visible text, or its hint, in the current tab, plus the message of any dialog still
 * showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity splash = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		MainLianTongShouJiYingYeTingActivityGroup group = Robolectric
				.buildActivity(MainLianTongShouJiYingYeTingActivityGroup.class, next[0]).setup().get();
		Activity tab = group.getLocalActivityManager().getCurrentActivity();
		StringBuilder out = new StringBuilder("screen " + tab.getClass().getSimpleName() + ":\n");
		texts(tab.getWindow().getDecorView(), out);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog: ").append(shadowOf(dialog).getMessage()).append('\n');
		}
		System.out.println(out);
	}

	/** Idles the main looper until the condition holds, so replies from other threads arrive. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) {
				out.append("  [").append(text).append("]\n");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
