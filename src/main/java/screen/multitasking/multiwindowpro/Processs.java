/*
 * Runs as a foreground service that draws a floating side bar over other apps through
 * WindowManager: a small draggable handle window and a full-height panel window whose sliding
 * layer holds a favourite-apps list, a grid of launchable apps for adding favourites, and a list
 * of floating tools. onCreate reads the preferences for theme, side, handle size, opacity and
 * animation speed, inflates both windows, wires every listener and adds the windows last. The
 * static flag execMode is shared by both adapters and the listeners, and switches taps between
 * launching and editing. The favourites and the tool list are written as serialized Java objects
 * to two private files: loadData reads them, and saveData rewrites them on first run, on confirm,
 * at the end of each close animation and in onDestroy.
 */
package screen.multitasking.multiwindowpro;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.multi.window.Smooth;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import multi.floating.camera.FloatingCameraMulti;
import multi.floating.flashlight.FloatingFlashlightMulti;
import multi.floating.gallery.FloatingGalleryMulti;
import multi.floating.mplayer.FloatingMPlayerMulti;
import multi.floating.vplayer.FloatingVideoPlayerMulti;

public class Processs extends Service implements OnClickListener
{

    protected int id = 0;
    /**
     * Screen density read in onCreate; FavAppAdapter compares it with 1.5, 2.0 and 2.5 exactly to
     * choose the smaller label sizes, so any other density, such as 3.0, gets the larger sizes.
     */
    float density;
    /**
     * Set in onCreate from getFilesDir; the serialized favourite list lives here. Because the
     * field is static, code that reads it before onCreate sees null or the value from an earlier
     * service instance.
     */
    public static String DATA_PATH;
    /**
     * Companion file for the serialized floating-tool list, set together with DATA_PATH.
     */
    public static String DATA_PATH2;
    float diffX;
    /**
     * True from the start of the close animation until its end; the outside-touch handler checks
     * it so that repeated touches do not restart a close already running.
     */
    boolean animatebackRunning;
    float diffY;
    float oldX;
    float oldY;
    /**
     * Panel window holding the sliding layer, added with params; onDestroy removes it and nulls it
     * so a second removal is not attempted.
     */
    private View myView;
    /**
     * Handle window added with params2; its vertical position follows the drag listener.
     */
    private View myView2;
    private WindowManager wm;
    private LayoutParams params;
    private LayoutParams params2;
    private LayoutParams params3;
    /**
     * Sliding container inside the panel; it stays GONE until the handle is tapped and is hidden
     * again when the close animation ends.
     */
    static Smooth mSlidingLayer;
    static Button appBtn;
    static Button settingsBtn;
    /**
     * Value of the "directs" preference; the exact string "left" picks a row of theme, and
     * anything else picks a row of themeRight.
     */
    String setThemeRight;
    static String themeType;

    /**
     * Row adapter over the favourite list. Each row shows the stored label and the icon looked up
     * now from PackageManager. What a tap does depends on execMode: launch the app in normal mode,
     * remove the entry in edit mode. Label visibility, size and colour are read from preferences
     * on every bind, so preference changes show on the next redraw.
     */
    public class FavAppAdapter extends ArrayAdapter<Info>
    {

        Context c;
        /**
         * Layout resource inflated for each new row; it shadows the service's own id field inside
         * this class.
         */
        int id;
        List<Info> applist;
        PackageManager pm;
        
        public FavAppAdapter(Context context, int resource,
                List<Info> objects)
        {
            // applist holds the same list object that onCreate passes in (favAppList). Removals
            // made through favAppList elsewhere are therefore what getlabel, getIcon and
            // getLaunchIntent read.
            super(objects);
            c = context;
            applist = objects;
            id = resource;
            pm = context.getPackageManager();
        }
        /**
         * Returns the label saved when the favourite was added, not a fresh lookup, so a renamed
         * app keeps its old label here.
         */
        public CharSequence getlabel(int i) 
        {
        	return applist.get(i).AppLabel;
        }
        
