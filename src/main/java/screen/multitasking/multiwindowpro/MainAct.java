/*
 * Main screen that binds its buttons, loads fonts from assets and shows whether the Processs
 * service is on. It starts or stops that service from a toggle. Two keys in the default shared
 * preferences carry the state: "state" ("T"/"F") drives the toggle's look, and "AutoStart"
 * ("restart"/"dontStart") is read later by MyReceiver. bindViews must run after setContentView and
 * before any listener is attached. Other buttons open Settings, TextSettings, Themes, the store
 * page and a help dialog.
 */
package screen.multitasking.multiwindowpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainAct extends Activity {

	Button turnOn,mainSettings;
	ImageView textSettings,rateApp,adfree,themeSet;
	RelativeLayout rLayout;
	int click;

	SharedPreferences pref;
	Editor editor;
	/**
	 * Holds "T" or "F", taken from the "state" preference and defaulting to "F"; the toggle
	 * listener also changes it.
	 */
	String state;
	SharedPreferences statePref;

	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Every view field stays null until this call, so the setBackgroundResource and
		// setOnClickListener calls below depend on it.
		bindViews();		
		TextView mainTitle = (TextView) findViewById(R.id.multi_window_title_text);

		Typeface mainFont = Typeface.createFromAsset(getResources().getAssets(), "MOUSE TRAP!.otf");
		// dialogFont is captured by the help listener further down, which creates the dialog on
		// each tap and applies this typeface to it.
		Typeface  dialogFont = Typeface.createFromAsset(getResources().getAssets(), "Aver Bold.ttf");
		mainTitle.setTypeface(mainFont);


		statePref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = statePref.edit();
		state = statePref.getString("state", "F");
		// Shown as off if either the stored flag is "F" or the service flag is false. For example,
		// a stored "T" while the service is not running still shows off.
		if(state.equals("F") || Processs.isServiceRunning == false){
			turnOn.setBackgroundResource(R.drawable.off);
		}
		else
		{
			turnOn.setBackgroundResource(R.drawable.on);
		}

		turnOn.setOnClickListener(new OnClickListener() {

			// These are the same default preferences as statePref, opened through a separate
			// editor, so "state" and "AutoStart" live in one file.
			SharedPreferences autoRestart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			Editor restarteditor = autoRestart.edit();

			@Override
			public void onClick(View v) {

				Intent intent=new Intent(getApplicationContext(),Processs.class);
				// Uses the same test as the initial display, so a tap on a button that looks off
				// always takes the start branch.
				if(state.equals("F") || Processs.isServiceRunning == false)

				{
					state = "T";
					turnOn.setBackgroundResource(R.drawable.on);
					editor.putString("state", "T");
					editor.commit();

					// The "state" value is committed before the service starts, and AutoStart is
					// set to "restart" so MyReceiver will start the service again later.
					startService(intent);
					restarteditor.putString("AutoStart","restart");
					restarteditor.commit();

				}
				else
				{
					// This branch writes only AutoStart, so the stored "state" stays "T". On the
					// next launch the off look then comes from Processs.isServiceRunning alone.
					state = "F";
					turnOn.setBackgroundResource(R.drawable.off);
					stopService(intent);
					restarteditor.putString("AutoStart","dontStart");
					restarteditor.commit();

				}	
			}
		});  

		mainSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{	
				startActivity(new Intent(getApplicationContext(), Settings.class));
			}
		});

		textSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{	
				startActivity(new Intent(getApplicationContext(), TextSettings.class));
			}
		});


		rateApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{	
				// ACTION_VIEW on a web URI lets the system choose which app opens the store page.
				Intent rate = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=screen.tasking.multi.window"));
				startActivity(rate);
			}
		});

		themeSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), Themes.class));	

			}
		});



		ImageView help = (ImageView) findViewById(R.id.mainmenu_help);   
		help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built from scratch on every tap. Its transparent window background
				// leaves only the custom layout visible.
				final Dialog d = new Dialog(MainAct.this);
				d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				d.setCancelable(true);
				d.setCanceledOnTouchOutside(true);
				// Android requires window features to be requested before setContentView, so this
				// call must stay above the layout call.
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.custom_help_dialog);
				TextView helpOne = (TextView) d.findViewById(R.id.help_one);
				TextView helpAdd = (TextView) d.findViewById(R.id.help_three_add);
				TextView helpRemove = (TextView) d.findViewById(R.id.help_three_remove);
				TextView helpSave = (TextView) d.findViewById(R.id.help_three_save);
				TextView helpFour = (TextView) d.findViewById(R.id.help_four);
				TextView helpFive = (TextView) d.findViewById(R.id.help_five);
				TextView help61 = (TextView) d.findViewById(R.id.help_six1);	
				TextView help62 = (TextView) d.findViewById(R.id.help_six2);	
				TextView help63 = (TextView) d.findViewById(R.id.help_six3);
				TextView help64 = (TextView) d.findViewById(R.id.help_six4);
				TextView help65 = (TextView) d.findViewById(R.id.help_six5);
				TextView help71 = (TextView) d.findViewById(R.id.help_seven1);
				TextView help72 = (TextView) d.findViewById(R.id.help_seven2);
				TextView help73 = (TextView) d.findViewById(R.id.help_seven3);
				TextView help81 = (TextView) d.findViewById(R.id.help_eight1);	
				TextView help82 = (TextView) d.findViewById(R.id.help_eight2);	
				TextView help83 = (TextView) d.findViewById(R.id.help_eight3);
				TextView help84 = (TextView) d.findViewById(R.id.help_eight4);
				helpOne.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				helpAdd.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				helpRemove.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				helpSave.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				helpFour.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				helpFive.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help61.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help62.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help63.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help64.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help65.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help71.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help72.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help73.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help81.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help82.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help83.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				help84.setTypeface(dialogFont,Typeface.BOLD_ITALIC);
				d.show();
				// The toast tells the user that the help content scrolls sideways.
				Toast.makeText(getApplicationContext(), "Scroll Right", Toast.LENGTH_LONG).show();
			}
		});


	}

	private void bindViews() 
	{
		turnOn = (Button) findViewById(R.id.turn_on);
		mainSettings = (Button) findViewById(R.id.main_Settings);
		textSettings=(ImageView) findViewById(R.id.disable_Title);
		rateApp=(ImageView) findViewById(R.id.rate_App);
		themeSet = (ImageView) findViewById(R.id.theme_select);

	}
	/**
	 * Back only finishes this activity; the running service is left untouched.
	 */
	@Override
	public void onBackPressed()
	{
		this.finish();
	}
}
