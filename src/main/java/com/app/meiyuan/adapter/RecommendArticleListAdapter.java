/*
 * Shows an article list in three row layouts, chosen per item from its thumbtype: 1 is one large
 * image, 2 is one small image, and any other value is three small images. getItemViewType maps
 * thumbtype to TYPE_1, TYPE_2 or TYPE_3, and onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder then branches on the holder class to fill images, hits, title, the
 * pinned and subject tags and, for the first two layouts, the content-type badge. Each bound row
 * carries its item as a tag, which onClick passes to the one optional listener. Image sizes are
 * derived from the screen width minus fixed margins.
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

/**
 * 文章对于文章的详情,type1,一个为大图,type2,一个为小图,3为三个小图组成的
 */
public class RecommendArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The view types are 0, 1 and 2; they only need to be distinct and match what getItemViewType
     * returns.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = TYPE_1 + 1;
    private static final int TYPE_3 = TYPE_1 + 2;


    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount then reports zero rows.
     */
    private ArrayList<ArticleObject.DataBean.ListBean> worksData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecommendArticleListAdapter(Context context, ArrayList<ArticleObject.DataBean.ListBean> data) {
        this.mContext = context;
        this.worksData = data;
        inflater = LayoutInflater.from(context);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ArticleObject.DataBean.ListBean data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for a viewType outside the three constants, but getItemViewType only
        // ever returns those three.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_1) {
            view = inflater.inflate(R.layout.item_article_type1, parent,
                    false);
            holder = new ArticleViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_2) {
            view = inflater.inflate(R.layout.item_article_type2, parent,
                    false);
            holder = new ArticleViewHolder2(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_3) {
            view = inflater.inflate(R.layout.item_article_type3, parent,
                    false);
            holder = new ArticleViewHolder3(view);
            view.setOnClickListener(this);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // commonWidth is computed on every bind; for example, a 1080 px screen with a 20 px margin
        // gives 1080 - 40 = 1040.
        int commonWidth = Constants.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2;
        final ArticleObject.DataBean.ListBean entity = worksData.get(position);
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            if (entity != null) {
                double dv = 0.5;
                // The large image fills the row width, and its height is half of commonWidth; 1040
                // gives 520 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) commonWidth * dv));
                articleViewHolder.iv_pic.setLayoutParams(params);
                // The request starts only when the first image entry has a non-empty URL.
                if (entity.getImg() != null && !TextUtils.isEmpty(entity.getImg().get(0).getImg())) {
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(entity.getImg().get(0).getImg())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .skipMemoryCache(true)
                            .into(articleViewHolder.iv_pic);
                }
                articleViewHolder.tv_hits.setText(entity.getHits());
                articleViewHolder.tv_title.setText(entity.getTitle());
                // stick_date must be a numeric string when present, because Integer.valueOf throws
                // NumberFormatException otherwise; any value above 0 shows the pinned tag.
                if (entity.getStick_date() != null && !"".equals(entity.getStick_date()) && Integer.valueOf(entity.getStick_date()) > 0) {
                    articleViewHolder.tag_zhiding.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tag_zhiding.setVisibility(View.GONE);
                }
                // The subject tag shows only when newstype parses to 2, and the same
                // numeric-string rule applies.
                if (entity.getNewstype() != null && !"".equals(entity.getNewstype()) && Integer.valueOf(entity.getNewstype()) == 2) {
                    articleViewHolder.tag_subject.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tag_subject.setVisibility(View.GONE);
                }
                //内容类型：1：文章、2：视频、3：音频
                if ("2".equals(entity.getContent_type())) {
                    articleViewHolder.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder.content_type.setBackgroundResource(R.drawable.jingjiang_shipin_da);
                } else if ("3".equals(entity.getContent_type())) {
                    articleViewHolder.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder.content_type.setBackgroundResource(R.drawable.jingjiang_yinpin_da);
                } else {
                    articleViewHolder.content_type.setVisibility(View.GONE);
                }
                articleViewHolder.itemView.setTag(entity);
            }
        } else if (holder instanceof ArticleViewHolder2) {
            ArticleViewHolder2 articleViewHolder2 = (ArticleViewHolder2) holder;
            if (entity != null) {
                // The small layout keeps its size from XML, so no layout params are set here, and
                // the badge below uses the _xiao drawables.
                if (entity.getImg() != null && !TextUtils.isEmpty(entity.getImg().get(0).getImg()))
                    Glide.with(mContext).load(entity.getImg().get(0).getImg()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(articleViewHolder2.iv_pic);
                articleViewHolder2.tv_hits.setText(entity.getHits());
                articleViewHolder2.tv_title.setText(entity.getTitle());
                if (entity.getStick_date() != null && !"".equals(entity.getStick_date()) && Integer.valueOf(entity.getStick_date()) > 0) {
                    articleViewHolder2.tag_zhiding.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder2.tag_zhiding.setVisibility(View.GONE);
                }
                if (entity.getNewstype() != null && !"".equals(entity.getNewstype()) && Integer.valueOf(entity.getNewstype()) == 2) {
                    articleViewHolder2.tag_subject.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder2.tag_subject.setVisibility(View.GONE);
                }
                //内容类型：1：文章、2：视频、3：音频
                if ("2".equals(entity.getContent_type())) {
                    articleViewHolder2.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder2.content_type.setBackgroundResource(R.drawable.jingjiang_shipin_xiao);
                } else if ("3".equals(entity.getContent_type())) {
                    articleViewHolder2.content_type.setVisibility(View.VISIBLE);
                    articleViewHolder2.content_type.setBackgroundResource(R.drawable.jingjiang_yinpin_xiao);
                } else {
                    articleViewHolder2.content_type.setVisibility(View.GONE);
                }
                articleViewHolder2.itemView.setTag(entity);
            }

        } else if (holder instanceof ArticleViewHolder3) {
            ArticleViewHolder3 articleViewHolder3 = (ArticleViewHolder3) holder;
            if (entity != null) {
                double dv = 1;
                // Each cell is a third of commonWidth minus the margin on both sides, and dv = 1
                // makes it square. For example, commonWidth 1040 with a 20 px margin gives 1000 /
                // 3 = 333 px for the width by integer division, and (int)(1000 / 3f) = 333 for the
                // height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((commonWidth - mContext.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2) / 3, (int) ((float) ((commonWidth - mContext.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2) * dv) / 3f));
                // One params object is shared by all three image views, so they always get the
                // same size.
                articleViewHolder3.iv_pic.setLayoutParams(params);
                articleViewHolder3.iv_pic2.setLayoutParams(params);
                articleViewHolder3.iv_pic3.setLayoutParams(params);


                Log.e("w", params.width + "");
                Log.e("h", params.height + "");
                // override makes Glide decode at the cell size. The first image is read only when
                // the list has one.
                if (entity.getImg() != null && entity.getImg().size() > 0) {
                    Glide.with(mContext).load(entity.getImg().get(0).getImg()).skipMemoryCache(true).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).override(params.width, params.height).into(articleViewHolder3.iv_pic);
                } else {
                    Glide.clear(articleViewHolder3.iv_pic);
                }

                // With only one or two images, the unused cells are cleared so they do not keep
                // recycled pictures.
                if (entity.getImg() != null && entity.getImg().size() > 1) {
                    Glide.with(mContext).load(entity.getImg().get(1).getImg()).skipMemoryCache(true).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).override(params.width, params.height).into(articleViewHolder3.iv_pic2);
                } else {
                    Glide.clear(articleViewHolder3.iv_pic2);
                }
                if (entity.getImg() != null && entity.getImg().size() > 2) {
                    Glide.with(mContext).load(entity.getImg().get(2).getImg()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).override(params.width, params.height).into(articleViewHolder3.iv_pic3);
                } else {
                    Glide.clear(articleViewHolder3.iv_pic3);
                }
                // The three-image layout has no content-type badge, so only the hits, title and
                // the two tags are set.
                articleViewHolder3.tv_hits.setText(entity.getHits());
                articleViewHolder3.tv_title.setText(entity.getTitle());
                if (entity.getStick_date() != null && !"".equals(entity.getStick_date()) && Integer.valueOf(entity.getStick_date()) > 0) {
                    articleViewHolder3.tag_zhiding.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder3.tag_zhiding.setVisibility(View.GONE);
                }
                if (entity.getNewstype() != null && !"".equals(entity.getNewstype()) && Integer.valueOf(entity.getNewstype()) == 2) {
                    articleViewHolder3.tag_subject.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder3.tag_subject.setVisibility(View.GONE);
                }
                // Rows without a bound entity keep whatever tag they had, so onClick may report an
                // earlier item for them.
                articleViewHolder3.itemView.setTag(entity);
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are never called.
        return worksData != null ? worksData.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // thumbtype must be a numeric string, or Integer.valueOf throws. For example, "1" maps to
        // TYPE_1, "2" to TYPE_2, and "5" to TYPE_3.
        final int thumbtype = Integer.valueOf(worksData.get(position).getThumbtype());//1:大图、2:小图、其他:三图
        return thumbtype == 1 ? TYPE_1 : (thumbtype == 2 ? TYPE_2 : TYPE_3);
    }


    @Override
    public void onClick(View v) {
        // The tag is the entity stored during binding, cast back to ListBean.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (ArticleObject.DataBean.ListBean) v.getTag());
        }
    }
}
