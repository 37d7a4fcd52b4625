/*
 * Caches an article list row's picture, content-type icon, title, hit-count text and two tag
 * labels. All are found once, when the holder is created, and reused across binds.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_pic, content_type;
    public TextView tag_zhiding, tag_subject, tv_title, tv_hits;

    public ArticleViewHolder(View v) {
        super(v);
        // Each cast throws ClassCastException if the layout gives that id to a different view
        // type.
        content_type = (ImageView) v.findViewById(R.id.content_type);
        iv_pic = (ImageView) v.findViewById(R.id.con_list_img);
        tv_title = (TextView) v.findViewById(R.id.con_list_title);
        tv_hits = (TextView) v.findViewById(R.id.con_list_hits);
        tag_zhiding = (TextView) v.findViewById(R.id.tag_zhiding);
        tag_subject = (TextView) v.findViewById(R.id.tag_subject);
    }
}
