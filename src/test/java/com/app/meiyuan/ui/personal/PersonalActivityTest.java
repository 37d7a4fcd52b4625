package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.ui.personal.IncomeMvpActivity;
import com.app.meiyuan.mvp.framework.ui.personal.MeCollectionMvpActivity;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.welcome.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.view;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    /** the personal centre as the fourth Home tab shows it, once the profile has loaded */
    static PersonalActivity personalTab(String phone, String name) {
        loginAs(phone);
        HomeActivity home = start(HomeActivity.class);
        HomeActivity.setChecked(4);
        PersonalActivity me = (PersonalActivity) home.getLocalActivityManager().getActivity("PERSONAL_ACTIVITY");
        waitText(me, name);
        return me;
    }

    static void clickEntry(GridView grid, String name) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (view(adapter.getView(i, null, grid), name) != null) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void showsMyProfileAndCountersAndOpensMyFolders() {
        PersonalActivity me = personalTab(STUDENT, "小明");
        assertEquals("5", ((TextView) me.findViewById(R.id.attention_num)).getText().toString());
        assertEquals("3", ((TextView) me.findViewById(R.id.fans_num)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.gv_correct_income).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.grid_view).getVisibility());
        // the unread notices, letters, corrections and coupons light the tab's red dot
        AppTest.waitFor("the red dot", () -> HomeActivity.mTabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.iv_tab_red).isShown());

        clickEntry((GridView) me.findViewById(R.id.classify_gridview), "收藏");
        MeCollectionMvpActivity folders = next(me, MeCollectionMvpActivity.class);
        waitText(folders, "素描参考");
        assertEquals("我的收藏", ((TextView) folders.findViewById(R.id.tv_titlebar_title)).getText().toString());
    }

    @Test
    public void aTeacherGetsTheIncomeEntriesInsteadOfTheCorrectionGrid() {
        PersonalActivity teacher = personalTab(TEACHER, "王老师");
        GridView income = (GridView) teacher.findViewById(R.id.gv_correct_income);
        assertEquals(View.VISIBLE, income.getVisibility());
        clickEntry(income, "收入");
        next(teacher, IncomeMvpActivity.class);
        assertEquals(View.GONE, teacher.findViewById(R.id.grid_view).getVisibility());
    }

    @Test
    public void editsMyProfileAndKeepsNicknamesUnique() {
        loginAs(STUDENT);
        ModifyUserInfoActivity edit = start(ModifyUserInfoActivity.class);
        assertTrue(((TextView) edit.findViewById(R.id.et_input_city)).getText().toString().startsWith("北京/北京"));

        ((EditText) edit.findViewById(R.id.et_input_nick_name)).setText("王老师");
        edit.findViewById(R.id.tv_actionbar_right).performClick();
        AppTest.waitFor("the refusal", () -> "昵称已存在，请修改昵称后重试".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) edit.findViewById(R.id.et_input_nick_name)).setText("小明同学");
        edit.findViewById(R.id.tv_actionbar_right).performClick();
        AppTest.waitFor("the saved name", () -> "小明同学".equals(AppTest.store().user("1001").get("sname")));
        closes(edit);
    }

    @Test
    public void editsMyIntroAndSavesIt() {
        loginAs(STUDENT);
        ModifyUserInfoActivity edit = start(ModifyUserInfoActivity.class);
        edit.findViewById(R.id.rl_input_intro).performClick();
        Intent asked = started(edit, IntroActivity.class);
        IntroActivity intro = start(IntroActivity.class, asked);
        ((EditText) intro.findViewById(R.id.et_intro)).setText("喜欢画静物");
        intro.findViewById(R.id.tv_titlebar_right).performClick();
        shadowOf(edit).receiveResult(asked, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("喜欢画静物", ((TextView) edit.findViewById(R.id.et_input_intro)).getText().toString());

        edit.findViewById(R.id.tv_actionbar_right).performClick();
        AppTest.waitFor("the saved intro", () -> "喜欢画静物".equals(AppTest.store().user("1001").get("intro")));
        closes(edit);
    }

    /** waits for the profile screen to close, as it does a second after the saved answer */
    private static void closes(ModifyUserInfoActivity edit) {
        AppTest.waitFor("the screen to close", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return edit.isFinishing();
        });
    }
}
