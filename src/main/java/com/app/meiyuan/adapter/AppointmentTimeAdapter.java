/*
 * Shows one appointment day per row: a title made of a today/tomorrow label, the formatted date
 * and a weekday string, above a grid of time slots. Tapping a slot first clears isCheck on every
 * slot of every day. If the slot's status is "0", it marks that slot, stores the date and time
 * range in BaseApplication under TIME_WEEK and TIME_DAY, rebinds all rows and asks the activity to
 * update its submit button. Selection lives in the data beans, so at most one slot in the list is
 * marked.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.AppointmentTimeObject;
import com.app.meiyuan.ui.study.AppointmentTimeActivity;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.GrapeGridView;

import java.util.List;

public class AppointmentTimeAdapter extends BaseRecyclerAdapter<AppointmentTimeObject.DataBean> {
    /**
     * The itemLayoutId argument is ignored, and item_appointment_time is always used.
     */
    public AppointmentTimeAdapter(Context context, @Nullable List<AppointmentTimeObject.DataBean> data, int itemLayoutId) {
        super(context, data, R.layout.item_appointment_time);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AppointmentTimeObject.DataBean matreialsubject, int position, List mList) {
        String weekTime;
        // With no week text, getWeek is given "周" as the prefix. Otherwise the week text comes
        // first and getWeek gets an empty prefix.
        if (TextUtils.isEmpty(matreialsubject.week)) {
             weekTime = TimeUtils.getWeek(matreialsubject.day, "周");
        } else {
             weekTime = matreialsubject.week + TimeUtils.getWeek(matreialsubject.day, "");
        }

        holder.setText(R.id.tv_time_title, getTodayOrtomorrow(matreialsubject.day_show_type) + TimeUtils.timeY(TimeUtils.dataOne(matreialsubject.day)) + "   " + weekTime);
        GrapeGridView mGrapeGridView = (GrapeGridView) holder.getView(R.id.gridview);
        TimeGridViewAdapter adapter = new TimeGridViewAdapter(getContext(), matreialsubject.times, 0);
        mGrapeGridView.setAdapter(adapter);
        final String finalWeekTime = weekTime;
        mGrapeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppointmentTimeActivity appointmentTimeActivity = (AppointmentTimeActivity) getContext();
                // Selection goes ahead when there is no activity or when checkUserProfession
                // returns true.
                if (appointmentTimeActivity == null || appointmentTimeActivity.checkUserProfession()) {
                    // Clears all selections before checking status, so tapping a slot whose status
                    // is not "0" leaves no slot marked.
                    setCheck();
                    if (matreialsubject.times.get(position).status.equals("0")) {
                        matreialsubject.times.get(position).isCheck = true;
                        String timeWeek = TimeUtils.timeY(TimeUtils.dataOne(matreialsubject.day)) + "  (" + finalWeekTime + ")";
                        String timeDay = TimeUtils.timet(matreialsubject.times.get(position).stime) + "-" + TimeUtils.timet(matreialsubject.times.get(position).etime);
                        BaseApplication.getInstance().setData("TIME_WEEK", "");
                        BaseApplication.getInstance().setData("TIME_DAY", "");
                        BaseApplication.getInstance().setData("TIME_WEEK", timeWeek);
                        BaseApplication.getInstance().setData("TIME_DAY", timeDay);
                        // Rebinding every row rebuilds each grid's adapter, so the new isCheck
                        // flags are drawn.
                        notifyDataSetChanged();
                        if (appointmentTimeActivity != null) {
                            appointmentTimeActivity.setSubmitBg();
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps 1 to today's label and 2 to tomorrow's label. Any other value gives an empty prefix.
     */
    private String getTodayOrtomorrow(int day_show_type) {
        String daytitle = "";
        if (day_show_type == 1) {
            daytitle = "今天  ";
        } else if (day_show_type == 2) {
            daytitle = "明天  ";
        }
        return daytitle;
    }

    /**
     * Walks every day in the adapter's list and every slot within each day.
     */
    private void setCheck() {
        List<AppointmentTimeObject.DataBean> list = getList();
        for (int x = 0; x < list.size(); x++) {
            for (int y = 0; y < list.get(x).times.size(); y++) {
                list.get(x).times.get(y).isCheck = false;//清除所有选中状态
            }
        }
    }
}
