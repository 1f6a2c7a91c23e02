/*
 * Connects MagazineContentActivity's view fields to views in a layout and sends clicks on ten
 * views to the activity's handlers. The constructor finds each view by id under a source view,
 * assigns it to the activity field and, for clickable views, keeps its own reference and attaches
 * a debounced listener that calls one handler. Some views are both a field and a click target,
 * some are only fields, and four are only click targets. unbind clears the activity's fields and
 * detaches every listener, and a second call throws.
 */
package com.drarinor.magazine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;

public class MagazineContentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell whether the bindings are still active.
   */
  private MagazineContentActivity target;

  /**
   * Each numbered View field holds a view given a click listener, so unbind can remove it. The
   * back, share, previous, next and catalogue views are held only here and not in the activity.
   */
  private View view2131230831;

  private View view2131230840;

  private View view2131230829;

  private View view2131230830;

  private View view2131231001;

  private View view2131230796;

  private View view2131230805;

  private View view2131230810;

  private View view2131230800;

  private View view2131230894;

  @UiThread
  public MagazineContentActivity_ViewBinding(MagazineContentActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagazineContentActivity_ViewBinding(final MagazineContentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view is not of the given
    // type, and names the quoted field in the message.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebview'", WebView.class);
    target.collectButton = Utils.findRequiredViewAsType(source, R.id.collectButton, "field 'collectButton'", ImageView.class);
    target.recommImageview = Utils.findRequiredViewAsType(source, R.id.im_recomm, "field 'recommImageview'", ImageView.class);
    target.recommTv = Utils.findRequiredViewAsType(source, R.id.recommTv, "field 'recommTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'nestedScrollView'", NestedScrollView.class);
    target.directoryLayout = Utils.findRequiredViewAsType(source, R.id.directory_layout, "field 'directoryLayout'", RelativeLayout.class);
    // Found once and used twice: cast into recommContainer, and kept so its click can reach
    // recommClick.
    view = Utils.findRequiredView(source, R.id.recommView, "field 'recommContainer' and method 'recommClick'");
    target.recommContainer = Utils.castView(view, R.id.recommView, "field 'recommContainer'", LinearLayout.class);
    view2131230831 = view;
    // The debouncing listener ignores quick repeat taps, so a double tap runs recommClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectView, "field 'collectContainer' and method 'collectClick'");
    target.collectContainer = Utils.castView(view, R.id.collectView, "field 'collectContainer'", LinearLayout.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick();
      }
    });
    // Bound as a field only; taps on the title reach no handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The subscribe and unsubscribe buttons are bound to separate handlers, subMag and
    // deleteSubMag.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'subMag'");
    target.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", Button.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subMag();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub_delete, "field 'btnSubDelete' and method 'deleteSubMag'");
    target.btnSubDelete = Utils.castView(view, R.id.btn_sub_delete, "field 'btnSubDelete'", Button.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSubMag();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dir, "field 'dirImage' and method 'showDir'");
    target.dirImage = Utils.castView(view, R.id.iv_dir, "field 'dirImage'", ImageView.class);
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDir();
      }
    });
    // Bound for its click only; back gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each listener calls only its own handler, so the order in which they are attached does not
    // change which method a view calls.
    view = Utils.findRequiredView(source, R.id.shareView, "method 'clickShare'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'lastArticle'");
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextArticle'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catalog, "method 'showDirectory'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDirectory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineContentActivity target = this.target;
    // Throws on a second call rather than ignoring it, because target being null is the only sign
    // of an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound from here on.
    this.target = null;

    target.mWebview = null;
    target.collectButton = null;
    target.recommImageview = null;
    target.recommTv = null;
    target.nestedScrollView = null;
    target.directoryLayout = null;
    target.recommContainer = null;
    target.collectContainer = null;
    target.tvTitle = null;
    target.btnSub = null;
    target.btnSubDelete = null;
    target.dirImage = null;

    // Detaching the listeners releases the anonymous instances, which hold a reference to the
    // activity.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}
