package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the leaderboard client's user (outside code that can't be had here): f() is the
 * name.
 */
public class u {

	private String name;

	public String f() {
		return name;
	}

	public void a(String name) {
		this.name = name;
	}
}
