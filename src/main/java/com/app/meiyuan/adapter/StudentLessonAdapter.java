/*
 * Fills a list of video course cards with a thumbnail, the teacher's round avatar, name, title,
 * view count and formatted video length. The price shown depends on the course's buy type. The
 * struck-through old price depends on whether a group-buy offer exists. Both prices go, with the
 * offer, free flag and purchase status, to FufeiTagController, which fills the price and tag
 * views. Tapping the avatar opens that teacher's profile.
 */
package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class StudentLessonAdapter extends BaseAdapter {

    private Context context;
    private List<LessonRemObject.CourseListBean> data;
    private LayoutInflater inflater;
    /**
     * Thumbnail width is half the screen width after 10 density-scaled pixels of gaps; 1080 pixels
     * at density 3 gives (1080 - 30) / 2 = 525. It is computed once when the adapter is created.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 10 * Constants.getScreenDensity()) / 2);

    public StudentLessonAdapter(Context context, List<LessonRemObject.CourseListBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // View lookups happen only for a freshly inflated row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_video3, null);
            holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
            holder.teacher_icon = (ImageView) convertView.findViewById(R.id.teacher_icon);
            holder.fufei_tag = (ImageView) convertView.findViewById(R.id.fufei_tag);
            holder.yifu_tag = (ImageView) convertView.findViewById(R.id.yifu_tag);
            holder.status_llt = convertView.findViewById(R.id.video_new_status_llt);
            holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
            holder.priceTv = (TextView) convertView.findViewById(R.id.video_price_tv);
            holder.priceDeleteTv = (TextView) convertView.findViewById(R.id.video_price_delete_tv);
            holder.tv_shengyu_time = (TextView) convertView.findViewById(R.id.tv_shengyu_time);
            holder.video_looknum = (TextView) convertView.findViewById(R.id.video_looknum);
            holder.video_title = (TextView) convertView.findViewById(R.id.video_title);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.ly_lesson = (LinearLayout) convertView.findViewById(R.id.ly_lesson);
            holder.tuanggou_tag_ly = (LinearLayout) convertView.findViewById(R.id.tuanggou_tag_ly);
            holder.img_ly = (RelativeLayout) convertView.findViewById(R.id.img_ly);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LessonRemObject.CourseListBean item = (LessonRemObject.CourseListBean) getItem(i);
        // The status bar is made visible again on every bind.
        holder.status_llt.setVisibility(View.VISIBLE);

        // Height is 0.56 of the width, so a 525-wide thumbnail is (int) 294.0 = 294 tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
        holder.video_img.setLayoutParams(params);
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);

        // 图片初始化
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.thumb_url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.video_img);

        // Both images load through the application context rather than the adapter's context, and
        // the avatar is cropped to a circle.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.userinfo.avatar)
                .transform(new GlideCircleTransform(context))
                .into(holder.teacher_icon);

        // A new listener is set on every bind so that it captures the current item; a recycled row
        // opens the profile of the course it now shows.
        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
            }
        });

        holder.teacher_name.setText(item.userinfo.sname);
        holder.video_title.setText(item.title);
        holder.video_looknum.setText(item.hits + "人看过");
        holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.video_legth, false));
        String price, oldPrice;
        // Buy type "1" shows the video's own price; any other value, including null, shows the
        // course sale price.
        if (TextUtils.equals(item.buy_type, "1")) {
            price = item.video_price;
        } else {
            price = item.course_sale_price;
        }
        // With a group-buy offer, the old price is the same chosen price; otherwise the course's
        // list price is passed as the old price.
        if (item.groupbuy != null) {
            oldPrice = price;
        } else {
            oldPrice = item.course_price;
        }

        FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly,
                holder.tv_shengyu_time,
                holder.priceTv,
                holder.priceDeleteTv,
                item.groupbuy,
                price,
                oldPrice,
                item.is_free,
                item.buy_status);

        return convertView;
    }

    public class ViewHolder {
        ImageView video_img, teacher_icon, fufei_tag, yifu_tag;
        TextView video_time, video_looknum, video_title, teacher_name,
                tv_shengyu_time, priceTv, priceDeleteTv;
        View status_llt;
        LinearLayout ly_lesson, tuanggou_tag_ly;
        RelativeLayout img_ly;
    }
}
