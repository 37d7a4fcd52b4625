package com.app.meiyuan.ui.correct;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectDetailRefreshEvent;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.correct.crunchies.CrunchiesActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.intent;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The correction tab (Home tab 1), its filter, the rankings and a corrected work's detail. */
@RunWith(RobolectricTestRunner.class)
public class RemarkTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    private RemarkActivity open() {
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class).setup().get();
        waitText(remark, "石膏像练习");
        return remark;
    }

    /** the detail of this correction, opened as the correction lists open it */
    private CorrectWorkDetailActivity detail(String correctid) {
        return start(CorrectWorkDetailActivity.class, intent(CorrectWorkDetailActivity.class).putExtra("correctid", correctid));
    }

    @Test
    public void theTabListsWellScoredCorrectionsAndTheBestOfEachCategory() {
        RemarkActivity remark = open();
        waitText(remark, "精彩批改(80-100分)");
        // the best sketch student heads the sketch ranking button, once the ranking has come
        AppTest.waitFor("the sketch ranking", () -> "小明".equals(((android.widget.TextView) remark.findViewById(R.id.user_name_sm)).getText().toString()));
        // 74 points and a work still waiting are outside the starting filter
        assertNull(text(root(remark), "色彩静物"));
        assertNull(text(root(remark), "静物素描"));

        remark.findViewById(R.id.tv_1).performClick();
        Intent ranking = started(remark, CrunchiesActivity.class);
        assertEquals("4", ranking.getStringExtra("correcttype"));
    }

    @Test
    public void theFilterMenuReloadsTheListUnderTheChosenBand() {
        RemarkActivity remark = open();
        ListView tags = (ListView) remark.findViewById(R.id.tagsView);
        // "全部" lists every correction that was not returned, waiting ones too
        tags.performItemClick(null, 0, 0);
        waitText(remark, "静物素描");
        waitText(remark, "色彩静物");
        assertNull(text(root(remark), "街景速写"));
        // "70-80分" keeps only the 74-point work
        tags.performItemClick(null, 3, 3);
        waitText(remark, "精彩批改(70-80分)");
        AppTest.waitFor("the 80-100 work gone", () -> text(root(remark), "石膏像练习") == null);
        assertNotNull(text(root(remark), "色彩静物"));
    }

    @Test
    public void aWorkOfTheListOpensItsCorrection() {
        RemarkActivity remark = open();
        View card = text(root(remark), "石膏像练习");
        while (!(card.getParent() instanceof android.support.v7.widget.RecyclerView)) card = (View) card.getParent();
        card.performClick();
        CorrectWorkDetailActivity detail = next(remark, CorrectWorkDetailActivity.class);
        waitText(detail, "王老师");
        waitText(detail, "86");
    }

    @Test
    public void aCommentReloadsThisCorrectionAfterMoreRecommendationsHaveLoaded() {
        // 4002 joins 4001's category, so 4001 is recommended under it
        AppTest.store().find("corrections", "correctid", "4002").put("f_catalog_id", "4");
        CorrectWorkDetailActivity detail = detail("4002");
        waitText(detail, "王老师");
        XRecyclerView list = (XRecyclerView) detail.findViewById(R.id.tuijian_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        root(detail);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitToast("没有更多");
        // as the comment screen posts after a comment
        EventBus.getDefault().post(new CorrectDetailRefreshEvent());
        AppTest.settle();
        assertEquals("74", ((TextView) detail.findViewById(R.id.scoreView)).getText().toString());
    }

    @Test
    public void aCorrectionWithoutItsWorkStillEndsTheLoadingDialog() {
        AppTest.store().find("corrections", "correctid", "4001").put("tid", "");
        CorrectWorkDetailActivity detail = detail("4001");
        waitText(detail, "86");
        AppTest.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFinishedCorrectionWithoutItsCorrectionPictureShowsTheWork() {
        ((Map<?, ?>) AppTest.store().find("corrections", "correctid", "4002").get("correct_pic")).remove("img");
        CorrectWorkDetailActivity detail = detail("4002");
        waitText(detail, "74");
        AppTest.settle();
    }

    @Test
    public void aLoadMoreThatFailedOfflineLetsTheNextOneBringThePage() {
        AppTest.store().find("corrections", "correctid", "4002").put("f_catalog_id", "4");
        CorrectWorkDetailActivity detail = detail("4002");
        XRecyclerView list = (XRecyclerView) detail.findViewById(R.id.tuijian_list);
        AppTest.waitFor("the first page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return text(root(detail), "请老师看看明暗") != null;
        });
        AppTest.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        root(detail);
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitToast("网络不给力");
        wifi(true);
        // an older work of the category is the next page
        AppTest.store().find("corrections", "correctid", "5503").put("f_catalog_id", "4");
        AppTest.store().find("corrections", "correctid", "5503").put("ctime", "1764900000");
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppTest.waitFor("the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return text(root(detail), "人物速写") != null;
        });
        AppTest.settle();
    }

    @Test
    public void theDayRankingShowsTodaysCorrectionsAndMyRank() {
        AppTest.store().find("corrections", "correctid", "4001").put("correct_time", String.valueOf(System.currentTimeMillis() / 1000));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CrunchiesActivity.class).putExtra("correcttype", "4");
        CrunchiesActivity ranking = start(CrunchiesActivity.class, intent);
        waitText(ranking, "你今日排名1名");
        waitText(ranking, "第 1 名");
    }

    @Test
    public void closingTheRankingBeforeItsAnswerShowsNoFailure() {
        AppTest.store().find("corrections", "correctid", "4001").put("correct_time", String.valueOf(System.currentTimeMillis() / 1000));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CrunchiesActivity.class).putExtra("correcttype", "4");
        synchronized (AppTest.store()) { // the stand-in answers once the ranking is closed
            Robolectric.buildActivity(CrunchiesActivity.class, intent).setup().pause().stop().destroy();
        }
        AppTest.settle();
        // the answer reaches no detached list (there it fails on the missing activity)
        assertFalse(ShadowToast.showedToast("获取数据失败"));
    }
}
