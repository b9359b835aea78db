/*
 * Gives a window's decor view animation sizes before Robolectric runs them. When the decor view's
 * parent is not a View, the animation is initialized with the decor view's own width and height
 * for both itself and its parent. setAnimation then proceeds as usual.
 */
package cn.com.briravel.activity;

import android.view.View;
import android.view.animation.Animation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host gap: Robolectric's animation runner sizes an animation by its view's parent cast to View, and a
 * window's decor view has a ViewRootImpl as parent. Size it by the window, which the decor view fills.
 */
@Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
public class ShadowDecorView extends ShadowViewGroup {

	@Implementation
	@Override
	protected void setAnimation(Animation animation) {
		// Null animations and decor views whose parent is a View pass straight to the usual path.
		if (animation != null && realView.getParent() != null && !(realView.getParent() instanceof View)) {
			animation.initialize(realView.getWidth(), realView.getHeight(), realView.getWidth(), realView.getHeight());
		}
		super.setAnimation(animation);
	}
}
