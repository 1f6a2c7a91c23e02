/*
 * Lists the current user's messages in a paged pull-to-refresh list. Refresh resets to page 1 and
 * clears the rows, and load-more fetches while pageNum has not passed totalPages. A response
 * advances pageNum only when its page has items. Tapping a message marks it read locally and on
 * the server, then opens it in PushActivity with its title and content. The top bar's clear button
 * calls the server and empties the local list only after it returns a body.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.MessageAdapter;
import com.drarinor.magazine.model.MagMsg;
import com.drarinor.magazine.model.PageBean;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.Utils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 消息通知, page by page. Opening a message marks it read; the top bar clears them all.
 */
public class MessageActivity extends BasicActivity {

    private LRecyclerView mLRecycleView;
    private LRecyclerViewAdapter mLRecyclerAdapter;
    private final List<MagMsg> msgList = new ArrayList<>();
    private UserVO user;

    final int PAGE_SIZE = 10;
    int pageNum = 1;
    /**
     * Starts high so load-more is allowed until the first non-empty page reports the real page
     * count.
     */
    int totalPages = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        initTopbar("消息通知");
        QMUITopBar topbar = findViewById(R.id.topbar);
        // generateViewId gives the new button a fresh id that cannot clash with ids from the
        // layout.
        topbar.addRightTextButton("清空", View.generateViewId()).setOnClickListener(v -> cleanMsg());
        // user is used without a null check in requestData and cleanMsg, so this screen requires a
        // logged-in user.
        user = UserVO.getCurrentUser(this);
        mLRecycleView = findViewById(R.id.recycleView);
        mLRecyclerAdapter = new LRecyclerViewAdapter(new MessageAdapter(msgList, this));
        mLRecycleView.setAdapter(mLRecyclerAdapter);
        mLRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mLRecycleView.setOnRefreshListener(() -> {
            pageNum = 1;
            msgList.clear();
            mLRecyclerAdapter.notifyDataSetChanged();
            requestData();
        });
        mLRecycleView.setOnLoadMoreListener(() -> {
            if (pageNum <= totalPages) {
                requestData();
            }
        });
        mLRecyclerAdapter.setOnItemClickListener((view, position) -> readMsg(msgList.get(position)));
        mLRecycleView.refresh();
    }

    private void requestData() {
        RestServiceHolder.getMagService().selectMsg(user.getUserId(), pageNum, PAGE_SIZE)
                .enqueue(new Callback<PageBean<MagMsg>>() {
            @Override
            public void onResponse(Call<PageBean<MagMsg>> call, Response<PageBean<MagMsg>> response) {
                PageBean<MagMsg> pageBean = response.body();
                if (pageBean == null) {
                    // A null body goes through onFailure so the loading state still ends and the
                    // error toast shows.
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<MagMsg> msgs = pageBean.getContent();
                // An empty page leaves pageNum unchanged. Example: with totalPages 2, loading
                // pages 1 and 2 leaves pageNum at 3, and setNoMore then ends loading.
                if (msgs.size() > 0) {
                    pageNum++;
                    totalPages = pageBean.getTotalPages();
                    msgList.addAll(msgs);
                }
                mLRecycleView.refreshComplete(msgs.size());
                mLRecyclerAdapter.notifyDataSetChanged();
                if (pageNum > totalPages) {
                    mLRecycleView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Call<PageBean<MagMsg>> call, Throwable t) {
                mLRecycleView.refreshComplete(0);
                Utils.toastMessage(MessageActivity.this, "出错了,请稍后再试！");
            }
        });
    }

    /**
     * 标记已读 and shows the message
     */
    private void readMsg(MagMsg msg) {
        // Only an unread message (isRead 0) sends the read-status update to the server.
        if (msg.getIsRead() == 0) {
            RestServiceHolder.getMagService().updateMsgReadStatus(msg.getObjectId()).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
            // The row is marked read at once, without waiting for the server's answer.
            msg.setIsRead(1);
            mLRecyclerAdapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(this, PushActivity.class);
        intent.putExtra("title", msg.getMsgTitle());
        intent.putExtra("description", msg.getMsgContent());
        startActivity(intent);
    }

    private void cleanMsg() {
        RestServiceHolder.getMagService().cleanMsg(user.getUserId()).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The local list is emptied once the server returns any non-null body, whatever
                // its value.
                msgList.clear();
                mLRecyclerAdapter.notifyDataSetChanged();
                Utils.toastMessage(MessageActivity.this, "消息已清空");
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Utils.toastMessage(MessageActivity.this, "网络连接错误,请稍后重试");
            }
        });
    }
}
