/*
 * Seeds twelve ScanHistory rows through AppDatabase's scanHistoryDao before ScanHistoryActivity
 * starts. The list must first show at least ten rows with the newest title first. It must reach
 * twelve once scrolled to the end. Its first row must open MagazineContentActivity with the newest
 * entry's dirId.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.activity.ScanHistoryActivity;
import com.drarinor.magazine.api.AppDatabase;
import com.drarinor.magazine.entity.ScanHistory;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The scan history, newest first, ten rows a page. */
public class HistoryTest extends AppTestCase {

    @Test
    public void showsTheNewestFirstPageByPage() throws Exception {
        // The inserts run on another thread and get() blocks until all twelve are stored, so the
        // activity's first query sees every row.
        Executors.newSingleThreadExecutor().submit(() -> {
            for (int i = 1; i <= 12; i++) {
                ScanHistory history = new ScanHistory();
                history.setDirId(100 + i);
                history.setTitle("文章" + i);
                history.setMagName("晨读文苑");
                history.setIssue("2024年第3期");
                // Minutes 11 through 22 make createdTime rise with i; for example i = 12 gives
                // "2024-03-01 10:22:00", so entry 12 (title 文章12, dirId 112) is the newest.
                history.setCreatedTime("2024-03-01 10:" + (10 + i) + ":00");
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).scanHistoryDao().insert(history);
            }
        }).get();
        ScanHistoryActivity activity = start(ScanHistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> rows(list) >= 10);
        // The newest title is read at adapter position 1, while clickRow with index 0 later opens
        // dirId 112; the test expects both to be the same newest entry.
        TextView newest = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("文章12", newest.getText().toString());
        // Scrolling to the end should load the next page of the ten-per-page history, which holds
        // the two oldest entries.
        list.scrollToPosition(rows(list));
        waitFor(() -> rows(list) >= 12);
        clickRow(list, 0);
        Intent intent = nextStarted(activity);
        assertEquals(MagazineContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(112, intent.getIntExtra("dirId", 0));
    }
}
