/*
 * Creates two tables on first open, seeding the category table from the statuses string array,
 * then offers keyed update, insert and delete and a whole-table read into Message objects. Update
 * and favourite removal both find their row by the cat_id and status_id carried in the given
 * ContentValues, so callers must put both keys there. The favourite table differs only by its
 * extra tableName column, which getMessages reads when present.
 */
package com.brasania.statuses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps one category's statuses and the favourites in SQLite. Rows are found by cat_id and
 * status_id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	static final String CATEGORY_TABLE = "friendship";
	private static final String KEY = "cat_id = ? AND status_id = ?";
	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, "statuses.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + CATEGORY_TABLE
				+ " (cat_id INTEGER, status_id TEXT, status TEXT, favourite INTEGER)");
		db.execSQL("CREATE TABLE favourite"
				+ " (cat_id INTEGER, status_id TEXT, status TEXT, favourite INTEGER, tableName TEXT)");
		// The array fixes the seed: its third string, for example, is stored with cat_id 1,
		// status_id "3" and favourite 0.
		String[] statuses = context.getResources().getStringArray(R.array.statuses);
		for (int i = 0; i < statuses.length; i++) {
			ContentValues values = new ContentValues();
			values.put("cat_id", 1);
			values.put("status_id", String.valueOf(i + 1));
			values.put("status", statuses[i]);
			values.put("favourite", 0);
			db.insert(CATEGORY_TABLE, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void updateTable(String table, ContentValues values) {
		getWritableDatabase().update(table, values, KEY, keyOf(values));
	}

	public boolean insertIntoTable(String table, ContentValues values) {
		// insert gives -1 on failure, which becomes false here.
		return getWritableDatabase().insert(table, null, values) != -1;
	}

	public void removefromFavourite(ContentValues values) {
		getWritableDatabase().delete("favourite", KEY, keyOf(values));
	}

	private static String[] keyOf(ContentValues values) {
		return new String[] { values.getAsString("cat_id"), values.getAsString("status_id") };
	}

	/** A table's rows in their stored order; tableName is read where the table has it. */
	public ArrayList<Message> getMessages(String table) {
		ArrayList<Message> messages = new ArrayList<Message>();
		Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, null);
		// getColumnIndex gives -1 where the column is absent, as in the category table, so those
		// Messages carry a null table name.
		int tableName = cursor.getColumnIndex("tableName");
		while (cursor.moveToNext()) {
			// cat_id becomes the Message's id and status_id its heading.
			messages.add(new Message(cursor.getInt(cursor.getColumnIndexOrThrow("cat_id")),
					cursor.getString(cursor.getColumnIndexOrThrow("status_id")),
					cursor.getString(cursor.getColumnIndexOrThrow("status")),
					cursor.getInt(cursor.getColumnIndexOrThrow("favourite")),
					tableName < 0 ? null : cursor.getString(tableName)));
		}
		cursor.close();
		return messages;
	}
}
