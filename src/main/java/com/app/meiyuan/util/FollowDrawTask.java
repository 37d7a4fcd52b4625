/*
 * Throttles image loads into zoomable photo views, keeping at most MAX_TASK counted Glide requests
 * in flight at once. When the cap is reached, low-priority requests wait in a queue of
 * single-entry maps from image bean to view, with duplicates by picurl skipped. Each load that
 * completes or fails decrements the counter and starts the next queued entry through startNexTask.
 * adjustTask pulls a matching entry out of the queue and loads it at once at high priority,
 * bypassing the cap. A shared bottom progress dialog is shown at each load start. It is dismissed
 * when the URL given to setHighUrl finishes or the counter falls to zero.
 */
package com.app.meiyuan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.LoggingListener;
import com.app.meiyuan.mvp.utils.BottomTextProgressDialog;
import com.app.meiyuan.widgets.photoview.MyPhotoViewAttacher;
import com.app.meiyuan.widgets.photoview.PrImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FollowDrawTask {
    private Context context;
    /**
     * Cap checked by isUserTask and startNexTask; a high-priority load from startTask does not
     * check it, so currentTask can go above 6.
     */
    private final int MAX_TASK = 6;
    /**
     * Each Glide request started in loadImage adds one, and its listener subtracts one on success
     * or failure.
     */
    private int currentTask = 0;
    /**
     * URL whose load result, success or failure, dismisses the dialog even while other loads
     * remain.
     */
    private String currentHighUrl;
    /**
     * New entries go to the head and startNexTask takes from the head, so the most recently
     * deferred image starts first.
     */
    private LinkedList<Map<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView>> task;
    BottomTextProgressDialog progressDialog = null;

    public FollowDrawTask(Context context) {
        this.task = new LinkedList<>();
        this.context = context;
    }

    /**
     * Searches the queue from tail to head for the first entry whose picurl equals currentImg's,
     * removes it and loads it immediately at high priority; if none matches, nothing happens. The
     * queued view is loaded with currentImg, not with the queued bean.
     */
    public void adjustTask(FollowDrawDetailObject.DataBean.SectionBean.ImgBean currentImg) {
        for (int i = task.size() - 1; i >= 0; i--) {
            PrImageView prImageView = null;
            FollowDrawDetailObject.DataBean.SectionBean.ImgBean imgBean = null;
            HashMap<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView> map = (HashMap<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView>) task.get(i);
            // Each map holds one entry, so this loop only unpacks its key and view.
            for (FollowDrawDetailObject.DataBean.SectionBean.ImgBean item : map.keySet()) {
                imgBean = item;
                prImageView = map.get(item);
            }
            if (TextUtils.equals(currentImg.picurl, imgBean.picurl)) {
                task.remove(i);
                startTask(prImageView, currentImg, true);
                return;
            }
        }
    }

    /**
     * Returns false under the cap, telling the caller to load now. Otherwise it queues the pair
     * unless the same picurl is already waiting, and returns true either way; at currentTask 6, a
     * repeat request for a queued picurl adds nothing and still returns true.
     */
    public boolean isUserTask(PrImageView imageViewItem,FollowDrawDetailObject.DataBean.SectionBean.ImgBean imgObj){
        if(currentTask<MAX_TASK){
            return false;
        }else{
           if(!isExist(imgObj)){
               Map<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView> map = new HashMap<>();
               map.put(imgObj,imageViewItem);
               linkedTask(map);
           }
            return true;
        }
    }

    public void linkedTask(Map<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView> taskItem) {
        task.add(0, taskItem);
    }

    /**
     * Compares with TextUtils.equals, so two null picurls count as equal.
     */
    public boolean isExist(FollowDrawDetailObject.DataBean.SectionBean.ImgBean currentImg) {
        for (int i = task.size() - 1; i >= 0; i--) {
            FollowDrawDetailObject.DataBean.SectionBean.ImgBean imgBean = null;
            HashMap<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView> map = (HashMap<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView>) task.get(i);
            for (FollowDrawDetailObject.DataBean.SectionBean.ImgBean item : map.keySet()) {
                imgBean = item;
            }
            if (TextUtils.equals(currentImg.picurl, imgBean.picurl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the dialog, attaches a MyPhotoViewAttacher and starts one request, adding one to
     * currentTask. The high path loads l.url and, once that arrives, a second request for s.url
     * into the same view, counted separately. Both skip the memory cache.
     */
    public void loadImage(PrImageView imageViewItem, FollowDrawDetailObject.DataBean.SectionBean.ImgBean imgObj, boolean isHigh) {
        showBottomProgressDialog();
        String picurl = imgObj.picurl;
        String imageStartUrl;
        if (isHigh) {
            imageStartUrl = imgObj.l.url;
        } else {
            imageStartUrl = imgObj.s.url;
        }
        String finalImageStartUrl = imageStartUrl;

        MyPhotoViewAttacher mAttacher;
        mAttacher = new MyPhotoViewAttacher(imageViewItem);

        // A drawable taller than wide and taller than the screen switches the attacher to top-crop
        // and rebuilds its base matrix; a 1000x4000 image on a 1920-pixel screen takes that
        // branch, other drawables only trigger update.
        imageViewItem.setDelegate(new PrImageView.Delegate() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                if (drawable == null) {
                    return;
                }
                if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() && drawable.getIntrinsicHeight() > Constants.getScreenHeight()) {
                    mAttacher.setIsSetTopCrop(true);
                    mAttacher.setUpdateBaseMatrix();
                } else {
                    mAttacher.update();
                }
            }
        });
        // Zoom stays off until a success callback turns it back on.
        mAttacher.setZoomable(false);

        LoggingListener logListener = new LoggingListener<String, GlideBitmapDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideBitmapDrawable> target, boolean isFirstResource) {
                // Decrementing before startNexTask frees the slot for the next queued entry.
                currentTask--;
                startNexTask();
                isDismissDialog(model);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideBitmapDrawable resource, final String model, Target<GlideBitmapDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                currentTask--;
                startNexTask();
                mAttacher.setZoomable(true);
                mAttacher.update();
                if (isHigh) {
                    String imageEndUrl = imgObj.s.url;
                    final String finalImageEndUrl = imageEndUrl;
                    // Counted before the follow-up request starts; that request's own listener
                    // gives the slot back.
                    currentTask++;
                    Glide.with(context).load(imageEndUrl).priority(Priority.HIGH).dontAnimate().listener(new LoggingListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            currentTask--;
                            startNexTask();
                            isDismissDialog(model);

                            return super.onException(e, model, target, isFirstResource);
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            mAttacher.setZoomable(true);
                            mAttacher.update();
                            currentTask--;
                            Log.e("Image", "加载完成Hight" + finalImageEndUrl + "Linked大小：" + model + task.size());
                            startNexTask();
                            isDismissDialog(model);
                            return false;
                        }
                    }).skipMemoryCache(true).into(imageViewItem);
                }
                // Runs on both paths; on the high path the follow-up request is already counted,
                // so only a match with currentHighUrl dismisses here.
                isDismissDialog(model);
                Log.e("Image", "加载完成普通" + finalImageStartUrl + "Linked大小：" + model + task.size());
                return false;
            }
        };
        if (isHigh) {
            currentTask++;
            Glide.with(context).load(imageStartUrl).dontAnimate().listener(logListener).skipMemoryCache(true).priority(Priority.HIGH).into(imageViewItem);
        } else {
            currentTask++;
            Log.e("Image", "开始加载普通图片" + imageStartUrl + "Linked大小：" + task.size());
            Glide.with(context).load(imageStartUrl).dontAnimate().listener(logListener).skipMemoryCache(true).priority(Priority.LOW).into(imageViewItem);
        }
    }

    /**
     * High-priority requests load straight away whatever the count; low-priority ones go through
     * isUserTask, which may defer them.
     */
    public void startTask(PrImageView imageViewItem, FollowDrawDetailObject.DataBean.SectionBean.ImgBean imgObj, boolean isHigh) {
        if(isHigh){
            loadImage(imageViewItem,imgObj,true);
        }else{
            if(!isUserTask(imageViewItem,imgObj)){
                loadImage(imageViewItem,imgObj,false);
            }
        }
    }


    /**
     * Called from every load callback. When a slot is free it pops the head entry and starts it at
     * low priority, which isUserTask then lets load; at currentTask 5 with two queued, one starts
     * and the counter returns to 6.
     */
    public void startNexTask() {
        if (currentTask < MAX_TASK && task.size() > 0) {
            PrImageView prImageView = null;
            FollowDrawDetailObject.DataBean.SectionBean.ImgBean imgBean = null;
            HashMap<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView> map = (HashMap<FollowDrawDetailObject.DataBean.SectionBean.ImgBean, PrImageView>) task.getFirst();
            for (FollowDrawDetailObject.DataBean.SectionBean.ImgBean item : map.keySet()) {
                imgBean = item;
                prImageView = map.get(item);
            }
            task.removeFirst();
            startTask(prImageView, imgBean, false);
        }

    }

    public void setHighUrl(String url) {
        currentHighUrl = url;
    }

    /**
     * The url is the model that just finished loading.
     */
    public void isDismissDialog(final String url) {
            if (TextUtils.equals(currentHighUrl, url)) {
                dismissBottomProgressDialog();
            } else {
                if (currentTask <= 0) {
                    dismissBottomProgressDialog();
                }
            }
    }
    /**
     * Creates the dialog lazily and reuses it; an already showing dialog is returned unchanged,
     * and a null context returns null without creating one.
     */
    public BottomTextProgressDialog showBottomProgressDialog() {
        if (context == null) {
            return null;
        }
        if (progressDialog == null) {
            progressDialog = BottomTextProgressDialog.createDialog(context);
        } else if (progressDialog.isShowing()) {
            return progressDialog;
        }
        progressDialog.show();
        return progressDialog;
    }

    public void dismissBottomProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Has no effect until showBottomProgressDialog has created the dialog.
     */
    public void setProgressDialogHint(String string){
        if(progressDialog!=null){
            progressDialog.setHint(string);
        }
    }
}
