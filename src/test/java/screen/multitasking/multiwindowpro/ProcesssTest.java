/*
 * Drives the Processs side-bar service under Robolectric and checks its windows, theming, panel,
 * favourites, floating tools and saved state. Fake apps are installed through the shadow package
 * manager, and the bar's two windows are found among the window manager's views by their root ids.
 * Touches and clicks go straight to Processs's static views, and the main looper is idled so that
 * posted and delayed work runs. Because Processs keeps its state in static fields, BarTestBase
 * clears the favourites before each test and stops the bar after it. Saved favourites are checked
 * by reading the serialized list at Processs.DATA_PATH.
 */
package screen.multitasking.multiwindowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcesssTest extends BarTestBase {

	/**
	 * Two fake apps, which each test installs only as it needs them.
	 */
	static final String NOTES = "org.example.notes";
	static final String MAPS = "org.example.maps";

	// --- helpers ---

	static void installApp(String pkg, CharSequence label) throws Exception {
		// Registers the package with this label, plus a Main activity that answers the launcher's
		// MAIN intent, so the bar can list the app and start it. The test that taps a favourite
		// expects pkg + ".Main" to be the activity launched.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
	}

	static List<View> windows() {
		// The views currently added to the shadow window manager, which after a start are the
		// panel and the handle.
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	/** The bar's window whose root has this id. */
	static View window(int id) {
		// Returns the first window whose root has this id, or null when there is none, as after
		// the bar stops.
		for (View window : windows()) {
			if (window.getId() == id) {
				return window;
			}
		}
		return null;
	}

	static View panel() {
		return window(R.id.BGLayout);
	}

	static View handle() {
		return window(R.id.btnLayout);
	}

	static WindowManager.LayoutParams params(View window) {
		return (WindowManager.LayoutParams) window.getLayoutParams();
	}

	static void openPanel() {
		// idle() runs what the click posted to the main looper before the test looks at the
		// result.
		Processs.btnLayout.performClick();
		idle();
	}

	/** Opens the panel, enters edit mode and taps the grid's cells of these packages. */
	static void tapInGrid(String... pkgs) {
		// The handle is gone while the panel is open, so it is clicked only when the layer is not
		// yet visible.
		if (Processs.mSlidingLayer.getVisibility() != View.VISIBLE) {
			openPanel();
		}
		// Clicking the add icon enters edit mode and shows the app grid.
		Processs.addApp.performClick();
		idle();
		ViewGroup grid = (ViewGroup) panel().findViewById(R.id.appGrid);
		Apdapt cells = (Apdapt) ((android.widget.GridView) grid).getAdapter();
		for (String pkg : pkgs) {
			// Child index i is taken as adapter position i, which holds only while the grid lays
			// out every cell from the first one. A package listed twice is tapped twice.
			for (int i = 0; i < cells.getCount(); i++) {
				if (cells.getPackage(i).equals(pkg)) {
					grid.getChildAt(i).performClick();
				}
			}
		}
		idle();
	}

	/** Installs these apps, starts the bar and makes them its favourites through edit mode. */
	void startBarWithFavourites(String... pkgs) throws Exception {
		// Each app is labelled with its own package name.
		for (String pkg : pkgs) {
			installApp(pkg, pkg);
		}
		startBar();
		tapInGrid(pkgs);
		// Confirming leaves edit mode and saves, so the favourites are in place before the test
		// goes on.
		panel().findViewById(R.id.confirmBtn).performClick();
		idle();
	}

	static List<String> packagesOf(List<Info> favourites) {
		List<String> names = new ArrayList<String>();
		for (Info info : favourites) {
			names.add(info.PackageName);
		}
		return names;
	}

	static List<String> titlesOf(List<FloatingStuff> tools) {
		List<String> names = new ArrayList<String>();
		for (FloatingStuff tool : tools) {
			names.add(tool.getTitle());
		}
		return names;
	}

	/**
	 * Reads the first object serialized in the file and casts it to whatever type the caller
	 * expects; the stream is closed even if reading fails.
	 */
	@SuppressWarnings("unchecked")
	static <T> T readSaved(String path) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
		try {
			return (T) in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * A touch at x 10 and the given y, with both the down time and the event time set to now and
	 * no meta keys.
	 */
	static MotionEvent touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 10, y, 0);
	}

	// --- starting ---

	@Test
	public void startShowsTheBarOnTheLeftInTheDefaultTheme() {
		// With no saved preferences the bar takes the left side, theme 2's drawables, a
		// full-opacity tab and a 200 ms open animation.
		Processs bar = startBar();

		assertEquals(2, windows().size());
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, params(panel()).gravity);
		assertEquals(Gravity.LEFT, params(handle()).gravity);
		assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params(handle()).width);
		RelativeLayout.LayoutParams layer = (RelativeLayout.LayoutParams) Processs.mSlidingLayer.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, layer.getRule(RelativeLayout.ALIGN_PARENT_LEFT));

		// The service runs in the foreground with a notification whose content intent opens
		// MainAct.
		Notification notification = shadowOf(bar).getLastForegroundNotification();
		assertEquals("Multi Window", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainAct.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		assertEquals(R.drawable.left_blackt_button2, drawableOf(Processs.buttonIcon));
		assertEquals(R.drawable.left_blackt_base2, drawableOf(Processs.baseLayout));
		assertEquals(R.drawable.left_blackt_option2, drawableOf(Processs.addAppIcon));
		assertEquals(R.drawable.left_blackt_setting2, drawableOf(Processs.settingsIcon));
		assertEquals(1f, Processs.buttonIcon.getAlpha(), 0f);
		assertEquals(200, Processs.animate.getDuration());
	}

	/**
	 * Each saved setting shows in its own place: the right-side layout, theme 4's right-hand
	 * drawables, a 30 by 125 tab for "size3", an alpha of 0.6 for "opac3", and 750 ms for both
	 * animations with "slow".
	 */
	@Test
	public void startAppliesTheSavedSideThemeTabAndSpeed() {
		prefs.edit().putString("directs", "right").putInt("themeNo", 4).putString("barsize", "size3")
				.putString("baropac", "opac3").putString("openSpeed", "slow").commit();
		startBar();

		assertTrue(panel().findViewById(R.id.relative_slide) != null);
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, params(panel()).gravity);
		assertEquals(Gravity.RIGHT, params(handle()).gravity);
		assertEquals(30, params(handle()).width);
		assertEquals(125, params(handle()).height);
		RelativeLayout.LayoutParams layer = (RelativeLayout.LayoutParams) Processs.mSlidingLayer.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, layer.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
		// getRule returns 0 for a rule that is not set, so the left alignment has been removed
		// rather than left beside the right one.
		assertEquals(0, layer.getRule(RelativeLayout.ALIGN_PARENT_LEFT));

		assertEquals(R.drawable.right_color_button4, drawableOf(Processs.buttonIcon));
		assertEquals(R.drawable.right_color_base4, drawableOf(Processs.baseLayout));
		assertEquals(0.6f, Processs.buttonIcon.getAlpha(), 0f);
		assertEquals(750, Processs.animate.getDuration());
		assertEquals(750, Processs.animateback.getDuration());
	}

	@Test
	public void startPaintsACustomBarColour() {
		prefs.edit().putString("defaultbarcolor", "customcolor").putInt("sidebarcolor", Color.RED).commit();
		startBar();
		// A custom colour is painted as a plain ColorDrawable instead of a theme drawable.
		assertEquals(Color.RED, ((ColorDrawable) Processs.baseLayout.getBackground()).getColor());
	}

	// --- the panel ---

	@Test
	public void tappingTheHandleOpensThePanel() throws Exception {
		// Opening swaps the handle for the panel, sets isContainerOpened, fills the tools' list
		// and switches the add icon to its alert drawable.
		startBar();
		openPanel();

		assertEquals(View.VISIBLE, Processs.mSlidingLayer.getVisibility());
		assertEquals(View.GONE, Processs.btnLayout.getVisibility());
		assertTrue(Processs.isContainerOpened);
		assertEquals(R.drawable.add_app_alert, drawableOf(Processs.addAppIcon));
		assertTrue(Processs.floatingAppsListView.getChildCount() > 0);
	}

	@Test
	public void openingDropsFavouritesThatCanNoLongerLaunch() throws Exception {
		startBarWithFavourites(NOTES, MAPS);
		// The outside touch closes the panel, and a second of looper time lets the close finish,
		// so the next openPanel is a fresh open.
		panel().dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		shadowOf(app.getPackageManager()).deletePackage(NOTES);
		openPanel();

		// Once NOTES is deleted it no longer resolves, and opening drops it from both the list and
		// the rows on screen.
		assertEquals(Collections.singletonList(MAPS), packagesOf(Processs.favAppList));
		assertEquals(1, Processs.listView.getChildCount());
	}

	@Test
	public void aFavouriteUninstalledWhileThePanelIsOpenNeitherLaunchesNorBreaksTheList() throws Exception {
		startBarWithFavourites(NOTES, MAPS);
		// The app is removed while the panel stays open, so its row is still on screen.
		shadowOf(app.getPackageManager()).deletePackage(NOTES);

		Processs.listView.getChildAt(0).performClick();
		// Tapping the removed app's row starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		// closing redraws the rows, the gone app's among them
		panel().dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		openPanel();
		assertEquals(List.of(MAPS), packagesOf(Processs.favAppList));
	}

	@Test
	public void draggingTheHandleMovesItsWindowUpAndDown() {
		startBar();
		// A down at y 100 followed by a move to y 160 shifts the handle's window by the
		// difference, 60, and leaves x at 0.
		Processs.btnLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		Processs.btnLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160));

		assertEquals(60, params(handle()).y);
		assertEquals(0, params(handle()).x);

		// lifting the finger after a drag leaves the panel shut; a tap still opens it
		Processs.btnLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160));
		idle();
		assertEquals(View.GONE, Processs.mSlidingLayer.getVisibility());
		Processs.btnLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		Processs.btnLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
		idle();
		assertEquals(View.VISIBLE, Processs.mSlidingLayer.getVisibility());
	}

	@Test
	public void editModeAddsAndRemovesFavourites() throws Exception {
		// One label is plain text and the other is styled HTML.
		installApp(NOTES, "Notes");
		installApp(MAPS, Html.fromHtml("<b>Maps</b>", 0));
		startBar();
		tapInGrid(NOTES, MAPS);

		View gridContainer = panel().findViewById(R.id.gridContainer);
		assertEquals(View.VISIBLE, gridContainer.getVisibility());
		assertEquals(R.drawable.background_2, drawableOf(panel()));
		assertEquals(List.of(NOTES, MAPS), packagesOf(Processs.favAppList));
		// The styled label is kept as the plain string "Maps", without its markup.
		assertEquals("Maps", Processs.favAppList.get(1).AppLabel);

		tapInGrid(NOTES);
		// Tapping an app that is already a favourite only shows a toast and leaves the list at
		// two.
		assertEquals("Already in Favourite List", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Processs.favAppList.size());

		View firstRow = Processs.listView.getChildAt(0);
		// In edit mode each row shows its remove cross, and clicking the row removes that
		// favourite.
		assertEquals(View.VISIBLE, firstRow.findViewById(R.id.appcross).getVisibility());
		firstRow.performClick();
		idle();
		assertEquals(List.of(MAPS), packagesOf(Processs.favAppList));

		panel().findViewById(R.id.confirmBtn).performClick();
		idle();
		assertEquals(View.GONE, gridContainer.getVisibility());
		// Confirming hides the grid, returns to exec mode, hides the crosses and writes the
		// remaining list to DATA_PATH.
		assertTrue(Processs.execMode);
		assertEquals(View.GONE, Processs.listView.getChildAt(0).findViewById(R.id.appcross).getVisibility());
		assertEquals(List.of(MAPS), packagesOf(ProcesssTest.<List<Info>>readSaved(Processs.DATA_PATH)));
	}

	@Test
	public void tappingAFavouriteLaunchesItsApp() throws Exception {
		startBarWithFavourites(NOTES);

		// The tap starts the app's Main activity that installApp registered.
		Processs.listView.getChildAt(0).performClick();
		Intent launched = shadowOf(app).getNextStartedActivity();
		assertEquals(NOTES + ".Main", launched.getComponent().getClassName());
	}

	// --- floating tools ---

	void tapTool(String title) {
		// getView with no recycled view builds a fresh row for the matching tool, and clicking it
		// runs that row's click handler. A title that matches no tool taps nothing.
		for (int i = 0; i < Processs.floatingIconsArray.size(); i++) {
			if (Processs.floatingIconsArray.get(i).getTitle().equals(title)) {
				Processs.floatingIconsAdapter.getView(i, null, Processs.floatingAppsListView).performClick();
			}
		}
	}

	/**
	 * Makes the activity manager report exactly these services as running; called with no
	 * arguments, it reports none.
	 */
	void reportRunning(String... services) {
		List<RunningServiceInfo> running = new ArrayList<RunningServiceInfo>();
		for (String name : services) {
			RunningServiceInfo info = new RunningServiceInfo();
			// The package is the name up to its last dot, so
			// "multi.floating.mplayer.FloatingMPlayerMulti" gives "multi.floating.mplayer".
			info.service = new ComponentName(name.substring(0, name.lastIndexOf('.')), name);
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
	}

	@Test
	public void tappingAToolSendsItsLaunchAction() {
		// Each of the twelve tools sends its own launch action. FLAG_ACTIVITY_NEW_TASK is set
		// because the start comes from a service rather than an activity.
		startBar();
		String[][] tools = { { "Audio", "mplayer" }, { "Video", "vplayer" }, { "Gallery", "gallery" },
				{ "FileMgr", "file.manager" }, { "Browser", "browser" }, { "Torch", "flashlight" },
				{ "ARec", "audio.recorder" }, { "Stopwatch", "stopwatch" }, { "Calendar", "calendar" },
				{ "Calculator", "calculator" }, { "Notes", "notes" }, { "Camera", "camera" } };
		for (String[] tool : tools) {
			tapTool(tool[0]);
			Intent launch = shadowOf(app).getNextStartedActivity();
			assertEquals("multi.floating." + tool[1] + ".intent.action.Launch", launch.getAction());
			assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
	}

	@Test
	public void aToolStopsItsRunningRivalAndLaunchesOnceItHasStopped() {
		startBar();
		// Each row gives a tool, the service that blocks it, and the middle part of its action.
		// Torch and Camera block each other.
		String[][] tools = { { "Audio", "multi.floating.mplayer.FloatingMPlayerMulti", "mplayer" },
				{ "Video", "multi.floating.vplayer.FloatingVideoPlayerMulti", "vplayer" },
				{ "Gallery", "multi.floating.gallery.FloatingGalleryMulti", "gallery" },
				{ "Torch", "multi.floating.camera.FloatingCameraMulti", "flashlight" },
				{ "Camera", "multi.floating.flashlight.FloatingFlashlightMulti", "camera" } };
		for (String[] tool : tools) {
			reportRunning(tool[1]);
			tapTool(tool[0]);
			// A running rival is stopped first, and the tool is not launched yet.
			assertEquals(tool[1], shadowOf(app).getNextStoppedService().getComponent().getClassName());
			assertNull(shadowOf(app).getNextStartedActivity());

			reportRunning();
			// Once the rival no longer shows as running, a second of looper time lets the delayed
			// launch go out.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("multi.floating." + tool[2] + ".intent.action.Launch",
					shadowOf(app).getNextStartedActivity().getAction());
		}

		// A rival that is still running a second later keeps the tool from launching.
		reportRunning("multi.floating.mplayer.FloatingMPlayerMulti");
		tapTool("Audio");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void longPressStartsADragInEitherList() throws Exception {
		// Holding a finger on the middle of the second row for a second, without moving or lifting
		// it, starts a drag in each list. The dragged row hides while the first row stays visible.
		startBarWithFavourites(NOTES, MAPS);

		for (com.nhaarman.listviewanimations.itemmanipulation.DynamicListView list
				: List.of(Processs.listView, Processs.floatingAppsListView)) {
			View pressed = list.getChildAt(1);
			// The row's top plus half its height puts the touch in the middle of that row, in the
			// list's own coordinates.
			list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, pressed.getTop() + pressed.getHeight() / 2));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(View.INVISIBLE, pressed.getVisibility());
			assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
		}
	}

	// --- closing ---

	@Test
	public void aTouchOnTheOpenPanelClosesItLeavesEditModeAndSaves() throws Exception {
		installApp(NOTES, "Notes");
		startBar();
		tapInGrid(NOTES);

		// The outside touch leaves edit mode and hides the grid straight away, while closing the
		// layer and saving wait for looper time.
		panel().dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 0));
		assertTrue(Processs.execMode);
		assertEquals(View.GONE, panel().findViewById(R.id.gridContainer).getVisibility());
		// still the empty list that the first start wrote
		assertNull(readSaved(Processs.DATA_PATH));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, Processs.mSlidingLayer.getVisibility());
		assertEquals(View.VISIBLE, Processs.btnLayout.getVisibility());
		assertFalse(Processs.isContainerOpened);
		// After a second the panel is shut, the handle is back, and the favourite chosen in edit
		// mode is saved without a confirm.
		assertEquals(List.of(NOTES), packagesOf(ProcesssTest.<List<Info>>readSaved(Processs.DATA_PATH)));
	}

	@Test
	public void theSettingsIconClosesThePanelAndOpensTheStartScreen() {
		startBar();
		openPanel();
		Processs.settings.performClick();

		// The settings icon starts MainAct as a new task, and the panel closes within a second.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, Processs.mSlidingLayer.getVisibility());
		assertEquals(View.VISIBLE, Processs.btnLayout.getVisibility());
	}

	// --- saved lists and stopping ---

	@Test
	public void theListsSurviveARestart() throws Exception {
		installApp(NOTES, "Notes");
		startBar();
		// The tools start in this default order of twelve.
		assertEquals(List.of("Audio", "Video", "Gallery", "FileMgr", "Browser", "Torch", "ARec", "Stopwatch",
				"Calendar", "Calculator", "Notes", "Camera"), titlesOf(Processs.floatingIconsArray));
		tapInGrid(NOTES);
		panel().findViewById(R.id.confirmBtn).performClick();
		// what a drag does to the tools' list
		Processs.floatingIconsAdapter.swapItems(0, 11);
		// Swapping positions 0 and 11 puts Camera first and Audio last; the order read here is
		// what a restart has to bring back.
		List<String> tools = titlesOf(Processs.floatingIconsArray);
		bar.destroy();

		// The second startBar builds a new service, which has to load both lists from what was
		// saved.
		startBar();
		assertEquals(List.of(NOTES), packagesOf(Processs.favAppList));
		assertEquals(tools, titlesOf(Processs.floatingIconsArray));
		assertEquals("Camera", titlesOf(Processs.floatingIconsArray).get(0));
	}

	@Test
	public void aCorruptSavedListStillLetsThePanelOpen() throws Exception {
		// The "firsttime" preference and an appInfo.dat holding plain text instead of a serialized
		// list make loading fail; the bar reports this in a toast and keeps running.
		prefs.edit().putString("firsttime", "check").commit();
		FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "appInfo.dat"));
		out.write("not a list".getBytes());
		out.close();
		startBar();
		assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast());

		openPanel();
		assertEquals(View.VISIBLE, Processs.mSlidingLayer.getVisibility());
		// The favourites are then an empty list rather than null, so the panel can still open and
		// draw.
		assertTrue(Processs.favAppList.isEmpty());
	}

	@Test
	public void stoppingRemovesTheWindowsAndSaves() throws Exception {
		installApp(NOTES, "Notes");
		startBar();
		tapInGrid(NOTES);
		// Destroying the service during edit mode, with no confirm, still saves the favourite.
		bar.destroy();

		assertTrue(windows().isEmpty());
		assertFalse(Processs.isServiceRunning);
		// Destroying the service does not clear "state", which still reads "T".
		assertEquals("T", prefs.getString("state", null));
		assertEquals(List.of(NOTES), packagesOf(ProcesssTest.<List<Info>>readSaved(Processs.DATA_PATH)));
	}
}
