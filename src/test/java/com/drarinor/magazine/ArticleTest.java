/*
 * Exercises the article reader, MagazineContentActivity. The test calls MagService directly to
 * read or set server state, and opens issue 1's directory at a chosen index. It also does by hand
 * what the WebView and its page script would do, since the WebView here draws nothing. Tests then
 * poll with waitFor until views, toasts, dialogs or server counts show the expected effect,
 * including after the app's address is switched to one that errors or refuses connections.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.activity.PhotoBrowserActivity;
import com.drarinor.magazine.api.AppDatabase;
import com.drarinor.magazine.api.MagService;
import com.drarinor.magazine.entity.ScanHistory;
import com.drarinor.magazine.model.CollectVo;
import com.drarinor.magazine.model.MagDir;
import com.drarinor.magazine.model.RecommVo;
import com.drarinor.magazine.model.SubscribeVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.Constants;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Reading an article of a directory, and its images. */
public class ArticleTest extends AppTestCase {

    /**
     * Built once, before any test switches addresses. Direct calls through it keep reaching the
     * working server even while the app's own calls fail.
     */
    private static final MagService service = RestServiceHolder.getMagService();

    /** Opens issue 1 at the index, as its directory does for a non-member. */
    private static MagazineContentActivity read(int index) throws Exception {
        MagazineContentActivity content = start(MagazineContentActivity.class, directory(index));
        pageFinished(content);
        return content;
    }

    private static Intent directory(int index) throws Exception {
        Bundle bundle = new Bundle();
        // The directory list comes from a blocking call, so an index points into the server's
        // order. memberState 0 opens it for a non-member.
        bundle.putParcelableArrayList("dataList", new ArrayList<>(service.selectDirByIssueId(1).execute().body()));
        bundle.putInt("index", index);
        bundle.putInt("memberState", 0);
        return new Intent().putExtras(bundle);
    }

