/*
 * Click handler that closes the pause dialog and then leaves the game screen.
 */
package com.quaravio.candy;

import android.view.View;

class ExitDismissListener implements View.OnClickListener {
	final BaseActivity activity;
	private final PauseDialog dialog;

	ExitDismissListener(BaseActivity baseActivity, PauseDialog pauseDialog) {
		activity = baseActivity;
		dialog = pauseDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// onSaveState runs before finish(), so it acts while the activity is still live.
		activity.onSaveState();
		activity.finish();

	}

}
