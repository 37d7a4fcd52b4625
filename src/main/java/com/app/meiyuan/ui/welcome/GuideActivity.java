/*
 * Shows a three-page swipeable intro, then picks the next screen and finishes itself when the user
 * taps the last image or swipes left far enough on the last page. onCreate sets the layout, binds
 * the pager and calls initView, which inflates the pages into mPageViews; MainAdapter serves those
 * views to the pager. A page-change listener keeps currentItem equal to the shown page, and the
 * pager's touch listener reads it to detect the exit swipe. goToMainActivity branches on login
 * state and the cached user data, and toMainPager chooses between HomeActivity and
 * IdentityActivity from the user's flags, kind, role, location and profession fields.
 */
package com.app.meiyuan.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.ui.study.IdentityActivity;
import com.app.meiyuan.widgets.jazzviewpager.JazzyViewPager;
import com.app.meiyuan.widgets.jazzviewpager.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次安装应用的引导界面
 */
public class GuideActivity extends BaseActivity {
    public static final String TAG = GuideActivity.class.getSimpleName();

    /**
     * Bound in findViewById, which onCreate runs before initView, because initView sets the
     * adapter and listeners on it.
     */
    private JazzyViewPager mViewPager = null;
    /**
     * Pages in display order; the adapter takes its count and views from here, and the touch
     * listener uses size() - 1 as the last page index.
     */
    private List<View> mPageViews = new ArrayList<View>();

    /**
     * Starts at 0, which matches the pager's first page before any onPageSelected call.
     */
    private int currentItem;

    /**
     * Set in goToMainActivity before toMainPager is called, because toMainPager reads its
     * location, profession and school fields.
     */
    private UserInfoObject.UserInfoContent userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run before initView, which would otherwise use a null mViewPager.
        findViewById();
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void findViewById() {
        mViewPager = (JazzyViewPager) findViewById(R.id.main_container);
    }

    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // 添加引导页面
        View guidePage = inflater.inflate(R.layout.guide_page_last, null);
        // All three pages use the same layout; only the image changes, and the close view is
        // hidden on each.
        ImageView mImageVeiw = guidePage.findViewById(R.id.iv_guide_last);
        mImageVeiw.setImageResource(R.drawable.wel_1);
        guidePage.findViewById(R.id.iv_guide_close).setVisibility(View.GONE);
        mPageViews.add(guidePage);

        guidePage = inflater.inflate(R.layout.guide_page_last, null);
        mImageVeiw = guidePage.findViewById(R.id.iv_guide_last);
        mImageVeiw.setImageResource(R.drawable.wel_2);
        guidePage.findViewById(R.id.iv_guide_close).setVisibility(View.GONE);
        mPageViews.add(guidePage);

