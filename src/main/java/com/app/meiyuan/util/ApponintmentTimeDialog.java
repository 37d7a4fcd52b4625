package com.app.meiyuan.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;

/**
 * 选择时间弹窗：显示AppointmentTimeAdapter存下的所选日期(TIME_WEEK)和时间段(TIME_DAY)
 */
public class ApponintmentTimeDialog extends DialogFragment {

    protected String title = "辅导时间";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_apponintment, container);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_time_week)).setText(BaseApplication.getInstance().getData("TIME_WEEK"));
        ((TextView) view.findViewById(R.id.tv_time_day)).setText(BaseApplication.getInstance().getData("TIME_DAY"));
        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
