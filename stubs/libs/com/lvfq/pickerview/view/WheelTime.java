package com.lvfq.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.lvfq.pickerview.TimeType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Replacement for the pickerview library (not served): date wheels (year and month, and day for
 * YEAR_MONTH_DAY) built into the container the app hands in (a ViewGroup). {@link #getTime()}
 * gives the chosen date as {@link #dateFormat} writes it; the day wheel follows the month's length.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private final TimeType.Type type;
    private final NumberPicker wv_year;
    private final NumberPicker wv_month;
    private final NumberPicker wv_day;
    private int startYear = 1990;
    private int endYear = 2100;
    private int day = 1;
    private int hours;
    private int minute;

    public WheelTime(View view, TimeType.Type type) {
        this.type = type;
        wv_year = Wheels.add(view);
        wv_month = Wheels.add(view);
        wv_day = Wheels.add(view);
        wv_day.setVisibility(type == TimeType.Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDays();
            }
        };
        wv_year.setOnValueChangedListener(days);
        wv_month.setOnValueChangedListener(days);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** Selects the date; month counts from 0 as in Calendar. */
    public void setPicker(int year, int month, int day, int h, int m) {
        this.day = day;
        this.hours = h;
        this.minute = m;
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y + "年");
        }
        Wheels.setItems(wv_year, years);
        wv_year.setValue(Math.max(0, Math.min(year - startYear, endYear - startYear)));
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        Wheels.setItems(wv_month, months);
        wv_month.setValue(month);
        showDays();
        wv_day.setValue(Math.min(day, wv_day.getMaxValue() + 1) - 1);
    }

    private void showDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wv_year.getValue(), wv_month.getValue(), 1);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(i + "日");
        }
        Wheels.setItems(wv_day, days);
    }

    /** Text size in sp of the wheels; they have no separate labels here, so labelSize is not used. */
    public void setTextSize(int size, int labelSize) {
        wv_year.setTextSize(Wheels.sp(wv_year, size));
        wv_month.setTextSize(Wheels.sp(wv_month, size));
        wv_day.setTextSize(Wheels.sp(wv_day, size));
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setWrapSelectorWheel(cyclic);
        wv_month.setWrapSelectorWheel(cyclic);
        wv_day.setWrapSelectorWheel(cyclic);
    }

    /** The chosen date as dateFormat writes it; without a day wheel, the day set by setPicker (within the month). */
    public String getTime() {
        int chosenDay = type == TimeType.Type.YEAR_MONTH_DAY ? wv_day.getValue() + 1 : Math.min(day, wv_day.getMaxValue() + 1);
        return String.format("%d-%02d-%02d %02d:%02d", startYear + wv_year.getValue(), wv_month.getValue() + 1,
                chosenDay, hours, minute);
    }
}
