/*
 * Covers a student's submitted works. The sketch list shows waiting and corrected tabs, and a
 * corrected work shows its score. Tipping a teacher creates an unpaid order and opens PayActivity.
 * A returned work offers deletion but no tip button. The detail screen is opened either from the
 * list or directly with a correctid extra, and results are read from the corrections and orders
 * records.
 */
package com.app.meiyuan.ui.personal.student_my_correct_list;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My submitted works and their results, tipping the teacher, a returned work. */
@RunWith(RobolectricTestRunner.class)
public class StudentCorrectTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    /** my sketch works, as the personal centre's 素描 entry opens them */
    private StudentCorrectListActivity mySketches() {
        // maintypeid 4 with the name 素描 selects the sketch works, as the personal centre's entry
        // does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCorrectListActivity.class)
                .putExtra("maintypeid", "4").putExtra("name", "素描");
        return start(StudentCorrectListActivity.class, intent);
    }

    /**
     * Walks up from the matching text view until its parent is the RecyclerView and returns that
     * whole item, so the click reaches the row itself; it expects the text to sit inside a
     * RecyclerView item.
     */
    private View card(StudentCorrectListActivity list, String title) {
        View v = waitText(list, title);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void myWorksListTheWaitingOnesThenTheCorrectedWithTheirResult() {
        StudentCorrectListActivity list = mySketches();
        waitText(list, "我的素描");
        waitText(list, "静物素描");
        // The corrected work is not in the default tab, which lists only the waiting ones.
        assertNull(text(root(list), "石膏像练习"));

        // tv_tab_has switches the list to the corrected works.
        list.findViewById(R.id.tv_tab_has).performClick();
        card(list, "石膏像练习").performClick();
        StudentCorrectDetailActivity detail = next(list, StudentCorrectDetailActivity.class);
        waitText(detail, "王老师");
        // The detail shows the correcting teacher, the score 86 and an invitation to rate the
        // work.
        waitText(detail, "86");
        waitText(detail, "去评价");
    }

    @Test
    public void tippingTheTeacherOrdersTheChosenGift() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCorrectDetailActivity.class).putExtra("correctid", "4001");
        StudentCorrectDetailActivity detail = start(StudentCorrectDetailActivity.class, intent);
        waitText(detail, "打赏");
        detail.findViewById(R.id.btn_zanshang).performClick();
        DaShangActivity dashang = next(detail, DaShangActivity.class);
        waitText(dashang, "王老师");
        waitText(dashang, "颜料");

        dashang.findViewById(R.id.btn_dashang).performClick();
        // Tipping with no gift chosen is refused with this toast.
        waitToast("请选择礼物");
        GridView gifts = (GridView) dashang.findViewById(R.id.gv_liwu);
        // Picks the gift at position 1, whose price 18元 then shows.
        gifts.performItemClick(null, 1, 1);
        waitText(dashang, "18元");
        dashang.findViewById(R.id.btn_dashang).performClick();
        Intent pay = started(dashang, PayActivity.class);
        // The order is found by the orderId extra passed to PayActivity and is stored with
        // subjecttype 4, subjectid 4502 and status 0.
        Map<String, Object> order = AppTest.store().find("orders", "orderid", pay.getStringExtra("orderId"));
        assertEquals("4", order.get("subjecttype"));
        assertEquals("4502", order.get("subjectid"));
        assertEquals("0", order.get("status"));
    }

    @Test
    public void aReturnedWorkCanOnlyBeDeletedOrTurnedIntoAWork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCorrectDetailActivity.class).putExtra("correctid", "4004");
        StudentCorrectDetailActivity detail = start(StudentCorrectDetailActivity.class, intent);
        waitText(detail, "删除");
        // A returned work shows no tip button.
        assertTrue(detail.findViewById(R.id.btn_zanshang).getVisibility() != View.VISIBLE);
        detail.findViewById(R.id.btn_delete).performClick();
        waitToast("删除成功");
        // Deleting removes correction 4004 from the store and then closes the detail screen.
        assertNull(AppTest.store().find("corrections", "correctid", "4004"));
        assertTrue(detail.isFinishing());
    }
}
