package com.scoreloop.client.android.core.server;

import com.scoreloop.client.android.core.model.k;
import com.scoreloop.client.android.core.model.u;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the leaderboard client's connection to its service (outside code and a game's
 * server, neither to be had here). The service lives in this process and keeps the users and the
 * scores submitted to it. This device is one user; another exists only where a caller adds one
 * with b(String).
 */
public class HttpClient {

	private static HttpClient service;

	private final List<u> users = new ArrayList<u>();
	private final List<k> scores = new ArrayList<k>();
	private final u device = b(null);

	public static synchronized HttpClient a() {
		if (service == null) {
			service = new HttpClient();
		}
		return service;
	}

	/**
	 * Adds a user holding the name.
	 */
	public u b(String name) {
		u user = new u();
		user.a(name);
		users.add(user);
		return user;
	}

	/**
	 * This device's user.
	 */
	public u c() {
		return device;
	}

	/**
	 * Whether a user other than this device's holds the name.
	 */
	public boolean d(String name) {
		for (u user : users) {
			if (user != device && name.equals(user.f())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores a score of this device's user.
	 */
	public void a(k score) {
		score.a(device);
		scores.add(score);
	}

	/**
	 * The top ten: higher score first, then shorter time; ranks are one-based.
	 */
	public List<k> e() {
		List<k> ordered = new ArrayList<k>(scores);
		Collections.sort(ordered, new Comparator<k>() {
			public int compare(k one, k other) {
				int byScore = other.e().compareTo(one.e());
				return byScore != 0 ? byScore : one.b().compareTo(other.b());
			}
		});
		ordered = ordered.subList(0, Math.min(10, ordered.size()));
		for (int rank = 0; rank < ordered.size(); rank++) {
			ordered.get(rank).a(rank + 1);
		}
		return ordered;
	}
}
