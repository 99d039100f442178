package com.fenretix.tjdaijia.widget;

import java.util.Comparator;

public class ContactComparator implements Comparator {
	@Override
	public int compare(Object leftObj, Object rightObj) {
		return compareItems((ContactItem) leftObj, (ContactItem) rightObj);
	}

	public int compareItems(ContactItem left, ContactItem right) {
		// Null names come first, in the order they had.
		if (left.getName() == null || right.getName() == null) {
			return (left.getName() == null ? 0 : 1) - (right.getName() == null ? 0 : 1);
		}
		// Case does not matter, as for the section letters.
		return left.getName().compareToIgnoreCase(right.getName());
	}
}
