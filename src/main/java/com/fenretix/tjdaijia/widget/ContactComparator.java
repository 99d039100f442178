package com.fenretix.tjdaijia.widget;

import java.util.Comparator;

public class ContactComparator implements Comparator {
	@Override
	public int compare(Object leftObj, Object rightObj) {
		return compareItems((ContactItem) leftObj, (ContactItem) rightObj);
	}

	public int compareItems(ContactItem left, ContactItem right) {
		// A null name on either side yields -1, so compare(a, b) and compare(b, a) can both be -1.
		int compareValue = -1;
		if (left.getName() != null && right.getName() != null) {
			// Case-sensitive: uppercase names sort before lowercase ones.
			compareValue = left.getName().compareTo(right.getName());
		}
		return compareValue;
	}
}
