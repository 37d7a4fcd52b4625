/*
 * Caches one teacher row's avatar, badge and status images, four category icons, counters and the
 * outer layout. All are found once, when the holder is built.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class CorrectTeacherViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo,iv_v,teacher_status_xx,teacher_status_fm,img_red;
    public ImageView img_color,img_sketch,img_suxie,img_sheji;
    public TextView nick,checknum,zannum,queuenum;
    public LinearLayout ly_teacher;

    public CorrectTeacherViewHolder(View v) {
        super(v);
        // Several fields are named differently from their ids: photo reads iv_avatar, nick reads
        // tv_nick, and the counters read tv_-prefixed ids. Search by id when editing the layout.
        photo = (ImageView) v.findViewById(R.id.iv_avatar);
        iv_v = (ImageView) v.findViewById(R.id.iv_v);
        img_red = (ImageView) v.findViewById(R.id.img_red);
        nick = (TextView) v.findViewById(R.id.tv_nick);
        checknum = (TextView) v.findViewById(R.id.tv_checknum);
        zannum = (TextView) v.findViewById(R.id.tv_zannum);
        queuenum = (TextView) v.findViewById(R.id.tv_queuenum);
        // The four category icons are separate ImageViews, so binding code must address each one
        // on its own.
        img_color = (ImageView) v.findViewById(R.id.img_color);
        img_sketch = (ImageView) v.findViewById(R.id.img_sketch);
        img_suxie = (ImageView) v.findViewById(R.id.img_suxie);
        img_sheji = (ImageView) v.findViewById(R.id.img_sheji);
        teacher_status_xx = (ImageView) v.findViewById(R.id.teacher_status_xx);
        teacher_status_fm = (ImageView) v.findViewById(R.id.teacher_status_fm);
        ly_teacher = (LinearLayout) v.findViewById(R.id.ly_teacher);
    }
}
