package com.app.meiyuan.ui.personal.msg;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.longPress;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.row;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.view;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void signIn() {
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void readsNoticesAndDeletesOne() {
        LetterListActivity letters = start(LetterListActivity.class);
        waitText(letters, "王老师送了你画笔");
        waitText(letters, "谢谢老师");
        waitText(letters, "王老师回答了你的问题");

        letters.findViewById(R.id.layout_sys_msg).performClick();
        SystemMsgListActivity notices = next(letters, SystemMsgListActivity.class);
        waitText(notices, "赞了你的作品");
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.topics_pull_list_view);
        longPress(list, row(list, "赞了你的作品"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        AppTest.waitFor("the delete", () -> text(root(notices), "赞了你的作品") == null);
        assertNull(AppTest.store().find("sys_msgs", "sys_msg_id", "7201"));
    }

    @Test
    public void chatsWithAUser() {
        LetterListActivity letters = start(LetterListActivity.class);
        waitText(letters, "谢谢老师");
        RecyclerView list = (RecyclerView) letters.findViewById(R.id.topics_pull_list_view);
        tap(list, row(list, "谢谢老师"));

        LetterTalkActivity talk = next(letters, LetterTalkActivity.class);
        waitText(talk, "这周的作业画得不错");
        ((EditText) talk.findViewById(R.id.txtMessage)).setText("下周见");
        talk.findViewById(R.id.btn_send).performClick();
        RecyclerView said = (RecyclerView) talk.findViewById(R.id.topics_pull_list_view);
        AppTest.waitFor("the letter in the talk", () -> view(said, "下周见") != null);
        List<Map<String, Object>> sent = AppTest.store().filter("letters", "content", "下周见");
        assertEquals("1001", sent.get(0).get("from_uid"));
        assertEquals("1002", sent.get(0).get("to_uid"));
    }

    @Test
    public void deletingAConversationHidesItOnlyForMe() {
        LetterListActivity letters = start(LetterListActivity.class);
        waitText(letters, "谢谢老师");
        RecyclerView list = (RecyclerView) letters.findViewById(R.id.topics_pull_list_view);
        longPress(list, row(list, "谢谢老师"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTest.waitFor("the delete", () -> text(root(letters), "谢谢老师") == null);
        Map<String, Object> mine = AppTest.store().find("letters", "mid", "7102");
        assertEquals("1", mine.get("from_del"));
        assertFalse("1".equals(mine.get("to_del")));
        assertNotNull(text(root(letters), "欢迎使用美院帮"));
    }

    @Test
    public void refreshingToNoConversationsEmptiesTheList() {
        LetterListActivity letters = start(LetterListActivity.class);
        waitText(letters, "谢谢老师");
        AppTest.store().list("letters").clear();
        XRecyclerView list = (XRecyclerView) letters.findViewById(R.id.topics_pull_list_view);
        ReflectionHelpers.<XRecyclerView.LoadingListener>getField(list, "mLoadingListener").onRefresh();
        AppTest.settle();
        assertNull(text(root(letters), "谢谢老师"));
    }
}
