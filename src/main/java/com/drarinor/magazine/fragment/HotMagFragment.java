/*
 * Shows the hot-magazine list. It first fills the list from a JSON string cached under "hotMag",
 * then fetches the list from the magazine service. It replaces the shown data only when the
 * serialized result differs from the cached one. magList is shared by the adapter and the item
 * click handler, so it is changed in place rather than replaced. Pull-to-refresh, the initial load
 * and the retry button all go through requestData, and the callbacks stop early once the views
 * have been unbound.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.adapter.MagHotAdapter;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 热门推荐
 */
public class HotMagFragment extends BaseFragment {

    @BindView(R.id.lr_hot)
    LRecyclerView mLRecycleView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private Unbinder unbinder;

    /**
     * Wraps MagHotAdapter for the LRecyclerView; data changes are announced through this wrapper,
     * not the inner adapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private List<MagazineVo> magList = null;
    /**
     * JSON of the list currently shown, taken from the cache or from the last changed response;
     * each new reply is compared against it, and it is null when nothing was cached.
     */
    String hotCache;

    public static HotMagFragment newInstance() {
        return new HotMagFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_mag, container, false);
        unbinder = ButterKnife.bind(this, view);
        setlRecyclerView();
        return view;
    }

    public void setlRecyclerView() {
        // A fresh list is made each time the view is built and the adapter keeps this same
        // instance, so later updates must clear and refill it.
        magList = new ArrayList<>();
        hotCache = mAcache.getAsString("hotMag");
        // With a cached copy the list is visible at once, before the network answers; otherwise
        // visibility is left as the layout sets it.
        if (hotCache != null) {
            List<MagazineVo> caches = JSON.parseArray(hotCache, MagazineVo.class);
            magList.addAll(caches);
            emptyView.setVisibility(View.GONE);
            mLRecycleView.setVisibility(View.VISIBLE);
        }
        MagHotAdapter magHotAdapter = new MagHotAdapter(getContext(), magList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(magHotAdapter);
        mLRecycleView.setAdapter(mLRecyclerViewAdapter);
        mLRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.thin_divider_height).setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.appBackground).build();
        mLRecycleView.addItemDecoration(divider);

        mLRecycleView.setHasFixedSize(true);
        mLRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });

        // Only full refreshes are used; the hot list has no paging.
        mLRecycleView.setLoadMoreEnabled(false);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, MagazineDetailActivity.class);
                // The chosen MagazineVo is passed whole as the "mag" extra to the detail screen.
                intent.putExtra("mag", magList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a cache object the empty view shows its loading state before the fetch.
        if (mAcache == null) {
            emptyView.show(true);
        }
        // The initial load is not a refresh, so if it fails, any cached list stays on screen.
        requestData(false);
    }

    private void requestData(boolean isRefresh) {
        Call<List<MagazineVo>> call = RestServiceHolder.getMagService().selectHotMag();
        call.enqueue(new Callback<List<MagazineVo>>() {
            @Override
            public void onResponse(Call<List<MagazineVo>> call, Response<List<MagazineVo>> response) {
                if (emptyView == null) {
                    return; // the view is gone, onDestroyView unbound it
                }
                // Any reply hides the empty view, even one whose body turns out null; that case
                // goes to onFailure, which may show it again.
                emptyView.setVisibility(View.GONE);
                mLRecycleView.setVisibility(View.VISIBLE);
                List<MagazineVo> resultVos = response.body();
                if (resultVos != null) {
                    // Comparing serialized JSON skips work when the server repeats itself. A reply
                    // identical to the cached string only ends the refresh with zero new items and
                    // leaves the list and cache untouched.
                    String newHot = JSON.toJSONString(resultVos);
                    if (!newHot.equals(hotCache)) {
                        hotCache = newHot;
                        magList.clear();
                        magList.addAll(resultVos);
                        // refreshComplete gets the number of items loaded before the wrapper is
                        // told the data changed. The new JSON is written to the cache only after
                        // the list is updated.
                        mLRecycleView.refreshComplete(resultVos.size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        Utils.toastMessage(activity, "热门推荐已更新");
                        mAcache.put("hotMag", hotCache);
                    } else {
                        mLRecycleView.refreshComplete(0);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A null body, such as from a non-2xx reply, is handled as a failure by
                    // wrapping the response in an HttpException.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<List<MagazineVo>> call, Throwable t) {
                if (emptyView == null) {
                    return;
                }
                mLRecycleView.refreshComplete(0);
                Utils.toastMessage(context, t.toString());
                // The error screen replaces the list when nothing is cached or the failure came
                // from a pull-to-refresh. On a first load with a cache, the cached list stays and
                // only the toast appears. Retry goes through loadData, not a refresh.
                if (hotCache == null || isRefresh) {
                    mLRecycleView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show(false, "加载失败", "请检查网络是否能正常连接", "点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the callbacks check for this and ignore replies that arrive after
        // the view is destroyed.
        unbinder.unbind();
    }

}
