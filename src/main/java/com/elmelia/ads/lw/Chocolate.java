/*
 * Reads two per-device values: the IAB TCF GDPR flag from the default preferences, where a missing
 * key counts as 0, and a random user id kept in a private preferences file of the library's own.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class Chocolate {

	private static final String PREFS_NAME = "com.elmelia.ads.lw";
	private static final String KEY_USER_ID = "userId";

	/**
	 * True when a consent platform has written the IAB TCF key IABTCF_gdprApplies as 1 to the
	 * app's default SharedPreferences.
	 */
	public static boolean isSubjectToGDPR(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1;
	}

	/**
	 * The library's id for this user, made once and kept in its own SharedPreferences.
	 */
	public static String getUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String userId = prefs.getString(KEY_USER_ID, null);
		// Only the first call makes an id; apply() updates the in-memory preferences at once and
		// writes to disk later, so later calls return the same id.
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_USER_ID, userId).apply();
		}
		return userId;
	}
}
