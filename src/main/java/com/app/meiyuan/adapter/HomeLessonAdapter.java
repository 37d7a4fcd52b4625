/*
 * Binds recommended course entries into item_home_video cards through BaseRecyclerAdapter, which
 * supplies the holder and calls convert for each position. Each bind looks the views up by id,
 * sizes the thumbnail to a half-screen box with a 0.56 height-to-width ratio, loads the thumbnail
 * and a round avatar, and fills the text fields. Price data, including any group-buy info, goes to
 * FufeiTagController, which lays out the price tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页绑定布局
 */
public class HomeLessonAdapter extends BaseRecyclerAdapter<LessonRemObject.CourseListBean>{

    /**
     * Half the screen after a 10dp total gap; e.g. 1080px at density 3 gives (1080 - 30) / 2 =
     * 525px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - (10* Constants.getScreenDensity())) / 2);

    public HomeLessonAdapter(Context context, @Nullable List<LessonRemObject.CourseListBean> data,int itemLayoutId) {
        super(context, data, R.layout.item_home_video);

    }

    @Override
    protected void convert(BaseViewHolder convertView, LessonRemObject.CourseListBean courseListBean,int position, List<Object> payloads) {

        ImageView video_img = convertView.getView(R.id.video_img);
        ImageView teacher_icon = convertView.getView(R.id.teacher_icon);
        TextView priceTv = convertView.getView(R.id.video_price_tv);
        TextView priceDeleteTv = convertView.getView(R.id.video_price_delete_tv);
        TextView video_time = convertView.getView(R.id.video_time);
        TextView tv_shengyu_time = convertView.getView(R.id.tv_shengyu_time);
        LinearLayout tuanggou_tag_ly =  convertView.getView(R.id.tuanggou_tag_ly);
        TextView video_looknum = convertView.getView(R.id.video_looknum);
        TextView video_title = convertView.getView(R.id.video_title);
        TextView teacher_name = convertView.getView(R.id.teacher_name);
        LinearLayout video_new_status_llt = convertView.getView(R.id.video_new_status_llt);

        // The status row is made visible on every bind.
        video_new_status_llt.setVisibility(View.VISIBLE);

        // Height is 0.56 of the width, e.g. 525 * 0.56 = 294px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
        video_img.setLayoutParams(params);
        video_img.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(courseListBean.thumb_url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(video_img);

        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(courseListBean.userinfo.avatar)
                .transform(new GlideCircleTransform(getContext()))
                .into(teacher_icon);


        teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the teacher in the entry captured at this bind, since each
                // bind sets a new listener.
                NavigateUtil.gotoUserInfo(getContext(),courseListBean.userinfo.uid);
            }
        });

        teacher_name.setText(courseListBean.userinfo.sname);
        video_title.setText(courseListBean.title);
        video_looknum.setText(courseListBean.hits+"人看过");
        video_time.setText(AppUtils.TimeUtil.videoTimeFormat(
                courseListBean.video_legth, false));

        String price;
        // Buy type "1" uses the video price; any other value, null included, uses the course sale
        // price.
        if (TextUtils.equals(courseListBean.buy_type,"1")){
            price = courseListBean.video_price;
        }else {
            price = courseListBean.course_sale_price;
        }
        String oldPrice = courseListBean.course_price;
        // When a group buy exists, the old price passed equals the chosen price, so both price
        // arguments match; otherwise course_price is passed as the old price.
        if (courseListBean.groupbuy!=null){
            oldPrice = price;
        }

        // The group-buy object and the buy status are passed as they are, so the tag controller
        // can show group-buy info and remaining time.
        FufeiTagController.setVideoPriceTag(tuanggou_tag_ly,tv_shengyu_time,priceTv
                ,priceDeleteTv,courseListBean.groupbuy,price
                ,oldPrice,courseListBean.is_free,courseListBean.buy_status);

    }

}
