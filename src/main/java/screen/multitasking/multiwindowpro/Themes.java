/*
 * Chooses one of four numbered themes or a custom bar colour and saves the choice in the default
 * shared preferences. Picking a theme saves its number and clears both custom-colour markers. If
 * the bar is running, it also sets Processs's chosen theme and its theme row for the current side,
 * then calls Processs.setTheme so the change shows at once. A custom colour is saved with its
 * marker and painted straight onto Processs.baseLayout when the bar runs. The previews mark the
 * saved theme and are redrawn after every pick.
 */
package screen.multitasking.multiwindowpro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 * One of the four default themes, or a custom bar colour. A running bar shows the choice at once.
 */
public class Themes extends Activity {

	static final int[] PREVIEWS = { R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4 };
	static final int[] CHOSEN_PREVIEWS = { R.drawable.theme_1_active, R.drawable.theme_2_active,
			R.drawable.theme_3_active, R.drawable.theme_4_active };

	ImageView[] themeViews;
	ImageView slideBarColor;

	SharedPreferences pref;
	Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_layout);

		bindViews();
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = pref.edit();

		showChosenTheme();
		if ("customcolor".equals(pref.getString("defaultbarcolor", null))) {
			slideBarColor.setBackgroundColor(pref.getInt("sidebarcolor", 0));
		}

		for (int i = 0; i < themeViews.length; i++) {
			// Theme numbers run from 1 to 4, one above the view's index, and the final copy made
			// in each iteration gives each listener its own number.
			final int themeNo = i + 1;
			themeViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseTheme(themeNo);
				}
			});
		}

		slideBarColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorChooser.show(Themes.this, new ColorChooser.OnColorChosen() {
					@Override
					public void onColorChosen(int color) {
						editor.putInt("sidebarcolor", color);
						editor.putString("defaultbarcolor", "customcolor");
						editor.commit();
						slideBarColor.setBackgroundColor(color);
						if (Processs.isServiceRunning) {
							Processs.baseLayout.setBackgroundColor(color);
						}
					}
				});
			}
		});
	}

	private void bindViews() {
		themeViews = new ImageView[] { (ImageView) findViewById(R.id.theme1), (ImageView) findViewById(R.id.theme2),
				(ImageView) findViewById(R.id.theme3), (ImageView) findViewById(R.id.theme4) };
		slideBarColor = (ImageView) findViewById(R.id.slidebarcolor);
	}

	private void chooseTheme(int themeNo) {
		editor.putInt("themeNo", themeNo);
		// These values replace "customcolor" and "customTextColor", so picking a theme drops both
		// the custom bar colour and the custom label colour.
		editor.putString("defaultbarcolor", "defaultbarcolor");
		editor.putString("defaulttextcolor", "defaulttextcolor");
		editor.commit();
		if (Processs.isServiceRunning) {
			// The same row and side table that Processs.onCreate picks.
			Processs.chosenTheme = themeNo;
			int[][] table = pref.getString("directs", "left").equals("left") ? Processs.theme : Processs.themeRight;
			// The row is themeNo - 1, so theme 4 on the right side takes Processs.themeRight[3].
			Processs.themeArray = table[themeNo - 1];
			Processs.setTheme();
		}
		showChosenTheme();
	}

	private void showChosenTheme() {
		// With nothing saved, theme 2 is shown as chosen.
		int chosen = pref.getInt("themeNo", 2);
		for (int i = 0; i < themeViews.length; i++) {
			themeViews[i].setImageResource(i + 1 == chosen ? CHOSEN_PREVIEWS[i] : PREVIEWS[i]);
		}
	}
}
