/*
 * Drives the fragment tagged "first" in MainActivity. homeTab selects a QMUITabSegment tab, then
 * finds that page's fragment by the "android:switcher:<pager id>:<position>" tag that a fragment
 * pager adapter gives it, and returns a list from its view. The tests cover the recommended
 * article list's paging, ACache entry and article opening, and the hot magazines' cache and detail
 * opening. They also check that pages losing their view before a reply still load later, that
 * failures end the refresh and offer a retry, and that the search icon opens search.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.activity.SearchActivity;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.util.ACache;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;

/** The home tabs, the article lists by type and the hot magazines. */
public class HomeTest extends AppTestCase {

    private static RecyclerView homeTab(MainActivity main, int tab, int listId) {
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("first");
        ((QMUITabSegment) first.getView().findViewById(R.id.tabSegment)).selectTab(tab);
        // idle() lets the tab change and page creation run first, so the page fragment and its
        // view exist when looked up.
        idle();
        Fragment page = first.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.contentViewPager + ":" + tab);
        return page.getView().findViewById(listId);
    }

    @Test
    public void articleListLoadsPagesCachesAndOpensTheArticle() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = homeTab(main, 0, R.id.article_recomm_lr);
        waitFor(() -> rows(list) >= 8);
        // 推荐: the most liked article first, a page is eight
        assertTrue(ACache.get(main).getAsString("articel_推荐").contains("量子计算离我们有多远"));
        list.scrollToPosition(rows(list) - 1);
        // Scrolling to the last row asks for the next page of eight; 17 or more rows means more
        // than the first page has arrived.
        waitFor(() -> rows(list) >= 17);
        clickRow(list, 0);
        Intent intent = nextStarted(main);
        assertEquals(MagazineContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(501, intent.getIntExtra("dirId", 0));
    }

    @Test
    public void hotMagazinesAreCachedAndOpenTheMagazine() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = homeTab(main, 3, R.id.lr_hot);
        waitFor(() -> rows(list) == 4);
        // The hot magazines are cached as a string under "hotMag", so its text holds the magazine
        // name.
        assertTrue(ACache.get(main).getAsString("hotMag").contains("晨读文苑"));
        clickRow(list, 0);
        Intent intent = nextStarted(main);
        assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // the most read magazine
        assertEquals("晨读文苑", ((MagazineVo) intent.getParcelableExtra("mag")).getMagName());
    }

    @Test
    public void pagesLeftBeforeTheirRepliesLoadAgainWhenShown() throws Exception {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> rows(homeTab(main, 0, R.id.article_recomm_lr)) >= 8);
        ViewPager pages = main.getSupportFragmentManager().findFragmentByTag("first").getView().findViewById(R.id.contentViewPager);
        // a page's view is made and sends its request, then is gone before the reply comes: first
        // the hot magazines', then the article list's
        pages.setCurrentItem(3, false);
        // Without animation each switch is immediate; pages 3 and 0 are three apart, so showing
        // one leaves the other without a view.
        pages.setCurrentItem(0, false);
        // The first settle lets the hot page's reply arrive while its view is gone; the second
        // round ends on page 3 after the article page sent a fresh request, so that reply also
        // arrives to a gone view.
        settle();
        pages.setCurrentItem(3, false);
        pages.setCurrentItem(0, false);
        pages.setCurrentItem(3, false);
        settle();
        RecyclerView hot = homeTab(main, 3, R.id.lr_hot);
        // Both lists must still fill when shown again, so a reply that finds no view must not
        // block the next load.
        waitFor(() -> rows(hot) == 4);
        RecyclerView articles = homeTab(main, 0, R.id.article_recomm_lr);
        waitFor(() -> rows(articles) >= 8);
    }

    @Test
    public void failuresEndTheRefreshAndHotMagazinesOfferARetry() throws Exception {
        serverDown();
        MainActivity main = start(MainActivity.class);
        // The list's parent is the SwipeRefreshLayout whose spinner must stop even though no
        // server answers.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) homeTab(main, 0, R.id.article_recomm_lr).getParent();
        waitFor(() -> !swipe.isRefreshing());

        serverAnswersAgain();
        LRecyclerView hot = (LRecyclerView) homeTab(main, 3, R.id.lr_hot);
        waitFor(() -> rows(hot) == 4);
        // The hot list first loads normally, so the failure view later comes from the refresh, not
        // from the first load.
        serverAnswersErrors();
        hot.refresh();
        // emptyView sits beside the list under the same parent; on failure it is shown with the
        // failure text while the list is hidden.
        View failure = ((View) hot.getParent()).findViewById(R.id.emptyView);
        waitFor(() -> shown(failure) && textOf(failure).contains("加载失败"));
        assertFalse(shown(hot));
        serverAnswersAgain();
        // The retry control is found inside the failure view by its text; a good answer must hide
        // the failure view and show four rows again.
        click(find(failure, "点击重试"));
        waitFor(() -> shown(hot) && rows(hot) == 4);
    }

    @Test
    public void searchIconOpensSearch() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.getSupportFragmentManager().findFragmentByTag("first").getView().findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
