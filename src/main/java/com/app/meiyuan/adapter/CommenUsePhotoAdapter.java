/*
 * Binds common-use photos through the shared recycler base class, sizing each image cell to its
 * aspect ratio and showing a check mark from the item's is_select flag. The itemLayoutId argument
 * is ignored, and the row layout is always item_material_album, so the view ids looked up here
 * come from that layout.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.List;

public class CommenUsePhotoAdapter extends BaseRecyclerAdapter<CommenUsePhotoObject.Content> {

    /**
     * Two-column width: the screen width minus 8 dp, halved.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 8 * (Constants.getScreenDensity())) / 2f);

    public CommenUsePhotoAdapter(Context context, @Nullable List<CommenUsePhotoObject.Content> list, int itemLayoutId) {
        super(context, list, R.layout.item_material_album);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommenUsePhotoObject.Content item, int position, List list) {
        // Image height over width; 900 / 600 gives 1.5, so a 528 px column makes a 792 px tall
        // cell.
        final float dv = (float) item.img.l.h / item.img.l.w;
        DynamicHeightImageView iv_dynamic = (DynamicHeightImageView) holder.getView(R.id.iv_dynamic);
        ImageView checkmark = (ImageView) holder.getView(R.id.check_album);
        // The check mark is made visible on every bind.
        checkmark.setVisibility(View.VISIBLE);
        iv_dynamic.setHeight((int) (commonwidth * dv));
        // The load is skipped when the recycled view already holds this url under
        // R.id.material_id; an empty url leaves the current image in place.
        if (!TextUtils.isEmpty(item.img.l.url) && !item.img.l.url.equals(iv_dynamic.getTag(R.id.material_id))) {
            iv_dynamic.setTag(R.id.material_id, item.img.l.url);
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.img.l.url)
                    .skipMemoryCache(true).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .override(commonwidth, (int) (commonwidth * dv))
                    .into(iv_dynamic);
        }
        if (item.is_select) {
            checkmark.setImageResource(R.drawable.ic_gouxuan);
        } else {
            checkmark.setImageResource(R.drawable.ic_weigouxuan);
        }
    }
}
