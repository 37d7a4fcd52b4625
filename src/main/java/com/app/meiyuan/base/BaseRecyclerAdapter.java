/*
 * Base RecyclerView adapter: onCreateViewHolder inflates the single item layout into a
 * BaseViewHolder. Each bind passes the item at that position plus any payloads to the subclass's
 * convert, then installs a click listener on the row. The listener field is read at click time, so
 * setOnItemClickListener may be called before or after rows are bound.
 */
package com.app.meiyuan.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list, one item layout for every row; subclasses fill a row in
 * convert. A tap on a row goes to the OnItemClickListener with the row's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    protected List<T> dataList;
    private int itemLayoutId;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> dataList, int itemLayoutId) {
        this.context = context;
        this.dataList = dataList;
        this.itemLayoutId = itemLayoutId;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position, List<Object> payloads);

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        return new BaseViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The payload-less bind forwards null payloads, so convert must handle null as well as a
        // list.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position, List<Object> payloads) {
        // dataList must be non-null whenever rows are bound. getItemCount returns 0 for a null
        // list, so no binds happen then.
        convert(holder, dataList.get(position), position, payloads);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item. The position it reports is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // the index in dataList, which callers read; an XRecyclerView around this
                    // adapter puts rows in front, so the holder's adapter position is past it
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }
}
