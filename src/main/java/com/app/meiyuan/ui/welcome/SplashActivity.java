package com.app.meiyuan.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.SplashAdObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.URLDefine;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.ui.study.IdentityActivity;
import com.app.meiyuan.util.ACache;
import com.bumptech.glide.Glide;

/**
 * 启动页: shows the start-page ad while the start page (ad and holiday icons) loads, then opens
 * the first-install guide on the first launch, and afterwards the home screen, or the identity
 * setup when a logged-in user's profile is incomplete (the same routes as GuideActivity).
 */
public class SplashActivity extends BaseActivity {
    /**
     * First of the downloaded bottom-nav icons img0 to img4 (see HolidayIcon.saveHolidayIcon).
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/meiyuan/img0.png";
    private static final String GUIDE_SHOWN = "guide_shown";
    private static final long SHOW_TIME = 2000;

    private final Handler handler = new Handler();
    private final Runnable toNextPager = new Runnable() {
        @Override
        public void run() {
            goToNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadStartPage((ImageView) findViewById(R.id.iv_splash_ad));
        handler.postDelayed(toNextPager, SHOW_TIME);
    }

    private void loadStartPage(final ImageView adImage) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = URLDefine.SCHEME;
        param.host = URLDefine.HOST;
        param.path = URLDefine.START_PAGE_GET;
        HttpUtil.get(param, new ParsedHttpResponseHandler<SplashAdObject>() {
            @Override
            public void success(SplashAdObject obj) {
                if (obj.data == null || isFinishing()) {
                    return;
                }
                updateHolidayIcons(obj);
                final String jumpurl = obj.data.jumpurl;
                if (obj.data.imginfo != null && !TextUtils.isEmpty(obj.data.imginfo.url)) {
                    Glide.with(SplashActivity.this).load(obj.data.imginfo.url).into(adImage);
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.removeCallbacks(toNextPager);
                            goToNext();
                            PushManager.getInstance().executePushJump(SplashActivity.this, jumpurl);
                        }
                    });
                }
            }
        });
    }

    /**
     * The start page is cached as "skinJson"; the nav icons are downloaded again only when their
     * icon set changes.
     */
    private void updateHolidayIcons(SplashAdObject obj) {
        if (obj.data.holidayicons_new == null || obj.data.holidayicons_new.iconsid == null) {
            return;
        }
        ACache aCache = getAcache(this);
        SplashAdObject cached = (SplashAdObject) aCache.getAsObject("skinJson");
        if (cached == null || cached.data == null || cached.data.holidayicons_new == null) {
            aCache.put("skinJson", obj);
            HolidayIcon.getInstance().downImg(obj);
        } else {
            HolidayIcon.getInstance().comparisonId(obj, cached, this, aCache);
        }
    }

    private void goToNext() {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(BaseApplication.getInstance().getData(GUIDE_SHOWN))) {
            BaseApplication.getInstance().setData(GUIDE_SHOWN, "1");
            openActivity(GuideActivity.class);
        } else if (!AccountManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_show_coupon", true);
            openActivity(HomeActivity.class, bundle);
        } else {
            UserInfoObject.UserInfoContent user = AccountManager.getInstance().getUserData();
            if (user == null || isProfileComplete(user)) {
                openActivity(HomeActivity.class);
            } else {
                Intent intent = new Intent(this, IdentityActivity.class);
                intent.putExtra("from_pager", "SplashActivity");
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * As GuideActivity.toMainPager: every user needs a province, area and city ("0" is unset);
     * students also need a profession and, unless it is 5, 6 or 7, a school.
     */
    private boolean isProfileComplete(UserInfoObject.UserInfoContent user) {
        boolean teacher = (user.featureflag & 1) == 1 || user.role_type == 2 || user.role_type == 3;
        boolean student = (user.featureflag & 1) == 0 && user.role_type != 2
                && (user.ukind == 0 || !teacher && user.ukind != 1 && user.ukind_verify != 1);
        if (TextUtils.equals(user.provinceid, "0") || TextUtils.equals(user.area_id, "0")
                || TextUtils.equals(user.city_id, "0")) {
            return false;
        }
        if (!student) {
            return true;
        }
        return !TextUtils.isEmpty(user.professionid) && (user.professionid.equals("5") || user.professionid.equals("6")
                || user.professionid.equals("7") || !TextUtils.equals(user.school_id, "0") || !TextUtils.isEmpty(user.school));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toNextPager);
        super.onDestroy();
    }
}
