/*
 * Lists article search results (MagDirVo) in a RecyclerView. Title and content are parsed as HTML,
 * so markup in the returned text is drawn as styled spans. Tapping a row opens
 * MagazineContentActivity and passes only the item's dirId, as an int under the key "dirId". The
 * list is kept by reference from the constructor.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.model.MagDirVo;

import java.util.List;

public class SearchArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private LayoutInflater mInflater;
  private List<MagDirVo> dataList;

  public SearchArticleAdapter(List<MagDirVo> data, Context context) {
    this.dataList = data;
    this.context = context;
    this.mInflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.recycler_article_search, parent, false);
    ItemHolder holder = new ItemHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    MagDirVo dir = dataList.get(position);
    ItemHolder itemHolder = (ItemHolder) holder;
    // Html.fromHtml turns tags into spans instead of showing them as literal text.
    itemHolder.titleTv.setText(Html.fromHtml(dir.getTitle()));
    // TextUtils.isEmpty is true for both null and "", so either hides the content view. Both
    // branches set visibility because holders are recycled between rows with and without content.
    if(!TextUtils.isEmpty(dir.getContent())){
      itemHolder.contentTv.setVisibility(View.VISIBLE);
      itemHolder.contentTv.setText(Html.fromHtml(dir.getContent()));
    }else {//内容为空，不显示内容字段
      itemHolder.contentTv.setVisibility(View.GONE);
    }
    itemHolder.magNameTv.setText(dir.getMagName());
    itemHolder.magIssueTv.setText(dir.getIssue());
    // 整条条目点击响应事件
    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 跳转到期刊目录
        Log.i("com.drarinor.magazine", dataList.get(position).toString());
        Intent intent = new Intent(context, MagazineContentActivity.class);
        Bundle bundle = new Bundle();
        // getDirId is unboxed into putInt if it returns an Integer; a null value would throw here.
        bundle.putInt("dirId", dataList.get(position).getDirId());
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    });
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  /**
   * Caches the row's four TextViews. The content view's visibility is switched on every bind.
   */
  class ItemHolder extends RecyclerView.ViewHolder {

    TextView titleTv;
    TextView contentTv;
    TextView magNameTv;
    TextView magIssueTv;

    public ItemHolder(View itemView) {
      super(itemView);
      titleTv = itemView.findViewById(R.id.tv_title);
      contentTv = itemView.findViewById(R.id.tv_content);
      magNameTv = itemView.findViewById(R.id.tv_mag_name);
      magIssueTv = itemView.findViewById(R.id.tv_mag_issue);
    }
  }
}
