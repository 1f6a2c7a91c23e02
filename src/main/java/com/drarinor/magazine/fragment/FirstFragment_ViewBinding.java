/*
 * Wires FirstFragment's tab segment, content pager and search icon from an inflated view, and
 * clears them on unbind. The constructor looks up each view by id and fails if one is missing or
 * has the wrong type. After unbind the fragment's bound fields are null.
 */
package com.drarinor.magazine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class FirstFragment_ViewBinding implements Unbinder {
    private FirstFragment target;

    /**
     * Kept so unbind can detach the click listener from the search icon.
     */
    private View searchView;

    @UiThread
    public FirstFragment_ViewBinding(final FirstFragment target, View source) {
        this.target = target;

        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
        target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
        searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'clickSearch'");
        // The debouncing listener forwards a tap to clickSearch and drops rapid repeated clicks.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstFragment target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabSegment = null;
        target.mContentViewPager = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
