/*
 * Builds one list row for an album review: a thumbnail on the left, then a vertical column with
 * the bean's name, its title and two optional best-new stickers. BaseBeanView supplies the bean
 * and the typefaces, and BaseItemView supplies mainLayout. The constructor adds the image first
 * and the column second. The two setters later replace the text of the rows without rebuilding the
 * view.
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

public class AlbumReviewItemView extends BaseBeanView<AlbumReviews>{
	private ImageView img;
	private TextView firstRow; 
	private TextView secondRow; 
	private ImageView imgBNMReissue , imgBNM;
	
	public AlbumReviewItemView(final Context context, final AlbumReviews bean) {
		super(context, bean);
		
		img = new ImageView(context);
		img.setBackgroundResource(R.drawable.loading_70x70);
		img.setPadding(0, 0, 10, 0);
		
		// The loading_70x70 background is set before the load request, so the slot has a
		// placeholder from the start.
		LoadImageInBackground.getInstance().load(img, bean.getThumbnail(), true, 0, 0);
		
		mainLayout.addView(img);
		mainLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.AXIS_PULL_AFTER);
		
		LinearLayout subMainLayout = new LinearLayout(context);
		subMainLayout.setId(0);
		subMainLayout.setOrientation(LinearLayout.VERTICAL);
		subMainLayout.setPadding(10, 0, 0, 0);
		
		firstRow = new TextView (context);
		firstRow.setText(bean.getName());
		firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
		subMainLayout.addView(firstRow);
		// The typeface is set after setTextAppearance, so the bold Arial face overrides any font
		// the style applies.
		firstRow.setTypeface(arialBoldTypeface);
		
		secondRow = new TextView (context);
		secondRow.setText(bean.getTitle());
		secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
		subMainLayout.addView(secondRow);
		secondRow.setTypeface(arialTypeface);
		 
		// The title is capped at two lines to keep the row height bounded.
		secondRow.setMaxLines(2);
		
		imgBNMReissue = new ImageView(context);
		// The flag matches after trimming and ignoring case, so " True " shows the sticker and
		// "yes" does not. The getter must return non-null here, because trim() is called on it
		// directly.
		if(bean.getIs_best_new_reissue().trim().equalsIgnoreCase("true")){
			imgBNMReissue.setBackgroundResource(R.drawable.bnm_sticker_large_reissue);
			imgBNMReissue.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			// The large reissue sticker is forced to 100 by 22 pixels. The false branch keeps the
			// default parameters and has no drawable.
			imgBNMReissue.getLayoutParams().width = 100;
			imgBNMReissue.getLayoutParams().height = 22;
		}
		else{
			imgBNMReissue.setImageDrawable(null);
		}
		// Added in both branches, so the column always holds the same four children in the same
		// order.
		subMainLayout.addView(imgBNMReissue);
		
		imgBNM = new ImageView(context);
		if(bean.getIs_best_new_music().trim().equalsIgnoreCase("true")){
			imgBNM.setBackgroundResource(R.drawable.bnm_sticker_small_music);
		}
		else{
			imgBNM.setImageDrawable(null);
		}
		subMainLayout.addView(imgBNM);
		
		mainLayout.addView(subMainLayout);
	}

	public void setFirstRow(String text){
		firstRow.setText(text);
	}
	
	public void setSecondRow(String text){
		secondRow.setText(text);
	}
}
