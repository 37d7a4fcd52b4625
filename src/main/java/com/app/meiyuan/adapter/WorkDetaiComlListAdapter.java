/*
 * Fills item_comment rows of a ListView with comment entries through a BaseAdapter, caching each
 * row's views in an inner ViewHolder stored as the row's tag. getView decides per entry whether to
 * show text or a voice clip from ctype, then sets avatar, name line, formatted time and identity
 * badges. Voice rows register this adapter as their click listener, and onAudioItemClick clears
 * isplay on the previously clicked layout before remembering the new one in oldAudioItemLayout.
 * Avatar taps check login first and then open the commenter's profile by uid.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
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

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class WorkDetaiComlListAdapter extends BaseAdapter implements AudioItemLayout.OnAudioItemClickListener{
    /**
     * Must be non-null, since getCount and getItem use it without a check.
     */
    private ArrayList<CommentObject.CommentContent> data;
    private Context context;
    /**
     * Viewer's id, compared with each comment's uid to choose the "mine" or "his" bubble
     * drawables.
     */
    private String uid;

    private int SCR_HIGHT;
    private int PIC_SIZE;  //单一图片大小
    private int PIC_MARGIN; //图片间隔
    private String  prise_num;
    private String  comment_num;
    /**
     * Last audio layout passed to onAudioItemClick; null until the first voice click.
     */
    private AudioItemLayout oldAudioItemLayout;

    /**
     * context must be non-null because the constructor reads dimension resources from it right
     * away.
     */
    public WorkDetaiComlListAdapter(String uid ,ArrayList<CommentObject.CommentContent> data, Context context) {
        this.uid = uid;
        this.data = data;
        this.context = context;

        // Both sizes are resolved to pixels once here rather than on every getView call.
        PIC_SIZE = context.getResources().getDimensionPixelSize(
                R.dimen.list_ex_pic_size);
        PIC_MARGIN = context.getResources().getDimensionPixelSize(
                R.dimen.small_margin_size);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id identifies a slot in the list, not a particular
        // comment.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its views looked up once; a recycled row skips this and
        // takes the cached holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_comment, null);
            viewHolder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.iv_avatar);
            viewHolder.iv_v = (ImageView) convertView
                    .findViewById(R.id.iv_v);
            viewHolder.iv_red = (ImageView) convertView
                    .findViewById(R.id.iv_redpen);
            viewHolder.iv_press = (ImageView) convertView
                    .findViewById(R.id.iv_press);

            viewHolder.ll_audio_item = (LinearLayout) convertView
                    .findViewById(R.id.ll_audio_item);
            viewHolder.tv_comment = (TextView) convertView
                    .findViewById(R.id.tv_comment);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.audio_item = (AudioItemLayout) convertView
                    .findViewById(R.id.audio_item);
            viewHolder.iv_til = (ImageView) convertView
                    .findViewById(R.id.iv_til);
            viewHolder.tv_duration = (TextView) convertView
                    .findViewById(R.id.tv_duration);
            viewHolder.rl_commetn_item = (RelativeLayout) convertView
                    .findViewById(R.id.rl_commetn_item);
            // The holder is stored as the row's tag, which the else branch casts back, so no other
            // code may replace this tag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(data.get(position).avatar).transform(new GlideCircleTransform(context)).into(viewHolder.iv_avatar);
        viewHolder.tv_time.setText(data.get(position).ctime);
        // Both branches set the same name line; the visibility chosen here is settled again by the
        // ctype == 2 check below, which decides the final state.
        if (data.get(position).ctype == 0 || data.get(position).ctype == 1) {
            viewHolder.tv_comment.setVisibility(View.VISIBLE);
            viewHolder.ll_audio_item.setVisibility(View.GONE);
            String str = EmojiParser.getInstance(context).parseEmoji(fromatCommentString(data.get(position)));
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
            viewHolder.tv_name.setText(spannableString);
        }else{
            viewHolder.tv_comment.setVisibility(View.GONE);
            viewHolder.ll_audio_item.setVisibility(View.VISIBLE);
            String str = EmojiParser.getInstance(context).parseEmoji(fromatCommentString(data.get(position)));
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
            viewHolder.tv_name.setText(spannableString);
        }
        // ctype 2 is a voice comment and needs non-null voice and voice.url; e.g. url "a/b/c"
        // becomes "abc" before replaceSpecStr, and the full url is passed as the second argument.
        if (data.get(position).ctype == 2){
            viewHolder.tv_comment.setVisibility(View.GONE);
            viewHolder.ll_audio_item.setVisibility(View.VISIBLE);
            viewHolder.audio_item.setSeconds(data.get(position).voice.duration,0);
            String  replaceStr = data.get(position).voice.url.replace("/","");
            viewHolder.audio_item.setAudioData(StringCheckUtil.replaceSpecStr(replaceStr),data.get(position).voice.url);
            // TextUtils.equals is null-safe, so a null uid matches only a comment whose uid is
            // also null.
            if (TextUtils.equals(uid, data.get(position).uid)){
                viewHolder.iv_til.setBackgroundResource(R.drawable.talk_til);
                viewHolder.audio_item.setBackgroundResourceid(R.drawable.talk_mine_bg);
            }else{
                viewHolder.iv_til.setBackgroundResource(R.drawable.talk_his_til);
                viewHolder.audio_item.setBackgroundResourceid(R.drawable.talk_his_bg);
            }
            // Set on every getView so a recycled row always reports clicks to this adapter.
            viewHolder.audio_item.setOnAudioItemClickListener(this);
        }else{
            viewHolder.tv_comment.setVisibility(View.VISIBLE);
            viewHolder.ll_audio_item.setVisibility(View.GONE);
            String str = EmojiParser.getInstance(context).parseEmoji(data.get(position).content);
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, str);
            viewHolder.tv_comment.setText(spannableString);
        }
        // ctime must be non-null; an all-digit value such as "1500000000" is formatted by
        // getStandardDate, any other value is shown unchanged, replacing the text set before.
        boolean isNum = data.get(position).ctime.matches("[0-9]+");
        if (isNum){
            viewHolder.tv_time.setText(TimeUtils.getStandardDate(data.get(position).ctime));
        }else{
            viewHolder.tv_time.setText(data.get(position).ctime);
        }

        // The listener reads data.get(position) when tapped, so it opens whoever sits at that
        // index at click time.
        viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()){
                    AccountManager.getInstance().gotoLogin(context);
                }else{
                    NavigateUtil.gotoUserInfo(context, data.get(position).uid);
                }
            }
        });
        // Badges are set from the comment's ukind, ukind_verify, featureflag and role_type on each
        // call, so a recycled row cannot keep the previous comment's badges.
        IdentityController.setIdentityImage(viewHolder.iv_v, viewHolder.iv_red, viewHolder.iv_press,
                data.get(position).ukind, data.get(position).ukind_verify, data.get(position).featureflag, data.get(position).role_type);
        return convertView;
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
    public AudioItemLayout onAudioItemClick(AudioItemLayout mAudioItemLayout) {
        if(oldAudioItemLayout != null){
            oldAudioItemLayout.isplay = false;
        }

        oldAudioItemLayout = mAudioItemLayout;
        return mAudioItemLayout;
    }

    /**
     * One holder per inflated row, filled in getView from the ids in item_comment; as an inner
     * class each holder also keeps a reference to this adapter.
     */
    public class ViewHolder {
        ImageView iv_avatar,iv_v,iv_red,iv_press,iv_til;
        LinearLayout ll_audio_item;
        TextView tv_name, tv_comment, tv_time,tv_duration;
        AudioItemLayout audio_item;
        RelativeLayout rl_commetn_item;
    }
}
