/*
 * Runs delayed work on the Android main thread, whatever thread the caller is on.
 */
package com.elmelia.ads.lw;

import android.os.Handler;
import android.os.Looper;

public class LVDOAdUtil {

	/**
	 * Posts the runnable on the main looper after the delay.
	 */
	public static void postDelayed(Runnable runnable, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}
}
