package com.app.meiyuan.mvp.framework.ui.personal;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.ui.common.SimpleWebViewActivity;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.personal.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinsAndIncomeTest {

    @Test
    public void showsMyCoinsAndHowToEarnThem() {
        Screens.login("13800000001");
        MeCoinActivity coins = Screens.open(MeCoinActivity.class);
        AppTest.waitFor("the total", () -> "120".equals(((TextView) coins.findViewById(R.id.coin_gold_tv)).getText().toString()));
        Screens.waitShown(coins, "每日登录");
        assertTrue(Screens.shown(coins).contains("看视频课"));
    }

    @Test
    public void aTeacherSeesIncomeItsRecordsAndTheRules() {
        Screens.login("13800000002");
        IncomeMvpActivity income = Screens.open(IncomeMvpActivity.class);
        AppTest.waitFor("the totals", () -> "12.50".equals(((TextView) income.findViewById(R.id.income_overall_tv)).getText().toString()));
        assertEquals("8.00", ((TextView) income.findViewById(R.id.income_yesterday_tv)).getText().toString());

        income.findViewById(R.id.tv_actionbar_right).performClick();
        IncomeListMvpActivity records = Screens.next(income, IncomeListMvpActivity.class);
        Screens.waitShown(records, "+8.00");
        assertTrue(Screens.shown(records).contains("小明"));

        income.findViewById(R.id.income_rules_tv).performClick();
        SimpleWebViewActivity rules = Screens.next(income, SimpleWebViewActivity.class);
        assertEquals("课程推荐规则说明", ((TextView) rules.findViewById(R.id.simple_title_tv)).getText().toString());
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.simple_web_view)).getLastLoadedUrl().endsWith("income_rule.html"));
    }
}
