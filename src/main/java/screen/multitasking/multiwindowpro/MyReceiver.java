/*
 * On any broadcast it receives, starts the Processs service only when the "AutoStart" preference
 * written by MainAct equals "restart"; any other value just writes a log line.
 */
package screen.multitasking.multiwindowpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String state;

		SharedPreferences autoStart = PreferenceManager.getDefaultSharedPreferences(context);

		// The default "dontStart" means nothing starts until MainAct's toggle has turned the
		// service on at least once.
		state = autoStart.getString("AutoStart", "dontStart");
		if(state.equals("restart"))

		{
			Intent myIntent = new Intent(context,Processs.class);
			context.startService(myIntent);
		}
		else
		{
			Log.i("Status", "Don't Start");
		}
	}
}
