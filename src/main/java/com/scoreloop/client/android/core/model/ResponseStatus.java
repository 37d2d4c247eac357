/*
 * Status values each carrying a fixed code, e.g. CREATED as 201.
 */
package com.scoreloop.client.android.core.model;

public enum ResponseStatus {
	CREATED(201),
	FREED(1),
	UNKNOWN(0),
	VERIFIED(200);

	private final int	code;

	private ResponseStatus(int code) {
		this.code = code;
	}
}
