/*
 * Binds a MagazineDetailActivity's views to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each required view under a root view and stores it on the
 * target. It also attaches debounced listeners that call subMag, deleteSubMag and back. The three
 * clicked views are kept here so that unbind can detach their listeners and then null the target's
 * view fields.
 */
package com.drarinor.magazine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MagazineDetailActivity_ViewBinding implements Unbinder {
  private MagazineDetailActivity target;

  private View view7f080075;

  private View view7f080076;

  private View view7f080139;

  @UiThread
  public MagazineDetailActivity_ViewBinding(MagazineDetailActivity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagazineDetailActivity_ViewBinding(final MagazineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This lookup throws if the id is absent, and the description string is what appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'subMag'");
    target.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", Button.class);
    // Held only so unbind can clear this view's listener.
    view7f080075 = view;
    // The debouncing listener drops further clicks until it re-enables after the current one, so a
    // fast double tap calls subMag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subMag();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub_delete, "field 'btnSubDelete' and method 'deleteSubMag'");
    target.btnSubDelete = Utils.castView(view, R.id.btn_sub_delete, "field 'btnSubDelete'", Button.class);
    view7f080076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSubMag();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.magList, "field 'mRecyclerView'", LRecyclerView.class);
    // iv_back gets a click handler but no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineDetailActivity target = this.target;
    // Because target is cleared just below, a second unbind call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnSub = null;
    target.btnSubDelete = null;
    target.mRecyclerView = null;

    // Removing each listener drops the view's hold on the target through the anonymous listener
    // before the reference itself is cleared.
    view7f080075.setOnClickListener(null);
    view7f080075 = null;
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
  }
}
