/*
 * Holds the views of one teacher row: avatar and badge images, text counters, the price, four
 * category images and two status images. All are found once by id in the constructor so an adapter
 * can reuse them when the row is recycled.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class FufeiCorrectTeacherViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo, iv_v, img_red;
    public TextView nick, checknum, tv_desc, correct_price, zannum, queuenum;
    /**
     * The four img_ fields and the two teacher_status_ fields are separate ImageViews, so binding
     * code can show or hide each one on its own.
     */
    public ImageView img_color, img_sketch, img_suxie, img_sheji, teacher_status_xx, teacher_status_fm;
    public LinearLayout ly_teacher;

    public FufeiCorrectTeacherViewHolder(View itemView) {
        super(itemView);
        // Field names and id names differ for several views here, such as photo from iv_avatar and
        // nick from tv_nick. Match by the id when editing the layout.
        photo = (ImageView) itemView.findViewById(R.id.iv_avatar);
        iv_v = (ImageView) itemView.findViewById(R.id.iv_v);
        img_red = (ImageView) itemView.findViewById(R.id.img_red);
        nick = (TextView) itemView.findViewById(R.id.tv_nick);
        checknum = (TextView) itemView.findViewById(R.id.tv_checknum);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        correct_price = (TextView) itemView.findViewById(R.id.correct_price);
        zannum = (TextView) itemView.findViewById(R.id.tv_zannum);
        queuenum = (TextView) itemView.findViewById(R.id.tv_queuenum);
        img_color = (ImageView) itemView.findViewById(R.id.img_color);
        img_sketch = (ImageView) itemView.findViewById(R.id.img_sketch);
        img_suxie = (ImageView) itemView.findViewById(R.id.img_suxie);
        img_sheji = (ImageView) itemView.findViewById(R.id.img_sheji);
        teacher_status_xx = (ImageView) itemView.findViewById(R.id.teacher_status_xx);
        teacher_status_fm = (ImageView) itemView.findViewById(R.id.teacher_status_fm);
        ly_teacher = (LinearLayout) itemView.findViewById(R.id.ly_teacher);

    }
}