    /** The WebView here draws no page: tell the activity the page has loaded, as the WebView does. */
    private static void pageFinished(MagazineContentActivity content) {
        WebView webView = content.findViewById(R.id.wv_content);
        // Robolectric's shadow keeps the WebViewClient the activity set and the last URL it
        // loaded, so the finish callback is run by hand with that URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** What the page's script does with imagelistner.name(args). */
    private static Object fromPage(MagazineContentActivity content, String name, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) content.findViewById(R.id.wv_content)).getJavascriptInterface("imagelistner");
        // Matches on the name only and invokes the first method found, so the arguments must fit
        // that method. No match throws NoSuchMethodException.
        for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static String loadedUrl(MagazineContentActivity content) {
        return shadowOf((WebView) content.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    private static String text(MagazineContentActivity content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    @Test
    public void readsTheArticleCountsItAndKeepsHistory() throws Exception {
        // Set before the activity starts, so size 3 must appear as fontSize=superLarge in the URL
        // below.
        SharedPreferencesUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).put("fontSize", "3");
        // Read first, so the test can expect exactly one more view after reading.
        int scans = service.selectArticleById(102).execute().body().getScanTimes();
        MagazineContentActivity content = read(1);
        // Index 1 of issue 1's directory is dirId 102.
        assertEquals(Constants.DOMAIN + "magworld/article?from=app&dirId=102&fontSize=superLarge&brightness=light",
                loadedUrl(content));

        waitFor(() -> text(content, R.id.tv_title).equals("晨读文苑"));
        assertTrue(text(content, R.id.recommTv).endsWith("赞"));
        assertTrue(shown(content.findViewById(R.id.directory_layout)));
        // The count is polled through the server, because the increment lands some time after the
        // page loads.
        waitFor(() -> service.selectArticleById(102).execute().body().getScanTimes() == scans + 1);
        Future<List<ScanHistory>> history = Executors.newSingleThreadExecutor().submit(() ->
                AppDatabase.getInstance(content).scanHistoryDao().select(10, 0));
        // The history query runs on its own thread, and its first row must be the article just
        // read.
        assertEquals(102, (int) history.get().get(0).getDirId());
        assertEquals("春天的河流", history.get().get(0).getTitle());
    }

    @Test
    public void collectsLikesAndSubscribes() throws Exception {
        UserVO user = login();
        // collected, liked and subscribed already, so the page's own status replies are seen before
        // its buttons are used
        service.addCollect(new CollectVo(user.getUserId(), 103)).execute();
        service.addRecomm(new RecommVo(user.getUserId(), 103)).execute();
        service.addSubscribe(new SubscribeVo(user.getUserId(), 1)).execute();
        int likes = service.selectArticleById(103).execute().body().getRecommTimes();
        // Index 2 is dirId 103, the article set up above.
        MagazineContentActivity content = read(2);
        // All three start in their on state, so each control below is first undone and then
        // redone.
        waitFor(() -> shown(content.findViewById(R.id.btn_sub_delete))
                && image(content, R.id.collectButton) == R.drawable.ic_collect_selected
                && image(content, R.id.im_recomm) == R.drawable.ic_recommed);

        click(content, R.id.collectView);
        waitFor(() -> "取消收藏成功".equals(toast()));
        // 0 from the server means not collected; 1 below means collected.
        assertEquals(0, (int) service.selectIsCollect(user.getUserId(), 103).execute().body());
        click(content, R.id.recommView);
        // Unliking must lower the shown count by one from the value read before.
        waitFor(() -> text(content, R.id.recommTv).equals((likes - 1) + "赞"));
        click(content, R.id.btn_sub_delete);
        waitFor(() -> shown(content.findViewById(R.id.btn_sub)));

        click(content, R.id.collectView);
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals(1, (int) service.selectIsCollect(user.getUserId(), 103).execute().body());
        click(content, R.id.recommView);
        waitFor(() -> text(content, R.id.recommTv).equals(likes + "赞"));
        // After an unlike and a like, the server count is back where it started.
        assertEquals(likes, (int) service.selectArticleById(103).execute().body().getRecommTimes());
        click(content, R.id.btn_sub);
        waitFor(() -> shown(content.findViewById(R.id.btn_sub_delete)));
    }

    @Test
    public void serverErrorsLeaveThePageUsable() throws Exception {
        login();
        MagazineContentActivity content = read(2);
        waitFor(() -> text(content, R.id.tv_title).equals("晨读文苑"));
        // From here every app call gets an error status, and each control must be enabled again
        // once its failed request ends.
        serverAnswersErrors();
        for (int id : new int[]{R.id.collectView, R.id.recommView, R.id.btn_sub}) {
            click(content, id);
            waitFor(() -> content.findViewById(id).isEnabled());
        }
        // A refused connection must re-enable the subscribe button as well.
        serverDown();
        click(content, R.id.btn_sub);
        waitFor(() -> content.findViewById(R.id.btn_sub).isEnabled());
        // the next article's data is an error reply
        serverAnswersErrors();
        click(content, R.id.tv_next);
        pageFinished(content);
        // The error reply for the next article leaves the title empty.
        waitFor(() -> text(content, R.id.tv_title).isEmpty());
    }

    @Test
    public void tapsBeforeTheArticleDataComesDoNothing() throws Exception {
        login();
        // No pageFinished here, so the taps below come before the article data is in.
        MagazineContentActivity content = start(MagazineContentActivity.class, directory(1));
        for (int id : new int[]{R.id.btn_sub, R.id.collectView, R.id.recommView, R.id.shareView}) {
            click(content, id);
        }
        // the page's image and like links
        fromPage(content, "openImage", "0");
        fromPage(content, "recommend");
        idle();
        // None of the taps or page calls may start another activity, such as a share chooser or
        // the photo browser.
        assertNull(nextStarted(content));
    }

    @Test
    public void pageScriptLikesOnTheMainThreadAndLeavingEarlyIsSafe() throws Exception {
        login();
        int likes = service.selectArticleById(102).execute().body().getRecommTimes();
        MagazineContentActivity content = read(1);
        // Waiting for the count first makes sure the like goes to a loaded article.
        waitFor(() -> text(content, R.id.recommTv).equals(likes + "赞"));
        // what the page's like link does, from the WebView's own thread
        Executors.newSingleThreadExecutor().submit(() -> fromPage(content, "recommend")).get();
        // that thread left the views to the main thread, which hasn't run yet
        assertTrue(content.findViewById(R.id.recommView).isEnabled());
        waitFor(() -> text(content, R.id.recommTv).equals((likes + 1) + "赞"));

        // A second reader is torn down right after its page finishes. settle then runs half a
        // second of main-thread work, so late replies reach a destroyed activity and any exception
        // they throw fails the test.
        ActivityController<MagazineContentActivity> early = Robolectric.buildActivity(MagazineContentActivity.class, directory(1)).setup();
        pageFinished(early.get());
        early.pause().stop().destroy();
        settle();
    }

    @Test
    public void certificateErrorsDoNotLetThePageLoad() throws Exception {
        MagazineContentActivity content = read(1);
        WebView webView = content.findViewById(R.id.wv_content);
        List<String> answers = new ArrayList<>();
        // Records the answer the app gives to the certificate error.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, url));
        idle();
        // The dialog must offer no way to continue past the error.
        assertFalse(dialogText().contains("continue"));
        View cancel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cancel");
        // The text view itself may not take clicks, so the loop walks up to the first clickable
        // parent.
        while (!cancel.isClickable()) {
            cancel = (View) cancel.getParent();
        }
        click(cancel);
        // Exactly one answer, cancel; proceed must not be called.
        assertEquals(java.util.Collections.singletonList("cancel"), answers);
    }

    private static int image(MagazineContentActivity content, int id) {
        // Robolectric records the resource id a drawable was made from, so icons are compared by
        // that id.
        return shadowOf(((ImageView) content.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nextAndPreviousSkipTitlesAndKeepTheMemberRule() throws Exception {
        MagazineContentActivity content = read(4);
        // Going back from entry 4 lands on 103, and next from there on 105, so the entry between
        // them is passed over both ways.
        click(content, R.id.tv_last);
        assertTrue(loadedUrl(content).contains("dirId=103&"));
        pageFinished(content);
        click(content, R.id.tv_next);
        assertTrue(loadedUrl(content).contains("dirId=105&"));

        // From entry 10, next must leave dirId 111 loaded and show the members-only tip.
        content = read(10);
        click(content, R.id.tv_next);
        assertTrue(loadedUrl(content).contains("dirId=111&"));
        assertTrue(dialogText().contains("会员专享"));
    }

    private static View marker(RecyclerView rows, int position) {
        // The adapter's first row is a header, so data position n is row n + 1.
        rows.scrollToPosition(position + 1);
        idle();
        return rows.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.iv_position);
    }

    @Test
    public void directoryDialogOpensFreeArticles() throws Exception {
        MagazineContentActivity content = read(1);
        waitFor(() -> text(content, R.id.tv_title).equals("晨读文苑"));
        click(content, R.id.tv_catalog);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_directory);
        // Entry 5 is free and opens dirId 106.
        clickRow(rows, 5);
        assertTrue(loadedUrl(content).contains("dirId=106&"));
        pageFinished(content);
        click(content, R.id.tv_catalog);
        // only the article being read is marked
        waitFor(() -> shown(marker(rows, 5)));
        assertFalse(shown(marker(rows, 1)));
        // Entry 12 is members-only, so the page stays on 106 and the tip shows instead.
        clickRow(rows, 12);
        assertTrue(loadedUrl(content).contains("dirId=106&"));
        assertTrue(dialogText().contains("会员专享"));
    }

    @Test
    public void sharesAndOpensImages() throws Exception {
        MagazineContentActivity content = read(1);
        waitFor(() -> text(content, R.id.tv_title).equals("晨读文苑"));
        click(content, R.id.shareView);
        Intent chooser = nextStarted(content);
        // Sharing starts a chooser, and the intent it wraps carries the article title in its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("春天的河流"));

        // what the page's image does
        fromPage(content, "openImage", "1");
        Intent photos = nextStarted(content);
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        // The article has two images, and "1" opens the second one, shown as 2/2.
        assertEquals(2, photos.getStringArrayListExtra("imageUrls").size());

        PhotoBrowserActivity browser = start(PhotoBrowserActivity.class, photos);
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.vp_photo)).getCurrentItem());
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.tv_index)).getText().toString());
    }
}
