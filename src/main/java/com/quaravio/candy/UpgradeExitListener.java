/*
 * Exit button of the Back-key upgrade dialog: it may turn the prompt off for later, then dismisses
 * the dialog and closes the menu screen.
 */
package com.quaravio.candy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class UpgradeExitListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	UpgradeExitListener(MainActivity mainActivity, Dialog upgradeDialog) {
		activity = mainActivity;
		dialog = upgradeDialog;
	}

	@Override
	public void onClick(View v) {
		CheckBox showAtStartUp = (CheckBox) dialog
				.findViewById(R.id.CheckBox_Upgrade);
		if (showAtStartUp.isChecked()) {

			SharedPreferences applicationPref = activity.getSharedPreferences(
					"candy_pre", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEdit = applicationPref.edit();
			prefEdit.putBoolean("show_upgrade", false);
			// commit() writes before finish() runs; with false stored, MainActivity's Back key
			// finishes without the prompt.
			prefEdit.commit();

		}
		dialog.dismiss();
		activity.finish();
	}

}
