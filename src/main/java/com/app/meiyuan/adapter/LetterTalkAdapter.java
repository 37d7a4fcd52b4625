/*
 * Renders a chat conversation as a RecyclerView list with four row kinds: text, image, voice and
 * course video. getItemViewType maps each message's mtype string to one of the four MSG_TYPE
 * constants, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * dispatches on the holder's class to fill it. In each kind the row shows its right-hand half when
 * from_uid equals the logged-in user's id and its left-hand half otherwise, hiding the other half.
 * The adapter is also the click listener of every voice row and keeps the last clicked
 * AudioItemLayout in oldAudioItemLayout, clearing its isplay flag when another is clicked. copy
 * puts a text message on the system clipboard.
 */
package com.app.meiyuan.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.TalkObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AudioItemLayout;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LetterTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AudioItemLayout.OnAudioItemClickListener {

    /**
     * Messages in display order; the list is held by reference, not copied, so the owner's changes
     * appear after a notify call.
     */
    private List<TalkObject.TalkContent> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; each value
     * selects one layout and one holder class.
     */
    final int MSG_TYPE_TEST = 0;
    final int MSG_TYPE_IMG = 1;
    final int MSG_TYPE_ATUDIO = 2;
    final int MSG_TYPE_CROUSE = 3;
    /**
     * Last voice item handed to onAudioItemClick; null until the first click.
     */
    private AudioItemLayout oldAudioItemLayout;
    /**
     * Overwritten on every voice-row bind, so these hold the values of the most recently bound
     * voice row, not of any particular visible one.
     */
    private String audiourl;
    private int audiotime;

    /**
     * Caches a LayoutInflater from the given context; the same context later starts activities and
     * resolves dimensions.
     */
    public LetterTalkAdapter(Context context, List<TalkObject.TalkContent> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * getItemViewType only returns 0 to 3, so one branch always matches and the holder is never
     * null in practice.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == MSG_TYPE_TEST) {
            // Inflating with a null parent means the item root gets no layout params derived from
            // the RecyclerView.
            View item_left = inflater.inflate(R.layout.item_talk, null);
            viewHolder = new ViewHolder(item_left);

        } else if (viewType == MSG_TYPE_IMG) {
            View item_left = inflater.inflate(R.layout.item_talk2, null);
            viewHolder = new ViewHolder2(item_left);
        } else if (viewType == MSG_TYPE_ATUDIO) {
            View item_left = inflater.inflate(R.layout.item_talk3, null);
            viewHolder = new ViewHolder3(item_left);
        } else if (viewType == MSG_TYPE_CROUSE) {
            View item_left = inflater.inflate(R.layout.item_talk4, null);
            viewHolder = new ViewHolder4(item_left);
        }
        return viewHolder;
    }


    /**
     * Each branch sets time, side, avatar and content, then attaches its click listeners, on every
     * bind, because holders are recycled between positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TalkObject.TalkContent object = data.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder holder1 = (ViewHolder) holder;
            if (!TextUtils.isEmpty(object.mid)) {
                Integer.valueOf(object.mid).intValue();
            }

            if (object != null) {

                holder1.tv_time.setText(TimeUtils.getStandardDate(object.ctime));
                // A message counts as sent by the current user only when from_uid is non-empty and
                // equals the account's user id; an empty from_uid always goes to the left side.
                if (!TextUtils.isEmpty(object.from_uid)
                        && object.from_uid.equals(AccountManager.getInstance().getUserId())) {
                    holder1.left_layout.setVisibility(View.GONE);
                    holder1.right_layout.setVisibility(View.VISIBLE);
                    // The right-side avatar comes from the logged-in account's profile rather than
                    // from the message, and is skipped when that profile or its avatar is absent.
                    UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.avatar))
                            Glide.with(context.getApplicationContext()).load(data.avatar).transform(new GlideCircleTransform(context)).into(holder1.photo_right);
                    }
                    // Emoji go through two stages: EmojiParser rewrites the raw content into a
                    // string, then ParseEmojiMsgUtil turns that into a SpannableString carrying
                    // the expression images.
                    String emj = EmojiParser.getInstance(context).parseEmoji(object.content);
                    SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, emj);
                    holder1.text_right.setText(spannableString);
                } else {
                    holder1.left_layout.setVisibility(View.VISIBLE);
                    holder1.right_layout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(object.avatar))
                        Glide.with(context.getApplicationContext()).load(object.avatar).transform(new GlideCircleTransform(context)).into(holder1.photo_left);
                    String emj = EmojiParser.getInstance(context).parseEmoji(object.content);
                    SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, emj);
                    holder1.text_left.setText(spannableString, TextView.BufferType.SPANNABLE);

                }

                // One listener is shared by both avatars and opens the profile of from_uid; on the
                // right side that is the current user's own id.
                View.OnClickListener onclick1 = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(context,object.from_uid);
                    }
                };
                holder1.photo_right.setOnClickListener(onclick1);
                holder1.photo_left.setOnClickListener(onclick1);
                // Long-pressing the bubble only reveals its copy button; returning false leaves
                // the long click unconsumed.
                holder1.text_right.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        holder1.btn_copy_right.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                holder1.text_left.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        holder1.btn_copy_left.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                // Copies the untrimmed message content (copy trims it) and hides the button again
                // after the copy.
                holder1.btn_copy_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        copy(object.content, context);
                        holder1.btn_copy_right.setVisibility(View.GONE);
                    }
                });
                holder1.btn_copy_left.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        copy(object.content, context);
                        holder1.btn_copy_left.setVisibility(View.GONE);
                    }
                });
            }
        } else if (holder instanceof ViewHolder2) {
            final ViewHolder2 holder2 = (ViewHolder2) holder;
            if (!TextUtils.isEmpty(object.mid)) {
                Integer.valueOf(object.mid).intValue();
            }

            RelativeLayout.LayoutParams imgparams;
            int IMG_HIGHT;
            int IMG_WIDTH;
            // Sizes the image box from resource.t's height and width. A zero in either side uses a
            // square of the max dimension and also avoids dividing by zero below.
            if (object.resource.t.h == 0 || object.resource.t.w == 0) {//第一种情况
                IMG_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                IMG_HIGHT = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                imgparams = new RelativeLayout.LayoutParams(IMG_WIDTH, IMG_HIGHT);
            } else if (object.resource.t.h > object.resource.t.w) {//第二种情况，等比缩放
                IMG_HIGHT = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                IMG_WIDTH = (object.resource.t.w * IMG_HIGHT) / object.resource.t.h;
                imgparams = new RelativeLayout.LayoutParams(IMG_WIDTH, IMG_HIGHT);
            } else {//第三种情况，等比缩放
                IMG_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                IMG_HIGHT = (object.resource.t.h * IMG_WIDTH) / object.resource.t.w;
                imgparams = new RelativeLayout.LayoutParams(IMG_WIDTH, IMG_HIGHT);
            }

            if (object != null) {

                holder2.tv_time.setText(TimeUtils.getStandardDate(object.ctime));

                if (!TextUtils.isEmpty(object.from_uid)
                        && object.from_uid.equals(AccountManager.getInstance().getUserId())) {
                    holder2.left_layout.setVisibility(View.GONE);
                    holder2.right_layout.setVisibility(View.VISIBLE);

                    // Only the visible side's image view receives the computed params; the hidden
                    // side keeps whatever a previous bind gave it.
                    holder2.img_right.setLayoutParams(imgparams);
                    UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.avatar)) {
                            Glide.with(context.getApplicationContext()).load(data.avatar)
                                    .transform(new GlideCircleTransform(context)).into(holder2.photo_right);
                        }

                        // This load is inside the account-data check, so the right-side picture is
                        // fetched only when getUserData returns non-null; override makes Glide
                        // decode at the computed box size.
                        Glide.with(context.getApplicationContext()).load(object.resource.t.url).override(IMG_WIDTH, IMG_HIGHT)
                                .into(holder2.img_right);


                    }

                    // Tapping the picture opens FindImagePagerActivity with a one-element list
                    // holding resource.n.url, while the row itself shows resource.t.url.
                    holder2.img_right.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<>();
                            imglist.add(object.resource.n.url);

                            Bundle bundle = new Bundle();
                            // The extras are a serializable ArrayList under data_s_image and a
                            // start index of 0 under index_image, the only entry.
                            bundle.putSerializable("data_s_image", imglist);
                            bundle.putInt("index_image", 0);
                            Intent intent = new Intent(context, FindImagePagerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder2.left_layout.setVisibility(View.VISIBLE);
                    holder2.right_layout.setVisibility(View.GONE);
                    holder2.img_left.setLayoutParams(imgparams);
                    if (!TextUtils.isEmpty(object.avatar))
                        Glide.with(context.getApplicationContext()).load(object.avatar).transform(new GlideCircleTransform(context)).into(holder2.photo_left);
                    // Same sizing and loading as the right side, but with no account-data
                    // condition.
                    Glide.with(context.getApplicationContext()).load(object.resource.t.url).override(IMG_WIDTH, IMG_HIGHT)
                            .into(holder2.img_left);
                    holder2.img_left.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<>();
                            imglist.add(object.resource.n.url);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_s_image", imglist);
                            bundle.putInt("index_image", 0);
                            Intent intent = new Intent(context, FindImagePagerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }
                    });
                }
                // Both avatars share one listener opening the sender's profile, as in the text
                // branch.
                View.OnClickListener onclick3 = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(context,object.from_uid);
                    }
                };
                holder2.photo_right.setOnClickListener(onclick3);
                holder2.photo_left.setOnClickListener(onclick3);
            }
        } else if (holder instanceof ViewHolder3) {
            ViewHolder3 holder3 = (ViewHolder3) holder;
            if (!TextUtils.isEmpty(object.mid)) {
                Integer.valueOf(object.mid).intValue();
            }

            if (object != null) {

                holder3.tv_time.setText(TimeUtils.getStandardDate(object.ctime));
                if (!TextUtils.isEmpty(object.from_uid)
                        && object.from_uid.equals(AccountManager.getInstance().getUserId())) {
                    holder3.left_layout.setVisibility(View.GONE);
                    holder3.right_layout.setVisibility(View.VISIBLE);
                    UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.avatar))
                            Glide.with(context.getApplicationContext()).load(data.avatar).transform(new GlideCircleTransform(context)).into(holder3.right_icon);
                        // The slash-stripped URL, further passed through replaceSpecStr, is the
                        // first argument to setAudioData; the untouched URL is the second. For
                        // example "a/b/c.amr" becomes "abc.amr" before replaceSpecStr runs.
                        audiourl = object.voice.url;
                        audiourl = audiourl.replace("/", "");
                        audiotime = object.voice.duration;
                        // The duration is passed with a second argument of 0 on both sides.
                        holder3.right_audio.setSeconds(object.voice.duration, 0);
                        holder3.right_audio.setAudioData(StringCheckUtil.replaceSpecStr(audiourl), object.voice.url);
                        holder3.right_audio.setBackgroundResourceid(R.drawable.talk_mine_bg);
                        // Registering the adapter lets onAudioItemClick track which voice item was
                        // clicked last across all rows.
                        holder3.right_audio.setOnAudioItemClickListener(this);
                    }
                } else {
                    holder3.left_layout.setVisibility(View.VISIBLE);
                    holder3.right_layout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(object.avatar))
                        Glide.with(context.getApplicationContext()).load(object.avatar).transform(new GlideCircleTransform(context)).into(holder3.left_icon);
                    // Left-side voice setup mirrors the right side, but runs even when the account
                    // profile is null and uses the other bubble background.
                    audiourl = object.voice.url;
                    audiourl = audiourl.replace("/", "");
                    audiotime = object.voice.duration;
                    holder3.left_audio.setSeconds(object.voice.duration, 0);
                    holder3.left_audio.setAudioData(StringCheckUtil.replaceSpecStr(audiourl), object.voice.url);
                    holder3.left_audio.setBackgroundResourceid(R.drawable.talk_his_bg);
                    holder3.left_audio.setOnAudioItemClickListener(this);
                }

                // Tapping either avatar of a voice row opens the sender's profile.
                View.OnClickListener onclicsk5 = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(context,object.from_uid);
                    }
                };
                holder3.right_icon.setOnClickListener(onclicsk5);
                holder3.left_icon.setOnClickListener(onclicsk5);
            }
        } else if (holder instanceof ViewHolder4) {
            ViewHolder4 holder4 = (ViewHolder4) holder;
            if (object != null) {
                holder4.tv_time.setText(TimeUtils.getStandardDate(object.ctime));
                if (!TextUtils.isEmpty(object.from_uid)
                        && object.from_uid.equals(AccountManager.getInstance().getUserId())) {
                    // Unlike the other three kinds, the right-side avatar of a course row is
                    // loaded from the message's own avatar field.
                    if (!TextUtils.isEmpty(object.avatar))
                        Glide.with(context.getApplicationContext()).load(object.avatar).transform(new GlideCircleTransform(context)).into(holder4.right_icon);
                    holder4.left_layout.setVisibility(View.GONE);
                    holder4.right_layout.setVisibility(View.VISIBLE);

                    // The thumbnail is loaded through the application context with a placeholder
                    // while pending; skipMemoryCache(true) bypasses Glide's memory cache, so each
                    // bind reloads from the disk cache or network.
                    Glide.with(BaseApplication.getInstance().getApplicationContext()).load(object.course.getThumb_url())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .skipMemoryCache( true )
                            .into(holder4.video_img_right);
                    // The length string is read as whole seconds and split into minutes and
                    // seconds. For "125": 125 / 60 = 2 and 125 % 60 = 5, shown as "2分5秒". A
                    // non-numeric string makes Long.valueOf throw NumberFormatException; when
                    // absent or empty the view keeps its previous text.
                    if (object.course.getVideo_legth() != null && !TextUtils.isEmpty(object.course.getVideo_legth())) {
                        int min = (int) (Long.valueOf(object.course.getVideo_legth()) / 60);
                        int sec = (int) (Long.valueOf(object.course.getVideo_legth()) % 60);
                        holder4.video_time_right.setText(min + "分" + sec + "秒");
                    }

                    // The fufei tag is shown only when getIs_free returns exactly "1"; any other
                    // value, including null, hides it.
                    if ("1".equals(object.course.getIs_free())) {
                        holder4.fufei_tag_right.setVisibility(View.VISIBLE);
                    } else {
                        holder4.fufei_tag_right.setVisibility(View.GONE);
                    }
                    holder4.video_looknum_right.setText(object.course.getHits());
                    holder4.video_title_right.setText(object.course.getTitle());

                } else {
                    holder4.left_layout.setVisibility(View.VISIBLE);
                    holder4.right_layout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(object.avatar))
                        Glide.with(context).load(object.avatar).transform(new GlideCircleTransform(context)).into(holder4.left_icon);
                    // Left-side course setup matches the right side, except that its avatar load
                    // uses the adapter's context instead of the application context.
                    Glide.with(BaseApplication.getInstance().getApplicationContext()).load(object.course.getThumb_url())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .skipMemoryCache( true )
                            .into(holder4.video_img_left);
                    if (object.course.getVideo_legth() != null && !TextUtils.isEmpty(object.course.getVideo_legth())) {
                        int min = (int) (Long.valueOf(object.course.getVideo_legth()) / 60);
                        int sec = (int) (Long.valueOf(object.course.getVideo_legth()) % 60);
                        holder4.video_time_left.setText(min + "分" + sec + "秒");
                    }

                    if ("1".equals(object.course.getIs_free())) {
                        holder4.fufei_tag_left.setVisibility(View.VISIBLE);
                    } else {
                        holder4.fufei_tag_left.setVisibility(View.GONE);
                    }


                    holder4.video_looknum_left.setText(object.course.getHits());
                    holder4.video_title_left.setText(object.course.getTitle());
                }

                // Avatar taps open the sender's profile, while taps on either lesson block open
                // the lesson details screen.
                View.OnClickListener onclick2 = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(context,object.from_uid);
                    }
                };

                View.OnClickListener onclick3 = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // LessonDetailsActivity receives the course id under LESSON_ID, the
                        // sender's id under TEACHERUID, and the fixed string "2" under
                        // RECOMMEND_FROM.
                        Intent intent = new Intent(context, LessonDetailsActivity.class);
                        intent.putExtra("LESSON_ID", object.course.getCourseid());//课程id
                        intent.putExtra("TEACHERUID", object.from_uid);//老师id
                        intent.putExtra("RECOMMEND_FROM", "2");
                        context.startActivity(intent);
                    }
                };

                holder4.ly_lesson_left.setOnClickListener(onclick3);
                holder4.ly_lesson_right.setOnClickListener(onclick3);
                holder4.right_icon.setOnClickListener(onclick2);
                holder4.left_icon.setOnClickListener(onclick2);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Maps mtype "0" to 0, "1" to 1 and "2" to 2; every other value, including null or "5",
        // falls through to 3, the course row, which then reads object.course.
        return "0".equals(data.get(position).mtype) ? 0 : ("1".equals(data.get(position).mtype) ? 1 : ("2".equals(data.get(position).mtype) ? 2 : 3));
    }

    @Override
    public int getItemCount() {
        // Reports zero items when the list is null.
        return data != null ? data.size() : 0;
    }

    /**
     * 文字类型
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row layout holds both a left and a right bubble; onBindViewHolder shows one side
         * and hides the other.
         */
        ImageView photo_left;
        ImageView photo_right;
        ImageView btn_copy_left;
        ImageView btn_copy_right;
        TextView text_left;
        TextView text_right;
        TextView tv_time;
        View left_layout;
        View right_layout;

        /**
         * The time and the two side containers use the same ids in all four layouts; the remaining
         * ids are specific to item_talk.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            tv_time = (TextView) convertView.findViewById(R.id.chatting_time_tv);
            photo_left = (ImageView) convertView.findViewById(R.id.iv_talk_item_header_left);
            text_left = (TextView) convertView.findViewById(R.id.tv_talk_item_text_left);
            photo_right = (ImageView) convertView.findViewById(R.id.iv_talk_item_header_right);
            btn_copy_left = (ImageView) convertView.findViewById(R.id.btn_copy_left);
            btn_copy_right = (ImageView) convertView.findViewById(R.id.btn_copy_right);
            text_right = (TextView) convertView.findViewById(R.id.tv_talk_item_text_right);
            right_layout = convertView.findViewById(R.id.rl_talk_item_right);
            left_layout = convertView.findViewById(R.id.rl_talk_item_left);
        }
    }

    /**
     * 图片类型
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Besides the avatars, img_left and img_right are the picture views whose layout params
         * are resized on each bind.
         */
        ImageView photo_left;
        ImageView photo_right;
        ImageView img_left;
        ImageView img_right;
        TextView tv_time;
        View left_layout;
        View right_layout;

        /**
         * The avatar ids here (user_logo_iv, headTitle) differ from the text layout's, and the
         * left picture is iv_from_img2 while the right is iv_from_img.
         */
        public ViewHolder2(View convertView) {
            super(convertView);
            tv_time = (TextView) convertView.findViewById(R.id.chatting_time_tv);
            photo_left = (ImageView) convertView.findViewById(R.id.user_logo_iv);
            img_left = (ImageView) convertView.findViewById(R.id.iv_from_img2);
            photo_right = (ImageView) convertView.findViewById(R.id.headTitle);
            img_right = (ImageView) convertView.findViewById(R.id.iv_from_img);
            right_layout = convertView.findViewById(R.id.rl_talk_item_right);
            left_layout = convertView.findViewById(R.id.rl_talk_item_left);
        }
    }

    /**
     * 语音类型
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        /**
         * left_audio and right_audio are AudioItemLayout widgets that play the message's voice and
         * report clicks back to this adapter.
         */
        ImageView left_icon;
        ImageView right_icon;
        AudioItemLayout left_audio;
        AudioItemLayout right_audio;
        TextView tv_time;
        View left_layout;
        View right_layout;

        /**
         * Looks up the two avatars and two audio widgets by id in item_talk3.
         */
        public ViewHolder3(View convertView) {
            super(convertView);
            tv_time = (TextView) convertView.findViewById(R.id.chatting_time_tv);
            left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
            left_audio = (AudioItemLayout) convertView.findViewById(R.id.left_audio);
            right_icon = (ImageView) convertView.findViewById(R.id.right_icon);
            right_audio = (AudioItemLayout) convertView.findViewById(R.id.right_audio);
            right_layout = convertView.findViewById(R.id.rl_talk_item_right);
            left_layout = convertView.findViewById(R.id.rl_talk_item_left);
        }
    }

    /**
     * 课程视频类型
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        /**
         * Each side has its own lesson block with thumbnail, title, view count, duration text and
         * fufei tag, filled from object.course.
         */
        ImageView left_icon;
        ImageView right_icon;
        LinearLayout ly_lesson_left;
        LinearLayout ly_lesson_right;
        ImageView video_img_left;
        ImageView video_img_right;
        TextView video_title_left;
        TextView video_title_right;
        TextView video_looknum_left;
        TextView video_looknum_right;
        TextView video_time_left;
        TextView video_time_right;
        TextView tv_time;
        ImageView fufei_tag_left;
        ImageView fufei_tag_right;
        View left_layout;
        View right_layout;

        /**
         * Every view used by the course branch is resolved here once, so binding only sets content
         * and visibility.
         */
        public ViewHolder4(View convertView) {
            super(convertView);
            tv_time = (TextView) convertView.findViewById(R.id.chatting_time_tv);
            right_layout = convertView.findViewById(R.id.rl_talk_item_right);
            left_layout = convertView.findViewById(R.id.rl_talk_item_left);
            ly_lesson_left = (LinearLayout) convertView.findViewById(R.id.ly_lesson_left);
            video_img_left = (ImageView) convertView.findViewById(R.id.video_img_left);

            right_icon = (ImageView) convertView.findViewById(R.id.right_icon);
            left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
            ly_lesson_right = (LinearLayout) convertView.findViewById(R.id.ly_lesson_right);
            video_title_left = (TextView) convertView.findViewById(R.id.video_title_left);
            video_looknum_left = (TextView) convertView.findViewById(R.id.video_looknum_left);
            video_time_left = (TextView) convertView.findViewById(R.id.video_time_left);
            fufei_tag_left = (ImageView) convertView.findViewById(R.id.fufei_tag_left);

            video_img_right = (ImageView) convertView.findViewById(R.id.video_img_right);
            video_title_right = (TextView) convertView.findViewById(R.id.video_title_right);
            video_looknum_right = (TextView) convertView.findViewById(R.id.video_looknum_right);
            video_time_right = (TextView) convertView.findViewById(R.id.video_time_right);
            fufei_tag_right = (ImageView) convertView.findViewById(R.id.fufei_tag_right);
        }
    }


    /**
     * Clears isplay on the previously clicked item, then remembers and returns the new one.
     * Clicking A then B leaves A.isplay false and oldAudioItemLayout pointing to B. Clicking A
     * twice clears A's own flag before storing A again.
     */
    @Override
    public AudioItemLayout onAudioItemClick(AudioItemLayout mAudioItemLayout) {
        if (oldAudioItemLayout != null) {
            oldAudioItemLayout.isplay = false;
        }
        oldAudioItemLayout = mAudioItemLayout;
        return mAudioItemLayout;
    }


    /**
     * Trims the text before placing it on the clipboard, so content must be non-null; the success
     * toast is shown after setText returns.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        LToast.showToast("复制成功");
    }
}
