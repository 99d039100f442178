package com.fenretix.tjdaijia.widget;

public class TimeFormatter {
	public static String formatDuration(long duration) {
		// Milliseconds are truncated to whole seconds.
		duration /= 1000;
		long h = duration / (60 * 60);
		long min = (duration - h * 60 * 60) / (60);
		long sec = duration - h * 60 * 60 - min * 60;

		String strmin = "";
		String strsec = "";
		String strh = h < 10 ? "0" + h : "" + h;
		strmin = min < 10 ? "0" + min : min + "";
		strsec = sec < 10 ? "0" + sec : sec + "";
		// Hours are shown only when there are any: 3725000 ms is 1 h 2 min 5 s and returns
		// "01:02:05", 125000 ms returns "02:05".
		return (h > 0 ? strh + ":" : "") + strmin + ":" + strsec;

	}
}
