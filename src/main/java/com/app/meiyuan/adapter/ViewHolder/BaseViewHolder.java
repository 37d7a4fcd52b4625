/*
 * Gives a generic row holder that finds child views by id on first use and caches them, so
 * rebinding a recycled row skips repeat lookups. Its text and image helpers all reach their target
 * view through getView. The URL loaders show the placeholder drawable when the URL is null or
 * empty.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 如果子Item布局只有有TextView、ImageView，用BaseViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;
    /**
     * Per-holder cache from view id to view, filled lazily by getView.
     */
    private final SparseArray<View> views;
    private Context context;

    public BaseViewHolder(View converview, Context context) {
        super(converview);
        views = new SparseArray<>();
        convertView = converview;
        this.context = context;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * On a miss, it searches itemView and caches the result. A null result still reads as a miss,
     * so an absent id is searched again on every call. A wrong T throws ClassCastException at the
     * caller.
     */
    public <T extends View> T getView(@IdRes int viewId) {

        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T)view;
    }

    /**
     * Returns this so that several setText calls can be chained.
     */
    public BaseViewHolder setText(int viewId, String text) {

        TextView view = getView(viewId);
        view.setText(text);
        return this;

    }

    /**
     * Loads through the application context and skips Glide's memory cache, so each bind decodes
     * the image anew. An empty URL loads the placeholder itself.
     */
    public void setImageByUrl(int imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url)
                 .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())  // 占位图
                 .skipMemoryCache(true)
                 .into((ImageView)getView(imageView));
        }else
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(MyPlaceDrawable.getinstens().getDefultDrawableId())  // 占位图
                    .skipMemoryCache(true)
                    .into((ImageView)getView(imageView));
    }

    /**
     * Works like setImageByUrl, but CenterCrop runs before GlideRoundTransform with argument 4,
     * and both are built from the constructor's context.
     */
    public void setRoundImageByUrl(int imageViewId, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url)
                 .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())  // 占位图
                 .skipMemoryCache(true)
                 .transform(new CenterCrop(context), new GlideRoundTransform(context,4))
                 .into((ImageView)getView(imageViewId));
        }else
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(MyPlaceDrawable.getinstens().getDefultDrawableId())  // 占位图
                    .skipMemoryCache(true)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context,4))
                    .into((ImageView)getView(imageViewId));

    }

    public void setImageResource(int imageView, int resourceId) {

        ImageView image = getView(imageView);
        //加载Resource的图片
        image.setImageResource(resourceId);
    }
}
