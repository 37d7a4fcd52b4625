/*
 * Caches the variable-height image, title text and tag_zhiding image of one recommended material
 * row. Each is looked up once by id in the constructor, so rebinding the row repeats no search.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class NewMaterialRecommendViewHolder extends RecyclerView.ViewHolder {
    public DynamicHeightImageView iv_dynamic;
    public TextView tv_title;
    public ImageView tag_zhiding;

    public NewMaterialRecommendViewHolder(View itemView) {
        super(itemView);
        iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tag_zhiding = (ImageView) itemView.findViewById(R.id.tag_zhiding);
    }
}
