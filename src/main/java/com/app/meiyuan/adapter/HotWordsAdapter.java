/*
 * Shows hot search words as text rows, using the same row layout as the search-history list and
 * showing each entry's word field.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.HotWordsObject;

import java.util.ArrayList;

/**
 * 搜索页的热门搜索词
 */
public class HotWordsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HotWordsObject.Word> words;

    public HotWordsAdapter(Context context, ArrayList<HotWordsObject.Word> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; because there is no setter for the list, showing words that
        // arrive later needs a new adapter or a list passed in from the start.
        return words != null ? words.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only the text changes when a row is recycled; its TextView is found again on every
            // bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_word, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_word)).setText(words.get(position).word);
        return convertView;
    }
}
