/*
 * Click handler that saves a given bitmap to the gallery after checking network, login and
 * storage-write permission, in that order.
 */
package com.app.meiyuan.image;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.util.ImageCacheUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

/**
 * Description：点击下载图片
 */
public class OnDownloadClick implements View.OnClickListener {
    /**
     * Bitmap captured at construction; the same one is saved on every click.
     */
    private Bitmap bitmap;
    private Context context;

    public OnDownloadClick(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // With no network only a toast is shown, before login is even checked.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LToast.showToast("没有网络");
            return;
        }
        // A logged-out user is sent to login and the click ends; this handler does not save the
        // image after login.
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().gotoLogin(v.getContext());
            return;
        }
        // The save runs only from onGranted; on denial only a toast is shown, and the denied
        // message explains why storage access is needed.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                ImageCacheUtil.saveImageToGallery(context, bitmap);
            }

            @Override
            public void onDenied(List<String> permissions) {
                LToast.showToast("权限被拒绝");
            }
        });

    }
}
