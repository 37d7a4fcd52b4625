/*
 * Binds lesson entries to RecyclerView cards showing a half-screen-wide thumbnail, the teacher's
 * avatar and name, title, view count, duration and a price badge. All card clicks go to the
 * adapter itself, which reads the course id that binding stored in the card's tag and passes it to
 * the registered item listener. The avatar has its own listener, which opens the teacher's
 * profile.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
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
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程详情"相关课程"列表,点击一行回传该课程的 courseid
 */
public class LessonAboutVideoListAdapter extends RecyclerView.Adapter<LessonViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Half of the screen width after subtracting 8 density-scaled pixels, truncated to int; for
     * example, a 1080-pixel screen at density 3 gives (1080 - 24) / 2 = 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 8) / 2);
    private List<PublicLessonListObject.DataBean> list;

    public LessonAboutVideoListAdapter(Context mContext, List<PublicLessonListObject.DataBean> data) {
        this.mContext = mContext;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video2, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        // One listener serves every card; the card is identified at click time by its tag, so a
        // rebound card reports the item it now shows.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        final PublicLessonListObject.DataBean item = list.get(position);
        // New params are set on each bind; with a width of 528 the height is (int) (528 * 0.56) =
        // 295.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
        holder.video_img.setLayoutParams(params);
        // FIT_XY stretches the picture to fill that box exactly; both loads below use the
        // application context, so they are not tied to this screen's lifecycle, and the thumbnail
        // skips Glide's memory cache, so each bind decodes it again.
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
        //缩略图
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.getThumb_url())
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.video_img);
        //头像
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.getUserinfo().getAvatar())
                .transform(new GlideCircleTransform(mContext))
                .into(holder.teacher_icon);
        // A new listener per bind captures this row's item; getUserinfo must be non-null here and
        // in the avatar load above.
        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(mContext, item.getUserinfo().getUid());
            }
        });
        holder.teacher_name.setText(item.getUserinfo().getSname());
        holder.video_title.setText(item.getTitle());
        holder.video_looknum.setText(item.getHits() + "人看过");
        holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.getVideo_legth(), false));
        holder.status_llt.setVisibility(View.VISIBLE);
        // buy_type "1" 按单个视频价格,否则按课程售价;拼团课划线价即显示价
        String price = TextUtils.equals(item.buy_type, "1") ? item.video_price : item.course_sale_price;
        // Example: buy_type "1" with video_price "9.9" gives price 9.9; with no groupbuy the
        // struck-through price is course_price, and with a groupbuy object both values are 9.9.
        String oldPrice = item.groupbuy != null ? price : item.course_price;
        FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly, holder.tv_shengyu_time, holder.priceTv, holder.priceDeleteTv, item.groupbuy, price, oldPrice, item.is_free, item.buy_status);
        // Stored for onClick, which casts the tag back to String, so the course id must be a
        // String.
        holder.itemView.setTag(item.getCourseid());
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Clicks that arrive before a listener is registered are dropped.
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    /**
     * Null until setOnItemClickListener runs; it may be set after the adapter is attached, because
     * onClick reads it at click time.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
