/*
 * Hosts four bottom-tab pages in one container, each kept in the FragmentManager under its tag
 * from TAGS. showTab adds the chosen page the first time it is selected, shows it if it already
 * exists, and hides every other existing page, then commits at once. The child views of main_tabs
 * are matched to TAGS by position, and the selected index is saved across recreation. The unread
 * message count is fetched at start and again when request 201 returns. It is stored for a mine
 * page created later and pushed to an existing one.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarinor.magazine.R;
import com.drarinor.magazine.fragment.ClassFragment;
import com.drarinor.magazine.fragment.FirstFragment;
import com.drarinor.magazine.fragment.MyFragment;
import com.drarinor.magazine.fragment.SubscribeFragment;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页面: four bottom pages, home, classes, subscriptions and mine. A page is made the first time
 * it is shown.
 */
public class MainActivity extends BasicActivity {

    private static final String[] TAGS = {"first", "class", "subscribe", "my"};
    private LinearLayout tabs;
    private int currentTab = 0;
    /**
     * 未读消息数, shown as the badge of the mine page
     */
    private int unReadMsgNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            // index copies i because a lambda can capture only effectively final locals; child i
            // then selects page i.
            tabs.getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        // after recreate (night mode) the pages come back by themselves; keep the one that was shown
        if (savedInstanceState != null) {
            // Pages restored by the FragmentManager are found again by tag in showTab, so none is
            // added a second time.
            currentTab = savedInstanceState.getInt("tab");
        }
        showTab(currentTab);
        countUnReadMsg();
    }

    private void showTab(int index) {
        currentTab = index;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The loop runs over TAGS, so main_tabs needs at least four children, in the same order.
        for (int i = 0; i < TAGS.length; i++) {
            tabs.getChildAt(i).setSelected(i == index);
            Fragment page = manager.findFragmentByTag(TAGS[i]);
            if (i == index && page == null) {
                transaction.add(R.id.main_content, newPage(i), TAGS[i]);
            } else if (i == index) {
                transaction.show(page);
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        // commitNow applies the transaction synchronously, so a later findFragmentByTag, such as
        // the one in countUnReadMsg, already sees the new page.
        transaction.commitNow();
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new FirstFragment();
            case 1:
                return new ClassFragment();
            case 2:
                return SubscribeFragment.newInstance();
            default:
                // The mine page receives the count known when it is created; a count that arrives
                // later reaches it through setMsgBadge.
                return MyFragment.newInstance(unReadMsgNum);
        }
    }

    /**
     * 查询未读消息数 of the logged-in user and shows it on the mine page
     */
    private void countUnReadMsg() {
        UserVO user = UserVO.getCurrentUser(this);
        if (user == null) {
            return;
        }
        RestServiceHolder.getMagService().countUnReadMsg(user.getUserId()).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.body() != null) {
                    unReadMsgNum = response.body();
                    MyFragment myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag(TAGS[3]);
                    // The badge is set directly only when the page exists and has a view; a page
                    // created later gets the stored count through newPage.
                    if (myFragment != null && myFragment.getView() != null) {
                        myFragment.setMsgBadge(unReadMsgNum);
                    }
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: back from the messages, which MyFragment opened on this activity
        if (requestCode == 201) {
            countUnReadMsg();
        }
    }
}
