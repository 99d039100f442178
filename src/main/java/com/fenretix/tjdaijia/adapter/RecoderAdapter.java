/*
 * Lists PackageRecodeInfo records. setRecords swaps the list and refreshes, and getView reuses
 * rows through a tagged ViewHolder, showing money, a charge-state label and time, with the money
 * colour chosen by the record's state.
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
import com.fenretix.tjdaijia.bean.PackageRecodeInfo;

import java.util.ArrayList;

public class RecoderAdapter extends BaseAdapter {

    private ArrayList<PackageRecodeInfo> records = new ArrayList<>();
    private Context context;

    public RecoderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is ignored and the old list stays; otherwise the passed list is used directly, not
     * copied.
     */
    public void setRecords(ArrayList<PackageRecodeInfo> records) {
        if (records != null) {
            this.records = records;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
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
            convertView = View.inflate(context, R.layout.recoder_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        PackageRecodeInfo recodeInfo = records.get(position);
        holder.mTvMoney.setText(recodeInfo.money);
        // A recycled row starts from the layout's colour and no state text.
        holder.mTvMoney.setTextColor(context.getResources().getColor(R.color.RED_PAY));
        holder.mTvChargeState.setText("");
        // Example: a row last used for state 1 (Bule money, "top-up succeeded") reused for state 2
        // ends as "transaction succeeded" in RED_PAY, and reused for state 0 shows an empty label
        // in RED_PAY, because the reset above runs before this check.
        if (recodeInfo.chargeState == 1) {
            holder.mTvChargeState.setText("充值成功");
            // Context.getColor needs API 23 (M); below that the Resources lookup reads the same
            // colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mTvMoney.setTextColor(context.getColor(R.color.Bule));
            } else {
                holder.mTvMoney.setTextColor(context.getResources().getColor(R.color.Bule));
            }
        } else if (recodeInfo.chargeState == 2) {
            holder.mTvChargeState.setText("交易成功");
        }
        holder.mTvTime.setText(recodeInfo.time);
        return convertView;
    }

    /**
     * Built once per inflated row; its bound views are reused each time that row is recycled.
     */
    static class ViewHolder {
        @Bind(R.id.tv_charge_state)
        TextView mTvChargeState;
        @Bind(R.id.tv_money)
        TextView mTvMoney;
        @Bind(R.id.tv_time)
        TextView mTvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
