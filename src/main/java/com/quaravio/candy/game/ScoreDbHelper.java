/*
 * Creates the SQLite file that holds the score table ScoreStore reads and writes. The table has an
 * integer key plus name, rank, score and time columns, all required.
 */
package com.quaravio.candy.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ScoreDbHelper extends SQLiteOpenHelper {

	final ScoreStore owner;

	public ScoreDbHelper(ScoreStore owner, Context context) {
		// Database file name, no cursor factory, schema version 1.
		super(context, "candy.db", null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append("tb_candy").append(" (");
		builder.append(" ").append("_id").append(
				" integer primary key,");
		builder.append(" ").append("name").append(
				" text not null,");
		builder.append(" ").append("rank").append(
				" integer not null,");
		builder.append(" ").append("score").append(
				" integer not null,");
		builder.append(" ").append("time").append(
				" integer not null ) ");

		database.execSQL(builder.toString());
	}

	/**
	 * Any schema version change drops the table, and every stored score with it, before recreating
	 * it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		String deleteSyntax = "DROP TABLE IF EXISTS " + "tb_candy";
		database.execSQL(deleteSyntax);
		onCreate(database);
	}
}
