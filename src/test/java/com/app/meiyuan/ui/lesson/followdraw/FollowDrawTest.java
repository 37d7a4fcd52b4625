package com.app.meiyuan.ui.lesson.followdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.gongyong.CheckImageActivity;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.ui.study.CommonViewActivity;
import com.app.meiyuan.widgets.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.onPage;
import static com.app.meiyuan.testsupport.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse 跟着画 lessons by category; follow a drawing step by step. */
@RunWith(RobolectricTestRunner.class)
public class FollowDrawTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    @Test
    public void homeGridOpensRecommendedLessonsAndACategoryFiltersBySubType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonViewActivity.class)
                .putExtra("tag", "FollowDrawingFragment").putExtra("title", "跟着画");
        Activity a = Robolectric.buildActivity(CommonViewActivity.class, intent).setup().get();
        AppTest.waitFor("the recommended lessons", () -> shows(a, "静物陶罐"));
        assertTrue(shows(a, "石膏立方体"));
        assertFalse(shows(a, "水粉苹果"));

        HackyViewPager pager = a.findViewById(R.id.vp_fragment_followdraw);
        pager.setCurrentItem(1, false);
        int vp = R.id.vp_fragment_followdraw;
        AppTest.waitFor("the 素描 lessons", () -> onPage(a, vp, "静物陶罐") != null);
        View choose = onPage(a, vp, "选择详细分类");
        AppTest.waitFor("the sub types", () -> {
            ((View) choose.getParent()).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_list);
        assertEquals(3, types.getCount());
        types.performItemClick(types, 1, 1);
        AppTest.waitFor("the 石膏几何体 lessons", () -> onPage(a, vp, "静物陶罐") == null);
        assertTrue(onPage(a, vp, "石膏立方体") != null);
        assertTrue(onPage(a, vp, "石膏几何体") != null);
    }

    @Test
    public void followADrawingStepByStep() {
        loginAs(STUDENT);
        Activity a = Robolectric.buildActivity(DrawDetailActivity.class,
                new Intent().putExtra("lessonid", "3101")).setup().get();
        AppTest.waitFor("the steps", () -> shows(a, " / 4"));
        assertEquals("石膏立方体", ((TextView) a.findViewById(R.id.follow_title_tv)).getText().toString());
        TextView section = a.findViewById(R.id.tv_desc_title);
        assertEquals("起形", section.getText().toString());
        assertEquals("87", AppTest.store().find("follow_lessons", "lessonid", "3101").get("hits"));

        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(3);
        assertEquals("深入", section.getText().toString());
        assertEquals("4", ((TextView) a.findViewById(R.id.rl_page_number_tv)).getText().toString());

        a.findViewById(R.id.iv_talk).performClick();
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(WithoutVoiceCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(4, comment.getIntExtra("subjecttype", 0));
        assertEquals("3101", comment.getStringExtra("subjectid"));
    }

    @Test
    public void stepImagesPageWithTheirSound() throws Exception {
        InputStream in = new URL(AppTest.url() + "/v3_2_7/lesson/lessondetail?lessonid=3102").openStream();
        FollowDrawDetailObject lesson = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                FollowDrawDetailObject.class);
        CheckImageActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(lesson.getData().lessondesc), 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(CheckImageActivity.class, intent).setup().get();
        assertEquals("1/2", ((TextView) a.findViewById(R.id.top_number_tv)).getText().toString());
        assertEquals("12″", ((TextView) a.findViewById(R.id.audio_time)).getText().toString());
        assertEquals("先看整体，再画局部", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ctrl_btn).getVisibility());

        ((HackyViewPager) a.findViewById(R.id.image_view_pager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) a.findViewById(R.id.top_number_tv)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_ctrl_btn).getVisibility());
    }

    @Test
    public void downloadSavesThePageShownAfterSwipingBack() throws Exception {
        InputStream in = new URL(AppTest.url() + "/v3_2_7/lesson/lessondetail?lessonid=3102").openStream();
        FollowDrawDetailObject lesson = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                FollowDrawDetailObject.class);
        // the second page gets an image of its own
        lesson.getData().lessondesc.get(1).img.s.url += "?page=2";
        CheckImageActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(lesson.getData().lessondesc), 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(CheckImageActivity.class, intent).setup().get();
        SparseArray<ImageView> pages = ReflectionHelpers.getField(a, "imageViews");
        AppTest.waitFor("both images", () -> pages.get(0).getDrawable() != null && pages.get(1).getDrawable() != null);

        HackyViewPager pager = a.findViewById(R.id.image_view_pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        View.OnClickListener download = shadowOf((View) a.findViewById(R.id.iv_image_download)).getOnClickListener();
        assertSame(((BitmapDrawable) pages.get(0).getDrawable()).getBitmap(), ReflectionHelpers.getField(download, "bitmap"));
    }
}
