/*
 * Fills RecyclerView rows for a list of subscribed lessons with an image, title, price, paid or
 * group-buy tags through FufeiTagController, and a view count. Every row's root view uses this
 * adapter as its click listener and carries the course id as its tag. onClick forwards that id to
 * the listener set through setOnItemClickListener, and clicks are ignored while no listener is
 * set.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.UserLessonViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.LessonListObject;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 个人主页-我的订阅
 */
public class UserLessonListAdapter extends RecyclerView.Adapter<UserLessonViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LessonListObject.DataBean> list;

    public UserLessonListAdapter(Context context, List<LessonListObject.DataBean> list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    @Override
    public int getItemCount() {
        // A null list shows no rows, which also keeps onBindViewHolder from reading it.
        return list != null ? list.size() : 0;
    }

    @Override
    public UserLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_lesson, parent, false);
        UserLessonViewHolder holder = new UserLessonViewHolder(view);
        // One adapter instance listens on every row view; which row was clicked comes only from
        // the tag that onBindViewHolder sets.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UserLessonViewHolder holder, final int position) {
        LessonListObject.DataBean entity = list.get(position);
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(entity.getThumb_url())
                .into(holder.iv_lesson_img);

        holder.tv_lesson_title.setText(entity.getTitle());

        // Only is_free "1" shows a price, picked by buy_type: "1" shows the video price and "2"
        // the course sale price, both prefixed with ￥. Any other is_free value shows the
        // catalog_free string.
        if ("1".equals(entity.getIs_free())) {

            if ("1".equals(entity.getBuy_type())) {
                holder.tv_lesson_price.setText("￥" + entity.getVideo_price());
            }
            if ("2".equals(entity.getBuy_type())) {
                holder.tv_lesson_price.setText("￥" + entity.getCourse_sale_price());
            }


        } else {
            holder.tv_lesson_price.setText(mContext.getResources().getString(R.string.catalog_free));
        }
        FufeiTagController.setFufeiTag(holder.tuanggou_tag_ly,holder.tv_shengyu_time, holder.fufei_tag,
                holder.yifu_tag, entity.groupbuy, entity.getIs_free(), entity.getBuy_status());


        holder.tv_lesson_hits.setText(entity.getHits() + " 人看过");

        // onClick casts this tag back to String, so the course id must be a String for the click
        // to reach the listener.
        holder.itemView.setTag(list.get(position).getCourseid());
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String courseid);
    }
}
