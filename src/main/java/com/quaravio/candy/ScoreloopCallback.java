/*
 * Request callback: success hands control to the activity's onScoresLoad, while failure sends
 * message 1 to its handler and shows toast 1.
 */
package com.quaravio.candy;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.m;

class ScoreloopCallback implements m {
	final BaseActivity activity;

	ScoreloopCallback(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void a(i controller) {
		activity.onScoresLoad();
	}

	@Override
	public void a(i controller, Exception exception) {
		activity.handler.sendEmptyMessage(1);
		activity.showToast(1);

	}

}
