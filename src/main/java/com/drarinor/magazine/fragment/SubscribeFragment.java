/*
 * Shows the logged-in user's subscribed magazines in a three-column grid with pull-to-refresh and
 * paging, or a login prompt when nobody is logged in. onCreateView binds the views and builds
 * magList and the adapters. loadData and onResume then go through initView, which either shows the
 * prompt or fills the list from the cached first page and then from the server. requestData
 * fetches page pageNum of PAGE_SIZE items, appends them and caches the first page. user, pageNum,
 * totalPages and magList are shared by all these paths, and setRecyclerView must run before
 * anything touches magList.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.adapter.MagSubAdapter;
import com.drarinor.magazine.model.MagSubscribe;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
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

public class SubscribeFragment extends BaseFragment {

    @BindView(R.id.recyclerView_sub)
    LRecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    private MagSubAdapter magSubAdapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    ArrayList<MagSubscribe> magList;

    /**
     * One-based number of the next page to request. It advances only when a response carries
     * items.
     */
    int pageNum = 1;
    /**
     * Starts high, so that load-more is allowed before any response has arrived. The first
     * response replaces it with the server's page count.
     */
    int totalPages = 1000;
    final int PAGE_SIZE = 12;
    /**
     * The user the current list belongs to, stored by initView. onResume compares it with the
     * current login, and null means nobody was logged in at the last initView.
     */
    private UserVO user;

    public SubscribeFragment() {
    }

    public static SubscribeFragment newInstance() {
        return new SubscribeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("com.drarinor.magazine","订阅Fragmeng页面onCreateView");
        View view= inflater.inflate(R.layout.fragment_subscribe, container, false);
        // Binding must come first, because setRecyclerView uses mRecyclerView.
        unbinder = ButterKnife.bind(this, view);
        // setRecyclerView creates magList, so onResume and initView rely on onCreateView having
        // run.
        setRecyclerView();
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first fill happens here rather than in onCreateView, so it follows BaseFragment's
        // call to this hook.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("com.drarinor.magazine","订阅Fragmeng页面onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("com.drarinor.magazine","订阅Fragmeng页面onResume");
        //判断是否有用户登录
        UserVO user=UserVO.getCurrentUser(getContext());
        // Reloads only when the user changed since the last initView: logged out to logged in,
        // the reverse, or another account. The last user's list is not kept.
        if((user != null && this.user  == null) || user == null && this.user != null
                || user != null && !user.getUserId().equals(this.user.getUserId())){
            // For example, if this.user is A and B is now logged in, the list is emptied and
            // pageNum reset. initView then sees an empty list and loads B's cache and first page.
            // If the user logged out, initView shows the login prompt instead.
            pageNum = 1;
            magList.clear();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            initView();
        }
    }

    final void initView(){
        // Refreshed on every call. onResume's comparison is only correct because this field is
        // reassigned here.
        user=UserVO.getCurrentUser(getContext());
        //判断是否有用户登录
        if (null == user) {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show(false, "提示", "请先登录,以同步订阅数据！","去登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Started from the host activity with request code 200, so the result goes to
                    // the activity. After login, onResume's user check reloads the list.
                    activity.startActivityForResult(intent, 200);
                }
            });
        } else {
            // An empty list shows the loading state, fills from the cache, then requests the first
            // page, which replaces the cached items. A non-empty list is only made visible.
            if(magList.size() == 0){
                // Shows the loading state until the cache or the response replaces it.
                emptyView.show(true);
                //加载本地订阅缓存
                loadCache();
                requestData();
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 本地数据操作
     */
    public void loadCache() {
        // The cache holds only the first page saved by requestData, of the user who saved it. A
        // missing or empty cache, or another user's, leaves the list and empty view as they are.
        String cache = mAcache.getAsString("userSubscribe");
        if(!TextUtils.isEmpty(cache)){
            List<MagSubscribe> localList= JSON.parseArray(cache,MagSubscribe.class);
            // isEmpty is tested first, so get(0) never sees an empty list. Checking one item is
            // enough, because requestData saves the items of one response fetched by a single
            // user's id.
            if(localList.isEmpty() || !user.getUserId().equals(localList.get(0).getUserId())){
                return;
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            magList.addAll(localList);
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    public void setRecyclerView() {
        // The same list instance is handed to MagSubAdapter. Every change is made in place and
        // followed by notifyDataSetChanged, and assigning a new list here would detach it from the
        // grid.
        magList = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        magSubAdapter = new MagSubAdapter(getContext(), magList, layoutManager);
        // The wrapper adds the refresh header and load-more footer, so notifications go through
        // mLRecyclerViewAdapter, not magSubAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(magSubAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        //设置顶部加载颜色
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, android.R.color.darker_gray, android.R.color.white);
        //设置底部加载颜色
        mRecyclerView.setFooterViewColor(R.color.colorAccent, android.R.color.darker_gray, android.R.color.white);
        // Footer texts for loading, for no more pages, and for a network error.
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the request, so a failed refresh leaves the grid
                // empty, with the retry view shown.
                pageNum = 1;
                magList.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestData();
            }
        });

        //设置加载更多监听
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with totalPages 2, after two successful pages pageNum is 3, and no
                // further request is sent.
                if(pageNum <= totalPages){
                    requestData();
                }
            }
        });

        //设置条目点击监听
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The detail screen receives a MagazineVo under "mag", so only id, name, cover and
                // type are copied over from the subscription.
                Intent intent = new Intent(activity,MagazineDetailActivity.class);
                MagSubscribe magSubscribe = magList.get(position);
                MagazineVo mag = new MagazineVo();
                mag.setMagId(magSubscribe.getMagId());
                mag.setMagName(magSubscribe.getMagName());
                mag.setMagCover(magSubscribe.getMagCover());
                mag.setClassName(magSubscribe.getMagType());
                intent.putExtra("mag",mag);
                startActivity(intent);
            }
        });

    }

    final void requestData() {
        // Nothing is sent unless initView has stored a user.
        if(user != null){
            RestServiceHolder.getMagService()
                    .selectSubByUser(user.getUserId(),pageNum,PAGE_SIZE)
                    .enqueue(new Callback<PageBean<MagSubscribe>>() {
                @Override
                public void onResponse(Call<PageBean<MagSubscribe>> call, Response<PageBean<MagSubscribe>> response) {
                    PageBean<MagSubscribe> magSubscribes = response.body();
                    if (mRecyclerView == null) {
                        return; // the views are gone, onDestroy unbound them
                    }
                    if (magSubscribes == null) {
                        // A response without a body, such as one with an HTTP error status, goes
                        // through the failure path and its retry view.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    totalPages = magSubscribes.getTotalPages();
                    List<MagSubscribe> data = magSubscribes.getContent();
                    // pageNum is advanced below, so remember whether this was the first page
                    boolean firstPage = pageNum == 1;
                    if (firstPage) {
                        magList.clear(); // the cached items
                    }
                    // An empty page leaves pageNum unchanged, so the next load-more asks for the
                    // same page again.
                    if (data.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        pageNum++;
                        magList.addAll(data);
                    }
                    // Ends the header or footer loading state, using the number of items that
                    // arrived.
                    mRecyclerView.refreshComplete(data.size());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // pageNum is still 1 only when no page has returned items. For example, a user
                    // with no subscriptions gets an empty first page, and reload calls initView,
                    // which sees the empty list and requests page 1 again.
                    if(pageNum == 1 && data.size() == 0){
                        emptyView.show(false, null,"您还没有订阅杂志,赶快去订阅吧","重新加载", view -> initView());
                    }
                    // Only a non-empty first page is cached. An empty result leaves whatever cache
                    // was stored before.
                    if(firstPage && data.size() > 0){
                        //APP本地缓存用户订阅杂志数据
                        String cache = JSON.toJSONString(data, SerializerFeature.WriteNullListAsEmpty);
                        mAcache.put("userSubscribe", cache);
                    }
                    // For example, with totalPages 2, the second page's items move pageNum to 3,
                    // and the footer switches to its no-more hint.
                    if(pageNum > totalPages){
                        mRecyclerView.setNoMore(true);
                    }
                }

                @Override
                public void onFailure(Call<PageBean<MagSubscribe>> call, Throwable e) {
                    if (mRecyclerView == null) {
                        return;
                    }
                    // Ends the loading state, whether a refresh or a load-more failed.
                    mRecyclerView.refreshComplete(0);
                    // Retry repeats the same page, since pageNum advances only on success.
                    emptyView.show(false, "加载失败","请检查网络是否能正常连接", "点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestData();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, callbacks that arrive late find mRecyclerView null and return early.
        unbinder.unbind();
    }
}
