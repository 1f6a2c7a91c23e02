/*
 * Fills ArticleListFragment's list and swipe-refresh fields from the fragment's inflated view and
 * nulls both on unbind. There is only the two-argument constructor, so the caller always passes
 * the root view to search.
 */
package com.drarinor.magazine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  @UiThread
  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    // The field is typed as a plain RecyclerView; the lookup checks that the found view can be
    // cast to it.
    target.mLRecycleView = Utils.findRequiredViewAsType(source, R.id.article_recomm_lr, "field 'mLRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecycleView = null;
    target.mSwipeRefreshLayout = null;
  }
}
