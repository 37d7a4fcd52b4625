/*
 * Binds public lesson entries into a RecyclerView card with a thumbnail, title, view count, price
 * label and paid or group-buy tags set by FufeiTagController. Row taps pass the entity stored in
 * the row view's tag to an optional listener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LiveType2ViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.bumptech.glide.Glide;

import java.util.List;

public class PublishLessonListAdapter extends RecyclerView.Adapter<LiveType2ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<PublicLessonListObject.DataBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public PublishLessonListAdapter(Context mContext, List<PublicLessonListObject.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LiveType2ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_public_lesson_layout, viewGroup, false);
        LiveType2ViewHolder holder = new LiveType2ViewHolder(view);
        // One listener, the adapter, serves every row and reads the bound entity from the view
        // tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveType2ViewHolder holder, int position) {
        PublicLessonListObject.DataBean entity = list.get(position);
        // The thumbnail is center-cropped with a placeholder, and skipMemoryCache(true) keeps it
        // out of Glide's memory cache.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(entity.getThumb_url()).centerCrop()
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true)
                .into(holder.iv_live_img);
        holder.tv_live_title.setText(entity.getTitle());
        // For example, hits of 120 shows as "120 人看过".
        holder.tv_live_hits.setText(entity.getHits() + " 人看过");
        // An is_free of "1" shows a price chosen by buy_type, "1" using video_price and "2" using
        // course_sale_price. Any other is_free shows the catalog_free string. Other buy_type
        // values leave the text as it was.
        if ("1".equals(entity.getIs_free())) {
            if ("1".equals(entity.getBuy_type()))
                holder.tv_live_username.setText("￥" + entity.getVideo_price());
            if ("2".equals(entity.getBuy_type()))
                holder.tv_live_username.setText("￥" + entity.getCourse_sale_price());
        } else {
            holder.tv_live_username.setText(mContext.getResources().getString(R.string.catalog_free));
        }
        FufeiTagController.setFufeiTag(holder.tuangou, holder.tv_shengyu_time, holder.fufei_tag, holder.yifu_tag, entity.groupbuy, entity.is_free, entity.buy_status);
        // Read back by onClick when the card is tapped.
        holder.itemView.setTag(entity);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (PublicLessonListObject.DataBean) v.getTag());
        }
    }

    /**
     * Passing null turns off card-click callbacks.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PublicLessonListObject.DataBean item);
    }
}
