package com.quaravio.candy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Spinner;

/**
 * High scores: mode 0 the local top ten, mode 1 the leaderboard's. The extra "bunlde_rank"
 * highlights the player's new local rank.
 */
public class HighscoreActivity extends BaseActivity {

	ListView scoreList;
	Spinner modeSpinner;
	int mode;
	int rank;
	volatile boolean myScoreShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		// This must run before the spinner listener can call showMode, which reads scoreStore.
		initScoreController();
		// The key is spelled as the sender writes it. The default of -1 highlights no row.
		rank = getIntent().getIntExtra("bunlde_rank", -1);
		scoreList = (ListView) findViewById(R.id.lv_scores);
		modeSpinner = (Spinner) findViewById(R.id.sp_mode);
		modeSpinner.setOnItemSelectedListener(new HighscoreSpinnerListener(this));
	}

	void showMode(int mode) {
		this.mode = mode;
		if (mode == 0) {
			scoreList.setAdapter(new HighscoreAdapter(this, this, scoreStore.loadScores()));
			// Set only after the adapter is in place; tests wait on this flag.
			myScoreShown = true;
		} else {
			new WaitForReadyThread(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// message 0 shows the loading dialog, then the list is asked for
					handler.handleMessage(msg);
					scoresController.a();
				}
			}).start();
		}
	}

	@Override
	void onScoresLoad() {
		new HighscoreLoadHandler(this, scoresController.b()).sendEmptyMessage(0);
	}
}
