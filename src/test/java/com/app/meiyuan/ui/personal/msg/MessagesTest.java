package com.app.meiyuan.ui.personal.msg;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.personal.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void signIn() {
        Screens.login("13800000001");
    }

    @Test
    public void readsNoticesAndDeletesOne() {
        LetterListActivity letters = Screens.open(LetterListActivity.class);
        Screens.waitShown(letters, "王老师送了你画笔");
        Screens.waitShown(letters, "谢谢老师");
        Screens.waitShown(letters, "王老师回答了你的问题");

        letters.findViewById(R.id.layout_sys_msg).performClick();
        SystemMsgListActivity notices = Screens.next(letters, SystemMsgListActivity.class);
        Screens.waitShown(notices, "赞了你的作品");
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.topics_pull_list_view);
        Screens.longPress(list, Screens.row(list, "赞了你的作品"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        AppTest.waitFor("the delete", () -> !Screens.shown(notices).contains("赞了你的作品"));
        assertNull(AppTest.store().find("sys_msgs", "sys_msg_id", "7201"));
    }

    @Test
    public void chatsWithAUser() {
        LetterListActivity letters = Screens.open(LetterListActivity.class);
        Screens.waitShown(letters, "谢谢老师");
        RecyclerView list = (RecyclerView) letters.findViewById(R.id.topics_pull_list_view);
        Screens.tap(list, Screens.row(list, "谢谢老师"));

        LetterTalkActivity talk = Screens.next(letters, LetterTalkActivity.class);
        Screens.waitShown(talk, "这周的作业画得不错");
        ((EditText) talk.findViewById(R.id.txtMessage)).setText("下周见");
        talk.findViewById(R.id.btn_send).performClick();
        RecyclerView said = (RecyclerView) talk.findViewById(R.id.topics_pull_list_view);
        AppTest.waitFor("the letter in the talk", () -> Screens.view(said, "下周见") != null);
        List<Map<String, Object>> sent = Screens.stored("letters", "content", "下周见");
        assertEquals("1001", sent.get(0).get("from_uid"));
        assertEquals("1002", sent.get(0).get("to_uid"));
    }

    @Test
    public void deletingAConversationHidesItOnlyForMe() {
        LetterListActivity letters = Screens.open(LetterListActivity.class);
        Screens.waitShown(letters, "谢谢老师");
        RecyclerView list = (RecyclerView) letters.findViewById(R.id.topics_pull_list_view);
        Screens.longPress(list, Screens.row(list, "谢谢老师"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTest.waitFor("the delete", () -> !Screens.shown(letters).contains("谢谢老师"));
        Map<String, Object> mine = AppTest.store().find("letters", "mid", "7102");
        assertEquals("1", mine.get("from_del"));
        assertFalse("1".equals(mine.get("to_del")));
        assertTrue(Screens.shown(letters).contains("欢迎使用美院帮"));
    }
}
