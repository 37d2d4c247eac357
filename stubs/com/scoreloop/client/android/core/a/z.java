package com.scoreloop.client.android.core.a;

/**
 * Stand-in for the leaderboard client's user observer (outside code that can't be had here):
 * a(v) email taken, b(v) email invalid, c(v) user name taken.
 */
public interface z extends m {

	void a(v controller);

	void b(v controller);

	void c(v controller);
}
