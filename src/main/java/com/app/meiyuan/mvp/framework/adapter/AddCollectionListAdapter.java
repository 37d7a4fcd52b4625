package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.pojo.CollectionFolderInfoData;

import java.util.List;

public class AddCollectionListAdapter extends BaseRecyclerAdapter<CollectionFolderInfoData> {

    /**
     * Uses the default item layout; the raw List is passed on unchecked.
     */
    public AddCollectionListAdapter(Context mContext, List mData) {
        this(mContext, mData, R.layout.item_add_collection_list_layout);
    }


    public AddCollectionListAdapter(Context mContext, @Nullable List<CollectionFolderInfoData> mData, int mLayoutResId) {
        super(mContext, mData, mLayoutResId);
    }
    /**
     * Never assigned in the code shown.
     */
    Context context;
    /**
     * The row last tapped, the only one shown selected; -1 until a tap.
     */
    private int selectedPosition = -1;
    @Override
    protected void convert(BaseViewHolder holder, final CollectionFolderInfoData dataBean, final int position, List<Object> payloads) {
        TextView titleTv = (TextView) holder.getView(R.id.collection_list_title);
        // Set on every bind, because recycled views may still be selected from an earlier click.
        titleTv.setSelected(position == selectedPosition);

        titleTv.setText(dataBean.getName());
        // The listener captures the position at bind time, so it can be out of date if items move
        // without being rebound.
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
                // Marks the clicked view as selected and rebinds the rows, so the one selected
                // before is cleared.
                selectedPosition = position;
                v.setSelected(true);
                notifyDataSetChanged();
            }
        });
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
