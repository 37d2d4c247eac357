/*
 * Click handler that closes the pause dialog it was built with, leaving the game activity as it
 * is.
 */
package com.quaravio.candy;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final BaseActivity activity;
	private final PauseDialog dialog;

	DismissClickListener(BaseActivity baseActivity, PauseDialog pauseDialog) {
		activity = baseActivity;
		dialog = pauseDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
