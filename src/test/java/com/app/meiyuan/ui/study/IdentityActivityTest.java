/*
 * Walks the identity chooser in both of its roles. Started with a from_pager extra, a grade tap
 * stores home_tag and leads on through province, city, district and school screens, each opened
 * from the one before by tapping a row. The last of these writes the profile into the test store
 * and opens the home screen. Started with no extras, the same grid instead finishes at once and
 * hands the chosen identity back as a result.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.IdentityInfo;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;
import com.app.meiyuan.ui.welcome.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.NEW_STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing identity, region and school to complete a profile. */
@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Waits until the adapter has at least one row, because an item click on a list that is still
     * empty would pick nothing; the label names the screen so a timeout shows which list never
     * filled.
     */
    private static ListView loadedList(android.app.Activity a) {
        ListView list = a.findViewById(R.id.listview);
        AppTest.waitFor(a.getClass().getSimpleName() + " list", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void identityRegionAndSchoolCompleteTheProfile() {
        loginAs(NEW_STUDENT);
        // With from_pager set, the grid tap carries on to LocationActivity; the second test starts
        // without it and gets a result instead.
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class).putExtra("from_pager", "SplashActivity");
        IdentityActivity identity = start(IdentityActivity.class, fromLogin);
        GridView grid = identity.findViewById(R.id.gv_identity);
        grid.performItemClick(null, 4, 4); // 高三
        assertEquals("高三", BaseApplication.getInstance().getData("home_tag"));

        LocationActivity location = next(identity, LocationActivity.class);
        ListView provinces = location.findViewById(R.id.listview);
        // Province rows are clicked on their tv_item_city_name view, not through performItemClick;
        // getView builds row 1 outside any layout pass just to reach that view.
        provinces.getAdapter().getView(1, null, provinces).findViewById(R.id.tv_item_city_name).performClick(); // 北京
        CityActivity city = next(location, CityActivity.class);
        loadedList(city).performItemClick(null, 0, 0);
        RegionActivity region = next(city, RegionActivity.class);
        loadedList(region).performItemClick(null, 0, 0); // 海淀区
        SchoolActivity school = next(region, SchoolActivity.class);
        loadedList(school).performItemClick(null, 0, 0); // 北京一中

        // Saving is not immediate, so the wait polls user 1003 in the store until school_id reads
        // "11"; the one-second idle after it lets the main looper run whatever delayed step starts
        // HomeActivity.
        AppTest.waitFor("profile saved", () -> "11".equals(AppTest.store().user("1003").get("school_id")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(school, HomeActivity.class);
        Map<String, Object> user = AppTest.store().user("1003");
        assertEquals("0", user.get("professionid"));
        assertEquals("1", user.get("provinceid"));
        assertEquals("1", user.get("city_id"));
        assertEquals("101", user.get("area_id"));
        assertEquals("北京一中", user.get("school"));
        assertTrue(identity.isFinishing());
    }

    @Test
    public void profileEditGetsTheChosenIdentityBack() {
        IdentityActivity identity = start(IdentityActivity.class);
        ((GridView) identity.findViewById(R.id.gv_identity)).performItemClick(null, 0, 0); // 小学
        assertTrue(identity.isFinishing());
        Intent result = shadowOf(identity).getResultIntent();
        assertEquals("7", result.getStringExtra("professionid"));
        assertEquals("小学", ((IdentityInfo.Identity) result.getSerializableExtra("identity")).professionname);
    }
}
