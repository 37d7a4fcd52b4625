/*
 * Robolectric tests of the coin and income screens against the BackendServer's data. Each test
 * resets the server and the account through AppTest.start and logs a user in. It then starts a
 * screen and polls the main looper until the fetched figures show. The income test goes on to
 * follow the screens the income screen opens, taking their intents through Screens.next so each
 * one is built as the system would build it.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.ui.common.SimpleWebViewActivity;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinsAndIncomeTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    @Test
    public void showsMyCoinsAndHowToEarnThem() {
        loginAs(STUDENT);
        MeCoinActivity coins = start(MeCoinActivity.class);
        // The total arrives through a request, so the check polls until the TextView holds 120
        // from the data file instead of reading it once right after start.
        AppTest.waitFor("the total", () -> "120".equals(((TextView) coins.findViewById(R.id.coin_gold_tv)).getText().toString()));
        waitText(coins, "每日登录");
        assertNotNull(text(root(coins), "看视频课"));
    }

    @Test
    public void aTeacherSeesIncomeItsRecordsAndTheRules() {
        loginAs(TEACHER);
        IncomeMvpActivity income = start(IncomeMvpActivity.class);
        // Only the overall figure is waited for. The next line reads the yesterday figure with no
        // wait, so it relies on that figure being filled by the time the overall one shows.
        AppTest.waitFor("the totals", () -> "12.50".equals(((TextView) income.findViewById(R.id.income_overall_tv)).getText().toString()));
        assertEquals("8.00", ((TextView) income.findViewById(R.id.income_yesterday_tv)).getText().toString());

        income.findViewById(R.id.tv_actionbar_right).performClick();
        IncomeListMvpActivity records = next(income, IncomeListMvpActivity.class);
        waitText(records, "+8.00");
        assertNotNull(text(root(records), "小明"));

        // Both clicks go to the income screen the test still holds. The records intent was already
        // consumed by next above, so only the rules screen's intent can match now.
        income.findViewById(R.id.income_rules_tv).performClick();
        SimpleWebViewActivity rules = next(income, SimpleWebViewActivity.class);
        assertEquals("课程推荐规则说明", ((TextView) rules.findViewById(R.id.simple_title_tv)).getText().toString());
        // The check reads, through the WebView's shadow, the address it was last asked to load,
        // and compares only its ending.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.simple_web_view)).getLastLoadedUrl().endsWith("income_rule.html"));
    }
}
