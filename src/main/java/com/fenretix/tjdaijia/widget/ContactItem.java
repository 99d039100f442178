/*
 * Row contract: the widgets here sort, index and display entries by getName.
 */
package com.fenretix.tjdaijia.widget;

public interface ContactItem {
	public String getName();
	public String getSortKey();
}
