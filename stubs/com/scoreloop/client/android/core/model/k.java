package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the leaderboard client's score (outside code that can't be had here): d() the
 * one-based rank, e() the score, b() the play time in milliseconds, f() the user.
 */
public class k {

	private final Double score;
	private final Double time;
	private Integer rank;
	private u user;

	public k(Double score, Double time) {
		this.score = score;
		this.time = time;
	}

	public Integer d() {
		return rank;
	}

	public Double e() {
		return score;
	}

	public Double b() {
		return time;
	}

	public u f() {
		return user;
	}

	public void a(Integer rank) {
		this.rank = rank;
	}

	public void a(u user) {
		this.user = user;
	}
}
