/*
 * A plain holder for one row, built by DatabaseHelper.getMessages and carried between activities
 * inside Intent extras, hence Serializable. Only favourite can change after construction.
 */
package com.brasania.statuses;

import java.io.Serializable;

/**
 * One status message as a table row holds it. The table name is set only for a favourite entry,
 * where it names the category table that the entry came from.
 */
public class Message implements Serializable {
	/**
	 * DatabaseHelper fills id from cat_id and heading from status_id.
	 */
	private final int id;
	private final String heading, content, tableName;
	private int favourite;

	public Message(int id, String heading, String content, int favourite, String tableName) {
		this.id = id;
		this.heading = heading;
		this.content = content;
		this.favourite = favourite;
		this.tableName = tableName;
	}

	public int getId() {
		return id;
	}

	public String getHeading() {
		return heading;
	}

	public String getContent() {
		return content;
	}

	public int getFavourite() {
		return favourite;
	}

	public void setFavourite(int favourite) {
		this.favourite = favourite;
	}

	public String getTableName() {
		return tableName;
	}
}
