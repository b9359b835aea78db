/*
 * Covers launch: the splash screen's first and later starts, the group's first child and tab
 * state, destroying two groups independently, and whether compiled R ids resolve back to their own
 * entry names.
 */
package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ScreenTestBase {

	@Test
	public void splashLeadsIntoTheGroupWithTheRechargeTab() throws Exception {
		Activity splash = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
		// A first start finds no GUID preference; once the splash hands over, it has stored
		// "frist", the value the next test seeds to act as a later start.
		assertNull(splash.getSharedPreferences(ShouYeActivity.DATA, 0).getString("GUID", null));
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainLianTongShouJiYingYeTingActivityGroup.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("frist", splash.getSharedPreferences(ShouYeActivity.DATA, 0).getString("GUID", null));

		// The group is built from the intent the splash sent. Its first child is the recharge
		// screen, whose decor view sits first in the container, and only the recharge tab shows
		// the pressed background.
		group = Robolectric.buildActivity(MainLianTongShouJiYingYeTingActivityGroup.class, next[0]).setup().get();
		assertTrue(current() instanceof ShouJiChongZhiActivity);
		LinearLayout container = (LinearLayout) group.findViewById(R.id.container);
		assertEquals(current().getWindow().getDecorView(), container.getChildAt(0));
		assertEquals(R.drawable.bottom_press, backgroundOf(group.findViewById(R.id.Button_shoujichongzhi_main)));
		assertEquals(R.drawable.bottom_normal, backgroundOf(group.findViewById(R.id.Button_yingyeting_main)));
	}

	@Test
	public void aSecondStartGoesStraightIntoTheGroupPastTheExitAnimation() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(ShouYeActivity.DATA, 0).edit().putString("GUID", "frist").commit();
		Activity splash = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainLianTongShouJiYingYeTingActivityGroup.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The splash runs an exit animation on its decor view; advancing the looper clock by one
		// second must bring that animation to its end.
		Animation exit = shadowOf(splash.getWindow().getDecorView()).getAnimations().get(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(exit.hasEnded());
	}

	@Test
	public void closingASecondGroupLeavesTheFirstOneAlone() throws Exception {
		MainLianTongShouJiYingYeTingActivityGroup first = startGroup();
		ActivityController<MainLianTongShouJiYingYeTingActivityGroup> firstController = groupController;
		startGroup();
		// Destroying the second group first must leave the first one able to be destroyed on its
		// own afterwards.
		groupController.destroy();
		assertTrue(group.isDestroyed());
		firstController.destroy();
		assertTrue(first.isDestroyed());
	}

	@Test
	public void everyResourceResHoldsKeepsItsNumberFromR() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// The int fields of styleable are attribute indexes, not resource ids, and non-int
				// fields are the styleable arrays; both are skipped.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int id = field.getInt(null);
				String name;
				try {
					// Ids the resource table cannot resolve are skipped; every id it can resolve
					// must name the same entry as its R field.
					name = res.getResourceEntryName(id);
				} catch (Resources.NotFoundException e) {
					continue;
				}
				assertEquals(type.getSimpleName() + "." + field.getName(), type.getSimpleName() + "." + name);
				found++;
			}
		}
		// The count keeps the loops from passing because almost nothing resolved.
		assertTrue(found > 100);
	}
}
