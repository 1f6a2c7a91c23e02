/*
 * Looks up five required views under a root view and stores them on fields of a
 * MagazineDirectoryActivity, attaching no listeners, and unbind later nulls those fields and its
 * own target reference.
 */
package com.drarinor.magazine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MagazineDirectoryActivity_ViewBinding implements Unbinder {
  private MagazineDirectoryActivity target;

  @UiThread
  public MagazineDirectoryActivity_ViewBinding(MagazineDirectoryActivity target) {
    // The decor view is the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagazineDirectoryActivity_ViewBinding(MagazineDirectoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the found view is not of the given class, so
    // removing or retyping any of these views in the layout makes construction fail.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_directory, "field 'mRecyclerView'", LRecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.rechargeContainer = Utils.findRequiredViewAsType(source, R.id.recharge_container, "field 'rechargeContainer'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineDirectoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw on the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTopbar = null;
    target.emptyView = null;
    target.rechargeContainer = null;
    target.adContainer = null;
  }
}
