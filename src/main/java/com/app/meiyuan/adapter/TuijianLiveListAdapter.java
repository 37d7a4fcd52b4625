/*
 * Binds live-session rows for a RecyclerView. Each row gets a 16:9 cover sized from the screen
 * width, a badge, time text, count text, price tags and an action button that depend on the live
 * status, plus the teacher's avatar and name. onBindViewHolder stores the row's DataBean in the
 * itemView tag. The adapter-wide onClick reads that tag and forwards it to the optional
 * OnRecyclerViewItemClickListener. The action button opens the detail screen for status 1, and
 * only after a login check, or the playback screen for any other status.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LiveType1ViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class TuijianLiveListAdapter extends RecyclerView.Adapter<LiveType1ViewHolder> implements
        View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's list by reference, so later changes to it show up only after the caller
     * notifies the adapter.
     */
    private List<LiveListObject.DataBean> list;

    public TuijianLiveListAdapter(Context context, List<LiveListObject.DataBean> data) {
        this.context = context;
        list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LiveType1ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies the parent's layout params, and
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.living_type1, parent, false);
        LiveType1ViewHolder holder = new LiveType1ViewHolder(view);
        // Every row view shares this adapter as its click listener, which finds the clicked item
        // through the tag set at bind time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveType1ViewHolder holder, int position) {
        final LiveListObject.DataBean item = list.get(position);
        if (item != null) {
            // The usable width is the screen width minus the margin dimension on both sides. For
            // example, a 1080 px screen with a 30 px margin gives 1020.
            int commonwidth = Constants.getScreenWidth() - context.getResources()
                    .getDimensionPixelSize(R.dimen.concise_three_layout_margin) * 2;
            double dv = 56.25 / 100;
            // The height is 56.25% of the usable width, a 16:9 ratio. For example, (int) (1020 ×
            // 0.5625) = 573 px.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (commonwidth * dv));

            holder.zhibo_img.setLayoutParams(params);

            // With an empty URL no load is started, so the recycled row's pending load and image
            // are cleared.
            if (item.getLive_thumb_url() != null && !TextUtils.isEmpty(item.getLive_thumb_url())) {
                Glide.with(context)
                        .load(item.getLive_thumb_url())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(holder.zhibo_img);
            } else {
                Glide.clear(holder.zhibo_img);
                holder.zhibo_img.setImageDrawable(null);
            }

            // start_time is treated as seconds and multiplied by 1000 to get the milliseconds the
            // formatter expects.
            if (item.getLive_status() == 1) {//预告中
                holder.zhibo_state.setBackgroundResource(R.drawable.bq_yugao);
                holder.zhibo_time.setText(TimeUtils.getFormatTime(Long.valueOf(item.getStart_time())*1000,
                        "MM月dd日 HH:mm") + "开播");
                holder.zhibo_baoming_num.setText(item.getLive_sign_count() + "人已报名");
                // Only the exact string "0" counts as not signed up. null or any other value takes
                // the signed-up branch.
                if ("0".equals(item.getLive_sign_status())) {//未报名
                    holder.go_zhibo_detail.setText("立即报名");
                } else {
                    holder.go_zhibo_detail.setBackgroundResource(R.drawable.yuanjiao_shape_white);
                    holder.go_zhibo_detail.setText("已报名");
                }
                FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, item.getLive_price(), item.getBuy_status());
            }
            // The three status checks are independent ifs, so exactly one block runs for statuses
            // 1, 2 and 3.
            if (item.getLive_status() == 2) {//直播中
                holder.zhibo_state.setBackgroundResource(R.drawable.bq_zhibo);
                holder.zhibo_time.setText("正在直播，快去围观");
                holder.zhibo_baoming_num.setText(item.getHits() + "人在围观");
                holder.go_zhibo_detail.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                holder.go_zhibo_detail.setText("进入直播");

                FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, item.getLive_price(), item.getBuy_status());
            }
            if (item.getLive_status() == 3) {//直播结束
                holder.zhibo_state.setBackgroundResource(R.drawable.bq_huifang);
                holder.zhibo_time.setText("已结束，去看看回放");
                holder.zhibo_baoming_num.setText(item.getHits() + "人已看过");
                holder.go_zhibo_detail.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                holder.go_zhibo_detail.setText("看回放");

                // Ended sessions price their tag by the recording price, not the live price.
                FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, item.getRecording_price(), item.getBuy_status());
            }

            holder.zhibo_title.setText(item.getLive_title());

            // The avatar is cropped to a circle, and the memory cache is skipped as for the cover.
            Glide.with(context).load(item.getUserinfo().getAvatar())
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .transform(new GlideCircleTransform(context))
                    .skipMemoryCache(true)
                    .into(holder.img_icon);

            // The listeners are rebuilt on each bind so that they capture this position's item,
            // not the one a recycled holder showed before.
            holder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(context, item.getUserinfo().getUid());
                }
            });

            holder.zhibo_teacher_name.setText(item.getUserinfo().getSname());

            holder.go_zhibo_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The status is read at click time from the captured item.
                    if (item.getLive_status() == 1) {
                        Intent intent = new Intent(context, LiveDetailActivity.class);
                        intent.putExtra("liveid", item.getLiveid());

                        if (AccountManager.getInstance().isLogin()) {
                            // When the user is not signed up, the button is restyled to the
                            // signed-up look in place, and the detail screen receives the sign-up
                            // URL instead of the live URL.
                            if ("0".equals(item.getLive_sign_status())) {
                                intent.putExtra("url", item.getLive_sign_url());
                                TextView tv = (TextView) v;
                                tv.setBackgroundResource(R.drawable.yuanjiao_shape_white);
                                tv.setText("已报名");
                            } else {
                                intent.putExtra("url", item.getLive_url());
                            }
                            context.startActivity(intent);
                        } else {//未登录
                            // A logged-out user is sent to login, and no detail screen is started.
                            AccountManager.getInstance().gotoLogin(context);
                        }
                    } else {
                        // Statuses 2 and 3, and any other value, open the playback screen, and
                        // this screen takes the id under "live_id" rather than "liveid".
                        Intent intent = new Intent(context, LiveWithPlaybackActivity.class);
                        intent.putExtra("live_id", item.getLiveid());
                        context.startActivity(intent);
                    }
                }
            });
        }
        // The tag is set even when item is null, so a row click can forward null to the listener.
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // Row clicks do nothing until a listener is registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (LiveListObject.DataBean) v.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, LiveListObject.DataBean item);
    }
}
