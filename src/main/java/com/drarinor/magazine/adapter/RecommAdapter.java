/*
 * Binds each MagDir to an adapter_recomm row. BaseQuickAdapter holds the list and calls convert
 * for each visible item, and implementing LoadMoreModule lets the library attach its load-more
 * footer to this adapter. A row shows the title, magazine name with issue, scan and recommend
 * counts, the brief, and optionally an image.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MagDir;

import java.util.List;

public class RecommAdapter extends BaseQuickAdapter<MagDir, BaseViewHolder>
    implements LoadMoreModule {

  Context mContext;

  public RecommAdapter(Context context, List<MagDir> dirList) {
    super(R.layout.adapter_recomm, dirList);
    this.mContext = context;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, MagDir dir) {
    // 设置item布局内容
    helper.setText(R.id.recomm_title, dir.getTitle());
    // Magazine name and issue share one view, joined by two spaces.
    helper.setText(R.id.recomm_time, dir.getMagName() + "  " + dir.getIssue());
    // Both counts are objects, so toString needs them non-null.
    helper.setText(R.id.scan_count, dir.getScanTimes().toString());
    helper.setText(R.id.praise_count, dir.getRecommTimes().toString());
    helper.setText(R.id.tv_brief, dir.getBrief());
    // Visibility is set in both branches because a recycled view may have been hidden by an
    // earlier item with no image. Only the first URL in the list is loaded.
    if (dir.getImagList().size() > 0) {
      helper.getView(R.id.article_image).setVisibility(View.VISIBLE);
      // 图片
      Glide.with(mContext)
          // 加载的url
          .load(dir.getImagList().get(0))
          // 加载前显示图片
          .placeholder(R.drawable.ic_placeholder)
          // 加载后的图片显示位置
          .into((ImageView) helper.getView(R.id.article_image));
    } else {
      helper.getView(R.id.article_image).setVisibility(View.GONE);
    }
  }
}
