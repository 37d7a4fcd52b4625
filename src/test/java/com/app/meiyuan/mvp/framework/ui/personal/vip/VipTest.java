package com.app.meiyuan.mvp.framework.ui.personal.vip;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.personal.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void buysAPlanAsAnUnpaidOrder() {
        Screens.login("13800000001");
        MeVipActivity me = Screens.open(MeVipActivity.class);
        Screens.waitShown(me, "您还不是会员");
        me.findViewById(R.id.me_vip_buy_tv).performClick();

        BuyVipActivity buy = Screens.next(me, BuyVipActivity.class);
        LinearLayout plans = (LinearLayout) buy.findViewById(R.id.select_card_type_view);
        AppTest.waitFor("the plans", () -> plans.getChildCount() == 2);
        // the hot plan is chosen first
        assertEquals("298元", ((TextView) buy.findViewById(R.id.total_price_tv)).getText().toString());
        plans.getChildAt(0).performClick();
        assertEquals("30元", ((TextView) buy.findViewById(R.id.total_price_tv)).getText().toString());

        buy.findViewById(R.id.buy_confirm_tv).performClick();
        AppTest.waitFor("the pay screen", () -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent pay = Screens.started(buy);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        List<Map<String, Object>> orders = Screens.stored("orders", "uid", "1001");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("8", order.get("subjecttype"));
        assertEquals("7901", order.get("subjectid"));
        assertEquals("0", order.get("status"));
    }

    @Test
    public void aMemberSeesTheDaysLeft() {
        Screens.login("13800000002");
        MeVipActivity me = Screens.open(MeVipActivity.class);
        Screens.waitShown(me, "到期");
        assertEquals("立即续费", ((TextView) me.findViewById(R.id.me_vip_buy_tv)).getText().toString());
    }
}
