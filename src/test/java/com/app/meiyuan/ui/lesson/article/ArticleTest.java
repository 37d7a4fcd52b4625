/*
 * Robolectric tests of the 精讲 article screens: the article home hosted by CommonViewActivity, the
 * subject detail it opens, and the like and comment buttons of ArticleDetailActivity. Tests read
 * and change records in the test app's store through lecture(). A record changed before a screen
 * opens shapes what that screen loads, and values read after an action show what the app sent.
 * Activities started by taps are not run on their own; the tests take the next started intent from
 * the shadow and build that activity themselves when they need it.
 */
package com.app.meiyuan.ui.lesson.article;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.ui.login.LoginActivity;
import com.app.meiyuan.ui.study.CommonViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.onPage;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.shows;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse 精讲 articles and subjects; read an article, like it and comment. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    /**
     * Returns the store's record for one article. A put on it changes what later requests get, and
     * a get reads counts the app's calls have updated.
     */
    private static Map<String, Object> lecture(String newsid) {
        return AppTest.store().find("lectures", "newsid", newsid);
    }

    @Test
    public void homeGridOpensArticlesPinnedFirstAndASubjectOpensItsDetail() {
        // CommonViewActivity chooses the fragment it hosts from the "tag" extra; "ArticleFragment"
        // gives the article home with its subject grid and category tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonViewActivity.class)
                .putExtra("tag", "ArticleFragment").putExtra("title", "精讲");
        Activity home = Robolectric.buildActivity(CommonViewActivity.class, intent).setup().get();
        AppTest.waitFor("the 推荐 list", () -> shows(home, "素描明暗五大调子"));
        assertTrue(shows(home, "色彩静物的冷暖关系"));

        tap(view(root(home), "联考素描专题"));
        // The tap only records a start request; the intent is read here and built into the subject
        // activity by hand below.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleSubjectDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity subject = Robolectric.buildActivity(ArticleSubjectDetailActivity.class, next).setup().get();
        // The "1/2 明暗" tag text is taken as the sign that the subject page has loaded, so the
        // title and the other checks run after it.
        AppTest.waitFor("the subject's tags", () -> shows(subject, "1/2 明暗"));
        assertEquals("联考素描专题", ((TextView) subject.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertTrue(shows(subject, "色彩与速写"));
        assertTrue(shows(subject, "素描线条的排列"));
    }

    @Test
    public void aCategoryListsAThreePictureArticleThatHasNoPictures() {
        // Empties the img list of article 8803 before the home loads. The category list must then
        // lay out that picture-less article and still show its entries.
        lecture("8803").put("img", Json.list());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonViewActivity.class)
                .putExtra("tag", "ArticleFragment").putExtra("title", "精讲");
        Activity home = Robolectric.buildActivity(CommonViewActivity.class, intent).setup().get();
        AppTest.waitFor("the tabs", () -> shows(home, "速写"));
        tap(view(root(home), "速写"));
        // The 速写 list is looked for on a page of the pager with id vp_fragment_material, the pager
        // the article home uses for its category tabs.
        AppTest.waitFor("the 速写 list", () -> onPage(home, R.id.vp_fragment_material, "速写人物动态要点") != null);
    }

    @Test
    public void readAnArticleLikeItOnceAndOpenTheComments() {
        loginAs(STUDENT);
        Activity a = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("newsid", "8801")).setup().get();
        TextView count = a.findViewById(R.id.con_det_comnum);
        // The comment count reads "0" only once the article has loaded, so the store checks below
        // run after the open request.
        AppTest.waitFor("the article", () -> "0".contentEquals(count.getText()));
        // The store keeps counts as strings, so hits is compared with "121" and not a number.
        assertEquals("121", lecture("8801").get("hits"));

        a.findViewById(R.id.con_det_love).performClick();
        // One like click brings supportcount to "4". The value is polled because it only changes
        // once the app's request has reached the store.
        AppTest.waitFor("the like", () -> "4".equals(lecture("8801").get("supportcount")));
        // The liker's uid is stored in _zan_uids, and the list holds it only once.
        assertEquals(List.of("1001"), lecture("8801").get("_zan_uids"));

        a.findViewById(R.id.btn_comment).performClick();
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(WithoutVoiceCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment screen gets subjecttype 3 and the article id as subjectid; the other tests
        // expect 4 for a follow-drawing lesson and 10 for a live.
        assertEquals(3, comment.getIntExtra("subjecttype", 0));
        assertEquals("8801", comment.getStringExtra("subjectid"));
    }

    @Test
    public void likingOrCommentingLoggedOutAsksToLogIn() {
        // No loginAs here, so every click below is made signed out.
        Activity a = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("newsid", "8802")).setup().get();
        TextView count = a.findViewById(R.id.con_det_comnum);
        // Any text in the comment count means the article has loaded before the buttons are
        // pressed.
        AppTest.waitFor("the article", () -> count.getText().length() > 0);

        a.findViewById(R.id.con_det_love).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.con_det_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Signed-out clicks only open the login screen, so supportcount keeps its stored "3".
        assertEquals("3", lecture("8802").get("supportcount"));
    }
}