        /**
         * Looks up the icon by package name on each call instead of storing it. Only the package
         * name has to survive serialization, and the icon always reflects what is installed now.
         */
        public Drawable getIcon(int i) 
        {
        	ApplicationInfo info = null;
			try {
				info = pm.getApplicationInfo(applist.get(i).PackageName, 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				// the app is gone; its row shows the default icon until the bar drops it
				return pm.getDefaultActivityIcon();
			}
        	return pm.getApplicationIcon(info);
        }
        
        /**
         * PackageManager returns null when the package has no launcher activity or is no longer
         * installed. Both the row click and the handle's pruning loop treat null as "app gone".
         */
        public Intent getLaunchIntent(int i) 
        {
        	  String pkgNm = applist.get(i).PackageName;
        	  return pm.getLaunchIntentForPackage(pkgNm);
        }
        
        
        /**
         * Reuses the recycled row view when one is given and inflates the layout only when
         * convertView is null. Every property that varies per row, including the click listener,
         * cross icon, text size and colour, is set again on each bind so a recycled view shows
         * nothing left over from its last position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) 
        {
        	View v = convertView;
			if(v==null)
			{
				LayoutInflater vi = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(id, null);
			}
			
			
			// The listener is set again on every bind because it captures position; a recycled row
			// that kept an old listener would act on the wrong entry.
			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// execMode is the service's static flag. It is false only while the add-app
					// grid is open, and is set back to true by confirm, settings or a touch that
					// closes the bar.
					if(execMode) 
					{
						// null once the app is gone; the next opening of the bar drops it
						Intent launchIntent = getLaunchIntent(position);
						if(launchIntent != null) c.startActivity(launchIntent);
					}
					else
					{
						// In edit mode a tap removes the entry at once; setting the adapter again
						// redraws the list so later rows pick up their shifted positions. The
						// change reaches disk only at the next saveData.
						favAppList.remove(position);
						listView.setAdapter(listadap);
					}
				}
			});
			
			TextView   favTxt = (TextView) v.findViewById(R.id.favAppText);
			ImageView favAppicon = (ImageView) v.findViewById(R.id.favAppicon);
			favAppicon.setFocusable(false);
			favTxt.setFocusable(false);
			ImageView crossicon = (ImageView) v.findViewById(R.id.appcross);
			// The cross icon appears only in edit mode, where a tap removes the entry instead of
			// launching it.
			if(execMode)
			{
			
			crossicon.setVisibility(View.GONE);
			}
			else
			{
				
				crossicon.setVisibility(View.VISIBLE);
			}
			
			
	        favTxt.setText(getlabel(position));
	        favAppicon.setImageDrawable(getIcon(position));
	        InputFilter[]filterArray = new InputFilter[1];
	        filterArray[0] = new InputFilter.LengthFilter(10);
	        favTxt.setFilters(filterArray);
	        
	        SharedPreferences titleStatus = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Any value other than "on" hides the label. INVISIBLE keeps its space, so rows keep
			// the same height whether labels show or not.
			String status = titleStatus.getString("visibility", "on");
			 if(status.equals("on"))
			   {
				favTxt.setVisibility(View.VISIBLE);
			   }
			 else
			   {
				favTxt.setVisibility(View.INVISIBLE);
			   }
			 
			 SharedPreferences textSize = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			 // Steps 1 to 5 shrink the label, with a smaller size again at densities 1.5, 2.0 and
			 // 2.5. For example step 3 at density 2.0 gives 10 sp, and at density 1.0 gives 12 sp.
			 // Any value outside 1 to 5 leaves the size unchanged, which on a recycled view means
			 // the size from its last bind.
			 int size = textSize.getInt("textsize",  1);
			 if(size == 1)
			 {
				 if(density == 1.5 || density == 2.0 || density == 2.5)
				 {
					favTxt.setTextSize(12); 
				 }
				 else
				 {
					favTxt.setTextSize(15); 
				 }
				 			 
			 }
			 else if(size ==2)
			 {
			     if(density == 1.5 || density == 2.0 || density == 2.5)
				 {
					favTxt.setTextSize(11); 
				 }
				 else
				 {
					favTxt.setTextSize(14); 
				 }
				
			 }
			 else if(size ==3)
			 {
				 if(density == 1.5 || density == 2.0 || density == 2.5)
				 {
					favTxt.setTextSize(10); 
				 }
				 else
				 {
					favTxt.setTextSize(12); 
				 }
			 
			 }
			 else if(size ==4)
			 {
				 if(density == 1.5 || density == 2.0 || density == 2.5)
				 {
					favTxt.setTextSize(8); 
				 }
				 else
				 {
					favTxt.setTextSize(10); 
				 }
				
			 }
			 else if(size ==5)
			 {
			     if(density == 1.5 || density == 2.0 || density == 2.5)
				 {
					favTxt.setTextSize(7); 
				 }
				 else
				 {
					 favTxt.setTextSize(8);
				 }
			
			 }
				
			SharedPreferences CustomtextColor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// A custom colour applies only when "defaulttextcolor" holds "customTextColor".
			// "defaulttextcolor" follows the theme: theme 2 gets a light grey and every other
			// theme black. A null or any other value leaves the colour as it was.
			int color = CustomtextColor.getInt("txtColor", Color.BLACK );
		        String defaulcolor = CustomtextColor.getString("defaulttextcolor",null);
                       if(defaulcolor!=null)
                       {
                       if(defaulcolor.equals("customTextColor"))
                       {
                       favTxt.setTextColor(color);
                       }
                       else if(defaulcolor.equals("defaulttextcolor"))
                       {
                       SharedPreferences textPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                       // Defaults to theme 2, the same default onCreate uses when choosing
                       // themeArray.
                       int selectTheme = textPref.getInt("themeNo", 2);
                      
                       if( selectTheme == 2)
                       {
                           favTxt.setTextColor(Color.parseColor("#E6E1E1"));
                       }
                       else
                      {
                      favTxt.setTextColor(Color.BLACK );
                     }
                   
                     }
                    }
                   

		       
			return v;
        }

		@Override
		public boolean hasStableIds() {
			// The DynamicListView drag enabled in onCreate works with these ids, which come from
			// each item's hashCode. Two items with equal hash codes would share one id.
			return true;
		}

		@Override
		public long getItemId(int position){
			return getItem(position).hashCode();
		}
	}

    		/**
    		 * Row adapter over the floating-tool list. Each row shows the drawable stored in its
    		 * FloatingStuff as the icon background. In normal mode a tap dispatches on the stored
    		 * title to one of the launcher methods below; in edit mode, or for a title that
    		 * matches none, a tap does nothing.
    		 */
    		public class FloatingIconsAdapter extends ArrayAdapter<FloatingStuff> {

                Context c;
                int id;
                List<FloatingStuff> applist;
                PackageManager pm;

                public FloatingIconsAdapter(Context context, int resource,
                                              List<FloatingStuff> objects)
                {
                    super(objects);
                    c = context;
                    applist = objects;
                    id = resource;
                    pm = context.getPackageManager();
                }

                public View getView(final int position, View convertView, ViewGroup parent)
                {
                    View v = convertView;
                    if(v==null)
                    {
                        LayoutInflater vi = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = vi.inflate(id, null);
                    }

                    ImageView favAppicon = (ImageView) v.findViewById(R.id.favAppicon);
                    final FloatingStuff floatingStuff = applist.get(position);
                    favAppicon.setFocusable(false);
                    // The icon is set as a background resource, not as the image drawable, so the
                    // row's ImageView source stays untouched.
                    favAppicon.setBackgroundResource(floatingStuff.getID());

                    v.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            if(execMode)
                            {
                                // These titles must match exactly, case included, the ones written
                                // into the default list in onCreate or read back from DATA_PATH2.
                                String Identity = floatingStuff.getTitle();
                                    if(Identity.equals("Audio")){
                                        AudioPlayer();
                                    }
                                    else if(Identity.equals("Video")){
                                        VideoPlayer();
                                    }
                                    else if(Identity.equals("Gallery")){
                                        Gallery();
                                    }
                                    else if(Identity.equals("FileMgr")){
                                        FileManager();
                                    }
                                    else if(Identity.equals("Browser")){
                                        Browser();
                                    }
                                    else if(Identity.equals("Torch")){
                                        Flashlight();
                                    }
                                    else if(Identity.equals("ARec")){
                                        AudioRecorder();
                                    }
                                    else if(Identity.equals("Stopwatch")){
                                        StopWatch();
                                    }
                                    else if(Identity.equals("Calendar"))
                                    {
                                        // The calendar tool opens only on API 16 and up; older
                                        // devices get a toast instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                            Calendar();
                                        }
                                        else{
                                            Toast.makeText(getApplicationContext(), "Not Available below JellyBean", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    else if(Identity.equals("Calculator")){
                                        Calculator();
                                    }
                                    else if(Identity.equals("Notes")){
                                        Notes();
                                    }
                                    else if(Identity.equals("Camera")){
                                        Camera();
                                    }
                            }

                        }
                    });
                    return v;
                }

                @Override
                public boolean hasStableIds() {
                    return true;
                }

                @Override
                public long getItemId(int position){
                    return getItem(position).hashCode();
                }
            }

