/*
 * Shows the signed-in user's profile from AccountManager and lets the user edit nickname, gender,
 * region, identity, school, intro and avatar, then posts them in one request. onCreate fills the
 * fields through initView and showUserInfo. Each picker row starts another screen with its own
 * request code, and onActivityResult copies the returned ids and names into fields that
 * SubmitClick later reads. For the avatar, onResume uploads the first entry of photos while
 * userPhotoObject is null, and a successful upload fills userPhotoObject so the save request can
 * include it. A successful save refreshes the account, posts a sticky RefreshHomeEvent and closes
 * the screen after one second.
 */
package com.app.meiyuan.ui.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ModifySuccessEvent;
import com.app.meiyuan.account.RefreshHomeEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.InformationObject;
import com.app.meiyuan.bean.ProfessionObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.bean.UserPhotoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.login.ExChangeActivity;
import com.app.meiyuan.ui.study.IdentityActivity;
import com.app.meiyuan.ui.study.LocationActivity;
import com.app.meiyuan.ui.study.SchoolActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.PhotoHandler;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.UIUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人资料
 */

public class ModifyUserInfoActivity extends BaseActivity implements PhotoHandler.SupportPhotos, View.OnClickListener {
    /**
     * Index order matters: the dialog in initView maps item 0 to gender code "0" and item 1 to
     * "1".
     */
    private static String[] genderList = new String[]{"男", "女"};
    private AlertDialog genderDialog;
    /**
     * onActivityResult tells the picker results apart by these four codes, so each must stay
     * distinct from the others.
     */
    public static int CITY_REQUESTCODE = 130;
    public static int PRO_REQUESTCODE = 140;
    public static int SCHOOL_REQUESTCODE = 160;
    public static int INTRO_REQUESTCODE = 150;

    /**
     * intent传进的参数
     */
    long uid = 0; // 用户id
    /**
     * Displayed only when AccountManager has no user data; otherwise the stored mobile number is
     * shown instead.
     */
    String phone;

    ImageView ivHead;                 // 头像
    EditText etInputNickName;         // 昵称
    TextView etInputSchool;           // 学校
    TextView etInputCity;             // 城市
    TextView etInputIntro;            // 介绍
    RelativeLayout rl_input_school;   // 选择学校按钮

    TextView et_input_ide;            // 身份
    TextView et_input_phone;          // 手机号
    RelativeLayout rl_phone;          // 修改手机号点击按钮
    /**
     * Compared against "7", "6" and "5" to decide whether a school is required; showUserInfo
     * stores an empty string rather than null when the profile has none.
     */
    String professionid;
    /**
     * Region id that SubmitClick requires and sends as provinceid; set by showUserInfo and by the
     * city picker result.
     */
    String provinceid;
    private RelativeLayout ly_icon;  //  头像
    /**
     * 网络返回结果
     */
    UserPhotoObject userPhotoObject = null;
    
    /**
     * 提交信息 以及获取信息时选择的城市的id
     */
    String provinceId;
    /**
     * areaId and cityId are required at submit together with provinceid. schoolId and schoolName
     * are cleared whenever the region or identity changes, so a school picked under the old choice
     * is never sent with the new one.
     */
    String areaId;
    String cityId;
    String schoolId;
    String schoolName;
    /**
     * One dialog shared by avatar upload and submit; each replaces the previous one after
     * dismissing it, and onDestroy dismisses whatever is left.
     */
    ProgressDialog progressDialog = null;
    RelativeLayout rl_user_gender;
    TextView tv_user_gender;
    TextView user_gender_men;
    TextView user_gender_women;

    /**
     * Kept across recreation through the saved state and cleared on every activity result.
     */
    boolean hasCheckPhoto = false;
    /**
     * 性别
     */
    String gender;
    String intro;
    /**
     * Image paths exposed through getPhotos. Only the first entry is uploaded, and the list
     * survives recreation under the "photo" key.
     */
    ArrayList<String> photos = new ArrayList<>();

