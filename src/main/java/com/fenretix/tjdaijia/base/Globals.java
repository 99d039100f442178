/*
 * Process-wide mutable values shared through static fields.
 */
package com.fenretix.tjdaijia.base;

public class Globals {

	public static String servicePhone = "";
	public static int advShown = 0;

}
