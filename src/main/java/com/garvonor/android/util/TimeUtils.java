package com.garvonor.android.util;

public class TimeUtils {

	/**
	 * Formats a play time in milliseconds as minutes and seconds, e.g. 83000 gives "01:23".
	 */
	public static String formatTime(long millis) {
		// Integer division drops the part-second, so 83999 still gives "01:23". Minutes never wrap
		// into hours: 3600000 gives "60:00".
		long seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
