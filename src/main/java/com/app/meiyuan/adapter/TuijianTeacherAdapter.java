/*
 * Fills recommended-teacher rows through BaseCommomAdapter's convert callback. Each row shows a
 * circle-cropped avatar, the name, the correction count and a selection marker that mirrors the
 * item's isSelected flag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.TuijianTeacherObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class TuijianTeacherAdapter extends BaseCommomAdapter<TuijianTeacherObject.TeacherData> {

    public TuijianTeacherAdapter(Context context, List<TuijianTeacherObject.TeacherData> datas, int layoutId) {
        super(context, datas, R.layout.item_tuijian_teacher);
    }

    @Override
    public void convert(BaseCommomAdapter.ViewHolder holder, TuijianTeacherObject.TeacherData item, int position) {
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.avatar)
                .transform(new GlideCircleTransform(BaseApplication.getInstance().getApplicationContext()))
                .into((ImageView) holder.findViewById(R.id.teacher_avatar));
        holder.setText(R.id.teacher_name, item.sname);
        // The count is shown inside fixed text, for example correctnum 12 becomes "批改过12幅".
        holder.setText(R.id.correct_num, "批改过" + item.correctnum + "幅");

        // The selected state is set in both branches, so a reused row never keeps the previous
        // item's marker.
        if (item.isSelected) {
            holder.findViewById(R.id.is_chosed).setSelected(true);
        } else {
            holder.findViewById(R.id.is_chosed).setSelected(false);
        }
    }
}
