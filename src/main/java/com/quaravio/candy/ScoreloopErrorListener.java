package com.quaravio.candy;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.m;

/**
 * Success is ignored; on failure, toast 1 is shown.
 */
class ScoreloopErrorListener implements m {

	final BaseActivity activity;

	ScoreloopErrorListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void a(i arg0) {

	}

	@Override
	public void a(i arg0, Exception arg1) {

		activity.showToast(1);

	}

}
