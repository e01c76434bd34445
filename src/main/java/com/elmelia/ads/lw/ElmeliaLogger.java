/*
 * Thin static wrappers that pass the tag, message and optional throwable straight to Android's Log
 * at debug or error level.
 */
package com.elmelia.ads.lw;

import android.util.Log;

public class ElmeliaLogger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable t) {
		Log.d(tag, msg, t);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
