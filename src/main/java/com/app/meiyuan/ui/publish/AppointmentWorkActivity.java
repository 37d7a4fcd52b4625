/*
 * Runs the screen for booking a tutoring session: the user picks up to nine work images, writes an
 * introduction, then submits it together with the chosen time slot and goes on to pay. Selected
 * paths go to the crop screen, and what comes back is compressed on a worker thread and drawn as
 * tiles in the flow layout. The static status object holds the photo list and each photo's upload
 * result, and onCreate resets it. "Next" validates the input and uploads the photos, then waits up
 * to 15 seconds for every upload before posting the submission. A successful submission creates an
 * order and opens the payment screen, and each step that ends the flow makes the button clickable
 * again.
 */
package com.app.meiyuan.ui.publish;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AppointmentObject;
import com.app.meiyuan.bean.AppointmentTimeObject;
import com.app.meiyuan.bean.CatalogObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.UploadPhotoObject;
import com.app.meiyuan.bean.WebPhotoObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.study.AppointmentTimeActivity;
import com.app.meiyuan.util.LLog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.flowlayout.FlowLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预约辅导：选择作品图片、填写简介后提交并创建订单
 */

public class AppointmentWorkActivity extends BaseActivity {


    private LayoutInflater inflater;
    private FlowLayout pictureFlw;
    /**
     * Source image paths in the same order as status.photos. The delete handler removes the same
     * index from both, and this list is also given to the image selector as its preselection and
     * to the crop screen.
     */
    private ArrayList<String> results = new ArrayList<>();
    /**
     * Spinner shown while selected images are compressed; onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog progressDialog = null;
    private ArrayList<String> mSelectPath;
    /**
     * Reassigned for every tile that addPictureFile builds, so it ends up holding the delete
     * button of the last photo tile.
     */
    private ImageView btn_delete_pic;    //删除按钮
    private RelativeLayout llPubCategory;          //作品分类栏
    private EditText et_publish_content;//作品简介(500)
    private TextView tvTitlebarRight;
    /**
     * Screen size read in initFlw. Each tile is width/4 wide and width/3 tall, so a
     * 1080-pixel-wide screen gives 270 by 360 tiles.
     */
    private int height;
    private int width;
    private CatalogObject catalogObject;
    private ImageView iv_titlebar_user;
    private TextView tv_titlebar_name;
    private String pic_rid;
    private TextView tvTitle;
    private TextView appointment_time;
    /**
     * Read from the launching intent in onCreate and dereferenced at once by initView, so the
     * intent must carry it.
     */
    private AppointmentTimeObject.DataBean timesBean;//选中预约时间的Bean
    private ImageView ivTitlebarLeft;
    private String mTeacherUid;
    private String mTeacherName;
    private String mTeacherIcon;
    private String mFromTag;

    //相片上传状态
    public static final int PHOTO_STATUS_NONE = 0;
    /**
     * A photo starts at NONE, becomes UPLOADING when its request is sent, and becomes UPLOADED or
     * FAILED in the response handler. Only NONE and FAILED photos are sent again.
     */
    public static final int PHOTO_STATUS_UPLOADING = 1;
    public static final int PHOTO_STATUS_UPLOADED = 2;
    public static final int PHOTO_STATUS_FAILED = 3;
    /**
     * Rebuilt on each submission from the current photos in display order.
     */
    private List<String> picRids = new ArrayList<>();
    /**
     * No equals or hashCode is defined, so as a key in photoResults each instance matches only
     * itself, even when two instances hold the same path.
     */
    class PhotoObject {
        public String fileName = "";
        public String filePath = "";
    }

    //图片上传结果，图片和路径进行关联
    class PhotoUploadResult {
        public int result = PHOTO_STATUS_NONE;
        public WebPhotoObject normal = null;
        public WebPhotoObject small = null;
        public WebPhotoObject thumb = null;
        public String rid = null;

