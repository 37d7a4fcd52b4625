/*
 * Manages a list of image file paths owned by an Activity or support Fragment that implements
 * SupportPhotos. It shows a camera-or-gallery menu and a delete menu, and launches the camera,
 * gallery picker or crop screen for a result. Each returned image becomes a compressed cache file
 * whose path is appended to the host's list. The host must forward onActivityResult to
 * processActivityResult, passing the same needCutting choice it wants for both the pick and the
 * crop steps. The camera and crop steps share one file through ImageUtil.setLastPhotoFile and
 * lastPhotoFile between the launch and the result.
 */
package com.app.meiyuan.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

public class PhotoHandler {
    /**
     * These are the request codes that processActivityResult switches on, so they must differ from
     * any other request codes the host uses.
     */
    public final static int FILECHOOSER_RESULTCODE = 111;
    public final static int CAPTRUER_RESULTCODE = 112;
    public final static int CUTTING_RESULTCODE = 113;

    /**
     * Item positions matter: in the capture menu 0 means camera and 1 means gallery, and in the
     * delete menu 0 means delete. The last item of each menu matches no case and only closes the
     * dialog.
     */
    private static String[] sCaptureMenuList = {"拍照", "从相册选择", "取消"};
    private static String[] sDeleteMenuList = {"删除", "取消"};
    AlertDialog dialog = null;

    // 支持图片的上下文对象，可以是Activity或者Fragment
    SupportPhotos context = null;

    public interface SupportPhotos {
        /**
         * This must return the live list, because add and delete change it in place.
         */
        public List<String> getPhotos();//提供存储图片文件的直接引用

        public boolean refreshPhotos(); //返回是否刷新了UI
    }

    /**
     * @param context 用于弹出框和跳转页面
     */
    public PhotoHandler(SupportPhotos context) {
        this.context = context;
    }

    /**
     * Resolves the Android Context used for dialogs, files and the FileProvider. A host that is
     * neither an Activity nor a support Fragment makes this throw RuntimeException.
     */
    private Context getContext() {
        Context con = null;
        if (context instanceof Activity) {
            con = (Activity) context;
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            con = fragment.getActivity();
        } else {
            throw new RuntimeException("context must be an Activity or a Fragment");
        }
        return con;
    }

    public void add(String file) {
        context.getPhotos().add(file);
    }

    /**
     * An index at or past the end leaves both the list and the files unchanged. Otherwise the file
     * is deleted from disk before its path is removed from the list. A negative index fails inside
     * photos.get.
     */
    public void deletePhotoAt(int index) {
        List<String> photos = context.getPhotos();
        if (index >= photos.size()) {
            String.format("photos index(%d) is large than photo index(%d)", index, photos.size());
        } else {
            String tag = photos.get(index);
            File file = new File(tag);
            file.delete();
            photos.remove(index);
        }
    }

    public void deletePhotoAll() {
        // Every file is deleted first, then the list is cleared, so no path is left pointing at a
        // removed file.
        for (String p : context.getPhotos()) {
            File file = new File(p);
            file.delete();
        }
        context.getPhotos().clear();
    }

    /**
     * 从相册选择照片
     */
    public void gotoPhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(
                    Intent.createChooser(i, "选择文件"), FILECHOOSER_RESULTCODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(
                    Intent.createChooser(i, "选择文件"), FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * 拍照
     */
    public void gotoCapture() {
        // The temp file is recorded as the last photo before the camera launches, so the
        // CAPTRUER_RESULTCODE case knows where the camera wrote.
        File file = ImageUtil.createTmpImageFilePath(getContext());
        ImageUtil.setLastPhotoFile(file);
        Uri imgUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(getContext(), "com.app.meiyuan.fileProvider", ImageUtil.lastPhotoFile());
        } else {
            imgUri = Uri.fromFile(ImageUtil.lastPhotoFile());  //生成Uri
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CAPTRUER_RESULTCODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, CAPTRUER_RESULTCODE);
        }
    }

