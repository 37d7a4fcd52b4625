/*
 * Supplies fixed-size tag cells from a TagGroup to an AdapterView, and marks each cell as chosen
 * or not from the group's check status for that tag text. A tap changes no state here. Instead it
 * posts a TagChooseChangedEvent on the default EventBus carrying the group and the tapped text, so
 * any change of choice happens in whatever handles that event.
 */
package com.app.meiyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.app.meiyuan.tag.ChooseTagItemView;
import com.app.meiyuan.tag.TagChooseChangedEvent;
import com.app.meiyuan.tag.TagGroup;

import org.greenrobot.eventbus.EventBus;

public class TagGridAdapter extends BaseAdapter {
    Context context;
    TagGroup tagGroup;
    public static final int ITEM_WIDTH = 70;
    public static final int ITEM_HEIGHT = 30;
    float density;

    /**
     * The context must be an Activity because it is cast to read display metrics; any other
     * context throws ClassCastException. The group starts empty, so getCount returns 0 until
     * setTagGroup is called.
     */
    public TagGridAdapter(Context context) {
        super();
        this.context = context;
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        tagGroup = new TagGroup();
    }

    /**
     * The grid is not refreshed here.
     */
    public void setTagGroup(TagGroup tagGroup) {
        this.tagGroup = tagGroup;
    }

    @Override
    public int getCount() {
        return tagGroup.size();
    }

    @Override
    public Object getItem(int position) {
        return tagGroup.getTags().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseTagItemView tagItemView;
        if (convertView == null) {
            tagItemView = new ChooseTagItemView(context);
            // Sizes are in dp and converted to px. At density 2.0 a cell is 140 by 60 px; at 1.5
            // it is 105 by 45.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)(ITEM_WIDTH * density), (int)(ITEM_HEIGHT * density));
            tagItemView.setLayoutParams(layoutParams);
        }else {
            tagItemView = (ChooseTagItemView)convertView;
        }

        String tag = getItem(position).toString();
        tagItemView.setText(tag);//设置标签内容

        boolean status = tagGroup.getCheckStatus(tag);
        tagItemView.setIsChoose(status);//设置标签的选择状态
        // The listener is replaced on every bind, so a recycled cell ends up with exactly one
        // listener.
        tagItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagItemClick(v);
            }
        });

        return tagItemView;
    }

    private void onTagItemClick(View v) {
        ChooseTagItemView tv = (ChooseTagItemView)v;
        // The tag text is read back from the cell, where getView set it.
        String tag = tv.getText();
        EventBus.getDefault().post(new TagChooseChangedEvent(tagGroup, tag));//发出标签页选择改变事件消息
    }
}
