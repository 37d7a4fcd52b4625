/*
 * Binds paid recommended teachers into rows of item_tuijian_fufei_teacher, each with a circular
 * avatar, a name, a whole-number correction fee and a selection marker driven by the item's
 * isSelected flag.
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

import java.math.BigDecimal;
import java.util.List;

public class TuijianFufeiTeacherAdapter extends BaseCommomAdapter<TuijianTeacherObject.TeacherData> {

    private BigDecimal correctMoney;

    public TuijianFufeiTeacherAdapter(Context context, List<TuijianTeacherObject.TeacherData> list, int layoutId) {
        super(context, list, R.layout.item_tuijian_fufei_teacher);
    }

    @Override
    public void convert(BaseCommomAdapter.ViewHolder holder, final TuijianTeacherObject.TeacherData teacherData, int position) {
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(teacherData.avatar)
                .transform(new GlideCircleTransform(BaseApplication.getInstance().getApplicationContext()))
                .into((ImageView) holder.findViewById(R.id.teacher_avatar));
        holder.setText(R.id.teacher_name, teacherData.sname);
        // correct_fee is read as a BigDecimal, and intValue drops any fraction, so 12.5 shows as
        // 12.
        correctMoney = new BigDecimal(teacherData.correct_fee);
        holder.setText(R.id.correct_price, correctMoney.intValue() + "");
        // The selected state is set in both cases because recycled row views may still carry the
        // previous item's state.
        if (teacherData.isSelected) {
            holder.findViewById(R.id.is_chosed).setSelected(true);
        } else {
            holder.findViewById(R.id.is_chosed).setSelected(false);
        }
    }
}
