/*
 * Reads every category row, closes the helper, starts ShowMessage at index 0 and finishes, so the
 * launcher itself never stays on screen. showMessage is the single place that sets the four
 * extras, and Favourite builds its Intent through it too.
 */
package com.brasania.statuses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/** The launcher: shows the seeded category's statuses in ShowMessage, from the first one. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseHelper db = new DatabaseHelper(this);
		ArrayList<Message> messages = db.getMessages(DatabaseHelper.CATEGORY_TABLE);
		db.close();
		startActivity(showMessage(this, messages, 0, DatabaseHelper.CATEGORY_TABLE, getString(R.string.category_name)));
		finish();
	}

	/** The Intent that opens ShowMessage on a list, with the extras that it reads. */
	static Intent showMessage(Context context, ArrayList<Message> messages, int index, String table, String heading) {
		Intent intent = new Intent(context, ShowMessage.class);
		// The list travels as a Serializable extra, so each Message in it must be serializable.
		intent.putExtra("MESSAGELISTSERIALISABLE", messages);
		intent.putExtra("INDEX", index);
		intent.putExtra("TABLENAME", table);
		intent.putExtra("HEADING", heading);
		return intent;
	}
}
