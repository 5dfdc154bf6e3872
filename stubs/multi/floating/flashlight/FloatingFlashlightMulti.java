/*
 * Stand-in for the separate floating flashlight program's service. That program is not part
 * of this app; the side bar only stops this service by class and finds it by name among the
 * running services, so this is a plain Service that does nothing.
 */
package multi.floating.flashlight;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FloatingFlashlightMulti extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
