/*
 * Base for ListView and GridView adapters with one row layout. getView inflates a row only when no
 * recycled view is offered, stores a ViewHolder in the row's tag, and hands holder, item and
 * position to the subclass's convert. The ViewHolder caches each child view by id on first lookup,
 * so recycled rows skip findViewById.
 */
package com.app.meiyuan.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ListView/GridView adapter over a list with one item layout; subclasses fill a row in convert
 * through the row's ViewHolder, which caches its child views by id.
 */
public abstract class BaseCommomAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    private int layoutId;

    public BaseCommomAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public List<T> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem still expects a non-null list and a valid
        // position.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row view was created above with its holder as tag, so the cast holds as long
            // as nothing else replaces the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            View view = views.get(id);
            // A missing id is not remembered, because SparseArray.get returns null for both absent
            // and null entries, so it is searched again on each call.
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, String text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }
    }
}
