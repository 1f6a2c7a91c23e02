/*
 * Shows a list of MagazineVo items in a RecyclerView, one row per item with a name, an intro and a
 * cover image. onCreateViewHolder inflates a row, and MyViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills those views from the item at the given position, and
 * getItemCount reports the list size. The adapter reads from the list reference the caller passed
 * in.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MagazineVo;

import java.util.List;

public class MagHotAdapter extends RecyclerView.Adapter<MagHotAdapter.MyViewHolder> {
    private Context context;
    private List<MagazineVo> magazineList;

    public MagHotAdapter(Context context, List<MagazineVo> magazineList) {
        this.context = context;
        this.magazineList = magazineList;
    }

    @NonNull
    @Override
    public MagHotAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row get its layout params, while
        // RecyclerView adds the row itself.
        MagHotAdapter.MyViewHolder holder = new MagHotAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recyler_hot_mag, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MagHotAdapter.MyViewHolder holder, int position) {
        final MagazineVo magazineVo = magazineList.get(position);
        holder.tvMagName.setText(magazineVo.getMagName());
        // A null or empty intro becomes "", so a recycled row never keeps the previous item's
        // intro text.
        String intro = "";
        if (!TextUtils.isEmpty(magazineVo.getMagIntro())) {
            intro = magazineVo.getMagIntro();
        }
        holder.tvMagIntro.setText(intro);
        // The same default drawable shows while the cover loads and when loading fails.
        Glide.with(context)
                .load(magazineVo.getMagCover())
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .into(holder.imCover);
    }

    @Override
    public int getItemCount() {
        return magazineList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mag_name)
        TextView tvMagName;
        @BindView(R.id.tv_mag_intro)
        TextView tvMagIntro;
        @BindView(R.id.iv_mag_cover)
        ImageView imCover;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView, so they are set before any bind
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
