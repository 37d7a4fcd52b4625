/*
 * Looks up, once per row view, the child views that the collection row holders share: a content
 * container, an image, a title and a selection icon, so each subclass only adds its own extras.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Desc:我的收藏的BaseViewHolder
 */
public class BaseCollectionDetailViewHolder extends RecyclerView.ViewHolder {
    public View contentView;                //内容布局view
    public ImageView contentImv;
    public TextView tv_title;
    public ImageView selectedImv;           //选择图标

    public BaseCollectionDetailViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.collection_detail_content_view);
        contentImv = (ImageView) itemView.findViewById(R.id.collection_detail_content_imv);
        tv_title = (TextView) itemView.findViewById(R.id.collection_detail_title_tv);
        // findViewById returns null when the row layout has no view with that id, so a layout
        // without this icon leaves selectedImv null.
        selectedImv = (ImageView) itemView.findViewById(R.id.collection_move_imv);

    }
}
