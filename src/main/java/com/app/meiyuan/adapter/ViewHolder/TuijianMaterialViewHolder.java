/*
 * Caches one recommended work row: a variable-height image inside a resizable RelativeLayout, an
 * avatar image, and name and work title texts, each found once by id.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.etsy.android.grid.util.DynamicHeightRelativeLayout;

public class TuijianMaterialViewHolder extends RecyclerView.ViewHolder {
    public DynamicHeightRelativeLayout dynamic_layout;
    public DynamicHeightImageView iv_dynamic;
    public ImageView iv_avatar;
    public TextView name;
    public TextView work_title;

    public TuijianMaterialViewHolder(View itemView) {
        super(itemView);
        // dynamic_layout and iv_dynamic are separate lookups, so the layout must carry both ids,
        // each on a view of its cast type.
        dynamic_layout = (DynamicHeightRelativeLayout) itemView.findViewById(R.id.dynamic_layout);
        iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        name = (TextView) itemView.findViewById(R.id.name);
        work_title = (TextView) itemView.findViewById(R.id.work_title);
    }
}
