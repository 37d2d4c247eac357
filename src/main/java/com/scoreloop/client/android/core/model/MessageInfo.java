/*
 * Holds a message, its update time and a target type read from JSON; the constructor delegates to
 * update, which can be applied again to later JSON.
 */
package com.scoreloop.client.android.core.model;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.utils.DateFormats;
import com.scoreloop.client.android.core.utils.JsonHelper;

public class MessageInfo {

	private Date	updatedAt;
	private String	message;
	private String	targetType;

	public MessageInfo(JSONObject json) throws JSONException {
		update(json);
	}

	private String getTargetType() {
		return targetType;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * A missing message or updated_at key keeps the old value, but a missing target_type resets it
	 * to null; a date that DateFormats.hammer cannot parse becomes a JSONException.
	 */
	public void update(JSONObject json) throws JSONException {
		if (JsonHelper.has(json, "message")) {
			message = json.getString("message");
		}
		if (JsonHelper.has(json, "updated_at")) {
			try {
				updatedAt = DateFormats.hammer.parse(json.getString("updated_at"));
			} catch (ParseException e) {
				throw new JSONException(e.getMessage());
			}
		}
		if (JsonHelper.has(json, "target_type")) {
			targetType = json.getString("target_type");
		}
		else {
			targetType = null;
		}
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return getUpdatedAt() + " ; " + getMessage() + " ; " + getTargetType();
	}
}
