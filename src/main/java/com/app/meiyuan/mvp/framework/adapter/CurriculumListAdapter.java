/*
 * Lists tutoring sessions with one of two row faces chosen once, at construction, from the
 * signed-in account: the student face if coachflag is not "1", the teacher face otherwise.
 * onBindViewHolder shows that face and hides the other, fills avatar, name and time span from the
 * other party's UserInfoData, and sets which buttons appear from coach_status (1 not started, 2 in
 * progress, 3 ended). Apart from a toast for a closed classroom, taps are passed to the
 * ItemPartClickListener the host sets with setClickListener; while it is null, taps do nothing.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.adapter.viewholder.CurriculumViewHolder;
import com.app.meiyuan.mvp.pojo.CurriculumItemData;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程适配器
 */
public class CurriculumListAdapter extends RecyclerView.Adapter<CurriculumViewHolder> implements View.OnClickListener {

    /**
     * Passed as the type argument of onItem so the host knows which face reported the uid.
     */
    public static final int IDENTITY_TYPE_STUDENT = 0;
    public static final int IDENTITY_TYPE_TEACHER = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<CurriculumItemData> list;
    /**
     * Fixed for the adapter's life; a change of account takes effect only in a new adapter.
     */
    private int identityType;
    /**
     * Read at click time, so it can be set after rows are already bound.
     */
    private ItemPartClickListener clickListener;

    /**
     * Reads the current user's data from AccountManager here, so that data must already be
     * available when the adapter is built.
     */
    public CurriculumListAdapter(Context context, List<CurriculumItemData> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        /*判断当前身份*/
        if (!TextUtils.equals(AccountManager.getInstance().getUserData().coachflag,"1")) {
            identityType = IDENTITY_TYPE_STUDENT;
        } else {
            identityType = IDENTITY_TYPE_TEACHER;
        }
    }

