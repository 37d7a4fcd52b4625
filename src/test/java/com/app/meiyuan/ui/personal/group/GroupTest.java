package com.app.meiyuan.ui.personal.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.testsupport.AppTest;
import com.sybera.widget.CheckSwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.row;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.view;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    static void say(GroupTalkActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.txtMessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void opensMyGroupAndPostsToItsChat() {
        loginAs(STUDENT);
        MyGroupActivity groups = start(MyGroupActivity.class);
        waitText(groups, "王老师素描小组");
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.ptr_lv_group);
        row(list, "王老师素描小组").performClick();

        GroupTalkActivity chat = next(groups, GroupTalkActivity.class);
        waitText(chat, "大家好，本周画石膏球");
        say(chat, "作业交了");
        RecyclerView talk = (RecyclerView) chat.findViewById(R.id.lvfs_group);
        AppTest.waitFor("the post in the chat", () -> view(talk, "作业交了") != null);
        List<Map<String, Object>> said = AppTest.store().filter("comments", "content", "作业交了");
        assertEquals("1001", said.get(0).get("uid"));
        assertEquals("7301", said.get(0).get("subjectid"));
    }

    @Test
    public void loadingMoreAfterLeavingTheOnlyGroupKeepsTheListEmpty() {
        loginAs(STUDENT);
        MyGroupActivity groups = start(MyGroupActivity.class);
        waitText(groups, "王老师素描小组");
        ((List<?>) AppTest.store().find("teams", "teamid", "7301").get("_members")).remove(storedMember("7301", "1001"));
        EventBus.getDefault().post(new GroupExitEvent());
        waitToast("没有更多");
        ((RecyclerView) root(groups).findViewById(R.id.ptr_lv_group)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppTest.settle();
        assertNull(text(root(groups), "王老师素描小组"));
    }

    @Test
    public void aStrangerJoinsFromTheGroupLink() {
        loginAs(STUDENT);
        GroupInfoObject.Data team = new GroupInfoObject.Data();
        team.uid = "1003";
        Bundle extras = new Bundle();
        extras.putInt("fromwhere", 0);
        extras.putSerializable("infoObject", team);
        Intent link = new Intent("android.intent.action.grouplist").putExtras(extras)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent resolved = new Intent(link).setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        GroupTalkActivity chat = start(GroupTalkActivity.class, resolved);
        waitText(chat, "目前已有1人加入");
        assertEquals(View.GONE, chat.findViewById(R.id.talk_bar).getVisibility());

        chat.findViewById(R.id.bt_join).performClick();
        AppTest.waitFor("the talk bar", () -> chat.findViewById(R.id.talk_bar).getVisibility() == View.VISIBLE);
        say(chat, "大家好");
        AppTest.waitFor("the post", () -> !AppTest.store().filter("comments", "subjectid", "7302").isEmpty());
    }

    @Test
    public void onlyAManagerEditsTheNotice() {
        loginAs(TEACHER);
        Intent owner = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class)
                .putExtra("teamid", "7301").putExtra("notice", "每周交一张作业").putExtra("isadmin", 2);
        GroupNoticeActivity notice = start(GroupNoticeActivity.class, owner);
        ((EditText) notice.findViewById(R.id.et_group_notic)).setText("周五交作业");
        notice.findViewById(R.id.tv_titlebar_right).performClick();
        AppTest.waitFor("the new notice", () -> "周五交作业".equals(AppTest.store().find("teams", "teamid", "7301").get("notice")));
        AppTest.waitFor("the notice screen to close", notice::isFinishing);

        loginAs(STUDENT);
        Intent member = new Intent(owner).putExtra("isadmin", 0);
        GroupNoticeActivity read = start(GroupNoticeActivity.class, member);
        assertFalse(read.findViewById(R.id.et_group_notic).isEnabled());
        assertEquals(View.GONE, read.findViewById(R.id.tv_titlebar_right).getVisibility());
    }

    @Test
    public void savingTheNoticeUntouchedKeepsIt() {
        loginAs(TEACHER);
        GroupNoticeActivity notice = start(GroupNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class)
                .putExtra("teamid", "7301").putExtra("notice", "每周交一张作业").putExtra("isadmin", 2));
        notice.findViewById(R.id.tv_titlebar_right).performClick();
        AppTest.waitFor("the notice screen to close", notice::isFinishing);
        assertEquals("每周交一张作业", AppTest.store().find("teams", "teamid", "7301").get("notice"));
    }

    @Test
    public void aMemberLeavesTheGroup() {
        loginAs(STUDENT);
        GroupInfoObject.Data team = new GroupInfoObject.Data();
        team.uid = "1002";
        team.teamid = "7301";
        team.teamname = "王老师素描小组";
        team.isadmin = 0;
        team.membercount = "2";
        Bundle extras = new Bundle();
        extras.putSerializable("infoObject", team);
        GroupDetailActivity detail = start(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtras(extras));
        detail.findViewById(R.id.exit_group).performClick();
        AppTest.waitFor("leaving", detail::isFinishing);
        assertNull(storedMember("7301", "1001"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> storedMember(String teamid, String uid) {
        for (Map<String, Object> m : (List<Map<String, Object>>) AppTest.store().find("teams", "teamid", teamid).get("_members")) {
            if (uid.equals(m.get("uid"))) return m;
        }
        return null;
    }

    @Test
    public void theOwnerMakesAMemberAnAdmin() {
        loginAs(TEACHER);
        GroupContactsActivity contacts = start(GroupContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupContactsActivity.class)
                        .putExtra("uid", "1002").putExtra("team_id", "7301").putExtra("isadmin", 2));
        waitText(contacts, "小明");
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.prlv_group_contacts);
        tap(list, row(list, "小明"));

        GroupMemberDataActivity member = next(contacts, GroupMemberDataActivity.class);
        CheckSwitchButton admin = (CheckSwitchButton) member.findViewById(R.id.csb_notif_comm);
        assertEquals(View.VISIBLE, admin.getVisibility());
        admin.performClick();
        AppTest.waitFor("the new admin", () -> Long.valueOf(1).equals(Long.valueOf(String.valueOf(storedMember("7301", "1001").get("isadmin")))));
        waitText(member, "取消管理员");
    }
}
