/*
 * Shows the activity's loading dialog on message 0 and hides it on message 1; other codes are
 * ignored.
 */
package com.quaravio.candy;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final BaseActivity activity;

	ProgressHandler(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loadingDialog.show();
			break;
		case 1:
			activity.loadingDialog.hide();
			break;
		}
	}
}
