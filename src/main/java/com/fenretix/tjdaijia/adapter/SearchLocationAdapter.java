/*
 * Lists SearchLocationInfo results as rows of name and address. setLocations replaces the list and
 * refreshes, and getView inflates search_location_item only for new rows, stores a ViewHolder in
 * the tag, and rebinds both texts on each call.
 */
package com.fenretix.tjdaijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.bean.SearchLocationInfo;

import java.util.ArrayList;

public class SearchLocationAdapter extends BaseAdapter {
    private ArrayList<SearchLocationInfo> locations = new ArrayList<>();
    private Context context;

    public SearchLocationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null leaves the previous results in place without notifying the list; a new list is
     * held by reference.
     */
    public void setLocations(ArrayList<SearchLocationInfo> locations) {
        if (locations != null) {
            this.locations = locations;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so after setLocations the same id can refer to a different
        // location.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.search_location_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        SearchLocationInfo info = locations.get(position);
        // Both texts are set on every call, so a recycled row never shows an earlier location's
        // name or address.
        holder.mTextName.setText(info.name);
        holder.mTextAddress.setText(info.address);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_address)
        TextView mTextAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
