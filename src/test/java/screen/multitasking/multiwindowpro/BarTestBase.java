package screen.multitasking.multiwindowpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What the tests share: the app, its preferences, and a side bar that each test leaves stopped.
 */
public abstract class BarTestBase {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	ServiceController<Processs> bar;

	@Before
	public void newProcess() {
		// Each test starts as a new process would, with none of an earlier test's favourites.
		Processs.favAppList = null;
	}

	@After
	public void stopBar() {
		if (Processs.isServiceRunning) {
			bar.destroy();
		}
	}

	Processs startBar() {
		bar = Robolectric.buildService(Processs.class).create().startCommand(0, 1);
		idle();
		return bar.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int drawableOf(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}
}
