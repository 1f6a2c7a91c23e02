/*
 * Connects a MyFragment to the views of its inflated layout. The constructor looks up five views
 * into the fragment's fields and attaches click listeners to thirteen views, and each listener
 * forwards the click to one handler method on the fragment. Each clicked view is also kept in a
 * field of this binder, so that unbind can later detach its listener. The constructor must run
 * with the layout root before any handler can fire. unbind then clears everything it set, and it
 * may run only once.
 */
package com.drarinor.magazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and clicks. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private MyFragment target;

  /**
   * Each viewNNN field holds one view that got a click listener. It is kept only so that unbind
   * can remove that listener and drop the view.
   */
  private View view2131230960;

  private View view2131230770;

  private View view2131230764;

  private View view2131230763;

  private View view2131230947;

  private View view2131230761;

  private View view2131230945;

  private View view2131230957;

  private View view2131230958;

  private View view2131230786;

  private View view2131230946;

  private View view2131230961;

  private View view2131231452;

  /**
   * Every lookup is required: ButterKnife's findRequiredView throws when an id is missing under
   * source, and the quoted description names the field or method in the message. A layout without
   * any one of these ids therefore cannot be bound.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each click target, then copied into that target's own field before the next
    // lookup overwrites it.
    View view;
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // userImage is both a field and a click target, so it is found once as a plain View and then
    // cast to ImageView for headImageView.
    view = Utils.findRequiredView(source, R.id.userImage, "field 'headImageView' and method 'userImageClick'");
    target.headImageView = Utils.castView(view, R.id.userImage, "field 'headImageView'", ImageView.class);
    view2131230960 = view;
    // DebouncingOnClickListener passes a click on to doClick and suppresses rapid repeated clicks.
    // A quick double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userImageClick();
      }
    });
    target.nightSwitch = Utils.findRequiredViewAsType(source, R.id.switch_night, "field 'nightSwitch'", Switch.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.imageNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_newmsg, "field 'imageNewMsg'", ImageView.class);
    // From here on the views are click targets only, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.container_user, "method 'loginClick'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'collectClick'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_recharge, "method 'rechargeClick'");
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageNotification, "method 'msgClick'");
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_history, "method 'scanHistoryClick'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'shareClick'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "method 'inviteClick'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'exitClick'");
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'testClick'");
    view2131230946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedbackClick'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_web, "method 'visitWeb'");
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitWeb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment without references to views from a layout that is
    // going away.
    target.tvLogin = null;
    target.headImageView = null;
    target.nightSwitch = null;
    target.mTopbar = null;
    target.imageNewMsg = null;

    // Each anonymous listener captures target. Removing it breaks the view-to-fragment link, and
    // then the binder releases the view.
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
  }
}
