/*
 * Keeps an ordered map from section headers to their video entries and flattens it into the list
 * that a RecyclerView adapter shows. The same ArrayList instance is passed to
 * ExpandableListAdapter, so generateDataList clears and refills it in place instead of replacing
 * it. Callers add or remove sections and items, or flip a Section's isExpanded, and must then call
 * notifyDataSetChanged to rebuild the list and redraw. Selection and buy type are passed straight
 * to the adapter, which redraws at once.
 */
package com.app.meiyuan.widgets.ExpandableList;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.meiyuan.bean.LessonDetailObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandableLayoutHelper {

    /**
     * Insertion order of this map decides the order of the sections on screen.
     */
    private LinkedHashMap<Section, ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mSectionDataMap;
    private ArrayList<Object> mDataArrayList;
    /**
     * Finds a Section by its name. Section does not override equals, so this lookup is the only
     * way to reach its key in the data map.
     */
    private HashMap<String, Section> mSectionMap;
    private ExpandableListAdapter mExpandableListAdapter;

    public ExpandableLayoutHelper(Context context,
                                  RecyclerView recyclerView,
                                  ItemClickListener itemClickListener,
                                  int gridSpanCount) {

        mSectionDataMap = new LinkedHashMap<>();
        mDataArrayList = new ArrayList<>();
        mSectionMap = new HashMap<>();

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(gridLayoutManager);

        mExpandableListAdapter = new ExpandableListAdapter(context, mDataArrayList, itemClickListener);
        recyclerView.setAdapter(mExpandableListAdapter);
    }

    public void notifyDataSetChanged() {
        generateDataList();
        mExpandableListAdapter.notifyDataSetChanged();
    }

    public void addSection(String sectionNum, String section, ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> items) {
        mSectionMap.put(section, new Section(sectionNum, section));
        mSectionDataMap.put(mSectionMap.get(section), items);
    }

    /**
     * The section must already have been added; the new item appears only after
     * notifyDataSetChanged.
     */
    public void addItem(String section, LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item) {
        mSectionDataMap.get(mSectionMap.get(section)).add(item);
    }

    public void removeItem(String section, LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item) {
        mSectionDataMap.get(mSectionMap.get(section)).remove(item);
    }


    public void removeSection(String section) {
        mSectionDataMap.remove(mSectionMap.get(section));
        mSectionMap.remove(section);
    }

    /**
     * Example: section A (expanded, 2 videos) and section B (collapsed, 3 videos) produce [A, a1,
     * a2, B].
     */
    private void generateDataList() {
        mDataArrayList.clear();
        for (Map.Entry<Section, ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> entry : mSectionDataMap.entrySet()) {
            Section section = entry.getKey();
            mDataArrayList.add(section);

            if (section.isExpanded)
                mDataArrayList.addAll(entry.getValue());
        }
    }

    public void setSelect(String videoId) {
        mExpandableListAdapter.setSelect(videoId);
        mExpandableListAdapter.notifyDataSetChanged();
    }

    public void setBuyType(String buy_type) {
        mExpandableListAdapter.setBuyType(buy_type);
        mExpandableListAdapter.notifyDataSetChanged();
    }

}
