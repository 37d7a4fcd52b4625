/*
 * Binds video lesson cards from one of two sources: the constructor taking inputType fills
 * tricksDetailList, and the other constructor fills list. When inputType is 1, every method reads
 * the course list; any other value reads the public lesson list. Each bind sets a thumbnail sized
 * to the column width, a round avatar that opens the user's profile, the name, title, view count,
 * formatted duration and a price tag computed from buy_type and groupbuy. Card clicks go to this
 * adapter's onClick, which inspects the tagged item before calling the registered listener.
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
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewLessonListAdapter extends RecyclerView.Adapter<LessonViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Card width in pixels: half of the screen width after 8 density units are removed. For
     * example, 1080 pixels at density 3 gives 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 8) / 2);
    /**
     * Each constructor fills only one of these two lists, and the other stays null. getItemCount
     * guards against the null one.
     */
    private List<PublicLessonListObject.DataBean> list;
    private List<TricksDetailBean.DataBean.CourseListBean> tricksDetailList;
    /**
     * Left at 0 by the two-argument constructor, so that adapter uses list.
     */
    private int inputType;

    public NewLessonListAdapter(Context mContext, List<PublicLessonListObject.DataBean> data) {
        this.mContext = mContext;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
    }

    public NewLessonListAdapter(Context mContext, List<TricksDetailBean.DataBean.CourseListBean> data, int inputType) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.tricksDetailList = data;
        this.inputType = inputType;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video2, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        // One listener, this adapter, is shared by every card. It tells cards apart by the item
        // stored in each view's tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // Receives the second price passed to FufeiTagController. Both branches below overwrite
        // it.
        String mColsePrice = "";
        //1,获取item
        if (inputType == 1) {
            TricksDetailBean.DataBean.CourseListBean itemTricks = tricksDetailList.get(position);
            //2，给控件赋值
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
            holder.video_img.setLayoutParams(params);
            holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
            //缩略图
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(itemTricks.getThumb_url())
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .skipMemoryCache(true)
                    .into(holder.video_img);
            //头像
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(itemTricks.getUserinfo().getAvatar())
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.teacher_icon);
            //跳转
            holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(mContext, itemTricks.getUserinfo().getUid());
                }
            });
            //名字
            holder.teacher_name.setText(itemTricks.getUserinfo().getSname());
            //视频标题
            holder.video_title.setText(itemTricks.getTitle());
            //看了多少人
            holder.video_looknum.setText(itemTricks.getHits() + "人看过");
            //视频时间
            holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(itemTricks.getVideo_legth(), false));
            // 有价格
            holder.status_llt.setVisibility(View.VISIBLE);
            // When buy_type is "1", the main price is video_price; otherwise it is
            // course_sale_price. With groupbuy present, the second price equals the main price;
            // without it, the second price is course_price. For example, buy_type "1", video_price
            // "9.9", groupbuy null and course_price "29" pass 9.9 and 29.
            boolean isTheSameBuy = TextUtils.equals(itemTricks.buy_type, "1");
            String price = isTheSameBuy ? itemTricks.video_price : itemTricks.course_sale_price;
            if (itemTricks.groupbuy != null) {
                mColsePrice = price;
            }else{
                mColsePrice = itemTricks.course_price;
            }
            FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly, holder.tv_shengyu_time, holder.priceTv, holder.priceDeleteTv, itemTricks.groupbuy, price, mColsePrice, itemTricks.is_free, itemTricks.buy_status);
            // The tag's type is what onClick uses to tell which source the card came from.
            holder.itemView.setTag(itemTricks);
        } else {
            // Public lesson branch, with the same layout and price rules as the course-list branch
            // above.
            PublicLessonListObject.DataBean item = list.get(position);
            //2，给控件赋值
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
            holder.video_img.setLayoutParams(params);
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
            //跳转
            holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(mContext, item.getUserinfo().getUid());
                }
            });
            //名字
            holder.teacher_name.setText(item.getUserinfo().getSname());
            //视频标题
            holder.video_title.setText(item.getTitle());
            //看了多少人
            holder.video_looknum.setText(item.getHits() + "人看过");
            //视频时间
            holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(item.getVideo_legth(), false));
            // 有价格
            holder.status_llt.setVisibility(View.VISIBLE);
            boolean isTheSameBuy = TextUtils.equals(item.buy_type, "1");
            // Same price choice as the course branch: buy_type "1" selects video_price, and any
            // other value selects course_sale_price.
            String price = isTheSameBuy ? item.video_price : item.course_sale_price;
            if (item.groupbuy != null) {
                mColsePrice = price;
            }else{
                mColsePrice = item.course_price;
            }
            FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly, holder.tv_shengyu_time, holder.priceTv, holder.priceDeleteTv, item.groupbuy, price, mColsePrice, item.is_free, item.buy_status);
            // Stored so that onClick can cast it back to a PublicLessonListObject.DataBean.
            holder.itemView.setTag(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The listener type accepts only public lesson items, so a course-list card reports a
            // null item together with its view.
            if (v.getTag() instanceof TricksDetailBean.DataBean.CourseListBean) {
                mOnItemClickListener.onItemClick(v, null);
            } else {
                mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean) v.getTag());
            }


        }
    }

    /**
     * 设置item点击事件
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PublicLessonListObject.DataBean item);
    }

    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null first.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //设置回调接口

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list inputType selects; a null list counts as 0.
        if (inputType == 1) {
            return tricksDetailList != null ? tricksDetailList.size() : 0;
        } else {
            return list != null ? list.size() : 0;
        }
    }


}
