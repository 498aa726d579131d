/*
 * Header row for a best-new-music section: an icon and a bold label chosen from the type code, on
 * the shared cell background. getType returns the code given at construction.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;

public class BestNewMusicLayout extends LinearLayout{
	
	/**
	 * The one-argument constructor leaves this at the default 0, so getType then returns the same
	 * value as ALBUM_TYPE.
	 */
	int type;
	public static final int ALBUM_TYPE = 0;
	public static final int TRACK_TYPE = 1;
	public static final int REISSUE_TYPE = 2;
	
	public BestNewMusicLayout(Context context){
		super(context);
		
	}
	
	public BestNewMusicLayout(Context context, int bnmType, Typeface arialBoldTypeface){
		super(context);
		
		ImageView img = new ImageView(context);
		TextView txt = new TextView(context);
		
		img.setPadding(10, 8, 10, 10);
		
		txt.setPadding(0, 8, 10, 8);
		txt.setTextAppearance(context, R.style.HeaderTextViewStyle);
		this.type = bnmType;
		
		this.addView(img);
		this.addView(txt);
		
		// A code other than 0, 1 or 2 matches no branch and leaves the image and text empty. The
		// code is still stored and returned by getType.
		if(bnmType == BestNewMusicLayout.ALBUM_TYPE){
			img.setImageResource(R.drawable.bnm_icon_large_album);
			txt.setText("best new albums");
		}else if(bnmType == BestNewMusicLayout.TRACK_TYPE){
			img.setImageResource(R.drawable.bnm_icon_large_track);
			txt.setText("best new tracks");
		}else if(bnmType == BestNewMusicLayout.REISSUE_TYPE){
			img.setImageResource(R.drawable.bnm_icon_large_reissue);
			txt.setText("best new reissues");
		}
		
		txt.setTypeface(arialBoldTypeface);
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.AXIS_PULL_AFTER);
		this.setBackgroundResource(R.drawable.bg_cell_xml);
	}
	
	public int getType(){
		return type;
	}

	
}
