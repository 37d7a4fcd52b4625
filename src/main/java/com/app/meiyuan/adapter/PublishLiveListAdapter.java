/*
 * Shows a RecyclerView list of live sessions, one living_type2 row per item, filling in the
 * thumbnail, title, view count, round host avatar, status badge and paid tags. onCreateViewHolder
 * makes the adapter itself the click listener of each row. onBindViewHolder stores the bound item
 * as the row's tag, so onClick can hand that item to up to two registered listeners. Tapping the
 * avatar opens the host's profile when the account is logged in, and the login screen otherwise.
 * The list is kept by reference, not copied, so the caller must notify the adapter after changing
 * it.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LiveType2ViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class PublishLiveListAdapter extends RecyclerView.Adapter<LiveType2ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<LiveListObject.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Both listeners are optional. A null one is skipped in onClick, and when both are set the
     * same tap reaches both.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemClickListener2 mOnItemClickListener2 = null;

    /**
     * The context is kept for the circle transform, profile navigation and login; the inflater is
     * built once from it.
     */
    public PublishLiveListAdapter(Context context, List<LiveListObject.DataBean> data) {
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(context);

    }


    public PublishLiveListAdapter(Context context, List<LiveListObject.DataBean> data, String type) {
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public LiveType2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.living_type2, parent,
                false);
        LiveType2ViewHolder holder = new LiveType2ViewHolder(view);
        // One listener covers the whole row, and the item reaches onClick through the tag set in
        // onBindViewHolder rather than through a position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveType2ViewHolder holder, int position) {
        final LiveListObject.DataBean entity = list.get(position);
        // The request goes through the application context, and the memory cache is skipped, so
        // each bind decodes the thumbnail again instead of reusing a cached bitmap.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(entity.getLive_thumb_url())
                .centerCrop()
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.iv_live_img);

        holder.tv_live_title.setText(entity.getLive_title());//设置标题
        holder.tv_live_hits.setText(entity.getHits() + " 人看过");//人看过的人数
        Glide.with(BaseApplication.getInstance().getApplicationContext()).
                load(entity.getUserinfo().getAvatar())
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(true)
                .into(holder.iv_live_usericon);
        // A fresh listener is set on every bind, and the final entity makes it capture the item
        // bound now, replacing the one left on a recycled holder.
        holder.iv_live_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(mContext, entity.getUserinfo().getUid());
                } else {
                    AccountManager.getInstance().gotoLogin(mContext);
                }
            }
        });
        holder.tv_live_username.setText(entity.getUserinfo().getSname());     //头像姓名
        // Statuses 1 and 2 price the tag from live_price, and 3 uses recording_price. For any
        // other status none of these branches runs, so the badge and tags keep what an earlier
        // bind set.
        if (entity.getLive_status() == 1) { //直播状态 1：预告；2：直播中；3：回放
            holder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
            FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, entity.getLive_price(), entity.getBuy_status());
        }
        if (entity.getLive_status() == 2) {
            holder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
            FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, entity.getLive_price(), entity.getBuy_status());
        }
        if (entity.getLive_status() == 3) {
            holder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
            FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, entity.getRecording_price(), entity.getBuy_status());
        }


        // onClick reads this tag back, so it must be set on every bind.
        holder.itemView.setTag(entity);

    }

    @Override
    public void onClick(View v) {
        // The two listeners are checked independently; the first one is called before the second.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (LiveListObject.DataBean) v.getTag());
        }
        if (mOnItemClickListener2 != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener2.onItemClick2(v, (LiveListObject.DataBean) v.getTag());
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, LiveListObject.DataBean data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener2 {
        void onItemClick2(View view, LiveListObject.DataBean data);
    }

    public void setOnItemClickListener2(OnRecyclerViewItemClickListener2 listener) {
        mOnItemClickListener2 = listener;
    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return list != null ? list.size() : 0;
    }

}
