/*
 * Shows a province list loaded from the bundled "city.json" asset and returns the user's choice to
 * the caller, either directly or after a drill-down. Tapping a province opens CityActivity
 * (request 130); on its OK result, the province is merged with the returned city and area into
 * this activity's own result. Tapping the located-city entry instead uses the province, city and
 * district strings stored in BaseApplication. The province is matched locally, then cities and
 * areas are fetched from the API and matched by name. After a full match, a non-empty "from_pager"
 * extra turns the flow into profile completion (a modify_user_info post or SchoolActivity);
 * otherwise the match is returned as a result. Location permissions are requested on create, and
 * granting them starts the application's location service.
 */
package com.app.meiyuan.ui.study;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CityListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.City;
import com.app.meiyuan.bean.CityObject;
import com.app.meiyuan.bean.InformationObject;
import com.app.meiyuan.bean.RegionObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 选择地区
 */
public class LocationActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_titlebar_back)
    ImageView mIvBack;
    @BindView(R.id.tv_titlebar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_titlebar_right)
    TextView mTvOk;
    @BindView(R.id.listview)
    ListView mListView;

    private CityListAdapter mCityAdapter;
    public static final String KEY_CITY = "city";
    /**
     * Built by getCityData and given to the adapter; both click handlers index into this list with
     * the position or order the adapter reports.
     */
    private List<City.CityInfo> mCities; // 省份列表，用于标记选中状态
    private City cities;
    /**
     * The province currently chosen. Its provincename and provinceid must both be non-empty for an
     * exit path to set a result. It starts empty and is prefilled by getCityData from the stored
     * selection.
     */
    private City.CityInfo mCityInfo;
    private String mProfessionId; // 选择身份（业务概念）
    private String mFromPager; // Activity 跳转来源


    private List<CityObject.DataBean> mList = new ArrayList<>();
    private List<RegionObject.DataBean> mRegionList = new ArrayList<>();
    /**
     * These selection fields are filled step by step by the located-city chain: province on the
     * local match, city in getData, area in getRegionData. updateUserInfoRequest then posts them.
     */
    private String selectProvinceId;
    private String selectProvinceName;

    private String selectCityId;
    private String selectCityName;
    private String selectAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        mFromPager = getIntent() != null ? getIntent().getStringExtra("from_pager") : "";
        mProfessionId = getIntent() != null ? getIntent().getStringExtra("professionid") : "";
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.back);

        mTvTitle.setText("选择地区");
        mTvOk.setVisibility(View.GONE);
        mTvOk.setText("确定");

        // Must exist before getCityData runs on the next line, because that method writes the
        // stored province into it.
        mCityInfo = new City.CityInfo();

        mCityAdapter = new CityListAdapter(this, getCityData());
        mListView.setAdapter(mCityAdapter);

        getPersimmions();

        mCityAdapter.notifyDataSetChanged();

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City.CityInfo name, int position) {
                // Enforces single selection: only the clicked position keeps isSelect true and
                // every other entry is cleared before the list is redrawn.
                for (int i = 0; i < mCities.size(); i++) {
                    if (i == position) {
                        mCities.get(i).isSelect = true;
                    } else {
                        mCities.get(i).isSelect = false;
                    }
                }
                mCityAdapter.notifyDataSetChanged();
                mCityInfo = mCities.get(position);
                // 进入二级界面 选择城市
                Intent intent = new Intent(LocationActivity.this, CityActivity.class);
                intent.putExtra("from_pager", mFromPager);
                intent.putExtra("provinceid", name.provinceid);
                intent.putExtra("professionid", mProfessionId);
                // Request code 130 is the one onActivityResult handles, merging the province with
                // CityActivity's city and area.
                startActivityForResult(intent, 130);
            }
        });
        mCityAdapter.setOnLocationCityClickListener(new CityListAdapter.OnCityLocationClickListener() {
            @Override
            public void onCityLocationClick(String name) {
                String LocationProvince = BaseApplication.getInstance().getData("province");
                String LocationCity = BaseApplication.getInstance().getData("city");
                String LocationDistrict = BaseApplication.getInstance().getData("district");
                // Compares every province against the stored located province name. Each match
                // starts a city lookup with the stored city and district names; if nothing
                // matches, the tap does nothing.
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).provincename.equals(LocationProvince)) {
                        mCityInfo = mCities.get(i);
                        selectProvinceId = mCities.get(i).provinceid;
                        selectProvinceName = mCities.get(i).provincename;
                        getData(mCities.get(i).provinceid, LocationCity,LocationDistrict);
                    }
                }
            }
        });

    }

    @OnClick({R.id.iv_titlebar_back, R.id.tv_titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_right:
                // The province is persisted and returned under "city" only when both its name and
                // id are set. finish() runs either way, so without a province the caller receives
                // no data and the default canceled result.
                if (!TextUtils.isEmpty(mCityInfo.provincename) && !TextUtils.isEmpty(mCityInfo.provinceid)) {
                    BaseApplication.getInstance().setData("select_province", mCityInfo.provincename);
                    BaseApplication.getInstance().setData("provinceid", mCityInfo.provinceid);
                    Intent intent = new Intent();
                    intent.putExtra("city", mCityInfo);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    private List<City.CityInfo> getCityData() {
        Gson gson = new Gson();
        //读取asset目录下面的json文件并转化为实体类
        String JSON = StringUtils.readAssetsJson(this, "city.json");

        cities = gson.fromJson(JSON, City.class);

        mCities = new ArrayList<>();

        // Entries are kept in file order. The entry whose name equals the stored "select_province"
        // is pre-flagged and copied into mCityInfo; for example, a stored name matching the entry
        // at index 4 selects that entry and takes its provinceid.
        for (int i = 0; i < cities.data.size(); i++) {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getData("select_province")) && cities.data.get(i).provincename.equals(BaseApplication.getInstance().getData("select_province"))) {
                cities.data.get(i).isSelect = true;
                mCityInfo.provincename = BaseApplication.getInstance().getData("select_province");
                mCityInfo.provinceid = cities.data.get(i).provinceid;
            }
            mCities.add(cities.data.get(i));
        }

        return mCities;
    }

    @Override
    public void onBackPressed() {
        // Applies the same persist-and-return rule as the title-bar exit, then runs the default
        // back handling.
        if (!TextUtils.isEmpty(mCityInfo.provincename) && !TextUtils.isEmpty(mCityInfo.provinceid)) {
            BaseApplication.getInstance().setData("select_province", mCityInfo.provincename);
            BaseApplication.getInstance().setData("provinceid", mCityInfo.provinceid);
            Intent intent = new Intent();
            intent.putExtra("city", mCityInfo);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Runtime permission requests exist only from API 23; on older versions nothing is
        // requested here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                Log.e("ACCESS_FINE_LOCATION", "ACCESS_FINE_LOCATION");
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

            }
            // Only the missing permissions are requested, with code 127. When both are already
            // granted, nothing is requested and this activity does not start the location service.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组为空
        if (grantResults.length == 0) {
            return;
        }
        // requestCode is not checked, and only the first entry is inspected, which belongs to the
        // first permission in the requested array.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BaseApplication.getInstance().getLocationService().start();
        }
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns the province from mCityInfo plus CityActivity's city and area ids and names as
        // separate string extras, then closes this screen as well.
        if (requestCode == 130 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("provincename", mCityInfo.provincename);
            intent.putExtra("provinceid", mCityInfo.provinceid);
            intent.putExtra("city_id", data.getStringExtra("city_id"));
            intent.putExtra("city_name", data.getStringExtra("city_name"));
            intent.putExtra("area_id", data.getStringExtra("area_id"));
            intent.putExtra("area_name", data.getStringExtra("area_name"));
            Log.e("CityActivity", data.getStringExtra("city_id") + "--" + data.getStringExtra("city_name") + "---");
            setResult(RESULT_OK, intent);

            finish();
        }
    }


    private void getData(String provinceid, String LocationCity, String LocationDistrict) {
        // Fetches the city list for the located province; the second argument is passed as an
        // empty string.
        HttpManager.getInstance().apiService.getUserCityData(provinceid, "")
                .compose(RxSchedulers.switchThread())
                .subscribe(new Subscriber<CityObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CityObject regionObject) {
                        // Each response replaces the contents of mList, so only entries from
                        // the latest lookup are scanned.
                        if (regionObject != null && regionObject.data.size() > 0) {
                            mList.clear();
                            mList.addAll(regionObject.data);

                            for (int i=0; i<mList.size();i++) {
                                // Every city whose name equals the located city name records its
                                // id and name and starts an area lookup for it.
                                if (mList.get(i).city_name.equals(LocationCity)) {
                                    selectCityId = mList.get(i).city_id;
                                    selectCityName = mList.get(i).city_name;
                                    getRegionData(provinceid, selectCityId, LocationDistrict);
                                }
                            }

                        }
                    }
                });
    }

    private void getRegionData(String provinceid, String cityid, String LocationDistrict) {
        HttpManager.getInstance().apiService.getUserRegionData(provinceid, cityid)
                .compose(RxSchedulers.switchThread())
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
                            // mRegionList is also replaced on each response, the same way mList is.
                            mRegionList.clear();
                            mRegionList.addAll(regionObject.data);

                            for (int i=0; i<mRegionList.size(); i++) {
                                // A district match records the area and then either completes the
                                // profile or returns the full located selection, depending on
                                // mFromPager.
                                if (mRegionList.get(i).area_name.equals(LocationDistrict)) {
                                    selectAreaId = mRegionList.get(i).area_id;
                                    String selectAreaName = mRegionList.get(i).area_name;

                                    if (!TextUtils.isEmpty(mFromPager)) {
                                        // The first two clauses reduce to "featureflag bit 0 set
                                        // or role_type equals 2". If any listed condition holds,
                                        // the profile update is posted; otherwise SchoolActivity
                                        // opens with the province, city, area, profession and
                                        // source.
                                        if (((AccountManager.getInstance().getUserData().featureflag & 0x1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) || AccountManager.getInstance().getUserData().role_type == 2 || AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1
                                                || AccountManager.getInstance().getUserData().role_type == 3|| mProfessionId.equals("7")|| mProfessionId.equals("5")|| mProfessionId.equals("6")) {
                                            updateUserInfoRequest();
                                        } else {
                                            Intent intent = new Intent(LocationActivity.this, SchoolActivity.class);
                                            intent.putExtra("provinceid", provinceid);
                                            intent.putExtra("city_id", cityid);
                                            intent.putExtra("area_id", selectAreaId);
                                            intent.putExtra("professionid", mProfessionId);
                                            intent.putExtra("from_pager", mFromPager);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Without a source, the located selection goes back to the
                                        // caller as separate extras, and this screen finishes.
                                        Intent intent = new Intent();
                                        intent.putExtra("provincename", selectProvinceName);
                                        intent.putExtra("provinceid", provinceid);
                                        intent.putExtra("city_id", cityid);
                                        intent.putExtra("city_name", selectCityName);
                                        intent.putExtra("area_id", selectAreaId);
                                        intent.putExtra("area_name", selectAreaName);
                                        setResult(RESULT_OK, intent);

                                        finish();
                                    }

                                }
                            }

                        }
                    }
                });
    }

    // 选择地区后，更新用户信息的请求
    private void updateUserInfoRequest() {

        // The dialog is dismissed in failed(), or inside the delayed runnable after success.
        showProgressDialog();
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.host.example";
        builder.path = "/v2_3_2/user/modify_user_info";
        // The empty-string prefix turns the user id into the string the post parameter needs,
        // whatever its type.
        builder.addPostParameter("uid", "" + AccountManager.getInstance().getUserId());
        builder.addPostParameter("bw_token", AccountManager.getInstance().getSession());
        builder.addPostParameter("professionid", mProfessionId);
        builder.addPostParameter("provinceid", selectProvinceId);
        builder.addPostParameter("area_id", selectAreaId);
        builder.addPostParameter("city_id", selectCityId);

        HttpUtil.post(builder, new ParsedHttpResponseHandler<InformationObject>() {
            @Override
            public void success(InformationObject obj) {
                // Passes the current session and user id to AccountManager.updateUserInfo before
                // the delayed navigation is scheduled.
                AccountManager.getInstance().updateUserInfo(AccountManager.getInstance().getSession(), AccountManager.getInstance().getUserId());
                if (obj.data != null) {
                }
                // Waits 1000 ms, then dismisses the dialog, shows a toast and opens HomeActivity.
                // It then calls AppManager.killActivity for this class and for IdentityActivity
                // before finish().
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        LToast.showToast("完善用户资料成功");
                        startActivity(new Intent(LocationActivity.this, HomeActivity.class));
                        AppManager.getInstance().killActivity(LocationActivity.class);
                        AppManager.getInstance().killActivity(IdentityActivity.class);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void failed(InformationObject obj, String errString, String response) {
                dismissProgressDialog();
                // Error number 805 gets its own toast; every other failure, including a null obj,
                // goes to the handler's default failed().
                if (obj != null && obj.errno == 805) {
                    LToast.showToast("昵称已存在，请修改昵称后重试");
                } else {
                    super.failed(obj, errString, response);

                }

            }
        });
    }
}
