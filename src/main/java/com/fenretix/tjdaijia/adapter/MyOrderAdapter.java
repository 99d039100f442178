/*
 * Lists OrderInfo entries as order rows. setOrders replaces the list and refreshes, and getView
 * inflates myorder_item once per new row, caches its ViewHolder in the tag, then fills time,
 * start, end, driver code and a status label on every bind.
 */
package com.fenretix.tjdaijia.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.bean.OrderInfo;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter {

    private ArrayList<OrderInfo> orders = new ArrayList<>();
    private Context context;

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is skipped without a refresh; a non-null one is held by reference, not copied.
     */
    public void setOrders(ArrayList<OrderInfo> orders) {
        if (orders != null) {
            this.orders = orders;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.myorder_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        OrderInfo orderInfo = orders.get(position);
        holder.mTvTime.setText(orderInfo.time);
        holder.mTvStart.setText(orderInfo.start);
        holder.mTvEnd.setText(orderInfo.end);
        // Prefixes the driver code with a fixed label that reads "driver phone:".
        holder.driver_code.setText("司机电话："+orderInfo.driverCode);
        // OrderState 1 shows "completed" in the Bule colour; every other value, such as 0 or 2,
        // shows "cancelled" in Font_button_Gray. Both branches set text and colour, so a recycled
        // row never keeps the previous order's state.
        if (orderInfo.OrderState == 1) {
            holder.mState.setText("已完成");
            // Context.getColor exists only from API 23 (M); older devices go through the Resources
            // lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mState.setTextColor(context.getColor(R.color.Bule));
            } else {
                holder.mState.setTextColor(context.getResources().getColor(R.color.Bule));
            }
        } else {
            holder.mState.setText("已取消");
            holder.mState.setTextColor(context.getResources().getColor(R.color.Font_button_Gray));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_start)
        TextView mTvStart;
        @Bind(R.id.tv_end)
        TextView mTvEnd;
        @Bind(R.id.state)
        TextView mState;
        @Bind(R.id.driver_code)
        TextView driver_code;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
