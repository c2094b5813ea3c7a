package com.adwhirl;

/**
 * Stand-in for AdWhirl's manager: keeps the settings, fetches nothing.
 */
public class AdWhirlManager {
	private static long sConfigExpireTimeout;

	public static void setConfigExpireTimeout(final long pConfigExpireTimeout) {
		sConfigExpireTimeout = pConfigExpireTimeout;
	}
}
