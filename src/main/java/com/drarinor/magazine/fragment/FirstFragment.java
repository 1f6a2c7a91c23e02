/*
 * Builds the home tabs: a ViewPager with one ArticleListFragment per entry of ARTICLE_TYPES,
 * followed by a single HotMagFragment. A tab segment takes its titles from the pager. The page,
 * count and title methods all derive from the array length, so adding a type adds a tab before the
 * hot-magazine page.
 */
package com.drarinor.magazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarinor.magazine.R;
import com.drarinor.magazine.activity.SearchActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * 首页: one tab for each article type, then the hot magazines.
 */
public class FirstFragment extends BaseFragment {

    /**
     * 文章类型, sent to the server as they are
     */
    private static final String[] ARTICLE_TYPES = {"推荐", "热门", "最新"};

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        unbinder = ButterKnife.bind(this, view);
        // only the page on screen is resumed, so an article list loads when it is first shown
        mContentViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to length-1 are article types, and position length is the
                // hot-magazine page. For example, with three types, position 3 gives
                // HotMagFragment.
                if (position < ARTICLE_TYPES.length) {
                    return ArticleListFragment.newInstance(ARTICLE_TYPES[position]);
                }
                return HotMagFragment.newInstance();
            }

            @Override
            public int getCount() {
                // One more than the type count, for the trailing hot-magazine page.
                return ARTICLE_TYPES.length + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same split as getItem, so each tab's label matches its page.
                return position < ARTICLE_TYPES.length ? ARTICLE_TYPES[position] : "热门杂志";
            }
        });
        // The tabs take their count and titles from the pager adapter set above.
        mTabSegment.setupWithViewPager(mContentViewPager);
        return view;
    }

    public void clickSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView.
        unbinder.unbind();
    }
}