    public void setClickListener(ItemPartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public CurriculumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, so the row gets the parent's layout params and
        // RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_curriculum_layout, parent, false);
        CurriculumViewHolder holder = new CurriculumViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final CurriculumViewHolder holder, int position) {
        // Listeners are set again on every bind because each captures this position's itemData; a
        // reused holder would otherwise act on an earlier row.
        final CurriculumItemData itemData = list.get(position);

        if (identityType == IDENTITY_TYPE_STUDENT) {
            holder.studentRootView.setVisibility(View.VISIBLE);
            holder.teacherRootView.setVisibility(View.GONE);

            /*老师简介*/
            holder.studentDescribeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDescribe(itemData.coachid);
                    }
                }
            });

            /*进入教室*/
            holder.studentIntoTv.setOnClickListener(new View.OnClickListener() {
                // Enters only when roomid and submit_sig are non-empty and is_allow, turned into
                // text, equals "1"; anything else shows the not-open toast. The replay room id
                // argument is passed as null.
                @Override
                public void onClick(View v) {
                    /*跳转到教室页面*/
                    if (!TextUtils.isEmpty(itemData.roomid) && !TextUtils.isEmpty(itemData.submit_sig) &&
                            TextUtils.equals("1",itemData.is_allow+"")){
                        if (clickListener != null) {
                            clickListener.onIntoClassroom(itemData.roomid, itemData.submit_sig, null, itemData.stime, itemData.teacher, itemData.submit);
                        }
                    }else {
                        AppUtils.ToastUtil.showToast(context,"教室暂未开放");
                    }

                }
            });

            /*观看回放*/
            holder.studentLookBackTv.setOnClickListener(new View.OnClickListener() {
                // Playback needs both m3u8 URLs; the mp4 URLs are forwarded as they are and may be
                // empty. With an m3u8 missing the tap does nothing, matching the label chosen
                // further down.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(itemData.aux_m3u8_url) && !TextUtils.isEmpty(itemData.main_m3u8_url)) {
                        if (clickListener != null) {
                            clickListener.onPlayback(itemData.aux_mp4_url, itemData.aux_m3u8_url, itemData.main_mp4_url, itemData.main_m3u8_url);
                        }
                    }
                }
            });

            /*查看评价*/
            holder.studentLookEvaluateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLookEvaluate(itemData.coachid);
                    }
                }
            });

            /*进入评价*/
            holder.studentIntoEvaluateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*跳转到评价页面*/
                    if (clickListener != null) {
                        clickListener.onToEvaluate(itemData.coachid);
                    }
                }
            });

            /*item 点击*/
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The student face reports the teacher's uid; the teacher face below
                        // reports the submit user's uid.
                        clickListener.onItem(IDENTITY_TYPE_STUDENT, itemData.teacher.getUid());
                    }
                }
            });

            Glide.with(context).load(itemData.teacher.getAvatar()).into(holder.studentIconImv);
            holder.studentNicknameTv.setText(itemData.teacher.getSname());
            // The day part uses stime only and etime contributes just its clock time, so the label
            // shows one date followed by the start and end times joined by a dash.
            String date = AppUtils.TimeUtil.timeStampFormat(itemData.stime, "MM月dd日 EEEE");
            date += " " + AppUtils.TimeUtil.timeStampFormat(itemData.stime, "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(itemData.etime, "HH:mm");
            holder.studentStartTimeTv.setText("辅导时间：" + date);

            // Not started: the enter button is visible but disabled, with its hint shown. A
            // coach_status outside 1 to 3 changes no button here, so the row keeps what the holder
            // last showed.
            if (itemData.coach_status == 1) /*表示未开始*/ {
                holder.studentIntoTv.setVisibility(View.VISIBLE);
                holder.studentIntoHintTv.setVisibility(View.VISIBLE);
                holder.studentLookBackTv.setVisibility(View.GONE);
                holder.studentIntoTv.setEnabled(false);
                holder.studentLookEvaluateTv.setVisibility(View.GONE);
                holder.studentIntoEvaluateTv.setVisibility(View.GONE);
            } else if (itemData.coach_status == 2) /*表示进行中*/ {
                holder.studentIntoTv.setVisibility(View.VISIBLE);
                holder.studentLookBackTv.setVisibility(View.GONE);
                // In progress: entering is enabled unless is_allow is 0; the click handler still
                // requires is_allow to be 1 before calling onIntoClassroom.
                if (itemData.is_allow==0){
                    holder.studentIntoHintTv.setVisibility(View.VISIBLE);
                    holder.studentIntoTv.setEnabled(false);
                }else{
                    holder.studentIntoHintTv.setVisibility(View.GONE);
                    holder.studentIntoTv.setEnabled(true);
                }
                holder.studentLookEvaluateTv.setVisibility(View.GONE);
                holder.studentIntoEvaluateTv.setVisibility(View.GONE);
            } else if (itemData.coach_status == 3) /*表示课程结束*/ {
                holder.studentIntoTv.setVisibility(View.GONE);
                holder.studentIntoHintTv.setVisibility(View.GONE);
                holder.studentLookBackTv.setVisibility(View.VISIBLE);
                // Ended: an empty grade_status offers writing a review, otherwise viewing it, so
                // exactly one of the two buttons shows.
                if (TextUtils.isEmpty(itemData.grade_status)) {
                    /*评级为空*/
                    holder.studentLookEvaluateTv.setVisibility(View.GONE);
                    holder.studentIntoEvaluateTv.setVisibility(View.VISIBLE);
                } else {
                    /*评级*/
                    holder.studentLookEvaluateTv.setVisibility(View.VISIBLE);
                    holder.studentIntoEvaluateTv.setVisibility(View.GONE);
                }
                // The label uses the same test as the playback click handler, so "暂无回放" appears
                // exactly when the tap would do nothing.
                if (!TextUtils.isEmpty(itemData.aux_m3u8_url) && !TextUtils.isEmpty(itemData.main_m3u8_url)) {
                    holder.studentLookBackTv.setText("观看回放");
                } else {
                    holder.studentLookBackTv.setText("暂无回放");
                }
            }
        } else if (identityType == IDENTITY_TYPE_TEACHER) {
            holder.studentRootView.setVisibility(View.GONE);
            holder.teacherRootView.setVisibility(View.VISIBLE);
            holder.teacherDescribeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDescribe(itemData.coachid);
                    }
                }
            });
            /*回放*/
            holder.teacherLookBackTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(itemData.aux_m3u8_url) && !TextUtils.isEmpty(itemData.main_m3u8_url)) {
                        if (clickListener != null) {
                            clickListener.onPlayback(itemData.aux_mp4_url, itemData.aux_m3u8_url, itemData.main_mp4_url, itemData.main_m3u8_url);
                        }
                    }
                }
            });
            /*查看评价*/
            holder.teacherLookEvaluateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLookEvaluate(itemData.coachid);
                    }
                }
            });

            /*item 点击*/
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItem(IDENTITY_TYPE_TEACHER, itemData.submit.getUid());
                    }
                }
            });

            Glide.with(context).load(itemData.submit.getAvatar()).into(holder.teacherIconImv);
            holder.teacherNicknameTv.setText(itemData.submit.getSname());
            String date = AppUtils.TimeUtil.timeStampFormat(itemData.stime, "MM月dd日 EEEE");
            date += " " + AppUtils.TimeUtil.timeStampFormat(itemData.stime, "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(itemData.etime, "HH:mm");
            holder.teacherStartTimeTv.setText("辅导时间：" + date);

            // Statuses 1 and 2 mark the status label and description button selected and hide
            // playback; status 3 clears the selection and shows playback.
            if (itemData.coach_status == 1) {
                holder.teacherStatusTv.setText("未开始");
                holder.teacherStatusTv.setSelected(true);
                holder.teacherDescribeTv.setSelected(true);
                holder.teacherLookBackTv.setVisibility(View.GONE);
            } else if (itemData.coach_status == 2) {
                holder.teacherStatusTv.setText("进行中");
                holder.teacherStatusTv.setSelected(true);
                holder.teacherDescribeTv.setSelected(true);
                holder.teacherLookBackTv.setVisibility(View.GONE);
            } else if (itemData.coach_status == 3) {
                holder.teacherStatusTv.setText("已结束");
                holder.teacherStatusTv.setSelected(false);
                holder.teacherDescribeTv.setSelected(false);
                holder.teacherLookBackTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(itemData.aux_m3u8_url) && !TextUtils.isEmpty(itemData.main_m3u8_url)) {
                    holder.teacherLookBackTv.setText("观看回放");
                } else {
                    holder.teacherLookBackTv.setText("暂无回放");
                }
            }

            // Unlike the student face, the review button here depends only on grade_status,
            // whatever the coach_status.
            if (TextUtils.isEmpty(itemData.grade_status)) {
                /*评级为空*/
                holder.teacherLookEvaluateTv.setVisibility(View.GONE);
            } else {
                /*评级*/
                holder.teacherLookEvaluateTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder is never asked to read
        // from a null list.
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the host; each method receives only the ids or URLs the tapped part needs,
     * and type is one of the IDENTITY_TYPE constants.
     */
    public interface ItemPartClickListener {
        void onItem(int type, String uid);

        void onIcon(int type, String uid);

        void onDescribe(String coachid);

        /**
         * From the student face, replayRoomID is null, teacher is the row's teacher and student is
         * its submit user.
         */
        void onIntoClassroom(String classRoomID, String authKey, String replayRoomID, String startTime, UserInfoData teacher, UserInfoData student);

        void onPlayback(String auxMp4, String auxM3u8, String mainMp4, String mainM3u8);

        void onLookEvaluate(String code);

        void onToEvaluate(String code);
    }
}
