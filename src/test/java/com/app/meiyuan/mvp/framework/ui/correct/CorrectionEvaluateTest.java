/*
 * Has a student rate correction 4001 from its detail screen, then checks both the stored record
 * and the detail screen. Rating without a star is refused with a toast. Once the screen holds its
 * tags, a five-star rating, a tag and a comment are sent. The test waits for the store to hold
 * them before expecting the evaluate screen to close and the detail to show the comment and the
 * rating's wording.
 */
package com.app.meiyuan.mvp.framework.ui.correct;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.personal.student_my_correct_list.StudentCorrectDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;

/** Rating a teacher's correction from my work's detail. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionEvaluateTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void aRatingIsStoredAndShownOnTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCorrectDetailActivity.class).putExtra("correctid", "4001");
        StudentCorrectDetailActivity detail = start(StudentCorrectDetailActivity.class, intent);
        waitText(detail, "去评价").performClick();
        CorrectionEvaluateMvpActivity evaluate = next(detail, CorrectionEvaluateMvpActivity.class);
        waitText(evaluate, "评价");

        // no star yet: nothing is sent
        evaluate.findViewById(R.id.app_bar_menu_right).performClick();
        waitToast("请选择星级");

        // a star tap shows the tags for its rating only once the screen has the tags it asked for
        AppTest.waitFor("the tags", () -> ReflectionHelpers.getField(evaluate, "tagList") != null);
        RatingStarView stars = (RatingStarView) evaluate.findViewById(R.id.correction_evaluate_rating_view);
        // The rating is set first and then the click runs, so the view's click handling sees 5
        // stars and shows the tags for that rating.
        stars.setRating(5);
        stars.performClick();
        waitText(evaluate, "非常专业").performClick();
        ((EditText) evaluate.findViewById(R.id.evaluate_input_edt)).setText("讲得很细");
        evaluate.findViewById(R.id.app_bar_menu_right).performClick();

        // grade_status holds the star count as a string, so the wait compares against "5".
        AppTest.waitFor("the rating stored", () -> "5".equals(AppTest.store().find("corrections", "correctid", "4001").get("grade_status")));
        Map<String, Object> c = AppTest.store().find("corrections", "correctid", "4001");
        assertEquals("非常专业", c.get("grade_tags_name"));
        // The comment is stored nested, under content in correct_comment_info.
        assertEquals("讲得很细", ((Map<?, ?>) c.get("correct_comment_info")).get("content"));
        AppTest.waitFor("the screen closed", evaluate::isFinishing);
        waitText(detail, "讲得很细");
        // Five stars shows on the detail as 非常满意.
        waitText(detail, "非常满意");
    }
}
