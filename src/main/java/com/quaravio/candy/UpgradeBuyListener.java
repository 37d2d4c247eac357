package com.quaravio.candy;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the full edition's store page; nothing is bought or unlocked here.
 */
class UpgradeBuyListener implements View.OnClickListener {
	/**
	 * Package-visible so that ExitUpgradeBuyListener can finish the menu.
	 */
	final MainActivity activity;
	private final Dialog dialog;

	UpgradeBuyListener(MainActivity mainActivity, Dialog upgradeDialog) {
		activity = mainActivity;
		dialog = upgradeDialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog is already closed when the user returns from the store.
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(R.string.upgrade_uri))));
	}

}
