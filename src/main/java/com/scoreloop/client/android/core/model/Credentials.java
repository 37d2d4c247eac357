/*
 * Holds a required id and secret plus an optional user name, level bounds and url set afterwards;
 * Session.update fills in the user name.
 */
package com.scoreloop.client.android.core.model;

public class Credentials {

	private String		id;
	private String		secret;
	private String		userName;
	private Integer		minimumLevel;
	private Integer		maximumLevel;
	private String		url;

	/**
	 * A null id or secret throws IllegalArgumentException, so both getters never return null.
	 */
	Credentials(String id, String secret) {
		if (id == null || secret == null) {
			throw new IllegalArgumentException("id and secret must be passed");
		}
		this.id = id;
		this.secret = secret;
	}

	public String getId() {
		return id;
	}

	public void setMinimumLevel(Integer level) {
		minimumLevel = level;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSecret() {
		return secret;
	}

	public void setMaximumLevel(Integer level) {
		maximumLevel = level;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
