/*
 * Binds each question-and-replies item into a list row: the question's title, avatar, name and
 * time, then either a reply button (teacher flag set and item marked unanswered) or one inflated
 * child view per reply. Each reply child shows text or a voice bubble. A run of replies from the
 * same user shares one user block, and the last reply also carries the praise counter and, for
 * teachers, a pin toggle. Voice clicks pass through the share flag and a permission request, then
 * play a cached file, a downloaded copy or the remote URL; one `anim` and one `isPlay` serve every
 * row. Praise and pin send RxJava requests built from `HttpManager`, and a successful pin posts a
 * refresh string on EventBus.
 */
package com.app.meiyuan.mvp.framework.adapter.answers;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.AnswersItemData;
import com.app.meiyuan.mvp.pojo.BaseCallPojo;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.StringCheckUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswersDetailStudentAdapter extends BaseRecyclerAdapter<AnswersItemData> {

    /**
     * Animation of the voice icon clicked most recently; `startAudio` animates whatever this
     * holds, so only one icon is animated at a time across all rows.
     */
    AnimationDrawable anim;
    /**
     * Adapter-wide playback flag, not per row: while it is true, a click on any voice bubble stops
     * playback instead of starting that bubble's audio.
     */
    boolean isPlay;
    /**
     * When false, voice clicks are handed to `onAudioClickListener` and nothing plays.
     */
    boolean isShare;
    /**
     * Read together with `isTeacher` at bind time, so a change only shows on rows bound
     * afterwards.
     */
    boolean isNotAnswer;
    boolean isTeacher;
    onAudioClickListener onAudioClickListener;
    OnReplyListener onReplyListener;

    /**
     * Takes a raw `List` and binds with the default student answer item layout.
     */
    public AnswersDetailStudentAdapter(Context context, List dataList) {
        this(context, dataList, R.layout.item_answer_detail_student_layout);
    }

    public void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setNotAnswer(boolean notAnswer) {
        isNotAnswer = notAnswer;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setOnAudioClickListener(onAudioClickListener onAudioClickListener) {
        this.onAudioClickListener = onAudioClickListener;
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * Lets callers bind with a different row layout; the base class keeps the list as `dataList`.
     */
    public AnswersDetailStudentAdapter(Context context, @Nullable List<AnswersItemData> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    /**
     * Rebuilds the whole row on each bind, including every reply child view, because holders are
     * reused across positions.
     */
    @Override
    protected void convert(BaseViewHolder holder, final AnswersItemData dataBean, int position, List<Object> payloads) {
        // The bottom spacer is shown only on the last item of `dataList`, e.g. position 4 of 5
        // items.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.last_bottom_view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.last_bottom_view).setVisibility(View.GONE);
        }

        TextView titleTv = holder.getView(R.id.item_answer_title_tv);
        // Pinned questions get two leading spaces and an image span over index 0 only, so the icon
        // replaces the first space and the second space separates it from the text.
        if (dataBean.isTop) {
            ImageSpan imgSpan = new ImageSpan(getContext(), R.drawable.answer_item_top_icon);
            SpannableString spannableString = new SpannableString("  " + dataBean.question.content);
            spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTv.setText(spannableString);
        } else {
            titleTv.setText(dataBean.question.content);
        }
        RoundedImageView iconImv = holder.getView(R.id.iv_avatar);

        Glide.with(getContext()).load(dataBean.question.avatar).transform(new GlideCircleTransform(getContext())).into(iconImv);
        iconImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(getContext(), dataBean.question.uid);
            }
        });
        TextView nameTv = holder.getView(R.id.tv_name);
        nameTv.setText(dataBean.question.sname);
        TextView timeTv = holder.getView(R.id.answers_header_time_tv);
        // Only month, day and time are shown; the year is dropped by the format string.
        timeTv.setText(AppUtils.TimeUtil.timeStampFormat(dataBean.question.ctime, "MM-dd HH:mm"));


        LinearLayout replyContentView = holder.getView(R.id.item_answer_reply_content_view);
        // Recycled holders still hold the reply views of their previous item, so they must be
        // cleared or replies would pile up.
        replyContentView.removeAllViews();
        // Teacher viewing unanswered items: only the reply button is shown and replies are hidden;
        // the listener gets the whole item.
        if (isTeacher && isNotAnswer) {
            (holder.getView(R.id.answer_reply_action_btn)).setVisibility(View.VISIBLE);
            (holder.getView(R.id.answer_reply_action_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReplyListener != null) {
                        onReplyListener.onReply(dataBean);
                    }
                }
            });
            replyContentView.setVisibility(View.GONE);
        } else {
            (holder.getView(R.id.answer_reply_action_btn)).setVisibility(View.GONE);
            replyContentView.setVisibility(View.VISIBLE);
            // Assumes `answers` is non-null whenever this branch runs; an empty list simply shows
            // an empty container.
            for (int i = 0; i < dataBean.answers.size(); i++) {
                final ReplyBeanObject data = dataBean.answers.get(i);
                View childView = createView();
                replyContentView.addView(childView);

                final TextView replyContentTv = childView.findViewById(R.id.answer_reply_content_tv);
                View replyUserInfoView = childView.findViewById(R.id.answer_reply_user_info_view);
                final View replyVoiceView = childView.findViewById(R.id.ll_audio_item);

                RoundedImageView replyIconImv = childView.findViewById(R.id.iv_avatar);
                TextView replyNameTv = childView.findViewById(R.id.tv_name);
                final TextView replyPraiseTv = childView.findViewById(R.id.answer_reply_praise_tv);
                final TextView replyTopTv = childView.findViewById(R.id.answer_reply_top_tv);
                TextView replyVoiceTimeTv = childView.findViewById(R.id.audio_time);
                final ImageView replyVoiceImv = childView.findViewById(R.id.img_voice);
                // Text shows only when there is no voice and the content is non-empty; in every
                // other case the voice bubble is shown instead.
                if (data.voice == null && !TextUtils.isEmpty(data.content)) {
                    replyContentTv.setVisibility(View.VISIBLE);
                    replyVoiceView.setVisibility(View.GONE);
                } else {
                    replyContentTv.setVisibility(View.GONE);
                    replyVoiceView.setVisibility(View.VISIBLE);
                }


                // Consecutive replies from the same user share one user info block, shown on the last of them
                if (i == dataBean.answers.size() - 1 || !TextUtils.equals(data.uid, dataBean.answers.get(i + 1).uid)) {
                    // Example: uids A, A, B give a user block on index 1 (next uid differs) and
                    // index 2 (last), while index 0 hides it.
                    replyUserInfoView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(data.avatar).transform(new GlideCircleTransform(getContext())).into(replyIconImv);
                    replyNameTv.setText(data.sname);
                    replyIconImv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigateUtil.gotoUserInfo(getContext(),data.uid);
                        }
                    });
                    // Only the final reply of the item shows praise and pin; an earlier run-ending
                    // reply hides pin and keeps the praise slot INVISIBLE so the layout width
                    // stays the same.
                    if (i == dataBean.answers.size() - 1) {
                        replyPraiseTv.setVisibility(View.VISIBLE);
                        replyPraiseTv.setEnabled(!dataBean.isPraise);
                        // The praise count is the question's `supportcount`; empty or "0" shows a
                        // blank label instead of a number.
                        if (!TextUtils.isEmpty(dataBean.question.supportcount) && !TextUtils.equals(dataBean.question.supportcount,"0")) {
                            replyPraiseTv.setText(dataBean.question.supportcount);
                        } else {
                            replyPraiseTv.setText("");
                        }
                        replyPraiseTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Increments the displayed count without waiting for the server:
                                // "5" becomes "6", and a blank label becomes "1". A label that is
                                // not numeric would make `parseLong` throw.
                                if (!TextUtils.isEmpty(replyPraiseTv.getText().toString().trim()) && !TextUtils.equals(replyPraiseTv.getText().toString().trim(), "0")) {
                                    replyPraiseTv.setText(Long.parseLong(replyPraiseTv.getText().toString().trim()) + 1 + "");
                                } else {
                                    replyPraiseTv.setText("1");
                                }
                                // Marks the item as praised in the model so a later rebind keeps
                                // the button disabled.
                                dataBean.isPraise = true;
                                v.setEnabled(!dataBean.isPraise);
                                sendPraise(dataBean.question.cid);
                            }
                        });
                        // Pin controls appear only for teachers on answered items; the first label
                        // comes from `dataBean.isTop`.
                        if (isTeacher && !isNotAnswer) {
                            replyTopTv.setVisibility(View.VISIBLE);
                            if (dataBean.isTop) {
                                replyTopTv.setText("取消置顶");
                            } else {
                                replyTopTv.setText("置顶");
                            }

                            replyTopTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView topTv = (TextView) v;
                                    // Toggles by the current label text rather than by the model:
                                    // label 置顶 sends status "2" and switches to 取消置顶; otherwise
                                    // status "1" is sent and the label switches back.
                                    // `dataBean.isTop` is not changed here.
                                    if (TextUtils.equals("置顶", topTv.getText().toString().trim())) {
                                        topTv.setText("取消置顶");
                                        toTop(dataBean.newsID, dataBean.question.cid, "2");
                                    } else {
                                        toTop(dataBean.newsID, dataBean.question.cid, "1");
                                        topTv.setText("置顶");
                                    }
                                }
                            });
                        } else {
                            replyTopTv.setVisibility(View.GONE);
                        }

                    } else {
                        replyTopTv.setVisibility(View.GONE);
                        replyPraiseTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    replyUserInfoView.setVisibility(View.GONE);
                }
                if (data.voice != null) {
                    // `duration` is parsed as an integer; text that is not numeric throws here
                    // during binding.
                    int voiceLength = Integer.valueOf(data.voice.duration);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) replyVoiceView.getLayoutParams();
                    // Bubble width is 2 px per second plus 270 px, capped at screen width minus
                    // 56dp; e.g. 10 s gives 290 px unless the screen is narrow enough that the cap
                    // applies.
                    params.width = (voiceLength * 2 + 270) < (AppUtils.ScreenUtil.getScreenWidth(getContext()) - AppUtils.ScreenUtil.dp2px(56)) ? (voiceLength * 2 + 270) : (AppUtils.ScreenUtil.getScreenWidth(getContext()) - AppUtils.ScreenUtil.dp2px(56));
                    params.height = AppUtils.ScreenUtil.dp2px(38);
                    replyVoiceTimeTv.setText(data.voice.duration + "″");
                    // The cache file name comes from the URL with slashes removed and then passed
                    // through `replaceSpecStr`; the file is looked for at the audio path plus that
                    // name plus ".amr".
                    final String url = data.voice.url.replace("/", "");
                    // Resetting the drawable on every bind gives the click handler a fresh
                    // AnimationDrawable to cast and animate.
                    replyVoiceImv.setImageResource(R.drawable.audio_zong_anim);
                    final String filename = StringCheckUtil.replaceSpecStr(url);
                    replyVoiceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captured before the share check, so `anim` points at the clicked
                            // icon even when playback is gated.
                            anim = (AnimationDrawable) replyVoiceImv.getDrawable();
                            if (!isShare) {
                                if (onAudioClickListener != null) {
                                    onAudioClickListener.needShareAudioClick();
                                }
                            } else {
                                Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_PHONE_STATE)
                                                .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                                .build(),
                                        new AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                // Stops any current playback first, whether this
                                                // click then starts or stops audio.
                                                AudioPlayer.mediaOnstop();
                                                if (!isPlay) {
                                                    isPlay = true;
                                                    // Playback order: cached ".amr" file, else download
                                                    // and play the saved copy, else stream the remote
                                                    // URL.
                                                    if (new File(FileUtils.getAudioPath() + filename + ".amr").exists()) {
                                                        try {
                                                            // Any exception here is only printed, and `isPlay`
                                                            // stays true until the next click on any bubble.
                                                            AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + filename + ".amr");
                                                            AudioPlayer.getMedia().prepare();
                                                            startAudio();
                                                        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                    } else {
                                                        try {
                                                            // The download is described by duration, URL and the
                                                            // computed file name as `talkid`.
                                                            final Pointcmt.Data point = new Pointcmt.Data();
                                                            point.duration = data.voice.duration + "";
                                                            point.url = data.voice.url;
                                                            point.talkid = filename;
                                                            AudioDownloadHandler.saveAudio(point, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                                @Override
                                                                public void onSuccess(String tempPath) {
                                                                    try {
                                                                        AudioPlayer.getMedia().setDataSource(tempPath);
                                                                        AudioPlayer.getMedia().prepare();
                                                                        startAudio();
                                                                    } catch (IllegalArgumentException e) {
                                                                        e.printStackTrace();
                                                                    } catch (SecurityException e) {
                                                                        e.printStackTrace();
                                                                    } catch (IllegalStateException e) {
                                                                        e.printStackTrace();
                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                                    // A failed download falls back to streaming from the
                                                                    // original URL, but only when the network is
                                                                    // reported available; otherwise a toast is shown.
                                                                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                                                                        try {
                                                                            AudioPlayer.getMedia().setDataSource(data.voice.url);
                                                                            AudioPlayer.getMedia().prepare();
                                                                            startAudio();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    } else {
                                                                        LToast.showToast("网络不通畅，请检查网络连接");
                                                                    }
                                                                }
                                                            });
                                                        } catch (Exception e1) {
                                                            e1.printStackTrace();
                                                        }


                                                    }
                                                } else {
                                                    // Second click while playing: stops the animation
                                                    // and the player and clears the flag, so the next
                                                    // click starts again.
                                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                                    AudioPlayer.mediaOnstop();
                                                    isPlay = false;
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions) {

                                            }
                                        });
                            }
                        }
                    });
                } else if (!TextUtils.isEmpty(data.content)) {
                    replyContentTv.setText(data.content);
                }

            }
        }

    }

    /**
     * Sends the praise request off the main thread and ignores every result, so a failed request
     * leaves the raised count and disabled button in place.
     */
    private void sendPraise(String cid) {
        HttpManager.getInstance()
                .create(ApiService.class)
                .sendPraise(cid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCallPojo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseCallPojo o) {

                    }
                });
    }


    /**
     * Inflating with a null parent means the layout's root `layout_*` attributes are not applied;
     * `addView` then gives the child default LinearLayout params.
     */
    private View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_content_layout, null);
        return view;
    }

    /**
     * Called only after `prepare()` succeeds; starts the animation on `anim`, then the player, and
     * on completion undoes both and clears `isPlay`.
     */
    private void startAudio() {
        AudioAnimationConfig.getinstance().startAudioAnim(anim);
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();
                isPlay = false;
            }
        });
    }

    /**
     * Raised by the reply button, which exists only in teacher mode on unanswered items.
     */
    public interface OnReplyListener {
        void onReply(AnswersItemData data);
    }

    /**
     * Raised instead of playback when `isShare` is false.
     */
    public interface onAudioClickListener {
        void needShareAudioClick();
    }

    /**
     * 答疑答复话题置顶接口
     **/
    private void toTop(final String newsID, final String cID, String status) {
        // `status` comes from the label toggle; on success the plain string "Answer_flush" is
        // posted on the default EventBus, and errors are ignored, so the label stays toggled even
        // if the request fails.
        HttpManager.getInstance()
                .create(ApiService.class)
                .answerToTop(newsID, cID, status)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCallPojo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseCallPojo object) {
                        EventBus.getDefault().post("Answer_flush");
                    }
                });
    }

}
