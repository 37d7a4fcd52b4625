/*
 * Binds a RecyclerView list of corrected artworks. Each row shows the source or corrected picture,
 * scaled to half the screen width, with point-comment tags placed over it, plus a score, the
 * teacher's avatar and an optional summary audio clip. onBindViewHolder sets LAYOUT_WIDTH and
 * LAYOUT_HIGHT from the row's picture before its tag loop, and addItem reads those fields to place
 * each tag, so that order matters. Tapping the audio strip asks for permissions and then plays
 * through the shared AudioPlayer media player, using the isplay flags and MARGIN_CLICK_POSITON to
 * track which row is playing. The correct button posts a teacher-info request, and its response
 * handler opens a submit screen for the row saved in correct_position.
 */
package com.app.meiyuan.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.publish.FufeiWorkSubmitActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.AnimUtil;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.tagview.AudioDetailTagView;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.etsy.android.grid.util.DynamicHeightRelativeLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The adapter is also the click listener for every row's root view, so onClick below serves all
 * rows.
 */
public class NewCorrectListAdapter extends RecyclerView.Adapter<NewCorrectListAdapter.NewCorrectlistViewHolder> implements View.OnClickListener {
    private ArrayList<WorksListHotObject.Works> worklist;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Column width in pixels: the screen width minus 30dp, halved. For example, 1080px at density
     * 3 gives (1080 - 90) / 2 = 495.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 30 * Constants.getScreenDensity()) / 2);
    /**
     * LAYOUT_WIDTH and LAYOUT_HIGHT hold the picture size of the row being bound. They are shared,
     * overwritten on each bind, and read by addItem, so they are only valid during the bind that
     * set them.
     */
    private int LAYOUT_WIDTH;
    private int LAYOUT_HIGHT;
    /**
     * TAG_WIDTH, TAG_MARGIN and TAG_DOT_SIZE are read from dimension resources inside the tag loop
     * of onBindViewHolder. They stay 0 until a row with at least one tag has been bound.
     */
    private int TAG_WIDTH;
    private int TAG_MARGIN;
    private int TAG_DOT_SIZE;
    /**
     * Receives loading-start and loading-end signals from the summary audio player. It is called
     * without a null check, so the constructor argument must not be null.
     */
    public PreparedListener mPreparedListener;
    /**
     * Set to the data of the last tapped point tag in addItem; nothing else in this adapter reads
     * it.
     */
    public Pointcmt.Data mAudioUploadObject;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Index of the row whose correct button sent the pending teacher-info request. The response
     * handler reads the row back through it.
     */
    private int correct_position;
    /**
     * Stays null until the summary audio is tapped once. After that it holds "HAS_CLICK", which
     * marks MARGIN_CLICK_POSITON as a real position to reset.
     */
    private String MARGIN_CLICKED;
    private int MARGIN_CLICK_POSITON;

    /**
     * Parses the teacher-info response with fastjson. A parse error is swallowed and leaves the
     * object null, so nothing happens. A nonzero errno goes to ErrorResponseHandler. Otherwise the
     * status decides whether a submit screen opens.
     */
    private AsyncHttpResponseHandler httpTeacherInfoHandler = new BaseTextHttpResponseHandler() {

        // A failed request does nothing, so the tap gives no feedback.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString))

            {
                GetTeacherInfoObject teainfoObject = null;
                try {
                    teainfoObject = JSONObject.parseObject(responseString, GetTeacherInfoObject.class);
                } catch (JSONException e) {
                }
                if (null != teainfoObject) {
                    if (teainfoObject.errno != 0) {
                        ErrorResponseHandler.handleError(teainfoObject.errno);
                    } else {
                        if (teainfoObject.data != null) {
                            // Status "2" and status "3" each show a toast and stop there. Any
                            // other status, including null, goes on to open a submit screen.
                            if ("2".equals(teainfoObject.data.status)) {
                                LToast.showToast("老师休息中");
                            } else if ("3".equals(teainfoObject.data.status)) {
                                LToast.showToast("老师繁忙中");
                            } else {
                                // A positive correct_fee opens FufeiWorkSubmitActivity with the
                                // fee as an extra. Otherwise WorkSubmitActivity gets the same
                                // teacher and category extras without the fee. The row is looked
                                // up by correct_position when the response arrives, not when the
                                // button was tapped.
                                if ((worklist.get(correct_position)).correct.teacher_info.correct_fee > 0) {
                                    Intent intent = new Intent(context, FufeiWorkSubmitActivity.class);
                                    Bundle bundle = new Bundle();
                                    intent.putExtra("teacher_id", (worklist.get(correct_position)).correct.teacher_info.uid);
                                    intent.putExtra("teacher_name", (worklist.get(correct_position)).correct.teacher_info.sname);
                                    intent.putExtra("teacher_v", (worklist.get(correct_position)).correct.teacher_info.ukind);
                                    intent.putExtra("teacher_red", (worklist.get(correct_position)).correct.teacher_info.featureflag);
                                    intent.putExtra("teacher_avater", (worklist.get(correct_position)).correct.teacher_info.avatar);
                                    intent.putExtra("correct_fee", (worklist.get(correct_position)).correct.teacher_info.correct_fee);
                                    intent.putExtra("issketch", teainfoObject.data.issketch);
                                    intent.putExtra("isdrawing", teainfoObject.data.isdrawing);
                                    intent.putExtra("iscolor", teainfoObject.data.iscolor);
                                    intent.putExtra("isdesign", teainfoObject.data.isdesign);
                                    intent.putExtra("fromwhere", 5);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, WorkSubmitActivity.class);
                                    Bundle bundle = new Bundle();
                                    intent.putExtra("teacher_id", (worklist.get(correct_position)).correct.teacher_info.uid);
                                    intent.putExtra("teacher_name", (worklist.get(correct_position)).correct.teacher_info.sname);
                                    intent.putExtra("teacher_v", (worklist.get(correct_position)).correct.teacher_info.ukind);
                                    intent.putExtra("teacher_red", (worklist.get(correct_position)).correct.teacher_info.featureflag);
                                    intent.putExtra("teacher_avater", (worklist.get(correct_position)).correct.teacher_info.avatar);
                                    intent.putExtra("issketch", teainfoObject.data.issketch);
                                    intent.putExtra("isdrawing", teainfoObject.data.isdrawing);
                                    intent.putExtra("iscolor", teainfoObject.data.iscolor);
                                    intent.putExtra("isdesign", teainfoObject.data.isdesign);
                                    intent.putExtra("fromwhere", 5);
                                    intent.putExtras(bundle);

                                    context.startActivity(intent);
                                }

                            }

                        }
                    }
                }


            }
        }
    };

    /**
     * Builds a POST carrying the teacher uid and the current session token. The result comes back
     * asynchronously in httpTeacherInfoHandler.
     */
    private void sendTeacherInfoRequest(String Uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v1_2/correct/get_correct_teacher_info";
        builder.addPostParameter("uid", Uid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpTeacherInfoHandler);
    }

    private OnRecyclerViewLongClickListener mOnLongClickListener = null;

    /**
     * Keeps the caller's list reference, so the caller can change the list and then call a notify
     * method to refresh the rows.
     */
    public NewCorrectListAdapter(Context context, ArrayList<WorksListHotObject.Works> data, PreparedListener mPreparedListener) {
        this.mPreparedListener = mPreparedListener;
        this.worklist = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NewCorrectListAdapter.NewCorrectlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates the view with the parent's layout params without attaching it,
        // which RecyclerView requires.
        View view = inflater.inflate(R.layout.correct_re_material_item, parent, false);
        NewCorrectlistViewHolder holder = new NewCorrectlistViewHolder(view);
        // The row's Works object is stored as the view tag at the end of onBindViewHolder; onClick
        // reads it from there.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return worklist != null ? worklist.size() : 0;
    }

    @Override
    public void onBindViewHolder(final NewCorrectListAdapter.NewCorrectlistViewHolder holder, final int position) {
        final WorksListHotObject.Works data = worklist.get(position);

        // Holders are recycled, so these views are reset to visible here and then hidden again
        // below when the row calls for it.
        holder.audio_main.setVisibility(View.VISIBLE);
        holder.tv_correct_time.setVisibility(View.VISIBLE);

        // Status 0 shows the source picture with the ic_pigai_img marker and hides the bottom bar.
        // Any other status shows the bottom bar and prefers the corrected picture. The height
        // keeps the picture's aspect ratio: a 800x1200 picture in a 495px column gives dv = 1.5
        // and a height of 742.
        if (data.correct.status == 0) {
            holder.ic_pigai_img.setVisibility(View.VISIBLE);
            holder.rl_bottum.setVisibility(View.GONE);
            float dv = (float) data.correct.source_pic.img.l.h / (float) data.correct.source_pic.img.l.w;

            holder.iv_dynamic.setHeight((int) ((float) commonwidth * dv));
            // Glide is only called when the URL differs from the one cached in the view's tag, so
            // rebinding a recycled view with the same picture does not reload it.
            if (!TextUtils.isEmpty(data.correct.source_pic.img.l.url) && !data.correct.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                holder.iv_dynamic.setTag(R.id.correct_list_id, data.correct.source_pic.img.l.url);
                Glide
                        .with(context)
                        .load(data.correct.source_pic.img.l.url)
                        .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                        .skipMemoryCache(true)
                        .transform(new GlideRoundTransform(context, 4))
                        .into(holder.iv_dynamic);
            }
            LAYOUT_WIDTH = commonwidth;
            // Integer math that multiplies before it divides: 495 * 1200 / 800 = 742. A width of 0
            // throws ArithmeticException here, while the float ratio above would only give
            // Infinity.
            LAYOUT_HIGHT = commonwidth * data.correct.source_pic.img.l.h / data.correct.source_pic.img.l.w;
            holder.tv_correct_time.setText(TimeUtils.getStandardDate(data.utime));
        } else {
            // A row with a nonzero status shows the corrected picture when correct_pic.img exists,
            // and falls back to the source picture otherwise.
            holder.tv_correct_time.setText(TimeUtils.getStandardDate(data.utime));
            holder.ic_pigai_img.setVisibility(View.GONE);
            holder.rl_bottum.setVisibility(View.VISIBLE);
            if (data.correct.correct_pic.img != null) {
                float dv = (float) data.correct.correct_pic.img.l.h / (float) data.correct.correct_pic.img.l.w;
                holder.iv_dynamic.setHeight((int) ((float) commonwidth * dv));
                if (!TextUtils.isEmpty(data.correct.correct_pic.img.l.url) && !data.correct.correct_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                    holder.iv_dynamic.setTag(R.id.correct_list_id, data.correct.correct_pic.img.l.url);
                    Glide
                            .with(context)
                            .load(data.correct.correct_pic.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))

                            .into(holder.iv_dynamic);
                }
                LAYOUT_WIDTH = commonwidth;
                LAYOUT_HIGHT = commonwidth * data.correct.correct_pic.img.l.h / data.correct.correct_pic.img.l.w;

            } else {
                // With no corrected image, the tags below are sized from the source picture.
                LAYOUT_WIDTH = commonwidth;
                LAYOUT_HIGHT = commonwidth * data.correct.source_pic.img.l.h / data.correct.source_pic.img.l.w;
                float dv = (float) data.correct.source_pic.img.l.h / (float) data.correct.source_pic.img.l.w;
                holder.iv_dynamic.setHeight((int) ((float) commonwidth * dv));
                if (!TextUtils.isEmpty(data.correct.source_pic.img.l.url) && !data.correct.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                    holder.iv_dynamic.setTag(R.id.correct_list_id, data.correct.source_pic.img.l.url);
                    Glide
                            .with(context)
                            .load(data.correct.source_pic.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))

                            .into(holder.iv_dynamic);
                }
            }


        }

        // Clears tags left on a recycled holder by the row it showed before, so tags from other
        // rows never stack up.
        holder.rl_fragment_correct.removeAllViews();
        // pointcmt must not be null. An empty list adds no tags and leaves the TAG sizes
        // unchanged.
        for (int x = 0; x < data.correct.pointcmt.size(); x++) {
            Pointcmt.Data audioObject = data.correct.pointcmt.get(x);
            // The same three dimensions are reread on every iteration, which gives identical
            // values each time.
            TAG_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
            TAG_MARGIN = context.getResources().getDimensionPixelSize(R.dimen.correction_tag_margin);
            TAG_DOT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
            addItem(audioObject, holder.rl_fragment_correct);
        }
        holder.tv_title.setText(data.correct.content);

        // Loads the number font from assets on every bind.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
        holder.scoreView.setTypeface(tf);
        // A null score, "" or "0" hides the view.
        if (data.correct.score != null) {
            if (!data.correct.score.equals("") && !data.correct.score.equals("0")) {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setText(data.correct.score);
            } else {
                holder.scoreView.setVisibility(View.GONE);
            }
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }

        holder.teacher_name.setText(data.correct.teacher_info.sname);
        // The avatar must not be null, because equals is called on it. The view tag again avoids
        // reloading an image that is already shown.
        if (!data.correct.teacher_info.avatar.equals(holder.img_icon.getTag(R.id.correct_teacher_icon_id))) {
            Glide.with(context)
                    .load(data.correct.teacher_info.avatar)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.img_icon);
            holder.img_icon.setTag(R.id.correct_teacher_icon_id, data.correct.teacher_info.avatar);

        }

        // Opening the teacher's profile needs a login. Without one, the login flow opens instead.
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {

                    NavigateUtil.gotoUserInfo(context, data.correct.teacher_info.uid);
                } else {
                    AccountManager.getInstance().gotoLogin(context);
                }
            }
        });
        // A false isCorrect hides the button. A true one shows it only when the lowest bit of the
        // teacher's featureflag is set.
        if (data.correct.isCorrect == false) {

            holder.btn_correct.setVisibility(View.GONE);
        } else {
            if ((data.correct.teacher_info.featureflag & 0x1) == 1) {
                holder.btn_correct.setVisibility(View.VISIBLE);
            } else {
                holder.btn_correct.setVisibility(View.GONE);
            }
        }

        // Rows without a summary-audio duration hide the audio strip. Any non-null duration shows
        // it.
        if ((data.correct.majorcmt.duration == null)) {
            holder.audio_main.setVisibility(View.GONE);
        } else {
            holder.audio_main.setVisibility(View.VISIBLE);
            // The animated drawable is set again on every bind. The cast below needs
            // audio_zong_anim to be an AnimationDrawable.
            holder.img_voice.setImageResource(R.drawable.audio_zong_anim);
            AnimationDrawable anim = (AnimationDrawable) holder.img_voice.getDrawable();
            // The row's isplay flag decides whether the wave animation runs. This keeps the
            // playing row animated across rebinds.
            if (!data.correct.majorcmt.isplay) {
                anim.stop();
            } else {
                AudioAnimationConfig.getinstance().startAudioAnim(anim);
            }

            // Shows the duration text followed by a double-prime seconds mark, for example 12″.
            holder.audio_time.setText(data.correct.majorcmt.duration + "″");

            // Tapping the summary audio logs two analytics events. On the first tap in a row it
            // also reveals that row's correct button. Playback starts or stops only after the
            // permission request succeeds.
            holder.audio_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMEventActionUtils.uMEventAction(context, "click_remark_item_all_voice");
                    MobclickAgent.onEvent(context, "click_correct_zongping");
                    // The rebind requested here runs on a later layout pass, so the isCorrect and
                    // isplay changes made below are reflected when rows redraw.
                    notifyDataSetChanged();
                    // On the first tap in a row, the correct button is revealed with an animation,
                    // and the loop below makes this row the only one whose isCorrect is true.
                    if(!data.correct.isCorrect){
                        if ((data.correct.teacher_info.featureflag & 0x1) == 1) {
                            holder.btn_correct.setVisibility(View.VISIBLE);
                        } else {
                            holder.btn_correct.setVisibility(View.GONE);
                        }

                        AnimUtil.toVisibleAnim(holder.btn_correct);
                        data.correct.isCorrect=true;

                        for (int x=0;x<worklist.size();x++){
                                if(x==position){
                                    worklist.get(x).correct.isCorrect=true;
                                }else {
                                    worklist.get(x).correct.isCorrect=false ;
                                }
                        }
                    }
                    // Asks for storage and phone-state permissions. A denial leaves everything as
                    // is, because onDenied is empty.
                    Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                            .build(),new AcpListener() {
                        @Override
                        public void onGranted() {

                                // Stops whatever the shared player is doing before switching
                                // clips.
                                AudioPlayer.mediaOnstop();
                                // stop the summary audio of the item played before, if it is another one
                                if (!TextUtils.isEmpty(MARGIN_CLICKED)) {
                                    // When another row played last, its isplay is cleared so that
                                    // it stops animating on the next rebind. The size check skips
                                    // positions that are no longer in the list.
                                    if (MARGIN_CLICK_POSITON != position) {
                                        if (worklist.size() > MARGIN_CLICK_POSITON) {
                                            worklist.get(MARGIN_CLICK_POSITON).correct.majorcmt.isplay = false;
                                        }
                                    }


                                }
                                // Records this row as the last one played. Tag taps in addItem use
                                // the same position.
                                MARGIN_CLICK_POSITON = position;
                                MARGIN_CLICKED = "HAS_CLICK";
                                // A row that is not playing starts playback. A row that is playing
                                // is stopped by the else branch below.
                                if (!data.correct.majorcmt.isplay) {
                                    data.correct.majorcmt.isplay = true;

                                        // A local copy is looked up at FileUtils.getAudioPath() +
                                        // talkid + ".amr". If it exists, it is prepared
                                        // synchronously; if not, the remote URL is streamed.
                                        File file = new File(FileUtils.getAudioPath() + data.correct.majorcmt.talkid + ".amr");
                                        if (file.exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + data.correct.majorcmt.talkid + ".amr");
                                                // Exceptions from the local path are only printed,
                                                // so a bad file fails silently while isplay stays
                                                // true.
                                                AudioPlayer.getMedia().prepare();
                                            } catch (IllegalArgumentException e) {
                                                e.printStackTrace();
                                            } catch (SecurityException e) {
                                                e.printStackTrace();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                        try {
                                            // The remote URL is prepared asynchronously and
                                            // startaudio is called right away, so the listeners
                                            // are in place before preparation finishes. The clip
                                            // is also handed to AudioDownloadHandler.saveAudio,
                                            // whose callbacks do nothing.
                                            AudioPlayer.getMedia().setDataSource(data.correct.majorcmt.url);
                                            AudioPlayer.getMedia().prepareAsync();

                                            startaudio(position, anim);
                                            AudioDownloadHandler.saveAudio(data.correct.majorcmt, new AudioDownloadHandler.OnAudioDownloadListener() {

                                                @Override
                                                public void onSuccess(String tempPath) {
                                                }

                                                @Override
                                                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                                                      Throwable arg3) {
                                                }

                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                         }
                            // Runs after both the local and the remote branch, setting the
                            // listeners on the shared player and starting the animation.
                            startaudio(position, anim);}

                                else {
                                    // Stopping signals the end of loading, asks for a rebind,
                                    // stops the animation and the player, and clears isplay.
                                    mPreparedListener.onCompletions();
                                    notifyDataSetChanged();
                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                    AudioPlayer.mediaOnstop();
                                    data.correct.majorcmt.isplay = false;
                                }

                        }
                        // Shows the loading state through onPrepares and starts the wave
                        // animation. It then sets prepared, completion, buffering and error
                        // listeners on the shared player; each one ends the loading state through
                        // onCompletions.
                        private void startaudio(final int position, final AnimationDrawable anim) {
                            mPreparedListener.onPrepares();
                            AudioAnimationConfig.getinstance().startAudioAnim(anim);
                            AudioPlayer.getMedia().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Playback begins only here, once the player reports it is
                                    // prepared.
                                    mPreparedListener.onCompletions();
                                    mediaPlayer.start();

                                }
                            });
                            AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mPreparedListener.onCompletions();
                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                    AudioPlayer.mediaOnstop();

                                    // Flips isplay at the end of the clip; after a normal play it
                                    // goes from true to false.
                                    data.correct.majorcmt.isplay = !data.correct.majorcmt.isplay;
                                }
                            });
                            AudioPlayer.getMedia().setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                                @Override
                                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                                    // Reaching 100 percent buffered also ends the loading state,
                                    // even while playback continues.
                                    if (i == 100) {
                                        mPreparedListener.onCompletions();
                                    }
                                }
                            });
                            AudioPlayer.getMedia().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    LToast.showToast("网络不稳定");
                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                    AudioPlayer.mediaOnstop();
                                    mPreparedListener.onCompletions();
                                    // Returning false means MediaPlayer also calls the
                                    // OnCompletionListener after an error, which flips isplay as
                                    // well.
                                    return false;
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                        }
                    });

                }
            });


        }

        // Without a login, the login flow opens. With user data, role_type other than 2, ukind 0
        // and the lowest featureflag bit clear, a request is sent if the teacher's lowest
        // featureflag bit is set; otherwise a toast shows. Every other user, including one with
        // null user data, gets a different toast.
        holder.btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "click_correct_show_corbtn");
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);

                } else if (AccountManager.getInstance().getUserData() != null && AccountManager.getInstance().getUserData().role_type != 2
                        && AccountManager.getInstance().getUserData().ukind == 0 && (AccountManager.getInstance().getUserData().featureflag & 0x1) == 0) {
                    if ((data.correct.teacher_info.featureflag & 0x1) == 1) {
                        sendTeacherInfoRequest(data.correct.teacher_info.uid);
                        // Set right after the request is posted. The handler reads it when the
                        // response arrives.
                        correct_position = position;
                    } else {
                        LToast.showToast("老师休息中");

                    }
                } else {
                    LToast.showToast("当前身份不支持此功能");

                }
            }
        });
        // The root view's tag carries the row's Works object for both the click and the long-click
        // callbacks.
        holder.itemView.setTag(data);

    }

    /**
     * 添加标注
     */
    public View addItem(final Pointcmt.Data pointData, ViewGroup taglayout) {
        // Scales the stored point from its totalw by totalh coordinate space to the shown picture.
        // For example, tagx 300 of totalw 600 in a 495px column gives 247. The location strings
        // must parse as floats, or NumberFormatException is thrown.
        int tagx = (int) ((Float.valueOf(pointData.location.tagx) * LAYOUT_WIDTH) / Float.valueOf(pointData.location.totalw));
        int tagy = (int) ((Float.valueOf(pointData.location.tagy) * LAYOUT_HIGHT) / Float.valueOf(pointData.location.totalh));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        AudioDetailTagView view;
        // Points in the right half get a right-pointing tag that extends leftward, shifted by
        // TAG_WIDTH minus half the dot so the dot sits on the point. Points in the left half are
        // shifted back by half the dot only.
        if (tagx > LAYOUT_WIDTH * 0.5) {
            params.leftMargin = tagx - TAG_WIDTH + TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(context, AudioDetailTagView.Directions.Right, true);
        } else {
            params.leftMargin = tagx - TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(context, AudioDetailTagView.Directions.Left, true);
        }
        params.topMargin = tagy;
        // Only the top margin is clamped at 0; a point near the left edge can still give a
        // negative left margin.
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        view.setAudioUploadObject(pointData);
        taglayout.addView(view, params);
        // Tapping a tag records its data and clears the last played row's isplay flag. It does not
        // stop the player itself.
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {


            @Override
            public void onTagViewClick(AudioDetailTagView v) {

                mAudioUploadObject = pointData;
                if (!TextUtils.isEmpty(MARGIN_CLICKED)) {
                    // Tapping a point tag clears the summary-audio playing flag of the last played
                    // item, when that position is still inside the list.
                    if (worklist.size() > MARGIN_CLICK_POSITON) {
                        worklist.get(MARGIN_CLICK_POSITON).correct.majorcmt.isplay = false;
                    }
                }


            }
        });

        return view;
    }

    /**
     * Sends the tapped row's Works object, taken from the view tag, to the registered listener.
     * With no listener the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (WorksListHotObject.Works) v.getTag());
        }
    }


    /**
     * Callback for a tap on a whole row, given the row's bound Works object.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, WorksListHotObject.Works data);
    }

    /**
     * Callback for a long press on a row, given its Works object and adapter position.
     */
    public static interface OnRecyclerViewLongClickListener {
        void onLongClick(View view, WorksListHotObject.Works data, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLongClickListener(OnRecyclerViewLongClickListener listener) {
        this.mOnLongClickListener = listener;
    }

    /**
     * Holds the views of one row, found once by id, so binding does not search the layout again.
     */
    public class NewCorrectlistViewHolder extends RecyclerView.ViewHolder {
        public DynamicHeightImageView iv_dynamic;
        public TextView tv_title;
        public TextView scoreView;
        public TextView ic_pigai_img;
        public DynamicHeightRelativeLayout dynamic_layout;
        public TextView teacher_name;
        public TextView btn_correct;
        public TextView tv_correct_time;
        public ImageView img_icon;
        public ImageView red_pen;
        public ImageView ic_v;
        public RelativeLayout rl_fragment_correct;
        public RelativeLayout rl_bottum;

        public LinearLayout audio_main;
        public ImageView img_voice;
        public TextView audio_time;





        public NewCorrectlistViewHolder(View view) {
            super(view);
            iv_dynamic = (DynamicHeightImageView) view.findViewById(R.id.iv_dynamic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            scoreView = (TextView) view.findViewById(R.id.scoreView);
            ic_pigai_img = (TextView) view.findViewById(R.id.ic_pigai_img);
            dynamic_layout = (DynamicHeightRelativeLayout) view.findViewById(R.id.dynamic_layout);
            teacher_name = (TextView) view.findViewById(R.id.teacher_name);
            btn_correct = (TextView) view.findViewById(R.id.btn_correct);
            tv_correct_time = (TextView) view.findViewById(R.id.tv_correct_time);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
            red_pen = (ImageView) view.findViewById(R.id.red_pen);
            ic_v= (ImageView) view.findViewById(R.id.ic_v);
            rl_fragment_correct = (RelativeLayout) view.findViewById(R.id.rl_item_correct_fragment_correct);
            rl_bottum = (RelativeLayout) view.findViewById(R.id.rl_bottum);

            audio_main = (LinearLayout) view.findViewById(R.id.audio_main);
            img_voice = (ImageView) view.findViewById(R.id.img_voice);
            audio_time = (TextView) view.findViewById(R.id.audio_time);
            // A long press passes the current adapter position and always returns true, which
            // consumes the event even when no listener is set.
            view.setOnLongClickListener(new View.OnLongClickListener()

            {
                @Override
                public boolean onLongClick(View v) {

                    if (mOnLongClickListener != null) {
                        mOnLongClickListener.onLongClick(v, (WorksListHotObject.Works) v.getTag(), getAdapterPosition());
                    }
                    return true;
                }
            });
        }


    }

    /**
     * onPrepares fires when remote playback starts loading. onCompletions fires on prepare,
     * completion, full buffering, error and manual stop, so it can arrive more than once per clip.
     */
    public static abstract interface PreparedListener {
        public abstract void onPrepares();

        public abstract void onCompletions();
    }


}
