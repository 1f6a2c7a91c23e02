/*
 * Gives subclass fragments the context, the host activity and an ACache for that context, all set
 * in onCreate. It also calls the loadData hook each time a view has been created.
 */
package com.drarinor.magazine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarinor.magazine.util.ACache;

//Fragment基类
public class BaseFragment extends Fragment {
    protected Context context=null;
    protected Activity activity;
    protected ACache mAcache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mAcache = ACache.get(context);
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Empty by default; it runs after onCreateView has returned the view, once per view.
     */
    protected void  loadData() {}
}
