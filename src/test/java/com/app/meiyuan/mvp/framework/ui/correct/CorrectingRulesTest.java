/*
 * Checks the rules CorrectingPresenter applies before a correction is sent, and how the correcting
 * screen treats a part comment that is too short. The first test drives judgeSubmit directly, with
 * a recording proxy as the view, so only the judgeSubmitEnd calls are seen, in order. The second
 * runs the real screen against the stub backend. It expects a sub-five-second voice tag to be
 * discarded and the submit to be refused.
 */
package com.app.meiyuan.mvp.framework.ui.correct;

import android.content.Intent;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.ImageInfo;
import com.app.meiyuan.mvp.framework.contract.CorrectingContract;
import com.app.meiyuan.mvp.framework.presenter.CorrectingPresenter;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;

/** The rules a correction is submitted by. */
@RunWith(RobolectricTestRunner.class)
public class CorrectingRulesTest {

    @Test
    public void submittingNamesTheFirstMissingPartAndOnlyTheLessonsMayBeLeftOut() {
        List<String> said = new ArrayList<>();
        CorrectingPresenter presenter = new CorrectingPresenter();
        // A dynamic proxy stands in for the view: every method returns null, and only
        // judgeSubmitEnd is recorded, as its first two arguments joined by a space. initVM gets
        // null as its second argument.
        presenter.initVM((CorrectingContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CorrectingContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("judgeSubmitEnd")) said.add(args[0] + " " + args[1]);
                    return null;
                }), null);
        // part, red pen, grade, example, lesson, overall, part count, example count, lesson count
        presenter.judgeSubmit(false, true, true, true, true, true, true, true, true);
        // Each call leaves one requirement false, so each recorded message maps to a single flag.
        presenter.judgeSubmit(true, false, true, true, true, true, true, true, true);
        presenter.judgeSubmit(true, true, false, true, true, true, true, true, true);
        // The example flag is true but the example count is false, and that alone still fails with
        // the two-picture message.
        presenter.judgeSubmit(true, true, true, true, true, true, true, false, true);
        presenter.judgeSubmit(true, true, true, true, true, false, true, true, true);
        // Lesson and lesson count both false is the one gap allowed. It yields code 1, a
        // confirmation asking whether to publish without a lesson, rather than a blocking message.
        presenter.judgeSubmit(true, true, true, true, false, true, true, true, false);
        presenter.judgeSubmit(true, true, true, true, true, true, true, true, true);
        // Codes as recorded: 2 blocks with a message, 1 asks about the missing lesson, and 0 is
        // the plain confirmation when nothing is missing.
        assertEquals(Arrays.asList("2 请添加局部分评", "2 请添加红笔批改", "2 请先打分", "2 范例图不能少于2张", "2 总评不能小于40秒",
                "1 “课程”尚未未添加，确定发布？", "0 确认发布？"), said);
    }

    @Test
    public void aPartCommentUnderFiveSecondsIsDroppedAndNothingIsSubmittedWithoutOne() {
        AppTest.start();
        loginAs("13800000050");
        ImageInfo picture = new ImageInfo();
        picture.url = AppTest.url() + "/files/image.png";
        picture.w = 600;
        picture.h = 800;
        CorrectingMvpActivity c = start(CorrectingMvpActivity.class, new Intent(RuntimeEnvironment.getApplication(), CorrectingMvpActivity.class)
                .putExtra("correctid", "5501").putExtra("imageinfo", picture).putExtra("maintypeid", "4").putExtra("subtypeid", "41")
                .putExtra("studentId", "1001"));
        // Two clicks back to back start and stop a recording at once, well under five seconds.
        c.menuPartRecordButton.performClick();
        c.menuPartRecordButton.performClick();
        waitToast("每1条分评不能短于5秒");
        // One child means no tag was added; after a kept recording the layout holds two, as the
        // full correction test waits for.
        assertEquals(1, c.audioTagLayout.getChildCount());

        c.findViewById(R.id.correct_submit_imv).performClick();
        // With no part comment, submitting shows the first rule's message in a dialog.
        assertEquals("请添加局部分评", ((TextView) CorrectingTest.dialogWith(R.id.txt_msg).findViewById(R.id.txt_msg)).getText().toString());
    }
}
