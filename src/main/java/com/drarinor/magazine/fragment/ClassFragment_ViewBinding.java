/*
 * Binds ClassFragment's views. The constructor finds the recycler view and the search row in the
 * given root, throwing if either id is missing, and sends debounced clicks on the search row to
 * searchClick. unbind clears the field and the listener and can run only once.
 */
package com.drarinor.magazine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  private View rlSearchView;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.mLRecyclerview = Utils.findRequiredViewAsType(source, R.id.magazineRv, "field 'mLRecyclerview'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'searchClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragment target = this.target;
    // target is nulled just below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecyclerview = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
