package com.app.meiyuan.ui.welcome;

import android.Manifest;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.SplashAdObject;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.push.PushRedDotObject;
import com.app.meiyuan.ui.correct.RemarkActivity;
import com.app.meiyuan.ui.lesson.LessonActivity;
import com.app.meiyuan.ui.personal.PersonalActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.ui.study.StudyActivity;
import com.app.meiyuan.util.ACache;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import rx.Subscriber;

/**
 * 大厅: the bottom tabs, each hosting a screen: 0 home (StudyActivity), 1 corrections
 * (RemarkActivity), 2 the "ask for a correction" button, which opens WorkSubmitActivity instead of
 * a page, 3 lessons (LessonActivity) and 4 the personal centre (PersonalActivity), whose tab
 * carries the unread red dot. The tab icons are the downloaded holiday icons when present.
 */
public class HomeActivity extends TabActivity {
    public static TabHost mTabHost;

    private static final String[] TAGS = {"STUDY_ACTIVITY", "REMARK_ACTIVITY", "PUBLISH_ACTIVITY", "LESSON_ACTIVITY",
            "PERSONAL_ACTIVITY"};
    private static final String[] TITLES = {"首页", "改画", "求改画", "课程", "我的"};
    private static final Class<?>[] PAGES = {StudyActivity.class, RemarkActivity.class, null,
            LessonActivity.class, PersonalActivity.class};
    private static final int PUBLISH_TAB = 2;
    private static final int PERSONAL_TAB = 4;

    public interface OnUploadTelephoneBookListener {
        void onSuccess();

        void onFailure();
    }

    public static void setChecked(int index) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
        }
    }

    public static void startHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        mTabHost = getTabHost();
        boolean holidayIcons = HolidayIcon.getInstance().getImagIcon();
        SplashAdObject skin = (SplashAdObject) ACache.get(this).getAsObject("skinJson");
        for (int i = 0; i < TAGS.length; i++) {
            View indicator = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null);
            TextView title = (TextView) indicator.findViewById(R.id.tv_tab_title);
            title.setText(TITLES[i]);
            if (holidayIcons) {
                BitmapDrawable icon = new BitmapDrawable(getResources(),
                        BitmapFactory.decodeFile(SplashActivity.PATH.replace("img0", "img" + i)));
                title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            if (skin != null && skin.data != null && skin.data.holidayicons_new != null
                    && !TextUtils.isEmpty(skin.data.holidayicons_new.bottom_nav_color)) {
                indicator.setBackgroundColor(Color.parseColor(skin.data.holidayicons_new.bottom_nav_color));
            }
            TabHost.TabSpec tab = mTabHost.newTabSpec(TAGS[i]).setIndicator(indicator);
            if (PAGES[i] != null) {
                tab.setContent(new Intent(this, PAGES[i]));
            } else {
                tab.setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        return new View(HomeActivity.this);
                    }
                });
            }
            mTabHost.addTab(tab);
        }
        mTabHost.getTabWidget().getChildTabViewAt(PUBLISH_TAB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(HomeActivity.this, WorkSubmitActivity.class)
                            .putExtra("fromwhere", WorkSubmitActivity.TEACHER_STATUS_HOME));
                } else {
                    AccountManager.getInstance().gotoLogin(HomeActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.getInstance().sendRedRequest();
    }

    public void checkTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    @Subscribe
    public void onEvent(PushRedDotObject event) {
        mTabHost.getTabWidget().getChildTabViewAt(PERSONAL_TAB).findViewById(R.id.iv_tab_red)
                .setVisibility(event.isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Uploads the phone numbers of the address book so friends can be suggested. With
     * requestPermission false it only uploads when the contacts permission is already granted.
     */
    public void getAddressBookPermission(final OnUploadTelephoneBookListener listener, boolean requestPermission) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            uploadTelephoneBook(listener);
        } else if (requestPermission) {
            Acp.getInstance(this).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.READ_CONTACTS)
                            .setDeniedMessage("同步通讯录需要读取联系人权限，如果您拒绝权限申请，将不能同步，您可以去设置页面重新授权")
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            uploadTelephoneBook(listener);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            listener.onFailure();
                        }
                    });
        }
    }

    private void uploadTelephoneBook(final OnUploadTelephoneBookListener listener) {
        JSONArray phones = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject phone = new JSONObject();
                phone.put("name", cursor.getString(0));
                phone.put("phone", cursor.getString(1));
                phones.add(phone);
            }
            cursor.close();
        }
        HttpManager.getInstance().create(ApiService.class).uploadTelephoneBook(phones.toJSONString())
                .compose(RxSchedulers.<BaseObject>switchThread())
                .subscribe(new Subscriber<BaseObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onNext(BaseObject object) {
                        if (object.errno == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().killActivity(this);
        mTabHost = null;
        super.onDestroy();
    }
}