        /**
         * Builds an object with key "n" for the normal image and optional keys "s" and "t", each
         * holding url, w and h. The small and thumb entries are left out when null, but normal
         * must be set or this throws a NullPointerException.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();

            JSONObject normalJson = new JSONObject();
            normalJson.put("url", normal.url);
            normalJson.put("w", normal.w);
            normalJson.put("h", normal.h);
            obj.put("n", normalJson);

            if (small != null) {
                JSONObject smallJson = new JSONObject();
                smallJson.put("url", small.url);
                smallJson.put("w", small.w);
                smallJson.put("h", small.h);
                obj.put("s", smallJson);
            }

            if (thumb != null) {
                JSONObject thumbJson = new JSONObject();
                thumbJson.put("url", thumb.url);
                thumbJson.put("w", thumb.w);
                thumbJson.put("h", thumb.h);
                obj.put("t", thumbJson);
            }

            return obj;
        }
    }

    //全局的界面状态
    static class ActivityStatus {
        /**
         * Display order of the tiles, capped at nine by appendPhoto.
         */
        public ArrayList<PhotoObject> photos = new ArrayList<PhotoObject>();
        /**
         * Holds one result per photo. appendPhoto and the replace branch of processPhotos insert
         * it, and the delete handlers remove it, so lookups by a listed photo find an entry.
         */
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<PhotoObject, PhotoUploadResult>();
        public String topCategory = "";
        public String secondCategory = "";
        public ArrayList<String> tags = new ArrayList<String>();
    }
    /**
     * Static, so it outlives any one screen instance, which is why onCreate clears every field
     * before use.
     */
    public static ActivityStatus status = new ActivityStatus();
    //提交作品
    private AsyncHttpResponseHandler publishHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            tvTitlebarRight.setClickable(true);
            Toast.makeText(AppointmentWorkActivity.this, "作品发布失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            tvTitlebarRight.setClickable(true);
            // An empty body only re-enables the button; nothing is shown.
            if (!TextUtils.isEmpty(s)) {
                AppointmentObject workSubmitResultObject = null;
                try {
                    workSubmitResultObject = JSONObject.parseObject(s, AppointmentObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    //无法解析的返回内容忽略
                }

                // The submission counts as accepted only when errno is 0, data is present and
                // data.msg is null. Any other case shows the server message when there is one.
                if (workSubmitResultObject != null && workSubmitResultObject.errno == 0
                        && workSubmitResultObject.data != null && workSubmitResultObject.data.msg == null) {
                    //创建订单后跳转支付
                    createOrder(workSubmitResultObject.data.coachid);
                } else {
                    if (workSubmitResultObject != null && workSubmitResultObject.data != null) {
                        LToast.showToast(workSubmitResultObject.data.msg);
                    }
                    tvTitlebarRight.setClickable(true);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so that onPayEvent can close this screen
        // after a purchase.
        EventBus.getDefault().register(this);

        // Clears state left over from an earlier instance, since status is static.
        status.photoResults.clear();
        status.photos.clear();
        status.secondCategory = "";
        status.tags.clear();
        status.topCategory = "";
        setContentView(R.layout.activity_apponitment_work);
        // These extras must be read before initView, which formats timesBean and fills the title
        // bar with the teacher's name and icon.
        timesBean = (AppointmentTimeObject.DataBean) getIntent().getSerializableExtra("TimesBean");
        mTeacherUid = getIntent().getStringExtra("teacheruid");
        mTeacherName = getIntent().getStringExtra("teachername");
        mTeacherIcon = getIntent().getStringExtra("teachericon");
        mFromTag = getIntent().getStringExtra("from_tag");

        // Analytics event for opening this page.
        UMEventActionUtils.uMEventAction(this, "browse_tutoring_teacher_material_page");
        initFlw();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Caches the inflater and screen size, then shows a grid holding only the add tile.
     * addPictureFile later rebuilds the grid whenever photos change.
     */
    private void initFlw() {
        inflater = LayoutInflater.from(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        //图片列表处理
        pictureFlw = (FlowLayout) findViewById(R.id.pub_picture_add);

        // Inflated without a parent, so the tile's size comes only from the layout params set
        // next.
        final View view = inflater.inflate(R.layout.item_picture_layout, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 4, width / 3);
        view.setLayoutParams(param);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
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
        iv_titlebar_user = (ImageView) findViewById(R.id.iv_titlebar_user);

        tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
        tv_titlebar_name.setText(mTeacherName);
        ivTitlebarLeft = (ImageView) findViewById(R.id.iv_titlebar_back);

        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves at once when the introduction is blank and no image is selected.
                // Otherwise it asks for confirmation, and cancelling keeps the user on the screen.
                if (TextUtils.isEmpty(et_publish_content.getText().toString().trim())&&results.size()<=0){
                    finish();
                }else {
                    final View ismodifyFileDialogView = inflater.inflate(R.layout.ispublich_dialog_layout,null);
                    final AlertDialog.Builder dialog_builder = new AlertDialog.Builder(AppointmentWorkActivity.this);
                    dialog_builder.setView(ismodifyFileDialogView);
                    dialog_builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialog_builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog_builder.show();
                }
            }
        });

        appointment_time = (TextView) findViewById(R.id.appointment_time);
        // Shows the date, the weekday with the given prefix, and the range from getTime. If no
        // slot is checked, getTime returns null and string concatenation prints it as "null".
        appointment_time.setText(TimeUtils.timeY(TimeUtils.dataOne(timesBean.day))+"   "+ TimeUtils.getWeek(timesBean.day, "周") +"   "+getTime(timesBean) );
        appointment_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the time picker in result mode with the current selection; the result
                // returns under request code 100.
                Intent intent = new Intent(AppointmentWorkActivity.this, AppointmentTimeActivity.class);
                intent.putExtra("isResult",true);
                intent.putExtra("teacheruid",mTeacherUid);
                intent.putExtra("TimesBean", timesBean);
                startActivityForResult(intent,100);
            }
        });

