/*
 * Runs one match-three game screen. onCreate either restores the game that
 * BaseActivity.onSaveState wrote or resets the board, then gives a GameMessageHandler and this
 * screen's idle flag to the GameView worker. The worker reports back through that handler, which
 * calls the score, progress, level-up, bomb and gameOver methods here on the main thread. gameOver
 * hands control to the game-over screen, and its result either finishes this screen or starts a
 * new board. The shared GameState singleton's locked flag is cleared at start and set again on
 * destroy.
 */
package com.quaravio.candy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaravio.candy.game.GameState;
import com.quaravio.candy.game.MathUtils;
import com.quaravio.candy.logic.BoardListener;
import com.quaravio.candy.view.GameView;

import java.io.ObjectInputStream;

/**
 * The game screen. Its idle flag is the board listener that AnimationRunner waits on; the
 * GameMessageHandler sets it back.
 */
public class GameActivity extends BaseActivity implements BoardListener, View.OnClickListener {

	GameView gameView;
	/**
	 * AnimationRunner runs on its own thread and reads this while the main thread writes it, so
	 * volatile keeps both sides seeing the latest value.
	 */
	volatile boolean idle;
	private GameMessageHandler gameHandler;
	private TextView scoreText;
	private ProgressBar levelProgress;
	private Button hintButton;
	private ImageView levelUpImage;
	private ImageView blastImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved game becomes the instance before GameView takes it in its constructor.
		boolean resumed = getIntent().getBooleanExtra("resume", false) && loadState();
		// The flag lives on the shared singleton, and an earlier screen's onDestroy leaves it
		// true, so it is cleared before the worker starts.
		gameState.locked = false;
		setContentView(R.layout.game);
		gameView = (GameView) findViewById(R.id.game_view);
		scoreText = (TextView) findViewById(R.id.tv_score);
		levelProgress = (ProgressBar) findViewById(R.id.pb_level);
		hintButton = (Button) findViewById(R.id.btn_hint);
		levelUpImage = (ImageView) findViewById(R.id.iv_level_up);
		blastImage = (ImageView) findViewById(R.id.iv_bomb_blast);
		// The maximum matches the modulo in updateProgress, so the bar fills once per level.
		levelProgress.setMax(gameState.getTargetScore());
		hintButton.setOnClickListener(this);
		gameHandler = new GameMessageHandler(this);
		// gameHandler must exist first; this screen is passed as the BoardListener whose idle flag
		// the worker reads.
		gameView.startWorker(gameHandler, this);
		// A resumed game keeps its loaded board; only a new game gets a fresh one.
		if (!resumed) {
			gameView.resetGame();
		}
		showGameState();
	}

	private boolean loadState() {
		try {
			ObjectInputStream in = new ObjectInputStream(openFileInput(SAVE_FILE));
			// Reads in the order onSaveState writes: the object first, then the play time as a
			// long.
			gameState = GameState.setInstance((GameState) in.readObject());
			gameState.setElapsedTime(in.readLong());
			in.close();
			return true;
		} catch (Exception e) {
			Log.e("load", "the saved game could not be read", e);
			return false;
		}
	}

	/**
	 * A new board.
	 */
	@Override
	void restartGame() {
		gameView.resetGame();
		showGameState();
	}

	private void showGameState() {
		updateScoreText();
		updateProgress(gameState.getScore());
		updateHintText();
	}

	@Override
	public void setIdle(boolean idle) {
		this.idle = idle;
	}

	@Override
	public boolean isIdle() {
		return idle;
	}

	@Override
	public void onClick(View v) {
		// When tryShowHint reports false, the label is left as it is.
		if (gameView.tryShowHint()) {
			updateHintText();
		}
	}

	void updateScoreText() {
		// Pads to six digits, so a score of 20 shows as 000020.
		scoreText.setText(MathUtils.formatPadded(6, gameState.getScore()));
	}

	/**
	 * Progress toward the next level, one level every getTargetScore() points.
	 */
	void updateProgress(int score) {
		// With a target of 1000, a score of 2350 fills the bar to 350.
		levelProgress.setProgress(score % gameState.getTargetScore());
	}

	/**
	 * Hints ready.
	 */
	void updateHintText() {
		hintButton.setText(getString(R.string.hint_count, gameState.getHintCount()));
	}

	/**
	 * Message 8 hides the level-up image again.
	 */
	void showLevelUp(boolean show) {
		showImage(levelUpImage, resources.getLevelUpAnim(), show);
		if (show) {
			// Only showing schedules the hide, so hiding queues no further message.
			gameHandler.sendEmptyMessageDelayed(8, 1000);
		}
	}

	/**
	 * Message 11 hides the blast image again.
	 */
	void showBomb(boolean show) {
		showImage(blastImage, resources.getBlastAnim(), show);
		if (show) {
			gameHandler.sendEmptyMessageDelayed(11, 500);
		}
	}

	private void showImage(ImageView image, Animation animation, boolean show) {
		// INVISIBLE rather than GONE keeps the image's place in the layout.
		image.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		if (show) {
			image.startAnimation(animation);
		}
	}

	/**
	 * No move is left: the finish sound plays, the save is deleted and the game-over screen
	 * answers RESULT_CANCELED for retry or 1 for the menu.
	 */
	void gameOver() {
		musicManager.playFinish();
		musicManager.pauseBgm();
		// The save is removed before the game-over screen opens, so the menu no longer offers to
		// resume a finished game.
		deleteFile(SAVE_FILE);
		startActivityForResult(new Intent(this, OverActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 leaves for the menu; any other result, RESULT_CANCELED included, starts a new
		// board.
		if (resultCode == 1) {
			finish();
		} else {
			restartGame();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PauseDialog dialog = new PauseDialog(this);
			dialog.show();
			// The layout is set after show(), and bindButtons follows it so the three buttons it
			// reads are in place.
			dialog.setContentView(R.layout.pause);
			dialog.bindButtons();
			dialog.retryButton.setOnClickListener(new ActionDismissListener(this, dialog));
			dialog.resumeButton.setOnClickListener(new DismissClickListener(this, dialog));
			dialog.mainButton.setOnClickListener(new ExitDismissListener(this, dialog));
			// Returning true consumes Back, so the default handling does not finish the screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		musicManager.playBgm();
	}

	@Override
	protected void onPause() {
		super.onPause();
		musicManager.pauseBgm();
	}

	/**
	 * Ends the AutoSaver of this screen.
	 */
	@Override
	protected void onDestroy() {
		// The flag stays on the shared GameState after this screen ends, until the next game
		// screen clears it in onCreate.
		gameState.locked = true;
		super.onDestroy();
	}
}
