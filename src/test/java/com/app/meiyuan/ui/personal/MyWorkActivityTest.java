/*
 * Drives MyWorkActivity under Robolectric for two accounts. For the teacher, who has works, the
 * newest work is at the top and is deleted through its delete menu. For the student, who has none,
 * tapping the empty view starts PublishWorkActivity and closes the screen. Each test signs in
 * through open and then polls with AppTest.waitFor, because the list fills only after setup() has
 * returned.
 */
package com.app.meiyuan.ui.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.publish.PublishWorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My works, newest first, each deletable by its author; with none, the empty view leads
 * to publishing one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any loginAs, so each test picks its own account on top
        // of what AppTest.start sets up.
        AppTest.start();
    }

    /**
     * Signs in first because the uid extra is read from AccountManager, so the screen shows the
     * signed-in account's own works; setup() takes the activity through create, start and resume
     * before returning it.
     */
    private MyWorkActivity open(String phone) {
        loginAs(phone);
        // as PersonalActivity's "作品" entry opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWorkActivity.class)
                .putExtra("uid", AccountManager.getInstance().getUserId());
        return Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();
    }

    @Test
    public void listsMyWorksAndDeletesOne() {
        MyWorkActivity works = open(TEACHER);
        View list = works.findViewById(R.id.topics_pull_list_view);
        // Waits until the title appears anywhere in the list; the assert after it then checks that
        // the first tv_work_info row, which findViewById returns, holds that title.
        AppTest.waitFor("the works", () -> texts(list).contains("静物写生两张"));
        // newest first
        assertEquals("静物写生两张", ((TextView) list.findViewById(R.id.tv_work_info)).getText().toString());

        // findViewById returns the first tv_delete in the list, so this deletes the same top work
        // that was just checked.
        list.findViewById(R.id.tv_delete).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem(0) picks the first item of the dialog the delete button opened.
        shadowOf(menu).clickOnItem(0);
        // The store is checked before the list, so a timeout message names which side was not
        // updated.
        AppTest.waitFor("the work to go", () -> AppTest.store().find("tweets", "tid", "9602") == null);
        AppTest.waitFor("the list to drop it", () -> !texts(list).contains("静物写生两张"));
    }

    @Test
    public void noWorksLeadsToPublishing() {
        MyWorkActivity works = open(STUDENT);
        View empty = works.findViewById(R.id.empty);
        // isShown is true only when the empty view and all its ancestors are visible, so this
        // waits for the list to come back with no works.
        AppTest.waitFor("the empty view", empty::isShown);
        works.findViewById(R.id.iv_foll_empty).performClick();
        assertEquals(PublishWorkActivity.class.getName(),
                shadowOf(works).getNextStartedActivity().getComponent().getClassName());
        // Starting the publisher from the empty view also finishes this screen.
        assertTrue(works.isFinishing());
    }
}
