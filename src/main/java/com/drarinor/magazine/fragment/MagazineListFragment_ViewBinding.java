/*
 * Binds MagazineListFragment's list view from the inflated layout and clears it on unbind. The
 * lookup fails if the view with that id is absent or is not an LRecyclerView.
 */
package com.drarinor.magazine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MagazineListFragment_ViewBinding implements Unbinder {
    private MagazineListFragment target;

    @UiThread
    public MagazineListFragment_ViewBinding(MagazineListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.allList, "field 'mRecyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MagazineListFragment target = this.target;
        // Unbinding twice throws, because the first call cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
