package com.quaravio.candy;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.m;

/**
 * On failure the loading dialog is hidden (message 1) before toast 1 is shown.
 */
class ScoreloopCallback implements m {
	final BaseActivity activity;

	ScoreloopCallback(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void a(i arg0) {
		activity.onScoresLoad();
	}

	@Override
	public void a(i arg0, Exception arg1) {
		activity.handler.sendEmptyMessage(1);
		activity.showToast(1);

	}

}
