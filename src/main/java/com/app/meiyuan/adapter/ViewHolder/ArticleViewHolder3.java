/*
 * Finds the three picture views, the title, the hit count and two tag labels once, when the holder
 * is built, so binding code reads public fields instead of searching the row each time. Any id
 * missing from the inflated layout leaves its field null.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * 三张小图的文章行
 */
public class ArticleViewHolder3 extends RecyclerView.ViewHolder {

    public ImageView iv_pic, iv_pic2, iv_pic3;

    public TextView tag_zhiding, tag_subject, tv_title, tv_hits;

    public ArticleViewHolder3(View v) {
        super(v);
        iv_pic = (ImageView) v.findViewById(R.id.con_list_img);
        iv_pic2 = (ImageView) v.findViewById(R.id.con_list_img2);
        iv_pic3 = (ImageView) v.findViewById(R.id.con_list_img3);
        tv_title = (TextView) v.findViewById(R.id.con_list_title);
        tv_hits = (TextView) v.findViewById(R.id.con_list_hits);
        tag_zhiding = (TextView) v.findViewById(R.id.tag_zhiding);
        tag_subject = (TextView) v.findViewById(R.id.tag_subject);
    }
}
