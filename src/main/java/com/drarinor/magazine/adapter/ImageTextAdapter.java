/*
 * Shows magazine covers in a grid, each built from a HashMap holding "imageSrc", "name" and "time"
 * entries. onCreateViewHolder inflates magazine_cover_item, and MyViewHolder binds its views
 * through ButterKnife. onBindViewHolder sets the two labels, sizes the cover image from the
 * current width of the shared GridLayoutManager, and loads the image with Glide. A grid width of 0
 * gives a size of (0 - 120) / 3 = -40.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.MyViewHolder> {

    private ArrayList<HashMap> dataDisplayList;
    private Context context;
    private GridLayoutManager gridLayoutManager;

    public ImageTextAdapter(Context context, ArrayList<HashMap> dataDisplayList, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.dataDisplayList = dataDisplayList;
        this.gridLayoutManager = gridLayoutManager;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coverName)
        TextView tvCoverName;
        @BindView(R.id.coverOrder)
        TextView tvCoverOrder;
        @BindView(R.id.coverImage)
        ImageView imCover;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through ImageTextAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.magazine_cover_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HashMap map = dataDisplayList.get(position);
        // Each map needs all three keys; a missing key makes get return null, and toString then
        // throws NullPointerException.
        String imageSrcUrl = map.get("imageSrc").toString();
        holder.tvCoverName.setText(map.get("name").toString());
        holder.tvCoverOrder.setText(map.get("time").toString());

        int imageWidth;
        int imageHeight;
        int gridWidth = gridLayoutManager.getWidth();
        // Three columns share the grid width after 120 pixels are taken off, and each image is a
        // third taller than it is wide. For example, a 1080-pixel grid gives (1080 - 120) / 3 =
        // 320 wide and 320 + 320 / 3 = 426 high, using integer division.
        imageWidth = (gridWidth - 120) / 3;
        imageHeight = imageWidth + imageWidth / 3;
        ViewGroup.LayoutParams params = holder.imCover.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        // Setting the params again makes the view apply the new size.
        holder.imCover.setLayoutParams(params);

        // The default_book drawable shows while the image loads and stays in place if loading
        // fails.
        Glide.with(context).load(imageSrcUrl).placeholder(R.drawable.default_book).error(R.drawable.default_book).into(holder.imCover);
    }

    @Override
    public int getItemCount() {
        return dataDisplayList.size();
    }

}
