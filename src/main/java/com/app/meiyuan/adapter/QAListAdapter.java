/*
 * Binds question-and-answer items into activity_qa_list_item rows through BaseRecyclerAdapter's
 * convert callback, setting title, description, hit count and keywords. It then sizes the cover
 * image to half the usable screen width and loads the item's first image.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.QaListObject;
import com.app.meiyuan.config.Constants;

import java.util.List;

public class QAListAdapter extends BaseRecyclerAdapter<QaListObject.DataBean> {

    public Context context;

    public QAListAdapter(Context context, @Nullable List<QaListObject.DataBean> dataBeen, int itemLayoutId) {
        super(context, dataBeen, R.layout.activity_qa_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QaListObject.DataBean item, int position, List payloads) {
        helper.setText(R.id.activity_list_textview, item.getTitle())//设置标题
                .setText(R.id.tv_decs, item.getDesc())
                .setText(R.id.tv_look, item.getHits())
                .setText(R.id.tv_decs_type, item.getKeywords());
        // Usable width is the screen width minus the margin on both sides; for example, 1080 px
        // with a 30 px margin gives 1020, so the image height becomes 510.
        final int commonwidth = Constants.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.concise_three_layout_margin) * 2;
       final double dv = 0.5;
        // The cast requires the image view's parent in the row layout to be a RelativeLayout, or a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getView(R.id.activity_list_imageview).getLayoutParams();
        params.height = (int) (commonwidth * dv);
        // Only the first image is shown, and getImgs() must not be null here.
        helper.setImageByUrl(R.id.activity_list_imageview, item.getImgs().size()>0?item.getImgs().get(0).getImg():"");
    }
}
