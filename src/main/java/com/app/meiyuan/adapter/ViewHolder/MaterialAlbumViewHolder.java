/*
 * Caches a variable-height image, a tag text and a check mark for one album row, and shows the
 * check mark on every new holder.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class MaterialAlbumViewHolder extends RecyclerView.ViewHolder {

    public DynamicHeightImageView iv_dynamic;
    public TextView tv_tags;
    public ImageView checkmark;

    public MaterialAlbumViewHolder(View itemView) {
        super(itemView);
        iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
        tv_tags = (TextView) itemView.findViewById(R.id.tv_tags);
        checkmark = (ImageView) itemView.findViewById(R.id.check_album);
        // Needs check_album in the layout, because without it findViewById returns null and this
        // call throws.
        checkmark.setVisibility(View.VISIBLE);
    }
}
