package com.quaravio.candy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quaravio.candy.game.GameState;
import com.quaravio.candy.game.ScoreEntry;
import com.quaravio.candy.game.ScoreStore;
import com.quaravio.candy.state.ResourceCache;
import com.quaravio.candy.state.Settings;
import com.quaravio.candy.state.SoundPlayer;
import com.scoreloop.client.android.core.a.s;
import com.scoreloop.client.android.core.a.v;
import com.scoreloop.client.android.core.model.k;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Shared state of the screens: the singletons, the local score store, the leaderboard
 * controllers and the saved game.
 */
public class BaseActivity extends Activity {

	/**
	 * Only the file's existence counts as a saved game. gameOver deletes it.
	 */
	static final String SAVE_FILE = "candy_game.sav";

	Settings settings;
	SoundPlayer musicManager;
	ResourceCache resources;
	GameState gameState;
	ProgressHandler handler;
	ProgressDialog loadingDialog;
	ScoreStore scoreStore;
	s scoresController;
	private s scoreController;
	private v userController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = Settings.getInstance(this);
		musicManager = SoundPlayer.getInstance(this);
		resources = ResourceCache.getInstance(this);
		gameState = GameState.getInstance();
		handler = new ProgressHandler(this);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
	}

	/**
	 * True in this build, the free edition: it shows the Upgrade button and the back-key upgrade
	 * dialog. Buying only opens the store page, so nothing sets it false.
	 */
	protected boolean shouldSaveOnPause() {
		return true;
	}

	/**
	 * Whether a saved game exists.
	 */
	protected boolean hasSavedGame() {
		// Even an empty file counts here. If the file cannot be read, GameActivity.loadState
		// returns false and a new board is dealt instead.
		return getFileStreamPath(SAVE_FILE).exists();
	}

	/**
	 * Writes the current game and its play time to a private file.
	 */
	void onSaveState() {
		try {
			// The object is written first and the time after it. loadState reads them back in that
			// order, so change both sides together.
			ObjectOutputStream out = new ObjectOutputStream(openFileOutput(SAVE_FILE, MODE_PRIVATE));
			out.writeObject(gameState);
			out.writeLong(gameState.getElapsedTime());
			out.close();
		} catch (IOException e) {
			// A failed save is only logged, and the caller is not told.
			Log.e("save", "the game could not be saved", e);
		}
	}

	/**
	 * The pause dialog's retry; the game screen starts a new board.
	 */
	void restartGame() {
	}

	/**
	 * The online scores are loaded; the high score screen shows them.
	 */
	void onScoresLoad() {
	}

	/**
	 * The leaderboard accepted the name: the settings take the name it holds.
	 */
	void onSessionUpdated() {
		// This overwrites the name that updateUsername stored before the leaderboard answered.
		settings.setPlayerName(userController.b().f());
		settings.save();
	}

	/**
	 * Until this runs, scoreStore and the three controllers are null. computeRank, saveScore,
	 * updateUsername, onSessionUpdated and releaseResources all need it first.
	 */
	protected void initScoreController() {
		scoreStore = new ScoreStore(this);
		scoreStore.open();
		scoresController = new s(new ScoreloopCallback(this));
		scoreController = new s(new ScoreloopErrorListener(this));
		userController = new v(new UserInfoCallback(this));
	}

	/**
	 * The next getInstance call of each singleton builds a fresh one.
	 */
	protected void releaseResources() {
		scoreStore.close();
		GameState.release();
		ResourceCache.clearInstance();
		SoundPlayer.clearInstance();
		Settings.clearInstance();
	}

	/**
	 * Zero-based local rank of this game's score, -1 when it is not in the top ten.
	 */
	int computeRank() {
		int rank = scoreStore.findInsertRank(new ScoreEntry(0, gameState.getTotalScore(),
				gameState.getElapsedTime(), settings.getPlayerName()));
		// A rank of 10 means the score comes after the tenth entry.
		return rank == 10 ? -1 : rank;
	}

	/**
	 * Stores this game's score at its local rank and submits it online.
	 */
	void saveScore(String name) {
		int rank = computeRank();
		int score = gameState.getTotalScore();
		long time = gameState.getElapsedTime();
		scoreStore.insertScore(new ScoreEntry(rank, score, time, name), rank);
		scoreController.a(new k((double) score, (double) time));
	}

	/**
	 * The name is stored locally at once, before the leaderboard answers.
	 */
	void updateUsername(String name) {
		settings.setPlayerName(name);
		settings.save();
		userController.a(name);
	}

	/**
	 * Toast 1: the leaderboard could not be reached; toast 4: the name is taken.
	 */
	void showToast(int which) {
		// Any value other than 4 shows the no-connection text.
		Toast.makeText(this, which == 4 ? R.string.toast_name_taken : R.string.toast_no_connection,
				Toast.LENGTH_SHORT).show();
	}
}
