/*
 * Shows lesson entries as equal-width cards in a RecyclerView and reports taps back to the screen
 * that owns the list. Each bind sizes the card from the precomputed half-screen width and loads
 * the thumbnail through Glide. It formats the duration and picks the price and commission fields
 * by buy type. It also shows the recommendation count and stores the item as the tag of the card
 * and the check button. Both click listeners are called without a null check, so their setters
 * must be called before any card or check button can be tapped.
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
import com.app.meiyuan.adapter.ViewHolder.ChooseCourseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.List;

//选择样课
public class SampleCourseListAdapter extends RecyclerView.Adapter<ChooseCourseViewHolder> {
    private Context mContext;
    private List<PublicLessonListObject.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Half of the screen width after removing 20 dp. For example, a 1080 px screen at density 3
     * gives (1080 - 60) / 2 = 510 px.
     */
    private int commonwidth=(int) ((Constants.getScreenWidth()-20.0F*Constants.getScreenDensity())/2.0F);//宽度，高度是宽度的0.56

    public SampleCourseListAdapter(Context mContext, List<PublicLessonListObject.DataBean> data) {
        this.mContext = mContext;
        list=data;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public ChooseCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_course_pop, parent, false);
        ChooseCourseViewHolder holder=new ChooseCourseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseCourseViewHolder holder, int position) {
        PublicLessonListObject.DataBean item=list.get(position);
        // Height is 0.56 of the width, truncated. With 510 px that is (int) 285.6 = 285 px. New
        // params are set on every bind, so recycled cards always get the same size.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(commonwidth,(int)(0.56*commonwidth));
        holder.course_layout.setLayoutParams(params);
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads through the application context rather than the adapter's context, and skips
        // Glide's memory cache, so each bind fetches from disk or network.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.getThumb_url()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(holder.video_img);
        holder.video_title.setText(item.getTitle());
        holder.video_looknum.setText(item.getHits());

        // The length is taken as whole seconds. For example, "125" gives 2分5秒. A non-numeric
        // string makes Long.valueOf throw NumberFormatException.
        if (item.getVideo_legth()!=null && !TextUtils.isEmpty(item.getVideo_legth())){
            int minute= (int) (Long.valueOf(item.getVideo_legth())/60);
            int second= (int) (Long.valueOf(item.getVideo_legth())%60);
            holder.video_time.setText(minute+"分"+second+"秒");
        } else {
            holder.video_time.setText("");
        }


        // Only an is_free of "1" shows the price block. A buy type other than "1" or "2" leaves
        // the price and commission texts as they were.
        if ("1".equals(item.getIs_free())) {
            holder.price_layout.setVisibility(View.VISIBLE);
            if ("1".equals(item.getBuy_type())){
                holder.course_price.setText("￥" + item.getVideo_price());
                // Both fee strings must be non-empty before they are parsed. compareTo returning 1
                // means strictly greater, so the larger value is shown and a tie shows the second
                // field. For example, "12.5" against "10" shows 提成￥12.5.
                if (!TextUtils.isEmpty(item.getTotal_bounty_fee())&&!TextUtils.isEmpty(item.getTotal_bounty_fee_ios())) {
                    BigDecimal decimalFee= new BigDecimal(item.getTotal_bounty_fee());
                    BigDecimal decimalFeeIos= new BigDecimal(item.getTotal_bounty_fee_ios());
                    if (decimalFee.compareTo(decimalFeeIos)==1){
                        holder.bounty_fee.setText("提成￥" + item.getTotal_bounty_fee());
                    }else {
                        holder.bounty_fee.setText("提成￥" + item.getTotal_bounty_fee_ios());
                    }

                } else {
                    holder.bounty_fee.setText("");
                }
            }
            if ("2".equals(item.getBuy_type())){
                // Same rule as buy type "1", but it uses the course sale price and the course
                // commission fields.
                holder.course_price.setText("￥" + item.getCourse_sale_price());
                if (!TextUtils.isEmpty(item.getCourse_bounty_fee())&&!TextUtils.isEmpty(item.getCourse_bounty_fee_ios())){
                    BigDecimal decimalFee= new BigDecimal(item.getCourse_bounty_fee());
                    BigDecimal decimalFeeIos= new BigDecimal(item.getCourse_bounty_fee_ios());
                    if (decimalFee.compareTo(decimalFeeIos)==1){
                        holder.bounty_fee.setText("提成￥" + item.getCourse_bounty_fee());
                    }else {
                        holder.bounty_fee.setText("提成￥" + item.getCourse_bounty_fee_ios());
                    }
                } else {
                    holder.bounty_fee.setText("");
                }
            }
        } else {
            holder.price_layout.setVisibility(View.GONE);
        }

        // Any count string other than "0" shows the recommendation line with that count.
        if (!"0".equals(item.getCourse_recommend_num())){
            holder.recommend_num.setVisibility(View.VISIBLE);
            holder.recommend_num.setText("已推荐给该学生"+item.getCourse_recommend_num()+"次");
        }else {
            holder.recommend_num.setVisibility(View.GONE);
        }


        // The listeners read the item back from the tapped view's tag rather than from the list.
        holder.itemView.setTag(item);
        holder.check_course.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean)v.getTag(), position);
            }
        });
        holder.check_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener2.onItemClick2(v, (PublicLessonListObject.DataBean)v.getTag(), position);
            }
        });
    }

    /**
     * Receives taps on the whole card.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //register callback interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PublicLessonListObject.DataBean item, int position);
    }

    /**
     * Receives taps on the check button only.
     */
    private OnRecyclerViewItemClickListener2 mOnItemClickListener2 = null;
    public void setOnItemClickListener2(OnRecyclerViewItemClickListener2 listener2) {
        this.mOnItemClickListener2 = listener2;
    }

    //register callback interface
    public interface OnRecyclerViewItemClickListener2 {
        void onItemClick2(View view, PublicLessonListObject.DataBean item, int position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list!=null?list.size():0;
    }
}
