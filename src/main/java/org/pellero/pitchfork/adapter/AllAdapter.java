/*
 * Supplies a fixed menu of ten section labels as list rows, one AllItemView per label, in the
 * order of the array below.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.view.AllItemView;

public class AllAdapter extends BaseAdapter {

	private Context mContext;
	String[] allList = new String[]{
		"My Pitchfork", "My TV Playlist",    "My Events", 
		"My FM Playlist",  "News",    "Album Reviews",
		"The Playlist",  "Features",    "Best New Music",
		"My Preferences"};

    public AllAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return allList.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the label at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    
	AllItemView view;

        // The background and label are set on every call, so a recycled row shows the label for
        // its new position.
        if (convertView != null) {
			view = (AllItemView) convertView;
		} else { 
			view = new AllItemView(mContext,
				allList[position]);
        }
		view.setBackgroundResource(R.drawable.bg_cell30_xml);
		view.setFirstRow(allList[position]);
        return view;
    }

}
