/*
 * Builds a best-new-reissue row in mainLayout, left to right. First comes the thumbnail, then a
 * top-aligned column with the reissue badge, then a text column with a fixed "reissue" heading,
 * the bean's name and its title. It uses the same AlbumReviews bean and layout as
 * BestNewMusicAlbumItemView; only the badge, the heading and the two-line cap on the title differ.
 * The setters replace the name and title rows after construction.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class BestNewMusicReissueItemView extends BaseBeanView<AlbumReviews>{
	private ImageView img;
	private TextView heading;
	private TextView firstRow; 
	private TextView secondRow; 
	
	public BestNewMusicReissueItemView(final Context context, final AlbumReviews bean) {
		super(context, bean);
		
		img = new ImageView(context);
		img.setBackgroundResource(R.drawable.loading_70x70);
		img.setPadding(0, 0, 10, 0);
		
		// The placeholder background goes on before the load request, so the slot has a
		// placeholder from the start.
		LoadImageInBackground.getInstance().load(img, bean.getThumbnail(), true, 0, 0);
		
		mainLayout.addView(img);
		mainLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.AXIS_PULL_AFTER);
		
		LinearLayout imgLayout = new LinearLayout(context);
		mainLayout.addView(imgLayout);
		imgLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		// Filling the row height with top gravity keeps the 30 by 30 pixel badge at the top edge
		// when the text column is taller.
		imgLayout.setGravity(Gravity.TOP);
		
		ImageView bnmImg = new ImageView (context);
		bnmImg.setImageResource(R.drawable.bnm_icon_large_reissue);
		bnmImg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		bnmImg.getLayoutParams().width = 30;
		bnmImg.getLayoutParams().height = 30;
		bnmImg.setPadding(10, 0, 0, 0);
		imgLayout.addView(bnmImg);
		
		// text column: heading, artist name, album title
		LinearLayout llayout = new LinearLayout(context);
		llayout.setOrientation(LinearLayout.VERTICAL);

		heading =  new TextView (context);
		heading.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
		heading.setText("reissue");
		heading.setPadding(10, 0, 0, 0);
		llayout.addView(heading);
		
		
		firstRow = new TextView (context);
		firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
		firstRow.setText(bean.getName());
		firstRow.setPadding(10, 0, 0, 0);
		llayout.addView(firstRow);
		firstRow.setTypeface(arialBoldTypeface);
		
		
		secondRow = new TextView (context);
		secondRow.setText(bean.getTitle());
		secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
		secondRow.setPadding(10, 0, 0, 0);
		
		// At most two lines, so a long title keeps the row compact.
		secondRow.setMaxLines(2);
		llayout.addView(secondRow);
		mainLayout.addView(llayout);
		
		secondRow.setTypeface(arialTypeface);
		
		

	}

	public void setFirstRow(String text){
		firstRow.setText(text);
	}
	
	public void setSecondRow(String text){
		secondRow.setText(text);
	}
}
