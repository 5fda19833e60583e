/*
 * Fills a list adapter, one simple text row per app, from two parallel string arrays. loadApps
 * must be called before the list shows anything.
 */
package tools;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import com.allero.apps.churchhymnals.R;

/** List adapter of the maker's other apps, read from the arrays otherAppNames and otherAppPackages. */
public class OtherAppsAdapter extends ArrayAdapter<AppItem> {

    public OtherAppsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void loadApps() {
        Resources res = getContext().getResources();
        String[] names = res.getStringArray(R.array.otherAppNames);
        String[] packages = res.getStringArray(R.array.otherAppPackages);
        // The names array drives the loop: entry i pairs names[i] with packages[i], so packages
        // needs at least as many entries as names. Calling loadApps twice adds every app twice.
        for (int i = 0; i < names.length; i++)
            add(new AppItem(names[i], packages[i]));
    }
}