            /**
             * If the audio player service is running it is stopped first. A one-second delayed
             * check then starts the launch activity only if the service has really gone, so a
             * second copy is never started over a live one. If the service is still running after
             * that second, the tap does nothing. With no service running the activity starts at
             * once. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
             * Service context.
             */
            public void AudioPlayer() {
                if(isAudioServiceRunning()) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getApplicationContext(), FloatingMPlayerMulti.class);
                    stopService(intent2);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAudioServiceRunning()) {
                                Intent intent = new Intent("multi.floating.mplayer.intent.action.Launch");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    }, 1000);
                }else {
                    Intent intent = new Intent("multi.floating.mplayer.intent.action.Launch");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            /**
             * Same stop, wait one second and relaunch sequence as AudioPlayer, applied to the
             * video player service.
             */
            public void VideoPlayer() {
                if(isVideoServiceRunning()) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getApplicationContext(), FloatingVideoPlayerMulti.class);
                    stopService(intent2);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isVideoServiceRunning()) {
                                Intent intent = new Intent("multi.floating.vplayer.intent.action.Launch");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    }, 1000);
                }else {
                    Intent intent = new Intent("multi.floating.vplayer.intent.action.Launch");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            /**
             * Same stop, wait and relaunch sequence, applied to the gallery service.
             */
            public void Gallery() {
                if(isImageServiceRunning()) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getApplicationContext(), FloatingGalleryMulti.class);
                    stopService(intent2);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isImageServiceRunning()) {
                                Intent intent = new Intent("multi.floating.gallery.intent.action.Launch");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    }, 1000);
                }else {
                    Intent intent = new Intent("multi.floating.gallery.intent.action.Launch");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            /**
             * Launches by implicit action with no running check. If no installed activity handles
             * the action, startActivity throws ActivityNotFoundException, and nothing here catches
             * it.
             */
            public void FileManager() {
                Intent intent = new Intent("multi.floating.file.manager.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            public void Browser() {
                Intent intent = new Intent("multi.floating.browser.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            /**
             * The running check and the stop here target FloatingCameraMulti, and the delayed
             * launch then starts the flashlight action. Camera below does the reverse pairing.
             */
            public void Flashlight() {
                if(isCameraServiceRunning()) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getApplicationContext(), FloatingCameraMulti.class);
                    stopService(intent2);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isCameraServiceRunning()) {
                                Intent intent = new Intent("multi.floating.flashlight.intent.action.Launch");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    }, 1000);
                }else {
                    Intent intent = new Intent("multi.floating.flashlight.intent.action.Launch");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            /**
             * Direct launch by action, like FileManager, with no running check.
             */
            public void AudioRecorder() {
                Intent intent = new Intent("multi.floating.audio.recorder.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            public void StopWatch() {
                Intent intent = new Intent("multi.floating.stopwatch.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            public void Calendar() {
                Intent intent = new Intent("multi.floating.calendar.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            public void Calculator() {
                Intent intent = new Intent("multi.floating.calculator.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            public void Notes() {
                Intent intent = new Intent("multi.floating.notes.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            /**
             * Checks and stops FloatingFlashlightMulti before starting the camera action,
             * mirroring Flashlight above.
             */
            public void Camera() {
                if(isTorchServiceRunning()) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getApplicationContext(), FloatingFlashlightMulti.class);
                    stopService(intent2);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isTorchServiceRunning()) {
                                Intent intent = new Intent("multi.floating.camera.intent.action.Launch");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    }, 1000);
                }else {
                    Intent intent = new Intent("multi.floating.camera.intent.action.Launch");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            public void Weather() {
                Intent intent = new Intent("multi.floating.weather.intent.action.Launch");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            /**
             * Scans every running service the ActivityManager reports (Integer.MAX_VALUE puts no
             * limit on the count) for an exact fully qualified class name. The four checks below
             * differ only in that name.
             */
            private boolean isAudioServiceRunning() {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("multi.floating.mplayer.FloatingMPlayerMulti".equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }

            private boolean isImageServiceRunning() {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("multi.floating.gallery.FloatingGalleryMulti".equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }

            private boolean isVideoServiceRunning() {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("multi.floating.vplayer.FloatingVideoPlayerMulti".equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }

            private boolean isCameraServiceRunning() {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("multi.floating.camera.FloatingCameraMulti".equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }

            private boolean isTorchServiceRunning() {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("multi.floating.flashlight.FloatingFlashlightMulti".equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }

    /**
     * The five drawables in use for the current theme and side. Index 0 is the handle background,
     * 1 the panel base, 2 the add-app icon, 3 the settings icon, and 4 the background shown behind
     * the add-app grid.
     */
    static int[] themeArray;
    /**
     * Four rows of left-side drawables; row n-1 serves themeNo n. themeRight holds the matching
     * right-side rows in the same column order.
     */
    static int theme[][];
    static int themeRight[][];
    /**
     * themeNo preference, default 2. Only 1 to 4 select a row; any other value leaves themeArray
     * as it was, which can be null in a fresh process.
     */
    static int chosenTheme;
    static RelativeLayout addApp;
    static RelativeLayout settings;
    static LinearLayout container;
    static RelativeLayout relative_grid;
    static RelativeLayout relative_slide;
    static DynamicListView listView;
    static DynamicListView floatingAppsListView;
    static ArrayList<Info> favAppList;
    static ArrayList<FloatingStuff> floatingIconsArray;
    static ArrayAdapter<Info> listadap;
    static ArrayAdapter<FloatingStuff> floatingIconsAdapter;
    static Animation animate;
    Animation addAnim;
    Animation outAnim;
    static Animation animateback;
    /**
     * True from the handle tap until the close animation ends.
     */
    static boolean isContainerOpened;
    /**
     * Static flag set in onCreate and cleared in onDestroy, so other classes in the process can
     * tell whether the bar service is alive.
     */
    static boolean isServiceRunning = false;
    /**
     * True means taps launch (apps or tools); false means the add-app grid is open and favourite
     * taps remove entries.
     */
    static boolean execMode;
    static ImageView addAppIcon;
    static ImageView settingsIcon;
    /**
     * When true, the handle is not shown again after the close animation; onCreate starts it at
     * false.
     */
    static boolean hideMode;
    static LinearLayout buttonIcon;
    static LinearLayout baseLayout;
    static RelativeLayout btnLayout;


    /**
     * The order of steps matters. The theme tables must exist before themeArray is chosen. Both
     * layouts must be inflated before any findViewById. initState needs mSlidingLayer. setTheme
     * needs the handle, base and icon views. loadData must run before the adapters are built
     * because it replaces the list objects the adapters keep. The windows are added only after
     * every listener is in place.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        theme = new int[][]{
{ R.drawable.left_whitet_button1 , R.drawable.left_whitet_base1 , R.drawable.left_whitet_option1 , R.drawable.left_whitet_setting1 , R.drawable.background_1 },
{ R.drawable.left_blackt_button2 , R.drawable.left_blackt_base2 , R.drawable.left_blackt_option2 , R.drawable.left_blackt_setting2 , R.drawable.background_2 },
{ R.drawable.left_white_button3 , R.drawable.left_white_base3 , R.drawable.left_white_option3 , R.drawable.left_white_setting3 , R.drawable.background_3 },
{ R.drawable.left_color_button4 , R.drawable.left_color_base4 , R.drawable.left_color_option4 , R.drawable.left_color_setting4 , R.drawable.background_4 },
};

themeRight = new int[][]{
{ R.drawable.right_whitet_button1 , R.drawable.right_whitet_base1 , R.drawable.right_whitet_option1, R.drawable.right_whitet_setting1 , R.drawable.background_1 },
{ R.drawable.right_blackt_button2 , R.drawable.right_blackt_base2 , R.drawable.right_blackt_option2, R.drawable.right_blackt_setting2 , R.drawable.background_2 },
{ R.drawable.right_white_button3 , R.drawable.right_white_base3 , R.drawable.right_white_option3, R.drawable.right_white_setting3 , R.drawable.background_3 },
{ R.drawable.right_color_button4 , R.drawable.right_color_base4 , R.drawable.right_color_option4, R.drawable.right_color_setting4 , R.drawable.background_4 },
};

        hideMode = false;
    	hidetry = false;
    	// Reads the "orderby" value, default "custom", from the private "MyPref" file into the
    	// static OrderBy.
    	pref = getBaseContext().getSharedPreferences("MyPref", MODE_PRIVATE);
    	OrderBy = pref.getString("orderby", "custom");
    	
        density = getResources().getDisplayMetrics().density;
        
        SharedPreferences getTheme = PreferenceManager
				.getDefaultSharedPreferences(this);
		chosenTheme = getTheme.getInt("themeNo", 2);
		
		SharedPreferences getthemeRight = PreferenceManager
				.getDefaultSharedPreferences(this);
		setThemeRight = getthemeRight.getString("directs", "left");
		
		// Maps themeNo and side to a row. For example the default themeNo 2 with "left" gives
		// theme[1], and with "right" gives themeRight[1].
		if (chosenTheme == 1) 
		{
			if(setThemeRight.equals("left"))
			{
		        
		   themeArray = theme[0];
			}
			else
			{
				themeArray = themeRight[0];
			}
		} 
		else if (chosenTheme == 2) 
		{
			if(setThemeRight.equals("left"))
			{
				
			   themeArray = theme[1];
			}
			else
			{
				themeArray = themeRight[1];
			}
		} 
		else if (chosenTheme == 3) 
		{
			if(setThemeRight.equals("left"))
			{
				
			   themeArray = theme[2];
			}
			else
			{
				themeArray = themeRight[2];
			}
		} 
		else if (chosenTheme == 4) 
		{
			if(setThemeRight.equals("left"))
			{
				
			   themeArray = theme[3];
			}
			else
			{
				themeArray = themeRight[3];
			}
		}
		
		
        isContainerOpened = false;
        execMode = true;
        animatebackRunning = false;
        // Both list files sit in the app's private files directory, so they survive service
        // restarts but not clearing the app's data.
        DATA_PATH = getFilesDir() + "/appInfo.dat";
        DATA_PATH2 = getFilesDir() + "/appInfo2.dat";

        // The preference is read again here into a local; every listener below captures this
        // local, so changing the side takes effect only when the service is created again.
        isServiceRunning = true;
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(Processs.this);
        String setting = myPref.getString("directs","left");
        
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The panel window: content-wide and full height, drawn over other apps as TYPE_PHONE.
        // NOT_FOCUSABLE leaves the keyboard and keys with the app underneath. NOT_TOUCH_MODAL lets
        // touches outside the window pass through to other windows, and WATCH_OUTSIDE_TOUCH still
        // reports them to myView as ACTION_OUTSIDE, which is how its touch listener closes the
        // bar.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.RGBA_8888);

        if(setting.equals("right"))
        {
        	params.gravity = Gravity.RIGHT| Gravity.CENTER_VERTICAL; 
        }
        else
        {
        	params.gravity = Gravity.LEFT| Gravity.CENTER_VERTICAL; 
        }
        
        SharedPreferences sideBarSize = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "size1" sizes the handle to its content; sizes 2 to 5 are fixed pixel sizes, each 5
        // narrower and 15 shorter than the last, from 35x140 down to 20x95. Any other string
        // leaves both at 0.
        String sizeOfTab = sideBarSize.getString("barsize", "size1");
        
        int width = 0;
        int height = 0;
        
        if(sizeOfTab.equals("size1"))
        {
        	 width  = LayoutParams.WRAP_CONTENT;
             height = LayoutParams.WRAP_CONTENT;
        }
        else if(sizeOfTab.equals("size2"))
        {
        	width = 35;
        	height = 140;
        }
        else if(sizeOfTab.equals("size3"))
        {
        	width = 30;
        	height = 125;
        }
        else if(sizeOfTab.equals("size4"))
        {
        	width = 25;
        	height = 110;
        }
        else if(sizeOfTab.equals("size5"))
        {
        	width = 20;
        	height = 95;
        }
        
        // The handle window uses the same overlay flags as the panel; its y offset is what the
        // drag listener changes.
        params2 = new LayoutParams(width, height,
                LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.RGBA_8888);

        // Only the horizontal side is set here, so dragging changes params2.y alone and the handle
        // stays on its edge.
        if(setting.equals("right"))
        {
        	params2.gravity = Gravity.RIGHT;
        }
        else
        {
        	params2.gravity = Gravity.LEFT;
        }

        
        params3 = new LayoutParams(
        		30,
        		200,
        		LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE
        		| LayoutParams.FLAG_NOT_TOUCH_MODAL
        					| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        					PixelFormat.RGBA_8888);
        params3.gravity = Gravity.LEFT| Gravity.CENTER_VERTICAL;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each side has its own pair of layouts, and the view ids looked up below must exist in
        // both.
        if(setting.equals("right"))
        {
        	myView = inflater.inflate(R.layout.over_btn_right, null); 
            myView2 = inflater.inflate(R.layout.btnlayout_right, null);	
        }
        else
        {
        	myView = inflater.inflate(R.layout.over_btn, null); 
            myView2 = inflater.inflate(R.layout.btnlayout, null);
        }

      if(setting.equals("right"))
      {
    	  animate =AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right);
          animateback =AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translateback_right);
      }
      else
      {
    	  animate =AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
          animateback =AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translateback);
      }
        addAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_from_middle);
        SharedPreferences speedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// The right side gets 150 ms more at each step, for example "medium" gives 550 ms on the
		// right and 400 ms on the left. Any unknown value leaves the duration at 0, so opening and
		// closing happen at once.
		String barSpeed = speedPref.getString("openSpeed", "fast");
		int Speed = 0;
		if(barSpeed.equals("veryfast"))
		{
			if(setting.equals("right"))
		      {
				Speed =  250;
		      }
		      else
		      {
		    	  Speed =  100;
		    	
		      }
			
		}
		else if (barSpeed.equals("fast"))
		{
			if(setting.equals("right"))
		      {
				Speed =  350;
		      }
		      else
		      {
		    	  Speed =  200;
		      }
		}
		else if (barSpeed.equals("medium"))
		{
			if(setting.equals("right"))
		      {
				Speed =  550;
		      }
		      else
		      {
		    	  Speed =  400;
		      }
		}
		else if (barSpeed.equals("slow"))
		{
			if(setting.equals("right"))
		      {
				Speed =  750;
		      }
		      else
		      {
		    	  Speed =  600;
		      }
			
		}
		else if (barSpeed.equals("veryslow"))
		{
			if(setting.equals("right"))
		      {
				Speed =  950;
		      }
		      else
		      {
		    	  Speed =  800;
		      }
		}
		animate.setDuration(Speed);
		animateback.setDuration(Speed);
		
        
        // btnLayout and buttonIcon come from the handle layout; baseLayout and everything after
        // come from the panel layout.
        btnLayout = (RelativeLayout) myView2.findViewById(R.id.btnLayout);
        baseLayout = (LinearLayout)myView.findViewById(R.id.base_layout);

        
        buttonIcon= (LinearLayout)myView2.findViewById(R.id.btn_icon);
        
        SharedPreferences sideBarOpac = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Only buttonIcon's alpha changes, from 1 down to 0.3; any unknown value keeps the
        // layout's own alpha.
        String opacityOfTab = sideBarOpac.getString("baropac", "opac1");
        
        if(opacityOfTab.equals("opac1"))
        {
        	buttonIcon.setAlpha(1);
        }
        else if(opacityOfTab.equals("opac2"))
        {
        	buttonIcon.setAlpha(0.8f);
        }
        else if(opacityOfTab.equals("opac3"))
        {
        	buttonIcon.setAlpha(0.6f);
        }
        else if(opacityOfTab.equals("opac4"))
        {
        	buttonIcon.setAlpha(0.4f);
        }
        else if(opacityOfTab.equals("opac5"))
        {
        	buttonIcon.setAlpha(0.3f);
        }

        addAppIcon= (ImageView) myView.findViewById(R.id.addApp_icon);
        settingsIcon= (ImageView) myView.findViewById(R.id.setting_icon);
        mSlidingLayer = (Smooth) myView.findViewById(R.id.slidingLayer1);
        // The layer stays hidden until the handle's click listener opens it.
        mSlidingLayer.setVisibility(View.GONE);
        initState();
        final RelativeLayout BGLayout = (RelativeLayout) myView.findViewById(R.id.BGLayout);
        // These two containers are looked up only for the right side, and every use below is
        // guarded by the same "right" check.
        if(setting.equals("right"))
        {
        	relative_grid = (RelativeLayout) myView.findViewById(R.id.relative_grid);
        	relative_slide = (RelativeLayout) myView.findViewById(R.id.relative_slide);
        }
        GridView appGrid = (GridView) myView.findViewById(R.id.appGrid);
        final LinearLayout gridContainer = (LinearLayout) myView.findViewById(R.id.gridContainer);
        listView          = (DynamicListView) myView.findViewById(R.id.dynamiclistview);
        floatingAppsListView	  = (DynamicListView) myView.findViewById(R.id.floating_apps_list);

        // The default floating tool list is built only while "firsttime" is unset. The titles here
        // must match the strings FloatingIconsAdapter dispatches on.
        String checkIt = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("firsttime","");
        if(checkIt.equals("")){
            floatingIconsArray = new ArrayList<FloatingStuff>();
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_mplayer,"Audio"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_vplayer,"Video"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_gallery,"Gallery"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_filemanager,"FileMgr"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_browser,"Browser"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_torch,"Torch"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_audio_recorder,"ARec"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_stopwatch,"Stopwatch"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_calendar,"Calendar"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_calculator,"Calculator"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_notes,"Notes"));
            floatingIconsArray.add(new FloatingStuff(R.drawable.floating_camera,"Camera"));
            // Writes the new default tool list to disk at once, because loadData below reads
            // floatingIconsArray back from DATA_PATH2. favAppList has not been loaded yet at this
            // point, so the first file can receive a null or leftover static list; loadData's null
            // checks turn a null read back into an empty list.
            saveData();
            SharedPreferences FirsttimeSave = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = FirsttimeSave.edit();
            editor.putString("firsttime", "check");
            // commit writes synchronously, so the flag is stored before the service goes on.
            editor.commit();
        }

        addApp = (RelativeLayout) myView.findViewById(R.id.add_app);
        settings = (RelativeLayout) myView.findViewById(R.id.settings);
        final Button confirmBtn = (Button) myView.findViewById(R.id.confirmBtn);

        SharedPreferences CustomBarColor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The theme is used when "defaultbarcolor" is selected, when the stored colour is black,
        // or when no choice is stored. "customcolor" with any other colour paints only the panel
        // base, so setTheme is skipped and the handle and icons keep their layout backgrounds. Any
        // other string changes nothing.
        int color = CustomBarColor.getInt("sidebarcolor", Color.BLACK);
        String defaulBarColor = CustomBarColor.getString("defaultbarcolor",null);
        
   
     	if(defaulBarColor!=null)
              {
                 if(defaulBarColor.equals("defaultbarcolor") || color == Color.BLACK)
                   {
                      setTheme();
                    }
                 else if(defaulBarColor.equals("customcolor"))
                     {
                      baseLayout.setBackgroundColor(color);
                     }
               }
               else
                 {
		 setTheme();
		}
 

        // The add-app grid offers only installed packages that have a launcher intent, so system
        // packages with no entry point are left out.
        PackageManager pm = getPackageManager();
        List<PackageInfo> lis = pm.getInstalledPackages(0);

        List<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for(PackageInfo p: lis)
        {
            if(pm.getLaunchIntentForPackage(p.packageName) != null)
                applist.add(p.applicationInfo);
        }
        
        Apdapt gridadap = new Apdapt(getApplicationContext(),R.layout.lay_grid,applist);

        // loadData replaces favAppList and floatingIconsArray with new objects, so it must run
        // before the adapters below are built on them.
        loadData();

        floatingIconsAdapter  = new FloatingIconsAdapter(getApplicationContext(),R.layout.custom_floating_list,floatingIconsArray);
        floatingAppsListView.setAdapter(floatingIconsAdapter);
        // A long press starts a drag through MyOnItemLongClickListener, and the reordered lists
        // are written at the next saveData.
        floatingAppsListView.enableDragAndDrop();
        floatingAppsListView.setOnItemLongClickListener(
                new MyOnItemLongClickListener(floatingAppsListView));

        listadap  = new FavAppAdapter(getApplicationContext(), R.layout.fav_app_list, favAppList);
        appGrid.setAdapter(gridadap);
        listView.setAdapter(listadap);
        listView.enableDragAndDrop();
        listView.setOnItemLongClickListener(
                new MyOnItemLongClickListener(listView));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Drags the handle window up and down. Returning false lets the view's own touch handling
        // run as well, so a tap still reaches the click listener below; the lift that ends a drag
        // is kept from it, since the window moved with the finger and the view would see a tap.
        btnLayout.setOnTouchListener(new OnTouchListener() {
            // Per-gesture state: ACTION_DOWN records the window position and the raw finger
            // position and clears the deltas, so one drag never adds to the last.
            int startX, startY,diffX,diffY,startEventX,startEventY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

            	switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					startX = params2.x;
					startY = params2.y;
					startEventX = (int) event.getRawX();
					startEventY = (int) event.getRawY();
					diffX = 0;
					diffY = 0;
					break;

				case MotionEvent.ACTION_MOVE:

					diffX =  (int)(event.getRawX() - startEventX);
					diffY =  (int)(event.getRawY() - startEventY);
					// only the vertical position follows the finger
					params2.y = startY + diffY;
						
					btnLayout.setLayoutParams(params2);
					if (myView != null) {
						wm.updateViewLayout(v, params2);
					}
						break;

				case MotionEvent.ACTION_UP:
					// Decides whether the lift counts as a tap. For example, with a touch slop of
					// 24 px, a drag of 5 px returns false and the click listener opens the bar,
					// while a drag of 40 px returns true and no click fires.
					return Math.abs(diffY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
						
				}
				return false;
				
			}
        });

        // Opens the bar. The add icon shows an alert while the list is empty, the layer becomes
        // visible, favourites that can no longer launch are pruned, the open animation runs, and
        // the handle is hidden until the close animation ends.
        btnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            if(listView.getCount() == 0){
            addAppIcon.setBackgroundResource(R.drawable.add_app_alert);
            }
            if(setting.equals("right"))
            {
			relative_slide.setVisibility(View.VISIBLE);
			}
			mSlidingLayer.openLayer(true);
        	mSlidingLayer.setVisibility(View.VISIBLE);
        	// drop favourites whose app can no longer be launched
        	for(int i = 0; i < favAppList.size(); i++){
				if(((FavAppAdapter) listadap).getLaunchIntent(i) == null){
					// Decrementing i makes the loop check the entry that has just shifted into
					// slot i, so two missing apps in a row are both removed.
					favAppList.remove(i);
					i--;
					listadap.notifyDataSetChanged();
				}
			}
        	mSlidingLayer.startAnimation(animate);
        	btnLayout.setVisibility(View.GONE);
        	isContainerOpened = true;
            }
        });

        // Enters edit mode: shows the app grid over the theme's grid background, plays the grow
        // animation, and clears execMode. The notify redraws favourite rows with their cross
        // icons.
        addApp.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) {
			  if(setting.equals("right"))
                {
				relative_grid.setVisibility(View.VISIBLE);
				}
				gridContainer.setVisibility(View.VISIBLE);
				
				BGLayout.setBackgroundResource(themeArray[4]);
				gridContainer.startAnimation(addAnim);
				execMode = false;
				listadap.notifyDataSetChanged();
			}
		});

        // Leaves edit mode and saves both lists at once. The add icon goes back to the theme icon
        // only when the list holds at least one entry, and otherwise shows the alert.
        confirmBtn.setOnClickListener(new OnClickListener() 
        {
        	
			@Override
			public void onClick(View v) 
			{
				if(listView.getCount() > 0)
			{	
				addAppIcon.setBackgroundResource(themeArray[2]);
			}
				else
				{
					addAppIcon.setBackgroundResource(R.drawable.add_app_alert);
				}
				if(setting.equals("right"))
                {
				relative_grid.setVisibility(View.GONE);
				}
				gridContainer.setVisibility(View.GONE);
				
				execMode = true;
				saveData();
				BGLayout.setBackgroundColor(Color.TRANSPARENT);
				listadap.notifyDataSetChanged();
			}
			
		});

        // Leaves edit mode if it is open, without saving here; the save follows at the end of the
        // close animation. It then starts the close and opens MainAct in a new task.
        settings.setOnClickListener(new OnClickListener()
        {
			
			@Override
			public void onClick(View v) {
				if(execMode == false)
				{
				gridContainer.setVisibility(View.GONE);
				if(setting.equals("right"))
                {
				relative_grid.setVisibility(View.GONE);
				}
				execMode = true;
				BGLayout.setBackgroundColor(Color.TRANSPARENT);
				listadap.notifyDataSetChanged();
				
				}
				
				if(setting.equals("right"))
                {
				relative_slide.setVisibility(View.GONE);
				}
				mSlidingLayer.startAnimation(animateback);
				mSlidingLayer.closeLayer(true);
				Intent i = new Intent(Processs.this, MainAct.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
				
			}
		});

        // Runs for touches on the panel and, through WATCH_OUTSIDE_TOUCH, for touches outside it.
        // While the layer is visible any touch starts the close animation unless one is already
        // running, and also leaves edit mode. Returning false lets the touch go on to the panel's
        // children.
        myView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(mSlidingLayer.getVisibility() == View.VISIBLE)
				{
					if(animatebackRunning == false)
					{
					mSlidingLayer.startAnimation(animateback);
					}
					if(execMode == false)
					{
						if(setting.equals("right"))
		                {
						relative_grid.setVisibility(View.GONE);
						}
						gridContainer.setVisibility(View.GONE);
						
						execMode = true;
						BGLayout.setBackgroundColor(Color.TRANSPARENT);
						listadap.notifyDataSetChanged();
					}
					
					
				}
				return false;
			}
		});
        // Closing always goes through this listener, so its end is where the handle comes back,
        // the layer is hidden and both lists are saved.
        animateback.setAnimationListener(new AnimationListener() 
		{
			
			@Override
			public void onAnimationStart(Animation animation) 
			{
				animatebackRunning = true;
				// Redraws the favourite rows as the close begins, so they show normal-mode state
				// while sliding out.
				listadap.notifyDataSetChanged();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				
				animatebackRunning = false;
				isContainerOpened = false;
	        	if(hideMode == false){
	        	btnLayout.setVisibility(View.VISIBLE);
	        	}
	        	if(setting.equals("right"))
                {
				relative_slide.setVisibility(View.GONE);
				}
				mSlidingLayer.closeLayer(true);
	        	mSlidingLayer.setVisibility(View.GONE);
				// Every close writes both files, which also keeps removals made in edit mode
				// without pressing confirm.
				saveData();
			}
		});
        // The windows are added only now, after every listener exists, so no touch can arrive
        // before the handlers are set.
        wm.addView(myView, params);
        wm.addView(myView2, params2);
        
    }
    
    static String OrderBy;
    SharedPreferences pref;
    static boolean hidetry;
    
    /**
     * Turns a long press into a DynamicListView drag. Adapter positions count header views, so
     * their number is subtracted to get the list index. Returning true consumes the press, so the
     * row's click does not also fire.
     */
    private static class MyOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private final DynamicListView mListView;

        MyOnItemLongClickListener(final DynamicListView listView) {
            mListView = listView;
        }

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            if (mListView != null) {
                mListView.startDragging(position - mListView.getHeaderViewsCount());
            }
            return true;
        }
    }

	
    /**
     * A missing file gives an empty list, and a file that holds null also gives an empty list. Any
     * exception, such as a corrupt file or a changed class, ends in the catch. There a list that
     * already refers to an object, whether just read or left in the static field, is kept, and
     * only a null list is replaced.
     */
    void loadData() {

        try {
            if(!new File(DATA_PATH).exists()) favAppList = new ArrayList<Info>();
            else{
                try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(DATA_PATH))) {
                    // The cast is unchecked, so the element type is not verified here.
                    favAppList = (ArrayList<Info>) ois.readObject();
                }

                if(favAppList == null)
                    favAppList = new ArrayList<Info>();
            }
            if(!new File(DATA_PATH2).exists()) floatingIconsArray = new ArrayList<FloatingStuff>();
            else {
                try (ObjectInputStream ois2 = new ObjectInputStream(new FileInputStream(DATA_PATH2))) {
                    floatingIconsArray = (ArrayList<FloatingStuff>) ois2.readObject();
                }

                if(floatingIconsArray == null)
                    floatingIconsArray = new ArrayList<FloatingStuff>();
            }
        } catch (Exception e) {
            // an unreadable file leaves no list null, so the bar still opens
            if(favAppList == null) favAppList = new ArrayList<Info>();
            if(floatingIconsArray == null) floatingIconsArray = new ArrayList<FloatingStuff>();
            Toast.makeText(getApplicationContext(), "Failed to load data", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Each file is overwritten in full, favourites first. An exception on the first file skips the
     * second and shows a single toast.
     */
    private void saveData(){
        try {
            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(DATA_PATH))) {
                oos.writeObject(favAppList);
            }

            try (ObjectOutputStream oos2 = new ObjectOutputStream(new FileOutputStream(DATA_PATH2))) {
                oos2.writeObject(floatingIconsArray);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to save data", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Removes both overlay windows and nulls them so removal happens once, saves both lists,
     * clears the running flag, and stores "T" under "state" with a synchronous commit.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
             
        if (myView != null) {
            wm.removeView(myView);
            myView = null;
        }
        if (myView2 != null) {
            wm.removeView(myView2);
            myView2 = null;
        }
        saveData();
        isServiceRunning = false;
        
        
        
        SharedPreferences sendState = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sendState.edit();
        editor.putString("state", "T");
        editor.commit();
        
        
        
    }
    /**
     * Static, and it uses static views, so it works only after onCreate has found those views and
     * chosen themeArray. It sets indices 0 to 3 and leaves index 4 to the add-app click.
     */
    public static void setTheme()
    {
    	
    	buttonIcon.setBackgroundResource(themeArray[0]);
        baseLayout.setBackgroundResource(themeArray[1]);
        addAppIcon.setBackgroundResource(themeArray[2]);
        settingsIcon.setBackgroundResource(themeArray[3]);
        
        
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * onCreate has already added the windows before this runs. Promoting to foreground makes the
	 * system less likely to kill the overlay, and START_STICKY asks the system to recreate the
	 * service if it is killed anyway.
	 */
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{

		startForeground(140192, getCompatNotification());

		return START_STICKY;
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Builds an ongoing, minimum-priority notification that the user cannot swipe away. Tapping it
	 * opens MainAct through a PendingIntent with flags 0.
	 */
	@SuppressLint("NewApi")
	private Notification getCompatNotification() 
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		
		builder.setAutoCancel(false).setOngoing(true);
		builder.setPriority(NotificationCompat.PRIORITY_MIN);

		
		
		builder.setSmallIcon(R.drawable.icon).setContentTitle("Multi Window");
		
		Intent startIntent = new Intent(getApplicationContext(), MainAct.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 1401, startIntent, 0);
		builder.setContentIntent(contentIntent);
		return builder.build();
	}

	/**
	 * Reads the side preference again and applies it to the sliding layer; onCreate calls this
	 * only after mSlidingLayer has been found.
	 */
	private void initState() 
	{
		SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(this);
		String setting = myPref.getString("directs","left");

		// layer x position
		setupSlidingLayerPosition(setting);
    }  

    private void setupSlidingLayerPosition(String layerPosition) 
    {
    	// The layout params are taken from the layer and set back unchanged, so only the stick
    	// side changes. Any side value other than "right" or "left" leaves the stick side as it
    	// was.
    	RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mSlidingLayer 
    			.getLayoutParams(); 

    	// -1 sticks the layer to the right edge, -2 to the left edge
    	if (layerPosition.equals("right")) 
    	{ 
    		mSlidingLayer.setStickTo(-1); 
    	} 
    	else if (layerPosition.equals("left")) 
    	{
    		mSlidingLayer.setStickTo(-2); 
    	} 

    	mSlidingLayer.setLayoutParams(rlp); 

    } 

}
