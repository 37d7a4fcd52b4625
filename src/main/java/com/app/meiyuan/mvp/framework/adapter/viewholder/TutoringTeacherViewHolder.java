/*
 * Caches the views of one tutoring-teacher row, each looked up once by id in the constructor: an
 * avatar image, four text views and a TagLayout, so binding a recycled row needs no further
 * searches.
 */
package com.app.meiyuan.mvp.framework.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TagLayout;

public class TutoringTeacherViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_avatar;
    public TextView tv_nick;
    public TextView tutoring_num;
    public TextView btn_yuyue;
    public TextView teach_type;
    public TagLayout ll_pingjia;

    public TutoringTeacherViewHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
        tutoring_num = (TextView) itemView.findViewById(R.id.tutoring_num);
        btn_yuyue = (TextView) itemView.findViewById(R.id.btn_yuyue);
        teach_type = (TextView) itemView.findViewById(R.id.teach_type);
        // The cast requires the view with this id to be a TagLayout; any other type makes the
        // constructor throw ClassCastException.
        ll_pingjia = (TagLayout) itemView.findViewById(R.id.ll_pingjia);
    }
}
