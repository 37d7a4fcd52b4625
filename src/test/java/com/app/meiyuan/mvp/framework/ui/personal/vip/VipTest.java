/*
 * Tests the VIP screens. A non-member goes from the status screen to the plan chooser and confirms
 * a plan, which must leave an unpaid order in the server's store by the time the pay screen is
 * asked for. A member sees the renew wording instead. Each test resets through AppTest.start and
 * logs in a different user.
 */
package com.app.meiyuan.mvp.framework.ui.personal.vip;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    @Test
    public void buysAPlanAsAnUnpaidOrder() {
        loginAs(STUDENT);
        MeVipActivity me = start(MeVipActivity.class);
        waitText(me, "您还不是会员");
        me.findViewById(R.id.me_vip_buy_tv).performClick();

        BuyVipActivity buy = next(me, BuyVipActivity.class);
        LinearLayout plans = (LinearLayout) buy.findViewById(R.id.select_card_type_view);
        // The plans are added as children of a LinearLayout once the server answers, so the wait
        // counts children rather than looking for text.
        AppTest.waitFor("the plans", () -> plans.getChildCount() == 2);
        // the hot plan is chosen first
        assertEquals("298元", ((TextView) buy.findViewById(R.id.total_price_tv)).getText().toString());
        // Tapping the first child changes the total from 298 to 30, so the plan chosen first is
        // not the first child.
        plans.getChildAt(0).performClick();
        assertEquals("30元", ((TextView) buy.findViewById(R.id.total_price_tv)).getText().toString());

        buy.findViewById(R.id.buy_confirm_tv).performClick();
        // Only the pay screen's intent is awaited. The screen itself is never started, so the
        // order below must already exist at that point.
        started(buy, PayActivity.class);
        List<Map<String, Object>> orders = AppTest.store().filter("orders", "uid", "1001");
        // The newest order for uid 1001 is the last one in the list, so orders already in the data
        // file do not affect the check. A status of "0" is what this test treats as unpaid.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("8", order.get("subjecttype"));
        assertEquals("7901", order.get("subjectid"));
        assertEquals("0", order.get("status"));
    }

    @Test
    public void aMemberSeesTheDaysLeft() {
        loginAs(TEACHER);
        MeVipActivity me = start(MeVipActivity.class);
        // The teacher is a member in the data file, so the screen shows the expiry wording and the
        // buy button reads as a renewal.
        waitText(me, "到期");
        assertEquals("立即续费", ((TextView) me.findViewById(R.id.me_vip_buy_tv)).getText().toString());
    }
}
