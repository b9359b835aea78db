/*
 * Lets children of an ActivityGroup reach their parent under Robolectric: getParent takes the
 * shadow's answer first and, when that is null, the real activity's mParent field.
 */
package cn.com.briravel.activity;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host gap: Robolectric's getParent() returns only its own field, so a child of an ActivityGroup
 * would get null. Fall back to the parent that LocalActivityManager gave the real activity.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		// The field is private to Activity, so it is read reflectively; an activity with no parent
		// there still gets null.
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}
