/*
 * Models a game identified by a case-insensitive id and an optional name. Lookups read the current
 * Session's game list: getById searches it by id and creates an empty-named game when nothing
 * matches, while getCurrent takes the list's first entry or else the game for the default id.
 * equals and hashCode both ignore id case.
 */
package com.scoreloop.client.android.core.model;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Game {
	private final String	id;
	private String			name;

	public Game(String id) {
		this.id = id;
	}

	Game(String id, String name) {
		this(id);
		this.name = name;
	}

	public Game(JSONObject data) throws JSONException {
		id = data.getString("id");
		name = data.getString("name");
	}

	/**
	 * With no session, or a null or empty list, this falls back to getDefault.
	 */
	public static Game getCurrent() {
		Session session = Session.getInstance();
		if (session != null) {
			List<Game> games = session.getGameList().getGames();
			if (games != null && games.size() > 0) {
				return games.get(0);
			}
		}
		return Game.getDefault();
	}

	/**
	 * Ids match with equalsIgnoreCase, so "abc" finds a listed "ABC"; a null id throws
	 * IllegalArgumentException before any lookup.
	 */
	static Game getById(String id) {
		if (id == null) {
			throw new IllegalArgumentException();
		}
		Session session = Session.getInstance();
		if (session != null) {
			List<Game> games = session.getGameList().getGames();
			if (games != null) {
				Iterator<Game> iterator = games.iterator();
				while (iterator.hasNext()) {
					Game game = iterator.next();
					if (id.equalsIgnoreCase(game.getId())) {
						return game;
					}
				}
			}
		}
		// not in the session's list: a game with an empty name
		return new Game(id, "");
	}

	public static Game getDefault() {
		return Game.getById("YOUR-GAME-ID");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object otherObject) {
		boolean equal = false;

		if (otherObject == null) {
			equal = false;
		}
		else if (!(otherObject instanceof Game)) {
			equal = super.equals(otherObject);
		}
		else {
			Game other = (Game)otherObject;
			// Comparing Games where either id is null throws IllegalStateException rather than
			// returning false.
			if (this.getId() == null || other.getId() == null) {
				throw new IllegalStateException();
			}
			else {
				equal = this.getId().equalsIgnoreCase(other.getId());
			}
		}

		return equal;
	}

	@Override
	public int hashCode() {
		if (this.getId() == null) {
			throw new IllegalStateException();
		}
		else {
			// Hashes the lower-case id, as equals ignores case.
			return this.getId().toLowerCase(Locale.ROOT).hashCode();
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}
}
