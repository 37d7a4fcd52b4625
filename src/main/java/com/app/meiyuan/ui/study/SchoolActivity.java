/*
 * Shows the schools found for the province, city, area and profession ids carried by the starting
 * intent, and lets the user pick one or type in a new name. getData fills mList, and the adapter
 * renders it; the row matching the logged-in user's stored school_id is flagged as selected. A tap
 * on a row or a name from the add dialog sets schoolName and schoolId. When the intent carried a
 * non-empty from_pager extra, updateUserInfoRequest saves the choice to the server and moves on to
 * HomeActivity. Otherwise the choice goes back to the caller through setResult, and the activity
 * finishes.
 */
package com.app.meiyuan.ui.study;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.SchoolAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.InformationObject;
import com.app.meiyuan.bean.SchoolObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.InputDialogUtils;
import com.app.meiyuan.util.LToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SchoolActivity extends BaseAppCompatActivity {

    /**
     * Backing list handed to mCityAdapter at creation; getData is the only method that adds to it,
     * and the isSelect flags on its entries decide which row shows as chosen.
     */
    List<SchoolObject.DataBean> mList = new ArrayList<>();
    private String mProfessionId;
    /**
     * Non-empty means the screen is part of profile completion, and the choice is saved to the
     * server instead of being returned as a result.
     */
    private String mFromPager;

    private SchoolAdapter mCityAdapter;
    private String mProvinceId;
    private String areaId;
    private String cityId;
    /**
     * schoolId and schoolName hold the current pick. A typed-in school has an empty schoolId, so
     * updateUserInfoRequest then sends no school_id.
     */
    private String schoolId;
    private String schoolName;

    @BindView(R.id.iv_titlebar_back)
    ImageView mIvBack;
    @BindView(R.id.tv_titlebar_title)
    TextView mTvTitle;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.add_school_layout)
    LinearLayout addSchool;
    @BindView(R.id.add_school_tv)
    TextView add_school_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The empty fallback applies only when there is no intent; a missing extra still gives
        // null, which TextUtils.isEmpty treats the same as empty when mFromPager is tested.
        mFromPager = getIntent() != null ? getIntent().getStringExtra("from_pager") : "";
        mProfessionId = getIntent() != null ? getIntent().getStringExtra("professionid") : "";
        mProvinceId = intent.getStringExtra("provinceid");
        areaId = intent.getStringExtra("area_id");
        cityId = intent.getStringExtra("city_id");
        // Each of getData's subscriber callbacks closes this dialog, so it goes away on data,
        // error or completion.
        showProgressDialog();
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.back);
        mTvTitle.setText("选择学校");
        // The adapter is built over the still-empty mList, so getData only needs addAll followed
        // by notifyDataSetChanged.
        mCityAdapter = new SchoolAdapter(SchoolActivity.this, mList, 0);
        mListView.setAdapter(mCityAdapter);

        add_school_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        getData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag is reset and only the tapped position is set. For
                // example, tapping row 2 of 5 leaves rows 0, 1, 3 and 4 false.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                mCityAdapter.notifyDataSetChanged();

                schoolId = mList.get(position).school_id;
                schoolName = mList.get(position).school;
                // Profile-completion mode saves to the server; otherwise the school name and id
                // are returned to the caller as extras.
                if (!TextUtils.isEmpty(mFromPager)) {
                    updateUserInfoRequest();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("school", schoolName);
                    intent.putExtra("school_id", schoolId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    private void getData() {

        // Fetches schools for the ids taken from the intent. Any null list or empty list hides the
        // ListView, while the add-school row stays visible in every outcome.
        HttpManager.getInstance().
                apiService.
                getUserSchoolData(mProvinceId, cityId, areaId,
                        mProfessionId).
                compose(RxSchedulers.switchThread()).
                subscribe(new Subscriber<SchoolObject>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(SchoolObject schoolObject) {
                        dismissProgressDialog();
                        if (schoolObject.data != null) {
                            mList.addAll(schoolObject.data);
                            // Pre-selects the user's saved school: every entry whose school_id
                            // equals the stored one is flagged, so any duplicates would all show
                            // as selected.
                            if (AccountManager.getInstance().isLogin()) {
                                UserInfoObject.UserInfoContent userData = AccountManager.getInstance().getUserData();
                                String school_id = userData.school_id;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).school_id.equals(school_id)) {
                                        mList.get(i).isSelect = true;
                                    }
                                }
                            }

                            mCityAdapter.notifyDataSetChanged();
                            if (schoolObject.data.size() > 0) {
                                addSchool.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                mListView.setVisibility(View.GONE);
                                addSchool.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mListView.setVisibility(View.GONE);
                            addSchool.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @OnClick({R.id.iv_titlebar_back, R.id.add_school_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.add_school_layout:
                InputDialogUtils dialogUtils = new InputDialogUtils(SchoolActivity.this);
                // A typed-in school has no id, so schoolId is cleared and the caller receives an
                // empty school_id.
                dialogUtils.showDialog(new InputDialogUtils.OnDialogListener() {
                    @Override
                    public void onResult(Dialog dialog, String trim) {
                        schoolName = trim;
                        schoolId = "";

                        if (!TextUtils.isEmpty(mFromPager)) {
                            updateUserInfoRequest();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("school", trim);
                            intent.putExtra("school_id", "");
                            setResult(RESULT_OK, intent);
                            finish();
                            dialog.dismiss();
                        }
                    }
                });
                break;

        }
    }

    /**
     * Posts the chosen school with the location and profession ids, identified by uid and session
     * token. school and school_id are added only when non-empty. After success it waits one
     * second, opens HomeActivity, asks AppManager to close the region, city, location and identity
     * screens, and finishes itself.
     */
    private void updateUserInfoRequest() {
        showProgressDialog();
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.path = "/v2_3_2/user/modify_user_info";
        param.addPostParameter("uid", "" + AccountManager.getInstance().getUserId());
        param.addPostParameter("bw_token", AccountManager.getInstance().getSession());

        if (!TextUtils.isEmpty(schoolName)) {
            param.addPostParameter("school", schoolName);
        }
        if (!TextUtils.isEmpty(schoolId)) {
            param.addPostParameter("school_id", schoolId);
        }
        param.addPostParameter("professionid", mProfessionId);
        param.addPostParameter("provinceid", mProvinceId);
        param.addPostParameter("area_id", areaId);
        param.addPostParameter("city_id", cityId);

        HttpUtil.post(param, new ParsedHttpResponseHandler<InformationObject>() {
            @Override
            public void success(InformationObject obj) {
                // Asks AccountManager to update its user info with the current session and uid
                // before the screen is left.
                AccountManager.getInstance().updateUserInfo(AccountManager.getInstance().getSession(), AccountManager.getInstance().getUserId());
                if (obj.data != null) {
                }
                // The toast and navigation run 1000 ms later, and the progress dialog stays up
                // until then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        LToast.showToast("完善用户资料成功");
                        startActivity(new Intent(SchoolActivity.this, HomeActivity.class));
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
                // Error number 805 gets its own toast; a null obj or any other errno falls through
                // to the handler's default failed behavior.
                if (obj != null && obj.errno == 805) {
                    LToast.showToast("昵称已存在，请修改昵称后重试");
                } else {
                    super.failed(obj, failedMessage, response);
                }
            }
        });
    }
}
