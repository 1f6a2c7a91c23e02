/*
 * Binds ScanHistoryActivity's list and top bar fields to views found by id under a root view.
 * unbind later nulls both fields and drops the target reference.
 */
package com.drarinor.magazine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ScanHistoryActivity_ViewBinding implements Unbinder {
  private ScanHistoryActivity target;

  @UiThread
  public ScanHistoryActivity_ViewBinding(ScanHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanHistoryActivity_ViewBinding(ScanHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // must contain both views.
    target.mLRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mLRecycleView'", LRecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanHistoryActivity target = this.target;
    // Unbinding twice is rejected, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecycleView = null;
    target.mTopbar = null;
  }
}
