/*
 * Checks the correction-card screen for STUDENT after setUp gives that user three remaining cards
 * in the store. The single test reads the remaining count, then moves the selection in the card
 * grid and buys. It follows the started pay intent back to the order in the store, then opens the
 * title bar's web page.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My correction cards, buying more (an unpaid order for the pay screen) and their details page. */
@RunWith(RobolectricTestRunner.class)
public class CorrectCardTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
        // Stored as the long 3, which the screen shows as the remaining count.
        AppTest.store().userByPhone(STUDENT).put("_correct_cards", 3L);
    }

    @Test
    public void myCardsShowWhatIsLeftAndBuyingOrdersTheChosenCard() {
        MyCorrectCardActivity cards = Robolectric.buildActivity(MyCorrectCardActivity.class).setup().get();
        waitText(cards, "5次改画");
        assertEquals("3", ((android.widget.TextView) cards.findViewById(R.id.tv_remain_num)).getText().toString());
        // the hot card is chosen to start with
        waitText(cards, "25元");

        GridView grid = (GridView) cards.findViewById(R.id.select_grid_view);
        // Position 2, the third card, becomes the chosen one, and its price replaces the default
        // card's price.
        grid.performItemClick(null, 2, 2);
        waitText(cards, "45元");
        cards.findViewById(R.id.buy_confirm_tv).performClick();
        Intent pay = started(cards, PayActivity.class);
        // The order is found by the pay intent's orderId extra. It must carry the subject type and
        // id expected for that card, with status "0" leaving it unpaid.
        Map<String, Object> order = AppTest.store().find("orders", "orderid", pay.getStringExtra("orderId"));
        assertEquals("7", order.get("subjecttype"));
        assertEquals("4403", order.get("subjectid"));
        assertEquals("0", order.get("status"));

        // The title bar's right button opens CommendWebViewActivity.
        cards.findViewById(R.id.tv_titlebar_right).performClick();
        started(cards, CommendWebViewActivity.class);
        // lets ButterKnife's click debouncer turn itself back on for the tests that follow
        shadowOf(Looper.getMainLooper()).idle();
    }
}
