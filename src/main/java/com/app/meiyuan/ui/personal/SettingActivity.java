/*
 * Builds the settings screen, showing the app version and the current cache size and routing each
 * row's click through onClick. Rows open feedback, password or notification settings, open
 * AboutUsActivity with set_comman_type 1 or 2, log out and return home, or clear caches.
 * clearCache empties Glide's memory cache on the main thread, then clears the other caches on the
 * io scheduler and reports back on the main thread, where the size label is reloaded. During that
 * work askPermission asks for external storage write access, and on grant startClearFile deletes
 * the contents of two app folders.
 */
package com.app.meiyuan.ui.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.CacheUtils;
import com.app.meiyuan.ui.login.RePasswordActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    //缓存文件
    private static final String APP_CACAHE_DIRNAME = "/webcache";


    private TextView titleText;

    private TextView cacheTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        updateData();

        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("设置");


        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ll_set_disclaimer).setOnClickListener(this);
        findViewById(R.id.ll_set_admin).setOnClickListener(this);
        findViewById(R.id.ll_set_about).setOnClickListener(this);
        findViewById(R.id.ll_set_clear).setOnClickListener(this);
        findViewById(R.id.ll_set_noti).setOnClickListener(this);
        findViewById(R.id.ll_set_record).setOnClickListener(this);
        findViewById(R.id.ll_set_update).setOnClickListener(this);
        findViewById(R.id.ll_set_exit).setOnClickListener(this);
        TextView ver = (TextView) findViewById(R.id.tv_set_about_version);
        cacheTv = (TextView)findViewById(R.id.cache_number_tv);

        ver.setText("V" + getVersionName());
        loadCacheNum();
    }
    /**
     * Falls back to "0K" when CacheUtils throws, so the label is always given a value.
     */
    private void loadCacheNum(){
        String size = "0K";
        try {
            size =  CacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {}
        cacheTv.setText(size);
    }
    private void clearCache(){
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // these calls sit on either side of the io scheduler.
        Glide.get(getApplicationContext()).clearMemory();
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            // Only the folder deletion depends on the permission result; the cache clears below do
            // not wait for it.
            askPermission();
            ImageLoader.getInstance().clearDiscCache();
            Glide.get(getApplicationContext()).clearDiskCache();
            CacheUtils.clearAllCache(SettingActivity.this);
            // The source emits one value and never signals completion itself. The dialog is
            // therefore closed, and the size reloaded, only through the onCompleted calls made in
            // onNext and onError.
            subscriber.onNext("清理完毕");
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the work is scheduled, so the dialog appears as soon as the
                        // clear starts.
                        showProgressDialog(false);
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        loadCacheNum();
                    }
                    @Override
                    public void onError(Throwable e) {
                        LToast.showToast("清理失败");
                        onCompleted();
                    }

                    @Override
                    public void onNext(String result) {
                        LToast.showToast("清理完毕");
                        onCompleted();
                    }
                });
    }

    private void updateData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.ll_set_record: {
                    // 反馈
                    Intent i = new Intent(this, FeedBackActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("his_uid", "3");
                    i.putExtras(bundle);
                    startActivity(i);

                    break;
                }


                case R.id.ll_set_admin: { //设置关于密码
                    Intent i;
                    i = new Intent(this, RePasswordActivity.class);
                    startActivity(i);
                    break;
                }

                case R.id.ll_set_noti: { //通知提醒
                    Intent i = new Intent();
                    i.setClass(this, NotifySetActivity.class);
                    startActivity(i);

                    break;
                }
                case R.id.ll_set_disclaimer: { //免责声明
                    int set_comman_type = 1;
                    Intent intent = new Intent(this, AboutUsActivity.class);
                    Bundle bundle = new Bundle();
                    // The disclaimer row passes type 1 and the about row below passes 2 to the
                    // same AboutUsActivity.
                    bundle.putInt("set_comman_type", set_comman_type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }

                case R.id.ll_set_about: { //关于
                    int set_comman_type = 2;
                    Intent intent = new Intent(this, AboutUsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("set_comman_type", set_comman_type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                case R.id.ll_set_clear: { //清除缓存
                    clearCache();
                    break;
                }

                case R.id.ll_set_exit: { //切换帐户
                    // Logs out, resets HomeActivity's checked index to 0 and relaunches it with
                    // the application context.
                    AccountManager.getInstance().logout(this);
                    HomeActivity.setChecked(0);
                    HomeActivity.startHomeActivity(this.getApplicationContext());
                    break;
                }

            }
        }
    }


    public void askPermission() {
        // Requests WRITE_EXTERNAL_STORAGE through Acp with a denied message set; the outcome
        // arrives in the listener below.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).setDeniedMessage("需要读取权限才能正常清理内存数据").build(), new AcpListener() {
            @Override
            public void onGranted() {
                //已获得权限
                startClearFile();
            }

            @Override
            public void onDenied(List<String> permissions) {
                // Denial only shows a toast, and the folders are left as they are.
                AppUtils.ToastUtil.showToast(SettingActivity.this, "权限被拒绝");
            }
        });
    }

    /**
     * Deletes each top-level entry of the two folders through FileUtils.deleteListRecord, leaving
     * the folders themselves in place; a folder that does not exist is skipped.
     */
    private void startClearFile() {
        File fileDer = new File(FileUtils.getPath());
        File audioDer = new File(FileUtils.getAudioPath());
        if (fileDer.exists()) {
            File[] files = fileDer.listFiles();
            for (int i = 0; i < files.length; i++) {
                FileUtils.deleteListRecord(files[i]);
            }
        }
        if (audioDer.exists()) {

            File[] files = audioDer.listFiles();
            for (int i = 0; i < files.length; i++) {
                FileUtils.deleteListRecord(files[i]);
            }
        }
    }


}
