/*
 * Session lifecycle states; a new Session starts in INITIAL.
 */
package com.scoreloop.client.android.core.model;

public enum SessionState {
	AUTHENTICATED,
	AUTHENTICATING,
	DEVICE_KNOWN,
	DEVICE_UNKNOWN,
	DEVICE_VERIFIED,
	FAILED,
	INITIAL,
	READY;
}
