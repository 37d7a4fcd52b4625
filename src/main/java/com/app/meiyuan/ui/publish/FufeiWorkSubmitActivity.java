/*
 * Builds a paid drawing-correction request and takes it through to payment. The user picks one
 * photo through the image selector and the crop screen, then a category and a teacher. The photo
 * is compressed on a worker thread into the static `status`. On submit, the photo is uploaded
 * while a worker thread polls its upload state for up to 15 seconds. Then the request is submitted
 * with the upload's `rid`, an order is created for the returned `correctid`, and the payment
 * screen opens. The payment outcome comes back as an EventBus event, which shows a notification
 * prompt or finishes the screen.
 */
package com.app.meiyuan.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.RefreshEvent;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.adapter.TuijianFufeiTeacherAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.CorrectCatalogObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.TuijianTeacherObject;
import com.app.meiyuan.bean.UploadPhotoObject;
import com.app.meiyuan.bean.WebPhotoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.tag.CorrectCatalog;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LLog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.widgets.flowlayout.FlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直接求改画
 */
public class FufeiWorkSubmitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Dialog used while photos are compressed. `processPhotosAsync` replaces it on each run and
     * `onDestroy` dismisses it; the upload step in `sendPublishRequestAsync` uses its own local
     * dialog instead.
     */
    ProgressDialog progressDialog = null;
    private LayoutInflater inflater;

    private EditText pic_intro;
    private FlowLayout pictureFlw;
    private ImageView btn_delete_pic;
    /**
     * Upload id taken from the last upload reply that carried data; `sendPublishRequest` sends it
     * as `source_pic_rid`, which links the submit to the uploaded file.
     */
    private String pic_rid;
    /**
     * Reset to null each time a new selection arrives, and set only by the compression callback in
     * `compressPhoto`. `onPublishClick` starts the upload only while it is still null; otherwise
     * it shows the reselect dialog.
     */
    private String fName;
    public static final int ACTION_CHOOSE_CATALOG = 103;

    private TextView tvTitle;
    private TextView tvTitlebarRight;
    private ImageView ivTitlebarLeft;

    /**
     * Selected image paths, kept index-aligned with `status.photos`. The delete handler removes
     * the same index from both lists. The list is also handed to the selector as the preselection
     * and to `PictureCorpActivity` as `caeraList`.
     */
    private ArrayList<String> results = new ArrayList<String>();
    /**
     * Holds the last path list returned by the selector or the crop screen, before it is copied
     * into `results`.
     */
    private ArrayList<String> mSelectPath;
    private boolean isrefresh = false;
    private boolean isSelect = false;

    // 图片的状态
    public static final int PHOTO_STATUS_NONE = 0;
    /**
     * A result moves from NONE to UPLOADING when its request is sent, then to UPLOADED or FAILED
     * in `PhotoUploadResponseHandler`. `uploadPhotos` resends only NONE and FAILED entries.
     */
    public static final int PHOTO_STATUS_UPLOADING = 1;
    public static final int PHOTO_STATUS_UPLOADED = 2;
    public static final int PHOTO_STATUS_FAILED = 3;

    // 页面来源
    public static final int TEACHER_STATUS_HOME = 6;    // 主页推荐
    /**
     * `fromwhere` arrives in the intent. A value of 6 (home) fetches the recommended-teacher grid
     * on create and again on each category refresh, and keeps the grid's selection in step with a
     * teacher picked in the chooser.
     */
    public static final int TEACHER_STATUS_CORRECT = 5; // 筛选界面
    public static final int TEACHER_STATUS_DETAIL = 4;  // 详情界面

    // 推荐老师的adapter
    private TuijianFufeiTeacherAdapter tadapter;

    /**
     * Per-screen draft state: the chosen photos, their upload results and the chosen categories.
     * `PhotoObject` does not override `equals` or `hashCode`, so `photoResults` is keyed by object
     * identity, and every entry must be put with the same instance that sits in `photos`.
     */
    static class ActivityStatus {
        public ArrayList<PhotoObject> photos = new ArrayList<PhotoObject>();
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<PhotoObject, PhotoUploadResult>();
        public String topCategory = "";
        public String secondCategory = "";
        public ArrayList<String> tags = new ArrayList<String>();
    }

    /**
     * Fee from the intent. In `initView` it decides whether the preset teacher is locked in, and
     * it is shown as a whole number on the submit button.
     */
    private int correct_fee; // 批改价格
    private int teacher_v; // 老师的v标
    /**
     * Only bit 0 is tested: a value of 3 shows the red-packet icon, and a value of 2 hides it.
     */
    private int teacher_red;    // 老师的红包
    private String teacheruid;//老师的id
    private String teachername;
    private String teacher_avater;
    /**
     * These four hold a subject label when the teacher teaches that subject, and null otherwise.
     * `rereshUserInfo` compares them with the chosen top category to decide whether the teacher
     * still fits.
     */
    private String iscolor;
    private String issketch;
    private String isdesign;
    private String isdrawing;

    // 所选分类对应的老师类型
    private String mainType;

    /**
     * Inner class with default identity equality; serves as the key into `status.photoResults`.
     */
    class PhotoObject {
        public String fileName = "";
        public String filePath = "";
    }

    /**
     * Upload state for one photo, plus the image descriptor returned by the server once the upload
     * succeeds.
     */
    class PhotoUploadResult {
        public int result = PHOTO_STATUS_NONE;
        public WebPhotoObject normal = null;

        /**
         * Builds `{"n": {"url", "w", "h"}}` from `normal`. `normal` is filled only when an upload
         * reply carries `img.n`, so this expects a completed upload.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();

            JSONObject normalJson = new JSONObject();
            normalJson.put("url", normal.url);
            normalJson.put("w", normal.w);
            normalJson.put("h", normal.h);

            obj.put("n", normalJson);

            return obj;
        }
    }

    private CorrectCatalogObject correctCatalogObject;
    /**
     * Static, so the draft outlives one activity instance and is read from worker threads.
     * `onCreate` clears it through `dataClear`, so every new screen starts with no photos and no
     * category.
     */
    public static ActivityStatus status = new ActivityStatus();
    private TextView tv_name, fenlei_1; // 老师的名字
    private RelativeLayout ly_chose_teacher, ly_chose_fenlei;
    private ImageView right_arrow, ic_avater, ic_v, ic_red;
    private GridView teacher_grid;
    /**
     * Backs the recommendation grid adapter. `sendGetTeacherRequest` appends each reply to it and
     * clears it first when asked to refresh.
     */
    private ArrayList<TuijianTeacherObject.TeacherData> mList = new ArrayList<TuijianTeacherObject.TeacherData>();
    /**
     * Last parsed recommendation reply. Grid clicks and chooser results use its `data` list to
     * mark the selected teacher by position or uid.
     */
    private TuijianTeacherObject teainfoObject;
    private LinearLayout ly_tuijian_teacher;
    private int fromwhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "into_publishBegCorrect");
        // Registered before anything else, so that `onCorrectPay` can receive the payment result
        // for as long as the screen lives; `onDestroy` unregisters it.
        EventBus.getDefault().register(this);
        // Must run before the views are built, because `status` is static and may still hold
        // photos or categories from an earlier screen.
        dataClear();
        setContentView(R.layout.activity_fufei_work_submit);
        // Runs before `initView`, which reads the teacher fields to decide whether the teacher row
        // is locked.
        getIntentData(); // 获取intent传递过来的值

        initFlw(); // 初始化添加图片
        initView();
        requestCatalogInfo(); // 服务器获取分类
        // A value of 6 equals `TEACHER_STATUS_HOME`; the first fetch appends to the empty `mList`
        // without a refresh.
        if (fromwhere == 6) {
            sendGetTeacherRequest(false, "");
        }
    }

    private void getIntentData() {
        // With no extras, every field keeps its default: `fromwhere` and `correct_fee` stay 0, and
        // the teacher name and flags stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacheruid = bundle.getString("teacher_id");
            teachername = bundle.getString("teacher_name");
            teacher_avater = bundle.getString("teacher_avater");
            teacher_red = bundle.getInt("teacher_red");
            teacher_v = bundle.getInt("teacher_v");
            fromwhere = bundle.getInt("fromwhere");
            correct_fee = bundle.getInt("correct_fee");
            String issketchs = bundle.getString("issketch");
            String isdrawings = bundle.getString("isdrawing");
            String iscolors = bundle.getString("iscolor");
            String isdesigns = bundle.getString("isdesign");

            // A flag gets its label only when the extra is exactly "1"; any other value, or a
            // missing extra, leaves the field null.
            if (issketchs != null && issketchs.equals("1")) {
                issketch = "速写";
            }
            if (isdrawings != null && isdrawings.equals("1")) {
                isdrawing = "素描";
            }
            if (iscolors != null && iscolors.equals("1")) {
                iscolor = "色彩";
            }
            if (isdesigns != null && isdesigns.equals("1")) {
                isdesign = "设计";
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls `onActivityResult` before `onResume`, so a category returned by the
        // chooser is already in `status` when this redraws the label and rechecks the teacher.
        refreshCatalog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes the compression dialog in case a worker thread is still running when the screen
        // goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void dataClear() {
        // Resets every part of the static draft, including the tags list, which nothing else in
        // this class touches.
        status.photoResults.clear();
        status.photos.clear();
        status.secondCategory = "";
        status.tags.clear();
        status.topCategory = "";
    }

    /**
     * Puts the single "add photo" tile into the flow layout. `addPictureFile` later rebuilds the
     * layout from `status`.
     */
    private void initFlw() {
        inflater = LayoutInflater.from(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        pictureFlw = (FlowLayout) findViewById(R.id.pub_picture_add);

        View v = inflater.inflate(R.layout.item_picture_layout, null);
        RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(itemParam);
        // 开始空照片框
        ImageView imageView = (ImageView) v.findViewById(R.id.item_picture_imv);
        TextView tvNum = (TextView) v.findViewById(R.id.item_picture_num);
        tvNum.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.tianjiazhaopian);
        // Tapping the empty tile starts the permission check and the image selector.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppendPhoto();
            }
        });
        pictureFlw.addView(v);
    }

    private void initView() {
        ivTitlebarLeft = (ImageView) findViewById(R.id.iv_titlebar_back);
        ivTitlebarLeft.setImageResource(R.drawable.pigai_guanbi);
        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks `results`, not `status.photos`, so a selection still in the crop step
                // counts as unsaved work. With empty text and no paths, the screen closes without
                // asking.
                if (TextUtils.isEmpty(pic_intro.getText().toString().trim()) && results.size() <= 0) {
                    finish();
                } else {
                    // 放弃编辑确认对话框
                    final View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FufeiWorkSubmitActivity.this);
                    builder.setView(dialogView);
                    // Only the confirm button closes the screen; the cancel handler is empty, so
                    // the dialog simply closes and the draft stays.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FufeiWorkSubmitActivity.this.finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("求改画");
        tvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setTextColor(getResources().getColor(R.color.color_black_333333));
        tvTitlebarRight.setText("提交");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, so that toasts and dialogs from validation are
                // not covered.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Disabled to block repeat submits while the flow runs. The validation branches,
                // the failure handlers and a failed payment event make it clickable again.
                tvTitlebarRight.setClickable(false);
                onPublishClick();
            }
        });

        btn_delete_pic = (ImageView) findViewById(R.id.btn_delete_pic);

        ly_chose_teacher = (RelativeLayout) findViewById(R.id.ly_chose_teacher);
        ly_chose_teacher.setOnClickListener(this);
        ly_chose_fenlei = (RelativeLayout) findViewById(R.id.ly_chose_fenlei);
        ly_chose_fenlei.setOnClickListener(this);

        fenlei_1 = (TextView) findViewById(R.id.fenlei_1);
        pic_intro = (EditText) findViewById(R.id.pic_intro);

        tv_name = (TextView) findViewById(R.id.teacher_name);
        right_arrow = (ImageView) findViewById(R.id.right_arrow);

        // A preset teacher needs a non-empty name and a fee of 0 or more; the teacher row is then
        // locked and the arrow hidden. For example, `correct_fee` 30 shows "￥30 提交". With no name
        // the row stays open for choosing.
        if (!"".equals(teachername) && teachername != null && correct_fee >= 0) {
            tv_name.setText(teachername);
            ly_chose_teacher.setClickable(false);
            right_arrow.setVisibility(View.GONE);
            // `BigDecimal` of an int gives back the same value through `intValue()`, so the button
            // shows the fee unchanged.
            BigDecimal correctMoney = new BigDecimal("" + correct_fee);
            tvTitlebarRight.setText("￥" + correctMoney.intValue() + " 提交");
        } else {
            tv_name.setText("更多老师");
            ly_chose_teacher.setClickable(true);
            right_arrow.setVisibility(View.VISIBLE);
        }

        ic_avater = (ImageView) findViewById(R.id.teacher_avatar);
        // 头像
        Glide.with(getApplicationContext())
                .load(teacher_avater)
                .placeholder(R.drawable.user_default)
                .transform(new GlideCircleTransform(this))
                .into(ic_avater);
        // v标
        ic_v = (ImageView) findViewById(R.id.teacher_v);
        if (teacher_v == 1) {
            ic_v.setVisibility(View.VISIBLE);
        } else {
            ic_v.setVisibility(View.GONE);
        }
        // 小红包
        ic_red = (ImageView) findViewById(R.id.teacher_red);
        if ((teacher_red & 1) == 1) {
            ic_red.setVisibility(View.VISIBLE);
        } else {
            ic_red.setVisibility(View.GONE);
        }

        // 大家推荐的gridview
        ly_tuijian_teacher = (LinearLayout) findViewById(R.id.ly_tuijian_teacher);
        teacher_grid = (GridView) findViewById(R.id.teacher_grid);
    }

    @Override
    public void onClick(View v) {
        // The catalog chooser gets the current selection and, once it has loaded, the catalog
        // object. The teacher chooser gets `mainType`, or "0" before any category is chosen.
        // Request code 5 is shared with `PictureCorpActivity`; `onActivityResult` tells them apart
        // by the result code, 234 or `RESULT_OK`.
        Intent intent;
        switch (v.getId()) {
            case R.id.ly_chose_fenlei:
                intent = new Intent(FufeiWorkSubmitActivity.this, ChooseCorrectCatalogActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("top_catalog", status.topCategory);
                bundle.putString("second_catalog", status.secondCategory);
                bundle.putBoolean("choose_multi", false);
                if (correctCatalogObject != null) {
                    bundle.putSerializable("correctCatalogObject", correctCatalogObject);
                }
                bundle.putInt("tishiyu", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, ChooseCorrectCatalogActivity.REQUEST_FENLEI);
                break;
            case R.id.ly_chose_teacher:
                intent = new Intent(this, ChoseFufeiCorrectTeacherActivity.class);
                // `mainType` is set only in `rereshUserInfo`, after a known top category has been
                // applied on resume.
                intent.putExtra("type", mainType == null ? "0" : mainType);
                startActivityForResult(intent, 5);
                break;
        }
    }

    /**
     * 创建照片视图
     *
     * @param status
     */
    public void addPictureFile(ActivityStatus status) {
        // Rebuilds every tile from `status`. With at least one photo, no add tile is shown;
        // `appendPhoto` keeps at most one photo, so the row holds either that photo or the add
        // tile.
        pictureFlw.removeAllViews();

        int imageSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        final ActivityStatus sta = status;
        for (int i = 0; i < status.photos.size(); i++) {// 添加照片
            // Captured index for the click handlers. After a delete, the whole row is rebuilt, so
            // the new handlers get renumbered indexes.
            final int x = i;
            View v = inflater.inflate(R.layout.item_picture_layout, null);
            RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvNum = (TextView) v.findViewById(R.id.item_picture_num);
            tvNum.setVisibility(View.GONE);// 这里不显示
            v.setLayoutParams(itemParam);
            // Reassigns the field to this tile's delete button; the field ends up pointing at the
            // last tile built.
            btn_delete_pic = (ImageView) v.findViewById(R.id.btn_delete_pic);
            if (i < status.photos.size()) {
                PhotoObject photoObject = status.photos.get(i);
                btn_delete_pic.setVisibility(View.VISIBLE);
                btn_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 去除照片
                        PhotoObject photoObject = sta.photos.remove(x);
                        sta.photoResults.remove(photoObject);
                        results.remove(x);
                        addPictureFile(sta);
                    }
                });

                ImageView iv = (ImageView) v.findViewById(R.id.item_picture_imv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the crop screen in preview mode at this photo's index. Its
                        // `RESULT_OK` reply comes back under request code 5 and replaces the whole
                        // selection with the returned `caeraList`.
                        Intent intent = new Intent();
                        intent.setClass(FufeiWorkSubmitActivity.this, PictureCorpActivity.class);
                        intent.putExtra("from_where", 0);
                        intent.putExtra("picIndex", x);
                        intent.putExtra("isPreview", 1);
                        intent.putStringArrayListExtra("caeraList", results);
                        startActivityForResult(intent, 5);
                    }
                });

                // `filePath` starts as "" and is set to the compressed path, so a tile is added
                // for every stored photo in normal use.
                if (photoObject.filePath != null) {
                    Glide.with(getApplicationContext()).load(photoObject.filePath).asBitmap().centerCrop()
                            .override(imageSize, imageSize).into(iv);
                    pictureFlw.addView(v);
                }
            }

        }
        // The add tile returns once the last photo has been deleted.
        if (status.photos.size() < 1) {
            View v = inflater.inflate(R.layout.item_picture_layout, null);
            // 开始空照片框
            ImageView imageView = (ImageView) v.findViewById(R.id.item_picture_imv);
            TextView tvNum = (TextView) v.findViewById(R.id.item_picture_num);
            tvNum.setVisibility(View.GONE);// 这里不显示
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            imageView.setImageResource(R.drawable.tianjiazhaopian);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppendPhoto();
                }
            });
            pictureFlw.addView(v);
        }
    }

    /**
     * 添加照片
     */
    private void gotoAppendPhoto() {
        pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 234 marks a teacher chosen in `ChoseFufeiCorrectTeacherActivity`. When the
        // home grid is shown, the entry with the same uid is marked selected and all others are
        // cleared, so the grid agrees with the chooser.
        if (requestCode == 5 && resultCode == 234 && data != null) {
            if (teainfoObject != null && teainfoObject.data != null && fromwhere == TEACHER_STATUS_HOME) {
                for (int i = 0; i < teainfoObject.data.size(); i++) {
                    if (!data.getStringExtra("teacherid").equals(teainfoObject.data.get(i).uid)) {
                        teainfoObject.data.get(i).isSelected = false;
                    } else {
                        teainfoObject.data.get(i).isSelected = true;
                    }
                }
                if (tadapter != null) {
                    tadapter.notifyDataSetChanged();
                }
            }
            teacheruid = data.getStringExtra("teacherid");
            tv_name.setText(data.getStringExtra("teachername"));
            // The fee arrives as a string. `BigDecimal` accepts a decimal form and `intValue()`
            // truncates it: for example, "25.9" shows as "￥25 提交".
            BigDecimal correctMoney = new BigDecimal(data.getStringExtra("correct_fee"));
            tvTitlebarRight.setText("￥" + correctMoney.intValue() + " 提交");

            // Clears all four labels before setting them again, so a subject of the previous
            // teacher cannot carry over to the new one.
            issketch = isdrawing = iscolor = isdesign = null;
            if (data.getStringExtra("issketch").equals("1")) {
                issketch = "速写";
            }
            if (data.getStringExtra("isdrawing").equals("1")) {
                isdrawing = "素描";
            }
            if (data.getStringExtra("iscolor").equals("1")) {
                iscolor = "色彩";
            }
            if (data.getStringExtra("isdesign").equals("1")) {
                isdesign = "设计";
            }
            Glide.with(getApplicationContext())
                    .load(data.getStringExtra("teacher_avater"))
                    .placeholder(R.drawable.user_default)
                    .transform(new GlideCircleTransform(this))
                    .into(ic_avater);
            // Missing `teacher_v` and `teacher_red` extras default to 0, which hides both icons;
            // the red packet uses bit 0, as in `initView`.
            if (data.getIntExtra("teacher_v", 0) == 1) {
                ic_v.setVisibility(View.VISIBLE);
            } else {
                ic_v.setVisibility(View.GONE);
            }
            if ((data.getIntExtra("teacher_red", 0) & 1) == 1) {
                ic_red.setVisibility(View.VISIBLE);
            } else {
                ic_red.setVisibility(View.GONE);
            }
        }

        // Stores the chosen categories only. The label, the teacher match check and the grid
        // refresh happen in `refreshCatalog` on the following `onResume`.
        if (requestCode == ChooseCorrectCatalogActivity.REQUEST_FENLEI && resultCode == Activity.RESULT_OK) {
            String topCatalog = data.getStringExtra("top_catalog");
            String secondCatalog = data.getStringExtra("second_catalog");
            if (!status.topCategory.equals(topCatalog) || !status.secondCategory.equals(secondCatalog)) {
                status.topCategory = topCatalog;
                status.secondCategory = secondCatalog;
            }
        }

        if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // A new selection starts over: `fName`, the draft photos and the paths are cleared.
            // The photos are rebuilt only when the crop screen answers under request code 5.
            fName = null;
            mSelectPath = data.getStringArrayListExtra("select_result");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("caeraList", results);
            // The crop screen receives the raw selector paths; its result reaches the `requestCode
            // == 5` branch below.
            Intent intent = new Intent(FufeiWorkSubmitActivity.this, PictureCorpActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 5);

        }

        // Also reached from the preview opened by a tile. Either way, the returned paths replace
        // the whole selection and are compressed in append mode (-1).
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("caeraList");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);
            processPhotosAsync(results, -1);
        }
    }

    /**
     * 异步加载图片.
     *
     * @param photoPaths
     * @param replaceIndex 替换某一张照片，-1为添加
     */
    private void processPhotosAsync(final ArrayList<String> photoPaths, final int replaceIndex) {
        // Closes any dialog from an earlier run before the field is overwritten; otherwise the old
        // dialog would stay on screen with no reference left.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在读取图片");
        progressDialog.show();

        // Compression does file IO, so it runs off the main thread. `processPhotos` posts the tile
        // rebuild first and this dismiss after it, and the main looper runs them in that order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processPhotos(photoPaths, replaceIndex);
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * 压缩照片.
     *
     * @param photoPaths
     */
    private void processPhotos(final ArrayList<String> photoPaths, final int replaceIndex) {
        try {
            PhotoObject photoObject;

            // In append mode (-1), every path is compressed, but `appendPhoto` keeps only the
            // first. A selection of three paths compresses all three and stores one photo.
            if (replaceIndex == -1) {
                for (String src : photoPaths) {
                    String dst = compressPhoto(src);
                    appendPhoto(dst);
                }
            } else {
                // Replace mode uses only the first path. The entry at `replaceIndex` keeps its
                // identity, and it gets a fresh NONE result, so the next submit uploads it again.
                // `put` overwrites the old result for the same key.
                String src = photoPaths.get(0);
                String dst = compressPhoto(src);

                photoObject = status.photos.get(replaceIndex);
                photoObject.fileName = new File(dst).getName();
                photoObject.filePath = dst;
                status.photoResults.put(photoObject, new PhotoUploadResult());
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    addPictureFile(status);
                }
            });
        } catch (Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
                    LToast.showToast("加载图片时遇到错误，请重试...");
                }
            });
        }
    }

    private void appendPhoto(String s) {
        // Caps the draft at one photo: later paths are ignored once `status.photos` holds an
        // entry. Each stored photo gets a NONE result, which `checkIsAllPhotoUploaded` and
        // `uploadPhotos` expect.
        if (status.photos.size() < 1) {
            PhotoObject p = new PhotoObject();
            p.fileName = new File(s).getName();
            p.filePath = s;
            status.photos.add(p);
            status.photoResults.put(p, new PhotoUploadResult());
        }
    }

    /**
     * 压缩处理.
     *
     * @param src
     * @return
     */
    private String compressPhoto(String src) {
        // Output goes to the app's external files directory under "photo", using the source file's
        // name, so picking a file with the same name overwrites the earlier output.
        File srcFile = new File(src);
        String name = srcFile.getName();

        // `getExternalFilesDir` returns null when shared storage is unavailable; the resulting
        // exception is caught in `processPhotos` and turned into the error toast.
        File dstPath = getExternalFilesDir("photo");
        dstPath.mkdirs();
        File dstFile = new File(dstPath, name);

        int rotate = ImageUtil.readRotateDegree(srcFile);
        // The rotation read from the source file is passed along, so the compressed copy is
        // written upright. The callback's name is recorded in `fName`, which `onPublishClick`
        // checks.
        ImageUtil.compressImageFile(srcFile, dstFile, rotate, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String fileName) {
                fName = fileName;
            }
        });

        // The destination path is returned whether or not the callback ran.
        return dstFile.getAbsolutePath();
    }

    private void onPublishClick() {
        // Validation order decides which toast the user sees first: photo, then description
        // length, then empty description, then category, then teacher. Every failing check makes
        // the submit button clickable again.
        if (status.photos.size() == 0) {
            LToast.showToast("请选择图片");
            tvTitlebarRight.setClickable(true);
        } else {
            String content = pic_intro.getText().toString().trim();
            if (!StringCheckUtil.validateStrByLength(content, 240)) {
                LToast.showToast("描述不能超过120个字");
                tvTitlebarRight.setClickable(true);
            } else if (TextUtils.isEmpty(content)) {
                LToast.showToast("作品描述不能为空");
                tvTitlebarRight.setClickable(true);
            } else if (TextUtils.isEmpty(status.topCategory) && TextUtils.isEmpty(status.secondCategory)) {
                LToast.showToast("请选择分类");
                tvTitlebarRight.setClickable(true);
            } else if (TextUtils.isEmpty(teacheruid)) {
                LToast.showToast("请选择批改老师");
                tvTitlebarRight.setClickable(true);
            } else if (fName == null) {
                tvTitlebarRight.setClickable(false);
                // 压缩图片完成，进行上传操作
                sendPublishRequestAsync();
            } else {
                // The button is enabled again before the dialog, so the user can submit after
                // picking a new photo.
                tvTitlebarRight.setClickable(true);
                final View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                TextView tv = (TextView) dialogView.findViewById(R.id.lv_dialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 去除照片
                        if (status.photos.size() > 0) {
                            // Confirming drops the first photo with its result and path, and the
                            // rebuild brings the add tile back.
                            PhotoObject photoObject = status.photos.remove(0);
                            status.photoResults.remove(photoObject);
                            results.remove(0);
                            addPictureFile(status);
                        }
                    }
                });
                if (status.photos.size() > 0) {
                    tv.setText("作品图片不符合批改要求，请重新选择");
                } else {
                    tv.setText("请添加作品图片");
                }
                builder.show();
            }
        }
    }

    /**
     * 发送发表求批改请求
     */
    private void sendPublishRequestAsync() {
        // A local dialog that cannot be closed by touching outside. It stays up until
        // `publishRequest` returns, which can take up to the 15-second poll limit.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // `publishRequest` blocks while polling, so it runs on its own thread; the network calls
        // themselves are posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                publishRequest(); // 发布
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * 是否全部图片已上传.
     *
     * @return
     */
    private boolean checkIsAllPhotoUploaded() {
        PhotoUploadResult r;
        // True only when every photo's result is UPLOADED; an empty photo list also returns true.
        // Each photo must have an entry in `photoResults`, which `appendPhoto` and `processPhotos`
        // provide.
        boolean allPhotoUploaded = true;
        for (PhotoObject p : status.photos) {
            r = status.photoResults.get(p);
            if (r.result != PHOTO_STATUS_UPLOADED) {// 说明有图片没上传完
                allPhotoUploaded = false;
            }
        }
        return allPhotoUploaded;
    }

    /**
     * 求改画的发布请求
     */
    private void publishRequest() {
        // Upload requests are started on the main thread. Until that runnable runs, the results
        // stay NONE, so the polling below cannot finish early.
        runOnUiThread(new Runnable() {
            public void run() {
                uploadPhotos();
            }
        });

        // 15000 ms is 15 seconds.
        final int UPLOAD_TIMEOUT = 15000;
        long endTime;
        long startTime = System.currentTimeMillis();
        boolean isAllPhotoUploaded;
        // Polls without sleeping until every photo is UPLOADED or the time is up. An upload that
        // fails is not resent inside this loop, so it runs until the timeout and the user must tap
        // submit again.
        do {
            isAllPhotoUploaded = checkIsAllPhotoUploaded();
            endTime = System.currentTimeMillis();
        } while (!isAllPhotoUploaded && (endTime - startTime) <= UPLOAD_TIMEOUT);
        // The final submit is posted to the main thread and runs only after every upload has
        // succeeded.
        if (isAllPhotoUploaded) {// 上传完毕
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendPublishRequest();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LToast.showToast("提交照片失败，请重试");
                    tvTitlebarRight.setClickable(true);
                }
            });
        }
    }

    /**
     * 上传图片.
     */
    private void uploadPhotos() {
        PhotoUploadResult r;
        for (PhotoObject p : status.photos) {
            r = status.photoResults.get(p);
            // 没上传或者上传错误才上传
            if (r.result == PHOTO_STATUS_NONE || r.result == PHOTO_STATUS_FAILED) {
                sendUploadPhotoRequest(p);
            }
        }
    }

    private void sendUploadPhotoRequest(PhotoObject photo) {
        PhotoUploadResult r = status.photoResults.get(photo);
        // Marked UPLOADING before the request is sent, so that a later `uploadPhotos` call does
        // not send the same photo twice.
        r.result = PHOTO_STATUS_UPLOADING;

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.paintstudio.example";
        builder.path = "/v1_2/correct/upload_pic";

        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        // The compressed file is posted with the session token. The handler is bound to this
        // photo, so the reply updates the right result entry.
        builder.addPostParameter("img_file", new File(photo.filePath));

        HttpUtil.post(builder, new PhotoUploadResponseHandler(photo));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 最终发送求改画接口
     */
    private void sendPublishRequest() {
        // Sends the description, the chosen teacher, the `rid` from the upload reply and both
        // categories; `pic_rid` is the only link between the upload and this submit.
        String content = pic_intro.getText().toString().trim();

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.paintstudio.example";
        builder.path = "/v3_2_9/correct/submit";

        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("content", content);
        builder.addPostParameter("teacheruid", teacheruid);
        builder.addPostParameter("source_pic_rid", pic_rid);

        builder.addPostParameter("f_catalog", status.topCategory);
        builder.addPostParameter("s_catalog", status.secondCategory);

        HttpUtil.post(builder, publishHttpHandler);
    }

    /**
     * 发表.
     */
    private AsyncHttpResponseHandler publishHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            tvTitlebarRight.setClickable(true);
            dismissProgressDialog();
            Toast.makeText(FufeiWorkSubmitActivity.this, "批改作品提交失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(s)) {
                PubTweetObject object = null;
                try {
                    object = JSONObject.parseObject(s, PubTweetObject.class);
                } catch (JSONException e) {
                }
                // A reply that cannot be parsed, has a non-zero `errno` or has no `data` counts as
                // failure and re-enables the button.
                if (object == null || object.errno != 0 || object.data == null) {
                    LToast.showToast("批改请求提交失败");
                    tvTitlebarRight.setClickable(true);
                } else {
                    // A non-empty `message` in the reply is shown as-is and stops the flow. Only a
                    // reply without a message goes on to create the order with the returned
                    // `correctid`.
                    if (object.data != null && !TextUtils.isEmpty(object.data.message)) {
                        LToast.showToast(object.data.message);
                        tvTitlebarRight.setClickable(true);
                    } else {
                        createOrder(object.data.correctid);
                    }
                }
            }
        }
    };

    /**
     * 获取求改画的标签接口
     */
    public void requestCatalogInfo() {
        // Called once from `onCreate`; the catalog it loads is what the category chooser receives.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.paintstudio.example";
        builder.path = "/v2_0_1/correct/catalogget";

        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, httpzanListHandler);
    }

    /**
     * 获取求改画的标签数据接口handler
     */
    private AsyncHttpResponseHandler httpzanListHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            Toast.makeText(FufeiWorkSubmitActivity.this, "获取分类数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                CorrectCatalogObject correctCatalogObject = null;
                try {
                    // This local shadows the field of the same name, which is why the field is
                    // assigned through `FufeiWorkSubmitActivity.this` below.
                    correctCatalogObject = JSONObject.parseObject(s, CorrectCatalogObject.class);
                } catch (JSONException e) {
                }
                if (correctCatalogObject == null) {
                    LToast.showToast("获取分类数据失败");
                } else {
                    if (correctCatalogObject.errno != 0) {
                        // 错误处理
                        ErrorResponseHandler.handleError(correctCatalogObject.errno);
                    } else if (correctCatalogObject.data != null) {
                        // The reply is handed to the `CorrectCatalog` singleton through
                        // `setObject`, `flush` and `loadFromCache`, in that order, and is also
                        // kept on this screen for the category chooser.
                        CorrectCatalog correctCatalog = CorrectCatalog.getInstance();
                        correctCatalog.setObject(correctCatalogObject);
                        correctCatalog.flush();
                        correctCatalog.loadFromCache();
                        FufeiWorkSubmitActivity.this.correctCatalogObject = correctCatalogObject;
                    }
                }
            }
        }
    };

    /**
     * 重新赋值分类并且进行匹配老师的操作
     */
    private void refreshCatalog() {
        // Shows both category names separated by three spaces, e.g. "素描   头像". It rechecks the
        // teacher match each time the screen resumes with a category set.
        if (!TextUtils.isEmpty(status.topCategory)) {
            fenlei_1.setVisibility(View.VISIBLE);
            fenlei_1.setText(status.topCategory + "   " + status.secondCategory);
            // Must run before the grid refresh, because it sets `mainType` from the top category
            // and the refresh is called with that value.
            rereshUserInfo(status.topCategory);
            if (fromwhere == TEACHER_STATUS_HOME) {
                sendGetTeacherRequest(true, mainType);
            }
        } else {
            fenlei_1.setVisibility(View.GONE);
        }
    }

    /**
     * 根据分类换相应的老师
     *
     * @param topCategory
     */
    private void rereshUserInfo(String topCategory) {
        // Maps the top category to the `mainType` that the teacher chooser receives, then checks
        // the current teacher. For example, with category 素描 and a teacher whose only label is 色彩,
        // `isdrawing` is null and the name is not the "更多老师" placeholder, so the mismatch dialog
        // opens. An unknown category leaves `mainType` unchanged.
        switch (topCategory) {
            case "素描":
                mainType = "4";
                // The placeholder name means no teacher is chosen, so there is nothing to
                // mismatch.
                if ((isdrawing != null && isdrawing.equals("素描")) || tv_name.getText().equals("更多老师")) {
                    // 老师与分类匹配或尚未选择老师
                    return;
                } else {
                    initTeacherView();
                }
                break;
            case "速写":
                mainType = "5";
                if ((issketch != null && issketch.equals("速写")) || tv_name.getText().equals("更多老师")) {
                    // 老师与分类匹配或尚未选择老师
                    return;
                } else {
                    initTeacherView();
                }
                break;
            case "色彩":
                mainType = "1";
                if ((iscolor != null && iscolor.equals("色彩")) || tv_name.getText().equals("更多老师")) {
                    // 老师与分类匹配或尚未选择老师
                    return;
                } else {
                    initTeacherView();
                }
                break;
            case "设计":
                mainType = "2";
                if ((isdesign != null && isdesign.equals("设计")) || tv_name.getText().equals("更多老师")) {
                    // 老师与分类匹配或尚未选择老师
                    return;
                } else {
                    initTeacherView();
                }
                break;
        }
    }

    /**
     * 等分类和老师不匹配的情况下，清空老师的相关数据
     */
    private void initTeacherView() {
        // The dialog has only a confirm button. Because `rereshUserInfo` runs on every resume, it
        // can reappear until the teacher changes or the confirm resets the name to the
        // placeholder.
        final View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.lv_dialog);
        tv.setText("所选类型与老师不匹配，请重新选择老师");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming clears the teacher's id, picture, name and all four subject flags, so
                // submission asks for another teacher to be picked.
                teacheruid = null;
                teacher_avater = "";
                Glide.with(getApplicationContext())
                        .load(teacher_avater)
                        .placeholder(R.drawable.user_default)
                        .transform(new GlideCircleTransform(FufeiWorkSubmitActivity.this))
                        .into(ic_avater);
                tv_name.setText("更多老师");
                issketch = null;
                isdrawing = null;
                iscolor = null;
                isdesign = null;
                ly_chose_teacher.setClickable(true);
                ic_v.setVisibility(View.GONE);
                ic_red.setVisibility(View.GONE);
            }
        });
        builder.show();
    }

    /**
     * 用于和大家一样的老师推荐，与分类标签无关
     */
    private void sendGetTeacherRequest(final boolean isrefresh, String mainType) {
        // Only the session token is sent; the `mainType` argument is not added to the request.
        // `isrefresh` true replaces the list, and false appends to it.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.paintstudio.example";
        builder.path = "/v3_2_3/correct/pay_correct_teacher_rec";

        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LToast.showToast("获取推荐老师数据失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // If parsing throws, the field keeps the previous reply, and the checks
                        // below run against that earlier data.
                        teainfoObject = JSONObject.parseObject(s, TuijianTeacherObject.class);
                    } catch (JSONException e) {
                    }

                    if (teainfoObject == null) {
                        LToast.showToast("获取推荐老师数据失败");
                    } else {
                        if (teainfoObject.errno != 0) {
                            // 错误处理
                            ErrorResponseHandler.handleError(teainfoObject.errno);
                        } else if (teainfoObject.data != null) {
                            // Cleared only on a refresh, so the first fetch from `onCreate`
                            // appends to the empty list and later refreshes replace it.
                            if (isrefresh) {
                                mList.clear();
                            }
                            mList.addAll(teainfoObject.data);
                            if (mList.size() > 0) {
                                ly_tuijian_teacher.setVisibility(View.VISIBLE);
                                // The adapter is created once, on the first non-empty reply, and
                                // is notified on later replies, since it holds `mList` itself.
                                if (tadapter == null) {
                                    tadapter = new TuijianFufeiTeacherAdapter(FufeiWorkSubmitActivity.this, mList, 0);
                                    teacher_grid.setAdapter(tadapter);
                                } else {
                                    tadapter.notifyDataSetChanged();
                                }

                                // The listener is set again on each successful reply. Positions
                                // index `teainfoObject.data`, the latest reply.
                                teacher_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        UMEventActionUtils.uMEventAction(FufeiWorkSubmitActivity.this, "click_submit_remark_weiwotuijian");

                                        // Exactly one entry stays selected: the clicked one is
                                        // set, and every other position is cleared before the
                                        // adapter redraws.
                                        teainfoObject.data.get(position).isSelected = true;

                                        for (int i = 0; i < teainfoObject.data.size(); i++) {
                                            if (i != position) {
                                                teainfoObject.data.get(i).isSelected = false;
                                            }
                                        }
                                        tadapter.notifyDataSetChanged();
                                        // A grid pick sets the same teacher state as the chooser
                                        // result in `onActivityResult`: uid, name, avatar, badges,
                                        // fee and subject labels.
                                        teacheruid = teainfoObject.data.get(position).uid;
                                        tv_name.setText(teainfoObject.data.get(position).sname);

                                        if (teainfoObject.data.get(position).avatar != null) {
                                            Glide.with(getApplicationContext())
                                                    .load(teainfoObject.data.get(position).avatar)
                                                    .placeholder(R.drawable.user_default)
                                                    .transform(new GlideCircleTransform(FufeiWorkSubmitActivity.this))
                                                    .into(ic_avater);
                                        }
                                        // 判断是否认证
                                        IdentityController.setIdentityImage(ic_v, ic_red, null,
                                                AccountManager.getInstance().getUserData().ukind,
                                                teainfoObject.data.get(position).ukind_verify,
                                                teainfoObject.data.get(position).featureflag, 1);

                                        // The fee string becomes a whole number for the button:
                                        // for example, "50" shows "￥50 提交".
                                        BigDecimal correctMoney = new BigDecimal(teainfoObject.data.get(position)
                                                .correct_fee);
                                        tvTitlebarRight.setText("￥" + correctMoney.intValue() + " 提交");
                                        // Flags are set afresh here, so no flag from an earlier
                                        // teacher stays set for the picked teacher.
                                        issketch = isdrawing = iscolor = isdesign = null;
                                        if (TextUtils.equals(teainfoObject.data.get(position).issketch, "1")) {
                                            issketch = "速写";
                                        }
                                        if (TextUtils.equals(teainfoObject.data.get(position).isdrawing, "1")) {
                                            isdrawing = "素描";
                                        }
                                        if (TextUtils.equals(teainfoObject.data.get(position).iscolor, "1")) {
                                            iscolor = "色彩";
                                        }
                                        if (TextUtils.equals(teainfoObject.data.get(position).isdesign, "1")) {
                                            isdesign = "设计";
                                        }
                                    }
                                });
                            } else {
                                ly_tuijian_teacher.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen at once, without the discard prompt used by the
        // title bar close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片选择.
     */
    private void pickImage() {
        int requestCode = MultiImageSelector.REQUEST_IMAGE;
        // The selector opens only after storage, phone-state and camera permissions are granted; a
        // denial shows a toast and nothing else.
        Acp.getInstance(this)
                .request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        boolean showCamera = true;
                        // Single mode with one image, with the camera shown and the current
                        // `results` preselected; the pick returns under
                        // `MultiImageSelector.REQUEST_IMAGE`.
                        int maxNum = 1;
                        MultiImageSelector selector = MultiImageSelector.create(FufeiWorkSubmitActivity.this);
                        selector.showCamera(showCamera);
                        selector.count(maxNum);
                        selector.single();
                        selector.origin(results);
                        selector.start(FufeiWorkSubmitActivity.this, requestCode);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                });
    }

    /**
     * One handler per upload request, bound to the photo it uploads, so a success writes only that
     * photo's result.
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {
        PhotoObject photoObject = null;

        public PhotoUploadResponseHandler(PhotoObject photoObject) {
            this.photoObject = photoObject;
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // On a transport failure, every entry in `photoResults` is marked FAILED, not only
            // this handler's photo, and the button is re-enabled. The polling loop then waits out
            // its timeout.
            tvTitlebarRight.setClickable(true);
            Set<PhotoObject> map = status.photoResults.keySet();
            Iterator<PhotoObject> itor = map.iterator();
            PhotoObject key;
            while (itor.hasNext()) {
                key = itor.next();
                status.photoResults.get(key).result = PHOTO_STATUS_FAILED;
                status.photoResults.get(key).normal = null;
            }
            LLog.d("commit pic failed: " + s);
            Toast.makeText(FufeiWorkSubmitActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            boolean hasSucceed = false;
            if (!TextUtils.isEmpty(s)) {
                try {
                    UploadPhotoObject object = JSONObject.parseObject(s, UploadPhotoObject.class);
                    // hasSucceed is set only when the reply carries data.
                    if (object != null && object.data != null) {
                        hasSucceed = true;
                        // The matching result is marked UPLOADED, which `checkIsAllPhotoUploaded`
                        // is waiting for. `normal` is filled only when the reply carries `img.n`.
                        PhotoUploadResult r = status.photoResults.get(photoObject);
                        r.result = PHOTO_STATUS_UPLOADED;
                        if (object.data.img != null && object.data.img.n != null) {
                            r.normal = object.data.img.n;
                        }
                        // The last successful upload supplies the `rid`; with one photo, this is
                        // the id of that photo.
                        pic_rid = object.data.rid;
                    }
                } catch (JSONException e) {
                }
            }

            // Reached when the reply is empty, not valid JSON or without data; the photo is put
            // back to failed so the next uploadPhotos call retries it.
            if (!hasSucceed) {
                PhotoUploadResult r = status.photoResults.get(photoObject);
                r.result = PHOTO_STATUS_FAILED;
                r.normal = null;
            }

        }
    }

    /**
     * 生成订单号
     */
    private void createOrder(String correctid) {
        // Creates the order for the submitted correction, with `subjecttype` "5" and the
        // `correctid` as the subject id. The order id from the reply is then passed to
        // `PayActivity`.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.paintstudio.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("subjecttype", "5");
        param.addPostParameter("subjectid", correctid);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LToast.showToast("批改请求提交失败");
                tvTitlebarRight.setClickable(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The button is enabled again as soon as a reply arrives. A non-zero `errno` or a
                // null parse leaves the user on this screen with no message.
                tvTitlebarRight.setClickable(true);
                OrderObject obj = JSONObject.parseObject(s, OrderObject.class);
                if (obj != null && obj.errno == 0) {
                    // The payment screen opens only when the order reply has no message; any
                    // message leaves the user on this screen with no feedback.
                    if (TextUtils.isEmpty(obj.getData().getMessage())) {
                        PayActivity.startActivity(FufeiWorkSubmitActivity.this, null,
                                obj.getData().getOrderid() + "", null, 1, "");
                    }
                }
            }
        });
    }

    @Subscribe
    public void onCorrectPay(VideoPayEvent event) {
        // Arrives through EventBus, registered in `onCreate`. A success tells other subscribers to
        // refresh and hands over to the notification prompt, which finishes this screen. A failure
        // keeps the screen open and re-enables submit.
        if (event.isBuy()) {
            // 支付成功
            LToast.showToast("提交成功");
            EventBus.getDefault().post(new RefreshEvent());
            showOpenNotifyDialog();
        } else {
            // 支付失败
            LToast.showToast("支付失败");
            tvTitlebarRight.setClickable(true);
        }
    }

    public void showOpenNotifyDialog() {
        // With notifications already on, the screen finishes straight away. Otherwise the prompt
        // shows on the first time (no stored time) or once the last prompt is more than 15 days
        // old; within 15 days the screen just finishes.
        if (!StringUtils.isNotificationEnabled(this)) {// 未开启通知
            if (TextUtils.isEmpty(BaseApplication.getInstance().getData("open_notify_time"))) {
                // Pressing the button stores the current time and closes the screen. Touching
                // outside only closes the dialog, so the screen stays open and no time is stored.
                final Dialog openDialog = new Dialog(this, R.style.DialogOpenNotifyTip);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_open_notify_layout, null);
                dialogView.findViewById(R.id.open_notify_know_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getInstance().setData("open_notify_time", System.currentTimeMillis() + "");
                        openDialog.dismiss();
                        finish();
                        HomeActivity.setChecked(1);
                    }
                });
                openDialog.setContentView(dialogView);
                WindowManager.LayoutParams lp = openDialog.getWindow().getAttributes();
                // The dialog width is three quarters of the screen: for example, 1080 px gives
                // 810.
                lp.width = (int) (Constants.getScreenWidth() * 0.75);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                openDialog.getWindow().setAttributes(lp);
                openDialog.setCanceledOnTouchOutside(true);
                openDialog.show();

            } else {
                // The window is 1000 × 60 × 60 × 24 × 15 = 1,296,000,000 ms. A prompt stored 10
                // days ago means no dialog, while one stored 16 days ago brings it back. The
                // stored value is the millisecond time written by the button as a decimal string.
                if ((System.currentTimeMillis() - Long.parseLong(BaseApplication.getInstance().getData("open_notify_time"))) <= (1000L * 60 * 60 * 24 * 15)) {// 15天内不再提醒
                    finish();
                    HomeActivity.setChecked(1);
                } else {
                    final Dialog openDialog = new Dialog(this, R.style.DialogOpenNotifyTip);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_open_notify_layout, null);
                    dialogView.findViewById(R.id.open_notify_know_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseApplication.getInstance().setData("open_notify_time", System.currentTimeMillis() + "");
                            openDialog.dismiss();
                            finish();
                            HomeActivity.setChecked(1);
                        }
                    });
                    openDialog.setContentView(dialogView);
                    WindowManager.LayoutParams lp = openDialog.getWindow().getAttributes();
                    lp.width = (int) (Constants.getScreenWidth() * 0.75);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    openDialog.getWindow().setAttributes(lp);
                    openDialog.setCanceledOnTouchOutside(true);
                    openDialog.show();
                }
            }
        } else { // 开启了就不在提醒了
            finish();
            HomeActivity.setChecked(1);
        }
    }
}
