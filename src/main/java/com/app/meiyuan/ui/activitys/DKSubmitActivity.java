/*
 * Lets the user submit one picture, a text description and a two-level category to an activity
 * named by the launching intent. The picture is picked through MultiImageSelector and shown in
 * PictureCorpActivity under request code 5. It is then compressed on a worker thread and shown in
 * a FlowLayout. Selection and upload state live in the static ActivityStatus, which onCreate
 * resets. On submit, a worker thread has the UI thread upload the photo, polls its status for up
 * to 15 seconds, then has the UI thread send the submit request carrying the returned rid.
 */
package com.app.meiyuan.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.TuijianTeacherAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CorrectCatalogObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.TuijianTeacherObject;
import com.app.meiyuan.bean.UploadPhotoObject;
import com.app.meiyuan.bean.WebPhotoObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.ui.publish.ChooseCorrectCatalogActivity;
import com.app.meiyuan.ui.publish.PictureCorpActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.LLog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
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

public class DKSubmitActivity extends BaseActivity implements View.OnClickListener{


    public static final int ACTION_CHOOSE_CATALOG = 103;

    private ImageView ivTitlebarLeft;
    private TextView tvTitle;
    private TextView tvTitlebarRight;
    private ImageView btn_delete_pic;
    private EditText pic_intro;
    private TextView tv_name;
    private RelativeLayout ly_chose_fenlei;
    private TextView fenlei_1;
    private FlowLayout pictureFlw;
    private LayoutInflater inflater;
    private int grideindex;
    private TuijianTeacherObject teainfoObject;
    private TuijianTeacherAdapter tadapter;

    /**
     * Set by the compression callback in compressPhoto and reset to null whenever the selector
     * returns. While it is non-null, the submit button does not publish and instead shows a toast
     * naming this value as a picture that is too small.
     */
    private String fName;
    private String activityid;
    /**
     * rid taken from the latest successful upload reply; sendPublishRequest sends it as
     * source_pic_rid.
     */
    private String pic_rid;
    /**
     * Starts as the intent extra and is replaced when a result with code 234 returns a teacherid.
     */
    private String teacheruid;

