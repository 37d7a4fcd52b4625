/*
 * Binds gallery subjects into item_material tiles: each tile is half the screen wide after an 8dp
 * gap, its height follows the picture's own height-to-width ratio, and the subject title is set
 * below the picture.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.StudyObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.List;

/**
 * 首页图库
 */
public class HomeMaterialListAdapter extends BaseRecyclerAdapter<StudyObject.DataBean.Matreialsubject>{

    private int commonwidth = (int) ((Constants.getScreenWidth() - (8* Constants.getScreenDensity())) / 2);
    private Context context;

    public HomeMaterialListAdapter(Context context, @Nullable List<StudyObject.DataBean.Matreialsubject> data, int itemLayoutId) {
        super(context, data, R.layout.item_material);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyObject.DataBean.Matreialsubject matreialsubject, int position, List list) {
        // Ratio of the large image's height to its width as a float; e.g. h 600 and w 400 give
        // 1.5, so a 528px tile becomes 792px tall.
        float dv = (float) matreialsubject.picurl.l.h/matreialsubject.picurl.l.w;
        int height =(int)(commonwidth*dv);

        DynamicHeightImageView video_img = holder.getView(R.id.video_imageview);
        video_img.setHeight(height);
        // The last loaded URL is kept as a view tag under R.id.material_id, so rebinding the same
        // picture skips a reload; an empty URL loads nothing.
        if (!TextUtils.isEmpty(matreialsubject.picurl.l.url)&&!matreialsubject.picurl.l.url.equals(video_img.getTag(R.id.material_id))){
            video_img.setTag(R.id.material_id,matreialsubject.picurl.l.url);
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(matreialsubject.picurl.l.url)
                    .skipMemoryCache(true)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .transform(new GlideRoundTransform(context,4))
                    .override(commonwidth,(int)(commonwidth*dv))
                    .into(video_img);
        }

        holder.setText(R.id.video_title,matreialsubject.title);

    }
}