        // Loads the teacher icon circle-cropped, using the application context.
        Glide.with(getApplicationContext())
                .load(mTeacherIcon)
                .transform(new GlideCircleTransform(this))
                .into(iv_titlebar_user);

        //标题右边发布按钮
        tvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setTextColor(getResources().getColor(R.color.black));
        tvTitlebarRight.setText("下一步");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps. Each path that stops or finishes the submission
                // flow sets it clickable again.
                tvTitlebarRight.setClickable(false);
                onPublishClick();
            }
        });
        //作品简介输入（500字）
        et_publish_content = (EditText) findViewById(R.id.et_publish_content);
        et_publish_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns; typing is not blocked. The limit is enforced in onPublishClick
                // through StringCheckUtil.
                if (s.length()>500){
                    LToast.showToast("作品简介不能超过500个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llPubCategory = (RelativeLayout) findViewById(R.id.ll_pub_category);
        llPubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Returns the formatted start-end range of the first checked slot, or null when no slot is
     * checked.
     */
    private String getTime(AppointmentTimeObject.DataBean timesBean) {
        String strTime = null;
        for (int i = 0; i < timesBean.times.size(); i++) {
            if (timesBean.times.get(i).isCheck){
                strTime = TimeUtils.timet(timesBean.times.get(i).stime) +"-"+TimeUtils.timet(timesBean.times.get(i).etime);
                break;
            }
        }

        return strTime;
    }


    /**
     * Rebuilds the whole grid from status: one tile per photo with a delete button and preview on
     * tap, then the add tile while there are fewer than nine photos. Calling it again after any
     * change to the lists keeps the tiles and their indexes current.
     */
    public void addPictureFile(final ActivityStatus status) {
        pictureFlw.removeAllViews();
        final int imageSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);
        final WindowManager systemService = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        for (int i = 0; i < status.photos.size(); i++) {
            final View view = inflater.inflate(R.layout.item_picture_layout, null);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 4, width / 3);
            view.setLayoutParams(param);
            btn_delete_pic = (ImageView) view.findViewById(R.id.btn_delete_pic);
            if (i < status.photos.size()) {
                final PhotoObject photoObject = status.photos.get(i);
                btn_delete_pic.setVisibility(View.VISIBLE);
                // A final copy of the loop index for the listeners. The whole grid is rebuilt
                // after a delete, so a stale index never survives it.
                final int x = i;
                btn_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoObject photoObject = status.photos.remove(x);
                        status.photoResults.remove(photoObject);
                        // Relies on results matching status.photos index for index. Both are
                        // filled from the same list in onActivityResult.
                        results.remove(x);
                        addPictureFile(status);
                    }
                });
                final ImageView iv = (ImageView) view.findViewById(R.id.item_picture_imv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the crop screen in preview mode at this index; what it returns
                        // comes back under request code 5.
                        Intent intent = new Intent();
                        intent.setClass(AppointmentWorkActivity.this, PictureCorpActivity.class);
                        intent.putExtra("from_where", 1);
                        intent.putExtra("caeraList", results);
                        intent.putExtra("picIndex", x);
                        intent.putExtra("isPreview", 1);
                        startActivityForResult(intent, 5);
                    }
                });
                if (photoObject.filePath != null) {
                    Glide.with(getApplicationContext())
                            .load(photoObject.filePath)
                            .asBitmap()
                            .centerCrop()
                            .override(imageSize, imageSize)
                            .into(iv);

                    TextView tv = (TextView) view.findViewById(R.id.item_picture_num);
                    // Labels are one-based, so the first tile reads "图 1".
                    tv.setText("图 " + (x + 1));

                    pictureFlw.addView(view);
                }

            }

        }
        // The cap of nine matches the selector's maxNum and the check in appendPhoto.
        if (status.photos.size() < 9) {
            final View view = inflater.inflate(R.layout.item_picture_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 4, width / 3);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //作品分类信息选择
        if (requestCode == 112 && resultCode == RESULT_OK) {
            String topNew = data.getStringExtra("top_catalog");
            String secondNew = data.getStringExtra("second_catalog");
            // Both fields start as empty strings from onCreate, so equals is never called on null
            // here.
            if (!status.topCategory.equals(topNew) || !status.secondCategory.equals(secondNew)) {
                status.topCategory = topNew;
                status.secondCategory = secondNew;
            }
        }
        // A new selection replaces all earlier photos and upload results. Tiles are not drawn yet;
        // the user is first sent to the crop screen.
        if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == RESULT_OK) {
            //获取图片路径信息
            mSelectPath = data.getStringArrayListExtra("select_result");

            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("caeraList", results);
            Intent intent = new Intent(this, PictureCorpActivity.class);
            //选图返回后直接跳转 PictureCorpActivity
            intent.putExtras(bundle);
            startActivityForResult(intent, 5);
        }

        // The crop screen's list becomes the photo set. fName is cleared before compression
        // starts, so only this batch can set it again.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("caeraList");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);
            fName = null;
            processPhotosAsync(results, -1);
        }
        // The resultCode is not checked; the display and timesBean change only when a TimesBean
        // extra comes back.
        if (requestCode == 100){
            if (data!=null && data.getSerializableExtra("TimesBean")!=null){
                timesBean = (AppointmentTimeObject.DataBean) data.getSerializableExtra("TimesBean");
                appointment_time.setText(TimeUtils.timeY(TimeUtils.dataOne(((AppointmentTimeObject.DataBean) data.getSerializableExtra("TimesBean")).day))+"   "
                        + TimeUtils.getWeek(((AppointmentTimeObject.DataBean) data.getSerializableExtra("TimesBean")).day, "周")
                        +"   "+ getTime((AppointmentTimeObject.DataBean) data.getSerializableExtra("TimesBean")));
            }
        }

    }

    /**
     * Shows a fresh spinner, runs processPhotos on a new thread, then dismisses the spinner on the
     * UI thread. A replaceIndex of -1 means append every path.
     */
    private void processPhotosAsync(final ArrayList<String> photoPaths, final int replaceIndex) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(AppointmentWorkActivity.this);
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
     * In append mode every path is compressed and added, and any past nine are dropped by
     * appendPhoto. Otherwise only the photo at replaceIndex gets its file swapped and a fresh NONE
     * result, so it will be uploaded again. If anything throws, the error toast appears and the
     * grid is not redrawn.
     */
    private void processPhotos(final ArrayList<String> photoPaths, final int replaceIndex) {
        try {
            if (replaceIndex == -1) {
                for (String src : photoPaths) {
                    String dst = compressPhoto(src);
                    appendPhoto(dst);
                }
            } else {
                String src = photoPaths.get(replaceIndex);
                String dst = compressPhoto(src);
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
     * Silently ignores photos past the ninth, and pairs each new photo with a NONE result so every
     * listed photo has a map entry.
     */
    private void appendPhoto(String s) {
        if (status.photos.size() < 9) {
            PhotoObject p = new PhotoObject();
            p.fileName = new File(s).getName();
            p.filePath = s;
            status.photos.add(p);
            status.photoResults.put(p, new PhotoUploadResult());
        }
    }

    /**
     * Writes the compressed copy into the app's external "photo" folder under the source file's
     * name, so two sources sharing a name map to the same destination file. It returns the
     * destination path whatever the callback reports.
     */
    private String compressPhoto(String src) {
        File srcFile = new File(src);
        String name = srcFile.getName();
        File dstPath = getExternalFilesDir("photo");
        dstPath.mkdirs();
        File dstFile = new File(dstPath, name);
        int rotate = ImageUtil.readRotateDegree(srcFile);
        // The callback stores the name in a shared field. fName is cleared again when a new
        // cropped list is loaded.
        ImageUtil.compressImageFile(srcFile, dstFile, rotate, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String fileName) {
                // Any name reported here makes onPublishClick show the image-requirement dialog
                // instead of submitting.
                fName = fileName;
            }
        });
        return dstFile.getAbsolutePath();
    }
    private  String fName;

    private void refreshView() {

    }


    /**
     * Checks in order that there is at least one photo and a non-blank introduction within the
     * length limit. Each failing check shows a toast, re-enables the button and returns.
     */
    private void onPublishClick() {
        if (status.photos.size() == 0) {
            LToast.showToast("必须添加至少一张照片");
            tvTitlebarRight.setClickable(true);
            return;
        }

        String content = et_publish_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            LToast.showToast("请填写作品简介");
            tvTitlebarRight.setClickable(true);
            return;
        }


        if (!StringCheckUtil.validateStrByLength(content, 1000)) {
            LToast.showToast("作品简介不能超过500个字");
            tvTitlebarRight.setClickable(true);
            return;
        }

        UMEventActionUtils.uMEventAction(this, "click_tutoring_teacher_material_next");

        // When a compression callback has run since the last crop result, the user gets a dialog
        // instead. Its confirm button drops the first photo and its path, then redraws the grid.
        if (fName== null){
            sendPublishRequestAsync();
        }else {
            tvTitlebarRight.setClickable(true);
            final View ismodifyFileDialogView = inflater.inflate(R.layout.iscorrect_dialog_layout,null);
            final TextView tv = (TextView) ismodifyFileDialogView.findViewById(R.id.lv_dialog);
            final AlertDialog.Builder dialog_builder = new AlertDialog.Builder(AppointmentWorkActivity.this);
            dialog_builder.setView(ismodifyFileDialogView);
            dialog_builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (status.photos.size() > 0) {
                        PhotoObject photoObject = status.photos.remove(0);
                        status.photoResults.remove(photoObject);
                        results.remove(0);
                        addPictureFile(status);
                    }
                }
            });
            // The text is chosen when the dialog is built, from the photo count at that moment.
            if (status.photos.size() > 0) {
                tv.setText("作品图片不符合要求，请重新选择");
            } else {
                tv.setText("请添加作品图片");
            }


            dialog_builder.show();
        }
    }

    /**
     * Uses a local spinner rather than the field. Touching outside does not close it, because
     * publishRequest can keep the worker busy for up to 15 seconds.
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
     * True only when every listed photo is UPLOADED. An empty photo list gives true.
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
     * Runs on the worker thread. It posts the uploads to the UI thread, then loops without
     * sleeping, reading upload states until all are UPLOADED or 15000 ms pass. With three photos
     * where one turns FAILED, the loop never sees all uploaded, so it ends after 15 seconds with
     * the retry toast.
     */
    private void publishRequest() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadPhotos();
            }
        });

        //最多等待15秒，直到所有图片上传完成
        long startTime = System.currentTimeMillis();
        boolean isAllPhotoUploaded;
        long endTime;
        do {
            isAllPhotoUploaded = checkIsAllPhotoUploaded();
            endTime = System.currentTimeMillis();
        } while (!isAllPhotoUploaded && (endTime - startTime) <= 15000L);

        if (isAllPhotoUploaded) {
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
     * Skips photos already UPLOADED or UPLOADING, so a retry keeps rids already received and sends
     * only the rest.
     */
    private void uploadPhotos() {
        for (PhotoObject p: status.photos) {
            PhotoUploadResult r = status.photoResults.get(p);
            if (r.result == PHOTO_STATUS_NONE || r.result == PHOTO_STATUS_FAILED) {
                sendUploadPhotoRequest(p);
            }
        }
    }

    private void sendUploadPhotoRequest(PhotoObject photo) {
        // Marked before the post, so a second call to uploadPhotos does not send this photo twice.
        status.photoResults.get(photo).result = PHOTO_STATUS_UPLOADING;

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sample-studio.example";
        builder.path = "/v3_2_5/coach/upload_pic";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        // Sends the compressed copy at filePath, not the original selection.
        builder.addPostParameter("img_file", new File(photo.filePath));
        HttpUtil.post(builder, new PhotoUploadResponseHandler(photo));
    }

    /**
     * Bound to one PhotoObject so that a success updates only that photo's result.
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {
        PhotoObject photoObject = null;

        public PhotoUploadResponseHandler(PhotoObject photoObject) {
            super();
            this.photoObject = photoObject;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            // A failure marks every photo in the map FAILED and clears its normal image, not just
            // this one. If one of three uploads fails, all three are sent again on the next
            // attempt.
            Set<PhotoObject> map = status.photoResults.keySet();
            Iterator<PhotoObject> itor = map.iterator();
            while (itor.hasNext()) {
                PhotoObject key = itor.next();
                status.photoResults.get(key).result = PHOTO_STATUS_FAILED;
                status.photoResults.get(key).normal = null;
            }
            LLog.d("commit pic failed: " + content);
            Toast.makeText(AppointmentWorkActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            // An empty body, a body with no data, or a parse error all fall through to marking
            // this photo FAILED.
            boolean hasSucceed = false;
            if (!TextUtils.isEmpty(content)) {
                try {
                    UploadPhotoObject uploadPhotoObject = JSONObject.parseObject(content, UploadPhotoObject.class);
                    // Success is recorded only when the body carries data.
                    if (uploadPhotoObject != null && uploadPhotoObject.data != null) {
                        hasSucceed = true;
                        PhotoUploadResult r = status.photoResults.get(photoObject);
                        r.result = PHOTO_STATUS_UPLOADED;
                        if (uploadPhotoObject.data.img != null && uploadPhotoObject.data.img.n != null) {
                            r.normal = uploadPhotoObject.data.img.n;
                        }

                        // Each photo keeps its own rid. sendPublishRequest rebuilds picRids from
                        // the current photos in photo order before joining them with getRids.
                        r.rid = uploadPhotoObject.data.rid;
                        Log.e("rid-------",uploadPhotoObject.data.rid);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    //无法解析的返回内容按上传失败处理
                }
            }

            if (!hasSucceed) {
                PhotoUploadResult r = status.photoResults.get(photoObject);
                r.result = PHOTO_STATUS_FAILED;
                r.normal = null;
            }
        }
    }

    /**
     * Collects rids in display order and posts the introduction, the comma-joined rids, the
     * teacher uid and the checked slot's id. The response goes to publishHttpHandler.
     */
    private void sendPublishRequest() {

        picRids.clear();
        for (PhotoObject p : status.photos) {
            picRids.add(status.photoResults.get(p).rid);
        }
        // Stops with a toast and re-enables the button when there are no rids to send.
        if (picRids.size()<=0){
            LToast.showToast("请选择上传作品");
            tvTitlebarRight.setClickable(true);
            return;
        }
        String content = et_publish_content.getText().toString().trim();

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sample-studio.example";
        builder.path = "/v3_2_5/coach/submit";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("content", content);
        builder.addPostParameter("source_img_rids", getRids());
        builder.addPostParameter("teacheruid", mTeacherUid);
        builder.addPostParameter("coachtimeid", getCoachTimeId(timesBean));
        HttpUtil.post(builder, publishHttpHandler);

    }

    /**
     * Joins picRids with commas: a1, b2, c3 gives "a1,b2,c3", a single rid is returned unchanged,
     * and an empty list gives "".
     */
    private String getRids() {

        String rid = "";
        if (picRids.size()>1){
            for (int i = 0; i < picRids.size(); i++) {
                if (i==0){
                    rid = picRids.get(i);
                }else{
                    rid = rid + "," + picRids.get(i);
                }
            }
        }else if (picRids.size()==1){
            rid = picRids.get(0);
        }

        return rid;
    }


    /**
     * Does not stop at the first match, so the last checked slot's id wins. Returns "" when no
     * slot is checked.
     */
    private String getCoachTimeId(AppointmentTimeObject.DataBean timesBean) {
        String coachtimeid = "";
        for (int i = 0; i < timesBean.times.size(); i++) {
            if (timesBean.times.get(i).isCheck){
                coachtimeid= timesBean.times.get(i).coachtimeid;
            }
        }
        return coachtimeid;
    }






    /**
     * Creates the order for the coach record returned by the submission. A successful response
     * opens the payment screen.
     */
    private void createOrder(int coachid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sample-studio.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("subjecttype", "6");
        param.addPostParameter("subjectid", "" + coachid);

        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
                tvTitlebarRight.setClickable(true);
                OrderObject obj = null;
                try {
                    obj = JSONObject.parseObject(paramString, OrderObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    //无法解析的返回内容忽略
                }

                // Error code 10040 shows the message that the slot is being booked by someone
                // else; other failures show nothing.
                if (obj != null && obj.errno == 10040) {
                    LToast.showToast("该时间段正在被其他用户预约，请选择其它时间段");
                }
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                tvTitlebarRight.setClickable(true);
                // Parsed without a catch, unlike onFailure. Payment opens only for errno 0 with an
                // empty data message, passing the order id and mFromTag.
                OrderObject obj = JSONObject.parseObject(paramString, OrderObject.class);
                if (obj != null && obj.errno == 0 && TextUtils.isEmpty(obj.getData().getMessage())) {
                    PayActivity.startActivity(AppointmentWorkActivity.this, null, "" + obj.getData().getOrderid(), null, 1, mFromTag);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests storage, phone-state and camera permissions first. Once they are granted, it opens
     * the multi-image selector with camera, a limit of nine and the current paths preselected. The
     * result returns under MultiImageSelector.REQUEST_IMAGE.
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
                        int maxNum = 9;
                        MultiImageSelector selector = MultiImageSelector.create(AppointmentWorkActivity.this);
                        selector.showCamera(showCamera);
                        selector.count(maxNum);
                        selector.multi();
                        selector.origin(results);
                        selector.start(AppointmentWorkActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                });

    }

    @Subscribe
    public void onPayEvent(VideoPayEvent event) {
        if (event != null && event.isBuy()) {
            finish();
        }
    }
}
