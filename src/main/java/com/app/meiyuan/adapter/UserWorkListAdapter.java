/*
 * Shows one user's works mixed with critique entries in a single RecyclerView, choosing the layout
 * per item: types 3 and 4 get the critique layout and every other type gets the large-image work
 * layout. Each bind tags the row view with its Works object so the shared onClick can hand it to
 * the listener. Image views get their height from the large image's height-to-width ratio times
 * one column width before loading, so cells keep the picture's shape. Critique rows pick either
 * the corrected or the source picture, optionally show a score, and remember the last loaded URL
 * in a view tag to avoid restarting the same load.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.UserCorrectViewHolder;
import com.app.meiyuan.adapter.ViewHolder.UserWorkViewHolder;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * 个人主页-作品与点评列表
 */
public class UserWorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_CORRECT = 0; // 点评
    private static final int TYPE_WORK = 1; // 大图
    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount treats null as empty.
     */
    private ArrayList<WorksListHotObject.Works> worksData = new ArrayList<>();
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;

    public UserWorkListAdapter(Context context, ArrayList<WorksListHotObject.Works> worksData) {
        mContext = context;
        this.worksData = worksData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for any other viewType, but getItemViewType only ever returns the two
        // constants.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_CORRECT) {
            view = inflater.inflate(R.layout.item_userhome_correct, parent, false);
            view.setOnClickListener(this);
            holder = new UserCorrectViewHolder(view);
        } else if (viewType == TYPE_WORK) {
            view = inflater.inflate(R.layout.item_userhome_work, parent, false);
            view.setOnClickListener(this);
            holder = new UserWorkViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The tag is set before branching so that both row kinds pass their Works to onClick.
        viewHolder.itemView.setTag(worksData.get(i));
        // Column width is half of the screen less 20 density-scaled pixels. For example, width
        // 1080 at density 3 gives (1080 - 60) / 2 = 510 px.
        int commonwidth = (int) ((Constants.getScreenWidth() - 20 * Constants.getScreenDensity()) / 2);
        if (viewHolder instanceof UserWorkViewHolder) {
            UserWorkViewHolder holder = (UserWorkViewHolder) viewHolder;
            // The float cast makes the ratio fractional. For example, h 1200 and w 800 give 1.5,
            // so the height is 510 * 1.5 = 765 px. The first entry of imgs_list must exist.
            float dv = (float) worksData.get(i).imgs_list.get(0).l.h / worksData.get(i).imgs_list.get(0).l.w;
            holder.iv_work_pic.setHeight((int) (commonwidth * dv));
            Glide.with(mContext).load(worksData.get(i).imgs_list.get(0).l.url)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_work_pic);
            holder.tv_work_content.setText(worksData.get(i).content);
            // 日期格式转换
            holder.tv_work_time.setText(TimeUtils.getStandardDate(worksData.get(i).utime));
        } else if (viewHolder instanceof UserCorrectViewHolder) {
            UserCorrectViewHolder holder = (UserCorrectViewHolder) viewHolder;
            // 有点评结果
            if (worksData.get(i).correct.status == 1) {
                // correct_pic 为空时展示原图
                if (worksData.get(i).correct.correct_pic.img == null) {
                    // The height comes from the large (l) image size, while the picture loaded is
                    // the small (s) URL.
                    float dv = (float) worksData.get(i).correct.source_pic.img.l.h / worksData.get(i).correct.source_pic.img.l.w;
                    holder.iv_correct_pic.setHeight((int) (commonwidth * dv));
                    if (!TextUtils.isEmpty(worksData.get(i).correct.source_pic.img.s.url)) {
                        // The URL last loaded into this ImageView is kept under
                        // R.id.correct_cor_id. A load starts only when the URL differs, so
                        // rebinding a holder that already shows this URL does not restart it,
                        // although the height is still set.
                        if(!worksData.get(i).correct.source_pic.img.s.url.equals(holder.iv_correct_pic.getTag(R.id.correct_cor_id))){
                            holder.iv_correct_pic.setTag(R.id.correct_cor_id,worksData.get(i).correct.source_pic.img.s.url);
                            Glide.with(mContext).load(worksData.get(i).correct.source_pic.img.s.url)
                                    .skipMemoryCache(true).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(holder.iv_correct_pic);
                        }
                    }

                } else {
                    // 否则展示点评后照片
                    if (!TextUtils.isEmpty(worksData.get(i).correct.correct_pic.img.s.url)) {
                        // When the corrected picture's small URL is empty, neither the height nor
                        // the image is updated.
                        float dv = (float) worksData.get(i).correct.correct_pic.img.l.h / worksData.get(i).correct.correct_pic.img.l.w;
                        holder.iv_correct_pic.setHeight((int) (commonwidth * dv));
                        if(!worksData.get(i).correct.correct_pic.img.s.url.equals(holder.iv_correct_pic.getTag(R.id.correct_cor_id))){
                            holder.iv_correct_pic.setTag(R.id.correct_cor_id,worksData.get(i).correct.correct_pic.img.s.url);
                            Glide.with(mContext).load(worksData.get(i).correct.correct_pic.img.s.url)
                                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(holder.iv_correct_pic);
                        }
                    }
                }
                // The handwritten-number font is loaded from assets on every bind of a critiqued
                // row.
                Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                holder.scoreView.setTypeface(tf);
                // 评分展示
                if(null != worksData.get(i).correct.score){
                    // The score is shown only when it is non-null, non-empty and not "0"; for
                    // example "85" is shown, while "" and "0" hide it.
                    if (!worksData.get(i).correct.score.equals("") && !worksData.get(i).correct.score.equals("0")) {
                        holder.scoreView.setVisibility(View.VISIBLE);
                        holder.scoreView.setText(worksData.get(i).correct.score);
                    } else {
                        holder.scoreView.setVisibility(View.GONE);
                    }
                } else {
                    holder.scoreView.setVisibility(View.GONE);
                }
                // The uncritiqued icon is hidden here because the holder may come from an
                // uncritiqued row that showed it.
                holder.ic_pigai_img.setVisibility(View.GONE);

            } else { // 未点评
                if (!TextUtils.isEmpty(worksData.get(i).correct.source_pic.img.s.url)) {
                    float dv = (float) worksData.get(i).correct.source_pic.img.l.h / worksData.get(i).correct.source_pic.img.l.w;
                    holder.iv_correct_pic.setHeight((int) (commonwidth * dv));
                    if(!worksData.get(i).correct.source_pic.img.s.url.equals(holder.iv_correct_pic.getTag(R.id.correct_cor_id))){
                        holder.iv_correct_pic.setTag(R.id.correct_cor_id,worksData.get(i).correct.source_pic.img.s.url);
                        Glide.with(mContext).load(worksData.get(i).correct.source_pic.img.s.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.iv_correct_pic);
                    }
                }
                // Likewise the score is hidden in case the recycled holder showed one.
                holder.scoreView.setVisibility(View.GONE);
                // 未点评图标
                holder.ic_pigai_img.setVisibility(View.VISIBLE);
                holder.ic_pigai_img.setBackgroundResource(R.drawable.ic_weipigai);
            }

            // Content and time are set after both branches, so every critique row gets them.
            holder.tv_correct_content.setText(worksData.get(i).correct.content);
            // 日期格式转换
            holder.tv_correct_time.setText(TimeUtils.getStandardDate(worksData.get(i).utime));
        }
    }

    @Override
    public int getItemCount() {
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // type=3-点评；type=4-主动点评
        return getLoadType(position) ? TYPE_CORRECT : TYPE_WORK;
    }

    private boolean getLoadType(int position) {
        // Types 3 and 4 select the critique layout; any other value, including unknown ones,
        // selects the work layout.
        return 3 == worksData.get(position).type || 4 == worksData.get(position).type;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on the Works tag set at the start of onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (WorksListHotObject.Works) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, WorksListHotObject.Works worksInfo);
    }
}
