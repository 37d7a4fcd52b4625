/*
 * Full-screen popup that shows one of two pickers, chosen by ranktype. When ranktype is "2" it
 * shows a two-level year and week wheel built from weekesData. Otherwise it shows a date wheel
 * limited to years from 2016 to the current year. Submit reads the active wheel, passes the result
 * to the matching listener (OnOptionsSelectListener or OnTimeSelectListener) and closes the
 * window. Listeners are set after construction and read only at click time. The ll_empty image
 * closes the window without reporting.
 */
package com.app.meiyuan.ui.correct.crunchies;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.MoreCrunchiesObject;
import com.app.meiyuan.util.TimeUtils;
import com.lvfq.pickerview.TimeType;
import com.lvfq.pickerview.view.WheelOptions;
import com.lvfq.pickerview.view.WheelTime;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePickerPopWindow extends PopupWindow {
	private View conentView,btnSubmit;

	private Context mContext;
	private WheelOptions wheelOptions;
	private String format = "";
	private String ranktype = "";
	private TimeType.Type type = null;
	private ArrayList<MoreCrunchiesObject.WeekCrunchiesObject> weekesData = new ArrayList<MoreCrunchiesObject.WeekCrunchiesObject>();
	private WheelTime wheelTime;	
	private int week;
	private int wheelindex,wheelindex2;
	private Date date;
	private ImageView ll_empty;
	private OnTimeSelectListener timeSelectListener;
	private OnOptionsSelectListener optionsSelectListener;
	/**
	 * wheelindex and wheelindex2 preselect the year and week rows; date preselects the date wheel,
	 * and null there means the current time.
	 */
	public DatePickerPopWindow(final Activity context, final String ranktype, TimeType.Type type,String format,final ArrayList<MoreCrunchiesObject.WeekCrunchiesObject> weekesData,int week,int wheelindex,int wheelindex2,Date date) {
		mContext = context;
		this.ranktype = ranktype;
		this.format = format;
		this.type = type;
		this.weekesData = weekesData;
		this.week = week;
		this.wheelindex = wheelindex;
		this.wheelindex2 = wheelindex2;
		this.date = date;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.date_picker_pop, null);
		ll_empty = (ImageView) conentView.findViewById(R.id.ll_empty);
		ll_empty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnSubmit = conentView.findViewById(R.id.btnSubmit);
		// Only the exact string "2" picks the week wheel; any other value, including null, picks
		// the date wheel.
		if("2".equals(ranktype)){
			View optionspicker = conentView.findViewById(R.id.optionspicker);
	        optionspicker.setVisibility(View.VISIBLE);
			wheelOptions = new WheelOptions<String>(optionspicker);
			for(int i=0;i<weekesData.size();i++){
				// Each year adds one label to options1Items and one list of week labels to
				// options2Items at the same index, so the weeks for year i are
				// options2Items.get(i).
				options1Items.add(weekesData.get(i).year+" 年");
				ArrayList<String> weekStr = new ArrayList<String>();
				for(int j=0;j<weekesData.get(i).weekinfo.size();j++){
					// Each label is the week number followed by its start and end times in
					// parentheses, both formatted by TimeUtils.getStrTime3.
					weekStr.add("第"+weekesData.get(i).weekinfo.get(j).week+"周 ("+TimeUtils.getStrTime3(weekesData.get(i).weekinfo.get(j).statr_time)+"-"+TimeUtils.getStrTime3(weekesData.get(i).weekinfo.get(j).end_time)+")");
				}
				options2Items.add(weekStr);
			} 

			// 二级选择
			wheelOptions.setPicker(options1Items, options2Items, null, true);
			// 设置是否循环滚动
			wheelOptions.setCyclic(false, false, false);
			wheelOptions.setTextSize(16);
			// Restores the year and week rows passed to the constructor.
			wheelOptions.setCurrentItems(wheelindex, wheelindex2, 1);

			btnSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (optionsSelectListener != null) {
						int[] optionsCurrentItems = wheelOptions.getCurrentItems();
						int status = 1;
						// Index [0] of getCurrentItems is the year row and [1] is the week row.
						// Both index weekesData and options2Items, which were built in the same
						// order, so the week number and label refer to the same entry. status is
						// always 1.
						optionsSelectListener.onOptionsSelect(weekesData.get(optionsCurrentItems[0]).year, weekesData.get(optionsCurrentItems[0]).weekinfo.get(optionsCurrentItems[1]).week,options2Items.get(optionsCurrentItems[0]).get(optionsCurrentItems[1]),optionsCurrentItems[0],optionsCurrentItems[1], status);
					}
					dismiss();
				}
			});
		}else{
			View timepickerview = conentView.findViewById(R.id.timepicker);
	        timepickerview.setVisibility(View.VISIBLE);
			wheelTime = new WheelTime(timepickerview, type);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// The lower bound is fixed at 2016; the upper bound follows the device clock.
			setRange(2016,calendar.get(Calendar.YEAR));
			setTime(date);
			wheelTime.setTextSize(18,14);
			wheelTime.setCyclic(false);	
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (timeSelectListener != null) {
						try {
							// The wheel's text is parsed back with WheelTime.dateFormat. A parse
							// failure is only printed, no callback fires, and the window still
							// closes.
							Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
							int status = 1;
							timeSelectListener.onTimeSelect(ranktype,status, date );//日期回调
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					dismiss();
				}
			});
		}

		// 获取屏幕的高宽
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		
		// 设置弹出窗体的View
        this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(h);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
	}

	/**
	 * Works only after the date branch has created wheelTime; with ranktype "2", wheelTime stays
	 * null.
	 */
	public void setRange(int startYear,int endYear) {
		wheelTime.setStartYear(startYear);
		wheelTime.setEndYear(endYear);
	}

	/**
	 * 设置时间
	 *
	 */
	public void setTime(Date date) {
		// Month is Calendar's zero-based value (0 for January) and hours come from the 24-hour
		// field; all five values go to WheelTime.setPicker.
		int year, month, day, hours, minute;
		Calendar calendar = Calendar.getInstance();

		if (date == null) {
			calendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			calendar.setTime(date);
		}

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hours = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		wheelTime.setPicker(year, month, day, hours, minute);
	}

	/**
	 * 日期
	 *
	 */
	public interface OnTimeSelectListener {

		public void onTimeSelect(String type,int status,Date date);
	}
	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}
	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}
	/**
	 * Field initializers run before the constructor body even though they are declared here, so
	 * the week branch can fill these lists.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	/**
	 * 选项
	 * 
	 *
	 */
	public interface OnOptionsSelectListener {
		/**
		 * options1 and options2 are the wheel row indexes, which a caller can pass back as
		 * wheelindex and wheelindex2 to restore the selection.
		 */
		public void onOptionsSelect(String yeardata,String week,String weekdata,int options1,int options2, int status);
	}
}
