package com.scoreloop.client.android.core.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the leaderboard client's request controller (outside code that can't be had
 * here). Requests go to the in-process service of HttpClient; the answer comes on the main
 * thread, after the request is made.
 */
public abstract class i {

	private final m observer;

	i(m observer) {
		this.observer = observer;
	}

	void b(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	void c() {
		observer.a(this);
	}

	void c(Exception exception) {
		observer.a(this, exception);
	}
}
