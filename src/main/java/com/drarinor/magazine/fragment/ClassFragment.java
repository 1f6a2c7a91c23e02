/*
 * Shows the magazine classes from a string-array resource as a fixed list, and puts a
 * MagazineListFragment for the chosen class into the class_content container. Tapping a row
 * replaces that child fragment. The first class is shown only when the container is still empty,
 * so a recreated view keeps the child fragment the child fragment manager restored. Views are
 * bound in onCreateView and unbound in onDestroyView.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.SearchActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分类: the magazine classes on the left, the magazines of the chosen class on the right.
 */
public class ClassFragment extends BaseFragment {

    @BindView(R.id.magazineRv)
    LRecyclerView mLRecyclerview;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        unbinder = ButterKnife.bind(this, view);
        setRecyclerView();
        return view;
    }

    private void setRecyclerView() {
        // 杂志分类 come from the resources: the server has no call for them
        final String[] classes = getResources().getStringArray(R.array.magazine_classes);
        BaseQuickAdapter<String, BaseViewHolder> classAdapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_directory_title,
                        new ArrayList<>(Arrays.asList(classes))) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, String className) {
                        helper.setText(R.id.tv_title, className);
                    }
                };
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(classAdapter);
        mLRecyclerview.setAdapter(adapter);
        mLRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull refresh and load-more are both off, because the whole list comes from the resource
        // and nothing is fetched.
        mLRecyclerview.setPullRefreshEnabled(false);
        mLRecyclerview.setLoadMoreEnabled(false);
        // For example, position 2 opens the third class in the resource.
        adapter.setOnItemClickListener((view, position) -> showClass(classes[position]));
        // The first class is loaded only when no child fragment sits in the container yet. An
        // empty resource array would make classes[0] throw.
        if (getChildFragmentManager().findFragmentById(R.id.class_content) == null) {
            showClass(classes[0]);
        }
    }

    private void showClass(String className) {
        // replace drops the previous class's list fragment; commit runs the change asynchronously.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.class_content, MagazineListFragment.newInstance(className))
                .commit();
    }

    /**
     * Opens the search screen from this tab.
     */
    public void searchClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView.
        unbinder.unbind();
    }
}
