/*
 * Shows a list dialog of the colour resources in COLORS, each labelled by its resource entry name,
 * and passes the chosen colour's value to an OnColorChosen callback. TextSettings and Themes both
 * use it to pick a custom colour.
 */
package screen.multitasking.multiwindowpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain list dialog of the colours named in R.color. Tapping one hands its value to the
 * listener.
 */
class ColorChooser {

	interface OnColorChosen {
		void onColorChosen(int color);
	}

	static final int[] COLORS = { R.color.black, R.color.white, R.color.offWhite, R.color.light_grey,
			R.color.lightGray, R.color.grey, R.color.darkGray, R.color.back, R.color.transGray,
			R.color.transparent, R.color.brightRed, R.color.brightGreen, R.color.green,
			R.color.darkgreen, R.color.brightBlue, R.color.ics_blue, R.color.darkBlue };

	static void show(final Context context, final OnColorChosen listener) {
		String[] names = new String[COLORS.length];
		for (int i = 0; i < COLORS.length; i++) {
			names[i] = context.getResources().getResourceEntryName(COLORS[i]);
		}
		new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row's position, and names was built from COLORS in the same
				// order, so the index selects the matching resource.
				listener.onColorChosen(context.getResources().getColor(COLORS[which]));
			}
		}).show();
	}
}
