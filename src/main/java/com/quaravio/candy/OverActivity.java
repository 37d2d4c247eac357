/*
 * End-of-game screen: onCreate asks computeRank() for the result's rank and shows either a
 * name-entry form with rank, score and time, or, when the rank is -1, a plain game-over view with
 * retry and main buttons. Submitting the form stores the name and score, opens the high score
 * screen with that rank, and on return falls back to the game-over view. Retry and main finish
 * with different result codes, and Back is not handed on to the superclass.
 */
package com.quaravio.candy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.android.util.TimeUtils;

import java.io.Serializable;

public class OverActivity extends BaseActivity implements View.OnClickListener,
		Serializable {
	private int rank = -1;

	private void showRankResult(int rank) {
		setContentView(R.layout.congratulations);

		TextView rankText = (TextView) findViewById(R.id.tv_msg_title_rank);
		TextView scoreText = (TextView) findViewById(R.id.tv_msg_title_score);
		TextView timeText = (TextView) findViewById(R.id.tv_msg_title_time);
		TextView rankTextResult = (TextView) findViewById(R.id.tv_msg_rank);
		TextView scoreTextResult = (TextView) findViewById(R.id.tv_msg_score);
		TextView timeTextResult = (TextView) findViewById(R.id.tv_msg_time);

		rankText.setTypeface(resources.getFont());
		scoreText.setTypeface(resources.getFont());
		timeText.setTypeface(resources.getFont());
		rankTextResult.setTypeface(resources.getFont());
		scoreTextResult.setTypeface(resources.getFont());
		timeTextResult.setTypeface(resources.getFont());

		// Rank is zero-based here, so rank 0 is shown as "1".
		rankTextResult.setText(String.valueOf(rank + 1));
		scoreTextResult.setText(String.valueOf(gameState.getTotalScore()));
		timeTextResult.setText(TimeUtils.formatTime(gameState.getElapsedTime()));
		TextView enterName = (TextView) findViewById(R.id.tv_highscore_enter_name);
		EditText userName = (EditText) findViewById(R.id.et_highscore_name);
		enterName.setTypeface(resources.getFont());
		userName.setTypeface(resources.getFont());
		// The field starts with the stored player name.
		userName.setText(settings.getPlayerName());
		Button submit = (Button) findViewById(R.id.btn_highscore_submit);
		Button cancel = (Button) findViewById(R.id.btn_highscore_cancle);
		cancel.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	private void showOverScreen() {
		setContentView(R.layout.over);

		TextView over = (TextView) findViewById(R.id.tv_no_move);
		Button retry = (Button) findViewById(R.id.btn_retry);
		Button main = (Button) findViewById(R.id.btn_main);

		over.setTypeface(resources.getFont());
		retry.setOnClickListener(this);
		main.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the high score screen, whatever its codes, leads back to the game-over
		// view.
		showOverScreen();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			// Retry and main differ only in result code, RESULT_CANCELED versus 1, which is how
			// the caller can tell them apart.
			setResult(RESULT_CANCELED);
			musicManager.playBgm();
			finish();
			break;
		case R.id.btn_main:
			setResult(1);
			musicManager.playBgm();
			finish();
			break;
		case R.id.btn_highscore_submit:

			String username = ((EditText) findViewById(R.id.et_highscore_name)).getText().toString();
			// The entered name is stored and then used for the score before the high score screen
			// opens.
			updateUsername(username);
			saveScore(username);
			
			Intent highscoreIntent = new Intent(this, HighscoreActivity.class);
			// The extra key is spelled "bunlde_rank"; any reader must use this exact key.
			highscoreIntent.putExtra("bunlde_rank", rank);
			startActivityForResult(highscoreIntent, 1);

			break;
		case R.id.btn_highscore_cancle:

			showOverScreen();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScoreController();
		rank = computeRank();
		if (rank == -1) {
			Log.d("over","from over activity rank==no rank");
			showOverScreen();
		} else {
			Log.d("over","from over activity rank else");
			showRankResult(rank);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super skips the superclass handling of Back on this
			// screen.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
