/*
 * Lets the user pick an identity (a profession) and a province, then either submits the pair for a
 * logged-in user or simply leaves the screen. Both values start from strings BaseApplication
 * stores under "home_tag", "home_id", "provinceid" and "select_province". They are replaced by
 * results from IdentityActivity (request IDENTITY_CODE) and LocationActivity (request
 * LOCATION_CODE). The title-bar back button, the confirm button and system back share one
 * three-way rule: submit when both ids are set and the user is logged in, leave when both names
 * are set, and otherwise stay open with a toast. mFromPager, read from the "from_pager" extra,
 * decides whether leaving opens HomeActivity first.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.City;
import com.app.meiyuan.bean.IdentityInfo;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;

import rx.Subscriber;

public class IdentityAndLocationActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_titlebar_back)
    ImageView mIvBack;
    @BindView(R.id.tv_titlebar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_titlebar_right)
    TextView mTvOk;
    @BindView(R.id.rl_identity_layout)
    RelativeLayout mRlIdentityLayout;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * The name/id pairs hold the current selection: the ids gate submission and the names gate
     * leaving without it. Any of them is null when the stored value is missing.
     */
    public String mProvinceName;
    public String mProvinceId;
    public String mProfessionName;
    public String mProfessionId;
    /**
     * Non-empty only when the screen was launched with a "from_pager" extra; in that case every
     * exit path opens HomeActivity before finishing.
     */
    public String mFromPager;
    public static final int IDENTITY_CODE = 201; // 选择身份请求code
    public static final int LOCATION_CODE = 202; // 选择位置请求code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_and_location);
        mFromPager = getIntent() != null ? getIntent().getStringExtra("from_pager") : "";
        ButterKnife.bind(this);
        mTvTitle.setText("选择身份和地区");
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.back);
        mTvOk.setVisibility(View.VISIBLE);
        mTvOk.setText("确定");
        mTvOk.setPadding(25,10,25,10);
        mTvOk.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);

        // The labels fall back to placeholder text, but the fields below copy the raw stored
        // values. With an empty store the fields stay empty, and the exit rule then shows a toast
        // instead of leaving.
        mTvIdentity.setText(!TextUtils.isEmpty(BaseApplication.getInstance().getData("home_tag")) ? BaseApplication.getInstance().getData("home_tag") :"身份");
        mTvLocation.setText(!TextUtils.isEmpty(BaseApplication.getInstance().getData("select_province")) ? BaseApplication.getInstance().getData("select_province") :"地区");
        mProfessionName = BaseApplication.getInstance().getData("home_tag");
        mProfessionId = BaseApplication.getInstance().getData("home_id");
        mProvinceId = BaseApplication.getInstance().getData("provinceid");
        mProvinceName = BaseApplication.getInstance().getData("select_province");

    }

    @OnClick({R.id.iv_titlebar_back, R.id.tv_titlebar_right, R.id.tv_identity, R.id.tv_location, R.id.rl_identity_layout, R.id.rl_location_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_right:
                // Both title-bar buttons run the exit rule. When submission is chosen, this method
                // does not finish; the screen is left from the request callback. Example: both ids
                // set but logged out falls through to the name check.
                if (!TextUtils.isEmpty(mProfessionId) && !TextUtils.isEmpty(mProvinceId) && AccountManager.getInstance().isLogin()) {
                    setUserProfession();
                } else if (!TextUtils.isEmpty(mProfessionName) && !TextUtils.isEmpty(mProvinceName)){
                    if (!TextUtils.isEmpty(mFromPager)) {
                        // This launch passes "from_pager" = "SplashActivity" to HomeActivity,
                        // while the launches after submission and in onBackPressed pass no extras.
                        startActivity(new Intent(IdentityAndLocationActivity.this, HomeActivity.class).putExtra("from_pager", "SplashActivity"));
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    LToast.showToast("请选择身份和地区");
                }

                break;
            case R.id.tv_identity:
            case R.id.rl_identity_layout:
                // Identity is locked only when the current name equals one of these two fixed
                // names; in every other case, including an empty name, the picker opens.
                if (!TextUtils.isEmpty(mProfessionName) && (mProfessionName.equals("红笔") || mProfessionName.equals("出版社"))) {
                    LToast.showToast("不可更改身份");
                } else {
                    startActivityForResult(new Intent(IdentityAndLocationActivity.this, IdentityActivity.class), IDENTITY_CODE);
                }

                break;
            case R.id.rl_location_layout:
            case R.id.tv_location:
                Intent location = new Intent(this, LocationActivity.class);
                startActivityForResult(location, LOCATION_CODE);
                break;
        }
    }

    // 提交所选身份和地区的接口
    private void setUserProfession() {
        // Sends the profession id, the user id and the province id. onError and onNext run the
        // same navigation, so the screen is left whether or not the request succeeds, as long as
        // both names are set.
        HttpManager.getInstance().apiService.setUserProfession(mProfessionId, AccountManager.getInstance().getUserId(), mProvinceId)
                .compose(RxSchedulers.switchThread())
                .subscribe(new Subscriber<UserInfoObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (!TextUtils.isEmpty(mProfessionName) && !TextUtils.isEmpty(mProvinceName)) {
                            if (!TextUtils.isEmpty(mFromPager)) {
                                startActivity(new Intent(IdentityAndLocationActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onNext(UserInfoObject userInfoObject) {
                        if (!TextUtils.isEmpty(mProfessionName) && !TextUtils.isEmpty(mProvinceName)) {
                            if (!TextUtils.isEmpty(mFromPager)) {
                                startActivity(new Intent(IdentityAndLocationActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker leaves the selection unchanged. Name and id are replaced only when
        // both are non-empty, which keeps each pair consistent.
        if (requestCode == IDENTITY_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getSerializableExtra("identity") != null) {
                IdentityInfo.Identity identity = (IdentityInfo.Identity) data.getSerializableExtra("identity");
                if (!TextUtils.isEmpty(identity.professionname) && !TextUtils.isEmpty(identity.professionid)) {
                    mProfessionName = identity.professionname;
                    mProfessionId = identity.professionid;
                    mTvIdentity.setText(identity.professionname);
                }
            }
        }

        if (requestCode == LOCATION_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getSerializableExtra("city") != null) {
                // LocationActivity returns its selection under the "city" extra as a
                // City.CityInfo.
                City.CityInfo mCityInfo = (City.CityInfo) data.getSerializableExtra("city");
                if (!TextUtils.isEmpty(mCityInfo.provincename) && !TextUtils.isEmpty(mCityInfo.provinceid)) {
                    mProvinceName = mCityInfo.provincename;
                    mProvinceId = mCityInfo.provinceid;
                    // Only the label is shortened; mProvinceName keeps the full name for the exit
                    // check. A name longer than 3 characters shows its first 3 plus "...", so a
                    // 5-character name becomes 3 characters plus "...", and a 3-character name is
                    // shown unchanged.
                    mTvLocation.setText(mCityInfo.provincename.length()>3? mCityInfo.provincename.substring(0,3)+"...": mCityInfo.provincename);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so system back closes the screen only through the
        // finish() calls below. With nothing selected, the screen stays open and shows the toast.
        if (!TextUtils.isEmpty(mProfessionId) && !TextUtils.isEmpty(mProvinceId) && AccountManager.getInstance().isLogin()) {
            setUserProfession();
        } else if (!TextUtils.isEmpty(mProfessionName) && !TextUtils.isEmpty(mProvinceName)){
            if (!TextUtils.isEmpty(mFromPager)) {
                startActivity(new Intent(IdentityAndLocationActivity.this, HomeActivity.class));
                finish();
            } else {
                finish();
            }
        } else {
            LToast.showToast("请选择身份和地区");
        }
    }
}
