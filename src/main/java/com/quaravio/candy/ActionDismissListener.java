package com.quaravio.candy;

import android.view.View;

class ActionDismissListener implements View.OnClickListener {
	final BaseActivity activity;
	private final PauseDialog dialog;

	ActionDismissListener(BaseActivity baseActivity, PauseDialog pauseDialog) {
		activity = baseActivity;
		dialog = pauseDialog;
	}

	@Override
	public void onClick(View v) {
		// Starts a new board before dismissing the pause dialog.
		activity.restartGame();
		dialog.dismiss();
	}

}
