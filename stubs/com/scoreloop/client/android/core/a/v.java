package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.model.u;
import com.scoreloop.client.android.core.server.HttpClient;

/**
 * Stand-in for the leaderboard client's user controller (outside code that can't be had here):
 * names this device's user on the in-process service of HttpClient.
 */
public class v extends i {

	private final z observer;

	public v(z observer) {
		super(observer);
		this.observer = observer;
	}

	/**
	 * An empty name fails the request; a name that another user holds answers c(v).
	 */
	public void a(final String name) {
		b(new Runnable() {
			public void run() {
				HttpClient service = HttpClient.a();
				if (name == null || name.length() == 0) {
					c(new IllegalArgumentException("a user name is needed"));
				} else if (service.d(name)) {
					observer.c(v.this);
				} else {
					service.c().a(name);
					c();
				}
			}
		});
	}

	/**
	 * This device's user.
	 */
	public u b() {
		return HttpClient.a().c();
	}
}
