/*
 * Info, warning and debug logging hooks whose bodies are empty, so calls do nothing.
 */
package com.quaderex.colorpixel.number.utils;

public class DebugLog {
	public static void logInfo(String tag, String msg) {
	}

	public static void logWarning(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg) {
	}
}