        guidePage = inflater.inflate(R.layout.guide_page_last, null);
        mImageVeiw = guidePage.findViewById(R.id.iv_guide_last);
        mImageVeiw.setImageResource(R.drawable.wel_3);
        guidePage.findViewById(R.id.iv_guide_close).setVisibility(View.GONE);
        mPageViews.add(guidePage);
        // mImageVeiw now refers to the third page's image, so only the last page responds to a tap
        // by leaving the guide.
        mImageVeiw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goToMainActivity();

            }
        });


        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        // The adapter reads mPageViews, so all pages are added before this call.
        mViewPager.setAdapter(new MainAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The touch listener reads this on ACTION_UP to tell whether the last page is
                // showing.
                currentItem = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener always returns false, so the pager still handles its own swiping; the
        // listener only watches the gesture.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            // NaN means no start point has been recorded for the current gesture; it is reset to
            // NaN after each UP.
            float startX = Float.NaN;
            float startY;
            float endX;
            float endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The last page's image takes the DOWN event, so there the first MOVE the
                        // pager sees is the start.
                        if (Float.isNaN(startX)) {
                            startX = event.getX();
                            startY = event.getY();
                        }
                        break;
                    // Only the start and UP points are compared; later MOVE positions are
                    // ignored, so a swipe that goes back and forth counts by its net distance.
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();

                        int width;

                        // The width is read from the default display on each UP, so it follows the
                        // current screen size.
                        WindowManager wm = (WindowManager) getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        width = point.x;

                        // 在最后一页向左滑动超过屏幕宽度的四分之一时进入主界面
                        if (currentItem == mPageViews.size() - 1 && startX - endX > 0 && startX - endX >= width / 4) {
                            goToMainActivity();
                        }
                        startX = Float.NaN;
                        break;
                    default:

                }

                return false;
            }
        });

    }

    /**
     * A logged-in user with user data goes through toMainPager. A logged-in user without data goes
     * to HomeActivity with no extras. A user who is not logged in goes to HomeActivity with
     * is_show_coupon set to true.
     */
    private void goToMainActivity() {
        if (AccountManager.getInstance().isLogin()) {
            userData = AccountManager.getInstance().getUserData();
            if (userData != null) {
                toMainPager();
            } else {
                toHome();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_show_coupon", true);
            toHome(bundle);

        }
    }

    /**
     * finish() removes the guide from the back stack, so pressing back from home does not return
     * here.
     */
    private void toHome() {
        openActivity(HomeActivity.class);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * Same as toHome() but passes the bundle on to HomeActivity.
     */
    private void toHome(Bundle bundle) {
        openActivity(HomeActivity.class, bundle);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * 跳转大厅或者身份
     */
    private void toMainPager() {
        // The branches are checked in order. Bit 0 of featureflag is either 0 or 1, so the first
        // two branches cover every user whose role_type is not 2, except a user with the bit clear
        // and a nonzero ukind. Each branch starts exactly one activity and finishes. Every
        // IdentityActivity intent carries from_pager set to "SplashActivity".
        if ((AccountManager.getInstance().getUserData().featureflag & 1) == 0 &&
                AccountManager.getInstance().getUserData().ukind == 0 && AccountManager.getInstance().getUserData().role_type != 2) {
            // A location id equal to "0" or an empty professionid means the profile is incomplete,
            // so the user is sent to IdentityActivity.
            if (TextUtils.equals(userData.provinceid, "0") ||
                    TextUtils.equals(userData.area_id, "0") ||
                    TextUtils.equals(userData.city_id, "0") ||
                    TextUtils.isEmpty(userData.professionid)) {
                Log.e("toMainPager", "4");
                Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                intent.putExtra("from_pager", "SplashActivity");
                startActivity(intent);
                finish();
            } else {

                // Professions "7", "5" and "6" go home without a school check. Any other
                // profession also needs a school_id other than "0" or a non-empty school name.
                if (userData.professionid.equals("7") || userData.professionid.equals("5") || userData.professionid.equals("6")) {
                    Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (!TextUtils.equals(userData.school_id, "0") || !TextUtils.isEmpty(userData.school)) {
                    Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                    intent.putExtra("from_pager", "SplashActivity");
                    startActivity(intent);
                    finish();
                }
            }
        } else if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 &&
                AccountManager.getInstance().getUserData().role_type != 2) {
            if (TextUtils.equals(userData.provinceid, "0") ||
                    TextUtils.equals(userData.area_id, "0") ||
                    TextUtils.equals(userData.city_id, "0")) {
                Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                intent.putExtra("from_pager", "SplashActivity");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (AccountManager.getInstance().getUserData().role_type == 2) {
            if (TextUtils.equals(userData.provinceid, "0") ||
                    TextUtils.equals(userData.area_id, "0") ||
                    TextUtils.equals(userData.city_id, "0")) {
                Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                intent.putExtra("from_pager", "SplashActivity");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (userData.role_type == 3) {
            if (TextUtils.equals(userData.provinceid, "0") ||
                    TextUtils.equals(userData.area_id, "0") ||
                    TextUtils.equals(userData.city_id, "0")) {
                Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                intent.putExtra("from_pager", "SplashActivity");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // When neither ukind nor ukind_verify is 1, the full location, profession and school
            // check applies. Otherwise only the location ids are checked.
            if (AccountManager.getInstance().getUserData().ukind != 1 &&
                    AccountManager.getInstance().getUserData().ukind_verify != 1) {
                if (TextUtils.equals(userData.provinceid, "0") ||
                        TextUtils.equals(userData.area_id, "0") ||
                        TextUtils.equals(userData.city_id, "0") ||
                        TextUtils.isEmpty(userData.professionid)) {
                    Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                    intent.putExtra("from_pager", "SplashActivity");
                    startActivity(intent);
                    finish();
                } else {
                    if (userData.professionid.equals("7") || userData.professionid.equals("5") || userData.professionid.equals("6")) {
                        Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (!TextUtils.equals(userData.school_id, "0") || !TextUtils.isEmpty(userData.school)) {
                        Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                        intent.putExtra("from_pager", "SplashActivity");
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                if (TextUtils.equals(userData.provinceid, "0") ||
                        TextUtils.equals(userData.area_id, "0") ||
                        TextUtils.equals(userData.city_id, "0")) {
                    Intent intent = new Intent(GuideActivity.this, IdentityActivity.class);
                    intent.putExtra("from_pager", "SplashActivity");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

    }

    /**
     * 数据源适配器
     */
    private class MainAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view the pager stored for this position through setObjectForPosition,
            // not the object argument.
            container.removeView(mViewPager.findViewFromObject(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are reused from mPageViews rather than inflated again, so each one must have
            // been removed by destroyItem before it is added again.
            container.addView(mPageViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Records the page for this position so destroyItem can later find it through
            // findViewFromObject.
            mViewPager.setObjectForPosition(mPageViews.get(position), position);
            return mPageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // When the child is an OutlineContainer, its first child is compared with the page
            // object; otherwise the child itself is compared.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

        }
    }

}
