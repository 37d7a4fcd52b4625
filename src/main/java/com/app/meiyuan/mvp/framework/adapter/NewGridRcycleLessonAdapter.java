/*
 * Binds video course entries into grid cells: a thumbnail sized from the screen width, the
 * teacher's avatar and name, the title, the view count, the duration and a price tag built from
 * the course's purchase and group-buy fields. Tapping the avatar opens the teacher's profile, and
 * tapping the lesson area opens the lesson detail screen with the course id. A tap on the root
 * item view goes to the optional listener set through setOnItemClickListener, with the view's tag
 * as the data.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LessonViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 视频课程 模块
 */

public class NewGridRcycleLessonAdapter extends RecyclerView.Adapter<LessonViewHolder> implements View.OnClickListener {
    private Context context;
    private List<LessonRemObject.CourseListBean> list;
    private LayoutInflater inflater;

    /**
     * Half the screen width after subtracting 8 density units, computed once per adapter; for
     * example, a 1080 px screen at density 3 gives (1080 - 24) / 2 = 528 px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - (10 - 2) * Constants.getScreenDensity()) / 2);

    public NewGridRcycleLessonAdapter(Context mContext, List<LessonRemObject.CourseListBean> data) {
        context = mContext;
        list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        //注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {

        // Final so that the click listeners created below capture this position's item; both
        // listeners are set again on every bind, so a recycled holder does not keep the previous
        // item's handlers.
        final LessonRemObject.CourseListBean item = list.get(position);

        // The thumbnail keeps a 0.56 height-to-width ratio; with the 528 px width above, the
        // height is (int) 295.68 = 295 px.
        int height = (int) (0.56 * commonwidth);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(commonwidth, height);
        holder.video_img.setLayoutParams(lp);
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Thumbnails skip Glide's memory cache and show the default placeholder drawable until
        // they load.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.thumb_url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(holder.video_img);

        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.userinfo.avatar).transform(new GlideCircleTransform(context)).into(holder.teacher_icon);
        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(context,item.userinfo.uid);
            }
        });
        holder.teacher_name.setText(item.userinfo.sname);
        holder.video_title.setText(item.title);
        //点击数 变为看过人数
        holder.video_looknum.setText(item.hits + "人看过");
        holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.video_legth, false));
        holder.status_llt.setVisibility(View.VISIBLE);

       String price;
        // A buy_type of "1" uses the video price; any other value, including null, uses the course
        // sale price.
        if (TextUtils.equals(item.buy_type, "1")) {
            price = item.video_price;
        } else {
            price = item.course_sale_price;
        }

        String price_old;
        // With a group buy, the old price is the same as the current price; otherwise course_price
        // is passed as the old price.
        if(item.groupbuy!=null){
            price_old=price;
        }else{
            price_old=item.course_price;
        }
        FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly,holder.tv_shengyu_time,holder.priceTv, holder.priceDeleteTv, item.groupbuy, price, price_old, item.is_free, item.buy_status);

        holder.ly_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", item.courseid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        if (mOnItemClickListener != null) {
            if(v.getTag() instanceof TricksDetailBean.DataBean.CourseListBean){
                mOnItemClickListener.onItemClick(v, null);
            }else{
                mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean) v.getTag());
            }
        }
    }

    /*************
     * 自定义条目视图点击监听
     *************/
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, PublicLessonListObject.DataBean data);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //getset方法设置监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return list != null ? list.size() : 0;
    }
}
