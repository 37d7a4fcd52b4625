/*
 * Binds image URLs from a generic data list into rounded thumbnails, using the carousel layout's
 * AutoRVAdapter base for view creation. The layout id returned here is what the base inflates for
 * every item.
 */
package com.app.meiyuan.adapter;

import android.content.Context;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.widgets.carousellayout.AutoRVAdapter;
import com.app.meiyuan.widgets.carousellayout.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class SamplePicAdapter extends AutoRVAdapter {
    public Context context;

    public SamplePicAdapter(Context context, ArrayList<?> data) {
        super(context, data);
        this.context=context;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // The same layout is used for every view type.
        return R.layout.item_sample_adapter;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element of the base list must be a CommenUsePhotoObject.Content, or the cast throws
        // ClassCastException.
        CommenUsePhotoObject.Content item = (CommenUsePhotoObject.Content) list.get(position);
        // Loads as a bitmap, center-cropped and then with corners rounded by 8 in
        // GlideRoundTransform.
        Glide.with(context)
                .load(item.img.t.url)
                .asBitmap()
                .transform(new CenterCrop(context), new GlideRoundTransform(context,8))
                .into(holder.getImageView(R.id.iv_sample));

    }
}
