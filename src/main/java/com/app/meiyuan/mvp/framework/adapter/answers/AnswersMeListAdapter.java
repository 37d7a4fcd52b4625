/*
 * Binds question cards for a recycler list, along with their answers, a delete action, likes,
 * pinning and voice-reply playback. For each card, convert fills the question header and then
 * inflates one child row per answer into a container that is rebuilt on every bind. Like and pin
 * clicks update the row's text on the spot, then fire Rx requests through ApiService on the io
 * scheduler. Voice clicks pass through share, login and permission gates before the shared
 * AudioPlayer plays a cached .amr file, a fresh download or the remote URL. The isPlay and anim
 * fields are shared by every row, so only one clip is treated as playing at a time.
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
import com.app.meiyuan.base.AccountManager;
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

/**
 * Setters must run before rows are bound, because convert and the click handlers read isShare,
 * isTeacher and both listeners when they run.
 */
public class AnswersMeListAdapter extends BaseRecyclerAdapter<AnswersItemData> {
    /**
     * Holds the drawable of the voice row clicked most recently; startAudio animates whatever this
     * points to, so a new click retargets it.
     */
    AnimationDrawable anim;
    /**
     * One flag for the whole adapter: true from the start of a play request until the stop branch
     * or the completion callback clears it.
     */
    boolean isPlay;
    /**
     * isShare gates voice playback; isTeacher decides whether the pin toggle appears on a card's
     * last answer.
     */
    boolean isShare, isTeacher;
    /**
     * Called instead of playing audio when a voice row is tapped while isShare is false.
     */
    onAudioClickListener onAudioClickListener;


