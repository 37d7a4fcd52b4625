/*
 * Fills a list of users for the follow, fan, message and recommendation screens, each row showing
 * name, counts, a circular avatar and a follow button. The button is wired through
 * FollowButtonController, and the follow state it reports is written back into the row's item so
 * that later rebinds show it.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.FollowObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.FollowButtonController;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 关注 粉丝 消息 推荐对象样式
 */

public class MsgAdapter extends BaseRecyclerAdapter<FollowObject.FollowContent> {

    /**
     * Kept so the follow button controller gets the caller's context rather than the application
     * one.
     */
    public Context context;

    public MsgAdapter(Context context, @Nullable List<FollowObject.FollowContent> data, int layoutResId) {
        // Rows always inflate item_friend_msg, whatever layoutResId is passed in.
        super(context, data, R.layout.item_friend_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowObject.FollowContent item, int layoutPosition, List rvitems) {

        // The second line joins the followee, follower and tweet counts into one string, labelled
        // for following, fans and works.
        helper.setText(R.id.tv_friend_msg_item_name, item.name)
              .setText(R.id.tv_friend_msg_item_text,"关注:"+item.followee_num +"  粉丝:"+item.follower_num +"  作品:"+item.tweet_num);

        // The listener stores the new state in item.follow_type, so a row scrolled away and bound
        // again shows the button in its changed state.
        FollowButtonController.bind(context, (ImageView) helper.getView(R.id.iv_friend_msg_item_follow), null, item.uid,
                item.follow_type, new FollowButtonController.OnFollowChangeListener() {
                    @Override
                    public void onFollowChange(int state) {
                        item.follow_type = state;
                    }
                }, false);
        // GlideCircleTransform crops the avatar to a circle, with the default user image shown
        // until it loads.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.avatar)
                .placeholder(R.drawable.user_default)
                .transform(new GlideCircleTransform(BaseApplication.getInstance().getApplicationContext()))
                .into((ImageView) helper.getView(R.id.iv_friend_msg_item_header));
        // The header is set visible on every bind, so a recycled row always shows it.
        helper.getView(R.id.iv_friend_msg_item_header).setVisibility(View.VISIBLE);

    }
}
