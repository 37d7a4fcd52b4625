/*
 * Shows material images in RecyclerView cells whose height follows each image's aspect ratio, with
 * a check mark drawn from the item's is_select flag. The flag is only read here, so a change to it
 * shows once the row is rebound. One listener receives the tapped item taken from the row's tag,
 * together with the position captured at bind time.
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
import com.app.meiyuan.bean.FindMaterialListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 选择图片
 */
public class ChoosePicListAdapter extends RecyclerView.Adapter<MaterialAlbumViewHolder> {

    private Context context;
    private List<FindMaterialListObject.DataEntity.ContentEntity> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;
    /**
     * Column width is the screen width minus 8 dp of spacing, halved; on a 1080 px screen at
     * density 3 that is (1080 - 24) / 2 = 528 px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 8 * (Constants.getScreenDensity())) / 2f);

    public ChoosePicListAdapter(Context context, List<FindMaterialListObject.DataEntity.ContentEntity> data) {
        this.context = context;
        this.list = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MaterialAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_material_album, parent, false);
        MaterialAlbumViewHolder holder = new MaterialAlbumViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MaterialAlbumViewHolder holder, final int position) {
        final FindMaterialListObject.DataEntity.ContentEntity item = list.get(position);
        // Height-to-width ratio of the large image. A 600 wide, 800 tall image gives 1.333, so the
        // cell is 528 * 1.333 = 704 px tall; the division is in float, so a zero width produces
        // infinity or NaN rather than an exception.
        final float dv = (float) item.imgs.l.h / item.imgs.l.w;
        holder.iv_dynamic.setHeight((int) (commonwidth * dv));
        // The url saved under R.id.material_id stops a recycled view that is bound to the same
        // image again from reloading it; an empty url leaves whatever image the view already
        // shows.
        if (!TextUtils.isEmpty(item.imgs.l.url) && !item.imgs.l.url.equals(holder.iv_dynamic.getTag(R.id.material_id))) {
            holder.iv_dynamic.setTag(R.id.material_id, item.imgs.l.url);
            // override requests a bitmap at exactly the cell size, matching the height set just
            // above.
            Glide.with(context).load(item.imgs.l.url).skipMemoryCache(true).override(commonwidth, (int) (commonwidth * dv))
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .into(holder.iv_dynamic);
        }

        if (item.is_select) {
            holder.checkmark.setBackgroundResource(R.drawable.ic_gouxuan);
        } else {
            holder.checkmark.setBackgroundResource(R.drawable.ic_weigouxuan);
        }

        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener must be set before any tap, since it is called without a null
                // check.
                mOnItemClickListener.onItemClick(v, (FindMaterialListObject.DataEntity.ContentEntity) v.getTag(), position);
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, FindMaterialListObject.DataEntity.ContentEntity data, int position);
    }
}
