/*
 * Caches the cover, title, tag and time views of one live collection row, plus three tag or state
 * images. All are found once by id when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class LiveCollectionViewHolder extends RecyclerView.ViewHolder {
    public TopCropImageView iv_live_img;
    public TextView tv_live_title;
    public TextView tv_live_tag;
    public TextView tv_live_time;
    public ImageView fufei_tag, yifu_tag, zhibo_state;

    public LiveCollectionViewHolder(View itemView) {
        super(itemView);
        // This holder reads the same topic ids as the lesson collection holder but looks up no
        // shengyu time or tuanggou layout. It therefore also fits a layout that lacks those views.
        iv_live_img = (TopCropImageView) itemView.findViewById(R.id.iv_topic_img);
        tv_live_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_live_tag = (TextView) itemView.findViewById(R.id.tv_topic_tag);
        tv_live_time = (TextView) itemView.findViewById(R.id.tv_topic_time);
        fufei_tag = (ImageView) itemView.findViewById(R.id.fufei_tag);
        yifu_tag = (ImageView) itemView.findViewById(R.id.yifu_tag);
        zhibo_state = (ImageView) itemView.findViewById(R.id.zhibo_state);
    }
}
