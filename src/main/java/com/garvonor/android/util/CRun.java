package com.garvonor.android.util;

public class CRun {

	/**
	 * A play time in milliseconds as minutes and seconds, as TimeUtils.formatTime gives it.
	 */
	public static String millisToArray(long millis) {
		return TimeUtils.formatTime(millis);
	}
}
