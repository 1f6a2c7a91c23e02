/*
 * Checks FeedbackActivity. Whitespace-only text gets the empty-content toast and leaves the
 * activity open. Real text finishes the activity with a thanks toast, and the server log under
 * target must then hold the text together with the user's id.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarinor.magazine.activity.FeedbackActivity;
import com.drarinor.magazine.model.UserVO;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Feedback. */
public class FeedbackTest extends AppTestCase {

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        UserVO user = login();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // Three spaces, so the activity must count whitespace-only input as empty, not only zero
        // length.
        type(feedback, R.id.et_feedback, "   ");
        click(feedback, R.id.btn_submit);
        assertEquals("反馈内容不能为空", toast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.et_feedback, "希望增加横屏阅读");
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // Read as UTF-8 so the Chinese feedback matches the logged line "feedback from <userId>:
        // <text>".
        String log = new String(Files.readAllBytes(Paths.get("target/mag-server.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("feedback from " + user.getUserId() + ": 希望增加横屏阅读"));
    }
}
