package com.scoreloop.client.android.core.a;

/**
 * Stand-in for the leaderboard client's request observer (outside code that can't be had here):
 * a(i) when a request is done, a(i, Exception) when it failed.
 */
public interface m {

	void a(i controller);

	void a(i controller, Exception exception);
}
