/*
 * Shows the issues of one magazine, passed in the intent under "mag", in a paged three-column grid
 * and lets the user subscribe or unsubscribe. onCreate binds the views and builds the grid and
 * adapter. It then shows a loading dialog, requests the first page, loads the current user and
 * queries the subscription state. requestData fetches page pageNum: pull-to-refresh restarts at
 * page 1 and scrolling to the end asks for the next page. Subscribe and unsubscribe call the
 * server when a user exists; otherwise they open LoginActivity with request code 200, and a
 * successful login result reloads the user and the subscription state.
 */
package com.drarinor.magazine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.MagIssueAdapter;
import com.drarinor.magazine.model.MagIssue;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.model.SubscribeVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.DialogUtil;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MagazineDetailActivity extends BasicActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null until that call.
     */
    @BindView(R.id.magList)
    LRecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_sub)
    Button btnSub;

    @BindView(R.id.btn_sub_delete)
    Button btnSubDelete;

    /**
     * Also given to MagIssueAdapter, so the adapter and the grid share the same layout manager.
     */
    private GridLayoutManager manager = null;
    private MagIssueAdapter issueAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The same list instance is handed to MagIssueAdapter, and the callbacks add to it or clear it
     * in place, then notify. Assigning a new list here would break that link with the adapter.
     */
    private ArrayList<MagIssue> issueList;
    /**
     * Taken from the "mag" extra in onCreate; its id is sent with every request this page makes.
     */
    private MagazineVo magazine;
    /**
     * Null while no one is logged in; subscribe and unsubscribe both test it before calling the
     * server.
     */
    private UserVO user;

    final int PAGE_SIZE = 18; //设置每页加载的条数

    /**
     * Advanced only when a page returns items, so an empty or failed reply leaves it unchanged and
     * the next load asks for the same page.
     */
    int pageNum = 1; //当前请求的页码

    int totalPages = 1000; //初始设置为足够大，确保刚开始上拉加载时会请求数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_detail);
        // Must run before any use of the bound views, such as tvTitle just below.
        ButterKnife.bind(this);
        magazine = getIntent().getParcelableExtra("mag");
        tvTitle.setText(magazine.getMagName());
        // Creates issueList and the adapters, so it must come before requestData, whose callback
        // writes into them.
        setRecyclerView(this);
        // The dialog is dismissed in both callbacks of requestData, on success or on failure.
        DialogUtil.showTipDialog(this,"加载中...", QMUITipDialog.Builder.ICON_TYPE_LOADING);
        requestData();
        // initSubStatus needs user, so the user is loaded just before it.
        user = UserVO.getCurrentUser(this);
        initSubStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("com.drarinor.magazine","杂志详情页面onStart");
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    private void initSubStatus(){
        // With no user, no query is sent and both buttons keep their visibility from the layout.
        if (user != null) {
            RestServiceHolder.getMagService().selectIsSubscribe(user.getUserId(),magazine.getMagId()).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // A reply of 1 means subscribed. Any other reply shows the subscribe button.
                    if (response.body() != null && response.body() == 1){
                        //已订阅
                        btnSub.setVisibility(View.GONE);
                        btnSubDelete.setVisibility(View.VISIBLE);
                    } else {
                        //未订阅
                        btnSub.setVisibility(View.VISIBLE);
                        btnSubDelete.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {

                }
            });
        }
    }

    @OnClick(R.id.btn_sub)
    public void subMag(){
        if (user != null) {
            // Disabled and relabelled while the request is pending, which blocks repeat taps. The
            // label is restored when the server answers or the request fails.
            btnSub.setEnabled(false);
            btnSub.setText("请稍等...");
            SubscribeVo subscribeVo = new SubscribeVo(user.getUserId(),magazine.getMagId());
            RestServiceHolder.getMagService().addSubscribe(subscribeVo).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    btnSub.setEnabled(true);
                    btnSub.setText("+订阅");
                    // Only a reply of 1 counts as a success; any other reply just restores the
                    // button, without a message.
                    if (response.body() != null && response.body() == 1){
                        //订阅成功
                        btnSubDelete.setVisibility(View.VISIBLE);
                        btnSub.setVisibility(View.GONE);
                        Utils.toastMessage(MagazineDetailActivity.this,"订阅成功");
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    btnSub.setEnabled(true);
                    btnSub.setText("+订阅");
                    Utils.toastMessage(MagazineDetailActivity.this, "网络连接错误,请稍后重试");
                }
            });
        } else {
            //未登录
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 200 is the one onActivityResult checks before reloading the user.
            startActivityForResult(intent,200);
        }
    }

    @OnClick(R.id.btn_sub_delete)
    public void deleteSubMag(){
        if (user != null) {
            // Sends the same user and magazine pair as subMag, here to remove the subscription.
            SubscribeVo subscribeVo = new SubscribeVo(user.getUserId(),magazine.getMagId());
            RestServiceHolder.getMagService().deleteSubscribe(subscribeVo).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // The buttons swap back only on a reply of 1; any other reply leaves them as
                    // they are.
                    if (response.body() != null && response.body() == 1){
                        //取消订阅
                        btnSubDelete.setVisibility(View.GONE);
                        btnSub.setVisibility(View.VISIBLE);
                        Utils.toastMessage(MagazineDetailActivity.this,"已取消订阅");
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    Utils.toastMessage(MagazineDetailActivity.this, "网络连接错误,请稍后重试");
                }
            });
        } else {
            //未登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent,200);
        }
    }

    /**
     * 初始化网格列表控件
     */
    private void setRecyclerView(Context context) {
        // Three columns, so a page of PAGE_SIZE 18 fills six rows.
        manager = new GridLayoutManager(context,3);
        //设置布局管理器
        mRecyclerView.setLayoutManager(manager);

        //设置头部加载颜色
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, android.R.color.darker_gray, android.R.color.white);
        //设置底部加载颜色
        mRecyclerView.setFooterViewColor(R.color.colorAccent, android.R.color.darker_gray, android.R.color.white);
        //设置底部加载文字提示
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // Tells the grid its own size does not change when the content changes, which lets it skip
        // relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        //下拉刷新触发事件
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and empties the grid before the request, so fresh data
                // is not appended after old items.
                pageNum = 1;
                issueList.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestData();
            }
        });

        //添加上拉加载更多滑动事件
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPages starting at 1000, the first load-more always sends a request.
                // After a reply, totalPages holds the server's count and stops requests past the
                // last page.
                if (pageNum <= totalPages) {
                    requestData();
                }
            }
        });

        //设置adapter
        setAdapter(context);
    }

    public void setAdapter(Context context) {
        //设置加载适配器
        issueList = new ArrayList<>();
        // Gets the list that requestData fills and the grid's layout manager.
        issueAdapter = new MagIssueAdapter(context,issueList,manager);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(issueAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //item点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MagazineDetailActivity.this, MagazineDirectoryActivity.class);
                // Opens the directory of the tapped issue, passed as the "issue" extra.
                intent.putExtra("issue",issueList.get(position));
                startActivity(intent);
            }
        });
    }

    private void requestData(){
        // Asks for page pageNum of PAGE_SIZE issues, keyed by the magazine id and its history
        // link.
        RestServiceHolder.getMagService().selectIssueByMagId(magazine.getMagId(),magazine.getHistoryHref(),pageNum,PAGE_SIZE).enqueue(new Callback<PageBean<MagIssue>>() {
            @Override
            public void onResponse(Call<PageBean<MagIssue>> call, Response<PageBean<MagIssue>> response) {
                //隐藏dialog
                DialogUtil.dismissDialog();
                PageBean<MagIssue> pageBean = response.body();
                // A missing body, for example after an error status, is passed to onFailure as an
                // HttpException built from the response, so both failure paths behave alike.
                if (pageBean == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<MagIssue> data = pageBean.getContent();
                // Worked case with totalPages 3: replies for pages 1, 2 and 3 raise pageNum to 4.
                // Since 4 > 3, setNoMore runs below, and onLoadMore stops sending requests because
                // 4 <= 3 is false.
                if (data.size() > 0) {
                    pageNum++;
                    totalPages = pageBean.getTotalPages();
                    issueList.addAll(data);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Passes the number of new items so the header or footer leaves its loading
                // state, an empty page too.
                mRecyclerView.refreshComplete(data.size());
                if (pageNum > totalPages){
                    mRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Call<PageBean<MagIssue>> call, Throwable t) {
                //隐藏dialog
                DialogUtil.dismissDialog();
                // Zero new items ends the loading state of the header or footer without adding
                // rows.
                mRecyclerView.refreshComplete(0);
                Utils.toastMessage(MagazineDetailActivity.this,"出错了,请稍后再试！");
            }
        });
    }

    /**
     * 设置activity返回后的数据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理登录页返回后的数据
        if (requestCode == 200 && data != null) {
            // A missing "loginResult" extra counts as a failed login.
            boolean loginRes = data.getBooleanExtra("loginResult",false);
            if (loginRes) {
                user = UserVO.getCurrentUser(this);
                initSubStatus();
            }
        }
    }
}
