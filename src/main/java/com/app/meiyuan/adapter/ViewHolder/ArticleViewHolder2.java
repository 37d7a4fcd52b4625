/*
 * Looks up the same six views by the same ids as ArticleViewHolder, only in a different order. A
 * row layout built for one holder therefore also suits the other.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class ArticleViewHolder2 extends RecyclerView.ViewHolder {

    public ImageView iv_pic,content_type;

    public TextView tag_zhiding,tag_subject,tv_title,tv_hits;

    public ArticleViewHolder2(View v) {
        super(v);
        // Each lookup runs once per holder. An id absent from the layout leaves its field null.
        iv_pic = (ImageView)v.findViewById(R.id.con_list_img);
        content_type = (ImageView)v.findViewById(R.id.content_type);
        tv_title = (TextView)v.findViewById(R.id.con_list_title);
        tv_hits = (TextView)v.findViewById(R.id.con_list_hits);
        tag_zhiding = (TextView)v.findViewById(R.id.tag_zhiding);
        tag_subject = (TextView)v.findViewById(R.id.tag_subject);
    }
}