    /**
     * 接收结果时调用
     *
     * @param requestCode 请求code
     * @param resultCode  结果code
     * @param data        结果intent
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        // Same as the four-argument form with needCutting false: picked and captured images are
        // added without cropping.
        processActivityResult(requestCode, resultCode, data, false);
    }

    /**
     * 接收结果时调用
     *
     * @param requestCode 请求code
     * @param resultCode  结果code
     * @param data        结果intent
     * @param needCutting 是否需要剪切图片
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data, boolean needCutting) {
        // Results that are not RESULT_OK, and request codes not listed here, leave the host's list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILECHOOSER_RESULTCODE: {//相册选择照片的回调
                    if (data != null) {
                        Uri url = data.getData();
                        if (url != null) {
                            if (!needCutting) {
                                // Without cropping, the picked image is compressed straight from
                                // its content Uri into a new cache file, and that file's path is
                                // added.
                                File dst = ImageUtil.createTmpImageFilePath(getContext());//得到要放在缓存目录的文件
                                ImageUtil.compressImageUri(getContext(), url, dst);
                                context.getPhotos().add(dst.getAbsolutePath());
                            } else {
                                Context con = null;
                                // This resolves the Context like getContext but does not throw;
                                // when it gives null, the pick is dropped.
                                if (context instanceof Activity) {
                                    con = (Activity) context;
                                } else if (context instanceof Fragment) {
                                    con = ((Fragment) context).getActivity();
                                }
                                if (con != null) {
                                    File file = ImageUtil.createTmpImageFilePath(con);
                                    ImageUtil.compressImageUri(con, url, file);
                                    // The compressed copy becomes the last photo, so the crop
                                    // writes its output there and the CUTTING_RESULTCODE case
                                    // reads it back.
                                    ImageUtil.setLastPhotoFile(file);

                                    Uri photoUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoUri = FileProvider.getUriForFile(con,
                                                "com.app.meiyuan.fileProvider", file);
                                    } else {
                                        photoUri = Uri.fromFile(file);  //生成Uri
                                    }
                                    startPhotoZoom(photoUri);
                                }
                            }
                        }
                    }
                }
                break;

                case CAPTRUER_RESULTCODE: {//拍照的回调
                    if (!needCutting) {
                        // The rotation from readRotateDegree is passed to the compressor. The copy
                        // goes into the cache directory under the source file's name.
                        File src = ImageUtil.lastPhotoFile();
                        int rotate = ImageUtil.readRotateDegree(src);
                        String fileName = src.getName();
                        File dst = new File(getContext().getCacheDir(), fileName);//得到要放在缓存目录的文件
                        // The path is appended as soon as compressImageFile returns; the callback
                        // given here has an empty body.
                        ImageUtil.compressImageFile(src, dst, rotate, new WorkSubmitActivity.resultFile() {
                            @Override
                            public void onResult(String path) {
                            }
                        });
                        context.getPhotos().add(dst.getAbsolutePath());
                    } else {

                        // With cropping, the camera file is not added yet. It goes to the crop
                        // screen and is added later in the CUTTING_RESULTCODE case.
                        Uri photoUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(getContext(),
                                    "com.app.meiyuan.fileProvider", ImageUtil.lastPhotoFile());
                        } else {
                            photoUri = Uri.fromFile(ImageUtil.lastPhotoFile());  //生成Uri
                        }
                        startPhotoZoom(photoUri);
                    }
                }
                break;

                case CUTTING_RESULTCODE: {//裁剪后的回调
                    // A null last-photo file means nothing was recorded before the crop, so no
                    // path is added.
                    File src = ImageUtil.lastPhotoFile();
                    if (src != null) {
                        int rotate = ImageUtil.readRotateDegree(src); //得到图片被旋转的角度
                        String fileName = src.getName();
                        File dst = new File(getContext().getCacheDir(), fileName);//得到要放在缓存目录的文件
                        ImageUtil.compressImageFile(src, dst, rotate, new WorkSubmitActivity.resultFile() {
                            @Override
                            public void onResult(String path) {
                            }
                        });
                        context.getPhotos().add(dst.getAbsolutePath());
                    }
                }
                break;
            }
        }
    }

    /**
     * 剪切
     *
     * @param uri 被剪切的图片文件
     */
    public void startPhotoZoom(Uri uri) {
        // The crop action is a camera-app intent rather than a documented SDK action, so it only
        // opens where an installed app handles it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        // The 1:1 aspect ratio set above, together with a 100 x 100 output, asks for a square 100
        // px image.
        intent.putExtra("outputY", 100);

        File tempFile = ImageUtil.lastPhotoFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later this lets the crop app read the content Uri passed as the
            // intent data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (tempFile != null) {
            // The crop result is asked to overwrite the last photo file, which the
            // CUTTING_RESULTCODE case then compresses.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CUTTING_RESULTCODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, CUTTING_RESULTCODE);
        }
    }

    /**
     * 显示要选择的拍照和相册对话框
     */
    public void showCaptureImageDialog(final int index) {
        // Any open menu is closed first, so the dialog field only ever holds one dialog.
        dismissDialog();
        dialog = new AlertDialog.Builder(getContext())
                .setItems(sCaptureMenuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCaptureImageDialogClick(index, which);
                    }
                }).create();
        dialog.show();
    }

    // 弹出的拍照和相册的对话框监听
    private void onCaptureImageDialogClick(final int index, int which) {
        dismissDialog();
        switch (which) {
            // The camera opens only after Acp reports that storage, phone-state and camera
            // permissions are all granted. If any is refused, a toast is shown instead.
            case 0:
                //申请存储和拍照权限后拍照
                Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        gotoCapture();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                });
                break;
            case 1:
                //打开本地相册
                gotoPhoto();
                break;
        }
    }

    /**
     * 显示要删除图片的对话框
     */
    public void showDeleteImageDialog(final int index) {
        dismissDialog();
        // This local variable hides the SupportPhotos field; it holds the resolved Android Context
        // used to build the dialog.
        Context context = getContext();
        dialog = new AlertDialog.Builder(context).setItems(sDeleteMenuList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDeleteImageDialogClick(index, which);
            }
        }).create();
        dialog.show();
    }

    // 删除图片的对话框监听
    private void onDeleteImageDialogClick(int index, int which) {
        dismissDialog();
        switch (which) {
            case 0:
                // After the file and its path are removed, refreshPhotos lets the host redraw; its
                // boolean result is not used.
                deletePhotoAt(index);
                context.refreshPhotos();
                break;
        }
    }

    /**
     * The field is nulled even when the dialog was already closed, so the next menu starts fresh.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
