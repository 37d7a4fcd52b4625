/*
 * Lets the user pick an area within the province and city given by intent extras. The areas are
 * loaded once through the Rx API into mList, which RegionAdapter shares. The from_pager extra
 * selects the mode. When it is empty, the screen works as a picker: it marks the tapped row,
 * returns city and area ids and names through setResult, and finishes. When it is set, the screen
 * is a profile-setup step: depending on the user's account fields and profession it either posts
 * the area to the profile API and goes to HomeActivity, or forwards the ids to SchoolActivity. Any
 * activity result arriving here also finishes this screen with RESULT_OK.
 */
package com.app.meiyuan.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.RegionAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.InformationObject;
import com.app.meiyuan.bean.RegionObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 选择地区
 */
public class RegionActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_titlebar_back)
    ImageView mIvBack;
    @BindView(R.id.tv_titlebar_right)
    TextView mTvOk;
    @BindView(R.id.tv_titlebar_title)
    TextView mTvTitle;
    @BindView(R.id.listview)
    ListView mRegionListView;
    /**
     * Shared with mCityAdapter and only ever appended to in getData, so rows are filled in place.
     */
    List<RegionObject.DataBean> mList = new ArrayList<>();
    private RegionAdapter mCityAdapter;
    private String cityId;
    private String provinceId;
    /**
     * Empty or null means picker mode; any other value means setup mode, and it is also passed to
     * the adapter and to SchoolActivity.
     */
    private String mFromPager;
    private String mProfessionId;
    private String areaId;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mFromPager = getIntent() != null ? getIntent().getStringExtra("from_pager") : "";
        mProfessionId = getIntent() != null ? getIntent().getStringExtra("professionid") : "";
        provinceId = intent.getStringExtra("provinceid");
        cityId = intent.getStringExtra("city_id");
        cityName = intent.getStringExtra("city_name");
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.back);
        mTvTitle.setText("选择地区");
        // The OK button is hidden, although it is still bound to onClick, which finishes the
        // screen.
        mTvOk.setVisibility(View.GONE);
        mTvOk.setText("确定");
        mCityAdapter = new RegionAdapter(this, mList, 0);
        mRegionListView.setAdapter(mCityAdapter);
        getData();

        mRegionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because updateUserInfoRequest reads it as the area_id post
                // parameter.
                areaId = mList.get(position).area_id;
                if (!TextUtils.isEmpty(mFromPager)) {
                    // && binds tighter than ||, so the first test is "featureflag bit 0 set and
                    // role_type not 2"; any later clause alone also passes. For example,
                    // featureflag 3 with role_type 1 updates the profile directly. featureflag 2,
                    // role_type 1, ukind 0, ukind_verify 0 and professionid "1" go to
                    // SchoolActivity.
                    if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2 ||
                            AccountManager.getInstance().getUserData().role_type == 2 || AccountManager.getInstance().getUserData().ukind == 1 ||
                            AccountManager.getInstance().getUserData().ukind_verify == 1 || AccountManager.getInstance().getUserData().role_type == 3
                            || mProfessionId.equals("7") || mProfessionId.equals("5") || mProfessionId.equals("6")){
                        updateUserInfoRequest();
                    } else {
                        Intent intent1 = new Intent(RegionActivity.this, SchoolActivity.class);
                        intent1.putExtra("provinceid", provinceId);
                        intent1.putExtra("city_id", cityId);
                        intent1.putExtra("area_id", mList.get(position).area_id);
                        intent1.putExtra("professionid", mProfessionId);
                        intent1.putExtra("from_pager", mFromPager);
                        startActivity(intent1);
                    }
                } else {
                    // Keeps a single selection: only the tapped row is marked, and every other row
                    // is cleared.
                    for (int i = 0; i < mList.size(); i++) {
                        if (position == i) {
                            mList.get(position).isSelect = true;
                        } else {
                            mList.get(i).isSelect = false;
                        }
                    }
                    mCityAdapter.notifyDataSetChanged();

                    // City id and name are echoed from the incoming extras; only the area fields
                    // come from the tapped row.
                    Intent intent1 = new Intent();
                    intent1.putExtra("city_id", cityId);
                    intent1.putExtra("city_name", cityName);
                    intent1.putExtra("area_id", mList.get(position).area_id);
                    intent1.putExtra("area_name", mList.get(position).area_name);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
            }
        });
    }

    /**
     * onError and onCompleted do nothing, so a failed request leaves the list empty with no
     * message. onNext appends the rows and passes the mode to the adapter before redrawing.
     */
    private void getData() {
        HttpManager.getInstance().apiService
                .getUserRegionData(provinceId, cityId)
                .compose(RxSchedulers.<RegionObject>switchThread())
                .subscribe(new Subscriber<RegionObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RegionObject regionObject) {
                        if (regionObject != null && regionObject.data.size() > 0) {
                            mList.addAll(regionObject.data);
                            // Only in picker mode with a logged-in user: every row whose area_id
                            // equals the user's stored area_id is pre-marked as selected.
                            if (TextUtils.isEmpty(mFromPager) && AccountManager.getInstance().isLogin()) {
                                UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
                                String area_id = data.area_id;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).area_id.equals(area_id)) {
                                        mList.get(i).isSelect = true;
                                    }
                                }
                            }
                            mCityAdapter.setFromPager(mFromPager);
                            mCityAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Back and OK both just close the screen, whichever was tapped.
     */
    @OnClick({R.id.iv_titlebar_back, R.id.tv_titlebar_right})
    public void onClick(View view) {
        finish();
    }

    /**
     * requestCode, resultCode and data are ignored: any result closes this screen with RESULT_OK
     * and an intent addressed to SchoolActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent(this, SchoolActivity.class);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 修改默认的地区
     */
    private void updateUserInfoRequest() {
        // The dialog shown here is dismissed on failure at once, and on success inside the delayed
        // runnable.
        showProgressDialog();
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        builder.path = "/v2_3_2/user/modify_user_info";
        builder.addPostParameter("uid", "" + AccountManager.getInstance().getUserId());
        builder.addPostParameter("bw_token", AccountManager.getInstance().getSession());
        builder.addPostParameter("professionid", mProfessionId);
        builder.addPostParameter("provinceid", provinceId);
        builder.addPostParameter("area_id", areaId);
        builder.addPostParameter("city_id", cityId);
        HttpUtil.post(builder, new ParsedHttpResponseHandler<InformationObject>() {

            @Override
            public void success(InformationObject obj) {
                // Refreshes the cached account data for the current session and user id so the new
                // area is reflected locally.
                AccountManager.getInstance().updateUserInfo(AccountManager.getInstance().getSession(), AccountManager.getInstance().getUserId());
                if (obj.data != null) {

                }

                // Waits 1000 ms before dismissing the dialog, showing the toast and opening
                // HomeActivity, then closes every setup screen by class, including this one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        LToast.showToast("完善用户资料成功");
                        startActivity(new Intent(RegionActivity.this, HomeActivity.class));
                        AppManager.getInstance().killActivity(RegionActivity.class);
                        AppManager.getInstance().killActivity(CityActivity.class);
                        AppManager.getInstance().killActivity(LocationActivity.class);
                        AppManager.getInstance().killActivity(IdentityActivity.class);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void failed(InformationObject obj, String failedMessage, String response) {
                dismissProgressDialog();
                // errno 805 shows a nickname-exists message; every other failure goes to the
                // handler's default failure behavior.
                if (obj != null && obj.errno == 805) {
                    LToast.showToast("昵称已存在，请修改昵称后重试");
                } else {
                    super.failed(obj, failedMessage, response);
                }
            }
        });
    }
}
