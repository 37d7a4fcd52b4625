/*
 * Binds recommended lessons into two-column cards showing a thumbnail, the teacher's avatar and
 * name, the title, the view count, the duration and a price tag. Each card sizes its thumbnail
 * from the screen width. The avatar opens the teacher's profile, and the lesson area opens the
 * lesson detail screen. That screen's Intent gains recommendation extras only when the logged-in
 * user is the submitter and recommend_courseids is non-empty. Whole-card taps go through this
 * adapter's onClick to an optional OnRecyclerViewItemClickListener, which receives the view's tag.
 */
package com.app.meiyuan.adapter;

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
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 推荐课程列表适配器
 */
public class CorrectRemLessonAdapter extends RecyclerView.Adapter<LessonViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private List<LessonRemObject.CourseListBean> list;
    /**
     * Card width for two columns is the screen width minus 2×4 dp of spacing, halved: a 1080 px
     * screen at density 3 gives (1080 − 24) / 2 = 528 px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 2 * 4 * Constants.getScreenDensity()) / 2);
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private String submit_uid;
    private String recommend_courseids;

    public CorrectRemLessonAdapter(Context mContext, List<LessonRemObject.CourseListBean> data, String submit_uid,
                                   String recommend_courseids) {
        this.context = mContext;
        this.list = data;
        this.submit_uid = submit_uid;
        this.recommend_courseids = recommend_courseids;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        // One shared listener for every card root, attached once per holder rather than on each
        // bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        final LessonRemObject.CourseListBean item = list.get(position);
        // The thumbnail keeps a 0.56 height-to-width ratio; at 528 px wide it is (int) 295.68 =
        // 295 px tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (0.56 * commonwidth));
        holder.video_img.setLayoutParams(params);
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads through the application context with skipMemoryCache, so the thumbnail is never
        // served from Glide's memory cache.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.thumb_url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.video_img);
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.userinfo.avatar)
                .transform(new GlideCircleTransform(context)).into(holder.teacher_icon);

        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(context,item.userinfo.uid);
            }
        });
        holder.teacher_name.setText(item.userinfo.sname);
        holder.video_title.setText(item.title);
        holder.ly_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventActionUtils.uMEventAction(context, "click_remark_detail_lesson");
                Intent intent = new Intent(context, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", item.courseid);
                // Login is checked first, so the user id comparison only runs for a signed-in
                // user. submit_uid must be non-null here, since equals is called on it.
                if (AccountManager.getInstance().isLogin() && submit_uid.equals(AccountManager.getInstance().getUserId()) &&
                        recommend_courseids != null && !"".equals(recommend_courseids)) {
                    intent.putExtra("TEACHERUID", item.teacheruid);
                    intent.putExtra("RECOMMEND_FROM", "1");
                }
                context.startActivity(intent);
            }
        });
        holder.video_looknum.setText(item.hits + "人看过");
        holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.video_legth, false));
        String price;
        // A buy_type of "1" prices by the single video; any other value, including null, uses the
        // course sale price.
        if (TextUtils.equals(item.buy_type, "1")) {
            price = item.video_price;
        } else {
            price = item.course_sale_price;
        }
        String oldPrice;
        // With a group buy, the old price passed on equals the shown price; otherwise the course
        // list price is passed as the old price.
        if (item.groupbuy != null) {
            oldPrice = price;
        } else {
            oldPrice = item.course_price;
        }
        // Made visible on every bind so a recycled holder always shows the price row.
        // FufeiTagController then fills the tag and price views.
        holder.status_llt.setVisibility(View.VISIBLE);
        FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly, holder.tv_shengyu_time,
                holder.priceTv, holder.priceDeleteTv, item.groupbuy, price,
                oldPrice, item.is_free, item.buy_status);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // A tag of the TricksDetailBean course type is reported with null data; any other tag
            // is cast to PublicLessonListObject.DataBean.
            if (v.getTag() instanceof TricksDetailBean.DataBean.CourseListBean) {
                mOnItemClickListener.onItemClick(v, null);
            } else {
                mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean) v.getTag());
            }

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PublicLessonListObject.DataBean data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

}
