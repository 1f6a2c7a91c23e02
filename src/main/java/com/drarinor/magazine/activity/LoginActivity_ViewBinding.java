/*
 * Connects LoginActivity's view fields to views in a layout and sends clicks on eight views to the
 * activity's handler methods. The constructor looks up each view by id under a source view and
 * stores it in the matching activity field. For each clickable view it also keeps its own
 * reference and attaches a debounced listener. unbind undoes both steps: it clears the activity's
 * fields and removes every listener, and it may run only once for each binding.
 */
package com.drarinor.magazine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" marker: unbind sets it to null and refuses to run again once it
   * is null.
   */
  private LoginActivity target;

  /**
   * Each numbered View field holds a view that was given a click listener, so unbind can detach
   * it. Six of these views, the login and switch buttons among them, are held only here and never
   * stored in the activity.
   */
  private View view2131230869;

  private View view2131230867;

  private View view2131230866;

  private View view2131230936;

  private View view2131230935;

  private View view2131230961;

  private View view2131230963;

  private View view2131230962;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the window's decor view makes every id in the activity's whole content tree
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is absent under source, or when the view has a
    // different type; the quoted text names the field in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etUserPhone'", EditText.class);
    target.etVercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'etVercode'", EditText.class);
    target.etEmailVerCode = Utils.findRequiredViewAsType(source, R.id.et_email_vercode, "field 'etEmailVerCode'", EditText.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etUserEmail'", EditText.class);
    // The view is found once, cast for the field and kept for the listener, so the field and the
    // click target are the same instance.
    view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendVerCode' and method 'onSendPhoneVercode'");
    target.tvSendVerCode = Utils.castView(view, R.id.tv_sendCode, "field 'tvSendVerCode'", TextView.class);
    view2131230869 = view;
    // The debouncing listener drops quick repeat clicks, so a double tap on the send-code view
    // calls onSendPhoneVercode once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendPhoneVercode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_sendCode, "field 'tvSendEmailCode' and method 'onSendEmailVercode'");
    target.tvSendEmailCode = Utils.castView(view, R.id.tv_email_sendCode, "field 'tvSendEmailCode'", TextView.class);
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailVercode();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEmailTime = Utils.findRequiredViewAsType(source, R.id.tv_time_email, "field 'tvEmailTime'", TextView.class);
    target.containerPhoneLogin = Utils.findRequiredViewAsType(source, R.id.container_phone, "field 'containerPhoneLogin'", RelativeLayout.class);
    target.containerEmailLogin = Utils.findRequiredViewAsType(source, R.id.container_email, "field 'containerEmailLogin'", RelativeLayout.class);
    // No activity field is bound here; the button only routes its clicks to onPhoneLogin.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onPhoneLogin'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_email, "method 'onEmailLogin'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_email, "method 'onChangeEmailLogin'");
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeEmailLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'onChangePhoneLogin'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onLoginByQQ'");
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaomi, "method 'onLoginByXiaomi'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByXiaomi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails loudly instead of doing nothing, because target is the only record of
    // whether the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as unbound from this point on.
    this.target = null;

    target.mTopbar = null;
    target.etUserPhone = null;
    target.etVercode = null;
    target.etEmailVerCode = null;
    target.etUserEmail = null;
    target.tvSendVerCode = null;
    target.tvSendEmailCode = null;
    target.tvTime = null;
    target.tvEmailTime = null;
    target.containerPhoneLogin = null;
    target.containerEmailLogin = null;

    // Removing the listeners drops the anonymous instances that capture the activity, so the views
    // no longer reference it.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
  }
}