    /**
     * Created at the end of onCreate; the avatar click handlers and onActivityResult both call
     * into it.
     */
    PhotoHandler photoHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the keyboard hidden on entry, even though the nickname EditText is on the screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyuserinfo);
        // Registration for ModifySuccessEvent; onDestroy undoes it, and the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        gender = "0";
        uid = getIntent().getLongExtra("uid", 0);
        phone = getIntent().getStringExtra("phone");

        // initView must run before showUserInfo, because showUserInfo writes into the views that
        // initView looks up.
        initView();
        showUserInfo();

        // Restores the picked photo list after recreation, so the onResume that follows can still
        // upload it.
        if (savedInstanceState != null) {
            photos = (ArrayList<String>) savedInstanceState.getSerializable("photo");
            hasCheckPhoto = savedInstanceState.getBoolean("has_check_photo");
        }

        photoHandler = new PhotoHandler(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user picks an image, so photos holds one path and userPhotoObject is null;
        // this resume uploads it. After a successful upload userPhotoObject is set, and later
        // resumes only redraw the avatar.
        boolean hasNewPhoto = photos != null && photos.size() > 0 && userPhotoObject == null;

        if (hasNewPhoto) {
            uploadPhoto(new File(photos.get(0)));
        } else {
            refreshPhotos();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pick so a recreated activity can resume the upload.
        outState.putSerializable("photo", photos);
        outState.putBoolean("has_check_photo", hasCheckPhoto);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the window it belongs to.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ModifySuccessEvent mEvent) {
        // Updates only the displayed number; the phone is not part of the profile save request.
        et_input_phone.setText(mEvent.Phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PhotoHandler first, whatever its request code; the branches
        // below then handle this screen's own codes.
        photoHandler.processActivityResult(requestCode, resultCode, data, true);
        hasCheckPhoto = false;


        // Applied only when province, city and area ids are all non-empty; a partial result
        // changes nothing.
        if (requestCode == CITY_REQUESTCODE && data != null) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("provinceid")) && !TextUtils.isEmpty(data.getStringExtra("city_id")) && !TextUtils.isEmpty(data
                    .getStringExtra("area_id"))) {
                // Shown as province/city/area names joined by slashes.
                etInputCity.setText(data.getStringExtra("provincename") + "/" + data.getStringExtra("city_name") + "/" + data.getStringExtra("area_name"));
                provinceid = data.getStringExtra("provinceid");
                areaId = data.getStringExtra("area_id");
                cityId = data.getStringExtra("city_id");

                // A new region invalidates the previously chosen school.
                schoolId = "";
                schoolName = "";

                // If any of these account conditions holds, the school is optional and a grey
                // prompt is shown. Otherwise, any profession other than "7", "6" or "5" gets a red
                // required marker. The same condition appears in showUserInfo and SubmitClick, so
                // all copies must change together.
                if (((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) || AccountManager
                        .getInstance().getUserData().role_type == 2 || AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance()
                        .getUserData().ukind_verify == 1 || AccountManager.getInstance()
                        .getUserData().role_type == 3) {
                    etInputSchool.setText("请选择学校");
                    etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                } else {
                    if (!professionid.equals("7") && !professionid.equals("6") && !professionid.equals("5")) {
                        etInputSchool.setText("*必填");
                        etInputSchool.setTextColor(getResources().getColor(R.color.correct_grade_0_color));
                    } else {
                        etInputSchool.setText("请选择学校");
                        etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                    }
                }
            }
        }

        // Applied only when both the identity id and its name came back.
        if (requestCode == PRO_REQUESTCODE && data != null) {

            if (data != null && !TextUtils.isEmpty(data.getStringExtra("professionid")) && !TextUtils.isEmpty(data.getStringExtra("professionname"))) {
                et_input_ide.setText(data.getStringExtra("professionname"));
                professionid = data.getStringExtra("professionid");
                // A new identity also clears the school, because whether a school is required
                // depends on professionid.
                schoolId = "";
                schoolName = "";
                if (((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) || AccountManager
                        .getInstance().getUserData().role_type == 2 || AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance()
                        .getUserData().ukind_verify == 1 || AccountManager.getInstance()
                        .getUserData().role_type == 3) {
                    etInputSchool.setText("请选择学校");
                    etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                } else {
                    if (!professionid.equals("7") && !professionid.equals("6") && !professionid.equals("5")) {
                        etInputSchool.setText("*必填");
                        etInputSchool.setTextColor(getResources().getColor(R.color.correct_grade_0_color));
                    } else {
                        etInputSchool.setText("请选择学校");
                        etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                    }
                }
            }

        }

        // The intro editor's result (INTRO_REQUESTCODE) replaces etInputIntro's text, which is
        // what SubmitClick sends.
        if (requestCode == INTRO_REQUESTCODE && data != null) {
            etInputIntro.setText(data.getStringExtra(IntroActivity.INTRO_INFO));
        }

        // Takes the school id and name without checking them; SubmitClick treats null the same as
        // empty.
        if (requestCode == SCHOOL_REQUESTCODE && data != null) {
            schoolId = data.getStringExtra("school_id");
            schoolName = data.getStringExtra("school");
            etInputSchool.setText(data.getStringExtra("school"));
            etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
        }


    }

    @Override
    public List<String> getPhotos() {
        // Returns the field itself, so a caller that changes the list changes photos directly.
        return photos;
    }

    @Override
    public boolean refreshPhotos() {
        // The picked local image is shown only once an upload has succeeded. Example: the user
        // picks an image but the upload fails, so userPhotoObject stays null and the old profile
        // avatar, or the default drawable when there is none, is still shown. Always returns true.
        if (photos == null || photos.size() == 0 || userPhotoObject == null) {
            UserInfoObject.UserInfoContent userInfo = AccountManager.getInstance().getUserData();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
                Glide.with(getApplicationContext()).load(userInfo.avatar).transform(new GlideCircleTransform(this)).into(ivHead);
            } else {
                ivHead.setImageResource(R.drawable.user_default);
            }
        } else {
            Glide.with(getApplicationContext()).load(photos.get(0)).transform(new GlideCircleTransform(this)).into(ivHead);
        }
        return true;
    }


    /**
     * 初始化信息界面
     */
    private void initView() {
        // Dialog choice 0 sets gender "0" and choice 1 sets "1", and the label is updated to
        // match.
        genderDialog = new AlertDialog.Builder(this).setItems(genderList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        gender = "0";
                        tv_user_gender.setText("男");
                        break;
                    case 1:
                        gender = "1";
                        tv_user_gender.setText("女");
                        break;
                    default:
                        break;
                }
                dialog.cancel();
            }
        }).create();


        TextView titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        // The title bar's right-hand text becomes the save button; onClick routes it to
        // SubmitClick.
        TextView mTvOk = (TextView) findViewById(R.id.tv_actionbar_right);
        mTvOk.setOnClickListener(this);
        mTvOk.setText("保存");
        mTvOk.setPadding(30, 15, 30, 15);
        mTvOk.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
        mTvOk.setVisibility(View.VISIBLE);
        titleText.setText("个人信息");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_input_city).setOnClickListener(this);
        findViewById(R.id.rl_input_ide).setOnClickListener(this);
        findViewById(R.id.rl_input_intro).setOnClickListener(this);
        rl_input_school = (RelativeLayout) findViewById(R.id.rl_input_school);
        rl_input_school.setOnClickListener(this);

        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_phone.setOnClickListener(this);

        ly_icon = (RelativeLayout) findViewById(R.id.ly_icon);
        // Clearing photos and userPhotoObject before opening the capture dialog means the next
        // resume that finds a new photo will upload it.
        ly_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.clear();
                userPhotoObject = null;
                photoHandler.showCaptureImageDialog(0);
            }
        });

        ivHead = (ImageView) findViewById(R.id.iv_head);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.clear();
                userPhotoObject = null;
                photoHandler.showCaptureImageDialog(0);
            }
        });
        etInputNickName = (EditText) findViewById(R.id.et_input_nick_name);
        etInputCity = (TextView) findViewById(R.id.et_input_city);
        etInputSchool = (TextView) findViewById(R.id.tv_input_school);
        etInputIntro = (TextView) findViewById(R.id.et_input_intro);
        et_input_ide = (TextView) findViewById(R.id.et_input_ide);
        et_input_phone = (TextView) findViewById(R.id.et_input_phone);
        rl_user_gender = (RelativeLayout) findViewById(R.id.rl_user_gender);
        tv_user_gender = (TextView) findViewById(R.id.tv_user_gender);
        user_gender_men = (TextView) findViewById(R.id.user_gender_men);
        user_gender_women = (TextView) findViewById(R.id.user_gender_women);
        // Only these two labels switch gender here; rl_user_gender is looked up but gets no
        // listener.
        user_gender_men.setOnClickListener(this);
        user_gender_women.setOnClickListener(this);
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        UserInfoObject.UserInfoContent userInfo = AccountManager.getInstance().getUserData();
        if (userInfo != null) {
            // The current nickname is set only as a hint. If the field is left empty, SubmitClick
            // sends no sname, so the server keeps the old name.
            etInputNickName.setHint(userInfo.sname);

            // Builds the region text from whichever of province, city and area are present, or
            // shows a prompt when there is no province id.
            if (TextUtils.isEmpty(userInfo.provinceid)) {
                etInputCity.setText("请选择地区");
            } else if (TextUtils.isEmpty(userInfo.city)) {
                etInputCity.setText(userInfo.province);
            } else if (TextUtils.isEmpty(userInfo.area_name)) {
                etInputCity.setText(userInfo.province + "/" + userInfo.city);
            } else {
                etInputCity.setText(userInfo.province + "/" + userInfo.city + "/" + userInfo.area_name);
            }
            etInputIntro.setText(userInfo.intro);
            et_input_phone.setText(TextUtils.isEmpty(userInfo.umobile) ? "" : userInfo.umobile);
            // An empty string instead of null keeps the equals checks below from failing on a
            // profile without a profession.
            professionid = TextUtils.isEmpty(userInfo.professionid) ? "" : userInfo.professionid;
            provinceid = userInfo.provinceid;

            if (((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) || AccountManager
                    .getInstance().getUserData().role_type == 2 || AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance()
                    .getUserData().ukind_verify == 1 || AccountManager.getInstance()
                    .getUserData().role_type == 3) {
                // The school text falls back from school to school_name, then to a prompt. Both
                // branches below set the same grey color.
                etInputSchool.setText(TextUtils.isEmpty(userInfo.school) ? TextUtils.isEmpty(userInfo.school_name) ? "请选择学校" : userInfo.school_name : userInfo.school);
                if (etInputSchool.getText().equals("请选择学校")) {
                    etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                } else {
                    etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                }
            } else {
                // Professions other than "7", "6" and "5" need a school here, so a missing school
                // shows the red required marker.
                if (!professionid.equals("7") && !professionid.equals("6") && !professionid.equals("5")) {
                    etInputSchool.setText(TextUtils.isEmpty(userInfo.school) ? TextUtils.isEmpty(userInfo.school_name) ? "*必填" : userInfo.school_name : userInfo.school);
                    if (etInputSchool.getText().equals("*必填")) {
                        etInputSchool.setTextColor(getResources().getColor(R.color.correct_grade_0_color));
                    } else {
                        etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                    }
                } else {
                    etInputSchool.setText(TextUtils.isEmpty(userInfo.school) ? TextUtils.isEmpty(userInfo.school_name) ? "请选择学校" : userInfo.school_name : userInfo.school);
                    if (etInputSchool.getText().equals("请选择学校")) {
                        etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                    } else {
                        etInputSchool.setTextColor(getResources().getColor(R.color.text_999999));
                    }
                }
            }

            areaId = userInfo.area_id;
            cityId = userInfo.city_id;
            // Uses the same school-then-school_name fallback as the displayed text.
            schoolName = TextUtils.isEmpty(userInfo.school) ? userInfo.school_name : userInfo.school;
            schoolId = userInfo.school_id;

            // Any genderid other than "1", including null, is treated as "0".
            if ("0".equals(userInfo.genderid)) {
                tv_user_gender.setText("男");
                gender = "0";
                selectGender(gender);
            } else if ("1".equals(userInfo.genderid)) {
                tv_user_gender.setText("女");
                gender = "1";
                selectGender(gender);
            } else {
                tv_user_gender.setText("男");
                gender = "0";
                selectGender(gender);
            }

            // Looks up the identity name by id in ProfessionObject's list; with no match, the
            // label keeps its layout text.
            ArrayList<ProfessionObject.Data> prolist = ProfessionObject.getinstence();
            for (int i = 0; i < prolist.size(); i++) {
                if (prolist.get(i).professionid.equals(professionid)) {
                    et_input_ide.setText(prolist.get(i).professionname);
                }
            }
        } else {
            // With no user data, only the phone passed in the intent is shown, and professionid
            // stays unset.
            et_input_phone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        }
    }


    private void selectGender(String gender) {
        // Any code other than "1" shows the first option as selected, matching how showUserInfo
        // defaults gender.
        if ("0".equals(gender)) {
            user_gender_men.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_gender), null, null, null);
            user_gender_women.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.unselect_gender), null, null, null);
        } else if ("1".equals(gender)) {
            user_gender_men.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.unselect_gender), null, null, null);
            user_gender_women.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_gender), null, null, null);
        } else {
            user_gender_men.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_gender), null, null, null);
            user_gender_women.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.unselect_gender), null, null, null);
        }
    }

    private void SubmitClick() {
        // The nickname is trimmed before the length check, so surrounding spaces don't count.
        String sname = etInputNickName.getText().toString().trim();
        // Rejects the save with a toast when StringCheckUtil says the name does not fit the 16
        // limit.
        if (!StringCheckUtil.validateStrByLength(sname, 16)) {
            LToast.showToast("昵称不要超过16个字符");
            return;
        }
        String gender_la = gender;
        // Despite its name, city holds provinceid and is sent as the provinceid parameter.
        String city = provinceid;

        // All three region ids are mandatory whatever the account type.
        if (TextUtils.isEmpty(provinceid) || TextUtils.isEmpty(areaId) || TextUtils.isEmpty(cityId)) {
            LToast.showToast("请选择地区");
            return;
        }

        // 满足以下任一条件时不要求选择学校，否则需要有学校id或学校名称
        boolean needCheckSchool;
        if (((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) || AccountManager
                .getInstance().getUserData().role_type == 2 || AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance()
                .getUserData().ukind_verify == 1 || AccountManager.getInstance().getUserData().role_type == 3) {
            needCheckSchool = false;
        } else {
            if (professionid.equals("7") || professionid.equals("6") || professionid.equals("5")) {
                needCheckSchool = false;
            } else {
                // Example: profession "3" on an account meeting none of the conditions, with
                // schoolId and schoolName both empty, is blocked. A school name without an id is
                // enough to pass.
                needCheckSchool = TextUtils.isEmpty(schoolId) && TextUtils.isEmpty(schoolName); // 如果学校id和学校name都没有
            }
        }

        if (needCheckSchool) {
            LToast.showToast("请选择学校");
            return;
        }

        // An older dialog, for instance from an avatar upload, is dismissed before the submit
        // dialog replaces it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        long uid = this.uid;
        // Prefers the logged-in id from AccountManager over the intent extra; a non-numeric string
        // would make Long.parseLong throw NumberFormatException.
        String sUid = AccountManager.getInstance().getUserId();
        if(!TextUtils.isEmpty(sUid)){
            uid = Long.parseLong(sUid);
        }
        sendModifyUserInfoRequest(uid,
                sname, etInputIntro.getText().toString().trim(),
                professionid, city, gender_la, userPhotoObject, progressDialog);
    }

    private void sendModifyUserInfoRequest(long uid, String sname, String intro, String professionid, String provinceid, String gender,
                                           UserPhotoObject photoObject, final ProgressDialog progress) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.app.example";
        builder.path = "/v2_3_2/user/modify_user_info";
        // Identifies the user by uid and the session token under bw_token.
        builder.addPostParameter("uid", "" + uid);
        builder.addPostParameter("bw_token", AccountManager.getInstance().getSession());
        // sname is omitted when empty, leaving the server's nickname unchanged.
        if (!TextUtils.isEmpty(sname))
            builder.addPostParameter("sname", sname);
        builder.addPostParameter("intro", intro);
        builder.addPostParameter("professionid", professionid);
        builder.addPostParameter("provinceid", provinceid);
        builder.addPostParameter("genderid", gender);
        // areaId, cityId, schoolId and schoolName are read from the fields, not passed in as
        // parameters.
        builder.addPostParameter("area_id", areaId);
        builder.addPostParameter("city_id", cityId);
        // With a school id, the id and name are sent together. Without one, the free-text name
        // goes under "school" and school_id and school_name are sent empty.
        if (!TextUtils.isEmpty(schoolId)) {
            builder.addPostParameter("school_id", schoolId);
            builder.addPostParameter("school_name", schoolName);
        } else {
            builder.addPostParameter("school", schoolName);
            builder.addPostParameter("school_id", "");
            builder.addPostParameter("school_name", "");
        }

        // Reads the field; the avatar is sent as JSON of its data only after a successful upload.
        if (userPhotoObject != null) {
            builder.addPostParameter("avatar", JSONObject.toJSONString(userPhotoObject.data));
        }

        HttpUtil.post(builder, new ParsedHttpResponseHandler<InformationObject>() {

            @Override
            public void success(InformationObject obj) {

                // Reloads the account data so the other screens see the saved values.
                AccountManager.getInstance().updateUserInfo(AccountManager.getInstance().getSession(), AccountManager.getInstance().getUserId());
                if (obj.data != null) {
                }

                // Waits one second, then dismisses the dialog, posts a sticky RefreshHomeEvent and
                // finishes. Because the event is sticky, subscribers that register later still
                // receive it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progress.dismiss();
                        EventBus.getDefault().postSticky(new RefreshHomeEvent(true));
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void failed(InformationObject obj, String failedMessage, String response) {
                progress.dismiss();
                // errno 805 gets a specific toast asking for a different nickname; all other
                // failures fall through to the default handling in ParsedHttpResponseHandler.
                if(obj!=null&&obj.errno==805){
                    LToast.showToast("昵称已存在，请修改昵称后重试");
                }else {
                    super.failed(obj, failedMessage, response);
                }
            }
        });
    }


    /**
     * 上传头像
     */
    private void uploadPhoto(File photo) {
        // Dismisses a visible dialog before replacing it, so only one progress dialog is ever on
        // screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传头像，请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        sendUploadPhotoRequest(photo);
    }

    /**
     * 上传头像
     */
    private void sendUploadPhotoRequest(File photo) {

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.app.example";
        builder.path = "/upload/user_pic";
        // uid and token go in the query string, and the image file is the POST body.
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("file", photo);

        HttpUtil.post(builder, new ParsedHttpResponseHandler<UserPhotoObject>() {
            @Override
            public void success(UserPhotoObject obj) {
                // Storing the result makes onResume stop re-uploading and lets refreshPhotos show
                // the local image.
                progressDialog.dismiss();
                userPhotoObject = obj;
                refreshPhotos();
            }

            @Override
            public void failed(UserPhotoObject obj, String failedMessage, String response) {
                // userPhotoObject stays null on failure, so the next onResume with photos still
                // non-empty tries the upload again.
                progressDialog.dismiss();
                LToast.showToast("上传头像失败，请重试");
                super.failed(obj, failedMessage, response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                //跳转到修改手机号界面
                Intent i = new Intent(ModifyUserInfoActivity.this, ExChangeActivity.class);
                startActivity(i);
                break;
            case R.id.rl_input_city:
                Intent intent = new Intent(ModifyUserInfoActivity.this, LocationActivity.class);
                startActivityForResult(intent, CITY_REQUESTCODE);
                break;
            case R.id.rl_input_school:
                // The school picker gets the current region and profession, so it works from the
                // same ids that SubmitClick will send.
                Intent intent3 = new Intent(ModifyUserInfoActivity.this, SchoolActivity.class);
                intent3.putExtra("provinceid", provinceid);
                intent3.putExtra("area_id", areaId);
                intent3.putExtra("city_id", cityId);
                intent3.putExtra("professionid", professionid);
                startActivityForResult(intent3, SCHOOL_REQUESTCODE);
                break;
            case R.id.rl_input_ide:
                Intent intent2 = new Intent(ModifyUserInfoActivity.this, IdentityActivity.class);
                startActivityForResult(intent2, PRO_REQUESTCODE);
                break;
            case R.id.rl_input_intro:
                Intent intent4 = new Intent(ModifyUserInfoActivity.this, IntroActivity.class);
                // The intro editor starts from the current trimmed text.
                intent4.putExtra("intro", etInputIntro.getText().toString().trim());
                startActivityForResult(intent4, INTRO_REQUESTCODE);
                break;
            case R.id.tv_actionbar_right:
                SubmitClick();
                break;
            // Both gender labels set the code and icons directly; tv_user_gender is not changed
            // here.
            case R.id.user_gender_men:
                gender = "0";
                selectGender("0");
                break;
            case R.id.user_gender_women:
                gender = "1";
                selectGender("1");
                break;
            default:
                break;
        }
    }



    /**
     * Keeps the default back behavior, which closes the screen without saving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
