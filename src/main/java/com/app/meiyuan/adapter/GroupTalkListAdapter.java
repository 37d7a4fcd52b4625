/*
 * Binds a list of group-chat messages to RecyclerView rows and picks one of four row layouts from
 * each message's ctype string: text, image, voice or course. getItemViewType picks the type code
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then branches
 * on the holder's class, and each branch decides whether the row is the logged-in user's own
 * message (right side) or another member's (left side). Row clicks go through the adapter's
 * onClick to an optional listener, using the entity stored as the row's tag. Voice rows report
 * taps back through onAudioItemClick, which keeps track of one layout at a time in
 * oldAudioItemLayout.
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
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.GroupTalkViewHolder;
import com.app.meiyuan.adapter.ViewHolder.GroupTalkViewHolder2;
import com.app.meiyuan.adapter.ViewHolder.GroupTalkViewHolder3;
import com.app.meiyuan.adapter.ViewHolder.GroupTalkViewHolder4;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.MessageObject;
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

/**
 * 功能：群聊消息列表
 */
public class GroupTalkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, AudioItemLayout.OnAudioItemClickListener{
    /**
     * The list is held by reference: the constructor replaces this empty list with the caller's
     * own list, so later edits by the caller appear after a notify call. getItemCount treats a
     * null list as zero rows.
     */
    private ArrayList<MessageObject.MSGContent> worksData = new ArrayList<MessageObject.MSGContent>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The four view-type codes are only compared with each other, so they just need to be
     * distinct. getItemViewType turns ctype strings into them and onCreateViewHolder turns them
     * into layouts and holder classes.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    private static final int TYPE_3 = 2;
    private static final int TYPE_4 = 3;
    /**
     * Voice layout most recently reported through onAudioItemClick. When another one is reported,
     * this one has isplay cleared first, so only one layout is remembered as current.
     */
    private AudioItemLayout oldAudioItemLayout;//记录播放的
    /**
     * Written during every voice bind as the voice URL with each '/' removed. Each bind overwrites
     * it, so after a scroll it holds whatever the last bound voice row produced.
     */
    private String audiourl;//记录音频地址

    /**
     * Null until setOnItemClickListener is called. onClick checks it on every click, so the
     * listener can be set or replaced at any time.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MessageObject.MSGContent data);
    }

    /**
     * The given list is stored as is, not copied. The inflater is created once here and reused for
     * every row.
     */
    public GroupTalkListAdapter(Context mContext, ArrayList<MessageObject.MSGContent> data) {
        context = mContext;
        worksData = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a viewType outside the four codes, holder stays null and is returned as null.
        // getItemViewType always yields one of the four, so this adapter's own types never reach
        // that path.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_1) {//文字
            View view = inflater.inflate(R.layout.item_talk, parent, false);
            holder = new GroupTalkViewHolder(view);
            // Every row root uses the adapter as its click listener. onClick then reads the entity
            // that onBindViewHolder stored as the view's tag.
            view.setOnClickListener(this);
        } else if (viewType == TYPE_2) {//图片
            View view = inflater.inflate(R.layout.item_talk2, parent, false);
            holder = new GroupTalkViewHolder2(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_3) {//语音
            View view = inflater.inflate(R.layout.item_talk3, parent, false);
            holder = new GroupTalkViewHolder3(view);
            view.setOnClickListener(this);
        }else if(viewType==TYPE_4){//课程
            View view = inflater.inflate(R.layout.item_talk4, parent, false);
            holder = new GroupTalkViewHolder4(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by the holder's class, which matches the position's type because
        // onCreateViewHolder built the holder from getItemViewType's code. A null entry binds
        // nothing, so the recycled views keep their old content.
        final MessageObject.MSGContent entity = worksData.get(position);
        UserInfoObject.UserInfoContent data;
        if (holder instanceof GroupTalkViewHolder) {
            final GroupTalkViewHolder groupTalkViewHolder = (GroupTalkViewHolder) holder;
            if (entity != null) {
                groupTalkViewHolder.tv_time.setText(TimeUtils.getStandardDate(entity.ctime));
                // A message counts as the user's own only when its uid is non-empty and equals
                // AccountManager's user id. A null or empty uid always goes to the left-side
                // layout.
                if (!TextUtils.isEmpty(entity.uid) && entity.uid.equals(AccountManager.getInstance().getUserId())) {
                    groupTalkViewHolder.left_layout.setVisibility(View.GONE);
                    groupTalkViewHolder.right_layout.setVisibility(View.VISIBLE);
                    data = AccountManager.getInstance().getUserData();
                    if (data != null && !TextUtils.isEmpty(data.avatar)) {
                        // Glide is skipped when the avatar view's tag already equals the same URL.
                        // Otherwise the image is loaded with a circular transform.
                        if (!data.avatar.equals(groupTalkViewHolder.photo_right.getTag())) {
                            Glide.with(context).load(data.avatar).
                                    transform(new GlideCircleTransform(context)).
                                    into(groupTalkViewHolder.photo_right);
                        }
                    }
                    // The content is converted by EmojiParser first, and then getExpressionString
                    // turns that result into the SpannableString shown in the bubble.
                    String unicode = EmojiParser.getInstance(context).parseEmoji(entity.content);
                    SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, unicode);
                    groupTalkViewHolder.text_right.setText(spannableString);
                } else {
                    groupTalkViewHolder.left_layout.setVisibility(View.VISIBLE);
                    groupTalkViewHolder.right_layout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(entity.avatar) && !entity.avatar.equals(groupTalkViewHolder.photo_right.getTag())) {
                        Glide.with(context).load(entity.avatar)
                                .transform(new GlideCircleTransform(context)).into(groupTalkViewHolder.photo_left);
                    }
                }
                // One listener serves both avatar views and opens the sender's profile by
                // entity.uid. It captures the final entity, so it stays tied to the message bound
                // this time.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigateUtil.gotoUserInfo(context, entity.uid);
                    }
                };
                //设置用户名和用户的身份
                groupTalkViewHolder.tv_from_name.setText(entity.sname);
                // Role badge: 0 hides it, 1 shows it green with "管理员" and 2 shows it yellow with
                // "群主". Any other value has no case, so the badge keeps whatever state the
                // recycled view last had.
                switch (entity.is_admin){
                    case 0:
                        groupTalkViewHolder.tv_isadmin.setVisibility(View.GONE);

                        break;
                    case 1:
                        groupTalkViewHolder.tv_isadmin.setVisibility(View.VISIBLE);
                        groupTalkViewHolder.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_green);
                        groupTalkViewHolder.tv_isadmin.setText("管理员");
                        break;
                    case 2:
                        groupTalkViewHolder.tv_isadmin.setVisibility(View.VISIBLE);
                        groupTalkViewHolder.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                        groupTalkViewHolder.tv_isadmin.setText("群主");
                        break;
                }

