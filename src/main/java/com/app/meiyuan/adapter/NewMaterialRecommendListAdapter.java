/*
 * Shows recommended materials as cards with an aspect-scaled, rounded image, a title and a pinned
 * marker. The marker is shown when stick_date is a positive whole number. Clicks go through this
 * adapter's onClick, which passes the tagged item to the registered listener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.NewMaterialRecommendViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.MaterialRecommendObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewMaterialRecommendListAdapter extends RecyclerView.Adapter<NewMaterialRecommendViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Card width in pixels: half of the screen width after 8 density units are removed. For
     * example, 1080 pixels at density 3 gives 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 8) / 2);

    public NewMaterialRecommendListAdapter(Context mContext, List<MaterialRecommendObject.ReContent> mdata) {
        this.mContext = mContext;
        this.list = mdata;
        inflater = LayoutInflater.from(mContext);
    }

    private List<MaterialRecommendObject.ReContent> list;

    //创建一个新的view
    @Override
    public NewMaterialRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_re_material, parent, false);
        NewMaterialRecommendViewHolder holder = new NewMaterialRecommendViewHolder(view);
        // This adapter is the shared click listener for every card.
        view.setOnClickListener(this);
        return holder;
    }

    //绑定一个新的数据
    @Override
    public void onBindViewHolder(NewMaterialRecommendViewHolder holder, int position) {
        final MaterialRecommendObject.ReContent item = list.get(position);
        //设置图片的宽高
        float dv = (float) item.picurl.l.h / item.picurl.l.w;
        holder.iv_dynamic.setHeight((int) (commonwidth * dv));
        // No override size is given, so Glide sizes the decode from the image view. The corner
        // radius here is 3, compared with 4 in the material list.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.picurl.l.url)
                .transform(new GlideRoundTransform(mContext, 3))
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.iv_dynamic);
        holder.tv_title.setText(item.title);
        // A null or empty stick_date hides the marker, as does "0". A value such as "5" shows it.
        if (item.stick_date != null && !"".equals(item.stick_date) && Integer.valueOf(item.stick_date) > 0) {
            //置顶
            holder.tag_zhiding.setVisibility(View.VISIBLE);
        } else {
            holder.tag_zhiding.setVisibility(View.GONE);
        }
        // onClick casts this tag back to a ReContent.
        holder.itemView.setTag(item);
    }

    /**
     * @param v
     * @Description: 设置点击监听
     */
    @Override
    public void onClick(View v) {
        // Nothing happens when no listener has been set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (MaterialRecommendObject.ReContent) v.getTag());
        }
    }

    /**
     * 监听接口
     */
    private NewMaterialRecommendListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置item点击事件
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MaterialRecommendObject.ReContent item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 cards.
        return list != null ? list.size() : 0;
    }
}
