/*
 * Collects a nickname, gender, intro and optional avatar right after registration, then posts them
 * to the server and returns to the home screen. Tapping the head clears `photos` and
 * `userPhotoObject` and opens PhotoHandler's picker. PhotoHandler holds this activity as
 * `SupportPhotos` and reaches the list through `getPhotos`. On the next `onResume`, a non-empty
 * list with no upload result starts `uploadPhoto`, whose success stores `userPhotoObject` and
 * redraws the head. The finish button checks the nickname and posts the profile, adding the avatar
 * only when an upload has succeeded. `photos` and `hasCheckPhoto` survive recreation through the
 * saved-instance Bundle.
 */
package com.app.meiyuan.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.InformationObject;
import com.app.meiyuan.bean.ProfessionObject;
import com.app.meiyuan.bean.SexObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.bean.UserPhotoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.PhotoHandler;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.UIUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInformationActivity extends BaseActivity implements PhotoHandler.SupportPhotos, View.OnClickListener {
    private TextView title, goto_home, etInputIntro;
    private TextView right_btn;
    private ImageView left_btn;
    private EditText et_input_nick_name;
    TextView user_gender_men;
    TextView user_gender_women;
    private ImageView ivHead;
    private ProgressDialog progressDialog = null;
    /**
     * Result of uploading the currently chosen photo. Null means the path in `photos`, if any, has
     * not been uploaded yet, and that is the condition `onResume` tests.
     */
    private UserPhotoObject userPhotoObject = null;
    private boolean hasCheckPhoto = false;
    /**
     * Local file paths of the chosen avatar. Only index 0 is ever read.
     */
    private ArrayList<String> photos = new ArrayList<String>();
    private PhotoHandler photoHandler = null;
    /**
     * Value sent as `genderid`: "0" after tapping the men option and "1" after tapping the women
     * option. `initView` starts it at "1".
     */
    private String gender;

    private Long uid;
    private String avater;
    private String phone;
    private String sname;
    private String professionid;

    private ArrayList<SexObject.Data> genderList = SexObject.getinstence();
    private ArrayList<ProfessionObject.Data> prolist = ProfessionObject.getinstence();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, even though the nickname field is
        // pre-filled and editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_person);

        // Must run before `initView`, which reads `sname` and `phone` to pre-fill the nickname.
        getIntentData();

        initView();
        UMEventActionUtils.uMEventAction(this, "browse_register_finish_page");
        // The restored values replace the empty list created at field initialisation, so a photo
        // picked before recreation can still be uploaded in `onResume`.
        if (savedInstanceState != null) {
            photos = (ArrayList<String>) savedInstanceState.getSerializable("photo");
            hasCheckPhoto = savedInstanceState.getBoolean("has_check_photo");
        }
        photoHandler = new PhotoHandler(this);

    }

    private void getIntentData() {
        // Falls back to 0 when the extra is absent. This value, not AccountManager's id, is what
        // the profile request sends as `uid`.
        uid = getIntent().getLongExtra("uid", 0L);
        avater = getIntent().getStringExtra("avater");
        phone = getIntent().getStringExtra("phone");
        sname = getIntent().getStringExtra("sname");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_titlebar_title);
        title.setText("个人信息");
        left_btn = (ImageView) findViewById(R.id.iv_titlebar_back);
        left_btn.setVisibility(View.GONE);

        ivHead = (ImageView) findViewById(R.id.iv_head);
        ivHead.setOnClickListener(this);
        etInputIntro = (TextView) findViewById(R.id.et_input_intro);

        user_gender_men = (TextView) findViewById(R.id.user_gender_men);
        user_gender_women = (TextView) findViewById(R.id.user_gender_women);

        user_gender_men.setOnClickListener(this);
        user_gender_women.setOnClickListener(this);
        //昵称输入框
        et_input_nick_name = (EditText) findViewById(R.id.et_input_nick_name);
        AppUtils.InputFilterUtils.setEditTextInhibitInputSpace(et_input_nick_name);
        Editable etable = et_input_nick_name.getText();
        // Moves the cursor to the end of the text present at this point, which is before the
        // nickname is filled in below.
        Selection.setSelection(etable, etable.length());

        if (!TextUtils.isEmpty(sname)) {
            et_input_nick_name.setText(sname);
        } else {
            // The first substring has length `phone.length() - (phone.length() - 3)`, so it is
            // always the first three characters. Characters 3 to 6 become "****" and the rest is
            // kept from index 7; for example "12345678901" gives "123****8901".
            String rs = phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7);
            et_input_nick_name.setText(rs);
        }

        goto_home = (TextView) findViewById(R.id.goto_home);
        goto_home.setOnClickListener(this);
        gender = "1";
        //默认选中女
        selectGender("1");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_home:
                UMEventActionUtils.uMEventAction(this, "click_register_finish_action");
                //完善用户资料
                onModifyUserInfoClick();
                break;
            case R.id.iv_head:
                //设置头像
                photos.clear();
                userPhotoObject = null;
                photoHandler.showCaptureImageDialog(0);
                break;
            case R.id.user_gender_men:
                gender = "0";
                selectGender("0");
                break;
            case R.id.user_gender_women:
                gender = "1";
                selectGender("1");

                break;
        }
    }

    /**
     * Only swaps the left drawables; callers set the `gender` field themselves. Any value other
     * than "0" or "1" is drawn the same as "0".
     */
    private void selectGender(String gender) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // True only when a photo has been picked but has no upload result, for example just after
        // returning from the picker. Otherwise the head is simply redrawn from the best available
        // source.
        boolean hasNewPhoto = (photos != null && photos.size() > 0
                && userPhotoObject == null) ? true : false;
        if (hasNewPhoto) {
            // 需要向服务端发送照片上传请求
            uploadPhoto(new File(photos.get(0)));
        } else {
            refreshPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it is not left attached to a destroyed window if the activity
        // goes away mid-upload.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a picked but not-yet-uploaded path, so `onResume` can still upload it after
        // recreation.
        outState.putSerializable("photo", photos);
        outState.putBoolean("has_check_photo", hasCheckPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker or camera result is handed to PhotoHandler, and `hasCheckPhoto` is reset to
        // false after each one, whatever the result code.
        photoHandler.processActivityResult(requestCode, resultCode, data, true);
        hasCheckPhoto = false;
    }


    @Override
    public List<String> getPhotos() {
        // Returns the live list, not a copy, so changes made through it are the ones `onResume`
        // and `refreshPhotos` later read.
        return photos;
    }


    @Override
    public boolean refreshPhotos() {
        // Without an uploaded photo, the head shows the account's cached avatar first, then the
        // `avater` intent extra, then the default drawable. The method always returns true.
        if (photos == null || photos.size() == 0 || userPhotoObject == null) {
            UserInfoObject.UserInfoContent userInfo = AccountManager.getInstance().getUserData();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
                Glide.with(getApplicationContext()).load(userInfo.avatar).transform(new GlideCircleTransform(this)).into(ivHead);
            } else if (!TextUtils.isEmpty(avater)) {
                Glide.with(getApplicationContext()).load(avater).transform(new GlideCircleTransform(this)).into(ivHead);
            } else {
                ivHead.setImageResource(R.drawable.user_default);
            }

        } else {
            Glide.with(getApplicationContext()).load(Uri.parse("file://" + photos.get(0)))
                    .transform(new GlideCircleTransform(this)).into(ivHead);
        }
        return true;
    }


    private void uploadPhoto(File photo) {
        // Replaces any visible dialog, so only one spinner shows and the field always points at
        // the dialog the callbacks will dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传头像，请稍候...");
        progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        sendUploadPhotoRequest(photo);
    }

    private void sendUploadPhotoRequest(File photo) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/upload/user_pic";

        // `uid` and `token` come from AccountManager and go in the query string; the image file
        // goes as a post parameter.
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("token",
                AccountManager.getInstance().getSession());
        builder.addPostParameter("file", photo);

        HttpUtil.post(builder, new ParsedHttpResponseHandler<UserPhotoObject>() {
            @Override
            public void success(UserPhotoObject obj) {
                progressDialog.dismiss();

                // Set before `refreshPhotos` so it draws the local file. It also lets
                // `sendModifyUserInfoRequest` include the avatar later.
                userPhotoObject = obj;
                refreshPhotos();

            }

            @Override
            public void failed(UserPhotoObject obj, String failedMessage, String responseBody) {
                // On failure `userPhotoObject` stays null and `photos` keeps the path, so the next
                // `onResume` tries the upload again.
                progressDialog.dismiss();
                LToast.showToast("上传头像失败，请重试");
                super.failed(obj, failedMessage, responseBody);
            }


        });
    }

    //点击完成注册按钮

    private void onModifyUserInfoClick() {
        // The trimmed text shadows the `sname` field; the field keeps the intent value.
        String sname = et_input_nick_name.getText().toString().trim();
        // When `validateStrByLength` rejects the nickname against the limit of 16, a toast is
        // shown and nothing is sent.
        if (!StringCheckUtil.validateStrByLength(sname, 16)) {
            LToast.showToast("昵称不要超过16个字符");
            return;
        }
        sendModifyUserInfoRequest(uid, sname, professionid, gender);
    }

    private void sendModifyUserInfoRequest(long uid, String sname, String professionid, String gender) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_3_2/user/modify_user_info";
        // Uses the `uid` from the intent in the POST body. The avatar upload instead sends
        // AccountManager's id in the query string.
        builder.addPostParameter("uid", uid + "");
        builder.addPostParameter("bw_token", AccountManager.getInstance().getSession());
        builder.addPostParameter("intro", etInputIntro.getText().toString().trim());
        builder.addPostParameter("sname", sname);
        builder.addPostParameter("type", "1");
        builder.addPostParameter("professionid", professionid);
        builder.addPostParameter("genderid", gender);
        // The avatar is sent only after a successful upload, as the JSON form of
        // `userPhotoObject.data`; otherwise the parameter is left out.
        if (userPhotoObject != null)
            builder.addPostParameter("avatar", JSONObject.toJSONString(userPhotoObject.data));


        HttpUtil.post(builder, new ParsedHttpResponseHandler<InformationObject>() {
            @Override
            public void success(InformationObject obj) {
                // Refreshes the cached account data using the current session and user id.
                AccountManager.getInstance().updateUserInfo(AccountManager.getInstance().getSession()
                        , AccountManager.getInstance().getUserId());
                // The toast appears only when the reply has data and either no coin task or a
                // `cointcount` of 0 or less. For example "0" shows it and "5" does not.
                if (null != obj.data && (null == obj.data.cointask || Integer.parseInt(obj.data.cointask.cointcount) <= 0))
                    LToast.showToast("完善用户资料成功");
                // Closes UniteLoginActivity through AppManager, finishes this screen, then selects
                // home tab 0.
                AppManager.getInstance().killActivity(UniteLoginActivity.class);
                PersonInformationActivity.this.finish();
                HomeActivity.setChecked(0);
            }

            @Override
            public void failed(InformationObject obj, String failedMessage, String responseBody) {
                // Only errno 805 gets its own message; every other failure falls through to the
                // base handler.
                if (obj != null && obj.errno == 805) {
                    LToast.showToast("昵称已存在，请修改昵称后重试");
                } else {
                    super.failed(obj, failedMessage, responseBody);
                }
            }
        });
    }
}
