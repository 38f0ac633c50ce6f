/*
 * Loads the favourite rows and closes the helper before any screen opens; INDEX falls back to 0
 * when the extra is missing, and the activity finishes on both paths, so it never stays on screen
 * itself.
 */
package com.brasania.statuses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/** Shows the favourites in ShowMessage from the INDEX it is given, or says there are none. */
public class Favourite extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseHelper db = new DatabaseHelper(this);
		ArrayList<Message> messages = db.getMessages("favourite");
		db.close();
		if (messages.isEmpty()) {
			Toast.makeText(getApplicationContext(), "No favourites yet", Toast.LENGTH_SHORT).show();
		} else {
			startActivity(MainActivity.showMessage(this, messages, getIntent().getIntExtra("INDEX", 0), "favourite",
					"Favourites"));
		}
		finish();
	}
}
