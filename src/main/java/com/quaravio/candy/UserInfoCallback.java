/*
 * Callback for a user info request: success calls onSessionUpdated, the generic failure shows
 * toast 1, and of the three overloads taking v only c shows a toast, number 4; all five also log.
 */
package com.quaravio.candy;

import android.util.Log;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.v;
import com.scoreloop.client.android.core.a.z;

class UserInfoCallback implements z {
	
	final BaseActivity activity;

	UserInfoCallback(BaseActivity baseActivity) {
		activity=baseActivity;
	}

	@Override
	public void a(i controller) {
		activity.onSessionUpdated();
		Log.d("-----------", "userInfo has submit ");
		
	}

	@Override
	public void a(i controller, Exception exception) {
		Log.d("-----------", "userInfo has failed ");
		activity.showToast(1);
		
	}

	@Override
	public void a(v controller) {
		Log.d("-----------", "userInfo has already taken ");
		
	}

	@Override
	public void b(v controller) {
		Log.d("-----------", "userInfo has email invalid ");
		
	}

	@Override
	public void c(v controller) {
		Log.d("-----------", "userInfo has user name already taken ");
		activity.showToast(4);
		
	}

}
