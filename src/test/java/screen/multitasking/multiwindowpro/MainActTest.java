/*
 * Opens the start screen, MainAct, from the package's launch intent and checks what its controls
 * do. It covers the title font, the on/off switch that starts and stops Processs and writes
 * "state" and "AutoStart", the buttons that open the three settings screens, the view intent for
 * the app's listing, the help dialog and the back key. It inherits the app, its preferences and
 * the bar's service controller from BarTestBase, which stops any bar still running after each
 * test.
 */
package screen.multitasking.multiwindowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActTest extends BarTestBase {

	private MainAct open() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainAct.class, launch).setup().get();
	}

	@Test
	public void opensWithTitleFontAndSwitchOff() {
		MainAct main = open();
		TextView title = (TextView) main.findViewById(R.id.multi_window_title_text);
		assertEquals(Typeface.createFromAsset(app.getAssets(), "MOUSE TRAP!.otf"), title.getTypeface());
		// drawableOf reports the resource the switch's background was inflated from, here the off
		// image because no bar runs.
		assertEquals(R.drawable.off, drawableOf(main.findViewById(R.id.turn_on)));
	}

	@Test
	public void showsOnWhileTheBarRuns() {
		prefs.edit().putString("state", "T").commit();
		// Keeping the controller in bar lets BarTestBase.stopBar destroy the service if it is
		// still running after the test.
		bar = Robolectric.buildService(Processs.class).create();
		assertEquals(R.drawable.on, drawableOf(open().findViewById(R.id.turn_on)));
	}

	@Test
	public void turnOnStartsAndStopsTheBar() {
		MainAct main = open();
		View turnOn = main.findViewById(R.id.turn_on);

		turnOn.performClick();
		assertEquals("T", prefs.getString("state", null));
		assertEquals("restart", prefs.getString("AutoStart", null));
		// The first click only asks for the service to start; Robolectric records the intent
		// without creating the service.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Processs.class.getName(), started.getComponent().getClassName());
		assertEquals(R.drawable.on, drawableOf(turnOn));

		// Android creates the service that was started.
		bar = Robolectric.buildService(Processs.class, started).create();
		turnOn.performClick();
		assertEquals(Processs.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The second click stops the bar and starts nothing else.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("dontStart", prefs.getString("AutoStart", null));
		assertEquals(R.drawable.off, drawableOf(turnOn));
	}

	@Test
	public void buttonsOpenTheSettingsScreensAndTheStorePage() {
		MainAct main = open();
		int[] buttons = { R.id.main_Settings, R.id.disable_Title, R.id.theme_select };
		Class<?>[] screens = { Settings.class, TextSettings.class, Themes.class };
		// buttons and screens are parallel arrays, so each click is checked against the screen at
		// the same index.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		main.findViewById(R.id.rate_App).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=screen.tasking.multi.window", rate.getDataString());
	}

	@Test
	public void helpShowsTheDialogInItsFont() {
		MainAct main = open();
		main.findViewById(R.id.mainmenu_help).performClick();

		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		Typeface font = Typeface.createFromAsset(app.getAssets(), "Aver Bold.ttf");
		int[] texts = { R.id.help_one, R.id.help_three_add, R.id.help_three_remove, R.id.help_three_save,
				R.id.help_four, R.id.help_five, R.id.help_six1, R.id.help_six2, R.id.help_six3, R.id.help_six4,
				R.id.help_six5, R.id.help_seven1, R.id.help_seven2, R.id.help_seven3, R.id.help_eight1,
				R.id.help_eight2, R.id.help_eight3, R.id.help_eight4 };
		// Each of the eighteen help texts has to be non-empty and drawn in the bold italic form of
		// the asset font.
		for (int id : texts) {
			TextView text = (TextView) help.findViewById(id);
			assertNotEquals("", text.getText().toString());
			assertEquals(Typeface.create(font, Typeface.BOLD_ITALIC), text.getTypeface());
		}
		assertEquals("Scroll Right", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesTheScreen() {
		MainAct main = open();
		main.onBackPressed();
		// isFinishing shows that the back key ends the activity.
		assertTrue(main.isFinishing());
	}
}
