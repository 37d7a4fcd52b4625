/*
 * Lists correction teachers, one card per RedTeacherObject.TeacherObject. Each card shows the
 * avatar, name, status badges, identity marks, subject icons, and the correction and queue counts.
 * Each bound card stores its teacher in the itemView tag. The single listener attached at creation
 * reads that tag to report which teacher was tapped. Avatar taps open the teacher's profile for
 * signed-in users and send everyone else to login.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.CorrectTeacherViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.RedTeacherObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 批改老师列表适配器
 */
public class CorrectTeacherListAdapter extends RecyclerView.Adapter<CorrectTeacherViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private int index;

    private Context context;
    private List<RedTeacherObject.TeacherObject> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CorrectTeacherListAdapter(Context context, List<RedTeacherObject.TeacherObject> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CorrectTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_correct_teacher, parent, false);
        CorrectTeacherViewHolder holder = new CorrectTeacherViewHolder(view);
        // Attached once per holder; the teacher comes from the tag set in onBindViewHolder, so it
        // always matches the most recent bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(CorrectTeacherViewHolder holder, int position) {
        final RedTeacherObject.TeacherObject info = list.get(position);
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(info.avatar)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.user_default)
                .into(holder.photo);
        holder.photo.setVisibility(View.VISIBLE);
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each tap, not at bind time, so signing in while the list is
                // open takes effect immediately.
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(context, info.uid);
                } else {
                    AccountManager.getInstance().gotoLogin(context);
                }

            }
        });
        if (info.sname != null) {
            holder.nick.setText(info.sname);
        }
        // A status of "2" shows only teacher_status_xx and "3" shows only teacher_status_fm; "0",
        // null and any other value hide both.
        if ("0".equals(info.status)) {
            holder.teacher_status_xx.setVisibility(View.GONE);
            holder.teacher_status_fm.setVisibility(View.GONE);
        } else if ("2".equals(info.status)) {
            holder.teacher_status_xx.setVisibility(View.VISIBLE);
            holder.teacher_status_fm.setVisibility(View.GONE);
        } else if ("3".equals(info.status)) {
            holder.teacher_status_xx.setVisibility(View.GONE);
            holder.teacher_status_fm.setVisibility(View.VISIBLE);
        } else {
            holder.teacher_status_xx.setVisibility(View.GONE);
            holder.teacher_status_fm.setVisibility(View.GONE);
        }
        // IdentityController sets iv_v and img_red from the user kind, the verification state and
        // the feature flags.
        IdentityController.setIdentityImage(holder.iv_v, holder.img_red, null, info.ukind, info.ukind_verify, info.featureflag, 1);
        // Each subject flag shows its icon only for "1"; issketch drives img_suxie and isdrawing
        // drives img_sketch. The flags are called with equals, so they must be non-null.
        if (info.iscolor.equals("1")) {
            holder.img_color.setVisibility(View.VISIBLE);
        } else {
            holder.img_color.setVisibility(View.GONE);
        }
        if (info.issketch.equals("1")) {
            holder.img_suxie.setVisibility(View.VISIBLE);
        } else {
            holder.img_suxie.setVisibility(View.GONE);
        }
        if (info.isdrawing.equals("1")) {
            holder.img_sketch.setVisibility(View.VISIBLE);
        } else {
            holder.img_sketch.setVisibility(View.GONE);
        }
        if (info.isdesign.equals("1")) {
            holder.img_sheji.setVisibility(View.VISIBLE);
        } else {
            holder.img_sheji.setVisibility(View.GONE);
        }

        // Counts are placed into fixed Chinese phrases: correctnum 12 gives 批改12幅, and queuenum 3
        // gives 3人排队.
        holder.checknum.setText("批改" + info.correctnum + "幅");
        holder.queuenum.setText(info.queuenum + "人排队");
        // Must run on every bind so the shared onClick sees this row's teacher rather than the one
        // the recycled view last held.
        holder.itemView.setTag(info);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (RedTeacherObject.TeacherObject) v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, RedTeacherObject.TeacherObject data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
