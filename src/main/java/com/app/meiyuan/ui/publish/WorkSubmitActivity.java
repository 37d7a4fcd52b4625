/*
 * A screen for asking a teacher to correct an artwork. The user picks one image, previews or crops
 * it, and the image is compressed on a worker thread. The user then chooses a category and a
 * teacher, and the screen uploads the photo before posting the correction request that carries the
 * uploaded picture's rid. The static `status` holds the chosen photos, their per-photo upload
 * results and the category pair, and `results` holds the same image paths for the selector and
 * cropper. Submitting runs in this order: validation in onPublishClick, upload of each pending
 * photo, a background wait of up to 15 s for all photos to reach uploaded, then the submit
 * request. The submit button is enabled only after the remaining-count query reports free or card
 * uses left; it is disabled while a submission is running and restored from that stored state on
 * each rejection or failure.
 */
package com.app.meiyuan.ui.publish;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.app.meiyuan.adapter.TuijianTeacherAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.CorrectCatalogObject;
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
import com.app.meiyuan.mvp.framework.ui.personal.MeCoinActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.CorrectRemainNumEntity;
import com.app.meiyuan.mvp.utils.AppEvaluationDialog;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.tag.CorrectCatalog;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.personal.BuyCorrectCardActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LLog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.widgets.flowlayout.FlowLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener only for the teacher row and the category row; the title-bar buttons,
 * photo tiles and dialogs use their own anonymous listeners.
 */
