/*
 * Drives the class tab of MainActivity. Clicking the second child of main_tabs brings up the
 * fragment tagged "class": its magazineRv lists the classes, and a child fragment in class_content
 * lists the chosen class's magazines in allList. The first test checks row counts per class. It
 * then checks that a magazine row starts MagazineDetailActivity with its MagazineVo, and that
 * rl_search starts SearchActivity. The second test checks the error toast, and that after two
 * quick class clicks only the later class's magazines remain.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.activity.SearchActivity;
import com.drarinor.magazine.model.MagazineVo;

import org.junit.Test;

/** The magazine classes and their magazines. */
public class ClassTest extends AppTestCase {

    @Test
    public void classShowsItsMagazinesWhichOpen() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Child index 1 of main_tabs is the class tab; the "class" fragment is looked up only
        // after this click.
        click(((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1));
        Fragment classes = main.getSupportFragmentManager().findFragmentByTag("class");
        RecyclerView classList = classes.getView().findViewById(R.id.magazineRv);
        assertEquals(3, rows(classList));
        // the first class, 文学, shows at once
        waitFor(() -> rows(magazines(classes)) == 2);
        // Row 2 is the third class, which lists one magazine, so waiting for exactly one row shows
        // the magazine list has switched to it.
        clickRow(classList, 2);
        waitFor(() -> rows(magazines(classes)) == 1);
        clickRow(magazines(classes), 0);
        Intent intent = nextStarted(main);
        assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail page receives the whole MagazineVo as a parcelable under "mag", so the name
        // can be read from the intent itself.
        assertEquals("未来科技", ((MagazineVo) intent.getParcelableExtra("mag")).getMagName());

        click(classes.getView().findViewById(R.id.rl_search));
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void errorRepliesAreToldAndLateRepliesSkipped() throws Exception {
        // Errors are set before start so the class fragment's first load fails and shows the
        // toast.
        serverAnswersErrors();
        MainActivity main = start(MainActivity.class);
        click(((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1));
        waitFor(() -> "出错了,请稍后再试！".equals(toast()));

        serverAnswersAgain();
        Fragment classes = main.getSupportFragmentManager().findFragmentByTag("class");
        RecyclerView classList = classes.getView().findViewById(R.id.magazineRv);
        // a class, then another before the first one's magazines come
        classList.findViewHolderForAdapterPosition(1).itemView.performClick();
        classList.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        waitFor(() -> rows(magazines(classes)) == 1);
    }

    /**
     * Looked up on every call rather than kept, because the tests read it again after each class
     * change and the child fragment in class_content is the one holding allList.
     */
    private static RecyclerView magazines(Fragment classes) {
        View list = classes.getChildFragmentManager().findFragmentById(R.id.class_content).getView();
        return list.findViewById(R.id.allList);
    }
}
