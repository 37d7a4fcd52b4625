/*
 * Fills the "more books" list, one row per book ad with title, publisher, price and cover. Cover
 * loads are keyed by url in a view tag, so a rebound row with the same cover does not reload.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.AbilityModelObject;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 学能-更多书籍
 */

public class MoreBookAdapter extends BaseRecyclerAdapter<AbilityModelObject.BookAd> {
    public MoreBookAdapter(Context context, @Nullable List<AbilityModelObject.BookAd> data, int layoutResId) {
        // Rows always inflate item_book_list, whatever layoutResId is passed in.
        super(context, data, R.layout.item_book_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbilityModelObject.BookAd item, int layoutPosition, List rvitems) {
        helper.setText(R.id.book_name,item.title);
        helper.setText(R.id.press_name,item.publishing_name);
        // The fullwidth yuan sign is placed before the price value as given.
        helper.setText(R.id.price,"\uffe5"+item.price);
        ImageView book_img= (ImageView) helper.getView(R.id.book_img);
        // An empty url skips loading, and a url equal to the tagged one skips reloading.
        if (!TextUtils.isEmpty(item.img.l.url)&&!item.img.l.url.equals(book_img.getTag(R.id.book_id))) {
            book_img.setTag(R.id.book_id, item.img.l.url);
            // The application context keeps the load from being tied to any single screen's
            // lifecycle.
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(item.img.l.url)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .skipMemoryCache(true)
                    .into(book_img);
        }

    }
}
