/*
 * Binds lesson drawings into RecyclerView cards, each half the screen wide and as tall as the
 * large image's aspect ratio requires. The adapter itself is the click listener of every inflated
 * card. Binding stores the lesson in the card's tag, and onClick reads it back for the registered
 * listener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.DrawingViewHolder;
import com.app.meiyuan.bean.FollowDrawingObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchFollowDrawAdapter extends RecyclerView.Adapter<DrawingViewHolder> implements View.OnClickListener {
    private List<FollowDrawingObject.Lesson> list;
    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SearchFollowDrawAdapter(Context context, List<FollowDrawingObject.Lesson> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DrawingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_item_follow_drawing, parent, false);
        DrawingViewHolder holder = new DrawingViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(DrawingViewHolder holder, int position) {

        FollowDrawingObject.Lesson item = list.get(position);
        // Half the screen width after 8 density-scaled pixels of gaps; 1080 pixels at density 3
        // gives (1080 - 24) / 2 = 528.
        int commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2);
        // Float ratio of height to width; h=600, w=400 gives 1.5, so a 528-wide card is 792 tall.
        float dv = (float) item.imgs.l.h / item.imgs.l.w;
        holder.img_drawing.setHeight((int) (commonwidth * dv));


        // The URL saved under se_draw_id skips reloading when a rebound holder already shows that
        // picture; an empty URL leaves the image as it was.
        if (!TextUtils.isEmpty(item.imgs.l.url) && !item.imgs.l.url.equals(holder.img_drawing.getTag(R.id.se_draw_id))) {
            holder.img_drawing.setTag(R.id.se_draw_id, list.get(position).imgs.l.url);
            Glide.with(context)
                    .load(item.imgs.l.url)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .skipMemoryCache(true)
                    .into(holder.img_drawing);
        }

        holder.title_drawing.setText(item.title);
        holder.lookNumTv.setText(item.hits+" 人看过");

        // onClick casts this tag back to a lesson, so it has to be set on every bind.
        holder.itemView.setTag(item);
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, FollowDrawingObject.Lesson object);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (FollowDrawingObject.Lesson) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {

        return list != null ? list.size() : 0;
    }

}
