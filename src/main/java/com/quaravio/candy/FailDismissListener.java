/*
 * Click handler that closes the given dialog and then finishes the FailActivity that showed it,
 * ending that screen.
 */
package com.quaravio.candy;

import android.app.Dialog;
import android.view.View;

class FailDismissListener implements View.OnClickListener {
	final FailActivity activity;
	private final Dialog dialog;

	FailDismissListener(FailActivity failActivity, Dialog failDialog) {
		activity = failActivity;
		dialog = failDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();

	}

}
