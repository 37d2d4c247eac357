package com.scoreloop.client.android.core.utils;

import org.json.JSONObject;

/**
 * Stand-in for the leaderboard client's JSON helper (outside code that can't be had here).
 */
public class JsonHelper {

	/**
	 * True when the key is present and not null.
	 */
	public static boolean has(JSONObject json, String key) {
		return json.has(key) && !json.isNull(key);
	}
}