public class WorkSubmitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo and category state held in the static field below, so it is shared by every instance
     * of this screen and must be reset through dataClear when a new one is created.
     */
    static class ActivityStatus {
        /**
         * The loop in addPictureFile adds a tile only while this list is empty, so it holds at
         * most one photo.
         */
        public ArrayList<PhotoObject> photos = new ArrayList<>();
        /**
         * Keyed by PhotoObject instance, and PhotoObject defines no equals or hashCode, so lookups
         * match by identity. Every entry in photos needs a result here, because uploadPhotos and
         * checkIsAllPhotoUploaded read the result's fields without a null check.
         */
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<>();
        /**
         * An empty string means no category is chosen; onPublishClick rejects the submission only
         * when both this and secondCategory are empty.
         */
        public String topCategory = "";
        public String secondCategory = "";
        public ArrayList<String> tags = new ArrayList<>();
    }
    private View remindToBuy;
    /**
     * Shared across instances and cleared at the start of onCreate, so a new screen never starts
     * with a previous session's photos.
     */
    public static ActivityStatus status = new ActivityStatus();
    private LayoutInflater inflater;
    private GridView teacher_grid;
    private RelativeLayout ly_chose_teacher, ly_chose_fenlei;
    private ImageView right_arrow, ic_avater, ivTitlebarLeft, ic_v, ic_red;
    private FlowLayout pictureFlw;
    private TextView fenlei_1, tv_name, tvTitle, tvTitlebarRight, correct_remind_top_tv,correct_remind_bottom_tv;
    private ImageView btn_delete_pic;
    private EditText pic_intro;
    private CorrectCatalogObject correctCatalogObject;
    /**
     * Badge flags from the intent: the V badge shows when teacher_v is exactly 1, and the red
     * badge shows when bit 0 of teacher_red is set.
     */
    private int teacher_v, teacher_red;
    private View remainNumHintView;

    /**
     * Image paths chosen in the selector, kept at the same indexes as status.photos: the delete
     * button removes the same index from both lists. The cropper receives this list, and the
     * selector receives it as the preselected images.
     */
    private ArrayList<String> results = new ArrayList<String>();
    private TuijianTeacherAdapter tadapter;
    ProgressDialog progressDialog = null;
    private boolean isrefresh = false;
    private boolean isSelect = false;
    private ArrayList<TuijianTeacherObject.TeacherData> mList = new ArrayList<>();
    private ArrayList<String> mSelectPath;
    private LinearLayout ly_tuijian_teacher;
    private TuijianTeacherObject teainfoObject;
    /**
     * pic_rid comes from the last successful upload reply and is sent as source_pic_rid. fName is
     * set by the compression callback, and a non-null value makes onPublishClick refuse to send.
     * mainType is the code derived from the top category. The four category strings hold a label
     * when the current teacher supports that category and null otherwise.
     */
    private String pic_rid, teacheruid, teacher_avater, teachername, issketch, isdrawing, iscolor, isdesign, mainType, fName;
    /**
     * Entry-point code from the intent; only TEACHER_STATUS_HOME makes the screen load and show
     * the recommended-teacher grid.
     */
    private int fromwhere;
    public resultFile mresultFile;

    /**
     * Last verdict of getCorrectStatus; it stays false until that query returns data, so the
     * submit button starts disabled.
     */
    private boolean isEnableSubmitButton;

    /**
     * Upload lifecycle of one photo: NONE for a new photo, UPLOADING once its request is sent,
     * then UPLOADED or FAILED from the reply. uploadPhotos resends only NONE and FAILED photos.
     */
    public static final int PHOTO_STATUS_NONE = 0;
    public static final int PHOTO_STATUS_UPLOADING = 1;
    public static final int PHOTO_STATUS_UPLOADED = 2;
    public static final int PHOTO_STATUS_FAILED = 3;

    public static final int ACTION_CHOOSE_CATALOG = 103;

    /**
     * Possible values of fromwhere read from the intent extras.
     */
    public static final int TEACHER_STATUS_DETAIL = 4;
    public static final int TEACHER_STATUS_CORRECT = 5;
    public static final int TEACHER_STATUS_HOME = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "into_publishBegCorrect");
        // Cleared before any view is built, because the static state may still hold photos and
        // categories from an earlier visit.
        dataClear();
        setContentView(R.layout.activity_work_submit);
        // Runs before initView, which shows the teacher name, avatar and badges read here.
        getIntentData();
        // Must run before initFlw, requestCatalogInfo and getCorrectStatus, whose callbacks write
        // to the views found here.
        initView();
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Adds the initial "add photo" tile to the empty picture area.
        initFlw();
        requestCatalogInfo();
        // Home entry loads recommendations without a maintype filter; refreshCatalog later reloads
        // them filtered once a category is chosen.
        if (fromwhere == TEACHER_STATUS_HOME)
            sendGetTeacherRequest(false, "");
        getCorrectStatus();
    }

    /**
     * Asks the server how many corrections are left and derives isEnableSubmitButton from the
     * reply. It runs on creation and again after a card purchase event.
     */
    private void getCorrectStatus() {
        Observable<CorrectRemainNumEntity> remains = HttpManager.getInstance().create(ApiService.class).correctRemainNum();
        // The request runs on the io scheduler and is observed on the main thread, so onNext can
        // touch views directly.
        remains.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorrectRemainNumEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error leaves the button in whatever state it had; on first load that is
                    // disabled.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CorrectRemainNumEntity numData) {
                        // A reply without data leaves both the hint and the button unchanged.
                        if (numData.getData() != null) {
                            // Submission is blocked only when both counters are exhausted. For
                            // example, day_free_remain_num 0 with remain_num "0" blocks it, while
                            // day_free_remain_num 2 with remain_num "0" allows it. remain_num
                            // arrives as a string and is parsed here.
                            if (numData.getData().getDay_free_remain_num() <= 0
                                    && Integer.parseInt(numData.getData().getRemain_num()) <= 0) {//剩余免费次数=0，可用改画卡次数=0，不可提交
                                isEnableSubmitButton = false;

                                String correct_remind_top;
                                String correct_remind_bottom;
                                // With a daily free allowance, for example day_free_num 3, two
                                // lines show the allowance of 3 and that today's free uses are
                                // gone. Without one, a single line shows the card count. The count
                                // printed is the literal 0, since this branch runs only when
                                // remain_num is at or below zero.
                                if (numData.getData().getDay_free_num()>0){//免费次数>0
                                    correct_remind_top="每天可免费改画<font color='#FF0000'>"+numData.getData().getDay_free_num()+"</font>次";
                                    correct_remind_bottom="今天的免费次数已用完，改画卡剩余<font color='#FF0000'>"+"0"+"</font>次";
                                    correct_remind_top_tv.setText(Html.fromHtml(correct_remind_top));
                                    correct_remind_bottom_tv.setText(Html.fromHtml(correct_remind_bottom));
                                }else
                                {
                                    correct_remind_top="改画卡剩余<font color='#FF0000'>"+"0"+"</font>次";
                                    correct_remind_top_tv.setText(Html.fromHtml(correct_remind_top));
                                    correct_remind_bottom_tv.setVisibility(View.GONE);
                                }
                                remainNumHintView.setVisibility(View.VISIBLE);
                            } else {
                                remainNumHintView.setVisibility(View.GONE);//剩余免费次数>0或可用改画卡次数>0，可以提交
                                isEnableSubmitButton = true;
                            }
                            // Applies the new verdict to the title-bar submit button.
                            updateSubmitButtonStatus();
                        }
                    }
                });
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButtonStatus() {
        // Restores the button from the stored remaining-count verdict rather than simply enabling
        // it, so a failed submission never re-enables a blocked account.
        updateSubmitButtonStatus(isEnableSubmitButton);
    }

    /**
     * 更新提交按钮状态
     * @param isEnable 是否可用
     */
    private void updateSubmitButtonStatus(boolean isEnable) {
        // The right-hand text of the title bar serves as the submit button.
        tvTitlebarRight.setEnabled(isEnable);
    }

    /**
     * Copies the preselected teacher from the extras. Each category flag equal to "1" stores that
     * category's label, and any other value leaves the field null. For example, issketch "1" with
     * iscolor "0" sets only issketch. Missing int extras read as 0, which hides both badges.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacheruid = bundle.getString("teacher_id");
            teachername = bundle.getString("teacher_name");
            teacher_avater = bundle.getString("teacher_avater");
            teacher_red = bundle.getInt("teacher_red");
            teacher_v = bundle.getInt("teacher_v");
            fromwhere = bundle.getInt("fromwhere");
            String issketchs = bundle.getString("issketch");
            String isdrawings = bundle.getString("isdrawing");
            String iscolors = bundle.getString("iscolor");
            String isdesigns = bundle.getString("isdesign");
            if (issketchs != null && issketchs.equals("1"))
                issketch = "速写";
            if (isdrawings != null && isdrawings.equals("1"))
                isdrawing = "素描";
            if (iscolors != null && iscolors.equals("1"))
                iscolor = "色彩";
            if (isdesigns != null && isdesigns.equals("1"))
                isdesign = "设计";
        }
    }

    @Override
    protected void onStart() {
        AppEvaluationDialog.appEvaluation(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the category chooser, because Android
        // delivers onActivityResult before onResume; the new category label and teacher check are
        // applied here.
        refreshCatalog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the reading-image spinner's window does not outlive the activity.
        if (progressDialog != null)
            progressDialog.dismiss();
        // Pairs with the register call in onCreate so the destroyed activity stops receiving pay
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Resets every field of the static status to its empty state.
     */
    private void dataClear() {
        status.photoResults.clear();
        status.photos.clear();
        status.secondCategory = "";
        status.tags.clear();
        status.topCategory = "";
    }

    /**
     * Builds the single "add photo" tile shown before any image is chosen; addPictureFile rebuilds
     * the same tile whenever the photo list becomes empty again.
     */
    private void initFlw() {
        inflater = LayoutInflater.from(this);

        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        pictureFlw = (FlowLayout) findViewById(R.id.pub_picture_add);
        // The tile reuses the thumbnail item layout, hiding its number label and replacing the
        // image with the add icon.
        View view = inflater.inflate(R.layout.item_picture_layout, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(param);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
        TextView textView = (TextView) view.findViewById(R.id.item_picture_num);
        textView.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.tianjiazhaopian);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppendPhoto();
            }
        });
        pictureFlw.addView(view);
    }

    private void initView() {

        remainNumHintView=findViewById(R.id.correct_remind_view);
        correct_remind_top_tv=(TextView)findViewById(R.id.correct_remind_top_tv);
        correct_remind_bottom_tv=(TextView)findViewById(R.id.correct_remind_bottom_tv);

        remindToBuy=findViewById(R.id.correct_remind_to_buy);
        remindToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorkSubmitActivity.this, BuyCorrectCardActivity.class));
            }
        });

        ivTitlebarLeft = (ImageView) findViewById(R.id.iv_titlebar_back);
        ivTitlebarLeft.setImageResource(R.drawable.pigai_guanbi);
        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves at once when the trimmed description is empty and no image is selected;
                // otherwise a confirmation dialog asks before discarding the input.
                if (TextUtils.isEmpty(pic_intro.getText().toString().trim()) && results.size() <= 0) {
                    finish();
                } else {
                    View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(WorkSubmitActivity.this);
                    builder.setView(dialogView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                }
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("求改画");
        tvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        // Disabled until getCorrectStatus reports that corrections remain.
        updateSubmitButtonStatus(false);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setBackground(getResources().getDrawable(R.drawable.yellow_button_and_enable_selector));
        tvTitlebarRight.setTextColor(getResources().getColor(R.color.color_black_333333));
        tvTitlebarRight.setText("提交");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so repeated taps cannot start a second submission. Every
                // rejection in onPublishClick and every failure handler restores the button from
                // the stored verdict.
                updateSubmitButtonStatus(false);
                // peekDecorView can return null before the window is set up, so the keyboard is
                // hidden only when a decor view exists.
                View decorView = getWindow().peekDecorView();
                if (null != decorView) {
                    InputMethodManager inputmanger = (InputMethodManager) WorkSubmitActivity.this
                            .getSystemService(WorkSubmitActivity.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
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
        // A teacher passed in the intent locks the teacher row.
        if (!"".equals(teachername) && teachername != null) {
            tv_name.setText(teachername);
            ly_chose_teacher.setClickable(false);
            right_arrow.setVisibility(View.GONE);
        } else {
            tv_name.setText("更多老师");
            ly_chose_teacher.setClickable(true);
            right_arrow.setVisibility(View.VISIBLE);
        }
        ic_avater = (ImageView) findViewById(R.id.teacher_avatar);
        Glide.with(getApplicationContext())
                .load(teacher_avater)
                .placeholder(R.drawable.user_default)
                .transform(new GlideCircleTransform(this))
                .into(ic_avater);
        ic_v = (ImageView) findViewById(R.id.teacher_v);
        if (teacher_v == 1)
            ic_v.setVisibility(View.VISIBLE);
        else
            ic_v.setVisibility(View.GONE);
        ic_red = (ImageView) findViewById(R.id.teacher_red);
        // Only bit 0 matters: teacher_red 3 shows the red badge, while 2 hides it.
        if ((teacher_red & 0x0001) == 1) {
            ic_red.setVisibility(View.VISIBLE);
        } else
            ic_red.setVisibility(View.GONE);
        ly_tuijian_teacher = (LinearLayout) findViewById(R.id.ly_tuijian_teacher);
        teacher_grid = (GridView) findViewById(R.id.teacher_grid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_chose_teacher:
                Intent intent = new Intent(this, ChoseCorrectTeacherActivity.class);
                // The teacher chooser receives the current category code, or "0" when no category
                // has been chosen yet. Request code 5 is shared with the cropper, and the two are
                // told apart by resultCode.
                intent.putExtra("type", mainType == null ? "0" : mainType);
                startActivityForResult(intent, 5);
                break;
            case R.id.ly_chose_fenlei:
                Intent i = new Intent(this, ChooseCorrectCatalogActivity.class);
                Bundle bundle = new Bundle();
                // The chooser receives the current selection in single-choice mode, plus the
                // catalog from requestCatalogInfo once it has loaded.
                bundle.putString("top_catalog", status.topCategory);
                bundle.putString("second_catalog", status.secondCategory);
                bundle.putBoolean("choose_multi", false);
                if (correctCatalogObject != null)
                    bundle.putSerializable("correctCatalogObject", correctCatalogObject);
                i.putExtras(bundle);
                startActivityForResult(i, ChooseCorrectCatalogActivity.REQUEST_FENLEI);
                break;

            default:
                break;
        }

    }

    /**
     * Rebuilds the picture area from scratch: one thumbnail per photo with a delete button and a
     * preview tap, followed by the add tile only when no photo remains.
     */
    public void addPictureFile(final ActivityStatus status) {
        pictureFlw.removeAllViews();
        int imageSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);

        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        for (int i = 0; i < status.photos.size(); i++) {
            View view = inflater.inflate(R.layout.item_picture_layout, null);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = (TextView) view.findViewById(R.id.item_picture_num);
            textView.setVisibility(View.GONE);
            view.setLayoutParams(param);
            // Reassigns the field to the delete button of the tile being built, so after the loop
            // it points at the last tile's button.
            btn_delete_pic = (ImageView) view.findViewById(R.id.btn_delete_pic);
            if (i < status.photos.size()) {
                PhotoObject photoObject = status.photos.get(i);

                btn_delete_pic.setVisibility(View.VISIBLE);
                // Index captured per tile. Deleting removes that index from photos, its result
                // entry and results, then rebuilds the area so the remaining tiles get fresh
                // indexes.
                final int x = i;
                final ActivityStatus sta = status;
                btn_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoObject photoObject = sta.photos.remove(x);
                        sta.photoResults.remove(photoObject);
                        results.remove(x);
                        addPictureFile(sta);
                    }
                });

                // Tapping a thumbnail opens the cropper in preview mode at this index with the
                // full path list; its result comes back under request code 5.
                final int picIndex = i;
                ImageView iv = (ImageView) view.findViewById(R.id.item_picture_imv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(WorkSubmitActivity.this, PictureCorpActivity.class);
                        intent.putExtra("from_where", 0);
                        intent.putExtra("picIndex", picIndex);
                        intent.putExtra("isPreview", 1);
                        intent.putStringArrayListExtra("caeraList", results);
                        startActivityForResult(intent, 5);
                    }
                });
                // A photo with a null path gets no tile at all.
                if (photoObject.filePath != null) {
                    Glide.with(getApplicationContext())
                            .load(photoObject.filePath)
                            .asBitmap()
                            .centerCrop()
                            .override(imageSize, imageSize)
                            .into(iv);
                    pictureFlw.addView(view);
                }
            }
        }

        // Because this tile appears only when the list is empty, the user cannot add a second
        // photo while one is shown.
        if (status.photos.size() < 1) {
            View view = inflater.inflate(R.layout.item_picture_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
            TextView textView = (TextView) view.findViewById(R.id.item_picture_num);
            textView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(param);
            imageView.setImageResource(R.drawable.tianjiazhaopian);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppendPhoto();
                }
            });
            pictureFlw.addView(view);

        }
    }

    private void gotoAppendPhoto() {
        pickImage();
    }

    /**
     * The four checks below are independent ifs, so the request code and result code alone select
     * which branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Teacher chooser result, recognised by request code 5, resultCode 234 and non-null data.
        if (requestCode == 5 && resultCode == 234 && data != null) {
            // On the home entry the grid highlight moves to the recommended teacher whose uid
            // matches the returned id, and all other tiles are cleared.
            if (teainfoObject != null && teainfoObject.data != null && fromwhere == TEACHER_STATUS_HOME) {
                for (int i = 0; i < teainfoObject.data.size(); i++) {
                    if (!data.getStringExtra("teacherid").equals(teainfoObject.data.get(i).uid))
                        teainfoObject.data.get(i).isSelected = false;
                    else
                        teainfoObject.data.get(i).isSelected = true;
                }
                if (tadapter != null)
                    tadapter.notifyDataSetChanged();
            }
            teacheruid = data.getStringExtra("teacherid");
            tv_name.setText(data.getStringExtra("teachername"));
            // All flags are cleared first so the previous teacher's categories do not carry over;
            // then each extra equal to "1" restores its label.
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
            if (data.getIntExtra("teacher_v", 0) == 1)
                ic_v.setVisibility(View.VISIBLE);
            else
                ic_v.setVisibility(View.GONE);

            // Same bit-0 rule as in initView, with a missing extra read as 0.
            if ((data.getIntExtra("teacher_red", 0) & 0x0001) == 1) {
                ic_red.setVisibility(View.VISIBLE);
            } else
                ic_red.setVisibility(View.GONE);
        }
        // Category chooser result. The pair is only stored here; refreshCatalog applies it in
        // onResume, which updates the label and checks the teacher.
        if (requestCode == ChooseCorrectCatalogActivity.REQUEST_FENLEI && resultCode == RESULT_OK) {
            String topCatalog = data.getStringExtra("top_catalog");
            String secondCatalog = data.getStringExtra("second_catalog");
            if (!(status.topCategory.equals(topCatalog) && status.secondCategory.equals(secondCatalog))) {
                status.topCategory = topCatalog;
                status.secondCategory = secondCatalog;
            }
        }

        // Image selector result: earlier photos, their results and paths are dropped, and the new
        // paths go to the cropper under request code 5.
        if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Cleared so a compression outcome from an earlier image no longer blocks submission.
            fName = null;
            mSelectPath = data.getStringArrayListExtra("select_result");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("caeraList", results);
            Intent intent = new Intent(this, PictureCorpActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 5);
        }

        // Cropper result: photo state is rebuilt from the returned path list and compressed in
        // append mode, shown by replaceIndex -1.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("caeraList");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);

            processPhotosAsync(results, -1);
        }
    }

    /**
     * Shows a reading spinner and runs processPhotos on a new thread, then dismisses the spinner
     * on the UI thread. Any spinner from an earlier call is dismissed first, because the field is
     * replaced.
     */
    private void processPhotosAsync(final ArrayList<String> photoPaths, final int replaceIndex) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在读取图片");
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                processPhotos(photoPaths, replaceIndex);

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
     * replaceIndex -1 appends each path through appendPhoto. Any other index swaps the file of the
     * existing photo at that index and gives it a fresh NONE result, so it is uploaded again.
     * Views are rebuilt on the UI thread, and any exception becomes a retry toast.
     */
    private void processPhotos(final ArrayList<String> photoPaths, int replaceIndex) {
        try {
            if (replaceIndex == -1) {
                //添加
                for (String src : photoPaths) {
                    String dst = compressPhoto(src);
                    appendPhoto(dst);
                }
            } else { //替换
                String src = photoPaths.get(0);
                String dst = compressPhoto(src);

                // The photo keeps its identity, so it stays the same key in photoResults and put
                // overwrites its old result.
                PhotoObject photoObject = status.photos.get(replaceIndex);
                photoObject.fileName = new File(dst).getName();
                photoObject.filePath = dst;

                status.photoResults.put(photoObject, new PhotoUploadResult());
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPictureFile(status);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LToast.showToast("加载图片时遇到错误，请重试...");
                }
            });
        }
    }

    /**
     * Adds a photo only while the list is empty, each with a fresh NONE result as uploadPhotos
     * requires. For example, paths [a, b] keep only a.
     */
    private void appendPhoto(String s) {
        //添加
        if (status.photos.size() < 1) {
            PhotoObject p = new PhotoObject();
            p.fileName = new File(s).getName();
            p.filePath = s;
            status.photos.add(p);
            status.photoResults.put(p, new PhotoUploadResult());
        }

    }

    /**
     * Writes the compressed copy under the app's external photo directory with the source file's
     * name, applying the rotation read from the source. It returns the destination path whatever
     * the callback reports, and the callback may set fName, which onPublishClick checks.
     */
    private String compressPhoto(String src) {
        File srcFile = new File(src);
        String name = srcFile.getName();

        // mkdirs makes sure the target directory exists before the compressor writes into it.
        File dstPath = getExternalFilesDir("photo");

        dstPath.mkdirs();

        // Sources with the same file name map to the same destination file.
        File dstFile = new File(dstPath, name);

        int rotate = ImageUtil.readRotateDegree(srcFile);
        ImageUtil.compressImageFile(srcFile, dstFile, rotate, new resultFile() {
            @Override
            public void onResult(String fileName) {
                fName = fileName;
            }
        });

        return dstFile.getAbsolutePath();
    }

    /**
     * Checks in order: a photo exists, the description passes the 240 length check, the
     * description is not empty, a category is chosen, and a teacher is chosen. Each rejection
     * shows a toast and restores the button.
     */
    private void onPublishClick() {
        if (status.photos.size() == 0) {
            LToast.showToast("请选择图片");
            updateSubmitButtonStatus();
        } else {
            String content = pic_intro.getText().toString().trim();
            if (!StringCheckUtil.validateStrByLength(content, 240)) {
                LToast.showToast("描述不能超过120个字");
                updateSubmitButtonStatus();
            } else if (TextUtils.isEmpty(content)) {
                LToast.showToast("作品描述不能为空");
                updateSubmitButtonStatus();
            } else if (TextUtils.isEmpty(status.topCategory) && TextUtils.isEmpty(status.secondCategory)) {
                LToast.showToast("请选择分类");
                updateSubmitButtonStatus();
            }
            else if (TextUtils.isEmpty(teacheruid)) {
                LToast.showToast("请选择批改老师");
                updateSubmitButtonStatus();
            } else {
                // A null fName sends the submission. Otherwise the dialog explains the picture
                // cannot be used, and confirming removes the first photo so the user can pick
                // another.
                if (fName == null)
                    sendPublishRequestAsync();
                else {
                    updateSubmitButtonStatus();
                    View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                    final TextView tv = (TextView) dialogView.findViewById(R.id.lv_dialog);
                    AlertDialog.Builder builder = new AlertDialog.Builder(WorkSubmitActivity.this);
                    builder.setView(dialogView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (status.photos.size() > 0) {
                                PhotoObject photoObject = status.photos.remove(0);
                                status.photoResults.remove(photoObject);
                                results.remove(0);
                                addPictureFile(status);
                            }
                        }
                    });
                    if (status.photos.size() > 0)
                        tv.setText("作品图片不符合批改要求，请重新选择");
                    else
                        tv.setText("请添加作品图片");
                    builder.show();
                }
            }
        }
    }

    /**
     * Uses its own local spinner, separate from the progressDialog field, and runs publishRequest
     * on a worker thread because that method waits until the uploads finish or time out.
     */
    private void sendPublishRequestAsync() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                publishRequest();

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
     * True only when every photo's result is UPLOADED; an empty photo list also yields true.
     */
    private boolean checkIsAllPhotoUploaded() {
        boolean allPhotoUploaded = true;
        for (PhotoObject p : status.photos) {
            PhotoUploadResult r = status.photoResults.get(p);
            if (r.result != PHOTO_STATUS_UPLOADED) {
                allPhotoUploaded = false;
            }
        }
        return allPhotoUploaded;
    }

    /**
     * Starts the uploads on the UI thread and then polls from this worker thread until every photo
     * is UPLOADED or 15000 ms have passed. A FAILED photo does not end the wait early. For
     * example, an upload that succeeds after 3 s proceeds to submission at once, while one that
     * fails keeps the loop running until the 15 s limit and ends in the failure toast.
     */
    private void publishRequest() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadPhotos();
            }
        });


        //等待
        boolean isAllPhotoUploaded = false;
        long startTime = System.currentTimeMillis();
        long endTime;
        do {
            isAllPhotoUploaded = checkIsAllPhotoUploaded();
            endTime = System.currentTimeMillis();
        } while (!isAllPhotoUploaded && (endTime - startTime) <= 15000);

        if (isAllPhotoUploaded) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted back to the UI thread because the submit request reads the
                    // description field.
                    sendPublishRequest();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On timeout or failure the submit button is restored from the
                    // remaining-count state.
                    updateSubmitButtonStatus();
                    LToast.showToast("提交照片失败，请重试");
                }
            });
        }
    }

    /**
     * UPLOADED photos are skipped so a retry does not resend finished uploads, and UPLOADING
     * photos are skipped so a request already in flight is not duplicated.
     */
    private void uploadPhotos() {
        for (PhotoObject p : status.photos) {
            PhotoUploadResult r = status.photoResults.get(p);
            if (r.result == PHOTO_STATUS_NONE ||
                    r.result == PHOTO_STATUS_FAILED) {

                sendUploadPhotoRequest(p);
            }
        }
    }

    private void sendUploadPhotoRequest(PhotoObject photo) {
        // Marked before sending so a later uploadPhotos pass does not send this photo again while
        // its reply is pending.
        status.photoResults.get(photo).result = PHOTO_STATUS_UPLOADING;

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v1_2/correct/upload_pic";

        // Sends the session token and the compressed file; the reply goes to a handler bound to
        // this photo.
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("img_file", new File(photo.filePath));

        HttpUtil.post(builder, new PhotoUploadResponseHandler(photo));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reply to the correction submission. A parsed reply with errno 0 and a message is a refusal,
     * shown as the coin dialog when coinless is "1". Errno 0 without a message is success, which
     * posts RefreshEvent and ends with showOpenNotifyDialog. An empty body only dismisses the
     * progress dialog.
     */
    private AsyncHttpResponseHandler publishHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            updateSubmitButtonStatus();
            dismissProgressDialog();
            Toast.makeText(WorkSubmitActivity.this, "批改作品提交失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                PubTweetObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, PubTweetObject.class);
                } catch (JSONException e) {

                }
                // A parse failure leaves object null and lands in the generic failure toast below.
                if (object != null && object.errno == 0) {

                    if (object.data != null && !TextUtils.isEmpty(object.data.message)) {
                        if (object.data.coinless != null && "1".equals(object.data.coinless)) {
                            showCoinLessDialog();
                        } else {
                            LToast.showToast(object.data.message);
                        }
                        // The refusal keeps the user on the screen, so the button is restored from
                        // the remaining-count state.
                        updateSubmitButtonStatus();
                    } else {

                        if (object.data != null && object.data.cointask != null) {
                            AppUtils.ToastUtil.showCoinToast(WorkSubmitActivity.this, "提交改画", object.data.cointask.cointcount);
                        } else {
                            LToast.showToast("提交成功");
                        }

                        // Posted only on success, before the screen may close in
                        // showOpenNotifyDialog.
                        EventBus.getDefault().post(new RefreshEvent());

                        showOpenNotifyDialog();
                    }
                } else {
                    LToast.showToast("批改请求提交失败");
                    updateSubmitButtonStatus();
                }
            }
            dismissProgressDialog();
        }
    };

    /**
     * Builds the final submission from the trimmed description, the chosen teacher id, the rid of
     * the last uploaded picture and both category names.
     */
    private void sendPublishRequest() {
        String content = pic_intro.getText().toString().trim();

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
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
     * Catalog reply. On success it is written into the CorrectCatalog singleton through setObject,
     * flush and loadFromCache, and kept so the category chooser can receive it without fetching
     * again.
     */
    private AsyncHttpResponseHandler httpzanListHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            Toast.makeText(WorkSubmitActivity.this, "获取分类数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                CorrectCatalogObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, CorrectCatalogObject.class);
                } catch (JSONException jsonmye) {

                }
                if (object == null) {
                    LToast.showToast("获取分类数据失败");
                } else if (object.errno != 0) {
                    // Nonzero errno codes go to the shared error handler instead of a local toast.
                    ErrorResponseHandler.handleError(object.errno);
                } else {
                    if (object.data != null) {
                        CorrectCatalog catalog = CorrectCatalog.getInstance();
                        catalog.setObject(object);
                        catalog.flush();
                        catalog.loadFromCache();

                        correctCatalogObject = object;
                    }
                }
            }
        }
    };

    /**
     * Called once from onCreate; the chooser falls back to loading on its own when
     * correctCatalogObject is still null.
     */
    public void requestCatalogInfo() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_0_1/correct/catalogget";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, httpzanListHandler);
    }

    /**
     * Shows the chosen pair as "top   second", re-derives mainType and checks the teacher against
     * the category. On the home entry it also reloads recommendations filtered by the new
     * mainType, which replaces the grid contents.
     */
    private void refreshCatalog() {
        if (!TextUtils.isEmpty(status.topCategory)) {
            fenlei_1.setVisibility(View.VISIBLE);
            fenlei_1.setText(status.topCategory + "   " + status.secondCategory);
            rereshUserInfo(status.topCategory);
            if (fromwhere == TEACHER_STATUS_HOME)
                sendGetTeacherRequest(true, mainType);
        } else {
            fenlei_1.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the top category label to a maintype code: the labels for issketch, isdrawing, iscolor
     * and isdesign give "5", "4", "1" and "2". The mismatch dialog opens when the shown teacher
     * lacks that flag and the name is not the placeholder. For example, a teacher with only
     * iscolor set meets a sketch category and triggers the dialog. An unknown label leaves
     * mainType unchanged.
     */
    private void rereshUserInfo(String title) {
        switch (title) {
            case "速写":
                mainType = "5";
                if (!(issketch != null && issketch.equals("速写")) && !tv_name.getText().equals("更多老师")) {
                    initTeacherView();
                }
                break;
            case "素描":
                mainType = "4";
                if (!(isdrawing != null && isdrawing.equals("素描")) && !tv_name.getText().equals("更多老师")) {
                    initTeacherView();
                }
                break;
            case "色彩":
                mainType = "1";
                if (!(iscolor != null && iscolor.equals("色彩")) && !tv_name.getText().equals("更多老师")) {
                    initTeacherView();
                }
                break;
            case "设计":
                mainType = "2";
                if (!(isdesign != null && isdesign.equals("设计")) && !tv_name.getText().equals("更多老师")) {
                    initTeacherView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown after a category change the current teacher cannot cover. Confirming resets the
     * teacher row and the chosen teacher id to the unchosen state.
     */
    private void initTeacherView() {
        View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.lv_dialog);
        tv.setText("所选类型与老师不匹配，请重新选择老师");
        AlertDialog.Builder builder = new AlertDialog.Builder(WorkSubmitActivity.this);
        builder.setView(dialogView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing teacheruid makes onPublishClick demand a new teacher, and the empty
                // avatar path brings back the default placeholder image.
                teacher_avater = "";
                teacheruid = null;
                Glide.with(getApplicationContext())
                        .load(teacher_avater)
                        .placeholder(R.drawable.user_default)
                        .transform(new GlideCircleTransform(WorkSubmitActivity.this))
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
     * Requests 4 recommended teachers, adding maintype only on refresh. The parameter mainType
     * shadows the field of the same name. A refresh replaces mList, and a plain load appends to
     * it.
     */
    private void sendGetTeacherRequest(final boolean isrefresh, final String mainType) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_0_1/correct/teacherrecommend";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("num", "4");
        if (isrefresh)
            builder.addPostParameter("maintype", mainType);
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LToast.showToast("获取推荐老师数据失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        Log.e("s:", mainType + "----" + responseString);
                        teainfoObject = JSONObject.parseObject(responseString, TuijianTeacherObject.class);
                    } catch (JSONException jsonmye) {

                    }
                    if (teainfoObject == null) {
                        LToast.showToast("获取推荐老师数据失败");
                    } else if (teainfoObject.errno != 0) {
                        ErrorResponseHandler.handleError(teainfoObject.errno);
                    } else {
                        if (teainfoObject.data != null) {
                            if (isrefresh)
                                mList.clear();
                            mList.addAll(teainfoObject.data);

                            if (mList.size() > 0) {
                                ly_tuijian_teacher.setVisibility(View.VISIBLE);
                                // The adapter is created once around mList and only notified
                                // later, so it always shows the same list instance.
                                if (tadapter == null) {
                                    tadapter = new TuijianTeacherAdapter(WorkSubmitActivity.this, mList, 0);
                                    teacher_grid.setAdapter(tadapter);
                                } else
                                    tadapter.notifyDataSetChanged();
                                // Tapping a tile marks it as the only selected one, then copies
                                // that teacher's id, name, avatar, badges and category flags into
                                // the screen state. These are the same fields the chooser result
                                // and the mismatch check use.
                                teacher_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        UMEventActionUtils.uMEventAction(WorkSubmitActivity.this, "click_submit_remark_weiwotuijian");

                                        teainfoObject.data.get(i).isSelected = true;
                                        for (int j = 0; j < teainfoObject.data.size(); j++) {
                                            if (j != i)
                                                teainfoObject.data.get(j).isSelected = false;
                                        }
                                        tadapter.notifyDataSetChanged();
                                        teacheruid = teainfoObject.data.get(i).uid;
                                        tv_name.setText(teainfoObject.data.get(i).sname);
                                        if (teainfoObject.data.get(i).avatar != null)
                                            Glide.with(getApplicationContext())
                                                    .load(teainfoObject.data.get(i).avatar)
                                                    .placeholder(R.drawable.user_default)
                                                    .transform(new GlideCircleTransform(WorkSubmitActivity.this))
                                                    .into(ic_avater);
                                        // Badges come from IdentityController using the current
                                        // user's ukind and the teacher's verify and feature flags,
                                        // replacing the bit test used for intent extras.
                                        IdentityController.setIdentityImage(ic_v, ic_red, null, AccountManager.getInstance().getUserData().ukind, teainfoObject.data.get(i).ukind_verify, teainfoObject.data.get(i).featureflag, 1);
                                        // Flags are cleared first, then set only for categories
                                        // this teacher marks "1", so rereshUserInfo judges later
                                        // category changes against this teacher.
                                        issketch = isdrawing = iscolor = isdesign = null;
                                        if (TextUtils.equals(teainfoObject.data.get(i).issketch, "1")) {
                                            issketch = "速写";
                                        }
                                        if (TextUtils.equals(teainfoObject.data.get(i).isdrawing, "1")) {
                                            isdrawing = "素描";
                                        }
                                        if (TextUtils.equals(teainfoObject.data.get(i).iscolor, "1")) {
                                            iscolor = "色彩";
                                        }
                                        if (TextUtils.equals(teainfoObject.data.get(i).isdesign, "1")) {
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
        // Back finishes immediately and returns false, skipping the discard confirmation that the
        // close icon shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests storage, phone-state and camera permissions, then opens the selector in single mode
     * with the camera shown, at most 1 image, and the current paths preselected. The choice
     * returns under MultiImageSelector.REQUEST_IMAGE. A denial only shows a toast.
     */
    private void pickImage() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        boolean showCamera = true;
                        int maxNum = 1;
                        MultiImageSelector selector = MultiImageSelector.create(WorkSubmitActivity.this);
                        selector.showCamera(showCamera);
                        selector.count(maxNum);
                        selector.single();
                        selector.origin(results);
                        selector.start(WorkSubmitActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                });


    }

    /**
     * Callback passed to ImageUtil.compressImageFile; here it stores the reported file name in
     * fName.
     */
    public interface resultFile {
        void onResult(String fileName);
    }

    /**
     * Has no equals or hashCode, so each instance is a distinct key in photoResults even when two
     * instances hold the same path.
     */
    class PhotoObject {
        public String fileName = "";
        public String filePath = "";
    }

    /**
     * Upload outcome for one photo: it starts at NONE, and normal holds the server's image info
     * after a successful upload.
     */
    class PhotoUploadResult {
        public int result = PHOTO_STATUS_NONE;

        public WebPhotoObject normal = null;

        /**
         * Builds {"n": {"url", "w", "h"}} from normal, so it needs a non-null normal, which only a
         * successful upload sets.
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

    /**
     * Bound to one photo when its upload is sent, so a reply updates that photo's result.
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {

        PhotoObject photoObject = null;

        public PhotoUploadResponseHandler(PhotoObject photoObject) {
            this.photoObject = photoObject;
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // Any upload failure marks every photo FAILED and clears its image info, so the next
            // submit resends all of them.
            updateSubmitButtonStatus();
            Set<PhotoObject> map = status.photoResults.keySet();
            Iterator<PhotoObject> itor = map.iterator();
            while (itor.hasNext()) {
                PhotoObject key = itor.next();
                status.photoResults.get(key).result = PHOTO_STATUS_FAILED;
                status.photoResults.get(key).normal = null;
            }
            LLog.d("commit pic failed: " + s);
            Toast.makeText(WorkSubmitActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // Success requires a parseable body with non-null data. Otherwise this photo becomes
            // FAILED, and the wait in publishRequest runs until its timeout.
            boolean hasSucceed = false;
            if (!TextUtils.isEmpty(s)) {
                UploadPhotoObject object = null;
                try {
                    object = JSONObject.parseObject(s, UploadPhotoObject.class);
                    // Set only when the reply carries data.
                    if (object != null && object.data != null) {
                        hasSucceed = true;
                        PhotoUploadResult r = status.photoResults.get(photoObject);
                        r.result = WorkSubmitActivity.PHOTO_STATUS_UPLOADED;
                        if (object.data.img != null && object.data.img.n != null) {
                            r.normal = object.data.img.n;
                        }
                        // Overwritten by each successful upload; sendPublishRequest sends the
                        // latest value.
                        pic_rid = object.data.rid;
                    }
                } catch (JSONException jsonex) {

                }

            }

            if (!hasSucceed) {
                PhotoUploadResult r = status.photoResults.get(photoObject);
                r.result = WorkSubmitActivity.PHOTO_STATUS_FAILED;
                r.normal = null;
            }
        }
    }

    /**
     * 弹出通知弹窗
     */
    public void showOpenNotifyDialog() {
        if (StringUtils.isNotificationEnabled(this)) {
            finish();
            HomeActivity.setChecked(1);
        } else {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getData("open_notify_time"))
                    && (System.currentTimeMillis() - Long.parseLong(BaseApplication.getInstance().getData("open_notify_time")) <= 15 * 24 * 60 * 60 * 1000L)) {
                finish();
                HomeActivity.setChecked(1);
            } else {
                final Dialog openDialog = new Dialog(this, R.style.DialogOpenNotifyTip);
                LayoutInflater factory = LayoutInflater.from(this);
                View view = factory.inflate(R.layout.dialog_open_notify_layout, null);
                view.findViewById(R.id.open_notify_know_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the acknowledgement time as a millisecond string, which the
                        // 15-day check above parses with Long.parseLong.
                        BaseApplication.getInstance().setData("open_notify_time", System.currentTimeMillis() + "");
                        openDialog.dismiss();

                        finish();
                        HomeActivity.setChecked(1);
                    }
                });
                openDialog.setContentView(view);

                WindowManager.LayoutParams lp = openDialog.getWindow().getAttributes();
                // The dialog is sized to 75% of the screen width with wrap-content height.
                lp.width = (int) (Constants.getScreenWidth() * 0.75);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                openDialog.getWindow().setAttributes(lp);
                openDialog.setCanceledOnTouchOutside(true);
                openDialog.show();
            }
        }


    }


    /**
     * Shown when the submit reply sets coinless to "1". Both buttons finish this screen, and the
     * second one first opens the coin screen.
     */
    public void showCoinLessDialog() {


        final Dialog dialog = new Dialog(this, R.style.DialogOpenNotifyTip);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.activity_coinless_dialog, null);
        view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(R.id.btn_gocoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkSubmitActivity.this, MeCoinActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setContentView(view);


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Delivered through the registration made in onCreate. A successful purchase queries the
     * remaining count again, so the submit button can become enabled without leaving the screen.
     */
    @Subscribe
    public void onCorrectPay(VideoPayEvent event){
        if(event.isBuy()){
            getCorrectStatus();
        } else {
            LToast.showToast("支付失败");
        }
    }
}
