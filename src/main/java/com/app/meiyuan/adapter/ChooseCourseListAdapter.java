/*
 * Binds a list of lesson records to RecyclerView rows that show a thumbnail, title, hit count,
 * duration, price, the higher of two bounty fees, a recommendation count and a check mark.
 * Selection is worked out again on every bind by matching each row's course id against the
 * optional selectedList, and the result is written back into the item's is_select flag. Row clicks
 * and check-mark clicks go to two separate listeners, each given the bound item read from the
 * clicked view's tag and the position captured at bind time.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class ChooseCourseListAdapter extends RecyclerView.Adapter<ChooseCourseViewHolder> {

    private Context mContext;
    private List<PublicLessonListObject.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Half the screen width after subtracting 20 dp of margins; for example, a 1080 px screen at
     * density 3 gives (1080 - 60) / 2 = 510 px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 20 * (Constants.getScreenDensity())) / 2f);
    /**
     * Lessons already chosen, compared only by course id in isSelected, so these entries need not
     * be the same objects as those in list; stays null with the two-argument constructor, which
     * leaves every row unselected.
     */
    private List<PublicLessonListObject.DataBean> selectedList;


    //声明变量
    private ChooseCourseListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private ChooseCourseListAdapter.OnRecyclerViewItemClickListener2 mOnItemClickListener2 = null;

    public ChooseCourseListAdapter(Context mContext, List<PublicLessonListObject.DataBean> data) {
        this.mContext = mContext;
        this.list = data;
        this.inflater = LayoutInflater.from(mContext);
    }

    public ChooseCourseListAdapter(Context mContext, List<PublicLessonListObject.DataBean> data, List<PublicLessonListObject.DataBean> selectedList) {
        this(mContext, data);
        this.selectedList = selectedList;
    }

    @Override
    public ChooseCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_course, parent, false);
        ChooseCourseViewHolder holder = new ChooseCourseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChooseCourseViewHolder holder, final int position) {
        PublicLessonListObject.DataBean item = list.get(position);
        // The thumbnail is commonwidth wide and 0.56 times as tall, so 510 px wide gives 285 px
        // (285.6 truncated).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth,
                (int) (0.56 * commonwidth));
        holder.video_img.setLayoutParams(params);
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);

        // The application context ties the load to the app rather than to this adapter's context;
        // skipMemoryCache keeps decoded thumbnails out of Glide's memory cache.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.getThumb_url()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true)
                .into(holder.video_img);

        holder.video_title.setText(item.getTitle());
        holder.video_looknum.setText(item.getHits());
        if (item.getVideo_legth() != null && !TextUtils.isEmpty(item.getVideo_legth())) {
            // The length is a whole number of seconds held as text; "125" gives 2 minutes and 5
            // seconds. Long.valueOf throws NumberFormatException on text that is not a number.
            int minute = (int) (Long.valueOf(item.getVideo_legth()) / 60);
            int second = (int) (Long.valueOf(item.getVideo_legth()) % 60);
            // When the length is empty, the time view is cleared below, so a recycled holder does
            // not keep the previous row's text.
            holder.video_time.setText(minute + "分" + second + "秒");
        } else {
            holder.video_time.setText("");
        }

        // Only an is_free of "1" shows the price block; any other value, null included, hides it.
        if ("1".equals(item.getIs_free())) {
            holder.price_layout.setVisibility(View.VISIBLE);
            //根据课程购买类型设置金额和提成
            if ("1".equals(item.getBuy_type())) {
                // Buy type "1" prices the single video and uses the total bounty fees.
                holder.course_price.setText("￥" + item.getVideo_price());
                // Both fee strings must be non-empty before parsing, because new BigDecimal throws
                // NumberFormatException on text that is not a decimal; if either is empty the
                // bounty text is cleared.
                if (!TextUtils.isEmpty(item.getTotal_bounty_fee()) && !TextUtils.isEmpty(item.getTotal_bounty_fee_ios())) {
                    BigDecimal decimalFee = new BigDecimal(item.getTotal_bounty_fee());
                    BigDecimal decimalFeeIos = new BigDecimal(item.getTotal_bounty_fee_ios());
                    //显示较高的提成
                    if (decimalFee.compareTo(decimalFeeIos) == 1) {
                        holder.bounty_fee.setText("提成￥" + item.getTotal_bounty_fee());
                    } else {
                        holder.bounty_fee.setText("提成￥" + item.getTotal_bounty_fee_ios());
                    }
                } else {
                    holder.bounty_fee.setText("");
                }
            }
            // Buy type "2" prices the whole course from the course sale price and applies the same
            // higher-of-two rule to the course bounty fees.
            if ("2".equals(item.getBuy_type())) {
                holder.course_price.setText("￥" + item.getCourse_sale_price());
                //显示较高的提成
                if (!TextUtils.isEmpty(item.getCourse_bounty_fee()) && !TextUtils.isEmpty(item.getCourse_bounty_fee_ios())) {
                    BigDecimal decimalFee = new BigDecimal(item.getCourse_bounty_fee());
                    BigDecimal decimalFeeIos = new BigDecimal(item.getCourse_bounty_fee_ios());
                    if (decimalFee.compareTo(decimalFeeIos) == 1) {
                        holder.bounty_fee.setText("提成￥" + item.getCourse_bounty_fee());
                    } else {
                        holder.bounty_fee.setText("提成￥" + item.getCourse_bounty_fee_ios());
                    }
                } else {
                    holder.bounty_fee.setText("");
                }
            }
        } else {
            holder.price_layout.setVisibility(View.GONE);
        }
        // Any value other than the string "0", null included, shows the count label.
        if (!"0".equals(item.getCourse_recommend_num())) {
            holder.recommend_num.setVisibility(View.VISIBLE);
            holder.recommend_num.setText("已推荐给该学生" + item.getCourse_recommend_num() + "次");
        } else {
            holder.recommend_num.setVisibility(View.GONE);
        }

        // is_select is overwritten on every bind from selectedList, so setting the flag on an item
        // alone does not change its check mark; the item has to be added to or removed from
        // selectedList and the row rebound.
        if (isSelected(item.getCourseid())) {
            item.is_select = true;
            holder.check_course.setImageResource(R.drawable.ic_gouxuan);
            holder.item_choose_course_layout.setBackgroundColor(Color.parseColor("#f3f3f3"));
        } else {
            item.is_select = false;
            holder.check_course.setImageResource(R.drawable.ic_weigouxuan);
            holder.item_choose_course_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Both views carry the item as their tag, so each click handler hands back the record
        // bound to the clicked view.
        holder.itemView.setTag(item);
        holder.check_course.setTag(item);

        //click event
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time and can differ from the row's
                // current adapter position if rows move without a rebind; the listener is called
                // without a null check, so it must be set before any row is tapped.
                mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean) v.getTag(), position);
            }
        });
        holder.check_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same captured position; the second listener must likewise be set before
                // a check mark is tapped.
                mOnItemClickListener2.onItemClick2(v, (PublicLessonListObject.DataBean) v.getTag(), position);
            }
        });
    }

    public void setOnItemClickListener(ChooseCourseListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemClickListener2(ChooseCourseListAdapter.OnRecyclerViewItemClickListener2 listener2) {
        this.mOnItemClickListener2 = listener2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }


    //interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PublicLessonListObject.DataBean data, int position);
    }

    public interface OnRecyclerViewItemClickListener2 {
        void onItemClick2(View view, PublicLessonListObject.DataBean data, int position);
    }

    /**
     * Linear scan using TextUtils.equals, which treats two nulls as equal; returns false when
     * selectedList is null or empty.
     */
    private boolean isSelected(String lessonId) {
        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (TextUtils.equals(selectedList.get(i).getCourseid(), lessonId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
