/*
 * Caches one collection row's cover image and its title, tag and time text views. Binding code
 * then reaches them through public fields without repeated lookups.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class ArticleCollectionViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_article_title, tv_article_tag, tv_article_time;
    public TopCropImageView iv_article_img;

    public ArticleCollectionViewHolder(View v) {
        super(v);
        // The inflated layout must supply these four topic ids. An absent id leaves its field
        // null.
        iv_article_img = (TopCropImageView) v.findViewById(R.id.iv_topic_img);
        tv_article_title = (TextView) v.findViewById(R.id.tv_topic_title);
        tv_article_tag = (TextView) v.findViewById(R.id.tv_topic_tag);
        tv_article_time = (TextView) v.findViewById(R.id.tv_topic_time);
    }
}
