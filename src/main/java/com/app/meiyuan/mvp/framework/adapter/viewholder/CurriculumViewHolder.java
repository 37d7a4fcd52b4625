/*
 * Caches the views of a curriculum row that holds two groups of views, one for a teacher and one
 * for a student, each under its own root view. Both groups are looked up in the constructor from
 * the same item view, so a single layout is expected to contain both sets of ids. If a group is
 * absent from the layout, its fields are left null. After that, binding a recycled row reuses
 * these references without searching the view tree again.
 */
package com.app.meiyuan.mvp.framework.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class CurriculumViewHolder extends RecyclerView.ViewHolder {

    //老师的ui
    public View teacherRootView;
    public ImageView teacherIconImv;        //老师头像
    public TextView teacherNicknameTv;      //老师名称
    public TextView teacherStartTimeTv;     //开课时间
    public TextView teacherDescribeTv;      //课程描述
    public TextView teacherLookBackTv;      //看回放
    public TextView teacherLookEvaluateTv;  //看评价
    public TextView teacherStatusTv;        //课程状态

    //学生的UI
    public View studentRootView;            //根布局
    public ImageView studentIconImv;        //学生头像
    public TextView studentNicknameTv;      //学生昵称
    public TextView studentStartTimeTv;     //开始时间
    public TextView studentIntoTv;          //进入教室
    public TextView studentIntoHintTv;      //进入提醒
    public TextView studentLookBackTv;      //查看回放
    public TextView studentIntoEvaluateTv;  //进入评价
    public TextView studentLookEvaluateTv;  //查看评价
    public TextView studentDescribeTv;      //课程描述

    /**
     * Every lookup runs on itemView, so ids resolve only within this row and not elsewhere on the
     * screen.
     */
    public CurriculumViewHolder(View itemView) {
        super(itemView);
        teacherRootView = itemView.findViewById(R.id.curriculum_teacher_view);
        teacherIconImv = (ImageView) itemView.findViewById(R.id.teacher_icon_imv);
        teacherNicknameTv = (TextView) itemView.findViewById(R.id.teacher_nickname_tv);
        teacherStartTimeTv = (TextView) itemView.findViewById(R.id.teacher_start_time_tv);
        // The describe, look-back and evaluate fields are typed TextView although their ids end in
        // _btn. The cast succeeds only if those layout views are TextView or a subclass of it,
        // such as Button.
        teacherDescribeTv = (TextView) itemView.findViewById(R.id.teacher_describe_btn);
        teacherLookBackTv = (TextView) itemView.findViewById(R.id.teacher_look_back_btn);
        teacherLookEvaluateTv = (TextView) itemView.findViewById(R.id.teacher_look_evaluate_btn);
        teacherStatusTv = (TextView) itemView.findViewById(R.id.teacher_status_tv);

        // The student group is searched from itemView rather than from studentRootView. Its ids
        // must therefore differ from the teacher ids, since findViewById returns the first match
        // it meets.
        studentRootView = itemView.findViewById(R.id.curriculum_student_view);
        studentIconImv = (ImageView) itemView.findViewById(R.id.student_icon_imv);
        studentNicknameTv = (TextView) itemView.findViewById(R.id.student_nickname_tv);
        studentStartTimeTv = (TextView) itemView.findViewById(R.id.student_start_time_tv);
        studentIntoTv = (TextView) itemView.findViewById(R.id.student_into_btn);
        studentIntoHintTv = (TextView) itemView.findViewById(R.id.student_into_hint_tv);
        studentLookBackTv = (TextView) itemView.findViewById(R.id.student_look_back_btn);
        studentIntoEvaluateTv = (TextView) itemView.findViewById(R.id.student_into_evaluate_btn);
        studentLookEvaluateTv = (TextView) itemView.findViewById(R.id.student_look_evaluate_btn);
        studentDescribeTv = (TextView) itemView.findViewById(R.id.student_describe_tv);
    }
}
