/*
 * Binds comment entries into item_comment rows of a RecyclerView, showing each one either as text
 * or as a playable voice clip depending on its ctype. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it with avatar, name line, body or audio, time and identity badges. Every
 * voice row registers this adapter as its AudioItemLayout click listener, so onAudioItemClick sees
 * clicks from all rows and keeps the last clicked layout in oldAudioItemLayout. Tapping an avatar
 * opens login when no user is logged in and otherwise opens that commenter's profile.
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
import com.app.meiyuan.adapter.ViewHolder.WithVoiceComViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.CommentObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AudioItemLayout;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One adapter instance serves as the audio click listener for every voice row, which lets it reach
 * across rows and reset the previously played one.
 */
public class WithVoiceComListAdapter extends RecyclerView.Adapter<WithVoiceComViewHolder>  implements AudioItemLayout.OnAudioItemClickListener{

    private LayoutInflater inflater;
    private Context context ;
    private List<CommentObject.CommentContent> list;
    /**
     * Last audio layout passed to onAudioItemClick; stays null until the first voice clip is
     * clicked.
     */
    private AudioItemLayout oldAudioItemLayout;
    /**
     * Viewer's id, compared with each comment's uid to choose the "mine" or "his" bubble
     * drawables.
     */
    private String uid;

    public WithVoiceComListAdapter(String userid, Context mContext, List<CommentObject.CommentContent> data) {
        this.context = mContext;
        // The caller's list is kept by reference, so the caller changing it and notifying the
        // adapter changes what is shown.
        this.list = data;
        inflater = LayoutInflater.from(mContext);
        this.uid = userid;
    }

    @Override
    public WithVoiceComViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.item_comment, parent,false);
        WithVoiceComViewHolder viewHolder = new WithVoiceComViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WithVoiceComViewHolder viewHolder, int position) {
        // position comes from RecyclerView and must stay below getItemCount, so list must not
        // shrink without a notify call.
        final CommentObject.CommentContent item = list.get(position);

        Glide.with(context).load(item.avatar).transform(new GlideCircleTransform(context)).into(viewHolder.iv_avatar);
        viewHolder.tv_time.setText(item.ctime);
        // Both branches set the name line the same way; the visibility chosen here is settled
        // again by the ctype == 2 check below, which decides the final state.
        if (item.ctype == 0 || item.ctype == 1) {
            viewHolder.tv_comment.setVisibility(View.VISIBLE);
            viewHolder.ll_audio_item.setVisibility(View.GONE);
            String str = EmojiParser.getInstance(context).parseEmoji(fromatCommentString(item));
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
            viewHolder.tv_name.setText(spannableString);
        }else{
            viewHolder.tv_comment.setVisibility(View.GONE);
            viewHolder.ll_audio_item.setVisibility(View.VISIBLE);
            String str = EmojiParser.getInstance(context).parseEmoji(fromatCommentString(item));
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
            viewHolder.tv_name.setText(spannableString);
        }
        // ctype 2 is a voice comment and needs non-null voice and voice.url; e.g. url "a/b/c"
        // becomes "abc" before replaceSpecStr, while the full url is passed as the second
        // argument.
        if (item.ctype == 2){
            viewHolder.tv_comment.setVisibility(View.GONE);
            viewHolder.ll_audio_item.setVisibility(View.VISIBLE);
            viewHolder.audio_item.setSeconds(item.voice.duration,0);
            String  replaceStr = item.voice.url.replace("/","");
            viewHolder.audio_item.setAudioData(StringCheckUtil.replaceSpecStr(replaceStr),item.voice.url);
            // TextUtils.equals is null-safe, so a null uid matches only a comment whose uid is
            // also null.
            if (TextUtils.equals(uid, item.uid)){
                viewHolder.iv_til.setBackgroundResource(R.drawable.talk_til);
                viewHolder.audio_item.setBackgroundResourceid(R.drawable.talk_mine_bg);
            }else{
                viewHolder.iv_til.setBackgroundResource(R.drawable.talk_his_til);
                viewHolder.audio_item.setBackgroundResourceid(R.drawable.talk_his_bg);
            }
            // Set on every bind so a recycled row always reports clicks back to this adapter.
            viewHolder.audio_item.setOnAudioItemClickListener(this);
        }else{
            viewHolder.tv_comment.setVisibility(View.VISIBLE);
            viewHolder.ll_audio_item.setVisibility(View.GONE);
            String str = EmojiParser.getInstance(context).parseEmoji(item.content);
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
            viewHolder.tv_comment.setText(spannableString);
        }
        // ctime must be non-null; an all-digit value such as "1500000000" goes through
        // getStandardDate, while anything else is shown unchanged, replacing the text set at the
        // top of the method.
        boolean isNum = item.ctime.matches("[0-9]+");
        if (isNum){
            viewHolder.tv_time.setText(TimeUtils.getStandardDate(item.ctime));
        }else{
            viewHolder.tv_time.setText(item.ctime);
        }

        // A new listener per bind captures the current item, so a recycled row never opens the
        // profile of the comment it showed before.
        viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()){
                    AccountManager.getInstance().gotoLogin(context);
                }else{
                    NavigateUtil.gotoUserInfo(context, item.uid);
                }
            }
        });
        IdentityController.setIdentityImage(viewHolder.iv_v, viewHolder.iv_red, viewHolder.iv_press, item.ukind, item.ukind_verify, item.featureflag, item.role_type);

        // The bound item is stored on the row view for code that reads the comment back from the
        // view.
        viewHolder.itemView.setTag(item);

    }

    /**
     * Returns "" for a null item; sname "A" with reply_sname "B" gives "A 回复   B", and an empty or
     * null reply_sname gives just "A".
     */
    private String fromatCommentString(CommentObject.CommentContent item){
        String comment_content = "";
        if (item != null){
            if (!TextUtils.isEmpty(item.reply_sname)){
                comment_content = item.sname+" 回复   " + item.reply_sname;
            }else{
                comment_content = item.sname;
            }
        }
        return comment_content;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list != null ? list.size() : 0;
    }


    @Override
    public AudioItemLayout onAudioItemClick(AudioItemLayout mAudioItemLayout) {
        if(oldAudioItemLayout != null){
            oldAudioItemLayout.isplay = false;
        }

        oldAudioItemLayout = mAudioItemLayout;
        return mAudioItemLayout;
    }
}
