/*
 * Holds the error codes passed to the listeners' failure callbacks; INTERNAL_ERROR is the only
 * one.
 */
package com.elmelia.ads.lw;

public class LVDOConstants {

	public enum LVDOErrorCode {
		INTERNAL_ERROR
	}
}
