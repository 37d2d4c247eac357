package com.quaravio.candy;

import android.app.Dialog;
import android.view.View;

/**
 * The back-key dialog's Buy: opens the store page, then finishes the menu.
 */
class ExitUpgradeBuyListener extends UpgradeBuyListener {

	ExitUpgradeBuyListener(MainActivity mainActivity, Dialog upgradeDialog) {
		super(mainActivity, upgradeDialog);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The menu finishes only after the store page has been started.
		activity.finish();
	}

}
