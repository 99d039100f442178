package com.fenretix.tjdaijia.base;

/**
 * Process-wide static values. They reset whenever the process restarts.
 */
public class Globals {

	public static String stringValue = "";
	public static int intValue = 0;

}