    ProgressDialog progressDialog = null;
    /**
     * Static, so the photo list, upload results and chosen categories outlive any one instance of
     * this screen; onCreate calls dataClear so each new instance starts empty. The worker threads
     * in processPhotos and publishRequest also read and write it.
     */
    public static ActivityStatus status = new ActivityStatus();
    /**
     * Source paths of the picked images, kept in the same order as status.photos. The delete
     * button removes entries by the same index from both. The list is also passed to the selector
     * as its preselection and to PictureCorpActivity for preview.
     */
    private ArrayList<String> results = new ArrayList<>();
    private ArrayList<String> mSelectPath;
    private int teacher_red;
    private int teacher_v;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is built, so a new instance does not show photos or categories left
        // in the static status by an earlier one.
        dataClear();
        setContentView(R.layout.activity_dk_work_submit);
        getBrowsableInTent();
        initFlw();
        initView();
        // Fetched at once so the catalog is usually ready when the user opens the category
        // chooser; if the reply is not back yet, the chooser is started without a catalog object.
        requestCatalogInfo();
    }

    private void getBrowsableInTent() {
        Intent intent =getIntent();
        activityid=intent.getStringExtra("activityid");
        teacheruid=intent.getStringExtra("teacheruid");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the category label. Android delivers onActivityResult before onResume, so a
        // category just picked in ChooseCorrectCatalogActivity is shown here.
        refreshCatalog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the spinner before the window goes away keeps the dialog from leaking when
        // the activity is destroyed while loading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void dataClear() {
        status.photoResults.clear();
        status.photos.clear();
        status.secondCategory = "";
        status.tags.clear();
        status.topCategory = "";
    }

    /**
     * Shows the add-photo tile the strip starts with; addPictureFile later rebuilds the strip and
     * recreates this tile whenever no photo is left.
     */
    private void  initFlw(){
        inflater = LayoutInflater.from(this);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        pictureFlw = (FlowLayout) findViewById(R.id.pub_picture_add);
        View item = inflater.inflate(R.layout.item_picture_layout, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(param);
        ImageView iv = (ImageView) item.findViewById(R.id.item_picture_imv);
        TextView tv_num= (TextView) item.findViewById(R.id.item_picture_num);
        tv_num.setVisibility(View.GONE);
        iv.setImageResource(R.drawable.tianjiazhaopian);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppendPhoto();
            }
        });
        pictureFlw.addView(item);
    }

    private void initView(){
        ivTitlebarLeft=(ImageView)findViewById(R.id.iv_titlebar_back);
        ivTitlebarLeft.setImageResource(R.drawable.pigai_guanbi);
        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once only when there is nothing to lose, meaning a blank description
                // and no picked image; otherwise it asks first, and the negative button only
                // closes the dialog.
                if (TextUtils.isEmpty(pic_intro.getText().toString().trim())&&results.size()<=0) {
                    finish();
                } else {
                    View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(DKSubmitActivity.this);
                    builder.setView(dialogView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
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
        tvTitle=(TextView)findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("求改画");
        tvTitlebarRight=(TextView)findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setTextColor(getResources().getColor(R.color.color_black_333333));
        tvTitlebarRight.setText("提交");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap cannot start another submission while one is
                // running; the failure paths here, in onPublishClick, publishRequest and the
                // publish handlers turn it back on.
                tvTitlebarRight.setClickable(false);
                // fName is non-null only when compression reported a result for the current pick,
                // and that blocks submission.
                if(fName==null){
                    onPublishClick();
                }else{
                    tvTitlebarRight.setClickable(true);
                    LToast.showToast("作品"+fName+"太小,请重新选择");
                }
            }
        });
        btn_delete_pic=(ImageView)findViewById(R.id.btn_delete_pic);
        ly_chose_fenlei=(RelativeLayout)findViewById(R.id.ly_chose_fenlei);
        ly_chose_fenlei.setOnClickListener(this);
        fenlei_1=(TextView)findViewById(R.id.fenlei_1);
        pic_intro=(EditText)findViewById(R.id.pic_intro);
        tv_name=(TextView)findViewById(R.id.teacher_name);
    }

    @Override
    public void onClick(View v) {
        // Only the category row is registered with this listener. The current choice is passed
        // along, plus the catalog from requestCatalogInfo once it has loaded, with choose_multi
        // false for a single choice.
        switch (v.getId()){
            case R.id.ly_chose_fenlei:
                //跳转到评语类别选择页面
                Intent intent2 = new Intent(DKSubmitActivity.this, ChooseCorrectCatalogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("top_catalog", status.topCategory);
                bundle.putString("second_catalog", status.secondCategory);
                bundle.putBoolean("choose_multi",false);
                if(correctCatalogObject!=null){
                    bundle.putSerializable("correctCatalogObject", correctCatalogObject);
                }
                intent2.putExtras(bundle);
                startActivityForResult(intent2, ChooseCorrectCatalogActivity.REQUEST_FENLEI);
                break;
        }
    }


    private CorrectCatalogObject correctCatalogObject;


    /**
     * Rebuilds the picture strip from status. It removes all views, adds one tile per photo with a
     * delete button and a preview tap, and adds the add tile only when the list is empty, so the
     * strip never shows both kinds at once. Must run on the UI thread; processPhotos posts it
     * there.
     */
    public void addPictureFile(final ActivityStatus status) {
        pictureFlw.removeAllViews();
        //获取像素dp
        int imageSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        for (int i = 0; i < status.photos.size(); i++) {
            View item = inflater.inflate(R.layout.item_picture_layout, null);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_num= (TextView) item.findViewById(R.id.item_picture_num);
            tv_num.setVisibility(View.GONE);
            item.setLayoutParams(param);
            btn_delete_pic = (ImageView) item.findViewById(R.id.btn_delete_pic);
            if(i<status.photos.size()) {
                PhotoObject photoObject = status.photos.get(i);
                btn_delete_pic.setVisibility(View.VISIBLE);
                // The index is captured per tile; the strip is rebuilt after every delete, so the
                // captured indices stay in step with status.photos.
                final int x=i;
                final ActivityStatus sta=status;
                btn_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the photo from the list, its upload result and the parallel path
                        // list, then rebuilds the strip; results must line up with photos by index
                        // for the right path to go. Example: with one photo, x is 0, all three
                        // collections end empty and the add tile returns.
                        PhotoObject photoObject = sta.photos.remove(x);
                        sta.photoResults.remove(photoObject);
                        results.remove(x);
                        addPictureFile(sta);
                    }
                });
                final ImageView iv = (ImageView) item.findViewById(R.id.item_picture_imv);
                // Opens PictureCorpActivity in preview mode (isPreview 1) at this tile's index; it
                // is started without a request code, so nothing comes back to onActivityResult.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DKSubmitActivity.this, PictureCorpActivity.class);
                        intent.putExtra("from_where", 0);
                        intent.putExtra("picIndex", x);
                        intent.putExtra("isPreview", 1);
                        intent.putStringArrayListExtra("caeraList", results);
                        DKSubmitActivity.this.startActivity(intent);
                    }
                });
                // Only photos with a path get a tile in the strip.
                if(photoObject.filePath != null) {
                    Glide.with(getApplicationContext()).load(photoObject.filePath).asBitmap().centerCrop().override(imageSize, imageSize).into(iv);
                    pictureFlw.addView(item);
                }

            }
        }
        if(status.photos.size()<1){
            View item = inflater.inflate(R.layout.item_picture_layout, null);
            ImageView iv = (ImageView) item.findViewById(R.id.item_picture_imv);
            TextView tv_num= (TextView) item.findViewById(R.id.item_picture_num);
            tv_num.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(param);
            iv.setImageResource(R.drawable.tianjiazhaopian);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppendPhoto();
                }
            });
            pictureFlw.addView(item);
        }
    }

    private void gotoAppendPhoto() {
        pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result code 234 from request 5 carries a chosen teacher: its id replaces teacheruid,
        // which sendPublishRequest sends, and its name is shown.
        if(requestCode==5&&resultCode==234&&data!=null){
            if(teainfoObject.data!=null) {
                teainfoObject.data.get(grideindex).isSelected = false;
                tadapter.notifyDataSetChanged();
            }
            teacheruid=data.getStringExtra("teacherid");
            tv_name.setText(data.getStringExtra("teachername"));
        }
        if (requestCode == ChooseCorrectCatalogActivity.REQUEST_FENLEI && resultCode == RESULT_OK) {
            String topCatalog = data.getStringExtra("top_catalog");
            String secondCatalog = data.getStringExtra("second_catalog");
            // Only a changed choice is written back; refreshCatalog in onResume then shows it.
            if (!status.topCategory.equals(topCatalog) || !status.secondCategory.equals(secondCatalog)) {
                status.topCategory = topCatalog;
                status.secondCategory = secondCatalog;
            }
        }
        if(requestCode==MultiImageSelector.REQUEST_IMAGE){
            // The too-small flag is cleared whenever the selector returns, even on cancel, so a
            // new pick starts unblocked.
            fName=null;
            if(resultCode== Activity.RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // A new pick replaces the old one completely. Photos, upload results and paths are
                // cleared before the crop screen opens, and the images are compressed only when
                // that screen returns under request code 5.
                status.photoResults.clear();
                status.photos.clear();
                results.clear();
                results.addAll(mSelectPath);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("caeraList",results);
                Intent intent = new Intent(this, PictureCorpActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        }
        // The crop screen returns its possibly edited path list under caeraList. State is cleared
        // again, and -1 tells processPhotos to append rather than replace.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("caeraList");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);
            processPhotosAsync(results,-1);
        }
    }

    /**
     * Shows a spinner, then compresses the given images on a new thread. Any earlier dialog is
     * dismissed first so only one is on screen. processPhotos posts its UI refresh before this
     * thread posts the dismissal, so the strip is redrawn first.
     */
    private void processPhotosAsync(final ArrayList<String> photoPaths, final int replaceIndex) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在读取图片");
        progressDialog.show();

        Thread thread = new Thread(new Runnable() {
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
        });
        thread.start();
    }

    // 注意：这个函数是同步的，最后调用完后必须刷新UI
    private void processPhotos(ArrayList<String> photoPaths, int replaceIndex) {
        try {
            if (replaceIndex == -1) {
                // Every path is compressed, but appendPhoto keeps only the first, so at most one
                // photo reaches status.
                for (String src : photoPaths) {
                    String dst = compressPhoto(src);
                    appendPhoto(dst);
                }
            } else {
                String src = photoPaths.get(0);
                String dst = compressPhoto(src);
                PhotoObject photoObject = status.photos.get(replaceIndex);
                photoObject.fileName = new File(dst).getName();
                photoObject.filePath = dst;
                status.photoResults.put(photoObject, new PhotoUploadResult());
            }

            // 刷新UI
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

    private void appendPhoto(String s) {
        // Caps the selection at one photo. Each photo starts with a result entry in state NONE, so
        // uploadPhotos will send it.
        if (status.photos.size() < 1) {
            PhotoObject p = new PhotoObject();
            p.fileName = new File(s).getName();
            p.filePath = s;
            status.photos.add(p);
            status.photoResults.put(p, new PhotoUploadResult());
        }
    }

    /**
     * Writes a compressed copy into the app's external files directory under photo, keeping the
     * source file name, so two sources with the same name map to the same output file. The
     * rotation read from the source is passed to the compressor, whose callback value goes into
     * fName. Returns the output path whether or not the callback ran.
     */
    private String compressPhoto(String src) {
        File srcFile = new File(src);
        String name = srcFile.getName();
        File dstPath = getExternalFilesDir("photo");
        dstPath.mkdirs();
        File dstFile = new File(dstPath, name);
        WorkSubmitActivity.resultFile result=new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String result) {
                fName=result;
            }
        };
        int rotate = ImageUtil.readRotateDegree(srcFile);
        ImageUtil.compressImageFile(srcFile, dstFile,rotate,result);
        return dstFile.getAbsolutePath();
    }

    private void onPublishClick() {
        // The checks run in this order, and each one re-enables the submit button that the click
        // handler disabled. A photo is required, the trimmed description must pass the length
        // check with limit 240 and must not be empty, and a category must be set.
        if (status.photos.size() == 0) {
            LToast.showToast("请选择图片");
            tvTitlebarRight.setClickable(true);
            return;
        }
        String content = pic_intro.getText().toString().trim();
        if(!StringCheckUtil.validateStrByLength(content,240)) {
            LToast.showToast("描述不能超过120个字");
            tvTitlebarRight.setClickable(true);
            return;
        }

        if (TextUtils.isEmpty(content)) {
            LToast.showToast("作品描述不能为空");
            tvTitlebarRight.setClickable(true);
            return;
        }

        // Submission goes ahead when either category level is set; it is rejected only when both
        // are empty.
        if (TextUtils.isEmpty(status.topCategory) && TextUtils.isEmpty(status.secondCategory)) {
            LToast.showToast("请选择分类");
            tvTitlebarRight.setClickable(true);
            return;
        }

        sendPublishRequestAsync();
    }

    private void sendPublishRequestAsync() {
        // This local dialog shadows the progressDialog field, so onDestroy does not dismiss it. It
        // is closed once publishRequest returns, which is after the upload wait and before the
        // submit reply arrives.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Thread thread = new Thread(new Runnable() {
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
        });
        thread.start();
    }

    // 注意：这个函数不能在UI线程执行
    private void publishRequest() {
        // 1. 上传图片
        // 上传图片最多等待15秒
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadPhotos();
            }
        });

        // This worker thread polls until every photo is UPLOADED or 15 seconds pass. A FAILED
        // result does not end the loop early; polling goes on until the time limit. Example: an
        // upload whose reply comes after 4 seconds ends the wait at about 4 seconds, while one
        // that never replies ends it after 15000 ms.
        long startTime = System.currentTimeMillis();
        boolean isAllPhotoUploaded;
        while (true) {
            isAllPhotoUploaded = checkIsAllPhotoUploaded();
            long endTime = System.currentTimeMillis();
            if (isAllPhotoUploaded || endTime - startTime > 15 * 1000) {
                break;
            }
        }

        // 2. 提交图片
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
                    tvTitlebarRight.setClickable(true);
                    LToast.showToast("提交照片失败，请重试");
                }
            });
        }
    }

    /**
     * Returns true for an empty list, which onPublishClick rules out by requiring a photo. Each
     * photo must have an entry in photoResults, and appendPhoto provides it.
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

    private void uploadPhotos() {
        // Sends only photos that were never sent or whose last attempt failed, so tapping submit
        // again after a timeout does not resend a photo that is already uploaded or still in
        // flight.
        for (PhotoObject p : status.photos) {
            PhotoUploadResult r = status.photoResults.get(p);
            if (r.result == PHOTO_STATUS_NONE || r.result == PHOTO_STATUS_FAILED) {
                sendUploadPhotoRequest(p);
            }
        }
    }

    /**
     * Bound to one photo so the reply updates that photo's entry in photoResults. The map is keyed
     * by object identity, because PhotoObject does not override equals or hashCode.
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {
        PhotoObject photoObject = null;

        public PhotoUploadResponseHandler(PhotoObject photoObject) {
            this.photoObject = photoObject;
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            boolean hasSucceed = false;

            if (!TextUtils.isEmpty(s)) {
                UploadPhotoObject object;
                try {
                    object = JSONObject.parseObject(s, UploadPhotoObject.class);
                    // Marked as succeeded only when the reply carries both data and img.
                    if (object != null && object.data != null && object.data.img != null) {
                        hasSucceed = true;

                        // The image record n becomes the photo's result, and the reply's rid
                        // becomes pic_rid for the submit request.
                        PhotoUploadResult r = status.photoResults.get(photoObject);
                        r.result = PHOTO_STATUS_UPLOADED;
                        r.normal = object.data.img.n;
                        pic_rid=object.data.rid;
                    }

                } catch (JSONException e) {
                    // do nothing
                }
            }

            // An empty body, unparsable JSON or a reply without data.img all end here as FAILED,
            // so uploadPhotos will try the photo again on the next submit.
            if (!hasSucceed) {
                PhotoUploadResult r = status.photoResults.get(photoObject);
                r.result = PHOTO_STATUS_FAILED;
                r.normal = null;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // A transport failure marks every photo in photoResults as failed, not only the one
            // this handler was created for.
            Set<PhotoObject> map = status.photoResults.keySet();
            Iterator<PhotoObject> itor = map.iterator();
            while (itor.hasNext()) {
                PhotoObject key = itor.next();
                status.photoResults.get(key).result = PHOTO_STATUS_FAILED;
                status.photoResults.get(key).normal = null;
            }
            LLog.d("commit pic failed: " + s);
            Toast.makeText(DKSubmitActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendUploadPhotoRequest(PhotoObject photo) {
            // Marked UPLOADING before the request goes out, so the polling loop waits for it and
            // uploadPhotos does not send it twice; the handler later sets UPLOADED or FAILED.
            status.photoResults.get(photo).result = PHOTO_STATUS_UPLOADING;

            HttpRequestParam builder = new HttpRequestParam();
            builder.scheme = "https";
            builder.host = "api.artapp.example";
            builder.path = "/v1_2/correct/upload_pic";
            // The session token and the compressed file are sent as POST fields.
            builder.addPostParameter("token", AccountManager.getInstance().getSession());
            builder.addPostParameter("img_file", new File(photo.filePath));
            HttpUtil.post(builder, new PhotoUploadResponseHandler(photo));

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private AsyncHttpResponseHandler publishHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            dismissProgressDialog();

            if (!TextUtils.isEmpty(s)) {
                PubTweetObject object = null;
                try {
                    object = JSONObject.parseObject(s, PubTweetObject.class);
                } catch (JSONException e) {}

                if (object == null || object.errno != 0 || object.data == null) {
                    Intent intent = new Intent(DKSubmitActivity.this, ActivityWebViewActivity.class);
                    // The result page URL is built from the activity id and the current user id,
                    // and the activity id is also passed on as an extra.
                    String url= String.format("https://m.artapp.example/mactivity/dk/submit_success?activityid=%s&submituid=%s",activityid,AccountManager.getInstance().getUserId());
                    intent.putExtra("url",url);
                    intent.putExtra("title","提交成功");
                    intent.putExtra("activityid",activityid);
                    Log.e("url",url);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DKSubmitActivity.this, object.data.message, Toast.LENGTH_SHORT).show();
                    tvTitlebarRight.setClickable(true);
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            tvTitlebarRight.setClickable(true);
            dismissProgressDialog();
            Toast.makeText(DKSubmitActivity.this, "批改作品提交失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Keeps the catalog for the category chooser only when the reply parses, has errno 0 and
     * carries data. A null parse result shows a toast, a nonzero errno goes to
     * ErrorResponseHandler, and missing data is ignored without a message.
     */
    private AsyncHttpResponseHandler httpzanListHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                CorrectCatalogObject response = null;
                try {
                    response = JSONObject.parseObject(responseString, CorrectCatalogObject.class);
                } catch (JSONException e) {
                }
                if (response == null) {
                    LToast.showToast("获取分类数据失败");
                    return;
                }
                if (response.errno != 0) {
                    ErrorResponseHandler.handleError(response.errno);
                    return;
                }
                if (response.data == null) {
                    return;
                }
                //拿到分类具体数据
                correctCatalogObject = response;

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Toast.makeText(DKSubmitActivity.this, "获取分类数据失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * The session token is sent as a GET parameter; the reply goes to httpzanListHandler.
     */
    public void requestCatalogInfo() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_0_1/correct/catalogget";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder,httpzanListHandler);
    }

    /**
     * All fields, including the description text, go as GET query parameters. teacheruid and
     * activityid come from the intent or a teacher result, pic_rid from the upload reply, and the
     * categories from ChooseCorrectCatalogActivity.
     */
    private void sendPublishRequest(){
        String content = pic_intro.getText().toString().trim();
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_3_3/dk/submit";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("content", content);
        builder.addGetParameter("teacheruid",teacheruid );
        builder.addGetParameter("activityid", activityid);
        builder.addGetParameter("source_pic_rid", pic_rid);
        builder.addGetParameter("f_catalog", status.topCategory);
        builder.addGetParameter("s_catalog", status.secondCategory);
        HttpUtil.get(builder, publishHttpHandler);
    }

    /**
     * Example: top A and second B show as A and B separated by three spaces; an empty top hides
     * the label even when a second level is set.
     */
    private void refreshCatalog (){
        if (!TextUtils.isEmpty(status.topCategory)) {
            fenlei_1.setVisibility(View.VISIBLE);
            fenlei_1.setText(status.topCategory + "   " + status.secondCategory);
        } else {
            fenlei_1.setVisibility(View.GONE);
        }
    }


    /**
     * Shared selection state. photos and photoResults must change together because each photo
     * needs a result entry; appendPhoto and the delete handler keep them in step.
     */
    static class ActivityStatus {
        public ArrayList<PhotoObject> photos = new ArrayList<>();
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<>();

        public String topCategory = "";
        public String secondCategory = "";
        public ArrayList<String> tags = new ArrayList<>();
    }

    /**
     * Has no equals or hashCode, so photoResults tells photos apart by instance, not by path.
     */
    class PhotoObject {
        public String fileName = "";
        public String filePath = "";
    }

    /**
     * Upload state of one photo; normal holds the image record from a successful upload and is
     * cleared on failure.
     */
    class PhotoUploadResult {
        public int result = PHOTO_STATUS_NONE;
        public WebPhotoObject normal = null;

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
     * A photo is NONE when appended, UPLOADING when sent, then UPLOADED or FAILED from the upload
     * handler; uploadPhotos sends only photos in NONE or FAILED.
     */
    public static final int PHOTO_STATUS_NONE = 0;
    public static final int PHOTO_STATUS_UPLOADING = 1;
    public static final int PHOTO_STATUS_UPLOADED = 2;
    public static final int PHOTO_STATUS_FAILED = 3;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once, without the discard confirmation that the title-bar back
        // button shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pickImage() {
        // Storage, phone-state and camera permissions are requested together. The selector opens
        // from onGranted, and a denial only shows a toast.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build()
                , new AcpListener() {
                    @Override
                    public void onGranted() {
                        MultiImageSelector selector = MultiImageSelector.create(DKSubmitActivity.this);
                        boolean showCamera = true;
                        selector.showCamera(showCamera);

                        // Single mode with a count of one; origin passes the current paths so the
                        // previous pick shows as selected.
                        int maxNum = 1;
                        selector.count(maxNum);

                        selector.single();
                        selector.origin(results);
                        selector.start(DKSubmitActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                }
        );
    }
}
