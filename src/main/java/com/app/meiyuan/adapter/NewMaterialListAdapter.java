/*
 * Shows material items as image cards in a two-column layout. Each card's width is a fixed column
 * width, its height follows the image's aspect ratio, its corners are rounded and its tags are
 * joined into one line. Card clicks go through this adapter's onClick, which passes the item
 * stored in the view's tag to the registered listener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.MaterialViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.FindMaterialListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewMaterialListAdapter extends RecyclerView.Adapter<MaterialViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Card width in pixels: half of the screen width after 8 density units are removed. For
     * example, 1080 pixels at density 3 gives 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 8) / 2);

    public NewMaterialListAdapter(Context mContext, List<FindMaterialListObject.DataEntity.ContentEntity> mdata) {
        this.mContext = mContext;
        this.list = mdata;
        inflater = LayoutInflater.from(mContext);
    }

    private List<FindMaterialListObject.DataEntity.ContentEntity> list;

    //创建一个新的view
    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_material, parent, false);
        MaterialViewHolder holder = new MaterialViewHolder(view);
        // This adapter is the shared click listener for every card.
        view.setOnClickListener(this);
        return holder;
    }

    //绑定一个新的数据
    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        final FindMaterialListObject.DataEntity.ContentEntity item = list.get(position);
        //设置图片的宽高
        float dv = (float) item.imgs.l.h / item.imgs.l.w;
        holder.iv_dynamic.setHeight((int) (commonwidth * dv));
        //加载图片
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.imgs.l.url)
                .skipMemoryCache(true)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .transform(new GlideRoundTransform(mContext, 4))
                .override(commonwidth, (int) (commonwidth * dv))
                .into(holder.iv_dynamic);
        // Each tag is followed by two spaces. For example, tags ["a", "b"] become "a  b  ".
        StringBuilder sbTags = new StringBuilder();
        for (int j = 0; j < item.tags.size(); j++) {
            sbTags.append(item.tags.get(j)).append("  ");
        }
        // An empty tag list produces an empty string, and the tag row is then hidden.
        if (TextUtils.isEmpty(sbTags.toString())) {
            holder.tag_ly.setVisibility(View.GONE);
        } else {
            holder.tag_ly.setVisibility(View.VISIBLE);
            holder.tv_tags.setText(sbTags.toString());
        }
        // onClick casts this tag back to the item.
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
            mOnItemClickListener.onItemClick(v, (FindMaterialListObject.DataEntity.ContentEntity) v.getTag());
        }
    }

    /**
     * 监听接口
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置item点击事件
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, FindMaterialListObject.DataEntity.ContentEntity item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 cards.
        return list != null ? list.size() : 0;
    }


}
