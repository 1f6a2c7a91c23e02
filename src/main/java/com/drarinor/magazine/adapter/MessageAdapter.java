/*
 * Lists MagMsg messages by title, with an indicator image for unread messages. Rows are inflated
 * from one layout, and each holder finds its title and image views once. Each bind then sets the
 * title and the indicator's visibility from the message at that position.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MagMsg;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ItemHolder> {
    private List<MagMsg> msgList;
    private Context context;

    public MessageAdapter(List<MagMsg> msgList, Context context) {
        this.msgList = msgList;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MagMsg msg = msgList.get(position);
        holder.itemTv.setText(msg.getMsgTitle());
        // An isRead value of 0 shows the indicator, and any other value hides it. Both branches
        // set visibility, so a recycled row never keeps the previous message's state.
        if (msg.getIsRead() == 0) {
            holder.itemImage.setVisibility(View.VISIBLE);
        } else {
            holder.itemImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView itemTv;
        ImageView itemImage;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binds reuse them without searching the
            // row again.
            itemTv = itemView.findViewById(R.id.msg_title);
            itemImage = itemView.findViewById(R.id.msg_img);
        }
    }
}
