/*
 * Holds the cover image and the title, tag and time views of one row. They are looked up once per
 * holder, so each rebind of a recycled row skips the view lookups.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class ArticleSubjectCollectionViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_article_subject_title, tv_article_subject_tag, tv_article_subject_time;
    public TopCropImageView iv_article_subject_img;

    public ArticleSubjectCollectionViewHolder(View v) {
        super(v);
        // Uses the same topic ids as ArticleCollectionViewHolder, so it fits any layout that
        // ArticleCollectionViewHolder fits.
        iv_article_subject_img = (TopCropImageView) v.findViewById(R.id.iv_topic_img);
        tv_article_subject_title = (TextView) v.findViewById(R.id.tv_topic_title);
        tv_article_subject_tag = (TextView) v.findViewById(R.id.tv_topic_tag);
        tv_article_subject_time = (TextView) v.findViewById(R.id.tv_topic_time);
    }
}
