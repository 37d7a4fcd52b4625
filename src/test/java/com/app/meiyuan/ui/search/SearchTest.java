package com.app.meiyuan.ui.search;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Configer;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.app.meiyuan.testsupport.Screens.onPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search articles, then the same words in the other tabs, and users; hot words and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ActivityController<SearchActivity> screen;
    private Activity search;

    @Before
    public void setUp() {
        AppTest.start();
        for (String path : new String[]{Configer.SEARCH_CONCISE_CACHE_PATH, Configer.SEARCH_USER_CACHE_PATH,
                Configer.SEARCH_PHOTO_STORE_CACHE_PATH, Configer.SEARCH_FOLLOW_DRAW_CACHE_PATH}) {
            new File(path).delete();
        }
        screen = Robolectric.buildActivity(SearchActivity.class).setup();
        search = screen.get();
    }

    private void type(String words) {
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private boolean onTab(String text) {
        return onPage(search, R.id.vp_search, text) != null;
    }

    @Test
    public void searchArticlesThenTheSameWordsInEachTabThenUsers() {
        AppTest.waitFor("the hot words", () -> onTab("色彩"));
        type("素描");
        AppTest.waitFor("the articles", () -> onTab("素描明暗五大调子"));
        assertFalse(onTab("色彩静物的冷暖关系"));
        assertTrue(FileUtils.readTxtFile(Configer.SEARCH_CONCISE_CACHE_PATH).contains("素描"));

        ViewPager pager = search.findViewById(R.id.vp_search);
        pager.setCurrentItem(2, false);
        AppTest.waitFor("the pictures", () -> onTab("侧面  "));
        pager.setCurrentItem(3, false);
        AppTest.waitFor("the lessons", () -> onTab("石膏立方体") && onTab("静物陶罐"));
        assertFalse(onTab("水粉苹果"));

        pager.setCurrentItem(1, false);
        type("王");
        AppTest.waitFor("the users", () -> onTab("王老师"));
        assertTrue(FileUtils.readTxtFile(Configer.SEARCH_USER_CACHE_PATH).contains("王"));
    }

    @Test
    public void emptyOrTooLongWordsAreRefusedAndRepeatedWordsMoveToTheTop() {
        type("   ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        StringBuilder longWords = new StringBuilder();
        for (int i = 0; i < 41; i++) {
            longWords.append("画");
        }
        type(longWords.toString());
        assertEquals("搜索内容最多80个字", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Configer.SEARCH_CONCISE_CACHE_PATH).exists());

        type("素描");
        type("色彩");
        type("素描");
        assertEquals("{\"keywords\":[\"素描\",\"色彩\"]}", FileUtils.readTxtFile(Configer.SEARCH_CONCISE_CACHE_PATH).trim());

        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppTest.waitFor("the history", () -> onTab("色彩") && onTab("清除搜索记录"));
        ListView history = search.findViewById(R.id.lv_search_history);
        history.performItemClick(null, history.getCount() - 1, 0);
        assertFalse(new File(Configer.SEARCH_CONCISE_CACHE_PATH).exists());
        assertFalse(onTab("清除搜索记录"));
    }

    @Test
    public void eachTabKeepsItsOwnHistory() {
        type("素描");
        AppTest.waitFor("the articles", () -> onTab("素描明暗五大调子"));
        ViewPager pager = search.findViewById(R.id.vp_search);
        pager.setCurrentItem(1, false);
        type("王");
        AppTest.waitFor("the users", () -> onTab("王老师"));
        assertEquals("{\"keywords\":[\"王\"]}", FileUtils.readTxtFile(Configer.SEARCH_USER_CACHE_PATH).trim());
    }

    @Test
    public void closingTheScreenWhileAPictureSearchIsPendingIsQuiet() {
        ((ViewPager) search.findViewById(R.id.vp_search)).setCurrentItem(2, false);
        synchronized (AppTest.store()) { // the stand-in answers once the screen is closed
            type("素描");
            screen.pause().stop().destroy();
        }
        AppTest.settle();
    }
}
