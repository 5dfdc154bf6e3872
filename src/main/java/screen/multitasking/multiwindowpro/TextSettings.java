/*
 * Edits how favourite labels look: shown or hidden, a size from 1 to 5, and an optional custom
 * colour, all kept in the default shared preferences. On create the controls are filled from the
 * saved values before any listener is attached, so that step saves nothing. After that, each
 * change is committed at once and echoed in the screen's own text or swatch. The colour swatch
 * goes through ColorChooser, and a custom colour counts only while "defaulttextcolor" holds
 * "customTextColor", a marker that Themes.chooseTheme overwrites.
 */
package screen.multitasking.multiwindowpro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * The favourites' labels: shown or not, their size and colour. FavAppAdapter reads these each
 * time it binds a row.
 */
public class TextSettings extends Activity {

	ToggleButton textVisibility;
	TextView visibilityText, textSizeShow;
	SeekBar textSizeBar;
	ImageView textColor;

	SharedPreferences pref;
	Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_settings);

		bindViews();
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = pref.edit();

		// Any value other than "on", including "off", counts as hidden, and a missing key defaults
		// to shown.
		boolean visible = pref.getString("visibility", "on").equals("on");
		textVisibility.setChecked(visible);
		visibilityText.setText(visible ? R.string.visible : R.string.invisible);
		// A saved size of 3 gives step 2 and shows "3"; with nothing saved, the default of 1 gives
		// step 0.
		textSizeBar.setProgress(pref.getInt("textsize", 1) - 1);
		textSizeShow.setText(String.valueOf(textSizeBar.getProgress() + 1));
		// Without the marker the swatch keeps its layout background, even if an older "txtColor"
		// is still saved.
		if ("customTextColor".equals(pref.getString("defaulttextcolor", null))) {
			textColor.setBackgroundColor(pref.getInt("txtColor", 0));
		}

		textVisibility.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editor.putString("visibility", isChecked ? "on" : "off");
				editor.commit();
				visibilityText.setText(isChecked ? R.string.visible : R.string.invisible);
			}
		});

		textSizeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The bar runs 0 to 4; Processs reads sizes 1 to 5.
				editor.putInt("textsize", progress + 1);
				editor.commit();
				textSizeShow.setText(String.valueOf(progress + 1));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		textColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorChooser.show(TextSettings.this, new ColorChooser.OnColorChosen() {
					@Override
					public void onColorChosen(int color) {
						editor.putInt("txtColor", color);
						// The colour and its marker go into one commit, so they are written
						// together.
						editor.putString("defaulttextcolor", "customTextColor");
						editor.commit();
						textColor.setBackgroundColor(color);
					}
				});
			}
		});
	}

	private void bindViews() {
		textVisibility = (ToggleButton) findViewById(R.id.textVisibility);
		visibilityText = (TextView) findViewById(R.id.visibilityText);
		textSizeBar = (SeekBar) findViewById(R.id.textsizeBar);
		textSizeShow = (TextView) findViewById(R.id.textsizeshow);
		textColor = (ImageView) findViewById(R.id.textColor);
	}
}
