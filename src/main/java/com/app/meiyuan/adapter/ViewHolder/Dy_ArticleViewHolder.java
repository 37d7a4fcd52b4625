/*
 * Caches every view of an article feed row at construction: the shared header of avatar, name,
 * action text, time, view count and tag strip, plus a title and picture set for each of the three
 * article blocks. All fields are public and looked up once, so binding code can show the block
 * that matches the article and hide the other two. An id absent from the inflated layout leaves
 * its field null.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * 动态_文章的viewHolder: one large picture (type1), one small picture (type2) or three pictures
 * (type3); the adapter shows one of the three blocks.
 */
public class Dy_ArticleViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_name, user_action, publich_time, look_num;
    public TextView dynamic_title1, dynamic_title2, dynamic_title3;
    public ImageView iv_header_pic;
    public LinearLayout ll_user_tag;
    /**
     * Root views of the three blocks, typed as plain View because binding needs only visibility
     * and layout calls on them.
     */
    public View article_type1, article_type2, article_type3;
    public ImageView type1_dynamic_img, type2_dynamic_img;
    public ImageView type3_dynamic_img, type3_dynamic_img2, type3_dynamic_img3;
    /**
     * Two more image views, looked up by their own ids and kept apart from the per-block picture
     * fields.
     */
    public ImageView content_type1, content_type2;

    public Dy_ArticleViewHolder(View itemView) {
        super(itemView);
        iv_header_pic = (ImageView) itemView.findViewById(R.id.iv_header_pic);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        user_action = (TextView) itemView.findViewById(R.id.user_action);
        publich_time = (TextView) itemView.findViewById(R.id.publich_time);
        look_num = (TextView) itemView.findViewById(R.id.look_num);
        ll_user_tag = (LinearLayout) itemView.findViewById(R.id.ll_user_tag);
        // Each block root is looked up once here; hiding a root hides the title and pictures
        // inside it as well.
        article_type1 = itemView.findViewById(R.id.article_type1);
        article_type2 = itemView.findViewById(R.id.article_type2);
        article_type3 = itemView.findViewById(R.id.article_type3);
        dynamic_title1 = (TextView) itemView.findViewById(R.id.dynamic_title1);
        dynamic_title2 = (TextView) itemView.findViewById(R.id.dynamic_title2);
        dynamic_title3 = (TextView) itemView.findViewById(R.id.dynamic_title3);
        type1_dynamic_img = (ImageView) itemView.findViewById(R.id.type1_dynamic_img);
        type2_dynamic_img = (ImageView) itemView.findViewById(R.id.type2_dynamic_img);
        type3_dynamic_img = (ImageView) itemView.findViewById(R.id.type3_dynamic_img);
        type3_dynamic_img2 = (ImageView) itemView.findViewById(R.id.type3_dynamic_img2);
        type3_dynamic_img3 = (ImageView) itemView.findViewById(R.id.type3_dynamic_img3);
        content_type1 = (ImageView) itemView.findViewById(R.id.content_type1);
        content_type2 = (ImageView) itemView.findViewById(R.id.content_type2);
    }
}
