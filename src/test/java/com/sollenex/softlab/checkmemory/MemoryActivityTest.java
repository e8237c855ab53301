/*
 * Drives MemoryActivity under Robolectric with a fake package list, memory figures and running
 * processes. Each test then checks the listed rows, the memory text and toasts, and which names
 * each clean button passes to ActivityManager.killBackgroundProcesses. Tests follow one order:
 * install packages, build the activity with start, then act with tap or untickOrTick. start and
 * tap both end in settle, so background work and its results are in place before any assert. The
 * shadow's static kill list is cleared in setUp, so each test sees only its own kills.
 */
package com.sollenex.softlab.checkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryActivityTest.RecordingActivityManager.class)
public class MemoryActivityTest {

	/** Records every package or process that the app asks the device to kill. */
	@Implements(ActivityManager.class)
	public static class RecordingActivityManager extends ShadowActivityManager {
		/**
		 * Static so tests read it without reaching the shadow instance, and synchronized because
		 * kills may arrive from an AsyncTask's background thread.
		 */
		static final List<String> killed = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			// Only records the name, so no real process is touched.
			killed.add(packageName);
		}
	}

	/**
	 * Each name starts with "com.example.", which is 12 characters long, so installUserApps labels
	 * them "alpha", "beta" and "gamma".
	 */
	private static final List<String> USER_APPS = Arrays.asList("com.example.alpha", "com.example.beta", "com.example.gamma");

	private MemoryActivity activity;

	@Before
	public void setUp() {
		RecordingActivityManager.killed.clear();
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// Dividing by DIV gives back 1536 and 3072, which the asserts read as 1536MB available of
		// 3072MB, and 1536 / 3072 = 50.0%.
		memoryInfo.availMem = 1536L * MemoryActivity.DIV;
		memoryInfo.totalMem = 3072L * MemoryActivity.DIV;
		shadowOf(activityManager()).setMemoryInfo(memoryInfo);
		// A system-flagged package present in every test; the asserts expect it never to be listed
		// or killed.
		install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
	}

	@Test
	public void startListsUserAppsAndShowsMemory() throws Exception {
		install("com.example.alpha", "Alpha", 0);
		install("com.example.beta", "Beta", 0);
		start();

		ListAdapter adapter = list().getAdapter();
		assertEquals(2, adapter.getCount());
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			View row = row(i);
			assertTrue(((CheckBox) row.findViewById(R.id.app_check)).isChecked());
			shown.add(text(row, R.id.app_name) + " " + text(row, R.id.process_name));
		}
		// Row order is not asserted, so the label strings are sorted before comparing.
		Collections.sort(shown);
		assertEquals(Arrays.asList("Alpha com.example.alpha", "Beta com.example.beta"), shown);
		assertEquals("[Available : 1536MB]     50.0%     [Total : 3072MB]",
				((TextView) activity.findViewById(R.id.avalable)).getText().toString());
		assertEquals("Before Clean   1536MB Available", ShadowToast.getTextOfLatestToast());
		LinearLayout banner = activity.findViewById(R.id.addLayout);
		assertEquals(1, banner.getChildCount());
		// The banner layout must hold exactly one child, the activity's own adView.
		assertSame(activity.adView, banner.getChildAt(0));
	}

	@Test
	public void cleanKillsEveryUserAppAndListsThemAgain() throws Exception {
		installUserApps();
		start();
		tap(R.id.bt_clean);

		// The app's own package has no icon, so it is not listed, but it is killed all the same.
		assertTrue(RecordingActivityManager.killed.containsAll(USER_APPS));
		assertTrue(RecordingActivityManager.killed.contains(MemoryActivity.PACKAGE));
		assertFalse(RecordingActivityManager.killed.contains("com.example.system"));
		// After the clean, all three user apps are listed again.
		assertEquals(3, list().getAdapter().getCount());
		assertEquals("3Apps Clean   1536MB Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cleanFromStartScreenKillsOnlyTickedApps() throws Exception {
		installUserApps();
		start();
		// Row 1's package is read before unticking, so the test can check that it survives the
		// clean.
		String kept = text(row(1), R.id.process_name);
		untickOrTick(1);
		tap(R.id.bt_clean);

		List<String> others = new ArrayList<String>(USER_APPS);
		others.remove(kept);
		assertTrue(RecordingActivityManager.killed.containsAll(others));
		assertFalse(RecordingActivityManager.killed.contains(kept));
		assertEquals("2Apps Clean   1536MB Available", ShadowToast.getTextOfLatestToast());

		// Rows start ticked, so a second click ticks row 1 again and the next clean kills all
		// three apps.
		untickOrTick(1);
		tap(R.id.bt_clean);
		assertTrue(RecordingActivityManager.killed.contains(kept));
		assertEquals("3Apps Clean   1536MB Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void runCleanKillsEveryProcessAndListsLabelledOnes() throws Exception {
		runClean();

		// Exact equality shows two things: kills follow the process list order, and installed but
		// not running packages such as gamma are not killed here. Only two rows appear, because
		// ghost.process matches no installed package.
		assertEquals(Arrays.asList("com.example.alpha", "com.example.beta", "ghost.process"),
				RecordingActivityManager.killed);
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("2Apps Clean  1536MB Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void runCleanAfterUntickKillsOnlyTickedProcesses() throws Exception {
		runClean();
		String kept = text(row(0), R.id.process_name);
		String other = text(row(1), R.id.process_name);
		// Cleared so only the second clean's kills are checked.
		RecordingActivityManager.killed.clear();
		untickOrTick(0);
		tap(R.id.bt_run_clean);

		// Only the ticked labelled row is asserted; ghost.process is not checked here.
		assertTrue(RecordingActivityManager.killed.contains(other));
		assertFalse(RecordingActivityManager.killed.contains(kept));
		assertEquals("1Apps Clean   1536MB Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishes() throws Exception {
		start();
		tap(R.id.bt_exit);
		assertTrue(activity.isFinishing());
	}

	private void runClean() throws Exception {
		installUserApps();
		// Set before start, so the processes are in place when the run-clean button is tapped.
		shadowOf(activityManager()).setProcesses(Arrays.asList(process("com.example.alpha"),
				process("com.example.beta"), process("ghost.process")));
		start();
		tap(R.id.bt_run_clean);
	}

	private static ActivityManager.RunningAppProcessInfo process(String name) {
		// Uses pid 1, and the package list holds only the process name itself.
		return new ActivityManager.RunningAppProcessInfo(name, 1, new String[] {name});
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}

	private static void installUserApps() {
		for (String name : USER_APPS) {
			install(name, name.substring(12), 0);
		}
	}

	private static void install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.installPackage(info);
		// Gives each test package an icon so it can be listed.
		packageManager.setApplicationIcon(packageName, new ColorDrawable());
	}

	private void start() throws Exception {
		// setup runs the activity through create, start and resume; settle then waits for the
		// tasks that this starts.
		activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();
		settle();
	}

	private void tap(int buttonId) throws Exception {
		activity.findViewById(buttonId).performClick();
		settle();
	}

	private void untickOrTick(int position) {
		// The row comes from getView, not from the screen, so a click can change which apps get
		// cleaned only through the checkbox's own listener.
		row(position).findViewById(R.id.app_check).performClick();
	}

	private ListView list() {
		return activity.findViewById(R.id.app_list);
	}

	private View row(int position) {
		// A null convertView makes the adapter build a fresh row on each call.
		return list().getAdapter().getView(position, null, list());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Lets the AsyncTasks finish on their background thread, then runs their onPostExecute. */
	private static void settle() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs one task at a time in order, so this countDown runs only after
		// tasks queued earlier on it have finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// The 10-second bound makes a stuck task fail the test rather than hang it.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Runs the main-thread messages the tasks posted, including their onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
