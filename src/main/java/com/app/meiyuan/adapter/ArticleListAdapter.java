/*
 * Shows an article list in a RecyclerView, drawing each item in one of three layouts picked from
 * the item's thumbtype. getItemViewType maps the thumbtype to a view type, and onCreateViewHolder
 * inflates the matching layout and makes this adapter the row's click listener. onBindViewHolder
 * fills the row, loads its images with Glide and stores the entity as the row's tag. onClick reads
 * that tag back and hands it to the listener set through setOnItemClickListener. The list given to
 * the constructor is kept as the same reference, so the caller and the adapter share it.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.ArticleViewHolder;
import com.app.meiyuan.adapter.ViewHolder.ArticleViewHolder2;
import com.app.meiyuan.adapter.ViewHolder.ArticleViewHolder3;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.ArticleObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The empty list is replaced by whatever the constructor receives, which may be null;
     * getItemCount guards against that.
     */
    private ArrayList<ArticleObject.DataBean.ListBean> worksData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called, and onClick checks for null before using
     * it.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ArticleListAdapter(Context context, ArrayList<ArticleObject.DataBean.ListBean> worksData) {
        this.mContext = context;
        this.worksData = worksData;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * getItemViewType returns only these three values: thumbtype 1 gives TYPE_1, 2 gives TYPE_2
     * and any other number gives TYPE_3.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    private static final int TYPE_3 = 2;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because getItemViewType returns only the three constants, one of the branches below
        // always runs and the holder is never returned as null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_1) {
            View view = inflater.inflate(R.layout.item_article_type1, parent, false);
            holder = new ArticleViewHolder(view);
            // The whole row is clickable, and onClick relies on onBindViewHolder having stored the
            // entity as the row's tag.
            view.setOnClickListener(this);
        } else if (viewType == TYPE_2) {
            View view = inflater.inflate(R.layout.item_article_type2, parent, false);
            holder = new ArticleViewHolder2(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_3) {
            View view = inflater.inflate(R.layout.item_article_type3, parent, false);
            holder = new ArticleViewHolder3(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleObject.DataBean.ListBean entity = worksData.get(position);
        // Content width is the screen width minus the margin dimension on both sides, for example
        // 1080 - 2 * 20 = 1040 px; layouts 1 and 3 size their images from it.
        int width = (int) ((float) Constants.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2);
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            if (entity != null) {
                double dv = 0.5;
                // Layout 1 uses a full-width banner image whose height is half the content width,
                // so 1040 px gives 520 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * dv));
                articleViewHolder.iv_pic.setLayoutParams(layoutParams);
                // Glide is only called when the image list is present and non-empty and its first
                // URL is not empty; otherwise the ImageView is left as it is.
                if (entity.getImg() != null && !entity.getImg().isEmpty() && !TextUtils.isEmpty(entity.getImg().get(0).getImg())) {
                    // Loading through the application context ties the request to the
                    // application's lifecycle rather than to an activity, and skipMemoryCache
                    // keeps these images out of Glide's memory cache.
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(entity.getImg().get(0).getImg())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .skipMemoryCache(true)
                            .into(articleViewHolder.iv_pic);
                }
                articleViewHolder.tv_hits.setText(entity.getHits());
                articleViewHolder.tv_title.setText(entity.getTitle());
                // A null or empty newstype hides the tag, and any other value is parsed as an
                // integer, where only 2 shows it; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException.
                if (entity.getNewstype() != null && !"".equals(entity.getNewstype()) && Integer.valueOf(entity.getNewstype()) == 2) {
                    articleViewHolder.tag_subject.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tag_subject.setVisibility(View.GONE);
                }
                //视频标记
                if ("2".equals(entity.getContent_type())) {
                    // Every branch sets the badge visibility explicitly, so a recycled row does
                    // not keep a badge from the item it showed before.
                    articleViewHolder.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder.content_type.setBackgroundResource(R.drawable.jingjiang_shipin_da);
                }


                //音频标记
                else if ("3".equals(entity.getContent_type())) {
                    articleViewHolder.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder.content_type.setBackgroundResource(R.drawable.jingjiang_yinpin_da);
                } else articleViewHolder.content_type.setVisibility(View.GONE);

                // onClick reads this tag to find the clicked entity.
                articleViewHolder.itemView.setTag(entity);
            }
        } else if (holder instanceof ArticleViewHolder2) {
            ArticleViewHolder2 articleViewHolder2 = (ArticleViewHolder2) holder;
            if (entity != null) {
                // Layout 2 does not set image layout params here, so the image keeps the size
                // given by item_article_type2.
                if (entity.getImg() != null && !entity.getImg().isEmpty() && !TextUtils.isEmpty(entity.getImg().get(0).getImg())) {
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(entity.getImg().get(0).getImg())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .skipMemoryCache(true)
                            .into(articleViewHolder2.iv_pic);
                }
                articleViewHolder2.tv_hits.setText(entity.getHits());
                articleViewHolder2.tv_title.setText(entity.getTitle());
                if (entity.getNewstype() != null && !"".equals(entity.getNewstype()) && Integer.valueOf(entity.getNewstype()) == 2) {
                    articleViewHolder2.tag_subject.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder2.tag_subject.setVisibility(View.GONE);
                }


                //视频标记
                if ("2".equals(entity.getContent_type())) {
                    articleViewHolder2.content_type.setVisibility(View.VISIBLE);
                    // Layout 2 uses the small video and audio badges, while layout 1 uses the
                    // large ones.
                    articleViewHolder2.content_type.setBackgroundResource(R.drawable.jingjiang_shipin_xiao);


                }

                //音频标记
                else if ("3".equals(entity.getContent_type())) {
                    articleViewHolder2.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder2.content_type.setBackgroundResource(R.drawable.jingjiang_yinpin_xiao);


                } else articleViewHolder2.content_type.setVisibility(View.GONE);


                articleViewHolder2.itemView.setTag(entity);
            }
        } else if (holder instanceof ArticleViewHolder3) {
            ArticleViewHolder3 articleViewHolder3 = (ArticleViewHolder3) holder;
            if (entity != null) {
                double dv2 = 1.0;
                // The three images share the content width minus two more margins. For example,
                // (1040 - 40) / 3 = 333 px with integer division.
                int imgWidth = (width - mContext.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2) / 3;
                // With dv2 at 1.0 the height equals the width before truncation (1000 * 1.0 / 3.0
                // = 333.3, giving 333), so each cell is square.
                int imgHeight = (int) ((width - mContext.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2) * dv2 / 3.0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                // All three images get the same LayoutParams instance, so they always have the
                // same size.
                articleViewHolder3.iv_pic.setLayoutParams(layoutParams);
                articleViewHolder3.iv_pic2.setLayoutParams(layoutParams);
                articleViewHolder3.iv_pic3.setLayoutParams(layoutParams);
                // Logs the computed cell size at error level on every bind.
                Log.e("w", "" + layoutParams.width);
                Log.e("h", "" + layoutParams.height);
                // The first image is loaded only when the image list is present and non-empty.
                if (entity.getImg() != null && !entity.getImg().isEmpty())
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(entity.getImg().get(0).getImg())
                            .skipMemoryCache(true)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .override(layoutParams.width, layoutParams.height)
                            .into(articleViewHolder3.iv_pic);
                // The second and third images load only when the list holds more than one or more
                // than two entries, and override makes Glide decode each one at the cell size.
                if (entity.getImg() != null && entity.getImg().size() > 1)
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(entity.getImg().get(1).getImg())
                            .skipMemoryCache(true)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .override(layoutParams.width, layoutParams.height)
                            .into(articleViewHolder3.iv_pic2);
                if (entity.getImg() != null && entity.getImg().size() > 2)
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(entity.getImg().get(2).getImg())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .skipMemoryCache(true)
                            .override(layoutParams.width, layoutParams.height)
                            .into(articleViewHolder3.iv_pic3);
                // Unlike the other two layouts, layout 3 shows no video or audio badge.
                articleViewHolder3.tv_hits.setText(entity.getHits());
                articleViewHolder3.tv_title.setText(entity.getTitle());
                if (entity.getNewstype() != null && !"".equals(entity.getNewstype()) && Integer.valueOf(entity.getNewstype()) == 2) {
                    articleViewHolder3.tag_subject.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder3.tag_subject.setVisibility(View.GONE);
                }
                articleViewHolder3.itemView.setTag(entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The thumbtype string is parsed with Integer.valueOf, which throws if it is null or not
        // numeric. For example, "1" gives TYPE_1, "2" gives TYPE_2, and "3" or "0" gives TYPE_3.
        int type = Integer.valueOf(worksData.get(position).getThumbtype());
        return type == 1 ? TYPE_1 : type == 2 ? TYPE_2 : TYPE_3;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (ArticleObject.DataBean.ListBean) v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked row view and the entity that was bound to it.
         */
        void onItemClick(View view, ArticleObject.DataBean.ListBean data);
    }

    /**
     * Replaces any earlier listener, and passing null turns off click forwarding.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
