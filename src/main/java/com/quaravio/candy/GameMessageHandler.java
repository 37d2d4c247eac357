/*
 * Turns numeric message codes into UI work on the game activity, so other code can post updates
 * through this Handler and have them run on its looper thread; most codes also mark the activity
 * idle again once the work is done.
 */
package com.quaravio.candy;

import android.os.Handler;
import android.os.Message;

class GameMessageHandler extends Handler {
	final GameActivity activity;

	GameMessageHandler(GameActivity gameActivity) {
		activity = gameActivity;
	}

	/**
	 * Most cases set idle back to true. Cases 4, 8, 9, 10, 11 and 12 leave it unchanged.
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.gameView.invalidate();
			activity.idle = true;
			break;

		case 2:
			activity.updateScoreText();
			// Progress is fed the current score from gameState, read when the message is handled.
			activity.updateProgress(activity.gameState.getScore());
			activity.idle = true;
			break;
		case 3:
			activity.gameView.disableInput();
			activity.idle = true;
			break;

		case 4:
			activity.gameOver();
			break;
		case 5:
			activity.musicManager.playClear();
			activity.idle = true;
			break;
		case 6:
			activity.gameView.hideHint();
			activity.idle = true;
			break;
		case 7:
			activity.updateHintText();
			activity.showLevelUp(true);
			activity.idle = true;
			break;
		case 8:
			activity.showLevelUp(false);
			break;
		case 9:
			// The flash flag is set before invalidate(), so the redraw it triggers sees it.
			activity.gameView.setFlashTick(true);
			activity.gameView.invalidate();
			break;
		case 10:
			activity.showBomb(true);
			break;
		case 11:
			activity.showBomb(false);
			break;
		case 12:
			activity.updateHintText();
			break;

		case 13:
			activity.gameView.enableInput();
			activity.idle = true;
		}
	}

}
