/*
 * Binds talk messages in a RecyclerView as a chat: messages whose from_uid matches the signed-in
 * user sit on the right with the account's avatar, others on the left with the message's own
 * avatar. Whole-row taps go through the adapter itself: onCreateViewHolder registers it as each
 * row's click listener, onBindViewHolder stores the message in the row's tag, and onClick reads
 * that tag back for the listener set with setOnItemClickListener. Avatar taps on either side open
 * the sender's profile.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.FeedBackViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.TalkObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<TalkObject.TalkContent> data;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FeedBackListAdapter(Context context, ArrayList<TalkObject.TalkContent> contentList) {
        this.data = contentList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_talk, parent, false);
        FeedBackViewHolder holder = new FeedBackViewHolder(view);
        // One listener serves every row; the tapped message comes from the row's tag, not from its
        // position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(FeedBackViewHolder holder, int position) {
        final TalkObject.TalkContent object = data.get(position);
        // A null message skips all binding, so the row keeps the views, listeners and tag from its
        // previous message.
        if (object != null) {
            // An empty from_uid always puts the message on the left.
            if (!TextUtils.isEmpty(object.from_uid) && object.from_uid.equals(AccountManager.getInstance().getUserId())) {
                holder.left_layout.setVisibility(View.GONE);
                holder.right_layout.setVisibility(View.VISIBLE);
                UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
                // Loads the account avatar only when one exists, cropped to a circle by
                // GlideCircleTransform.
                if (data != null && !TextUtils.isEmpty(data.avatar) && !data.avatar.equals(holder.photo_right.getTag())) {
                    Glide.with(context).
                            load(Uri.parse(data.avatar))
                            .transform(new GlideCircleTransform(context))
                            .into(holder.photo_right);
                }
                holder.text_right.setText(object.content);
            } else {
                holder.left_layout.setVisibility(View.VISIBLE);
                holder.right_layout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(object.avatar) && !object.avatar.equals(holder.photo_right.getTag())) {
                    Glide.with(context).
                            load(object.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(holder.photo_left);
                }
                holder.text_left.setText(object.content);
            }
            // Both avatars open the sender's profile, so tapping a right-side avatar opens the
            // signed-in user's own profile.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(context, object.from_uid);
                }
            };
            holder.photo_right.setOnClickListener(listener);
            holder.photo_left.setOnClickListener(listener);
            holder.itemView.setTag(object);
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (TalkObject.TalkContent) v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, TalkObject.TalkContent object);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
