package com.scoreloop.client.android.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A <code>Ranking</code> instance represents ranking information. It holds the rank and the total number of ranked entities.
 * 
 */

public class Ranking {

	private Integer	rank;
	private Integer	total;

	/**
	 * Returns the rank of an entity or <em>null</em> if unknown.
	 */
	public Integer getRank() {
		return rank;
	}

	public void update(JSONObject data) throws JSONException {
		// Both keys are required; getInt throws if either is missing.
		rank = data.getInt("rank");
		total = data.getInt("total");
		// a rank of 0 is kept as null
		if (rank == 0) {
			rank = null;
		}
	}
}
