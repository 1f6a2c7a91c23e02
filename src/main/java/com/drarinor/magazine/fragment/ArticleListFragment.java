/*
 * Shows one type of magazine directory entries as a paged, pull-to-refresh list loaded from a REST
 * service. The type comes from the arguments set by newInstance, and onCreateView binds the views
 * and wires the adapter's item click, load-more and refresh listeners. On the first resume of each
 * view the cached first page is shown, then requestData fetches page 1, and later load-more calls
 * fetch the following pages. Refresh, load-more and the first load all share requestData and the
 * pageNum cursor: a page-1 response replaces the list and rewrites the cache, and each non-empty
 * response advances pageNum. Tapping an entry opens MagazineContentActivity with its dirId.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.adapter.RecommAdapter;
import com.drarinor.magazine.model.MagDir;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleListFragment extends BaseFragment {


    //文章类型
    private static final String PARAM_TYPE = "type";
    private static final String TAG = "xiaomiAd";

    /**
     * Read from the arguments in onCreate, then sent as the request type and used as the suffix of
     * the cache key.
     */
    private String articleType;

    /**
     * The type goes into the arguments Bundle rather than a field, so Android can restore it when
     * it recreates the fragment.
     */
    public static ArticleListFragment newInstance(String articleType) {

        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, articleType);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.article_recomm_lr) RecyclerView mLRecycleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;
    private RecommAdapter recommAdapter =null;
    private List<MagDir> recommBeanList = null;
    /**
     * True until the first resume after a view is created; onDestroyView sets it back so the next
     * view loads again.
     */
    private boolean isFirstLoad = true;
    QMUIEmptyView emptyView;

    /**
     * Items requested per page.
     */
    final int PAGE_SIZE = 8;
    /**
     * Next 1-based page to request. For example, after pages 1 and 2 arrive non-empty it is 3.
     * Refresh and onDestroyView reset it to 1.
     */
    int pageNum = 1; //当前页码
    int totalPages = 1000; //总页数
    public static final int AD_COUNT = 2;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articlelist_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        setlRecyclerView();
        initRefreshLayout();
        return view;
    }

    /**
     * super.onCreate must run first, because BaseFragment sets context and mAcache there and
     * requestData and loadCache use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            articleType = getArguments().getString(PARAM_TYPE);
        }
    }

    /**
     * Builds a new list and adapter for each new view. It reads mLRecycleView, so it has to run
     * after ButterKnife.bind.
     */
    public void setlRecyclerView() {
        recommBeanList = new ArrayList<>();
        recommAdapter = new RecommAdapter(getActivity(), recommBeanList);
        emptyView = new QMUIEmptyView(getActivity());

        mLRecycleView.setAdapter(recommAdapter);
        mLRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecycleView.setHasFixedSize(true);

        //点击条目，把dirId传给内容页
        recommAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the dirId of the entry at the tapped position in recommBeanList and passes
                // it under the key "dirId".
                Intent intent = new Intent(context, MagazineContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("dirId",recommBeanList.get(position).getDirId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // requestData asks for the current pageNum, which the last non-empty response has already
        // advanced to the next page.
        recommAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        });

    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Shows the first page saved as a JSON array under the same key that onResponse writes, and a
     * missing or empty entry adds nothing. These entries stay only until the page-1 response
     * clears the list.
     */
    private void loadCache() {
        String key ="articel_"+articleType;
        String cache = mAcache.getAsString(key);
        if(!TextUtils.isEmpty(cache)) {
            List<MagDir> list = JSON.parseArray(cache, MagDir.class);
            recommAdapter.addData(list);
        }
    }

    /**
     * Load-more is disabled while page 1 reloads, so scrolling to the end can't request a later
     * page at the same time; onResponse enables it again.
     */
    private void refresh() {
        pageNum = 1;
        recommAdapter.getLoadMoreModule().setEnableLoadMore(false);
        requestData();
    }

    public void requestData() {

        UserVO userVO = UserVO.getCurrentUser(context);
        // Stays null when there is no current user, and is sent that way.
        String userId = null;
        if(userVO != null) {
            userId = userVO.getUserId();
        }
        Call<PageBean<MagDir>> call = RestServiceHolder.getMagService().selectDirByType(articleType, pageNum, PAGE_SIZE,userId);
        call.enqueue(new Callback<PageBean<MagDir>>() {
            @Override
            public void onResponse(Call<PageBean<MagDir>> call, Response<PageBean<MagDir>> response) {
                if(mSwipeRefreshLayout == null) {
                    return; // the view is gone, onDestroyView unbound it
                }

                // Page 1 replaces the list rather than appending to it, which also drops the
                // cached entries. This happens before the body is checked, so a page-1 response
                // without a body leaves the list empty.
                if(pageNum == 1) {
                    recommBeanList.clear();
                    recommAdapter.setList(recommBeanList);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                recommAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Retrofit gives a null body for a non-2xx response, and then nothing is added and
                // pageNum stays the same.
                PageBean<MagDir> pageBean = response.body();
                if(pageBean != null) {
                    // An empty page marks the end of the list and leaves pageNum unchanged.
                    if(pageBean.getContent().size() <= 0) {
                        recommAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        totalPages = pageBean.getTotalPages();
                        recommAdapter.addData(pageBean.getContent());
                        recommAdapter.getLoadMoreModule().loadMoreComplete();
                        if(pageNum == 1) { //第一页，保存到缓存
                            // Only page 1 is cached, and null list fields are written as empty
                            // arrays.
                            String json = JSON.toJSONString(pageBean.getContent(),SerializerFeature.WriteNullListAsEmpty);
                            String key ="articel_"+articleType;
                            mAcache.put(key,json);
                        }
                        pageNum++;
                    }
                }
            }

            @Override
            public void onFailure(Call<PageBean<MagDir>> call, Throwable t) {
                // Same guard as in onResponse, since the view may be gone when the call fails.
                if(mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                recommAdapter.removeEmptyView();
                // pageNum is unchanged, so a retried load-more asks for the same page again.
                recommAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume of each view. Later resumes keep the list that is already
        // shown.
        if(isFirstLoad) {
            Log.i("com.drarinor.magazine", articleType +"请求数据");
            // The spinner and the cached entries show until page 1 arrives, and load-more stays
            // off until then.
            mSwipeRefreshLayout.setRefreshing(true);
            loadCache();
            recommAdapter.getLoadMoreModule().setEnableLoadMore(false);
            requestData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // a new view starts with an empty list, so it loads from page 1 again
        isFirstLoad = true;
        pageNum = 1;
    }

}
