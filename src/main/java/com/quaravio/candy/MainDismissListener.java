/*
 * Click handler for the decline button of the menu-button upgrade dialog; it only dismisses the
 * dialog, leaving the menu screen open.
 */
package com.quaravio.candy;

import android.app.Dialog;
import android.view.View;

class MainDismissListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	MainDismissListener(MainActivity mainActivity, Dialog upgradeDialog) {
		activity = mainActivity;
		dialog = upgradeDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
