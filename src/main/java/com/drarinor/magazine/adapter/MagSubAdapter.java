/*
 * Shows subscribed magazines as grid tiles with a name and a cover image. It uses the same tile
 * layout as issues but hides the issue label. Each bind sizes the cover from the current width of
 * the given GridLayoutManager and then loads the cover URL into it at that size. MyViewHolder
 * binds the tile's three views through ButterKnife.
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
import com.drarinor.magazine.model.MagSubscribe;

import java.util.ArrayList;

public class MagSubAdapter  extends RecyclerView.Adapter<MagSubAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<MagSubscribe> magazineList;
    private GridLayoutManager gridLayoutManager;
    public MagSubAdapter(Context context, ArrayList<MagSubscribe> magazineList, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.magazineList = magazineList;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public MagSubAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MagSubAdapter.MyViewHolder holder = new MagSubAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.magazine_cover_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MagSubAdapter.MyViewHolder holder, int position) {
        final MagSubscribe magSub = magazineList.get(position);
        holder.tvCoverName.setText(magSub.getMagName());
        // The label is part of the shared tile layout but is hidden on every bind, so a recycled
        // holder never shows it.
        holder.tvCoverOrder.setVisibility(View.GONE);
        // Tile width is a third of the grid width after 100 px is set aside, and height adds a
        // third more. For a 720 px grid, (720 - 100) / 3 = 206 by integer division, and height =
        // 206 + 206 / 3 = 206 + 68 = 274.
        int width = (gridLayoutManager.getWidth() - 100) / 3;
        int height = width + width / 3;
        // The params object is changed in place and then set back so the cover lays out again at
        // the computed size on every bind.
        ViewGroup.LayoutParams layoutParams = holder.imCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.imCover.setLayoutParams(layoutParams);
        // override() makes Glide decode the cover at the tile size, and the default drawable shows
        // during loading and on failure.
        Glide.with(context)
                .load(magSub.getMagCover())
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
            // Fills the three annotated fields from itemView before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
