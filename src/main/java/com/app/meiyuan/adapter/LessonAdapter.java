package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class LessonAdapter extends BaseAdapter {
    private List<LessonRemObject.CourseListBean> data;
    private Context context;
    /**
     * Two equal columns across the screen, with 10 dp of total spacing taken out first; e.g. 1080
     * px wide at density 3 gives (1080 - 30) / 2 = 525 px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 10 * Constants.getScreenDensity()) / 2);
    private LayoutInflater inflater;

    public LessonAdapter(Context context, List<LessonRemObject.CourseListBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so root layout params from the XML are not applied; the
            // image size is set in code below.
            convertView = inflater.inflate(R.layout.item_video3, null);
            holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
            holder.teacher_icon = (ImageView) convertView.findViewById(R.id.teacher_icon);
            holder.fufei_tag = (ImageView) convertView.findViewById(R.id.fufei_tag);
            holder.yifu_tag = (ImageView) convertView.findViewById(R.id.yifu_tag);
            holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
            holder.video_looknum = (TextView) convertView.findViewById(R.id.video_looknum);
            holder.video_title = (TextView) convertView.findViewById(R.id.video_title);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.ly_lesson = (LinearLayout) convertView.findViewById(R.id.ly_lesson);
            holder.img_ly = (RelativeLayout) convertView.findViewById(R.id.img_ly);

            holder.tuanggou_tag_ly = (LinearLayout) convertView.findViewById(R.id.tuanggou_tag_ly);
            holder.tv_shengyu_time = (TextView) convertView.findViewById(R.id.tv_shengyu_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null only when data is null, and then getCount is 0, so this is never
        // reached with a null item.
        final LessonRemObject.CourseListBean item = (LessonRemObject.CourseListBean) getItem(position);

        // Height is 0.56 of the width, about a 16:9 frame; e.g. a 500 px cell gives 280 px. A new
        // params object is set on every bind, replacing whatever the layout file declared.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));//w2h1.78
        holder.video_img.setLayoutParams(params);

        // 视频图片处理
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);

        // Loads through the application context, so the request is not tied to this adapter's
        // context, and memory cache is skipped for the thumbnail.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.thumb_url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.video_img);

        // 头像处理
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.userinfo.avatar)
                .transform(new GlideCircleTransform(context))
                .into(holder.teacher_icon);
        // Listeners are replaced on each bind so a recycled row opens the item now shown, not the
        // one it was created for.
        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
            }
        });

        // 用户姓名
        holder.teacher_name.setText(item.userinfo.sname);

        // 视频标题
        holder.video_title.setText(item.title);

        // 浏览数
        holder.video_looknum.setText(item.hits + "");

        // 时间
        if (item.video_legth != null && !TextUtils.isEmpty(item.video_legth)) {

            // video_legth holds whole seconds as a decimal string; a non-numeric value throws
            // NumberFormatException here. E.g. "125" shows 2分5秒.
            int min = (int) (Long.valueOf(item.video_legth) / 60);
            int sec = (int) (Long.valueOf(item.video_legth) % 60);
            holder.video_time.setText(min + "分" + sec + "秒");
        } else {
            holder.video_time.setText("");
        }

        holder.ly_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LessonDetailsActivity.class);
                // The details screen reads the course id from the "LESSON_ID" extra.
                i.putExtra("LESSON_ID", item.courseid);
                context.startActivity(i);
            }
        });

        // 收费视频的tag
        FufeiTagController.setFufeiTag(holder.tuanggou_tag_ly, holder.tv_shengyu_time, holder.fufei_tag, holder.yifu_tag
                , item.groupbuy, item.is_free, item.buy_status);
        return convertView;
    }

    public class ViewHolder {
        ImageView video_img;
        ImageView teacher_icon;
        ImageView fufei_tag;
        ImageView yifu_tag;
        TextView video_time;
        TextView video_looknum;
        TextView video_title;
        TextView teacher_name;
        LinearLayout ly_lesson;
        RelativeLayout img_ly;
        LinearLayout tuanggou_tag_ly;
        TextView tv_shengyu_time;
    }

}
