/*
 * Fills SearchMagAdapter.ItemHolder's three view fields by resource id and clears them again in
 * unbind. ButterKnife.bind in the holder's constructor finds this class through the _ViewBinding
 * suffix of its name. Each lookup throws an exception naming the field if the view is missing or
 * has another type.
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

public class SearchMagAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchMagAdapter.ItemHolder target;

  @UiThread
  public SearchMagAdapter$ItemHolder_ViewBinding(SearchMagAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvCoverName = Utils.findRequiredViewAsType(source, R.id.coverName, "field 'tvCoverName'", TextView.class);
    target.imCover = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'imCover'", ImageView.class);
    target.tvCoverOrder = Utils.findRequiredViewAsType(source, R.id.coverOrder, "field 'tvCoverOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMagAdapter.ItemHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoverName = null;
    target.imCover = null;
    target.tvCoverOrder = null;
  }
}
