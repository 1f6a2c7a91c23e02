/*
 * Checks CollectActivity for a logged-in user. Two collections are added through
 * RestServiceHolder's service before the activity starts. Row 0 must be the one added last, and it
 * opens MagazineContentActivity with that dirId. A second test checks the error toast when the
 * server answers with errors.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.CollectActivity;
import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.model.CollectVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;

import org.junit.Test;

/** The user's collections. */
public class CollectTest extends AppTestCase {

    @Test
    public void listsTheCollectionsNewestFirstAndOpensThem() throws Exception {
        UserVO user = login();
        // execute() runs each call synchronously, so both collections exist before the activity's
        // own request; 106 is added second, so newest-first puts it in row 0.
        RestServiceHolder.getMagService().addCollect(new CollectVo(user.getUserId(), 102)).execute();
        RestServiceHolder.getMagService().addCollect(new CollectVo(user.getUserId(), 106)).execute();
        CollectActivity activity = start(CollectActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> rows(list) == 2);
        clickRow(list, 0);
        Intent intent = nextStarted(activity);
        assertEquals(MagazineContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(106, intent.getIntExtra("dirId", 0));
    }

    @Test
    public void anErrorReplyIsTold() throws Exception {
        // The login runs before serverAnswersErrors, so only the collection request gets an error
        // answer.
        login();
        serverAnswersErrors();
        start(CollectActivity.class);
        waitFor(() -> "出错了,请稍后再试！".equals(toast()));
    }
}
