/*
 * Request callback that reacts only to failure, showing toast 1; the success overload is empty.
 */
package com.quaravio.candy;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.m;

class ScoreloopErrorListener implements m {

	final BaseActivity activity;

	ScoreloopErrorListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void a(i controller) {

	}

	@Override
	public void a(i controller, Exception exception) {

		activity.showToast(1);

	}

}