    public void setShare(boolean share) {
        isShare = share;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setOnAudioClickListener(AnswersMeListAdapter.onAudioClickListener onAudioClickListener) {
        this.onAudioClickListener = onAudioClickListener;
    }

    /**
     * Uses the default card layout item_me_answer_layout.
     */
    public AnswersMeListAdapter(Context context, List list) {
        this(context, list, R.layout.item_me_answer_layout);
    }

    public AnswersMeListAdapter(Context context, @Nullable List<AnswersItemData> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    /**
     * Rebuilds the card from scratch each time, because holders are recycled and may carry views
     * and listeners from another item.
     */
    @Override
    protected void convert(BaseViewHolder holder, final AnswersItemData dataBean, int position, List<Object> payloads) {
        // Only the final position shows the bottom spacer; every other position hides it again in
        // case a recycled holder had it visible.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.last_bottom_view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.last_bottom_view).setVisibility(View.GONE);
        }
        final TextView titleTv = (TextView) holder.getView(R.id.item_answer_title_tv);
        // For pinned questions, two spaces are prepended and an ImageSpan replaces the first one
        // with the top icon; the second space keeps a gap before the text.
        if (dataBean.isTop) {
            ImageSpan imgSpan = new ImageSpan(getContext(), R.drawable.answer_item_top_icon);
            SpannableString spannableString = new SpannableString("  " + dataBean.question.content);
            spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTv.setText(spannableString);
        } else {
            titleTv.setText(dataBean.question.content);
        }
        RoundedImageView iconImv = (RoundedImageView) holder.getView(R.id.iv_avatar);
        Glide.with(getContext()).load(dataBean.question.avatar).transform(new GlideCircleTransform(getContext())).into(iconImv);
        iconImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(getContext(), dataBean.question.uid);
            }
        });
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        nameTv.setText(dataBean.question.sname);

        TextView timeTv = (TextView) holder.getView(R.id.answers_header_time_tv);
        timeTv.setText(AppUtils.TimeUtil.timeStampFormat(dataBean.question.ctime, "MM-dd HH:mm"));
        LinearLayout replyContentView = (LinearLayout) holder.getView(R.id.item_answer_reply_content_view);
        // Without this, answer rows from the holder's previous item would stay in the container
        // and new rows would be added after them.
        replyContentView.removeAllViews();
        // Deletion is offered only to the question's author, and only while the question has no
        // answers; with one or more answers the button is hidden.
        if (AccountManager.getInstance().getUserId().equals(dataBean.question.uid) && dataBean.answers.size() == 0) {
            holder.getView(R.id.answer_me_delete_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.answer_me_delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) onDeleteListener.onDelete(dataBean);
                }
            });
        } else {
            holder.getView(R.id.answer_me_delete_tv).setVisibility(View.GONE);
        }
        if (dataBean.answers.size() == 0) {
            holder.getView(R.id.item_answer_no_reply_tv).setVisibility(View.VISIBLE);
            replyContentView.setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_answer_no_reply_tv).setVisibility(View.GONE);
            replyContentView.setVisibility(View.VISIBLE);
            // Each answer gets its own freshly inflated row; nothing is reused between binds.
            for (int i = 0; i < dataBean.answers.size(); i++) {
                final ReplyBeanObject data = dataBean.answers.get(i);
                View childView = createView();
                replyContentView.addView(childView);
                TextView replyContentTv = (TextView) childView.findViewById(R.id.answer_reply_content_tv);
                View replyUserInfoView = childView.findViewById(R.id.answer_reply_user_info_view);
                View replyVoiceView = childView.findViewById(R.id.ll_audio_item);
                RoundedImageView replyIconImv = (RoundedImageView) childView.findViewById(R.id.iv_avatar);
                TextView replyNameTv = (TextView) childView.findViewById(R.id.tv_name);
                final TextView replyTopTv = (TextView) childView.findViewById(R.id.answer_reply_top_tv);
                final TextView replyPraiseTv = (TextView) childView.findViewById(R.id.answer_reply_praise_tv);
                TextView replyVoiceTimeTv = (TextView) childView.findViewById(R.id.audio_time);
                final ImageView replyVoiceImv = (ImageView) childView.findViewById(R.id.img_voice);
                // Only a text answer with no voice shows the text view; every other case,
                // including no voice and empty content, shows the voice view.
                if(data.voice == null && !TextUtils.isEmpty(data.content)){
                    replyContentTv.setVisibility(View.VISIBLE);
                    replyVoiceView.setVisibility(View.GONE);
                }else{
                    replyContentTv.setVisibility(View.GONE);
                    replyVoiceView.setVisibility(View.VISIBLE);
                }
                //下一级数据，合并展示
                if (i==dataBean.answers.size()-1|| !TextUtils.equals(data.uid,dataBean.answers.get(i+1).uid)){
                    // Consecutive answers from one uid are merged, and only the last of each run
                    // shows avatar and name. Example with uids A, A, B: index 0 is hidden because
                    // the next is also A, index 1 is shown because the next is B, and index 2 is
                    // shown because it is last.
                    replyUserInfoView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(data.avatar).transform(new GlideCircleTransform(getContext())).into(replyIconImv);
                    replyNameTv.setText(data.sname);
                    replyIconImv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigateUtil.gotoUserInfo(getContext(), data.uid);
                        }
                    });
                    // Like and pin controls belong to the question, so they are attached only to
                    // the card's final answer row.
                    if (i == dataBean.answers.size() - 1) {
                        replyPraiseTv.setVisibility(View.VISIBLE);
                        // Once the item is marked liked, the button stays disabled across rebinds
                        // of this bean.
                        replyPraiseTv.setEnabled(!dataBean.isPraise);
                        // A missing count or "0" shows an empty label, so the click handler treats
                        // an empty label as zero.
                        if (TextUtils.isEmpty(dataBean.question.supportcount) || TextUtils.equals(dataBean.question.supportcount, "0")) {
                            replyPraiseTv.setText("");
                        } else {
                            replyPraiseTv.setText(dataBean.question.supportcount);
                        }
                        replyPraiseTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The count is bumped locally from the label text: "" or "0"
                                // becomes "1", and "5" becomes "6". The bean's supportcount itself
                                // is left as it is.
                                if (TextUtils.isEmpty(replyPraiseTv.getText().toString().trim()) || TextUtils.equals(replyPraiseTv.getText().toString().trim(), "0")) {
                                    replyPraiseTv.setText("1");
                                } else {
                                    replyPraiseTv.setText((Long.parseLong(replyPraiseTv.getText().toString().trim()) + 1) + "");
                                }
                                // The flag is set on the bean so a later rebind keeps the button
                                // disabled. The request is sent after the UI has already changed.
                                dataBean.isPraise = true;
                                v.setEnabled(!dataBean.isPraise);
                                sendPraise(dataBean.question.cid);
                            }
                        });
                        // The answers-size check always passes here, since this branch runs only
                        // inside a non-empty answer list.
                        if (isTeacher && dataBean.answers.size() != 0) {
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
                                    // The current label picks the request type: from 置顶 it sends
                                    // "2" and flips the label to 取消置顶, otherwise it sends "1" and
                                    // flips back.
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
                        // INVISIBLE rather than GONE, so non-final rows keep the space the like
                        // button would take.
                        replyPraiseTv.setVisibility(View.INVISIBLE);
                    }
                }else{
                    replyUserInfoView.setVisibility(View.GONE);
                }
                // Voice rows get a bubble width from the duration and a tap handler. Text rows
                // only set the content.
                if (data.voice != null) {
                    int voiceLength = Integer.valueOf(data.voice.duration);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) replyVoiceView.getLayoutParams();
                    // Width is duration*2+270 px, capped at screen width minus 56dp. Example: 10
                    // gives 290 px; if the screen is 1080 px and dp2px(56) is 168, then 400 gives
                    // 1070, which exceeds 912, so the width is 912.
                    params.width = ((voiceLength * 2 + 270 < AppUtils.ScreenUtil.getScreenWidth(getContext()) - AppUtils.ScreenUtil.dp2px(56)) ? (voiceLength * 2 + 270) : (AppUtils.ScreenUtil.getScreenWidth(getContext()) - AppUtils.ScreenUtil.dp2px(56)));
                    params.height = AppUtils.ScreenUtil.dp2px(38);
                    replyVoiceTimeTv.setText(data.voice.duration + "″");
                    // Slashes are stripped from the URL and special characters replaced to make a
                    // cache file name. The same name is used for the local .amr check and as the
                    // download's talkid.
                    String url = data.voice.url.replace("/", "");
                    replyVoiceImv.setImageResource(R.drawable.audio_zong_anim);
                    final String filename = StringCheckUtil.replaceSpecStr(url);
                    replyVoiceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The drawable is captured before the gates below, so even a blocked
                            // tap changes which row's animation the shared field points to.
                            anim = (AnimationDrawable) replyVoiceImv.getDrawable();
                            // Unshared posts forward the tap to the listener and never reach
                            // permission or playback.
                            if (!isShare) {//帖子不是分享状态不能播放语音
                                if (onAudioClickListener != null)
                                    onAudioClickListener.needShareAudioClick();
                                return;
                            }
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(getContext());
                                return;
                            }
                            // Playback runs only after storage and phone-state permissions are
                            // granted; a denial does nothing.
                            Acp.getInstance(AnswersMeListAdapter.this.getContext()).request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                            .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                            .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            // 音频播放
                                            AudioPlayer.mediaOnstop();
                                            // The player is stopped first on every grant. If
                                            // nothing was playing, a new clip starts. If something
                                            // was playing, this tap only stops it, even when it is
                                            // on a different row, so a second tap is needed to
                                            // play the new row.
                                            if (!isPlay) {
                                                isPlay = true;
                                                // A cached .amr file under the audio path is played
                                                // directly, without network access.
                                                if (new File(FileUtils.getAudioPath() + filename + ".amr").exists()) {
                                                    try {
                                                        AudioPlayer.getMedia()
                                                                .setDataSource(FileUtils.getAudioPath() + filename + ".amr");
                                                        AudioPlayer.getMedia().prepare();
                                                        startAudio();
                                                    } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                                                        e1.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        Pointcmt.Data point = new Pointcmt.Data();
                                                        point.duration = "" + data.voice.duration;
                                                        point.url = data.voice.url;
                                                        point.talkid = filename;
                                                        // With no cached file, the clip is downloaded. On
                                                        // success it plays from the returned temp path; on
                                                        // failure it streams the remote URL if a network is
                                                        // available, and otherwise shows a toast.
                                                        AudioDownloadHandler.saveAudio(point, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                            @Override
                                                            public void onSuccess(String tempPath) {
                                                                try {
                                                                    AudioPlayer.getMedia()
                                                                            .setDataSource(tempPath);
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
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                // Stops the animation and player and clears the
                                                // flag, so the next tap starts playback again.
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
                    });
                } else {
                    // The voice view is shown but left unbound when a row has neither voice nor
                    // text.
                    if (!TextUtils.isEmpty(data.content))
                        replyContentTv.setText(data.content);
                }
            }
        }
    }

    /**
     * Posts a like for the question cid. The response is not read, since the label and flag were
     * already updated by the click handler.
     */
    private void sendPraise(String cid) {
        HttpManager.getInstance().create(ApiService.class).sendPraise(cid)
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
                    public void onNext(BaseCallPojo callPojo) {
                    }
                });
    }


    /**
     * 创建
     */
    private View createView() {
        // Inflated without a parent, so the container's addView supplies the layout params. The
        // cast of the voice view's params in convert relies on that view's parent in
        // item_answer_content_layout being a LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_content_layout, null);
        return view;
    }

    /**
     * Requires the shared media player to be prepared first; every caller sets a data source and
     * prepares before this.
     */
    private void startAudio() {
        AudioAnimationConfig.getinstance().startAudioAnim(anim);
        AudioPlayer.getMedia().start();
        // On natural completion the animation and player are stopped and isPlay is cleared, so the
        // same or another row can start next.
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();
                isPlay = false;
            }
        });
    }

    //置顶接口
    private void toTop(String newsID, String cID, String type) {
        // Sends the pin ("2") or unpin ("1") type for a question within a post.
        HttpManager.getInstance().create(ApiService.class).answerToTop(newsID, cID, type)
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
                        // A successful response posts the string event "Answer_flush" on the
                        // default EventBus; any subscriber to that string decides what refreshes.
                        EventBus.getDefault().post("Answer_flush");
                    }
                });
    }

    /**
     * Lets the host react when a voice reply is tapped on a post that is not shared.
     */
    public interface onAudioClickListener {
        void needShareAudioClick();
    }

    /**
     * Invoked only from the delete button, which appears just for the author's unanswered
     * questions.
     */
    OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Receives the whole item bean so the host can remove it and call the backend itself.
     */
    public interface OnDeleteListener{
        void onDelete(AnswersItemData item);
    }

}
