/*
 * Exercises the Q&A screens end to end against AppTest's stub backend and store. A student opens a
 * Q&A from the list and sees its question and answer. The student is refused a blank question and
 * then posts one. A teacher answers an open question and pins an answered one. A student's own
 * questions list their answers. Checks cover both what the screens show, through the Screens
 * helpers, and the records the store ends up holding.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.study.QAListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Reading a Q&A and asking in it; teachers answer and pin; my Q&A. */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    /**
     * Looks up the stored comment whose content equals the text, or null while none exists, so
     * waitFor can poll for a posted record.
     */
    private static Map<String, Object> comment(String content) {
        return AppTest.store().find("comments", "content", content);
    }

    /**
     * Opens the detail screen straight at Q&A 701, the same one the student's question is stored
     * under.
     */
    private static AnswersDetailMvpActivity openQa() {
        return start(AnswersDetailMvpActivity.class, new Intent(RuntimeEnvironment.getApplication(), AnswersDetailMvpActivity.class)
                .putExtra("newsid", "701"));
    }

    @Test
    public void studentReadsTheAnswersAndAsks() {
        loginAs(STUDENT);
        QAListActivity list = start(QAListActivity.class);
        tap(waitText(list, "素描答疑"));
        AnswersDetailMvpActivity qa = next(list, AnswersDetailMvpActivity.class);
        waitText(qa, "暗部怎么画才透气");
        waitText(qa, "多用反光，少用死黑");

        qa.findViewById(R.id.answer_action_imb).performClick();
        AnswerActionActivity ask = next(qa, AnswerActionActivity.class);
        ((EditText) ask.findViewById(R.id.answer_action_input_edt)).setText("  ");
        ask.findViewById(R.id.app_bar_menu_right).performClick();
        waitToast("问题不能为空");
        ((EditText) ask.findViewById(R.id.answer_action_input_edt)).setText("透视怎么练");
        ask.findViewById(R.id.app_bar_menu_right).performClick();
        AppTest.waitFor("the new question", () -> comment("透视怎么练") != null);
        // The stored question carries the student's uid 1001 and the Q&A's id as subjectid.
        assertEquals("1001", comment("透视怎么练").get("uid"));
        assertEquals("701", comment("透视怎么练").get("subjectid"));
    }

    @Test
    public void teacherAnswersAnOpenQuestionAndPinsAnAnswered() {
        loginAs(TEACHER);
        AnswersDetailMvpActivity qa = openQa();
        waitText(qa, "未回答(1)");
        waitText(qa, "已回答(1)");
        // The teacher sees the counts of unanswered and answered questions but gets no ask button.
        assertFalse(qa.findViewById(R.id.answer_action_imb).isShown());

        ((View) waitText(qa, "起形总是不准怎么办").getParent()).findViewById(R.id.answer_reply_action_btn).performClick();
        AnswerReplyActionActivity reply = next(qa, AnswerReplyActionActivity.class);
        waitText(reply, "起形总是不准怎么办");
        ((EditText) reply.findViewById(R.id.txtMessage)).setText("先用辅助线定比例");
        reply.findViewById(R.id.btn_send).performClick();
        waitToast("回答成功");
        // The answer is stored linked to question 713 by reply_cid. String.valueOf lets the check
        // pass whether the stored id is a number or a string.
        assertEquals("713", String.valueOf(comment("先用辅助线定比例").get("reply_cid")));

        waitText(qa, "置顶").performClick();
        // Pinning sets zdtime on the answered question's record, and the wait ends once zdtime is
        // no longer empty.
        AppTest.waitFor("the pin", () -> !"".equals(comment("暗部怎么画才透气").get("zdtime")));
    }

    @Test
    public void myQuestionsShowTheirAnswers() {
        loginAs(STUDENT);
        QAListActivity list = start(QAListActivity.class);
        // The header's right-hand view leads to the student's own questions.
        list.findViewById(R.id.me_answers_right_view).performClick();
        MeAnswerActivity mine = next(list, MeAnswerActivity.class);
        waitText(mine, "暗部怎么画才透气");
        waitText(mine, "多用反光，少用死黑");
    }
}
