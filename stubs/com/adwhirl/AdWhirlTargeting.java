package com.adwhirl;

/**
 * Stand-in for AdWhirl's targeting: keeps the settings, sends nothing.
 */
public class AdWhirlTargeting {
	private static String sKeywords;
	private static boolean sTestMode;

	public static void setKeywords(final String pKeywords) {
		sKeywords = pKeywords;
	}

	public static void setTestMode(final boolean pTestMode) {
		sTestMode = pTestMode;
	}
}
