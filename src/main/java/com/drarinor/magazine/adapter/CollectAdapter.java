/*
 * Shows a list of MagCollect records in a RecyclerView, one recycler_collect row per record. The
 * constructor keeps the caller's list and an inflater built from the context. onCreateViewHolder
 * inflates a row into an ItemHolder, whose constructor looks up the four text views once, and
 * onBindViewHolder fills them from the record at the given position. The list is held by
 * reference, so changes to it show only after the caller notifies the adapter.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MagCollect;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MagCollect> dataList;
    private Context context;
    private LayoutInflater mInflater;

    public CollectAdapter(List<MagCollect> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_collect,parent,false);
        return new CollectAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MagCollect c = dataList.get(position);
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder.
        CollectAdapter.ItemHolder mHolder = (CollectAdapter.ItemHolder) holder;
        mHolder.titleTv.setText(c.getDirTitle());
        mHolder.magNameTv.setText(c.getMagName());
        mHolder.magIssueTv.setText(c.getMagIssue());
        // Only the first ten characters of the creation time are shown, so a value shaped like
        // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd". A shorter string throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException.
        mHolder.collectTimeTv.setText(c.getCreatedTime().substring(0,10));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's text views so binding does no view lookups.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView magNameTv;
        TextView magIssueTv;
        TextView collectTimeTv;

        public ItemHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.tv_title);
            magNameTv = view.findViewById(R.id.tv_mag_name);
            magIssueTv = view.findViewById(R.id.tv_mag_issue);
            collectTimeTv = view.findViewById(R.id.tv_collect_time);
        }
    }
}
