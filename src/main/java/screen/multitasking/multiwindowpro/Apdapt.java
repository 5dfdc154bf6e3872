/*
 * Shows installed applications as list rows, each with the label and icon that PackageManager
 * gives for its ApplicationInfo. The position-based getters read from the same list handed to the
 * ArrayAdapter superclass, so their indices match the rows on screen. Tapping a row adds an Info
 * for that package to the static favourites list in Processs. It then sets the adapter on
 * Processs.listView again so the favourites view shows the new entry.
 */
package screen.multitasking.multiwindowpro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Apdapt extends ArrayAdapter<ApplicationInfo> {

	Context context;
	int id;
	/**
	 * The same list reference passed to super, so every getter here uses the adapter's own row
	 * positions.
	 */
	List<ApplicationInfo> applist;
	PackageManager pm;

	public Apdapt(Context context, int resource,
			List<ApplicationInfo> objects) {
		super(context, resource, objects);
		this.context = context;
		this.applist = objects;
		this.id = resource;
		this.pm = context.getPackageManager();
	}

	public CharSequence getlabel(int i) 
	{
		return pm.getApplicationLabel(applist.get(i));
	}

	public String getPackage(int i)
	{
		return applist.get(i).packageName;
	}
	
	public Drawable getIcon(int i) 
	{
		return pm.getApplicationIcon(applist.get(i));
	}

	/**
	 * PackageManager returns null when the package has no launchable entry, so callers must check
	 * the result.
	 */
	public Intent getLaunchIntent(int i) 
	{
		String pkgNm = applist.get(i).packageName;
		return pm.getLaunchIntentForPackage(pkgNm);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as is, and the layout id is inflated only when the list
		// supplies no view.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			v = vi.inflate(id, null);
		}
		
		// Tapping a row adds the app to the favourites list unless it is already there
		v.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener is set again on every getView call, so a recycled row always uses
				// its current position. Duplicates are found by package name alone, so a second
				// entry with a different label is still refused.
				boolean found = false;
				String pkgNm = getPackage(position);
				for(Info n : Processs.favAppList)
				{
					if(n.PackageName.equals(pkgNm))
					{
						found = true;
						Toast.makeText(context, "Already in Favourite List",Toast.LENGTH_SHORT).show();
						break;
					}
				}
				if(!found)
				{
					Processs.favAppList.add(new Info(pkgNm,getlabel(position).toString()));
					// Setting the adapter again makes the list view rebuild its rows from
					// listadap, which shows the entry just added.
					Processs.listView.setAdapter(Processs.listadap);	
				}
							
			}});

		ApplicationInfo pi = applist.get(position);
		if (pi != null) {
			TextView t1 = (TextView) v.findViewById(R.id.appText);
			ImageView appicon = (ImageView) v.findViewById(R.id.appicon);
			// Theme value 3 gets a light text colour; other theme values leave the colour the row
			// already has.
			if(Processs.chosenTheme == 3)
			{
				t1.setTextColor(Color.parseColor("#E6E1E1"));
			}
			t1.setText(pm.getApplicationLabel(pi));			
			appicon.setImageDrawable(pm.getApplicationIcon(pi));
		}
		return v;
	}

}
