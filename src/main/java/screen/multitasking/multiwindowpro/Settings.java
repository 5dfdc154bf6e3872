/*
 * Lets the user set the bar's side, open speed, tab size and tab opacity, and saves each one at
 * once as a string in the default shared preferences. On create it reads the saved strings back
 * and turns each into a seek bar step by its index in SPEEDS, SIZES or OPACITIES. Only after that
 * does it attach the listeners, so filling in the controls writes nothing. Each later change is
 * committed immediately, and leaving the screen restarts a running bar so it reads the new values.
 */
package screen.multitasking.multiwindowpro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

/**
 * The bar's side, open speed, tab size and tab opacity. Processs reads them when it starts.
 */
public class Settings extends Activity {

	// The values saved for each step of the bars, as Processs reads them.
	static final String[] SPEEDS = { "veryfast", "fast", "medium", "slow", "veryslow" };
	/**
	 * Labels for the speed steps, in the same order as SPEEDS, so one step index serves both
	 * arrays.
	 */
	static final int[] SPEED_NAMES = { R.string.veryfast, R.string.fast, R.string.medium, R.string.slow, R.string.veryslow };
	static final String[] SIZES = { "size1", "size2", "size3", "size4", "size5" };
	static final String[] OPACITIES = { "opac1", "opac2", "opac3", "opac4", "opac5" };

	ToggleButton slideBarSide;
	SeekBar speedBar, tabSizeBar, tabOpacityBar;
	TextView speedText;

	SharedPreferences pref;
	Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		bindViews();
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = pref.edit();

		slideBarSide.setChecked(pref.getString("directs", "left").equals("right"));
		// indexOf gives -1 for a saved string that is not in the array, and the seek bar clamps
		// that to step 0.
		speedBar.setProgress(Arrays.asList(SPEEDS).indexOf(pref.getString("openSpeed", "fast")));
		speedText.setText(SPEED_NAMES[speedBar.getProgress()]);
		tabSizeBar.setProgress(Arrays.asList(SIZES).indexOf(pref.getString("barsize", "size1")));
		tabOpacityBar.setProgress(Arrays.asList(OPACITIES).indexOf(pref.getString("baropac", "opac1")));

		slideBarSide.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editor.putString("directs", isChecked ? "right" : "left");
				editor.commit();
			}
		});
		// Each bar gets its own StepListener. values[progress] is read directly, so each bar's
		// highest step must stay within its array's five entries, indexes 0 to 4.
		speedBar.setOnSeekBarChangeListener(new StepListener("openSpeed", SPEEDS));
		tabSizeBar.setOnSeekBarChangeListener(new StepListener("barsize", SIZES));
		tabOpacityBar.setOnSeekBarChangeListener(new StepListener("baropac", OPACITIES));
	}

	private void bindViews() {
		slideBarSide = (ToggleButton) findViewById(R.id.slideBar_Side);
		speedBar = (SeekBar) findViewById(R.id.speed_Bar);
		speedText = (TextView) findViewById(R.id.speedText);
		tabSizeBar = (SeekBar) findViewById(R.id.tabsizebar);
		tabOpacityBar = (SeekBar) findViewById(R.id.tabopacitybar);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Processs reads these settings only in onCreate, so a running bar is started anew.
		if (Processs.isServiceRunning) {
			Intent intent = new Intent(getApplicationContext(), Processs.class);
			// Stopping and then starting with the same intent makes the service run onCreate
			// again.
			stopService(intent);
			startService(intent);
		}
	}

	/**
	 * Saves the value of the chosen step under its key.
	 */
	private class StepListener implements OnSeekBarChangeListener {

		final String key;
		final String[] values;

		StepListener(String key, String[] values) {
			this.key = key;
			this.values = values;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// For example, step 3 on the speed bar saves "slow" under "openSpeed" and shows the
			// slow label.
			editor.putString(key, values[progress]);
			editor.commit();
			if (seekBar == speedBar) {
				speedText.setText(SPEED_NAMES[progress]);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}
}
