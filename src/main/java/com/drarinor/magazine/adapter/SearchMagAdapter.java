/*
 * Shows magazine search results as cover tiles. Each row gets the magazine name and a cover loaded
 * by Glide, and a tap opens MagazineDetailActivity with the whole MagazineVo as the "mag" extra.
 * ItemHolder's view fields are filled through ButterKnife rather than findViewById. The ArrayList
 * is kept by reference from the constructor.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.model.MagazineVo;

import java.util.ArrayList;

public class SearchMagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private ArrayList<MagazineVo> magazineBeans;
  private LayoutInflater mInflater;
  private Context context;

  public SearchMagAdapter(ArrayList<MagazineVo> magazineBeans, Context context) {
    this.magazineBeans = magazineBeans;
    this.context = context;
    this.mInflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.recycler_mag_search, parent, false);
    ItemHolder holder = new ItemHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MagazineVo magazineVo = magazineBeans.get(position);
    String coverName = magazineVo.getMagName();
    ItemHolder itemHolder = (ItemHolder) holder;
    itemHolder.tvCoverName.setText(coverName);
    // Every bind hides the order label from the layout, so no row in this list shows it.
    itemHolder.tvCoverOrder.setVisibility(View.GONE);
    // 加载书籍封面
    Glide.with(context)
        // 加载的url
        .load(magazineVo.getMagCover())
        // 加载前显示图片
        .placeholder(R.drawable.default_book)
        // 加载异常后显示图片
        .error(R.drawable.default_book)
        // 加载后的图片显示位置
        .into(itemHolder.imCover);

    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, MagazineDetailActivity.class);
        // putExtra accepts this object only because MagazineVo is Serializable or Parcelable. The
        // item at the position captured at bind time is sent.
        intent.putExtra("mag", magazineBeans.get(position));
        context.startActivity(intent);
      }
    });
  }

  @Override
  public int getItemCount() {
    return magazineBeans.size();
  }

  /**
   * The fields are package-private so the ViewBinding class in the same package can assign them.
   */
  class ItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.coverName)
    TextView tvCoverName;
    @BindView(R.id.coverImage)
    ImageView imCover;
    @BindView(R.id.coverOrder)
    TextView tvCoverOrder;

    public ItemHolder(View itemView) {
      super(itemView);
      // Assigns the three @BindView fields from this row's views.
      ButterKnife.bind(this, itemView);
    }
  }
}
