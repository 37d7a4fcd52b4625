/*
 * Inflates item views from the layout id that a subclass returns for each view type and wraps them
 * in the caching ViewHolder. The subclass does the binding in the two-argument onBindViewHolder,
 * which the payload overload calls after it attaches the click handler.
 */
package com.app.meiyuan.widgets.carousellayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout and bind the item at a
 * position; a tap on an item reaches the OnItemClickListener (with no AdapterView) with its
 * position.
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Public so that subclasses can read items while binding; null counts as zero items.
     */
    public List<?> list;
    private final Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public AutoRVAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each bind replaces the item's click listener, then hands off to the subclass's two-argument
     * bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of using the bound one, so it follows
                // later moves and inserts. It is NO_POSITION when the item has been removed.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // No AdapterView is passed, and the position also serves as the id argument.
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
