/*
 * Shows recommended drawing items as rows built from item_follow_drawing, each with an image, a
 * title and a view count. Each image is sized to half the screen width, and its height follows the
 * source image's aspect ratio. The adapter itself listens for clicks on every row.
 * onBindViewHolder stores the bound item as the row's tag, and onClick reads that tag back and
 * passes it to the listener given to setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.DrawingViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewMoreDrawingAdapter extends RecyclerView.Adapter<DrawingViewHolder> implements View.OnClickListener {
    private Context context;
    private List<FollowDrawRecommendObject.DataBean> list;
    private List<TricksDetailBean.DataBean.CourseListBean> tricksDetailList;
    private LayoutInflater inflater;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewMoreDrawingAdapter(Context mContext, List<FollowDrawRecommendObject.DataBean> data) {
        this.context = mContext;
        list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public DrawingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_follow_drawing, parent, false);
        DrawingViewHolder holder = new DrawingViewHolder(view);
        // The listener is attached once, when the view is created. The item it reports comes from
        // the tag, which every bind refreshes, so a recycled row still reports its current item.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(DrawingViewHolder holder, int position) {
        FollowDrawRecommendObject.DataBean item = list.get(position);
        // This is the column width: half of the screen width after removing 8 density-scaled
        // pixels. For example, a width of 1080 at density 3 gives (1080 - 24) / 2 = 528.
        int commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2f);

        // The float cast avoids integer division when computing the height-to-width ratio. For
        // example, an 800x600 image (w 800, h 600) gives 0.75, so at a width of 528 the image is
        // 396 high.
        float dv = item.getImgs().l.h / (float) item.getImgs().l.w;
        holder.img_drawing.setHeight((int) (commonwidth * dv));
        // Loading uses the application context, skips the memory cache, and fixes the decoded size
        // to the same width and height given to the view.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.getImgs().l.url)
                .skipMemoryCache(true)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .transform(new GlideRoundTransform(context, 4))
                .override(commonwidth, (int) (commonwidth * dv))
                .into(holder.img_drawing);
        holder.title_drawing.setText(item.getTitle());
        holder.lookNumTv.setText(item.getHits() + " 人看过");

        // onClick reads this tag to find out which item was tapped.
        holder.itemView.setTag(item);
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // A course-list tag is reported as a null item, and any other tag is cast to the
            // drawing item type.
            if (v.getTag() instanceof TricksDetailBean.DataBean.CourseListBean) {
                mOnItemClickListener.onItemClick(v, null);
            } else {
                mOnItemClickListener.onItemClick(v, (FollowDrawRecommendObject.DataBean) v.getTag());
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding is never called for it.
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, FollowDrawRecommendObject.DataBean item);
    }
}
