/*
 * Renders appointment time slots in a grid. Each cell shows the slot's start and end text and
 * takes one of three looks depending on status. A slot with status "0" shows the selected or
 * unselected background, and the tick image follows isCheck. Any other status shows the plain
 * background and the unselectable marker. isCheck is only read here, never set.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.AppointmentTimeObject;
import com.app.meiyuan.util.TimeUtils;

import java.util.List;

public class TimeGridViewAdapter extends BaseCommomAdapter<AppointmentTimeObject.DataBean.TimesBean> {

    public TimeGridViewAdapter(Context context, List<AppointmentTimeObject.DataBean.TimesBean> list, int layoutId) {
        super(context, list, R.layout.item_time_gridview);
    }

    @Override
    public void convert(ViewHolder viewHolder, AppointmentTimeObject.DataBean.TimesBean timesBean,int position) {
        TextView textView= (TextView) viewHolder.findViewById(R.id.tv_time);
        ImageView selectImage= (ImageView) viewHolder.findViewById(R.id.iv_select_image);
        ImageView unSelectImage= (ImageView) viewHolder.findViewById(R.id.iv_unselect_image);
        textView.setText(getTime(timesBean.stime,timesBean.etime));
        // Every branch sets the background and the visibility of both images, so a recycled cell
        // keeps no state from its previous slot.
        if (timesBean.status.equals("0")){
            if (timesBean.isCheck){
                textView.setBackgroundResource(R.drawable.yuanjiao_select_time_bg);
                selectImage.setVisibility(View.VISIBLE);
            }else{
                textView.setBackgroundResource(R.drawable.yuanjiao_unselect_time_bg);
                selectImage.setVisibility(View.GONE);
            }
            unSelectImage.setVisibility(View.GONE);
        }else {
            textView.setBackgroundResource(R.drawable.yuanjiao_time_bg);
            selectImage.setVisibility(View.GONE);
            unSelectImage.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Each bound is formatted with TimeUtils.timet, and the two results are joined with "-".
     */
    private String getTime(String stime,String etime){

         return TimeUtils.timet(stime)+"-"+TimeUtils.timet(etime);
    }
}
