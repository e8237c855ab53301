/*
 * Launches the app the way the launcher would, then checks three things: LoadingActivity hides its
 * action bar, it starts MemoryActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes itself, and its
 * thread mt1 makes that one start and no other.
 */
package com.sollenex.softlab.checkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void launcherStartsLoadingScreenThenMemoryScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(MemoryActivity.PACKAGE);
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<LoadingActivity> controller =
				Robolectric.buildActivity(LoadingActivity.class, launch).setup();
		LoadingActivity activity = controller.get();
		assertFalse(activity.getActionBar().isShowing());

		Intent next = null;
		// Polls up to 50 times at 100 ms, so the test waits at most about five seconds for the
		// first started intent and stops as soon as one appears.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(activity).getNextStartedActivity();
		}
		// One switch only: the thread ends on its own, before any pause.
		activity.mt1.join(2000);
		assertFalse(activity.mt1.isAlive());
		// Null here means no second start was recorded after the thread ended.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The pause comes after these checks, so their result does not depend on pausing.
		controller.pause();

		assertNotNull(next);
		assertEquals(MemoryActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}
}
