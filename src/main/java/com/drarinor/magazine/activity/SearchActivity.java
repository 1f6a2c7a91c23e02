/*
 * Runs one keyword search on two fronts: a horizontal strip of matching magazines and a vertical
 * article list fetched page by page. search() reads the trimmed keyword, starts the magazine
 * request, resets the paging state and the article list, then asks for the first article page. The
 * load-more listener fetches each later page with the same stored keyword. pageNum is the next
 * page to ask for and totalPages the server's count; both are shared between the listener and the
 * callbacks. The magazine strip is replaced on each reply, while article pages are appended.
 */
package com.drarinor.magazine.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.SearchArticleAdapter;
import com.drarinor.magazine.adapter.SearchMagAdapter;
import com.drarinor.magazine.model.MagDirVo;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 搜索: one keyword finds magazines by name and, page by page, articles.
 */
public class SearchActivity extends BasicActivity {

    private EditText etSearch;
    private LRecyclerView articleRecyclerView;
    private SearchMagAdapter searchMagAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private final ArrayList<MagazineVo> magList = new ArrayList<>();
    private final List<MagDirVo> articleList = new ArrayList<>();
    private String keyword;

    /**
     * Articles per request. totalPages starts high so load-more is not blocked before the first
     * non-empty page reports the real count.
     */
    final int PAGE_SIZE = 10;
    int pageNum = 1;
    int totalPages = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initTopbar("搜索");
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());

        RecyclerView magRecyclerView = findViewById(R.id.rv_mag);
        magRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        searchMagAdapter = new SearchMagAdapter(magList, this);
        magRecyclerView.setAdapter(searchMagAdapter);

        articleRecyclerView = findViewById(R.id.rv_article);
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(new SearchArticleAdapter(articleList, this));
        articleRecyclerView.setAdapter(mLRecyclerViewAdapter);
        articleRecyclerView.setPullRefreshEnabled(false);
        // Asks only while pageNum has not passed totalPages. For example, once page 3 of 3 arrives
        // pageNum is 4, and further scrolls send nothing.
        articleRecyclerView.setOnLoadMoreListener(() -> {
            if (pageNum <= totalPages) {
                searchArticle();
            }
        });
    }

    private void search() {
        keyword = etSearch.getText().toString().trim();
        // An empty keyword, including one of only spaces, shows a toast and leaves both lists as
        // they were.
        if (Utils.isEmpty(keyword)) {
            Utils.toastMessage(this, "请输入搜索内容");
            return;
        }
        searchMag();
        // Resetting the page, the count and the list makes a new keyword start from page 1 on an
        // empty list instead of appending to the last results. setNoMore(false) turns the footer
        // back on after an earlier search reached its end.
        pageNum = 1;
        totalPages = 1000;
        articleList.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        articleRecyclerView.setNoMore(false);
        searchArticle();
    }

    private void searchMag() {
        RestServiceHolder.getMagService().selectMagByName(keyword).enqueue(new Callback<List<MagazineVo>>() {
            @Override
            public void onResponse(Call<List<MagazineVo>> call, Response<List<MagazineVo>> response) {
                // The strip is cleared even when the body is null, so an error reply empties it
                // rather than keeping the previous keyword's magazines.
                magList.clear();
                if (response.body() != null) {
                    magList.addAll(response.body());
                }
                searchMagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<MagazineVo>> call, Throwable t) {
                Utils.toastMessage(SearchActivity.this, "出错了,请稍后再试！");
            }
        });
    }

    private void searchArticle() {
        RestServiceHolder.getMagService().searchArticle(keyword, pageNum, PAGE_SIZE)
                .enqueue(new Callback<PageBean<MagDirVo>>() {
            @Override
            public void onResponse(Call<PageBean<MagDirVo>> call, Response<PageBean<MagDirVo>> response) {
                PageBean<MagDirVo> pageBean = response.body();
                // A null body, as after a non-2xx reply, goes through onFailure so the footer is
                // reset and the same error toast appears.
                if (pageBean == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<MagDirVo> data = pageBean.getContent();
                // Only a non-empty page advances pageNum and updates totalPages. After an empty
                // page the next load-more asks for the same page again.
                if (data.size() > 0) {
                    pageNum++;
                    totalPages = pageBean.getTotalPages();
                    articleList.addAll(data);
                }
                articleRecyclerView.refreshComplete(data.size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // For example, with totalPages 2, after page 2 pageNum becomes 3; since 3 > 2 the
                // footer shows there is no more.
                if (pageNum > totalPages) {
                    articleRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Call<PageBean<MagDirVo>> call, Throwable t) {
                // Ends the footer's loading state with zero new items before the error toast.
                articleRecyclerView.refreshComplete(0);
                Utils.toastMessage(SearchActivity.this, "出错了,请稍后再试！");
            }
        });
    }
}
