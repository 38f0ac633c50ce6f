/*
 * Shows one message at a time from a list passed in the launching intent, and lets the user page
 * through it, mark or unmark it as a favourite, share it, copy it, and open the favourites screen.
 * onCreate reads the list, start position, table name and heading from the intent and renders the
 * current item. The previous and next buttons and the favourite dialog all change INDEX and then
 * render the text, the favourite icon and the "heading : n/total" counter again from
 * messageListItems. Favourite changes are written through DatabaseHelper and mirrored on the
 * in-memory Message. Several actions create a new interstitial whose load listener calls
 * displayInterstitial, which shows the ad only once it has loaded.
 */
package com.brasania.statuses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ShowMessage extends  Activity {
	/**
	 * Replaced by a new ad object on every action that requests an ad, so displayInterstitial
	 * always checks the most recently created one.
	 */
	private InterstitialAd interstitial;
	TextView messageTextView, txtViewCounter;
	String messageReceived, tableName, categoryName;
	FrameLayout showMessageRelativeLayout;
	ArrayList<Message> messageListItems;
	/**
	 * INDEX is the position of the shown message in messageListItems, and every handler reads and
	 * renders from it; favouriteVal caches that message's favourite flag.
	 */
	int INDEX, favouriteVal;
	ImageView favoriteIcon;
	/**
	 * ads_display counts forward steps made in next; when it reaches 10 an ad is requested and the
	 * count starts again from 0.
	 */
	int infoVisibility = 0, ads_display = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_message);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c7a271")));
		// Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);


	    // Set the ad listener to show interstitial ads using the displayInterstitial method
	    interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            // If an ad is loaded successfully, display the interstitial ad
	            displayInterstitial();
	        }
	    });

		messageTextView = findViewById(R.id.textViewMessage);
		messageReceived = this.getIntent().getStringExtra("MESSAGE");
		favoriteIcon = findViewById(R.id.favouriteIcon);
		txtViewCounter = findViewById(R.id.messageListTextViewHeading);
		messageListItems = (ArrayList<Message>) this.getIntent().getSerializableExtra(
				"MESSAGELISTSERIALISABLE");
		// Defaults to 0 when the extra is absent, so the first message of the list is shown.
		INDEX = this.getIntent().getIntExtra("INDEX", 0);
		tableName = this.getIntent().getStringExtra("TABLENAME");

		// The shown text always comes from the list entry at INDEX, replacing the MESSAGE extra
		// read just above.
		messageReceived = messageListItems.get(INDEX).getContent();
		categoryName = this.getIntent().getStringExtra("HEADING");
		
		favouriteVal = messageListItems.get(INDEX).getFavourite();

		// The icon's selected state mirrors the stored flag: 0 means not a favourite and any other
		// value means favourite. The click handler later branches on isSelected rather than on the
		// flag itself.
		if (favouriteVal == 0)
			favoriteIcon.setSelected(false);
		else
			favoriteIcon.setSelected(true);

		// Falls back to a placeholder when the list entry has no content.
		if (messageReceived == null) {
			messageReceived = "no data from list";
		}
		messageTextView.setText(messageReceived);

		favoriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A selected icon means the message is already a favourite, so the user is asked
				// to confirm removal; otherwise it is added straight away without a dialog.
				if (favoriteIcon.isSelected()) {

					new AlertDialog.Builder(ShowMessage.this)
							.setTitle("Already in your favourite list")
							.setMessage("Do you want to delete this entry from favourite?")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {

									ContentValues insertValues = new ContentValues();

									// The row is identified by cat_id, taken from the message id,
									// and status_id, taken from its heading; favourite is set to
									// 0.
									insertValues.put("cat_id", messageListItems.get(INDEX).getId());
									insertValues.put("status_id", messageListItems.get(INDEX).getHeading());
									insertValues.put("favourite", 0);
									
									// Create an ad request.
								    AdRequest adRequest = new AdRequest.Builder().build();

								    // Create the interstitial.
								    interstitial = new InterstitialAd(ShowMessage.this);
								    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

								    // Begin loading your interstitial.
								    interstitial.loadAd(adRequest);


								    // Set the ad listener to show interstitial ads using the displayInterstitial method
								    interstitial.setAdListener(new AdListener() {
								        @Override
								        public void onAdLoaded() {
								            // If an ad is loaded successfully, display the interstitial ad
								            displayInterstitial();
								        }
								    });

									try {
										

									    DatabaseHelper db = new DatabaseHelper(ShowMessage.this);
									    
									    Log.e("messageListItems.get(INDEX).getTableName()"," :: "+messageListItems.get(INDEX).getTableName());

										// A message that carries its own table name is updated in
										// that table; otherwise the table passed in the intent is
										// used.
										if (messageListItems.get(INDEX).getTableName() != null) {
											db.updateTable(messageListItems.get(INDEX).getTableName(), insertValues);
										} else {
											db.updateTable(tableName, insertValues);
										}
										// The same identifying values are used to remove the entry
										// from the favourites store.
										db.removefromFavourite(insertValues);
										Toast.makeText(getApplicationContext(), "Removed from favourite", Toast.LENGTH_SHORT).show();
										
										
										messageListItems.get(INDEX).setFavourite(0);										
										// The removed message leaves the list entirely, so every
										// later entry shifts down by one and INDEX now points at
										// the message that followed it.
										messageListItems.remove(INDEX);	
										
										if(messageListItems.isEmpty()){
											finish();
										}else{
											// If the last entry was removed, INDEX steps back to
											// the new last entry; for example with 3 items and
											// INDEX 2, removal leaves size 2 and INDEX becomes 1.
											if(INDEX == messageListItems.size()) INDEX --;											
										}																			
										
										// Renders the entry now at INDEX; the counter shows a
										// 1-based position, so INDEX 1 of 2 reads "heading : 2/2".
										messageTextView.setText(messageListItems.get(INDEX).getContent());
										favoriteIcon.setSelected(messageListItems.get(INDEX).getFavourite() != 0);
										txtViewCounter.setText(categoryName+" : "+(INDEX+1)+"/"+messageListItems.size());
										
									} catch (Exception e1) {
										// Any failure in the update, the removal or the rendering
										// is only printed; no message is shown to the user.
										e1.printStackTrace();
									}

								}
							}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								// Choosing no leaves the favourite and the screen unchanged.
								public void onClick(DialogInterface dialog, int which) {

								}
							})

							.setIcon(android.R.drawable.ic_dialog_alert).show();

				} else {
					// Not in List
					try {
						DatabaseHelper db = new DatabaseHelper(ShowMessage.this);

						ContentValues insertValues = new ContentValues();
						insertValues.put("cat_id", messageListItems.get(INDEX).getId());
						insertValues.put("status_id", messageListItems.get(INDEX).getHeading());
						// Adding also stores the message text, which the removal values leave out.
						insertValues.put("status", messageListItems.get(INDEX).getContent());
						insertValues.put("favourite", 1);

						// The source row in the intent's table is marked as favourite before the
						// favourite entry is inserted.
						db.updateTable(tableName, insertValues);

						// The favourite entry also records which table the message came from.
						insertValues.put("tableName", tableName);
						boolean inserted = db.insertIntoTable("favourite", insertValues);
						
						// The icon and the in-memory flag change only when the insert reports
						// success; otherwise the icon is reset to unselected.
						if (inserted) {
							Toast.makeText(ShowMessage.this.getApplicationContext(), "Added to favourite",
									Toast.LENGTH_SHORT).show();
							messageListItems.get(INDEX).setFavourite(1);
							favoriteIcon.setSelected(true);
						} else {
							favoriteIcon.setSelected(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The counter is rebuilt each time the screen returns to the foreground; for example INDEX
		// 2 in a list of 12 reads "heading : 3/12".
		txtViewCounter.setText(categoryName + " : " + (INDEX + 1) + "/" + messageListItems.size());
	}

	public void previous(View v) {
		// At the first entry INDEX stays at 0 and a toast is shown, but the message is still
		// rendered again below.
		if (INDEX > 0)
			INDEX--;
		else
			Toast.makeText(getApplicationContext(), "You are at start of the category!", Toast.LENGTH_SHORT).show();

		favouriteVal = messageListItems.get(INDEX).getFavourite();
		if (favouriteVal == 0) {
			favoriteIcon.setSelected(false);
		} else {
			favoriteIcon.setSelected(true);
		}

		messageTextView.setText(messageListItems.get(INDEX).getContent());
		txtViewCounter.setText(categoryName + " : " + (INDEX + 1) + "/" + messageListItems.size());
	}

	public void next(View v) {
		// INDEX moves forward only while an entry remains after it, and only those moves count
		// toward the tenth step that triggers a new ad request.
		if (INDEX < messageListItems.size() - 1) {
			INDEX++;
			ads_display ++;
			if(ads_display >= 10){
				ads_display = 0;
				// Create an ad request.
			    AdRequest adRequest = new AdRequest.Builder().build();

			    // Create the interstitial.
			    interstitial = new InterstitialAd(this);
			    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

			    // Begin loading your interstitial.
			    interstitial.loadAd(adRequest);

			    // Set the ad listener to show interstitial ads using the displayInterstitial method
			    interstitial.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            // If an ad is loaded successfully, display the interstitial ad
			            displayInterstitial();
			        }
			    });	
			    
			}
		} else {
			// At the last entry INDEX is unchanged and the current message is rendered again.
			Toast.makeText(getApplicationContext(), "You are at the end of this category!", Toast.LENGTH_SHORT).show();
		}

		favouriteVal = messageListItems.get(INDEX).getFavourite();
		
		if (favouriteVal == 0) {
			favoriteIcon.setSelected(false);
		} else {
			favoriteIcon.setSelected(true);
		}
		messageTextView.setText(messageListItems.get(INDEX).getContent());
		txtViewCounter.setText(categoryName + " : " + (INDEX + 1) + "/" + messageListItems.size());
	}

	/**
	 * Sends the current message's text through a chooser to any app that accepts plain text; an ad
	 * load is started first and is shown whenever it finishes loading.
	 */
	public void share(View v) {
		// Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);

	    // Set the ad listener to show interstitial ads using the displayInterstitial method
	    interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            // If an ad is loaded successfully, display the interstitial ad
	            displayInterstitial();
	        }
	    });
		String shareBody = messageListItems.get(INDEX).getContent();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The subject is left empty, so only the message text is shared.
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Select to Share"));
	}

	public void copy(View v) {
		// Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);

	    // Set the ad listener to show interstitial ads using the displayInterstitial method
	    interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            // If an ad is loaded successfully, display the interstitial ad
	            displayInterstitial();
	        }
	    });
		
		// The clip uses the message heading as its label and the message content as its text.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clipdata = ClipData.newPlainText(messageListItems.get(INDEX).getHeading(), messageListItems.get(INDEX)
				.getContent());
		clipboard.setPrimaryClip(clipdata);

		Toast.makeText(getApplicationContext(), "Message Copied for Paste", Toast.LENGTH_SHORT).show();

	}

	public void showInfo(View v) {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu entries come from the items menu resource.
		getMenuInflater().inflate(R.menu.items, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The result of the superclass call is ignored and true is returned for every item, so
		// every selection is treated as handled here.
		super.onOptionsItemSelected(item);
		Intent intent = new Intent();
		switch (item.getItemId()) {			
			// The favourite entry requests an ad and opens the Favourite screen at position 0.
			case R.id.favourite:
				// Create an ad request.
			    AdRequest adRequest = new AdRequest.Builder().build();

			    // Create the interstitial.
			    interstitial = new InterstitialAd(this);
			    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

			    // Begin loading your interstitial.
			    interstitial.loadAd(adRequest);

			    // Set the ad listener to show interstitial ads using the displayInterstitial method
			    interstitial.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            // If an ad is loaded successfully, display the interstitial ad
			            displayInterstitial();
			        }
			    });
				intent.setClass(this,
						com.brasania.statuses.Favourite.class);
				intent.putExtra("INDEX",0);
				startActivity(intent);
				break;
			
		}
		return true;
	}
	
	/**
	 * Called from each listener's onAdLoaded; the isLoaded check ensures show is only called on an
	 * ad that is ready.
	 */
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	}
}
