/*
 * Sets HotMagFragment's list and empty-view fields from its inflated view and nulls them on
 * unbind. Both lookups search only the passed root view, and unbinding a second time throws
 * IllegalStateException.
 */
package com.drarinor.magazine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class HotMagFragment_ViewBinding implements Unbinder {
  private HotMagFragment target;

  @UiThread
  public HotMagFragment_ViewBinding(HotMagFragment target, View source) {
    this.target = target;

    target.mLRecycleView = Utils.findRequiredViewAsType(source, R.id.lr_hot, "field 'mLRecycleView'", LRecyclerView.class);
    // Fails at once if the fragment layout has no emptyView of the QMUIEmptyView type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMagFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecycleView = null;
    target.emptyView = null;
  }
}
