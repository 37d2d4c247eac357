/*
 * Keeps a top-ten score table in SQLite through ScoreDbHelper. open must run before the other
 * methods, since they all use the database it opens. Each row's rank, 0..9, is also its slot in
 * the array loadScores returns.
 */
package com.quaravio.candy.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

public class ScoreStore implements Serializable {

	private SQLiteDatabase database = null;
	private ScoreDbHelper helper = null;
	private Context context;

	public ScoreStore(Context context) {
		this.context = context;
	}

	/**
	 * Returns the first slot that is empty, holds a lower score, or holds an equal score with a
	 * larger time; e.g. slots 500, 300, empty with a new 400 give 1. Returns 10 when the entry
	 * beats none of the ten.
	 */
	public int findInsertRank(ScoreEntry score) {
		ScoreEntry[] records = loadScores();
		for (int j = 0, n = records.length; j < n; j++) {
			ScoreEntry record = records[j];
			if (record == null || score.getScore() > record.getScore()){
				return j;
			}
			if (score.getScore() == record.getScore()) {

				if (score.getTime() < record.getTime()) {
					return j;
				}
			}
		}
		return 10;
	}

	public void open() {
		helper = new ScoreDbHelper(this, context);
		database = helper.getWritableDatabase();
	}

	public void insertScore(ScoreEntry score, int rank) {
		// Removes the entry at rank 9, then moves ranks 8 down to the new rank up by one. Going
		// downward keeps two rows from sharing a rank: inserting at 2 moves 8 to 9 first and 2 to
		// 3 last.
		database.delete("tb_candy", "rank = ? ", new String[] { "9" });

		String filter;
		int rankValue = 8;
		while (rankValue >= rank) {
			filter = " SET rank = " + (rankValue + 1) + " WHERE rank = "
					+ rankValue;

			database.execSQL("UPDATE " + "tb_candy" + filter);
			rankValue--;
		}

		ContentValues cv = new ContentValues();
		cv.put("rank", rank);
		cv.put("score", score.getScore());
		cv.put("name", score.getName());
		cv.put("time", score.getTime());

		database.insert("tb_candy", "_id", cv);
	}

	public void close() {
		database.close();
		helper.close();
	}

	public ScoreEntry[] loadScores() {
		// Slots with no row stay null.
		ScoreEntry[] records = new ScoreEntry[10];
		Cursor queryResult = database.query("tb_candy", null,
				null, null, null, null, null);

		queryResult.moveToFirst();
		int limit = queryResult.getCount();
		for (int j = 0; j < limit; j++) {
			int tableIndex = queryResult.getInt(queryResult
					.getColumnIndex("rank"));
			int score = queryResult.getInt(queryResult
					.getColumnIndex("score"));
			String name = queryResult.getString(queryResult
					.getColumnIndex("name"));
			long time = queryResult.getLong(queryResult
					.getColumnIndex("time"));
			records[tableIndex] = new ScoreEntry(tableIndex, score, time,name);
			queryResult.moveToNext();
		}
		queryResult.close();

		return records;
	}

}
