/*
 * Adapts a contact list into rows with letter headers. The constructor sorts the caller's list in
 * place by name and builds an AlphabetIndexer from it, so the indexer positions match adapter
 * positions only while the list stays as sorted. getView inflates layoutResId into a new
 * LinearLayout wrapper, or reuses a recycled one. It then shows the section header only on the
 * first row of each letter, unless headers are hidden.
 */
package com.fenretix.tjdaijia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.tjdaijia.R;

import java.util.Collections;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<ContactItem> {
	private int layoutResId;
	private boolean sectionHidden;
	private AlphabetIndexer indexer;

	public ContactAdapter(Context c, int resId, List<ContactItem> cities) {
		super(c, resId, cities);

		this.sectionHidden = false;
		this.indexer = null;

		this.layoutResId = resId;

		// The sort must come before the indexer is built, because buildIndex records the first row
		// it meets for each letter.
		Collections.sort(cities, new ContactComparator());
		this.setIndexer(new AlphabetIndexer(cities));
	}

	/**
	 * Subclasses may override to change behavior.
	 */
	public TextView findSectionView(View parentView) {
		return (TextView) parentView.findViewById(R.id.sectionTextView);
	}

	public void bindSectionView(View view, ContactItem contact, int position) {
		TextView sectionView = findSectionView(view);

		// Hidden headers skip the indexer entirely.
		if (this.sectionHidden) {
			sectionView.setVisibility(View.GONE);
			return;
		}

		if (indexer.isSectionStart(position)) {
			// The label comes from this row's own name, which starts the letter the header marks.
			sectionView.setText(this.indexer.getSectionLabel(contact.getName()));
			sectionView.setVisibility(View.VISIBLE);
		} else {
			sectionView.setVisibility(View.GONE);
		}
	}

	public void bindNameRow(View rowView, ContactItem item, int position) {
		TextView name = (TextView) rowView.findViewById(R.id.infoRowContainer)
				.findViewById(R.id.cityName);
		name.setText(item.getName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactItem contact = this.getItem(position);

		View rowView = null;

		if (convertView == null) {
			// Wrapping every row in a LinearLayout is what makes the cast of convertView below
			// valid.
			rowView = new LinearLayout(this.getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(
					inflater);
			// attachToRoot true adds the inflated layout as a child of the wrapper.
			li.inflate(layoutResId, (LinearLayout) rowView, true);
		} else {
			rowView = (LinearLayout) convertView;
		}

		bindSectionView(rowView, contact, position);
		bindNameRow(rowView, contact, position);
		return rowView;
	}

	public void setSectionHidden(boolean hidden) {
		sectionHidden = hidden;
	}

	public AlphabetIndexer getIndexer() {
		return indexer;
	}

	public void setIndexer(AlphabetIndexer indexer) {
		this.indexer = indexer;
	}
}
