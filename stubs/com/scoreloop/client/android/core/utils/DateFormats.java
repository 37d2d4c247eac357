package com.scoreloop.client.android.core.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the leaderboard client's date formats (outside code that can't be had here):
 * hammer parses the service's UTC timestamps, such as 2010-05-04T12:30:00Z.
 */
public class DateFormats {

	public static final DateFormat hammer = utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
			Locale.US));

	private static DateFormat utc(DateFormat format) {
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}
}
