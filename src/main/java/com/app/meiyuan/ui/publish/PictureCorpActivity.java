/*
 * Lets the user rotate or crop one photo from a list of up to nine local image paths, then returns
 * the edited list to the calling screen. getIntentData builds the shared path list from the
 * incoming list plus an optional single photo. LoadImage fills the thumbnail slots and puts the
 * chosen entry into the CropImageView. onClick switches between rotate mode and the fixed-ratio
 * crop modes. Saving extracts the bitmap on an io thread and writes it to a new file whose path
 * replaces the entry at picIndex; the main-thread subscriber then returns the list with RESULT_OK
 * and finishes.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.cropper.CropImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PictureCorpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Single crop widget shared by all modes. onClick changes its overlay visibility, aspect ratio
     * and rotation, and rxJavaBitmap reads from it on a background thread.
     */
    private CropImageView corp_pic;

    private ImageView btn_cancle,btn_save,ic_back;

    private RadioGroup crop_group;

    private RadioButton corp_3_4,corp_4_3,corp_1_1,corp_90;

    public static final int REQUEST_CORP = 5;

    /**
     * Optional single path from the intent; when non-empty it is appended after the incoming list,
     * so it becomes the last entry in results.
     */
    private String PhotoPath;
    private int from_where;

    /**
     * Slots rl_p1 to rl_p9 are made visible by LoadImage for results indices 0 to 8.
     */
    private RelativeLayout rl_p1,rl_p2,rl_p3,rl_p4,rl_p5,rl_p6,rl_p7,rl_p8,rl_p9,rl_add;

    private ImageView ivPic1,ivPic2,ivPic3,ivPic4,ivPic5,ivPic6,ivPic7,ivPic8,ivPic9,ivadd;

    private TextView tv_right;

    /**
     * Bitmap last extracted by rxJavaBitmap; it is assigned on the io thread, then saved and
     * passed to onNext.
     */
    private Bitmap coreredbm;

    /**
     * Ordered image paths: index i is shown in thumbnail slot i+1, picIndex points into this list,
     * and the whole list is returned under LIST_RESULT when the screen finishes.
     */
    private ArrayList<String> results = new ArrayList<>();

    /**
     * The same key reads the incoming list in getIntentData and returns the edited list in
     * onCompleted.
     */
    public static final String LIST_RESULT = "caeraList";

    /**
     * picNum is the list size counted in LoadImage; picIndex is the entry shown in the crop view
     * and the one saveMyBitmap overwrites.
     */
    private int picNum,picIndex=0;

    /**
     * editState chooses what rxJavaBitmap extracts. 0, the default and the value set by rotating,
     * takes the rotated whole image; 1, set by any ratio button, takes the cropped area. Picking
     * another thumbnail does not reset it.
     */
    private int isPreview,editState;  //是否是预览状态和编辑状态

    /**
     * This reference is replaced in getIntentData by a copy of results, so it also holds PhotoPath.
     * saveMyBitmap reads it without a null check.
     */
    private ArrayList<String> caeraList = new ArrayList<>(); //编辑后文件的路径集合



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_corp);

        // Must run before LoadImage, which reads results and picIndex; initView must also come
        // before LoadImage so the thumbnail and crop views are bound.
        getIntentData();

        initView();

        LoadImage();

    }

    /**
     * from_where defaults to 1 and picIndex to 0 when absent. Example: an incoming list [a, b]
     * with PhotoPath c gives results [a, b, c] and an equal but separate caeraList, so a change to
     * one list does not show in the other until saveMyBitmap copies caeraList back into results.
     */
    private void getIntentData(){
        from_where = getIntent().getIntExtra("from_where", 1);
        PhotoPath = getIntent().getStringExtra("PhotoPath");
        caeraList = getIntent().getStringArrayListExtra(LIST_RESULT);
        picIndex = getIntent().getIntExtra("picIndex",0);

        if(caeraList!=null){
            results.addAll(caeraList);
        }

        if(!TextUtils.isEmpty(PhotoPath)){
            results.add(PhotoPath);
        }
        caeraList = new ArrayList<>(results);
    }

    private void initView(){
        ic_back = (ImageView)findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        corp_pic = (CropImageView) findViewById(R.id.corp_pic);
        // The crop overlay starts hidden with a fixed 3:4 ratio. Because editState is still 0,
        // saving before any ratio button is pressed takes the rotated whole image, not a crop.
        corp_pic.hideCroperOverView();
        corp_pic.setGuidelines(2);
        corp_pic.setAspectRatio(3,4);
        corp_pic.setFixedAspectRatio(true);

        crop_group = (RadioGroup) findViewById(R.id.crop_group);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

        btn_cancle = (ImageView) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);

        btn_save = (ImageView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        corp_3_4 = (RadioButton) findViewById(R.id.corp_3_4);
        corp_3_4.setOnClickListener(this);

        corp_4_3 = (RadioButton) findViewById(R.id.corp_4_3);
        corp_4_3.setOnClickListener(this);

        corp_1_1 = (RadioButton) findViewById(R.id.corp_1_1);
        corp_1_1.setOnClickListener(this);

        corp_90 = (RadioButton) findViewById(R.id.corp_90);
        corp_90.setOnClickListener(this);

        ivPic1 = (ImageView) findViewById(R.id.iv_pic1);
        ivPic1.setOnClickListener(this);

        ivPic2 = (ImageView) findViewById(R.id.iv_pic2);
        ivPic2.setOnClickListener(this);

        ivPic3 = (ImageView) findViewById(R.id.iv_pic3);
        ivPic3.setOnClickListener(this);

        ivPic4 = (ImageView) findViewById(R.id.iv_pic4);
        ivPic4.setOnClickListener(this);

        ivPic5 = (ImageView) findViewById(R.id.iv_pic5);
        ivPic5.setOnClickListener(this);

        ivPic6 = (ImageView) findViewById(R.id.iv_pic6);
        ivPic6.setOnClickListener(this);

        ivPic7 = (ImageView) findViewById(R.id.iv_pic7);
        ivPic7.setOnClickListener(this);

        ivPic8 = (ImageView) findViewById(R.id.iv_pic8);
        ivPic8.setOnClickListener(this);

        ivPic9 = (ImageView) findViewById(R.id.iv_pic9);
        ivPic9.setOnClickListener(this);

        ivadd = (ImageView)findViewById(R.id.iv_add);
        ivadd.setOnClickListener(this);

        rl_p1 = (RelativeLayout) findViewById(R.id.rl_p1);
        rl_p2 = (RelativeLayout) findViewById(R.id.rl_p2);
        rl_p3 = (RelativeLayout) findViewById(R.id.rl_p3);
        rl_p4 = (RelativeLayout) findViewById(R.id.rl_p4);
        rl_p5 = (RelativeLayout) findViewById(R.id.rl_p5);
        rl_p6 = (RelativeLayout) findViewById(R.id.rl_p6);
        rl_p7 = (RelativeLayout) findViewById(R.id.rl_p7);
        rl_p8 = (RelativeLayout) findViewById(R.id.rl_p8);
        rl_p9 = (RelativeLayout) findViewById(R.id.rl_p9);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);

    }

    /**
     * Shows one slot per path, up to nine; entries past the ninth get no thumbnail. Example: three
     * paths make rl_p1 to rl_p3 visible and load indices 0 to 2 into them.
     */
    private void LoadImage(){
        picNum = results.size();
        if(picNum>0){
            rl_p1.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(0))
                    .into(ivPic1);

            // picIndex must be below picNum for results.get to succeed; a negative value leaves
            // the crop view empty until a thumbnail is tapped.
            if(picIndex>=0){
                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
            }
        }

        if(picNum>1){
            rl_p2.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(1))
                    .into(ivPic2);
        }

        if(picNum>2){
            rl_p3.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(2))
                    .into(ivPic3);
        }

        if(picNum>3){
            rl_p4.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(3))
                    .into(ivPic4);
        }

        if(picNum>4){
            rl_p5.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(4))
                    .into(ivPic5);
        }

        if(picNum>5){
            rl_p6.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(5))
                    .into(ivPic6);
        }

        if(picNum>6){
            rl_p7.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(6))
                    .into(ivPic7);
        }

        if(picNum>7){
            rl_p8.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(7))
                    .into(ivPic8);
        }

        if(picNum>8){
            rl_p9.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load("file://"+results.get(8))
                    .into(ivPic9);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_back:
                // Finishes without setting a result, so no edits are returned on this path.
                finish();
                break;
            case R.id.btn_cancle:
                closeCorpView();
                break;
            case R.id.btn_save:
                // rxJavaBitmap only subscribes and returns at once. Extraction and saving run on
                // an io thread, so closeCorpView hides the overlay straight away and the activity
                // finishes later from the subscriber.
                rxJavaBitmap();
                closeCorpView();

                break;
            case R.id.corp_3_4:
                // Each ratio button shows the overlay and sets editState to 1, so a save takes the
                // cropped area at the chosen ratio.
                UMEventActionUtils.uMEventAction(this,"click_picture_corp_caijian");
                showCorpView();
                editState = 1;
                corp_pic.setAspectRatio(3,4);
                break;
            case R.id.corp_4_3:
                UMEventActionUtils.uMEventAction(this,"click_picture_corp_caijian");
                showCorpView();
                editState = 1;
                corp_pic.setAspectRatio(4,3);
                break;
            case R.id.corp_1_1:
                UMEventActionUtils.uMEventAction(this,"click_picture_corp_caijian");
                showCorpView();
                editState = 1;
                corp_pic.setAspectRatio(1,1);
                break;
            case R.id.corp_90:
                UMEventActionUtils.uMEventAction(this,"click_picture_corp_xuanzhuan");
                // Rotating hides the overlay and puts back the same icons showCorpView uses. It
                // also sets editState to 0, so a later save takes the whole rotated image and
                // drops any crop box.
                corp_pic.hideCroperOverView();

                corp_3_4.setBackgroundResource(R.drawable.btn_corp_3_4);
                corp_4_3.setBackgroundResource(R.drawable.btn_corp_4_3);
                corp_1_1.setBackgroundResource(R.drawable.btn_corp_1_1);
                corp_90.setBackgroundResource(R.drawable.btn_corp_90);

                editState = 0;
                corp_pic.rotateImage(90);
                break;
            case R.id.iv_pic1:
                // picIndex changes at once, but the bitmap arrives later through the Glide
                // callback; saveMyBitmap writes to whatever picIndex holds when it runs.
                picIndex = 0;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(0)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic2:
                picIndex = 1;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(1)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic3:
                picIndex = 2;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic4:
                picIndex = 3;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic5:
                picIndex = 4;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic6:
                picIndex = 5;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic7:
                picIndex = 6;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic8:
                picIndex = 7;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
                break;
            case R.id.iv_pic9:
                picIndex = 8;

                Glide
                        .with(getApplicationContext())
                        .load(results.get(picIndex)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                corp_pic.setImageBitmap(resource);
                            }
                        });
               break;
            case R.id.tv_right:
                // Same save path as btn_save.
                rxJavaBitmap();
                closeCorpView();
                break;
        }
    }

    /**
     * Extracts the edited bitmap off the main thread, saves it, then returns results to the
     * caller. The source never signals completion itself: onNext and onError each call onCompleted
     * directly, and that call sets the result and finishes.
     */
    private void rxJavaBitmap(){
      Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    if(editState==0){
                        coreredbm= corp_pic.getRoateImage();
                    }else{
                        coreredbm= corp_pic.getCroppedImage();
                    }

                    // Saving comes before onNext so that results already holds the new path when
                    // onCompleted returns it.
                    saveMyBitmap(coreredbm);
                    subscriber.onNext(coreredbm);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException, such as createNewFile failing, is routed to onError here.
                    subscriber.onError(e);
                }


            }}).subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<Bitmap>() {
                    // onStart runs on the subscribing main thread before call is scheduled, so the
                    // progress dialog is showing while the bitmap is extracted.
                    @Override
                    public void onStart() {
                    super.onStart();
                    showProgressDialog(false);
                    }

                    @Override
                    public void onCompleted() {
                        // Returns the current results list with RESULT_OK; both the success path
                        // and the failure path end here.
                        dismissProgressDialog();
                        Intent data = new Intent();
                        data.putStringArrayListExtra(LIST_RESULT,results);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the toast the caller still receives RESULT_OK; if the save failed
                        // before the list update, results is returned unchanged.
                        LToast.showToast("编辑失败");
                        onCompleted();
                    }

                    @Override
                        public void onNext(Bitmap bitmap) {
                        // Shows the saved bitmap, then ends through onCompleted.
                        corp_pic.setImageBitmap(bitmap);
                        onCompleted();

                            }
                    });
    }

    /**
     * Writes the bitmap to a new file under /sdcard/meiyuan/, records its path at picIndex in
     * caeraList, then rebuilds results from caeraList. Throws IOException when the file cannot be
     * created, for example if that directory does not exist.
     */
    public void saveMyBitmap(Bitmap mBitmap) throws IOException {
        // A millisecond timestamp names each save, so repeated saves create new files instead of
        // overwriting earlier ones.
        File f = new File("/sdcard/meiyuan/"+System.currentTimeMillis() + ".jpg");
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The data is PNG-encoded whatever the file extension is; for PNG the quality argument 100
        // is ignored.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Example: caeraList [a, b, c] with picIndex 1 becomes [a, x, c], where x is the new
        // file's path; an empty list instead gets x appended at index 0.
        if(caeraList.size()>0){
            caeraList.set(picIndex,f.getAbsolutePath());
        }else{
            caeraList.add(f.getAbsolutePath());
        }

        // results is rebuilt from caeraList, which also holds a PhotoPath appended at start-up.
        results.clear();
        for (int i=0;i<caeraList.size();i++){
            results.add(caeraList.get(i));
        }


    }

    /**
     * Shows the crop overlay and switches the four tool buttons to the btn_corp icon set.
     */
    public  void  showCorpView(){
        corp_pic.showCroperOverView();
        corp_3_4.setBackgroundResource(R.drawable.btn_corp_3_4);
        corp_4_3.setBackgroundResource(R.drawable.btn_corp_4_3);
        corp_1_1.setBackgroundResource(R.drawable.btn_corp_1_1);
        corp_90.setBackgroundResource(R.drawable.btn_corp_90);
    }

    /**
     * Hides the overlay and switches the four tool buttons back to the scp_ic icon set.
     */
    public  void  closeCorpView(){
        corp_pic.hideCroperOverView();

        corp_3_4.setBackgroundResource(R.drawable.scp_ic_3_4);
        corp_4_3.setBackgroundResource(R.drawable.scp_ic_4_3);
        corp_1_1.setBackgroundResource(R.drawable.scp_ic_1_1);
        corp_90.setBackgroundResource(R.drawable.scp_ic_xuanzhuan);
    }

}
