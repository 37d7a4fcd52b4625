/*
 * Binds recommended tutoring-teacher rows. Each row shows the avatar, the name, the taught
 * subjects joined with "·", the coaching count and evaluation tag views, plus a booking button.
 * Taps on the avatar and on the booking button check the login state first and send a logged-out
 * user to login. Each bind stores the DataBean in the row tag, and the adapter-wide onClick
 * forwards it to the optional listener.
 */
package com.app.meiyuan.adapter;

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
import com.app.meiyuan.bean.TuijianTutoringTeacherObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.adapter.viewholder.TutoringTeacherViewHolder;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.study.AppointmentTimeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TuijianTutoringTeacherListAdapter extends RecyclerView.Adapter<TutoringTeacherViewHolder> implements
        View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private List<TuijianTutoringTeacherObject.DataBean> list;
    private int index;

    public TuijianTutoringTeacherListAdapter(Context context, List<TuijianTutoringTeacherObject.DataBean> data) {
        this.context = context;
        list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TutoringTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tuijian_tutoring_teacher, parent, false);
        TutoringTeacherViewHolder holder = new TutoringTeacherViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TutoringTeacherViewHolder holder, int position) {
        // Each bind rebuilds the listeners, subject text and tag views from this item, so nothing
        // from the recycled row is reused except the name when the name is null.
        final TuijianTutoringTeacherObject.DataBean info = list.get(position);

        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(info.getAvatar())
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.user_default)
                .into(holder.iv_avatar);
        holder.iv_avatar.setVisibility(View.VISIBLE);
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(context, info.getUid());
                } else {
                    AccountManager.getInstance().gotoLogin(context);
                }
            }
        });

        // A null name skips setText, and the view keeps whatever text it had.
        if (info.getSname() != null) {
            holder.tv_nick.setText(info.getSname());
        }

        // Each of the four subject flags adds its label only when it equals "1". For example,
        // iscolor "1", issketch "0", isdrawing "1" and isdesign "0" give "色彩·速写".
        List<String> types = new ArrayList<>();
        if (info.getIscolor().equals("1")) {
            types.add("色彩");
        }
        if (info.getIssketch().equals("1")) {
            types.add("素描");
        }
        if (info.getIsdrawing().equals("1")) {
            types.add("速写");
        }
        if (info.getIsdesign().equals("1")) {
            types.add("设计");
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            // The separator goes only between labels, never before the first or after the last,
            // and no flags set gives empty text.
            if (sb.length() > 0) {
                sb.append("·");
            }
            sb.append(types.get(i));
        }
        holder.teach_type.setText(sb.toString());
        holder.tutoring_num.setText("辅导次数:" + info.getCoach_count_show());

        holder.btn_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    // A missing teacher uid stops the booking with a toast before any screen
                    // opens.
                    if (TextUtils.isEmpty(info.getUid())) {
                        LToast.showToast("老师ID不存在");
                        return;
                    }
                    // The analytics event is recorded before navigating, and only for logged-in
                    // users with a uid.
                    UMEventActionUtils.uMEventAction(context, "click_tutoring_teacher_result_appointment");
                    Intent intent = new Intent(context, AppointmentTimeActivity.class);
                    intent.putExtra("teacheruid", info.getUid());
                    intent.putExtra("teachername", info.getSname());
                    intent.putExtra("teachericon", info.getAvatar());
                    // from_tag tells the appointment screen which list started the booking.
                    intent.putExtra("from_tag", "TutoringTeacherListActivity");
                    context.startActivity(intent);
                } else {
                    AccountManager.getInstance().gotoLogin(context);
                }
            }
        });
        // The tag container is cleared first because the holder is recycled, and without this the
        // tags of earlier items would pile up.
        holder.ll_pingjia.removeAllViews();
        if (info.getTag_arr().size() > 0) {
            for (int i = 0; i < info.getTag_arr().size(); i++) {
                // Tags that are blank after trimming are skipped, and the trimmed text is what
                // gets shown.
                if (!TextUtils.isEmpty(info.getTag_arr().get(i).trim())) {
                    View view = initTag(info.getTag_arr().get(i).trim());
                    holder.ll_pingjia.addView(view);
                }
            }
        }

        holder.itemView.setTag(info);
    }

    //添加美术老师评价标签view
    private View initTag(String str) {
        // With a null parent, the inflated root gets no layout params from its XML. Spacing is
        // therefore set on the inner TextView instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tutoring_teacher_pingjia_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this spacing is 10 px on each side whatever the screen
        // density.
        p.setMargins(10, 10, 10, 10);
        tv_tag.setLayoutParams(p);
        tv_tag.setText(str);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The forwarded item is the DataBean stored in the tag at bind time.
            mOnItemClickListener.onItemClick(v, (TuijianTutoringTeacherObject.DataBean) v.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, TuijianTutoringTeacherObject.DataBean item);
    }
}
