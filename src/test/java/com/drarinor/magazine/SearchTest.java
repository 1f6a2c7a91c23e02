/*
 * Robolectric tests of the search page, which fills a magazine list by name and an article list by
 * keyword from the server. They check that a blank keyword is refused, that rows of each list open
 * the magazine detail or the article content, that an error reply only shows a toast, and that
 * articles arrive in pages of ten as the list scrolls.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.activity.SearchActivity;
import com.drarinor.magazine.model.MagazineVo;

import org.junit.Test;

/** One search for magazines by name and articles by keyword. */
public class SearchTest extends AppTestCase {

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        // Two spaces are expected to count as an empty keyword.
        type(search, R.id.et_search, "  ");
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        assertEquals(0, rows(search.findViewById(R.id.rv_article)));
    }

    @Test
    public void findsMagazinesAndArticlesWhichOpen() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        RecyclerView magazines = search.findViewById(R.id.rv_mag);
        RecyclerView articles = search.findViewById(R.id.rv_article);
        type(search, R.id.et_search, "晨读");
        click(search, R.id.tv_search);
        waitFor(() -> rows(magazines) == 1);
        clickRow(magazines, 0);
        Intent intent = nextStarted(search);
        assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The magazine reaches the detail page as a parcelable under "mag".
        assertEquals("晨读文苑", ((MagazineVo) intent.getParcelableExtra("mag")).getMagName());

        type(search, R.id.et_search, "书");
        click(search, R.id.tv_search);
        // A new search replaces both lists: the magazine list empties while three articles come
        // in.
        waitFor(() -> rows(articles) == 3 && rows(magazines) == 0);
        clickRow(articles, 0);
        // Adapter position 1 is the first article row, the header taking 0, so this is the row
        // tapped as data row 0.
        TextView title = articles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("旧书店", title.getText().toString());
        intent = nextStarted(search);
        assertEquals(MagazineContentActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped article's dirId, 103 in the server's data, goes under "dirId"; 0 is only the
        // default for a missing extra.
        assertEquals(103, intent.getIntExtra("dirId", 0));
    }

    @Test
    public void anErrorReplyIsTold() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        serverAnswersErrors();
        type(search, R.id.et_search, "书");
        click(search, R.id.tv_search);
        waitFor(() -> "出错了,请稍后再试！".equals(toast()));
    }

    @Test
    public void articlesComePageByPage() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        RecyclerView articles = search.findViewById(R.id.rv_article);
        // every article text has a full stop: more than one page of ten
        type(search, R.id.et_search, "。");
        click(search, R.id.tv_search);
        waitFor(() -> rows(articles) >= 10);
        // Scrolling past the end puts the last row on screen, which makes the LRecyclerView ask
        // for the next page.
        articles.scrollToPosition(rows(articles) + 1);
        waitFor(() -> rows(articles) > 10);
        // The bound of 20 checks that one further page of ten came in, not two.
        assertTrue(rows(articles) <= 20);
    }
}
