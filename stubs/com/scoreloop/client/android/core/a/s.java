package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.model.k;
import com.scoreloop.client.android.core.server.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the leaderboard client's scores controller (outside code that can't be had here):
 * submits this device's scores to the in-process service of HttpClient and loads its top ten.
 */
public class s extends i {

	private List<k> scores = new ArrayList<k>();

	public s(m observer) {
		super(observer);
	}

	public void a(final k score) {
		b(new Runnable() {
			public void run() {
				HttpClient.a().a(score);
				c();
			}
		});
	}

	public void a() {
		b(new Runnable() {
			public void run() {
				scores = HttpClient.a().e();
				c();
			}
		});
	}

	/**
	 * The scores of the last load, rank one first.
	 */
	public List<k> b() {
		return scores;
	}
}
