/*
 * Adapts a list of photo items into a RecyclerView of tiles, each scaled to a fixed column width
 * and to the image's own aspect ratio, with a checkmark icon showing selection. When the first
 * item's isVisib flag is set, position 0 becomes an add tile and the rest are photo tiles.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches to a per-holder binder. Clicks on any tile reach the optional
 * listener with the item read back from the tile's tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.ArrayList;

public class MyImageExmpleAdapter extends RecyclerView.Adapter {

    /**
     * View type codes: TYPE_1 is a photo tile and TYPE_2 is the add tile; the values returned by
     * getItemViewType must match the ones tested in onCreateViewHolder.
     */
    private final int TYPE_1 = 0, TYPE_2 = 1;
    private ArrayList<CommenUsePhotoObject.Content> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Tile width in pixels: the screen width minus 8 density units, halved for two columns. For
     * example, a screen 1080 pixels wide at density 3 gives (1080 - 24) / 2 = 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 8) / 2);

    public MyImageExmpleAdapter(Context context, ArrayList<CommenUsePhotoObject.Content> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {

            return new ViewHolder(inflater.inflate(R.layout.item_material_exmple, parent, false));
        } else if (viewType == TYPE_2) {
            return new addViewHolder(inflater.inflate(R.layout.layout_add, parent, false));
        }
        return null;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched for every position, including the add tile, so that every tile's tag
        // carries an item for the click callback.
        CommenUsePhotoObject.Content item = data.get(position);
        if(holder instanceof ViewHolder) {
            bindViewHolderData(item, (ViewHolder) holder);
        }else if(holder instanceof addViewHolder){
            bindaddViewHolderData(item,(addViewHolder)holder);
        }
        // A new listener is attached on each bind and captures this bind's position. The item
        // itself is read from the view's tag when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(v, (CommenUsePhotoObject.Content) v.getTag(),position);
                }
            }
        });
        // The tag is set after the listener is attached, but before any click can fire, so onClick
        // finds the current item.
        holder.itemView.setTag(item);
    }

    private void bindaddViewHolderData(CommenUsePhotoObject.Content item,addViewHolder holder) {


    }

    private void bindViewHolderData(CommenUsePhotoObject.Content item, final ViewHolder holder) {
        // Height-to-width ratio of the image. The cast to float keeps the fraction: 800 / 600 is
        // 1.333 rather than the integer 1. With commonwidth 528, the tile height is 704.
        float dv = (float) item.img.l.h / item.img.l.w;
        holder.iv_dynamic.setHeight((int) (commonwidth * dv));
        // only reload when the bound url changed
        if (!TextUtils.isEmpty(item.img.l.url)) {
            // The loaded URL is kept under the R.id.material_id tag, so a recycled holder that is
            // bound again to the same URL skips the Glide request. An empty URL skips loading and
            // leaves the holder's previous image and tag in place.
            if (!item.img.l.url.equals(holder.iv_dynamic.getTag(R.id.material_id))) {
                holder.iv_dynamic.setTag(R.id.material_id, item.img.l.url);
                // The decode is sized to exactly the tile's pixel dimensions and bypasses the
                // memory cache.
                Glide.with(context)
                        .load(item.img.l.url)
                        .skipMemoryCache(true)
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .override(commonwidth, (int) (commonwidth * dv))
                        .into(holder.iv_dynamic);
            }
        }
        // isVisib controls whether the checkmark is shown at all, and is_select chooses which of
        // the two checkmark drawables it displays.
        if(item.isVisib){
            holder.checkmark.setVisibility(View.VISIBLE);
        }else{
            holder.checkmark.setVisibility(View.GONE);
        }
        // The drawable is loaded even while the checkmark is GONE, so it is already correct when
        // the checkmark becomes visible.
        if(item.is_select){
            Glide.with(context).load(R.drawable.ic_gouxuan).into(holder.checkmark);
        }else{
            Glide.with(context).load(R.drawable.ic_weigouxuan).into(holder.checkmark);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The layout for every position depends on the first item's isVisib flag, so changing that
        // flag needs a full notifyDataSetChanged before the types are recomputed.
        if(data.get(0).isVisib){
            if (position == 0){
                return TYPE_2;
            }else {
                return TYPE_1;
            }
        }else{
            return TYPE_1;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Click callback that receives the tile view, its bound item and the position captured when
     * the tile was bound.
     */
    public static interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, CommenUsePhotoObject.Content item,int position);
    }

    /**
     * Public and null by default; clicks do nothing until a listener is set.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    /**
     * Holder for photo tiles, holding the resizable image and the checkmark from
     * item_material_exmple.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        DynamicHeightImageView iv_dynamic;
        ImageView checkmark ;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
            checkmark = (ImageView) itemView.findViewById(R.id.check_album);
        }
    }

    /**
     * Holder for the add tile inflated from layout_add.
     */
    public class addViewHolder extends RecyclerView.ViewHolder {

        ImageView addImage;

        public addViewHolder(View itemView) {
            super(itemView);
            addImage = (ImageView) itemView.findViewById(R.id.image_add);
        }
    }


    public void setOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public OnItemListener mOnItemListener;

    public interface OnItemListener {
        void setClick(View view);
    }
}
