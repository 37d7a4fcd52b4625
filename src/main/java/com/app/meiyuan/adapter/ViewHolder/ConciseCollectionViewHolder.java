/*
 * Caches the image and the title, tag and time views of one collection row, so binding code can
 * fill them through public fields.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class ConciseCollectionViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_concise_title, tv_concise_tag, tv_concise_time;
    public TopCropImageView iv_concise_img;

    public ConciseCollectionViewHolder(View v) {
        super(v);
        // Shares the topic ids used by the other collection holders.
        iv_concise_img = (TopCropImageView) v.findViewById(R.id.iv_topic_img);
        tv_concise_title = (TextView) v.findViewById(R.id.tv_topic_title);
        tv_concise_tag = (TextView) v.findViewById(R.id.tv_topic_tag);
        tv_concise_time = (TextView) v.findViewById(R.id.tv_topic_time);
    }
}
