/*
 * Supplies MessageInfo entries to an Android list. setMessages swaps in a list and triggers a
 * refresh, and getView inflates message_item only for new rows, keeps a ViewHolder in the row's
 * tag, and writes time and content on every call.
 */
package com.fenretix.tjdaijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.bean.MessageInfo;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {

    private ArrayList<MessageInfo> messages = new ArrayList<>();
    private Context context;

    public MyMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored, leaving the current list with no refresh; otherwise the caller's
     * list object itself is kept, so later edits to it appear only after another
     * notifyDataSetChanged.
     */
    public void setMessages(ArrayList<MessageInfo> messages) {
        if (messages != null) {
            this.messages = messages;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // The tag cast relies on a recycled row having come from this method, which tags every
            // row it inflates.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        MessageInfo messageInfo = messages.get(position);
        holder.mTvTime.setText(messageInfo.time);
        holder.mTvContent.setText(messageInfo.content);
        return convertView;
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so a holder is usable as soon as
     * it is built.
     */
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_pic)
        ImageView mIvPic;
        @Bind(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
