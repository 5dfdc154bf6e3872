/*
 * Sends the boot-completed broadcast and checks that the receiver starts Processs only when the
 * "AutoStart" preference holds "restart". When the preference is unset or holds "dontStart",
 * nothing is started.
 */
package screen.multitasking.multiwindowpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	Application app = RuntimeEnvironment.getApplication();

	private Intent bootAndGetStartedService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it is idled before the test looks for a
		// started service.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsTheBarWhenItWasLeftOn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AutoStart", "restart").commit();
		assertEquals(Processs.class.getName(), bootAndGetStartedService().getComponent().getClassName());
	}

	@Test
	public void bootLeavesTheBarOffOtherwise() {
		// The unset preference and "dontStart" both leave the started-service queue empty.
		assertNull(bootAndGetStartedService());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AutoStart", "dontStart").commit();
		assertNull(bootAndGetStartedService());
	}
}
