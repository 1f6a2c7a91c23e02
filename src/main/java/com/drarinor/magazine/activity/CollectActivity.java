/*
 * Shows the current user's collected articles in a paged pull-to-refresh list and opens the
 * content screen for a tapped row. requestData fetches page pageNum, with PAGE_SIZE items, for the
 * user. The refresh listener resets pageNum and empties the list before it fetches. The load-more
 * listener fetches only while pageNum has not passed totalPages. The response callback advances
 * pageNum and takes the server's totalPages only when a page has items. The refresh() call at the
 * end of onCreate starts the first load.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.CollectAdapter;
import com.drarinor.magazine.model.MagCollect;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 我的收藏, page by page; a row opens its article.
 */
public class CollectActivity extends BasicActivity {

    private LRecyclerView mLRecycleView;
    private LRecyclerViewAdapter mLRecyclerAdapter;
    private final List<MagCollect> data = new ArrayList<>();
    private UserVO user;

    final int PAGE_SIZE = 10;
    int pageNum = 1;
    /**
     * Starting bound, replaced by the server's page count on the first non-empty page, so
     * load-more is not blocked before any page has arrived.
     */
    int totalPages = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        initTopbar("我的收藏");
        user = UserVO.getCurrentUser(this);
        mLRecycleView = findViewById(R.id.recycleView);
        mLRecyclerAdapter = new LRecyclerViewAdapter(new CollectAdapter(data, this));
        mLRecycleView.setAdapter(mLRecyclerAdapter);
        mLRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mLRecycleView.addItemDecoration(new DividerDecoration.Builder(this)
                .setHeight(R.dimen.thin_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.appBackground)
                .build());
        mLRecycleView.setOnRefreshListener(() -> {
            // Resetting to page 1 and clearing the rows before the request keeps a refresh from
            // appending the first page after the old rows.
            pageNum = 1;
            data.clear();
            mLRecyclerAdapter.notifyDataSetChanged();
            requestData();
        });
        mLRecycleView.setOnLoadMoreListener(() -> {
            if (pageNum <= totalPages) {
                requestData();
            }
        });
        mLRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, MagazineContentActivity.class);
            intent.putExtra("dirId", (int) data.get(position).getDirId());
            startActivity(intent);
        });
        mLRecycleView.refresh();
    }

    private void requestData() {
        RestServiceHolder.getMagService().selectCollectByUser(user.getUserId(), pageNum, PAGE_SIZE)
                .enqueue(new Callback<PageBean<MagCollect>>() {
            @Override
            public void onResponse(Call<PageBean<MagCollect>> call, Response<PageBean<MagCollect>> response) {
                PageBean<MagCollect> pageBean = response.body();
                if (pageBean == null) {
                    // A null body, as Retrofit gives for a non-2xx response, goes through
                    // onFailure so the loading state still ends and the error toast shows.
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<MagCollect> collects = pageBean.getContent();
                // An empty page leaves pageNum and totalPages unchanged, so the next load-more
                // asks for the same page again. Example: with totalPages 3, loading pages 1, 2 and
                // 3 leaves pageNum at 4, which is greater than 3, so setNoMore stops further
                // loading.
                if (collects.size() > 0) {
                    pageNum++;
                    totalPages = pageBean.getTotalPages();
                    data.addAll(collects);
                }
                mLRecycleView.refreshComplete(collects.size());
                mLRecyclerAdapter.notifyDataSetChanged();
                if (pageNum > totalPages) {
                    mLRecycleView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Call<PageBean<MagCollect>> call, Throwable t) {
                // Ends the loading state reported to the list with zero new rows before the toast.
                mLRecycleView.refreshComplete(0);
                Utils.toastMessage(CollectActivity.this, "出错了,请稍后再试！");
            }
        });
    }
}