                // text_left gets the converted content on every text bind, whichever side is
                // visible.
                String unicode = EmojiParser.getInstance(context).parseEmoji(entity.content);
                SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, unicode);
                groupTalkViewHolder.text_left.setText(spannableString);
                groupTalkViewHolder.photo_right.setOnClickListener(listener);
                groupTalkViewHolder.photo_left.setOnClickListener(listener);


                //长按消息内容弹出复制
                groupTalkViewHolder.text_right.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        groupTalkViewHolder.btn_copy_right.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                groupTalkViewHolder.text_left.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        groupTalkViewHolder.btn_copy_left.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                // The copy buttons copy the raw entity.content, not the emoji span, and then hide
                // themselves until the next long press.
                groupTalkViewHolder.btn_copy_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copy(entity.content,context);
                        groupTalkViewHolder.btn_copy_right.setVisibility(View.GONE);

                    }
                });
                groupTalkViewHolder.btn_copy_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copy(entity.content,context);
                        groupTalkViewHolder.btn_copy_left.setVisibility(View.GONE);

                    }
                });
                // This tag is what the adapter's onClick casts back to MSGContent when the row is
                // tapped.
                groupTalkViewHolder.itemView.setTag(entity);
            }
        } else if (holder instanceof GroupTalkViewHolder2) {
            GroupTalkViewHolder2 articleViewHolder2 = (GroupTalkViewHolder2) holder;
            if (entity != null) {
                // The image box is scaled so its longer side equals the audio_item_max_lenth
                // dimension and the shorter side keeps the image's aspect ratio.
                int IMG_WIDTH, IMG_HIGHT;//按最大边长缩放图片
                // If either stored dimension is zero, a square box of the maximum size is used,
                // which also keeps the divisions below from dividing by zero.
                if (entity.resource.t.h == 0 || entity.resource.t.w == 0) {//h或者w为0
                    IMG_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                    IMG_HIGHT = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                } else {
                    if (entity.resource.t.h > entity.resource.t.w) {//表示要以高作为参考值
                        IMG_HIGHT = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                        // Multiplying before dividing keeps integer precision. For example, w=400,
                        // h=800 and a maximum of 300px give a width of 400*300/800 = 150 and a box
                        // of 150×300.
                        IMG_WIDTH = entity.resource.t.w * IMG_HIGHT / entity.resource.t.h;
                    } else {//表示要以宽度作为参考值
                        IMG_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.audio_item_max_lenth);
                        // Equal sides also land here and give a square box. For example, w=1000,
                        // h=600 and a maximum of 300px give a height of 600*300/1000 = 180 and a
                        // box of 300×180.
                        IMG_HIGHT = entity.resource.t.h * IMG_WIDTH / entity.resource.t.w;
                    }
                }
                // One params object is built per bind and applied to whichever of img_right or
                // img_left is in use.
                RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(IMG_WIDTH, IMG_HIGHT);
                articleViewHolder2.tv_time.setText(TimeUtils.getStandardDate(entity.ctime));
                if (!TextUtils.isEmpty(entity.uid) && entity.uid.equals(AccountManager.getInstance().getUserId())) {
                    articleViewHolder2.left_layout.setVisibility(View.GONE);
                    articleViewHolder2.right_layout.setVisibility(View.VISIBLE);
                    data = AccountManager.getInstance().getUserData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.avatar)) {
                            if (!data.avatar.equals(articleViewHolder2.photo_right.getTag())) {
                                Glide.with(context).load(data.avatar).
                                        transform(new GlideCircleTransform(context)).
                                        into(articleViewHolder2.photo_right);
                            }
                        }
                        // On the user's own side, sizing and loading resource.t.url sit inside the
                        // data != null check, so they run only when account data exists.
                        articleViewHolder2.img_right.setLayoutParams(imgparams);
                        Glide.with(context).load(entity.resource.t.url).into(articleViewHolder2.img_right);
                    }

                    //原图
                    articleViewHolder2.img_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<>();
                            imglist.add(entity.resource.n.url);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_s_image", imglist);
                            bundle.putInt("index_image", 0);
                            Intent intent = new Intent(context, FindImagePagerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    articleViewHolder2.left_layout.setVisibility(View.VISIBLE);
                    articleViewHolder2.right_layout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(entity.avatar) && !entity.avatar.equals(articleViewHolder2.photo_right.getTag())) {
                        Glide.with(context).load(entity.avatar)
                                .transform(new GlideCircleTransform(context)).into(articleViewHolder2.photo_left);
                    }

                    // Image rows set the sender name and role badge only in this other-member
                    // branch. The own-message branch leaves those views as they were.
                    articleViewHolder2.tv_from_name.setText(entity.sname);
                    switch (entity.is_admin){
                        case 0:
                            articleViewHolder2.tv_isadmin.setVisibility(View.GONE);

                            break;
                        case 1:
                            articleViewHolder2.tv_isadmin.setVisibility(View.VISIBLE);
                            articleViewHolder2.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_green);
                            articleViewHolder2.tv_isadmin.setText("管理员");
                            break;
                        case 2:
                            articleViewHolder2.tv_isadmin.setVisibility(View.VISIBLE);
                            articleViewHolder2.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                            articleViewHolder2.tv_isadmin.setText("群主");
                            break;
                    }
                    articleViewHolder2.img_left.setLayoutParams(imgparams);
                    Glide.with(context).load(entity.resource.t.url).into(articleViewHolder2.img_left);
                    articleViewHolder2.img_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imglist = new ArrayList<>();
                            imglist.add(entity.resource.n.url);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_s_image", imglist);
                            bundle.putInt("index_image", 0);
                            Intent intent = new Intent(context, FindImagePagerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
                // The profile listener is attached to both avatars whichever side is visible. The
                // hidden side's avatar sits in a GONE layout, so it cannot be tapped.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigateUtil.gotoUserInfo(context, entity.uid);
                    }
                };
                articleViewHolder2.photo_right.setOnClickListener(listener);
                articleViewHolder2.photo_left.setOnClickListener(listener);
                articleViewHolder2.itemView.setTag(entity);
            }

        } else if (holder instanceof GroupTalkViewHolder3) {
            final GroupTalkViewHolder3 articleViewHolder3 = (GroupTalkViewHolder3) holder;
            if (entity != null) {
                articleViewHolder3.tv_time.setText(TimeUtils.getStandardDate(entity.ctime));
                if (!TextUtils.isEmpty(entity.uid) && entity.uid.equals(AccountManager.getInstance().getUserId())) {
                    articleViewHolder3.left_layout.setVisibility(View.GONE);
                    articleViewHolder3.right_layout.setVisibility(View.VISIBLE);
                    data = AccountManager.getInstance().getUserData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.avatar)) {
                            if (!data.avatar.equals(articleViewHolder3.right_icon.getTag())) {
                                Glide.with(context).load(data.avatar).
                                        transform(new GlideCircleTransform(context)).
                                        into(articleViewHolder3.right_icon);
                            }
                        }
                        // Own voice rows are set up only when account data is non-null.
                        // setAudioData gets the slash-stripped URL after replaceSpecStr as its
                        // first argument and the untouched URL as its second.
                        audiourl = entity.voice.url;
                        audiourl = audiourl.replace("/", "");
                        articleViewHolder3.right_audio.setSeconds(entity.voice.duration, 0);
                        articleViewHolder3.right_audio.setAudioData(StringCheckUtil.replaceSpecStr(audiourl), entity.voice.url);
                        articleViewHolder3.right_audio.setBackgroundResourceid(R.drawable.talk_mine_bg);
                        // The adapter registers as the audio listener, so every voice tap runs
                        // through onAudioItemClick.
                        articleViewHolder3.right_audio.setOnAudioItemClickListener(this);
                    }
                } else {
                    articleViewHolder3.left_layout.setVisibility(View.VISIBLE);
                    articleViewHolder3.right_layout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(entity.avatar) && !entity.avatar.equals(articleViewHolder3.right_icon.getTag())) {
                        Glide.with(context).load(entity.avatar)
                                .transform(new GlideCircleTransform(context)).into(articleViewHolder3.left_icon);
                    }

                    articleViewHolder3.tv_from_name.setText(entity.sname);
                    switch (entity.is_admin){
                        case 0:
                            articleViewHolder3.tv_isadmin.setVisibility(View.GONE);

                            break;
                        case 1:
                            articleViewHolder3.tv_isadmin.setVisibility(View.VISIBLE);
                            articleViewHolder3.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_green);
                            articleViewHolder3.tv_isadmin.setText("管理员");
                            break;
                        case 2:
                            articleViewHolder3.tv_isadmin.setVisibility(View.VISIBLE);
                            articleViewHolder3.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                            articleViewHolder3.tv_isadmin.setText("群主");
                            break;
                    }
                    audiourl = entity.voice.url;
                    audiourl = audiourl.replace("/", "");
                    articleViewHolder3.left_audio.setSeconds(entity.voice.duration, 0);
                    articleViewHolder3.left_audio.setAudioData(StringCheckUtil.replaceSpecStr(audiourl), entity.voice.url);
                    // Other members' voice bubbles use talk_his_bg, while the user's own use
                    // talk_mine_bg. Everything else is set up the same way.
                    articleViewHolder3.left_audio.setBackgroundResourceid(R.drawable.talk_his_bg);
                    articleViewHolder3.left_audio.setOnAudioItemClickListener(this);
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigateUtil.gotoUserInfo(context, entity.uid);
                    }
                };
                articleViewHolder3.right_icon.setOnClickListener(listener);
                articleViewHolder3.left_icon.setOnClickListener(listener);
                articleViewHolder3.itemView.setTag(entity);
            }
        }else if(holder instanceof GroupTalkViewHolder4){
            final GroupTalkViewHolder4 articleViewHolder4 = (GroupTalkViewHolder4) holder;
            // Course rows also need entity.course to be non-null; if it is null, nothing in the
            // row is rebound.
            if (entity != null && entity.course != null) {
                articleViewHolder4.tv_time.setText(TimeUtils.getStandardDate(entity.ctime));
                if (!TextUtils.isEmpty(entity.uid) && entity.uid.equals(AccountManager.getInstance().getUserId())) {
                    articleViewHolder4.left_layout.setVisibility(View.GONE);
                    articleViewHolder4.right_layout.setVisibility(View.VISIBLE);
                    // The thumbnail loads with the application context and MyPlaceDrawable's
                    // default placeholder, and skipMemoryCache(true) keeps it out of Glide's
                    // memory cache.
                    Glide.with(BaseApplication.getInstance().getApplicationContext()).
                            load(entity.course.getThumb_url()).
                            placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).
                            skipMemoryCache(true).
                            into(articleViewHolder4.video_img_right);

                    // The length string is split into whole minutes and remaining seconds: "125"
                    // gives 125/60 = 2 and 125%60 = 5, so "2分5秒". An empty length leaves the
                    // previous text in place, and a non-numeric one makes Long.valueOf throw
                    // NumberFormatException.
                    if(entity.course.getVideo_legth()!=null&&!TextUtils.isEmpty(entity.course.getVideo_legth())){
                        int minute = (int) (Long.valueOf(entity.course.getVideo_legth()) / 60);
                        int second = (int) (Long.valueOf(entity.course.getVideo_legth()) % 60);
                        articleViewHolder4.video_time_right.setText( minute + "分" + second + "秒");
                    }

                    // The tag is visible only when is_free is exactly "1". A null value gives
                    // false from "1".equals, so the tag is hidden.
                    if ("1".equals(entity.course.getIs_free())) {
                        articleViewHolder4.fufei_tag_right.setVisibility(View.VISIBLE);
                    }else{
                        articleViewHolder4.fufei_tag_right.setVisibility(View.GONE);
                    }
                    articleViewHolder4.video_looknum_right.setText(entity.course.getHits());
                    articleViewHolder4.video_title_right.setText(entity.course.getTitle());
                } else {
                    articleViewHolder4.left_layout.setVisibility(View.VISIBLE);
                    articleViewHolder4.right_layout.setVisibility(View.GONE);
                    Glide.with(BaseApplication.getInstance().getApplicationContext()).
                            load(entity.course.getThumb_url()).
                            placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).
                            skipMemoryCache(true).
                            into(articleViewHolder4.video_img_left);
                    if(entity.course.getVideo_legth()!=null&&!TextUtils.isEmpty(entity.course.getVideo_legth())){
                        int minute = (int) (Long.valueOf(entity.course.getVideo_legth()) / 60);
                        int second = (int) (Long.valueOf(entity.course.getVideo_legth()) % 60);
                        articleViewHolder4.video_time_left.setText( minute + "分" + second + "秒");
                    }
                    if ("1".equals(entity.course.getIs_free())) {
                        articleViewHolder4.fufei_tag_left.setVisibility(View.VISIBLE);
                    }else{
                        articleViewHolder4.fufei_tag_left.setVisibility(View.GONE);
                    }
                    articleViewHolder4.video_looknum_left.setText(entity.course.getHits());
                    articleViewHolder4.video_title_left.setText(entity.course.getTitle());
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigateUtil.gotoUserInfo(context, entity.uid);
                    }
                };
                // Opens LessonDetailsActivity with the course id under "LESSON_ID", the sender uid
                // under "TEACHERUID" and "3" under "RECOMMEND_FROM".
                View.OnClickListener listener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, LessonDetailsActivity.class);
                        intent.putExtra("LESSON_ID",entity.course.getCourseid());
                        intent.putExtra("TEACHERUID",entity.uid);
                        intent.putExtra("RECOMMEND_FROM","3");
                        context.startActivity(intent);
                    }
                };
                // Both lesson cards and both avatars get their listeners on every bind, so
                // whichever side is visible responds.
                articleViewHolder4.ly_lesson_left.setOnClickListener(listener2);
                articleViewHolder4.ly_lesson_right.setOnClickListener(listener2);
                articleViewHolder4.right_icon.setOnClickListener(listener);
                articleViewHolder4.left_icon.setOnClickListener(listener);
                articleViewHolder4.itemView.setTag(entity);
            }
        }

    }

    @Override
    public int getItemCount() {

        // A null list reports zero rows instead of throwing.
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // ctype "0" maps to text, "1" to image and "2" to voice. "4" and every other value,
        // including null, fall to the course layout, because the equals calls are made on the
        // string literals.
        return  "0".equals(worksData.get(position).ctype) ? TYPE_1 :
                "1".equals(worksData.get(position).ctype) ? TYPE_2 :
                        "2".equals(worksData.get(position).ctype) ? TYPE_3 :"4".equals(worksData.get(position).ctype)?TYPE_4:TYPE_4;
    }

    /**
     * Receives clicks from every row root created in onCreateViewHolder and passes the clicked
     * view and its tagged entity to the registered listener, if there is one.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (MessageObject.MSGContent) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * AudioItemLayout calls this on a tap. It clears isplay on the previously remembered layout,
     * stores the new one and returns it. Tapping the same layout twice clears its isplay and then
     * stores and returns that same layout.
     */
    @Override
    public AudioItemLayout onAudioItemClick(AudioItemLayout mAudioItemLayout) {
        //关闭之前播放的
        if(oldAudioItemLayout!=null){
            oldAudioItemLayout.isplay =false;
            oldAudioItemLayout = null;
        }
        oldAudioItemLayout = mAudioItemLayout;
        return mAudioItemLayout;
    }

    /**
     * 复制文本到剪贴板
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is trimmed before the text goes to the clipboard, and
        // then the "复制成功" toast is shown.
        cmb.setText(content.trim());
        LToast.showToast("复制成功");
    }
}
