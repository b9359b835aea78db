/*
 * Answers false for every context and intent, so LocalActivityManager never treats a child start
 * as an SDK sandbox activity and goes on with the ordinary start under Robolectric.
 */
package cn.com.briravel.activity;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host gap: at SDK 35 LocalActivityManager.startActivity asks this with a null system context and
 * throws under Robolectric. No intent of this app is an SDK sandbox activity.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
