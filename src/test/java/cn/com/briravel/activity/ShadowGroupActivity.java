/*
 * Makes ActivityGroup.getCurrentActivity see the child its LocalActivityManager resumed: the
 * shadow's own field is consulted first, and the manager only when that field is null.
 */
package cn.com.briravel.activity;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host gap: Robolectric's ShadowActivityGroup.getCurrentActivity() returns only its own field, so the
 * group would never see the child its LocalActivityManager resumed. Fall back to that child.
 */
@Implements(ActivityGroup.class)
public class ShadowGroupActivity extends ShadowActivityGroup {

	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		Activity current = super.getCurrentActivity();
		return current != null ? current : ((ActivityGroup) realActivity).getLocalActivityManager().getCurrentActivity();
	}
}
