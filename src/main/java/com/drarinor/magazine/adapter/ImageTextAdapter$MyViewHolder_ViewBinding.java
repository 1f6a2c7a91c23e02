/*
 * Binds the three views of an ImageTextAdapter.MyViewHolder from its item view and clears them
 * again. ButterKnife.bind in the holder's constructor reaches this class. The constructor looks up
 * each view by id and checks its type. unbind nulls the holder's fields and drops the target, so a
 * binding can be cleared only once.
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

public class ImageTextAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageTextAdapter.MyViewHolder target;

  @UiThread
  public ImageTextAdapter$MyViewHolder_ViewBinding(ImageTextAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.tvCoverName = Utils.findRequiredViewAsType(source, R.id.coverName, "field 'tvCoverName'", TextView.class);
    target.tvCoverOrder = Utils.findRequiredViewAsType(source, R.id.coverOrder, "field 'tvCoverOrder'", TextView.class);
    target.imCover = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'imCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTextAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoverName = null;
    target.tvCoverOrder = null;
    target.imCover = null;
  }
}
