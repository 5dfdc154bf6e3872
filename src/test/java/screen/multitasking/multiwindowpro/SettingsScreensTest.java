/*
 * Robolectric tests that reach the Settings, TextSettings and Themes screens through MainAct's
 * buttons, change their controls, and check both the stored preferences and how the side bar
 * service Processs looks afterwards. openFromMain clicks a button on a set-up MainAct and builds
 * the next activity from the intent that click started. chooseColour answers the most recent
 * colour dialog by item label. The prefs, app, startBar and drawableOf members come from
 * BarTestBase.
 */
package screen.multitasking.multiwindowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.multitasking.multiwindowpro.ProcesssTest.handle;
import static screen.multitasking.multiwindowpro.ProcesssTest.params;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends BarTestBase {

	/** Opens a screen the way MainAct's button does. */
	<T extends Activity> ActivityController<T> openFromMain(int button, Class<T> screen) {
		// MainAct is fully set up first so its buttons exist and have their click handlers before
		// one is clicked.
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.findViewById(button).performClick();
		// The intent MainAct fired is reused to build the screen, so the screen gets the same
		// extras as a real launch.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Picks a colour by its name in the colour dialog. */
	void chooseColour(String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Items are matched by their exact label text, so the dialog must list colour names such
		// as "brightRed".
		int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(name);
		shadowOf(dialog).clickOnItem(index);
	}

	@Test
	public void settingsChangeTheBarAndRestartItWhenLeft() {
		ActivityController<Settings> screen = openFromMain(R.id.main_Settings, Settings.class);
		Settings settings = screen.get();
		settings.findViewById(R.id.slideBar_Side).performClick();
		((SeekBar) settings.findViewById(R.id.speed_Bar)).setProgress(3);
		((SeekBar) settings.findViewById(R.id.tabsizebar)).setProgress(2);
		((SeekBar) settings.findViewById(R.id.tabopacitybar)).setProgress(4);

		// Preferences are already written here, before the screen is left. The seek bar positions
		// map to stored values: speed 3 gives "slow", size 2 gives "size3", and opacity 4 gives
		// "opac5".
		assertEquals("right", prefs.getString("directs", null));
		assertEquals("slow", prefs.getString("openSpeed", null));
		assertEquals("size3", prefs.getString("barsize", null));
		assertEquals("opac5", prefs.getString("baropac", null));
		assertEquals("Slow", ((TextView) settings.findViewById(R.id.speedText)).getText().toString());

		// no bar runs, so leaving starts none
		screen.pause();
		assertNull(shadowOf(app).getNextStartedService());

		// The bar starts only after the settings are saved, so it reads them: gravity right,
		// handle width 30, icon alpha 0.3 and a 750 ms animation.
		startBar();
		assertEquals(Gravity.RIGHT, params(handle()).gravity);
		assertEquals(30, params(handle()).width);
		assertEquals(0.3f, Processs.buttonIcon.getAlpha(), 0f);
		assertEquals(750, Processs.animate.getDuration());

		// Reopening the screen shows each control restored from the stored preferences.
		screen = openFromMain(R.id.main_Settings, Settings.class);
		settings = screen.get();
		assertTrue(((ToggleButton) settings.findViewById(R.id.slideBar_Side)).isChecked());
		assertEquals(3, ((SeekBar) settings.findViewById(R.id.speed_Bar)).getProgress());
		assertEquals(2, ((SeekBar) settings.findViewById(R.id.tabsizebar)).getProgress());
		assertEquals(4, ((SeekBar) settings.findViewById(R.id.tabopacitybar)).getProgress());
		// With the bar running, leaving the screen stops Processs and then starts it again, so it
		// picks up the new values. The stop is checked before the start.
		screen.pause();
		assertEquals(Processs.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(Processs.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void textSettingsChangeTheFavouritesLabels() throws Exception {
		TextSettings text = openFromMain(R.id.disable_Title, TextSettings.class).get();
		text.findViewById(R.id.textVisibility).performClick();
		((SeekBar) text.findViewById(R.id.textsizeBar)).setProgress(2);
		text.findViewById(R.id.textColor).performClick();
		chooseColour("brightRed");

		int red = app.getResources().getColor(R.color.brightRed);
		assertEquals("off", prefs.getString("visibility", null));
		assertEquals("Invisible", ((TextView) text.findViewById(R.id.visibilityText)).getText().toString());
		// Size position 2 is stored and shown as 3, and the favourite label then measures 12
		// pixels.
		assertEquals(3, prefs.getInt("textsize", 0));
		assertEquals("3", ((TextView) text.findViewById(R.id.textsizeshow)).getText().toString());
		assertEquals(red, prefs.getInt("txtColor", 0));
		assertEquals("customTextColor", prefs.getString("defaulttextcolor", null));

		// Notes is installed and tapped in the grid so that it becomes a favourite, which gives
		// Processs.listView a child at index 0.
		ProcesssTest.installApp(ProcesssTest.NOTES, "Notes");
		startBar();
		ProcesssTest.tapInGrid(ProcesssTest.NOTES);
		TextView label = (TextView) Processs.listView.getChildAt(0).findViewById(R.id.favAppText);
		assertEquals(View.INVISIBLE, label.getVisibility());
		assertEquals(12f, label.getTextSize(), 0f);
		assertEquals(red, label.getCurrentTextColor());
	}

	@Test
	public void themesShowOnTheRunningBarAtOnce() {
		// The side is set to right before the bar starts, so the theme uses its right-hand
		// drawables.
		prefs.edit().putString("directs", "right").commit();
		startBar();
		Themes themes = openFromMain(R.id.theme_select, Themes.class).get();
		ImageView theme4 = (ImageView) themes.findViewById(R.id.theme4);
		theme4.performClick();

		assertEquals(4, prefs.getInt("themeNo", 0));
		assertEquals("defaultbarcolor", prefs.getString("defaultbarcolor", null));
		assertEquals("defaulttextcolor", prefs.getString("defaulttextcolor", null));
		// The drawable is identified by the resource it was created from, which shows that the
		// active variant of theme 4 is selected.
		assertEquals(R.drawable.theme_4_active, shadowOf(theme4.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.right_color_base4, drawableOf(Processs.baseLayout));
		assertEquals(R.drawable.right_color_button4, drawableOf(Processs.buttonIcon));

		// A custom bar colour replaces the theme drawable with a plain ColorDrawable and sets
		// defaultbarcolor to "customcolor".
		themes.findViewById(R.id.slidebarcolor).performClick();
		chooseColour("brightGreen");
		int green = app.getResources().getColor(R.color.brightGreen);
		assertEquals(green, prefs.getInt("sidebarcolor", 0));
		assertEquals("customcolor", prefs.getString("defaultbarcolor", null));
		assertEquals(green, ((ColorDrawable) Processs.baseLayout.getBackground()).getColor());
	}
}
