/*
 * Collects a test entry. The user's name, school and grade come back from UploadWorkInfoActivity,
 * and one picture is chosen with MultiImageSelector after storage and camera permissions are
 * granted. The submit button then runs two requests in order: uploadPic sends the image file, and
 * on a valid reply submitPaper sends the returned image reference with the user info and lkid.
 * Both requests share submitFailed, which hides the progress dialog, makes submit tappable again
 * and shows a message. Only a successful submission closes the page.
 */
package com.app.meiyuan.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.UploadExamPicObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.util.LToast;
import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 参加测试(lkid)：填写个人信息、选一张作品图片，上传图片后提交试卷
 */
public class UploadWorkActivity extends BaseActivity {

    /**
     * The test id from the launch intent, sent with both requests.
     */
    private String lkid;
    /**
     * Set only by a RESULT_OK reply from UploadWorkInfoActivity; all three must be non-empty
     * before submitting.
     */
    private String name, school, grade;
    /**
     * Null until a picture has been chosen.
     */
    private String picPath;
    private TextView tv_user_info;
    private ImageView iv_work;
    private TextView tvTitlebarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_work);
        lkid = getIntent().getStringExtra("lkid");
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("上传作品");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_user_info = (TextView) findViewById(R.id.tv_user_info);
        tv_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current values are passed along so the info page receives what was entered
                // before; its reply arrives in onActivityResult.
                Intent intent = new Intent(UploadWorkActivity.this, UploadWorkInfoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("school", school);
                intent.putExtra("grade", grade);
                startActivityForResult(intent, UploadWorkInfoActivity.REQUEST_INFO);
            }
        });
        iv_work = (ImageView) findViewById(R.id.iv_work);
        iv_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        tvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setText("提交");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: missing info is reported before a missing picture, and
                // only a complete form starts the upload.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(school) || TextUtils.isEmpty(grade)) {
                    LToast.showToast("请填写个人信息");
                } else if (TextUtils.isEmpty(picPath)) {
                    LToast.showToast("请选择作品图片");
                } else {
                    // Submit is made untappable while the requests run, so repeated taps cannot
                    // send duplicate uploads; submitFailed turns it back on.
                    tvTitlebarRight.setClickable(false);
                    showProgressDialog();
                    uploadPic();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or an empty reply leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == UploadWorkInfoActivity.REQUEST_INFO) {
            name = data.getStringExtra("name");
            school = data.getStringExtra("school");
            grade = data.getStringExtra("grade");
            // Example: name A, school B and grade 3 are shown as "A  B  3", with two spaces
            // between them.
            tv_user_info.setText(name + "  " + school + "  " + grade);
        } else if (requestCode == MultiImageSelector.REQUEST_IMAGE) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // The selector runs in single mode, so only the first path is used; an empty list
            // keeps the previous picture.
            if (paths != null && paths.size() > 0) {
                picPath = paths.get(0);
                // Glide loads with the application context, so the request is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(picPath).centerCrop().into(iv_work);
            }
        }
    }

    private void pickImage() {
        // Both permissions are requested together. The selector opens from onGranted, and onDenied
        // only shows a toast.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        MultiImageSelector.create(UploadWorkActivity.this).showCamera(true).single()
                                .start(UploadWorkActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                });
    }

    /**
     * The shared failure path for both requests; it undoes what the submit tap did before the
     * upload started.
     */
    private void submitFailed(String msg) {
        dismissProgressDialog();
        tvTitlebarRight.setClickable(true);
        LToast.showToast(msg);
    }

    /**
     * 上传试卷图片，成功后用返回的图片地址提交试卷
     */
    private void uploadPic() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "/v2_3_5/lk/upload_pic";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("lkid", lkid);
        // The picture is sent as a File parameter along with the session token and lkid.
        param.addPostParameter("img_file", new File(picPath));
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                submitFailed("上传失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                UploadExamPicObject object = null;
                try {
                    // A malformed reply is caught and leaves object null, which then counts as a
                    // failed upload.
                    object = JSONObject.parseObject(responseString, UploadExamPicObject.class);
                } catch (JSONException e) {
                }
                // The second request starts only after errno 0 with data; the progress dialog
                // stays up between the two calls.
                if (object != null && object.errno == 0 && object.data != null) {
                    submitPaper(object.data);
                } else {
                    submitFailed("上传失败");
                }
            }
        });
    }

    private void submitPaper(UploadExamPicObject.DataObject img) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "/v2_3_5/lk/submit_paper";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("lkid", lkid);
        param.addPostParameter("name", name);
        param.addPostParameter("school", school);
        param.addPostParameter("grade", grade);
        // img and img_type come straight from the upload reply, which ties this submission to the
        // uploaded picture.
        param.addPostParameter("img", img.img);
        param.addPostParameter("img_type", img.img_type);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                submitFailed("提交失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, BaseObject.class);
                } catch (JSONException e) {
                }
                // Only errno 0 counts as success; the dialog then closes and the page finishes
                // without setting a result for its caller.
                if (object != null && object.errno == 0) {
                    dismissProgressDialog();
                    LToast.showToast("提交成功");
                    finish();
                } else {
                    submitFailed("提交失败");
                }
            }
        });
    }
}
