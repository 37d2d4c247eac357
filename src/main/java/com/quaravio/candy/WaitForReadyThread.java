package com.quaravio.candy;

import android.os.Handler;

/**
 * Busy-waits in 30 ms steps until myScoreShown is set, then sends message 0. If the flag never
 * becomes true, it never ends.
 */
class WaitForReadyThread extends Thread{

	private final Handler handler;
	final HighscoreActivity activity;

	WaitForReadyThread(HighscoreActivity highscoreActivity,
			Handler loadHandler) {
		activity = highscoreActivity;
		handler = loadHandler;
	}

	public void run() {
		super.run();
		// poll until the activity reports that its own score is shown
		while (!activity.myScoreShown) {
			try {
				sleep(30);
			} catch (InterruptedException ie) {
			}
		}
		handler.sendEmptyMessage(0);
	}

}
