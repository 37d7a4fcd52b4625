/*
 * Binds activity records into cards, each with a wide banner image, a title, and a strip whose
 * text and colour depend on whether the activity has not started, is running or has ended. The
 * banner height is recomputed from the screen width on every bind.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.ActivityListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 活动列表adapter
 */

public class ActivityListAdapter extends BaseRecyclerAdapter<ActivityListObject.DataBean> {

    private Context context;

    public ActivityListAdapter(Context context, @Nullable List<ActivityListObject.DataBean> data, int layoutResId) {
        // The item layout is fixed here, so layoutResId has no effect on the view that is
        // inflated.
        super(context, data, R.layout.fragment_activity_list_item);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListObject.DataBean item, int position, List payloads) {

        // Banner width is the screen width minus the side margin on both sides; for example, 1080
        // px with 30 px margins gives 1020 px.
        int commonwidth = Constants.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.concise_three_layout_margin) * 2;

        // Height is 42% of the width; with the 1020 px width above, (int) (1020 * 0.42) gives 428
        // px.
        double dv = .42;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (commonwidth * dv));
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.concise_three_layout_margin),
                context.getResources().getDimensionPixelSize(R.dimen.concise_img_margin_top),
                context.getResources().getDimensionPixelSize(R.dimen.concise_three_layout_margin),
                context.getResources().getDimensionPixelSize(R.dimen.concise_img_margin_bottom));

        ImageView imageView = (ImageView) helper.getView(R.id.activity_list_imageview);
        RelativeLayout desBg = (RelativeLayout) helper.getView(R.id.item_rl);
        imageView.setLayoutParams(params);
        // With no image URL, any pending load is cleared and the recycled view is emptied.
        if (item.getImg() != null && !TextUtils.isEmpty(item.getImg().getImg())) {
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.getImg().getImg())
                .centerCrop()
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
        helper.setText(R.id.activity_list_textview, item.getTitle());

        // A status outside 0, 1 and 2 changes none of the strip views, so a recycled view keeps
        // the previous item's strip text and colour.
        int status = item.getExecutestatus();

        TextView content_type_textview = (TextView) helper.getView(R.id.content_type_textview);
        TextView state_textview = (TextView) helper.getView(R.id.state_textview);

        // 0-未开始 1-进行中 2-已经结束
        if (status == 0) {
            content_type_textview.setVisibility(View.VISIBLE);
            state_textview.setText("未开始");
            content_type_textview.setTextColor(context.getResources().getColor(R.color.black));

            desBg.setBackgroundResource(R.color.color_ffca00);
            content_type_textview.setText(item.getKeywords());

        } else if (status == 1) {
            content_type_textview.setVisibility(View.VISIBLE);
            // Inserts the remaining time into the label; a resttime of 3, for example, shows
            // "进行中,剩余3天".
            String str = String.format("进行中,剩余%s天",item.getResttime());
            state_textview.setText(str);
            content_type_textview.setTextColor(context.getResources().getColor(R.color.black));

            desBg.setBackgroundResource(R.color.color_ffca00);
            content_type_textview.setText(item.getKeywords());

        } else if (status == 2) {
            content_type_textview.setVisibility(View.VISIBLE);
            state_textview.setText("已结束");
            desBg.setBackgroundResource(R.color.content_type_textview);
            // In the ended state the keywords are drawn white through an HTML font tag instead of
            // setTextColor, which stays at its last colour.
            content_type_textview.setText(Html.fromHtml("<font color='#ffffff'>"+item.getKeywords()+"</font>"));

        }


    }
}
