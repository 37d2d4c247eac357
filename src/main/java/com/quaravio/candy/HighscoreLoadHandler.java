/*
 * On any message, builds score entries from the online list given at construction, installs them
 * in the activity's list through a new adapter, and sends message 1 to the activity's handler.
 */
package com.quaravio.candy;

import android.os.Handler;
import android.os.Message;

import com.quaravio.candy.game.ScoreEntry;
import com.scoreloop.client.android.core.model.k;

import java.util.List;

class HighscoreLoadHandler extends Handler {

	private final List scores;
	final HighscoreActivity activity;

	HighscoreLoadHandler(HighscoreActivity highscoreActivity,List onlineScores) {
		activity = highscoreActivity;
		scores = onlineScores;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ScoreEntry entries[] = new ScoreEntry[11];

		// copy at most the first ten online scores into list entries
		for (int i = 0; i < scores.size() && i < 10; i++) {
			k score = (k) scores.get(i);
			// One is subtracted, so a value of 1 here becomes rank 0 in the entry.
			int rank = score.d().intValue() - 1;
			String username = score.f().f();
			// The casts truncate the doubles, so 120.9 becomes 120.
			int points = (int) score.e().doubleValue();
			long time = (long) score.b().doubleValue();

			entries[i] = new ScoreEntry(rank, points, time, username);
		}
		activity.scoreList.setAdapter(new HighscoreAdapter(activity,activity, entries));
		activity.handler.sendEmptyMessage(1);

	}

}
