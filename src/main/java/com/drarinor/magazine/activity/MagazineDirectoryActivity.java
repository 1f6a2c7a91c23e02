/*
 * Lists the section titles and article rows of one issue, received as the parcelable extra
 * "issue", and opens the content screen for a tapped article. The directory is fetched once in
 * onCreate. An empty result shows the empty view, and a failure shows it with a retry button that
 * calls requestData again. onResume re-queries the member state, which decides whether the
 * recharge banner shows and which rows readArticle lets through. Positions up to 10 are open to
 * everyone, and later ones need memberState 2; otherwise a dialog points to the member centre,
 * which the banner also opens.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinor.magazine.R;
import com.drarinor.magazine.adapter.DirectoryAdapter;
import com.drarinor.magazine.model.MagDir;
import com.drarinor.magazine.model.MagIssue;
import com.drarinor.magazine.model.MemberVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.DialogUtil;
import com.drarinor.magazine.util.RestServiceHolder;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 期刊目录: the title and article rows of one issue. Articles after index 10 open for members only.
 */
public class MagazineDirectoryActivity extends BasicActivity {

    @BindView(R.id.rv_directory)
    LRecyclerView mRecyclerView;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.recharge_container)
    LinearLayout rechargeContainer;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    private MagIssue issue;
    private final ArrayList<MagDir> dirList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Stays 0 until a status query answers; only the value 2 is treated as an active membership in
     * this class.
     */
    private int memberState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_directory);
        ButterKnife.bind(this);
        issue = getIntent().getParcelableExtra("issue");
        initTopbar(issue.getMagName() + " " + issue.getIssue());
        rechargeContainer.setOnClickListener(v -> startActivity(new Intent(this, MemberActivity.class)));
        setRecyclerView();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 会员状态 may have changed in the member centre
        selectMemberState();
    }

    private void setRecyclerView() {
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(new DirectoryAdapter(dirList, this));
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .setHeight(R.dimen.thin_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.appBackground)
                .build());
        // The whole issue arrives in one response, so pull-to-refresh and paging are turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mLRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // title rows only head a section
            if (dirList.get(position).getDirType() == 1) {
                readArticle(position);
            }
        });
    }

    private void readArticle(int index) {
        // The limit applies to the list position, title rows included. Example: index 10 opens for
        // anyone, while index 11 needs memberState 2.
        if (index <= 10 || memberState == 2) {
            Intent intent = new Intent(this, MagazineContentActivity.class);
            Bundle bundle = new Bundle();
            // Passes the whole directory, not only the tapped row, together with the tapped index
            // and the current memberState.
            bundle.putParcelableArrayList("dataList", dirList);
            bundle.putInt("index", index);
            bundle.putInt("memberState", memberState);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            DialogUtil.showResultDialog(this, "该部分内容为会员专享,请前往会员中心充值会员", "提示");
        }
    }

    private void requestData() {
        RestServiceHolder.getMagService().selectDirByIssueId(issue.getIssueId()).enqueue(new Callback<List<MagDir>>() {
            @Override
            public void onResponse(Call<List<MagDir>> call, Response<List<MagDir>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                    showEmpty("暂无目录", null);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                // Rows are appended to dirList, which the adapter shares, so notifyDataSetChanged
                // is needed to redraw them.
                dirList.addAll(response.body());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<MagDir>> call, Throwable t) {
                showEmpty("加载失败", "点击重试");
            }
        });
    }

    private void showEmpty(String title, String retry) {
        emptyView.setVisibility(View.VISIBLE);
        // The same retry listener is passed in both cases; only the failure case supplies button
        // text.
        emptyView.show(false, title, null, retry, v -> requestData());
    }

    private void selectMemberState() {
        UserVO user = UserVO.getCurrentUser(this);
        // Without a logged-in user no request is made, and the user counts as a non-member who
        // sees the banner.
        if (user == null) {
            memberState = 0;
            rechargeContainer.setVisibility(View.VISIBLE);
            return;
        }
        RestServiceHolder.getMagService().selectMemberStatus(user.getUserId()).enqueue(new Callback<MemberVo>() {
            @Override
            public void onResponse(Call<MemberVo> call, Response<MemberVo> response) {
                MemberVo memberVo = response.body();
                // A missing body or a null state counts as 0, not a member.
                memberState = memberVo != null && memberVo.getMemberState() != null ? memberVo.getMemberState() : 0;
                rechargeContainer.setVisibility(memberState == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<MemberVo> call, Throwable t) {
                // On failure memberState keeps its previous value; only the banner is forced
                // visible.
                rechargeContainer.setVisibility(View.VISIBLE);
            }
        });
    }
}
