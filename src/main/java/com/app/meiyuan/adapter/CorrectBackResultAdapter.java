/*
 * Shows a list of return reasons, each row holding a checkbox and a description, all read from the
 * data list inside a RefusereasonObject. The adapter only reads each item's ischecked flag and
 * never changes the selection itself. A row tap just reports the row's position to the
 * AdapterItemClick callback, so the owner can update the flags and refresh the list.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.RefusereasonObject;

public class CorrectBackResultAdapter extends RecyclerView.Adapter<CorrectBackResultAdapter.ViewHolder> {
    private RefusereasonObject refusereasonObject;
    private boolean isShowTitle;
    private Context context;

    /**
     * Receives the adapter position of a tapped row; the callback may be null, in which case taps
     * do nothing.
     */
    public interface AdapterItemClick {
        void onItemClick(int position);
    }

    private AdapterItemClick itemClick;

    public CorrectBackResultAdapter(Context context, RefusereasonObject refusereasonObject, boolean isShowTitle, AdapterItemClick itemClick) {
        this.refusereasonObject = refusereasonObject;
        this.context = context;
        this.isShowTitle = isShowTitle;
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_return, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the box explicitly because a recycled holder keeps the checked state
        // of the row it showed before.
        if (refusereasonObject.data.get(position).ischecked) {
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        holder.tv_return.setText(refusereasonObject.data.get(position).reasondesc);
        // The position is captured at bind time, so the reported index is the one this row was
        // last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read it.
        return refusereasonObject.data == null ? 0 : refusereasonObject.data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_return;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            tv_return = (TextView) itemView.findViewById(R.id.tv_return);
        }
    }

}
