/*
 * Row holder for graded collection items; after the base holder finds the shared views, it looks
 * up one extra text view that shows the score.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Desc: 批改（带分数）
 */
public class CollectionCorrectViewHolder extends BaseCollectionDetailViewHolder{

    public TextView scoreView;
    public CollectionCorrectViewHolder(View itemView) {
        super(itemView);
        scoreView = (TextView) itemView.findViewById(R.id.collection_detail_score_tv);
    }
}
