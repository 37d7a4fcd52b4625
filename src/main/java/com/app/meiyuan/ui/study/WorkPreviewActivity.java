package com.app.meiyuan.ui.study;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.widgets.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;

/**
 * 批改时预览图片: shows the picture the caller put in BitmapPersistence (its drawable at once, then
 * its url when there is one), to be zoomed and moved; a tap closes it.
 */
public class WorkPreviewActivity extends BaseActivity {

    private PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_preview);
        ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
        BitmapPersistence persistence = BitmapPersistence.getInstance();
        Drawable drawable = persistence.mDrawable.isEmpty() ? null : persistence.mDrawable.get(0);
        if (persistence.mDrawableUrl.isEmpty()) {
            iv_photo.setImageDrawable(drawable);
        } else {
            Glide.with(this).load(persistence.mDrawableUrl.get(0)).placeholder(drawable).dontAnimate().into(iv_photo);
        }
        attacher = new PhotoViewAttacher(iv_photo);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
    }
}
