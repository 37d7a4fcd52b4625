/*
 * Binds tutoring teachers into list rows that show the avatar, the name, the subjects taught, the
 * coaching count, a booking button and a row of review tags. The booking button opens
 * AppointmentTimeActivity only for a logged-in user and a teacher with a non-empty uid; otherwise
 * it sends the user to login or shows a toast. Each row's item view carries its DataBean as a tag,
 * and onClick logs an analytics event and passes that bean to the listener set through
 * setOnItemClickListener.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.adapter.viewholder.TutoringTeacherViewHolder;
import com.app.meiyuan.mvp.pojo.TutoringTeacherListObject;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.study.AppointmentTimeActivity;
import com.app.meiyuan.util.LToast;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅导老师列表
 */

public class TutoringTeacherListAdapter extends RecyclerView.Adapter<TutoringTeacherViewHolder> implements View.OnClickListener {

    private Context context;
    private List<TutoringTeacherListObject.DataBean> list;
    private LayoutInflater inflater;
    private int index=0;


    public TutoringTeacherListAdapter(Context context, List<TutoringTeacherListObject.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TutoringTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tutoring_teacher, parent, false);
        TutoringTeacherViewHolder holder = new TutoringTeacherViewHolder(view);
        //注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TutoringTeacherViewHolder holder, int position) {

        TutoringTeacherListObject.DataBean info = list.get(position);

        // The default user image shows while the avatar loads, and the avatar is cropped to a
        // circle.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(info.getAvatar()).transform(new GlideCircleTransform(context)).placeholder(R.drawable.user_default).into(holder.iv_avatar);
        holder.iv_avatar.setVisibility(View.VISIBLE);

        // A null name leaves whatever text the recycled holder's view already had.
        if (info.getSname() != null)
            holder.tv_nick.setText(info.getSname());

        // This local list shadows the adapter's data field for the rest of the method and collects
        // subject labels; each of the four flag getters must return non-null, because equals is
        // called on the result.
        List<String> list = new ArrayList<>();
        if (info.getIscolor().equals("1")) {
            list.add("色彩");
        }
        if (info.getIssketch().equals("1")) {
            list.add("素描");
        }
        if (info.getIsdrawing().equals("1")) {
            list.add("速写");
        }
        if (info.getIsdesign().equals("1")) {
            list.add("设计");
        }


        // Labels are joined with a middle dot; for example, color "1", sketch "0", drawing "1" and
        // design "0" give 色彩·速写, and no set flags give an empty string.
        StringBuilder builder = new StringBuilder();
        for(int j=0;j<list.size();j++){
            if (builder.length() > 0) {
                builder.append("·");
            }
            builder.append(list.get(j));
        }

        holder.teach_type.setText(builder.toString());

        holder.tutoring_num.setText("辅导次数:" + info.getCoach_count_show());

        // Only status "0" can be booked; any other value, including null, shows the fully-booked
        // state.
        if ("0".equals(info.getStatus())) {//可预约
            holder.btn_yuyue.setText("预约");
            holder.btn_yuyue.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
            holder.btn_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked at tap time rather than at bind time, so logging in after
                    // the list is shown takes effect on the next tap.
                    if (AccountManager.getInstance().isLogin()) {
                        if (TextUtils.isEmpty(info.getUid())) {
                            LToast.showToast("老师ID不存在");
                            return;
                        }

                        // The event is logged only after both checks pass, just before the
                        // appointment screen opens.
                        UMEventActionUtils.uMEventAction(context, "click_tutoring_teacher_appointment_action");
                        Intent intentyuyue = new Intent(context, AppointmentTimeActivity.class);
                        intentyuyue.putExtra("teacheruid", info.getUid());
                        intentyuyue.putExtra("teachername", info.getSname());
                        intentyuyue.putExtra("teachericon", info.getAvatar());
                        intentyuyue.putExtra("from_tag", "TutoringTeacherListActivity");
                        context.startActivity(intentyuyue);

                    } else {
                        AccountManager.getInstance().gotoLogin(context);
                    }


                }
            });

        } else {
            holder.btn_yuyue.setText("约满");
            holder.btn_yuyue.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bg);
            // Disables taps on the button; a later bind with status "0" sets a new click listener,
            // and setting a listener makes the button clickable again.
            holder.btn_yuyue.setClickable(false);

        }

        //评价标签行
        if (info.getTag_arr() != null && info.getTag_arr().size() > 0) {
            holder.ll_pingjia.setVisibility(View.VISIBLE);
            // Clears the tags left by a previous row before adding this row's tags, because
            // holders are recycled.
            holder.ll_pingjia.removeAllViews();
            for (int i = 0; i < info.getTag_arr().size(); i++) {
                // Blank or whitespace-only tags are skipped, and the rest are shown trimmed.
                if (!TextUtils.isEmpty(info.getTag_arr().get(i).trim())) {

                    View view = initTag(info.getTag_arr().get(i).trim());

                    holder.ll_pingjia.addView(view);
                }
            }
        } else {
            holder.ll_pingjia.setVisibility(View.GONE);
        }

        // onClick passes this tag to the item listener, so it has to be set on every bind.
        holder.itemView.setTag(info);

    }

    /**
     * 初始化评价标签
     */
    private View initTag(String str) {
        // Inflated without a parent, so the root's layout attributes from XML are ignored; the
        // caller adds the returned view to ll_pingjia.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tutoring_teacher_pingjia_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, 10 on each side, and apply to the inner TextView rather than
        // to the inflated root.
        layoutParams1.setMargins(10, 10, 10, 10);
        tv_tag.setLayoutParams(layoutParams1);

        tv_tag.setText(str);


        return view;
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        if (mOnItemClickListener != null) {
            // The analytics event fires only when a listener is set; the tag is the row's DataBean
            // stored in onBindViewHolder.
            UMEventActionUtils.uMEventAction(context, "click_tutoring_teacher_icon_action");
            mOnItemClickListener.onItemClick(v, (TutoringTeacherListObject.DataBean) v.getTag());
        }
    }

    /**
     * 自定义条目视图点击监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, TutoringTeacherListObject.DataBean data);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //getset方法设置监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list != null ? list.size() : 0;
    }
}
