/*
 * Shows a RecyclerView of common photos, each scaled to half the screen width minus a margin and
 * keeping the image's aspect ratio. A checkmark reflects each item's is_select flag. Images load
 * through Glide, and a view tag skips reloading a URL the view already shows. Taps pass the bound
 * item and its position to a listener that must be registered with setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.MaterialAlbumViewHolder;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChooseCommonPicListAdapter extends RecyclerView.Adapter<MaterialAlbumViewHolder> {
    private List<CommenUsePhotoObject.Content> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Item width in pixels, e.g. a 1080 px wide screen at density 3 gives (1080 - 24) / 2 = 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2);
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ChooseCommonPicListAdapter(Context context, List<CommenUsePhotoObject.Content> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MaterialAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_material_album, parent, false);
        MaterialAlbumViewHolder holder = new MaterialAlbumViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MaterialAlbumViewHolder holder, final int position) {
        final CommenUsePhotoObject.Content item = list.get(position);

        // Height-to-width ratio of the large image, e.g. 800 / 600 ≈ 1.333 gives a 528 px wide
        // item a height of 704 px.
        float dv = (float) item.img.l.h / (float) item.img.l.w;
        holder.iv_dynamic.setHeight((int) (commonwidth * dv));
        // The URL is kept under R.id.material_id, so rebinding a view to the same URL skips a new
        // Glide load.
        if (!TextUtils.isEmpty(item.img.l.url) && !item.img.l.url.equals(holder.iv_dynamic.getTag(R.id.material_id))) {
            holder.iv_dynamic.setTag(R.id.material_id, item.img.l.url);
            Glide.with(context)
                    .load(item.img.l.url)
                    .skipMemoryCache(true)
                    .override(commonwidth, (int) (commonwidth * dv))
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .into(holder.iv_dynamic);
        }
        if (item.is_select) {
            holder.checkmark.setBackgroundResource(R.drawable.ic_gouxuan);
        } else {
            holder.checkmark.setBackgroundResource(R.drawable.ic_weigouxuan);
        }
        // The item travels as the view's tag and the click reads it back. The listener has no null
        // check, so it must be set before any item is tapped.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, (CommenUsePhotoObject.Content) v.getTag(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (list != null ? list.size() : 0);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CommenUsePhotoObject.Content data, int position);
    }

}
