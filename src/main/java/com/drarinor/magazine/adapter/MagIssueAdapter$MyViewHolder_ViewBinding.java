/*
 * Connects the name, issue-label and cover views of a MagIssueAdapter.MyViewHolder to views in its
 * tile: the constructor finds each view by id and checks its type, and unbind() later clears those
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

public class MagIssueAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MagIssueAdapter.MyViewHolder target;

  @UiThread
  public MagIssueAdapter$MyViewHolder_ViewBinding(MagIssueAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the tile or
    // the view has the wrong type.
    target.tvCoverName = Utils.findRequiredViewAsType(source, R.id.coverName, "field 'tvCoverName'", TextView.class);
    target.tvCoverOrder = Utils.findRequiredViewAsType(source, R.id.coverOrder, "field 'tvCoverOrder'", TextView.class);
    target.imCover = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'imCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagIssueAdapter.MyViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoverName = null;
    target.tvCoverOrder = null;
    target.imCover = null;
  }
}
