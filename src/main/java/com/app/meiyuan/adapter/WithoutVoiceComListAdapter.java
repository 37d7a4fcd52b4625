/*
 * Binds CommentDetailObject entries into item_comment rows of a RecyclerView as text-only
 * comments. Each bind loads a circular avatar with a default placeholder, builds a name line that
 * adds the replied-to name when present, shows the emoji-parsed content, formats ctime through
 * getStrTime and sets identity badges. Tapping an avatar sends a user without user data to login
 * and otherwise opens the commenter's profile.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.WithoutVoiceComViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.CommentDetailObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class WithoutVoiceComListAdapter extends RecyclerView.Adapter<WithoutVoiceComViewHolder>{

    private LayoutInflater inflater;
    private Context context ;
    private List<CommentDetailObject.CommentContent> list;

    public WithoutVoiceComListAdapter(Context mContext,List<CommentDetailObject.CommentContent> list) {
        this.context = mContext;
        // The caller's list is held by reference, so updates to it appear once the adapter is
        // notified.
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public WithoutVoiceComViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView attaches the row; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_comment, parent,false);
        WithoutVoiceComViewHolder holder = new WithoutVoiceComViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WithoutVoiceComViewHolder holder, int position) {
        final CommentDetailObject.CommentContent item = list.get(position);
        // A null entry returns before anything is bound, so the recycled holder keeps the content
        // of whatever it showed before.
        if (null == item)
            return;
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged here by whether user data exists, not by isLogin.
                if (AccountManager.getInstance().getUserData() == null){
                    AccountManager.getInstance().gotoLogin(context);
                }else{
                    NavigateUtil.gotoUserInfo(context, item.uid);
                }
            }
        });

        //加载头像
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.avatar).transform(new GlideCircleTransform(context)).placeholder(R.drawable.user_default).into(holder.iv_avatar);
        // sname "A" with reply_sname "B" gives "A 回复了 B"; with an empty reply_sname only "A" is
        // used, then emoji codes are parsed and turned into spans.
        String str = EmojiParser.getInstance(context).parseEmoji(item.sname + (TextUtils.isEmpty(item.reply_sname)?"":" 回复了 " +item.reply_sname));
        SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
        holder.tv_name.setText(spannableString);

        //加载内容
        String commentStr = fromatCommentString(item);
        if (!TextUtils.isEmpty(item.reply_sname)) {
        }
        // The content string is parsed for emoji the same way as the name line before being set on
        // tv_comment.
        commentStr = EmojiParser.getInstance(context).parseEmoji(commentStr);
        SpannableString spannableString_2 = ParseEmojiMsgUtil.getExpressionString(context, commentStr);
        holder.tv_comment.setText(spannableString_2);

        //加载时间
        holder.tv_time.setText(TimeUtils.getStrTime(item.ctime));

        //身份标识

        IdentityController.setIdentityImage(holder.iv_v, holder.iv_red, holder.iv_press, item.ukind, item.ukind_verify, item.featureflag, item.role_type);


        // Keeps the bound comment on the row view for code that reads it back from the view.
        holder.itemView.setTag(item);

    }

    /**
     * Returns item.content whether or not reply_sname is set, and "" when item is null.
     */
    private String fromatCommentString(CommentDetailObject.CommentContent item){
        String comment_content = "";
        if (item != null){
            if (!TextUtils.isEmpty(item.reply_sname)){
                comment_content = item.content;
            }else{
                comment_content = item.content;
            }
        }
        return comment_content;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }


}
