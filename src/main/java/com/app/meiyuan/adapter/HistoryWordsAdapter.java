/*
 * Shows keyword strings as text rows in the order the caller's list holds them; the list is kept
 * by reference, so reordering or adding words takes effect on the next notifyDataSetChanged.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;

import java.util.ArrayList;

/**
 * 搜索页的搜索历史，最近的在前
 */
public class HistoryWordsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> keywords;

    public HistoryWordsAdapter(Context context, ArrayList<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords != null ? keywords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The TextView is looked up on every bind instead of being cached in a holder; a null
            // keyword list reports zero rows, so no bind ever reaches a null list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_word, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_word)).setText(keywords.get(position));
        return convertView;
    }
}
