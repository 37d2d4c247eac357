package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the leaderboard client's list of games (outside code that can't be had here).
 */
public class GameList {

	private final List<Game> games = new ArrayList<Game>();

	public List<Game> getGames() {
		return games;
	}
}
