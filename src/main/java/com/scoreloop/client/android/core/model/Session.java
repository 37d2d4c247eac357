/*
 * Bundles a client session's state: an HTTP client, an observer delegate, credentials, callback,
 * game list and cache. One instance is shared through the static getInstance, which stays null
 * until setInstance runs; Game reads it to look up games. update copies server JSON fields into
 * the session and writes the characteristic into the credentials' user name, so credentials must
 * be set first or that value is dropped.
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.server.HttpClient;
import com.scoreloop.client.android.core.utils.JsonHelper;

public class Session {

	private final Cache							cache;
	private final HttpClient					client;
	private final Observer						delegate;
	private Callback							callback;
	private Credentials							credentials;
	private List<Game>							games;
	
	/**
	 * Read by Game.getCurrent and getById; while null, those lookups fall back to a new
	 * empty-named game.
	 */
	private static Session instance;

	private SessionState						state;
	private final GameList						gameList;

	private String directPayUrl;
	private String slappDownloadUrl;
	private Context context;
	
	/**
	 * Starts in INITIAL with an empty game list and a fresh cache; credentials and callback stay
	 * null until their setters run.
	 */
	public Session(Observer delegate, HttpClient client) {
		this.client = client;
		this.delegate = delegate;
		this.games = new ArrayList<Game>();
		this.gameList = new GameList();
		this.cache = new Cache();
		this.state = SessionState.INITIAL;
	}

	public static Session getInstance()
	{
		return instance;
	}
	
	static void setInstance(Session session)
	{
		instance =session;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public void setState(SessionState state) {
		this.state = state;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}

	public void update(JSONObject data) throws JSONException {
		if (JsonHelper.has(data, "direct_pay_url")) {
			directPayUrl = data.getString("direct_pay_url");
		}
		if (JsonHelper.has(data, "slapp_download_url")) {
			slappDownloadUrl = data.getString("slapp_download_url");
		}
		if (JsonHelper.has(data, "characteristic")) {
			String characteristic = data.getString("characteristic");
			if (credentials != null) {
				credentials.setUserName(characteristic);
			}
		}
	}

	public Callback getCallback() {
		return callback;
	}

	public Cache getCache() {
		return cache;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	public HttpClient getClient() {
		return client;
	}

	public GameList getGameList() {
		return gameList;
	}

	public SessionState getState() {
		return state;
	}
}
