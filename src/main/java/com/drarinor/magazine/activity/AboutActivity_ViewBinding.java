/*
 * Wires AboutActivity to its layout. The constructor looks up the top bar and version label and
 * stores them in the activity's fields. It then gives each of the three buttons a debouncing
 * listener that calls privacyAgreement, visitWebSite or checkUpdate. The button views are kept in
 * fields so unbind can detach those listeners and drop every reference.
 */
package com.drarinor.magazine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View privacyAgreementView;
  private View visitWebsiteView;
  private View checkUpdateView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type, naming the field in the message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_agreement, "method 'privacyAgreement'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_website, "method 'visitWebSite'");
    visitWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitWebSite();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'checkUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Since target is cleared below, a second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.versionTv = null;

    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    visitWebsiteView.setOnClickListener(null);
    visitWebsiteView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
