package com.app.meiyuan.ui.lesson.material;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.WaterFallActivity;
import com.app.meiyuan.ui.study.CommonViewActivity;
import com.app.meiyuan.widgets.HackyViewPager;
import com.etsy.android.StaggeredGridView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.onPage;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.shows;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.view;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture library, its subjects, categories and tags, and the waterfall search. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    private static Activity library() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonViewActivity.class)
                .putExtra("tag", "MaterialFragment").putExtra("title", "图库");
        return Robolectric.buildActivity(CommonViewActivity.class, intent).setup().get();
    }

    @Test
    public void homeGridOpensTheSubjectsAndASubjectShowsItsPictures() {
        Activity a = library();
        AppTest.waitFor("the subjects", () -> shows(a, "石膏像专题"));
        assertTrue(shows(a, "色彩静物专题"));
        tap(view(root(a), "石膏像专题"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("3301", next.getStringExtra(MaterialCollectionDetailActivity.SUBJECT_ID));

        loginAs(STUDENT);
        Activity detail = Robolectric.buildActivity(MaterialCollectionDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.material_title_tv);
        AppTest.waitFor("the subject", () -> "石膏像专题".contentEquals(title.getText()));
        StaggeredGridView grid = detail.findViewById(R.id.grid_view);
        assertTrue(shows(detail, "静物素描专题"));

        grid.performItemClick(null, 2, 2);
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(FindImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra(FindImagePagerActivity.INDEX_IMAGE, -1));
        assertEquals(3, ((java.util.List<?>) pictures.getSerializableExtra(FindImagePagerActivity.DATA_S_IMAGE)).size());

        detail.findViewById(R.id.view_zan_pic).performClick();
        Map<String, Object> subject = AppTest.store().find("material_subjects", "subjectid", "3301");
        AppTest.waitFor("the like", () -> "5".equals(subject.get("supportcount")));
    }

    @Test
    public void loadMoreAfterAFailedFirstPageBringsTheSubjects() {
        Activity a;
        synchronized (AppTest.store()) { // the stand-in answers the tabs only once the connection drops
            a = library();
            shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        int vp = R.id.vp_fragment_material;
        AppTest.waitFor("the recommended page", () -> onPage(a, vp, "选择详细分类") != null);
        assertFalse(shows(a, "石膏像专题"));

        wifi(true);
        XRecyclerView grid = ((ViewGroup) a.findViewById(vp)).getChildAt(0).findViewById(R.id.grid_view);
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppTest.waitFor("the subjects", () -> shows(a, "石膏像专题"));
    }

    @Test
    public void aCategoryListsItsWorksAndASubCategoryNarrowsThem() {
        Activity a = library();
        AppTest.waitFor("the tabs", () -> a.findViewById(R.id.vp_fragment_material) != null
                && ((HackyViewPager) a.findViewById(R.id.vp_fragment_material)).getAdapter() != null);
        ((HackyViewPager) a.findViewById(R.id.vp_fragment_material)).setCurrentItem(1, false);
        int vp = R.id.vp_fragment_material;
        AppTest.waitFor("the 素描 works", () -> onPage(a, vp, "侧面  ") != null && onPage(a, vp, "正面  顺光  ") != null);

        AppTest.waitFor("the sub types", () -> {
            ((android.view.View) onPage(a, vp, "选择详细分类").getParent()).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && ((ListView) pop.getContentView().findViewById(R.id.type_list)).getCount() == 3;
        });
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_list);
        types.performItemClick(types, 1, 1);
        AppTest.waitFor("the 石膏像 works", () -> onPage(a, vp, "侧面  ") == null);
        assertTrue(onPage(a, vp, "正面  顺光  ") != null);
        assertTrue(onPage(a, vp, "石膏像") != null);
    }

    @Test
    public void relatedMaterialsNeedEveryTagAndKeepTheLastOne() {
        Intent intent = new Intent().putExtra("mLevelID", "4").putExtra("mLevelName", "素描")
                .putExtra("sLevelID", "41").putExtra("sLevelName", "石膏像").putExtra("selectTags", "正面 侧面");
        Activity a = Robolectric.buildActivity(MaterialSearchActivity.class, intent).setup().get();
        AppTest.waitFor("no work with both tags", () -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(a, "正面  顺光  "));

        view(root(a), "侧面").performClick();
        AppTest.waitFor("the 正面 work", () -> shows(a, "正面  顺光  "));
        view(root(a), "正面").performClick();
        assertTrue(shows(a, "正面"));
    }

    @Test
    public void waterfallFindsWorksByEveryWord() {
        Intent intent = new Intent().putExtra("flag", "tuisong").putExtra("wd", "素描 石膏像").putExtra("type", "1");
        Activity a = Robolectric.buildActivity(WaterFallActivity.class, intent).setup().get();
        AppTest.waitFor("the works", () -> shows(a, "正面  顺光  "));
        assertFalse(shows(a, "侧面  "));
    }
}
