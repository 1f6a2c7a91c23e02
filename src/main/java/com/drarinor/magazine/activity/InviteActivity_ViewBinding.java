/*
 * Finds an InviteActivity's views under a root view, stores them in the activity's fields, and
 * routes clicks on the activate button and the share-code text to the activity's activate and
 * shareCode methods. Each view is required: a missing id or wrong widget type makes binding throw.
 * The two clickable views are kept so that unbind can detach their listeners. unbind clears the
 * fields and listeners, and calling it a second time throws.
 */
package com.drarinor.magazine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View btnActivateView;

  private View tvShareCodeView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.editCode = Utils.findRequiredViewAsType(source, R.id.ed_invite_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'activate'");
    target.btnActivate = Utils.castView(view, R.id.btn_activate, "field 'btnActivate'", Button.class);
    btnActivateView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, so one double tap does not call activate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.activate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_code, "field 'tvShareCode' and method 'shareCode'");
    target.tvShareCode = Utils.castView(view, R.id.tv_share_code, "field 'tvShareCode'", TextView.class);
    tvShareCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareCode();
      }
    });
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.btnActivate = null;
    target.tvShareCode = null;
    target.mTopbar = null;
    target.tvInviteCode = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    btnActivateView.setOnClickListener(null);
    btnActivateView = null;
    tvShareCodeView.setOnClickListener(null);
    tvShareCodeView = null;
  }
}
