/*
 * Binds recommendation cards in a recycler list. Each card's image view is sized to half the
 * screen width less 42dp, and its height is 0.88 of that width. Glide then loads the item's large
 * image at exactly that size, center-cropped with rounded corners, and the title and view count
 * fill the text views.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class FollowDrawDetailRecommendAdapter extends BaseRecyclerAdapter<FollowDrawRecommendObject.DataBean> {
    /**
     * Half the screen after 42dp of spacing. For example, a 1080px screen at density 3 loses
     * 126px, so (1080 - 126) / 2 = 477px.
     */
    private int commonWidth = (int) ((Constants.getScreenWidth() - AppUtils.ScreenUtil.dp2px(42)) / 2f);//图片宽度
    /**
     * Height-to-width ratio of the image. With a 477px width the height is (int) (0.88 * 477) =
     * 419px.
     */
    private double width=0.88;

    public FollowDrawDetailRecommendAdapter(Context context, @Nullable List<FollowDrawRecommendObject.DataBean> data, int layoutResId) {
        super(context, data, R.layout.followdrawdetail_remmend_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDrawRecommendObject.DataBean item, int position, List payloads) {
        // The view's layout params are set to the same size passed to override() below, so the
        // decoded bitmap fills the view without further scaling.
        helper.getView(R.id.iv_image).getLayoutParams().width = commonWidth;
        helper.getView(R.id.iv_image).getLayoutParams().height = (int) (width*commonWidth);
        // skipMemoryCache(true) makes every bind fetch the image through the other Glide caches or
        // the network instead of the in-memory cache.
        Glide.with(getContext())
                .load(item.getImgs().l.url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 2))
                .override(commonWidth,(int)(width*commonWidth))
                .into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_dec, item.getTitle());
        helper.setText(R.id.tv_look_num,item.getHits()+" 人看过");
    }
}
