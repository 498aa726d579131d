/*
 * Shows the detail of one event (title, a "Posted by" line with author and date, a bookmark button
 * and a divider) for the key passed in the launching Intent, and lets the user step through a key
 * array, resize the text, share, show or hide the shared player and bookmark the event. onCreate
 * reads the extras, finds the key's position, builds the reusable views, shows a modal dialog and
 * calls getDetail. getDetail either calls showDetail at once from the local store or hands this
 * screen and the key to EventDetailParser. Navigation and text sizing share pkVal, position and
 * textSize.
 */
package org.pellero.pitchfork.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.EventDetail;
import org.pellero.pitchfork.bean.Events;
import org.pellero.pitchfork.email.ShareEmail;
import org.pellero.pitchfork.facebook.ShareFacebook;
import org.pellero.pitchfork.parser.EventDetailParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.EventDetailDAO;
import org.pellero.pitchfork.tabs.persistence.EventsBookmarkDAO;
import org.pellero.pitchfork.tabs.persistence.EventsDAO;
import org.pellero.pitchfork.twitter.ShareTwitter;
import org.pellero.pitchfork.util.DateConverter;

public class EventsDetailScreen extends Activity implements
		android.view.View.OnClickListener {
	private LinearLayout detailLayout;
	private TextView detailName;
	private TextView title, postedAuthor;
	private View divider;
	private ImageButton addPitchfork;
	private Button back, textLarge, textReduce, nextArticle, previousArticle,
			nowPlaying, share;
	private LinearLayout playerLayout;
	/**
	 * Index of pkVal in pkValues, or -1 when no array was passed. If the key is missing from the
	 * array the loop leaves position equal to the array length.
	 */
	long position = 0;
	/**
	 * Net count of one-pixel steps applied to title and postedAuthor, kept between -6 and 6 so
	 * navigation can undo them.
	 */
	int textSize = 0;
	private String pkVal;
	String[] pkValues;

	Dialog customDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each creation overwrites the shared screen size in GlobalConstants.
		GlobalConstants.SCREEN_HEIGHT=dm.heightPixels;
		GlobalConstants.SCREEN_WIDTH=dm.widthPixels;
		
		Intent i = getIntent();
		pkVal = i.getStringExtra("PK_VALUE");
		pkValues = i.getStringArrayExtra("DETAIL_ARRAY");
		position = 0;

		// Case-insensitive search. Example: array {"a","B","c"} and key "b" stop at position 1,
		// while key "z" counts through all three and gives 3.
		if (pkValues != null) {
			for (String pk : pkValues) {
				if (pk.equalsIgnoreCase(pkVal)){
					break;
				}
				position++;
			}

		} else {
			// -1 makes nextArticle and previousArticle ignore taps.
			position = -1;
		}

		/**
		 * Set view to Detail
		 */
		setContentView(R.layout.detail);
		
		// Not cancelable, so it blocks the screen until showDetail dismisses it, the only dismiss
		// in this class.
		this.customDialog = new Dialog(EventsDetailScreen.this);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.dialog);
		
		this.customDialog.setCancelable(false);
		this.customDialog.show();

		detailName = (TextView) findViewById(R.id.DetailName);
		detailName.setText("");
		detailName.setBackgroundResource(R.drawable.logo_navigationbar);

		back = (Button) findViewById(R.id.DetailBack);
		back.setOnClickListener(this);

		textLarge = (Button) findViewById(R.id.TextLarge);
		textLarge.setOnClickListener(this);

		textReduce = (Button) findViewById(R.id.TextReduce);
		textReduce.setOnClickListener(this);

		previousArticle = (Button) findViewById(R.id.PrevArticle);
		previousArticle.setOnClickListener(this);

		nextArticle = (Button) findViewById(R.id.NextArticle);
		nextArticle.setOnClickListener(this);

		nowPlaying = (Button) findViewById(R.id.DetailNowPlaying);
		nowPlaying.setOnClickListener(this);
		if (GlobalConstants.AUDIO_NOW_PLAYING == true) {
			nowPlaying.setVisibility(View.VISIBLE);
		} else {
			nowPlaying.setVisibility(View.INVISIBLE);
		}

		share = (Button) findViewById(R.id.Share);
		share.setOnClickListener(this);

		detailLayout = (LinearLayout) findViewById(R.id.DetailLayout);
		playerLayout = (LinearLayout) findViewById(R.id.PlayerLayout);
		playerLayout.setOnClickListener(this);
		playerLayout.removeAllViews();

		// The player view may still belong to another screen's container, and Android throws if a
		// view with a parent is added elsewhere. The old container is therefore emptied, replaced
		// by one in this activity and attached here before the player is added.
		MainScreen.displayPlayerLayout.removeAllViews();
		MainScreen.displayPlayerLayout = new LinearLayout(this);
		MainScreen.displayPlayerLayout.removeAllViews();
		playerLayout.addView(MainScreen.displayPlayerLayout);
		MainScreen.displayPlayerLayout.addView(MainScreen.getPlayer());

		// These four views are built once and re-added by showDetail for every article.
		title = new TextView(this);
		title.setTextAppearance(this, R.style.DetailHeaderTextViewStyle);
		title.setPadding(10, 8, 10, 8);

		postedAuthor = new TextView(this);
		postedAuthor
				.setTextAppearance(this, R.style.DetailPostedAuthorTextViewStyle);
		postedAuthor.setPadding(10, 8, 10, 8);
		postedAuthor.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),
				Typeface.ITALIC);

		addPitchfork = new ImageButton(this);
		addPitchfork.setBackgroundResource(R.drawable.btn_addtomypitchfork_up);
		addPitchfork.setOnClickListener(this);

		divider = new View(this);
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, // width
				LinearLayout.LayoutParams.WRAP_CONTENT); // height
		divider.setLayoutParams(lp);
		// Gives the divider a one-pixel-high line across the full width.
		divider.getLayoutParams().height = 1;
		divider.setBackgroundColor(Color.parseColor("#bdbdbd"));

		getDetail();
	}

	public void getDetail() {

		// containsPkId returns a count as a String. Above zero means the detail is already stored
		// and can be shown now, otherwise it is fetched. A non-numeric result makes parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(EventDetailDAO.getDao(getBaseContext())
				.containsPkId(pkVal)) > 0) {
			showDetail();
		} else {

			new EventDetailParser(getBaseContext())
					.execute(new EventDetailParser.Payload(new Object[] { this }, pkVal));
		}

	}

	public void showDetail() {
		// The views are reused, so they must be detached first. Re-adding a view that still has a
		// parent would throw.
		detailLayout.removeAllViews();
		detailLayout.removeAllViewsInLayout();

		EventDetail detail = EventDetailDAO.getDao(getBaseContext())
				.fetchByPkId(pkVal);
		if (detail != null) {
			title.setText(detail.getTitle().trim());
			postedAuthor.setText("Posted by " + detail.getAuthor() + " on "
					+ DateConverter
							.ParseStringToDetailDateFormat(detail
									.getPub_date_timestamp()));

			// add Title
			detailLayout.addView(title);
			title.setPadding(10, 8, 10, 8);
			// add divider
			detailLayout.addView(divider);

			// add Pitchfork to my pitchfork
			detailLayout.addView(addPitchfork, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// addView turns the plain ViewGroup params into LinearLayout params because
			// detailLayout is a LinearLayout, so this cast holds and the margins apply.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPitchfork
					.getLayoutParams();
			params.setMargins(10, 8, 10, 8);

			// add Posted By...
			postedAuthor.setPadding(10, 0, 10, 8);
			detailLayout.addView(postedAuthor);
		} else {
			// The dialog is dismissed below on this path too, so a missing detail does not leave
			// the screen blocked.
			Toast.makeText(this, "Detail Not Found", Toast.LENGTH_SHORT).show();
		}
		
		customDialog.dismiss();
	}

	public void addToMyPitchfork() {
		// Marks the event with bookmark "1" in the events store and inserts it into the bookmark
		// store. Each tap repeats both calls.
		Events e = EventsDAO.getDao(getBaseContext()).fetchByPkId(pkVal);
		e.setBookmark("1");
		EventsDAO.getDao(getBaseContext()).update(e, e.getId());
		EventsBookmarkDAO.getDao(getBaseContext()).insert(e);
		Toast.makeText(this, "Added to My Pitchfork", Toast.LENGTH_SHORT)
				.show();

	}

	public void textLarge() {
		// Example: at textSize 5 each view grows by 1px and the count reaches 6. At 6 further taps
		// do nothing.
		if (textSize < 6) {
			// getTextSize() is in pixels, so set the new size in pixels too
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 1);
			postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() + 1);
			textSize++;
		}
	}

	public void textReduce() {
		if (textSize > -6) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() - 1);
			postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() - 1);
			textSize--;
		}
	}

	public void nextArticle() {
		// The views are reused for the next article, so the steps are undone as the count restarts.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() - textSize);
		postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() - textSize);
		textSize = 0;
		// With three keys, position 2 is the last one, so a tap shows the toast instead of moving.
		if (position != -1) {
			if (position < (pkValues.length - 1)) {
				position = position + 1;
				pkVal = pkValues[(int) position];
				getDetail();
			} else {
				Toast.makeText(this, "No Article To Show", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void previousArticle() {
		// Example: after three reductions textSize is -3, so subtracting -3 adds 3px back to each
		// view before the count resets.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() - textSize);
		postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() - textSize);
		textSize = 0;
		if (position != -1) {
			// At position 0 there is no earlier key, so a toast is shown instead.
			if (position > 0) {
				position = position - 1;
				pkVal = pkValues[(int) position];
				getDetail();
			} else {
				Toast.makeText(this, "No Article To Show", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	// ---creates the menu items---
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Share Content");

		MenuItem miEmail, miFacebook, miTwitter, miCancel;
		// The ids 1 to 4 are the values the listener switches on.
		miEmail = menu.add(Menu.NONE, 1, Menu.NONE, "EMail");
		miFacebook = menu.add(Menu.NONE, 2, Menu.NONE, "Share on Facebook");
		miTwitter = menu.add(Menu.NONE, 3, Menu.NONE, "Post to Twitter");
		miCancel = menu.add(Menu.NONE, 4, Menu.NONE, "Cancel");

		miEmail.setOnMenuItemClickListener(ctxMenuListener);
		miFacebook.setOnMenuItemClickListener(ctxMenuListener);
		miTwitter.setOnMenuItemClickListener(ctxMenuListener);
		miCancel.setOnMenuItemClickListener(ctxMenuListener);
	}

	// ---called when a menu item is clicked---
	MenuItem.OnMenuItemClickListener ctxMenuListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(MenuItem item) {
			boolean done = false;
			// Cancel (id 4) matches no case, so done stays false and the click goes on to normal
			// handling.
			switch (item.getItemId()) {
			case 1:
				String subject = "Check this cool Song!..";
				String body = "I like this song really";

				// The subject and body are fixed text, not taken from the shown event.
				new ShareEmail(EventsDetailScreen.this, subject,
						body);
				done = true;
				break;
			case 2:
				startActivity(new Intent(EventsDetailScreen.this,
						ShareFacebook.class));
				done = true;
				break;
			case 3:
				startActivity(new Intent(EventsDetailScreen.this,
						ShareTwitter.class));
				done = true;
				break;
			}

			return done;

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The activity finishes, and super still receives the key.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but each view is a distinct object, so at most one branch
		// runs per click.
		if (v == back) {
			finish();
		}

		if (v == textLarge) {
			textLarge();
		}

		if (v == textReduce) {
			textReduce();
		}

		if (v == nextArticle) {
			nextArticle();
		}

		if (v == previousArticle) {
			previousArticle();
		}

		if (v == share) {
			// Registering on each tap makes openContextMenu build the menu through
			// onCreateContextMenu.
			registerForContextMenu(v);
			openContextMenu(v);
		}

		if (v == nowPlaying) {
			// Only GONE counts as hidden. If the player starts in any other state, the first tap
			// hides it.
			if (playerLayout.getVisibility() == View.GONE) {
				nowPlaying.setBackgroundResource(R.drawable.btn_hide);
				playerLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				nowPlaying.setBackgroundResource(R.drawable.icon_nowplaying);
				playerLayout.setVisibility(LinearLayout.GONE);
			}
		}

		if (v == addPitchfork) {
			addToMyPitchfork();
		}

	}
}
