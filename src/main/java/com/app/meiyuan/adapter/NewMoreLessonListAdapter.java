/*
 * Lists public lessons as rows built from item_video, each with a thumbnail, a teacher avatar and
 * name, a title, a view count, a duration and a price tag. Tapping the avatar opens that teacher's
 * profile. Tapping anywhere else on the row sends the item stored in the row's tag to the listener
 * given to setOnItemClickListener.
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
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewMoreLessonListAdapter extends RecyclerView.Adapter<LessonViewHolder> implements View.OnClickListener {
    private Context context;
    private List<PublicLessonListObject.DataBean> list;
    /**
     * The column width is computed once, when the adapter is built, as half of the screen width
     * minus 8 density-scaled pixels. For example, 1080 at density 3 gives 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2f);
    private LayoutInflater inflater;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewMoreLessonListAdapter(Context mContext, List<PublicLessonListObject.DataBean> data) {
        context = mContext;
        list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        PublicLessonListObject.DataBean item = list.get(position);
        // The thumbnail box has a height of 0.56 times its width. For example, 0.56 x 528 =
        // 295.68, which the int cast cuts to 295.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                commonwidth
                , (int) (0.56 * commonwidth));
        holder.video_img.setLayoutParams(params);
        // FIT_XY stretches the thumbnail to fill the fixed box exactly, whatever its own ratio.
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(item.getThumb_url())
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.video_img);


        Glide.with(context)
                .load(item.getUserinfo().getAvatar())
                .transform(new GlideCircleTransform(context))
                .into(holder.teacher_icon);
        // A new listener is set on every bind so that the captured item is the one now shown in
        // this recycled holder. The avatar's own listener takes its clicks, so they do not go to
        // the row listener.
        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(context,item.getUserinfo().getUid());
            }
        });

        holder.teacher_name.setText(item.getUserinfo().getSname());
        holder.video_title.setText(item.getTitle());
        holder.video_looknum.setText(item.getHits() + "人看过");
        holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.getVideo_legth(),false));
        holder.status_llt.setVisibility(View.VISIBLE);
        String price;
        // TextUtils.equals accepts null, so a missing buy_type falls through to the sale price.
        if (TextUtils.equals(item.buy_type,"1")){
            price=item.video_price;
        }else {
            price=item.course_sale_price;
        }
        // With a group buy, the old price is the same as the chosen price. Without one, it is
        // course_price.
        String oldPrice=item.groupbuy!=null?price:item.course_price;
        FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly,holder.tv_shengyu_time,holder.priceTv,
                holder.priceDeleteTv,item.groupbuy,price,oldPrice,item.is_free,
                item.buy_status);
        // onClick reads this tag to find out which lesson was tapped.
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // A course-list tag is reported as a null item, and any other tag is cast to the
            // lesson type.
            if (v.getTag() instanceof TricksDetailBean.DataBean.CourseListBean) {
                mOnItemClickListener.onItemClick(v, null);
            } else {
                mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean) v.getTag());
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PublicLessonListObject.DataBean info);
    }
}
