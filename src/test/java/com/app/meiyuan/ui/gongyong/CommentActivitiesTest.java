/*
 * Builds each comment screen with the extras its caller would pass, posts through the screen's own
 * views, and then waits for the comment in comment_listview and checks the stored record. A text
 * comment and a voice comment are posted on tweet 9601. An article comment first shows that an
 * empty one is refused. The TemporaryFolder rule gives each test a fresh folder for the recording
 * file and deletes it afterwards.
 */
package com.app.meiyuan.ui.gongyong;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Commenting on a work in text or voice (WithVoiceCommentActivity), and on a subject such
 * as an article (WithoutVoiceCommentActivity), which refuses an empty comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void commentsOnAWorkInTextAndVoice() throws Exception {
        // as WorkDetailActivity opens it
        Intent intent = new Intent(app, WithVoiceCommentActivity.class).putExtra("tid", "9601").putExtra("teacheruid", "1002");
        // setup() takes the screen through create, start and resume before any view is read.
        WithVoiceCommentActivity screen = Robolectric.buildActivity(WithVoiceCommentActivity.class, intent).setup().get();
        View list = screen.findViewById(R.id.comment_listview);
        AppTest.waitFor("the comments", () -> texts(list).contains("老师画得真好"));

        ((EditText) screen.findViewById(R.id.txtMessage)).setText("明暗很准");
        screen.findViewById(R.id.btn_send).performClick();
        AppTest.waitFor("the new comment in the list", () -> texts(list).contains("明暗很准"));
        Map<String, Object> text = AppTest.store().find("comments", "content", "明暗很准");
        // The stored comment carries the tweet's tid and uid 1001, the logged-in STUDENT.
        assertEquals("9601", text.get("tid"));
        assertEquals("1001", text.get("uid"));

        // what the talk bar hands over when a recording ends
        File voice = folder.newFile("voice.amr");
        // sendAudio is called directly with an empty file and the duration passed as the string
        // "3".
        screen.sendAudio(voice.getAbsolutePath(), "3");
        // Three comments on 9601 means the text and voice comments were both added to one that was
        // already there.
        AppTest.waitFor("the voice comment", () -> AppTest.store().filter("comments", "tid", "9601").size() == 3);
        // Taking entry 0 as the voice comment relies on the store listing the newest comment
        // first.
        Map<String, Object> audio = AppTest.store().list("comments").get(0);
        assertEquals(2, ((Number) audio.get("ctype")).intValue());
        // ctype 2 marks the voice comment, and its duration 3 is the number passed as a string to
        // sendAudio.
        assertEquals(3, ((Number) ((Map<?, ?>) audio.get("voice")).get("duration")).intValue());
    }

    @Test
    public void commentsOnAnArticleButNotEmpty() {
        // as ArticleDetailActivity opens it
        Intent intent = new Intent(app, WithoutVoiceCommentActivity.class)
                .putExtra("subjecttype", 3).putExtra("from_where", 1).putExtra("subjectid", "8801");
        WithoutVoiceCommentActivity screen = Robolectric.buildActivity(WithoutVoiceCommentActivity.class, intent).setup().get();
        EditText input = (EditText) screen.findViewById(R.id.ed_comment);
        // The send bar shows from the start, with no tap needed to open it.
        assertTrue(screen.findViewById(R.id.layout_send_comment).isShown());

        screen.findViewById(R.id.tv_comment_btn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The refused empty comment left no record for subject 8801.
        assertNull(AppTest.store().find("comments", "subjectid", "8801"));

        input.setText("讲得清楚");
        screen.findViewById(R.id.tv_comment_btn).performClick();
        View list = screen.findViewById(R.id.comment_listview);
        AppTest.waitFor("the comment in the list", () -> texts(list).contains("讲得清楚"));
        // subjecttype was put in as the int 3 but is stored and compared as the string "3".
        assertEquals("3", AppTest.store().find("comments", "subjectid", "8801").get("subjecttype"));
    }
}
