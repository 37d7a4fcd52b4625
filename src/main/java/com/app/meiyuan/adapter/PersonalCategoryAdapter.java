/*
 * Renders personal category entries as "name(count)". Each entry's subid picks a background
 * drawable and which unread counter controls a message dot. Every convert call re-reads and parses
 * the stored "pushRedNumObject" JSON, so the dot reflects the counts stored at bind time. Subids
 * "4", "1", "5" and "2" map to num_4, num_1, num_5 and num_2 of correct_msg.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.bean.UserInfoObject;

import java.util.List;

public class PersonalCategoryAdapter extends BaseCommomAdapter<UserInfoObject.CorrectCount> {

    public PersonalCategoryAdapter(Context context, List<UserInfoObject.CorrectCount> list, int layoutId) {
        // The super constructor always receives personal_catelog_item as the row layout.
        super(context, list, R.layout.personal_catelog_item);
    }

    @Override
    public void convert(BaseCommomAdapter.ViewHolder viewHolder, UserInfoObject.CorrectCount item, int position) {
        // The JSON is parsed once per bound row; a null result leaves the dot's visibility as it
        // was.
        RedNumObject redObject = JSONObject
                .parseObject(
                        BaseApplication.getInstance().getData("pushRedNumObject"),
                        RedNumObject.class);
        // For example, a name of "A" with count 12 is shown as "A(12)".
        viewHolder.setText(R.id.tv_sumiao, item.getName() + "(" + item.getCount() + ")");

        // getSubid must be non-null. A subid outside the four handled values sets neither the
        // background nor the dot.
        if (item.getSubid().equals("4")) {
            viewHolder.findViewById(R.id.rl_sumiao).setBackgroundResource(R.drawable.wo_sumiao);

            // correct_msg must be non-null whenever data is. When either the object or its data is
            // null, the dot keeps its previous visibility.
            if (redObject != null && redObject.data != null) {
                if (redObject.data.correct_msg.num_4 > 0) {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.VISIBLE);
                } else {
                    // The dot is hidden explicitly so a recycled row does not keep a dot from an
                    // earlier item.
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.GONE);
                }
            }
        } else if (item.getSubid().equals("1")) {
            viewHolder.findViewById(R.id.rl_sumiao).setBackgroundResource(R.drawable.wo_secai);
            if (redObject != null && redObject.data != null) {
                if (redObject.data.correct_msg.num_1 > 0) {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.GONE);
                }
            }
        } else if (item.getSubid().equals("5")) {
            viewHolder.findViewById(R.id.rl_sumiao).setBackgroundResource(R.drawable.wo_suxie);
            if (redObject != null && redObject.data != null) {
                if (redObject.data.correct_msg.num_5 > 0) {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.GONE);
                }
            }
        } else if (item.getSubid().equals("2")) {
            viewHolder.findViewById(R.id.rl_sumiao).setBackgroundResource(R.drawable.wo_sheji);
            if (redObject != null && redObject.data != null) {
                if (redObject.data.correct_msg.num_2 > 0) {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.findViewById(R.id.iv_msg_sumiao_icon).setVisibility(View.GONE);
                }
            }
        }

    }

}
