/*
 * Lists one class's magazines as a three-column grid of covers, fetched from the server page by
 * page for the class name passed to newInstance. A pull refresh resets paging and both lists and
 * asks for page 1; load-more asks for the next page while pages remain. Each response appends one
 * display map per magazine to coverList and the magazine itself to magList at the same index, so a
 * tapped position opens the matching magazine's detail. Callbacks return early once the view has
 * been unbound.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.adapter.ImageTextAdapter;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The magazines of one class as a paged three-column cover grid.
 */
public class MagazineListFragment extends BaseFragment {

    /**
     * Key of the class name in the fragment arguments.
     */
    private static final String PARAM_CLASS = "className";

    @BindView(R.id.allList)
    LRecyclerView mRecyclerView;

    private Unbinder unbinder;
    private String className;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * What the cover grid shows, one map a magazine, in the order of magList.
     */
    private final ArrayList<HashMap> coverList = new ArrayList<>();
    /**
     * Kept in step with coverList: both are cleared on refresh and appended together, so index i
     * is the same magazine in each.
     */
    private final ArrayList<MagazineVo> magList = new ArrayList<>();

    /**
     * Eighteen fill six full rows of the three-column grid. totalPages starts high so load-more
     * can run before the first page reports the real count.
     */
    final int PAGE_SIZE = 18;
    int pageNum = 1;
    int totalPages = 1000;

    /**
     * The class name travels in the arguments so onCreate can read it back even after the system
     * recreates the fragment.
     */
    public static MagazineListFragment newInstance(String className) {
        MagazineListFragment fragment = new MagazineListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CLASS, className);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance; a fragment created any other way has none, and
        // this line throws.
        className = getArguments().getString(PARAM_CLASS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_magazine_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        setRecyclerView();
        return view;
    }

    private void setRecyclerView() {
        // Three columns. The same manager is passed to the adapter as well as to the list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(new ImageTextAdapter(getContext(), coverList, manager));
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Resets pageNum and both lists so a refresh replaces the grid rather than appending; the
        // first reply sets totalPages again.
        mRecyclerView.setOnRefreshListener(() -> {
            pageNum = 1;
            coverList.clear();
            magList.clear();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            requestData();
        });
        mRecyclerView.setOnLoadMoreListener(() -> {
            // Asks only while pageNum has not passed totalPages.
            if (pageNum <= totalPages) {
                requestData();
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(activity, MagazineDetailActivity.class);
            // The clicked position indexes magList, which shares coverList's order. MagazineVo
            // travels as an Intent extra, so it must be Serializable or Parcelable.
            intent.putExtra("mag", magList.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void loadData() {
        // Starts a pull refresh, which runs the refresh listener above and so loads page 1.
        mRecyclerView.refresh();
    }

    private void requestData() {
        RestServiceHolder.getMagService().selectMagByClass(className, pageNum, PAGE_SIZE)
                .enqueue(new Callback<PageBean<MagazineVo>>() {
            @Override
            public void onResponse(Call<PageBean<MagazineVo>> call, Response<PageBean<MagazineVo>> response) {
                PageBean<MagazineVo> pageBean = response.body();
                if (mRecyclerView == null) {
                    return; // the view is gone, onDestroyView unbound it
                }
                // A null body, as after a non-2xx reply, is handled as a failure: the loading
                // state ends and a toast appears.
                if (pageBean == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<MagazineVo> data = pageBean.getContent();
                // Only a non-empty page advances the page and updates the count. For example, 18
                // items on page 1 with totalPages 2 set pageNum to 2, so the next load-more asks
                // for page 2.
                if (data.size() > 0) {
                    pageNum++;
                    totalPages = pageBean.getTotalPages();
                    for (MagazineVo mag : data) {
                        HashMap<String, String> cover = new HashMap<>();
                        cover.put("imageSrc", mag.getMagCover());
                        cover.put("name", mag.getMagName());
                        // The intro is stored under the key "time"; a null intro becomes an empty
                        // string.
                        cover.put("time", mag.getMagIntro() == null ? "" : mag.getMagIntro());
                        coverList.add(cover);
                    }
                    magList.addAll(data);
                }
                mRecyclerView.refreshComplete(data.size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // For example, with totalPages 2, after page 2 pageNum is 3; since 3 > 2 the
                // footer shows there is no more.
                if (pageNum > totalPages) {
                    mRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Call<PageBean<MagazineVo>> call, Throwable t) {
                // A failure arriving after the view is gone is dropped without a toast.
                if (mRecyclerView == null) {
                    return;
                }
                // Ends the header or footer loading state with zero new items.
                mRecyclerView.refreshComplete(0);
                Utils.toastMessage(activity, "出错了,请稍后再试！");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView.
        unbinder.unbind();
    }
}
