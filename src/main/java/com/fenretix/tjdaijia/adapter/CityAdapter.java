/*
 * Shows city rows for ContactItem entries, reusing ContactAdapter's list handling and overriding
 * only how a name row is filled.
 */
package com.fenretix.tjdaijia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.widget.ContactAdapter;
import com.fenretix.tjdaijia.widget.ContactItem;

import java.util.List;

public class CityAdapter extends ContactAdapter {
    public CityAdapter(Context context, int layoutResId, List<ContactItem> list) {
        super(context, layoutResId, list);
    }

    @Override
    public void bindNameRow(View row, ContactItem contact, int position) {
        // Searches inside infoRowContainer, so cityName must sit within that container in the row
        // layout; the text shown is the item's sort key.
        TextView cityName = (TextView) row.findViewById(R.id.infoRowContainer).findViewById(R.id.cityName);
        cityName.setText(contact.getSortKey());
    }
}
