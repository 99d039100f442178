/*
 * Maps the rows of a name-sorted contact list to the 26 sections A to Z for a fast-scroll index.
 * buildIndex records the first row for each letter, then gives each empty letter the start of the
 * letter before it. This keeps the positions non-decreasing, so they can be binary searched. A
 * null or blank name, or one starting with anything other than a Latin letter, falls into section
 * 0.
 */
package com.fenretix.tjdaijia.widget;

import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;

public class AlphabetIndexer implements SectionIndexer {
	private static String defaultSection = "#";
	private static String[] sections = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private static int defaultIndex = 0;

	/**
	 * Stores the start row of each letter; a letter that comes before the first letter with rows
	 * stays -1.
	 */
	private int[] sectionPositions;

	private int itemCount;

	public AlphabetIndexer( List<ContactItem> items ) {
		this.itemCount = items.size();
		buildIndex( items );
	}

	public String getSectionLabel(String prefix) {
		return sections[getSectionIndex(prefix)];
	}

	public int getSectionIndex(String prefix) {
		int idx = defaultIndex;
		if (null == prefix) {
			idx = defaultIndex;
		} else {
			String trimmed = prefix.trim();
			if (trimmed.length() > 0) {
				char first = trimmed.charAt(0);

				// Upper-casing the first character puts "bob" and "Bob" both in B.
				String sectionFor = String.valueOf(first).toUpperCase();
				for (int i = 0, count = sections.length; i < count; i++) {
					String s = sections[i];
					if (s.equals(sectionFor)) {
						idx = i;
						break;
					}
				}
			} else {
				idx = defaultIndex;
			}
		}
		return idx;
	}

	public void buildIndex(List<ContactItem> items) {
		int sectionCount = sections.length;
		sectionPositions = new int[sectionCount];
		Arrays.fill(sectionPositions, -1);

		int position = 0;
		for (ContactItem item : items) {
			String name = item.getName();
			int idx = getSectionIndex(name);

			// Keeps only the first row for each letter, which relies on the items being sorted so
			// that each letter's rows are contiguous.
			if (sectionPositions[idx] == -1) {
				sectionPositions[idx] = position;
			}
			position++;
		}

		// Now go back and fill in -1 values with the previous section start.
		int switchPosition = -1;
		for (int i = 0; i < sectionCount; i++) {
			if (sectionPositions[i] == -1) {
				sectionPositions[i] = switchPosition;
			}
			switchPosition = sectionPositions[i];
		}
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex < 0 || sectionIndex >= sections.length) {
			return -1;
		}
		return sectionPositions[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		int index = -1;
		if (position >= 0 && position < itemCount) {
			// An exact match or, failing that, the index of the previous entry
			index = Arrays.binarySearch(sectionPositions, position);
			if (index < 0) {
				// binarySearch returns -(insertion point) - 1, so this gives insertion point - 1.
				// For example, positions [0, 3, ...] with row 2 give index 0.
				index = -index - 2;
			}
			// Empty letters repeat the start of the letter before them; the row belongs to that one.
			while (index > 0 && sectionPositions[index - 1] == sectionPositions[index]) {
				index--;
			}
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	public boolean isSectionStart(int position) {
		// A -1 entry never equals a valid row, so only letters that really start at this row
		// count.
		return Arrays.binarySearch(sectionPositions, position) > -1;
	}
}
