/*
 * Helpers that shorten display strings and pick name length limits from integer resources
 * depending on screen orientation.
 */
package com.gn.a.sg.util;

import android.app.Activity;
import android.content.res.Configuration;

import com.gn.a.sg.R;

public class MyUtil {

	/**
	 * Keeps the first maxLength-1 characters and appends "..", so the result is maxLength+1 long;
	 * "Barcelona" with 6 gives "Barce..". original must be non-null, and maxLength must be at
	 * least 1 whenever trimming occurs.
	 */
	public static String trimDisplayString(String original, int maxLength) {
		final StringBuffer sb;
		final int len = original.length();
		if (len > maxLength) {
			sb = new StringBuffer(original.substring(0, maxLength - 1));
			sb.append("..");
			return sb.toString();
		} else {
			return original;
		}
	}

	/**
	 * Any orientation other than landscape, including undefined, uses the portrait/square limit.
	 */
	public static int takeMaxTeamNameLength(Activity activity) {
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return activity.getResources().getInteger(
					R.integer.team_name_length_landscapse);
		} else {
			return activity.getResources().getInteger(
					R.integer.team_name_length_portrait_square);
		}
	}

	/**
	 * Same orientation rule as the team name limit, using player name resources.
	 */
	public static int takeMaxPlayerNameLength(Activity activity) {
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return activity.getResources().getInteger(R.integer.player_name_length_landscapse);
		} else {
			return activity.getResources().getInteger(R.integer.player_name_length_portrait_square);
		}
	}

}
