/*
 * Shows magazine issues as grid tiles, each with a magazine name, an issue label and a cover
 * image. Each bind reads the current width of the GridLayoutManager passed in, sizes the cover
 * from it, and then loads the cover at that size. Rows come from the same tile layout that
 * MagSubAdapter uses, and MyViewHolder binds the tile's three views through ButterKnife.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MagIssue;

import java.util.ArrayList;

public class MagIssueAdapter extends RecyclerView.Adapter<MagIssueAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<MagIssue> magazineList;
    private GridLayoutManager gridLayoutManager;
    public MagIssueAdapter(Context context, ArrayList<MagIssue> magazineList, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.magazineList = magazineList;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public MagIssueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MagIssueAdapter.MyViewHolder holder = new MagIssueAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.magazine_cover_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MagIssueAdapter.MyViewHolder holder, int position) {
        final MagIssue issue = magazineList.get(position);
        holder.tvCoverName.setText(issue.getMagName());
        holder.tvCoverOrder.setText(issue.getIssue());

        // Tile width is a third of the grid width after 100 px is set aside, and height adds a
        // third more. For a 1080 px grid, (1080 - 100) / 3 = 326 by integer division, and height =
        // 326 + 326 / 3 = 326 + 108 = 434, close to a 3:4 ratio.
        int width = (gridLayoutManager.getWidth() - 100) / 3;
        int height = width + width / 3;
        // The params object is changed in place and then set back so the ImageView lays out again
        // at the new size on every bind.
        ViewGroup.LayoutParams layoutParams = holder.imCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.imCover.setLayoutParams(layoutParams);
        // override() makes Glide decode the cover at the tile's own size, and the default drawable
        // covers both loading and failure.
        Glide.with(context)
                .load(issue.getIssueCover())
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .override(width, height)
                .into(holder.imCover);
    }

    @Override
    public int getItemCount() {
        return magazineList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coverName)
        TextView tvCoverName;
        @BindView(R.id.coverImage)
        ImageView imCover;
        @BindView(R.id.coverOrder)
        TextView tvCoverOrder;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView before any bind uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
