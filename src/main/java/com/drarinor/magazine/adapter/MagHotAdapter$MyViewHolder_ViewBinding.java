/*
 * Connects the name, intro and cover views of a MagHotAdapter.MyViewHolder to views in its row:
 * the constructor finds each view by id and checks its type, and unbind() later clears those
 * fields.
 */
package com.drarinor.magazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;

public class MagHotAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MagHotAdapter.MyViewHolder target;

  @UiThread
  public MagHotAdapter$MyViewHolder_ViewBinding(MagHotAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the row or
    // the view has the wrong type.
    target.tvMagName = Utils.findRequiredViewAsType(source, R.id.tv_mag_name, "field 'tvMagName'", TextView.class);
    target.tvMagIntro = Utils.findRequiredViewAsType(source, R.id.tv_mag_intro, "field 'tvMagIntro'", TextView.class);
    target.imCover = Utils.findRequiredViewAsType(source, R.id.iv_mag_cover, "field 'imCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagHotAdapter.MyViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMagName = null;
    target.tvMagIntro = null;
    target.imCover = null;
  }
}
