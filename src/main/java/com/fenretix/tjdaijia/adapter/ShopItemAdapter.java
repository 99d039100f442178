/*
 * Exposes ShopItemInfo entries to an Android list by count, item and position-as-id.
 */
package com.fenretix.tjdaijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.bean.ShopItemInfo;

import java.util.ArrayList;

public class ShopItemAdapter extends BaseAdapter {
    /**
     * Starts empty; getCount and getItem read it directly, so getItem throws
     * IndexOutOfBoundsException for a position not below its size.
     */
    private ArrayList<ShopItemInfo> shopItems = new ArrayList<>();
    private Context context;
    public ShopItemAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return shopItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shopItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View.inflate(context, R.layout.shop_item,null);
        return null;
    }
}
