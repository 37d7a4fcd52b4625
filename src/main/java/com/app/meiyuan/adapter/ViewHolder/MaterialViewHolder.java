/*
 * Caches the variable-height image, the tag container and its text for one material grid row,
 * found once by id when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class MaterialViewHolder extends RecyclerView.ViewHolder {

    public DynamicHeightImageView iv_dynamic;
    public RelativeLayout tag_ly;
    public TextView tv_tags;

    public MaterialViewHolder(View itemView) {
        super(itemView);
        iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
        // The cast requires the tag_ly view to be a RelativeLayout.
        tag_ly = (RelativeLayout) itemView.findViewById(R.id.tag_ly);
        tv_tags = (TextView) itemView.findViewById(R.id.tv_tags);
    }
}
