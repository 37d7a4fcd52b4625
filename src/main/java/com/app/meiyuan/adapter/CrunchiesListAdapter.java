/*
 * Binds a ranked list of artwork entries to RecyclerView cards. Each card shows a rank badge and
 * the corrected picture, or the source picture if there is none, scaled to the card width. Over
 * the picture it places point-comment tags, and below it the score, the teacher's avatar and name,
 * and an optional overall audio comment. Tapping the audio row selects that card, requests storage
 * and phone-state permissions, then plays the clip through the shared AudioPlayer from a cached
 * file or the remote URL, reporting the wait to the PreparedListener. The correct button posts a
 * teacher-info request whose handler opens one of two submit screens. Several adapter fields carry
 * state between binds and clicks, so the order of steps in onBindViewHolder matters.
 */
package com.app.meiyuan.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.app.meiyuan.bean.CorrectObject;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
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
 * The adapter is also the row click listener: onCreateViewHolder registers it on every row view,
 * and onClick passes on the CorrectObject stored in that row's tag.
 */
public class CrunchiesListAdapter extends RecyclerView.Adapter<CrunchiesListAdapter.NewCorrectlistViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<CorrectObject> worklist;
    private final LayoutInflater inflater;
    /**
     * Card width in pixels is the screen width minus 30dp of gaps, halved. For example, a 1080 px
     * screen at density 3 gives (1080 - 90) / 2 = 495.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 30 * Constants.getScreenDensity()) / 2);
    /**
     * Picture size and tag sizes for the card being bound. onBindViewHolder sets them before each
     * addItem call for that card and addItem reads them, so they only mean something during one
     * bind.
     */
    private int LAYOUT_WIDTH, LAYOUT_HIGHT, TAG_WIDTH, TAG_MARGIN, TAG_DOT_SIZE;
    /**
     * Point comment whose tag was tapped last, set by the tag click listener in addItem.
     */
    public Pointcmt.Data mAudioUploadObject;
    /**
     * Position of the row whose audio was started last. It is read only once MARGIN_CLICKED is
     * non-empty, and may be out of range if the list has shrunk, which is why readers check the
     * size.
     */
    private int MARGIN_CLICK_POSITON;// 点击第几个item的标识；
    /**
     * Null until the first granted audio click sets a non-empty marker; until then
     * MARGIN_CLICK_POSITON is ignored by both readers.
     */
    private String MARGIN_CLICKED;// 标记是否有item被点击
    // 声明自定义的item点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Handles the reply to sendTeacherInfoRequest. It finds the row through correct_position, so
     * the button click must have stored that row's position before the reply is handled.
     */
    private AsyncHttpResponseHandler httpTeacherInfoHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                GetTeacherInfoObject teainfoObject = null;
                // If fastjson cannot parse the body, the exception is swallowed and the object
                // stays null, so nothing happens and no message is shown.
                try {
                    teainfoObject = JSONObject.parseObject(s, GetTeacherInfoObject.class);
                } catch (JSONException e) {
                }
                if (teainfoObject != null) {
                    // A non-zero errno goes to the shared error handler and no screen is opened.
                    if (teainfoObject.errno != 0) {
                        ErrorResponseHandler.handleError(teainfoObject.errno);
                    } else {
                        if (teainfoObject.data != null) {
                            // Status "2" and "3" only show a toast. Any other status, including
                            // null, goes on to open a submit screen.
                            if ("2".equals(teainfoObject.data.status)) {
                                LToast.showToast("老师休息中");
                            } else if ("3".equals(teainfoObject.data.status)) {
                                LToast.showToast("老师繁忙中");
                            } else {
                                // A positive fee opens the paid submit screen, which also receives
                                // correct_fee; a fee of zero or less opens the plain one. Both get
                                // the teacher's id, name, kind, flag and avatar from the list, the
                                // four subject flags from the reply, and fromwhere 5.
                                if (worklist.get(correct_position).teacher_info.correct_fee > 0) {
                                    Intent intent = new Intent(context, FufeiWorkSubmitActivity.class);
                                    Bundle bundle = new Bundle();
                                    intent.putExtra("teacher_id", worklist.get(correct_position).teacher_info.uid);
                                    intent.putExtra("teacher_name", worklist.get(correct_position).teacher_info.sname);
                                    intent.putExtra("teacher_v", worklist.get(correct_position).teacher_info.ukind);
                                    intent.putExtra("teacher_red", worklist.get(correct_position).teacher_info.featureflag);
                                    intent.putExtra("teacher_avater", worklist.get(correct_position).teacher_info.avatar);
                                    intent.putExtra("correct_fee", worklist.get(correct_position).teacher_info.correct_fee);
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
                                    intent.putExtra("teacher_id", worklist.get(correct_position).teacher_info.uid);
                                    intent.putExtra("teacher_name", worklist.get(correct_position).teacher_info.sname);
                                    intent.putExtra("teacher_v", worklist.get(correct_position).teacher_info.ukind);
                                    intent.putExtra("teacher_red", worklist.get(correct_position).teacher_info.featureflag);
                                    intent.putExtra("teacher_avater", worklist.get(correct_position).teacher_info.avatar);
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
     * Row whose correct button was tapped last, written by that button's click listener and read
     * by httpTeacherInfoHandler.
     */
    private int correct_position;
    private OnRecyclerViewLongClickListener mOnLongClickListener = null;
    /**
     * Keeps the given list reference itself, so the caller's later changes show after a notify
     * call. mPreparedListener is called without a null check during playback, so it must not be
     * null.
     */
    public CrunchiesListAdapter(Context context, ArrayList<CorrectObject> data, PreparedListener mPreparedListener) {
        this.mPreparedListener=mPreparedListener;
        this.worklist = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public NewCorrectlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The tag that onClick
        // reads is set at the end of onBindViewHolder.
        View view = inflater.inflate(R.layout.crunchies_item, parent, false);
        NewCorrectlistViewHolder holder = new NewCorrectlistViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return worklist != null ? worklist.size() : 0;
    }

    @Override
    public void onBindViewHolder(final NewCorrectlistViewHolder holder, final int position) {
        final CorrectObject data = worklist.get(position);
        // Holders are reused between rows, so each visibility below is set on every bind instead
        // of being taken from the layout.
        holder.audio_main.setVisibility(View.VISIBLE);
        holder.tv_correct_time.setVisibility(View.VISIBLE);
        // The first three places get a filled label with their own color and medal icon. From
        // fourth place on, the plain label is used and the icon is INVISIBLE, which keeps its
        // space so the text does not shift. Position 0 reads "第 1 名".
        if (position == 0){
            holder.tv_paiming.setVisibility(View.VISIBLE);
            holder.tv_paiming2.setVisibility(View.GONE);
            holder.tv_paiming.setBackgroundColor(Color.parseColor("#e95d00"));
            holder.tv_paiming.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_paiming.setText("第 "+(position+1)+" 名");
            holder.iv_paiming_icon.setVisibility(View.VISIBLE);
            holder.iv_paiming_icon.setBackgroundResource(R.drawable.bangdan1);
        }else if (position == 1){
            holder.tv_paiming.setVisibility(View.VISIBLE);
            holder.tv_paiming2.setVisibility(View.GONE);
            holder.tv_paiming.setBackgroundColor(Color.parseColor("#6683a2"));
            holder.tv_paiming.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_paiming.setText("第 "+(position+1)+" 名");
            holder.iv_paiming_icon.setVisibility(View.VISIBLE);
            holder.iv_paiming_icon.setBackgroundResource(R.drawable.bangdan2);
        }else if (position == 2){
            holder.tv_paiming.setVisibility(View.VISIBLE);
            holder.tv_paiming2.setVisibility(View.GONE);
            holder.tv_paiming.setBackgroundColor(Color.parseColor("#a95d3b"));
            holder.tv_paiming.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_paiming.setText("第 "+(position+1)+" 名");
            holder.iv_paiming_icon.setVisibility(View.VISIBLE);
            holder.iv_paiming_icon.setBackgroundResource(R.drawable.bangdan3);
        }else {
            holder.tv_paiming.setVisibility(View.GONE);
            holder.tv_paiming2.setVisibility(View.VISIBLE);
            holder.tv_paiming2.setTextColor(Color.parseColor("#333333"));
            holder.tv_paiming2.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.tv_paiming2.setText("第 "+(position+1)+" 名");
            holder.iv_paiming_icon.setVisibility(View.INVISIBLE);
        }
        // Status 0 shows the marker, hides the bottom bar and sizes the card from the source
        // picture. Any other status shows the bottom bar and prefers the corrected picture.
        if (data.status == 0) {
            //未批改
            //显示批改彩蛋 隐藏批改按钮
            holder.ic_pigai_img.setVisibility(View.VISIBLE);//未批改
            holder.rl_bottum.setVisibility(View.GONE);
            // Float division keeps the fraction. A picture 600 wide and 800 high gives 1.333, so a
            // 495 px card gets a height of 660 px.
            float dv = (float) data.source_pic.img.l.h / (float) data.source_pic.img.l.w;
            holder.iv_dynamic.setHeight((int) (commonwidth * dv));
            if (!TextUtils.isEmpty(data.source_pic.img.l.url)) {
                // The URL is stored as a tag on the reused image view. When it already matches,
                // that picture is in place and Glide is not asked again. Glide skips its memory
                // cache and rounds corners by 4.
                if (!data.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                    holder.iv_dynamic.setTag(R.id.correct_list_id, data.source_pic.img.l.url);
                    Glide.with(context)
                            .load(data.source_pic.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context,4))
                            .into(holder.iv_dynamic);
                }
            }
            LAYOUT_WIDTH = commonwidth;
            // Integer math: 495 * 800 / 600 = 660. addItem scales tag positions against this and
            // LAYOUT_WIDTH.
            LAYOUT_HIGHT = commonwidth * data.source_pic.img.l.h / data.source_pic.img.l.w;
            holder.tv_correct_time.setText(TimeUtils.getStandardDate(data.correct_time));
        } else {
            holder.tv_correct_time.setText(TimeUtils.getStandardDate(data.correct_time));
            holder.ic_pigai_img.setVisibility(View.GONE);
            holder.rl_bottum.setVisibility(View.VISIBLE);
            // Only the large variant l of each picture is used, for both size and URL.
            if (data.correct_pic.img != null) {
                    float dv = (float) data.correct_pic.img.l.h / (float) data.correct_pic.img.l.w;
                    holder.iv_dynamic.setHeight((int) (commonwidth * dv));

                    if (!TextUtils.isEmpty(data.correct_pic.img.l.url)) {
                        if (!data.correct_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                            holder.iv_dynamic.setTag(R.id.correct_list_id, data.correct_pic.img.l.url);
                            Glide.with(context)
                                    .load(data.correct_pic.img.l.url)
                                    .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                                    .skipMemoryCache(true)
                                    .transform(new GlideRoundTransform(context,4))
                                    .into(holder.iv_dynamic);
                        }
                    }
                    // These widths and heights come from the corrected picture here, and from the
                    // source picture in the fallback branch below.
                    LAYOUT_WIDTH = commonwidth;
                    LAYOUT_HIGHT = commonwidth * data.correct_pic.img.l.h / data.correct_pic.img.l.w;
            } else {
                //防止批改图没有
                LAYOUT_WIDTH = commonwidth;
                LAYOUT_HIGHT = commonwidth * data.source_pic.img.l.h / data.source_pic.img.l.w;
                float dv = (float) data.source_pic.img.l.h / (float) data.source_pic.img.l.w;
                holder.iv_dynamic.setHeight((int) (commonwidth * dv));
                if (!TextUtils.isEmpty(data.source_pic.img.l.url)) {
                    if (!data.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                        holder.iv_dynamic.setTag(R.id.correct_list_id, data.source_pic.img.l.url);
                        Glide.with(context)
                                .load(data.source_pic.img.l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                                .skipMemoryCache(true)
                                .transform(new GlideRoundTransform(context,4))
                                .into(holder.iv_dynamic);
                    }
                }
            }
        }

        // Tags left by the previous row bound to this reused holder are removed first, or they
        // would pile up. The three tag sizes are read before each addItem call because addItem
        // uses them together with LAYOUT_WIDTH and LAYOUT_HIGHT.
        holder.rl_fragment_correct.removeAllViews();
        for (int x = 0; x < data.pointcmt.size(); x++) {
            Pointcmt.Data audioObject = data.pointcmt.get(x);
            TAG_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
            TAG_MARGIN = context.getResources().getDimensionPixelSize(R.dimen.correction_tag_margin);
            TAG_DOT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
            addItem(audioObject, holder.rl_fragment_correct);
        }
        holder.tv_title.setText(data.content);
        //自定义字体
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
        holder.scoreView.setTypeface(tf);
        // A null score, "" or "0" hides the view.
        if (data.score != null) {
            if (!data.score.equals("") && !data.score.equals("0")) {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setText(data.score);
            } else {
                holder.scoreView.setVisibility(View.GONE);
            }
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }

        holder.teacher_name.setText(data.teacher_info.sname);
        // Same reuse check for the avatar. Here the tag is set after the load. A null avatar is
        // compared safely.
        if (!TextUtils.equals(data.teacher_info.avatar, (String) holder.img_icon.getTag(R.id.correct_teacher_icon_id))) {
            Glide.with(context).load(data.teacher_info.avatar).transform(new GlideCircleTransform(context)).into(holder.img_icon);
            holder.img_icon.setTag(R.id.correct_teacher_icon_id, data.teacher_info.avatar);
        }
        // Tapping the avatar opens the teacher's profile when logged in; otherwise it opens the
        // login screen.
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(context, data.teacher_info.uid);
                } else {
                    AccountManager.getInstance().gotoLogin(context);
                }
            }
        });
        // The correct button shows only on the selected row, and only when bit 0 of the teacher's
        // featureflag is set. For example, featureflag 3 shows it and 2 hides it.
        if (!data.isCorrect) {//不是点击状态的item就隐藏
            holder.btn_correct.setVisibility(View.GONE);
        } else {
            if (((data.teacher_info.featureflag & 1) == 1)) {
                holder.btn_correct.setVisibility(View.VISIBLE);
            } else {
                holder.btn_correct.setVisibility(View.GONE);
            }

        }

        // No duration means no overall audio comment, so the row is hidden and gets no click
        // listener.
        if (data.majorcmt.duration == null) {
            holder.audio_main.setVisibility(View.GONE);
        } else {
            holder.audio_main.setVisibility(View.VISIBLE);
            // The drawable is set again on each bind and started only while majorcmt.isplay is
            // true, so a rebind after notifyDataSetChanged shows each row's current play state.
            holder.img_voice.setImageResource(R.drawable.audio_zong_anim);
            final AnimationDrawable anim = (AnimationDrawable) holder.img_voice.getDrawable();

            if (!data.majorcmt.isplay) {//为false
                anim.stop();
            } else {//为true
                AudioAnimationConfig.getinstance().startAudioAnim(anim);
            }
            holder.audio_time.setText(data.majorcmt.duration + "″");
            holder.audio_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event, then asks for all rows to be redrawn so the
                    // selection and play flags changed below appear.
                    MobclickAgent.onEvent(context,"click_correct_zongping");
                    notifyDataSetChanged();
                    if (!data.isCorrect) {//不是点击状态则切换为点击状态
                        //设置其他的item false 如果有点击状态下一item批改按钮张开就缩回去
                        if (((data.teacher_info.featureflag & 1) == 1)) {
                            holder.btn_correct.setVisibility(View.VISIBLE);
                        } else {
                            holder.btn_correct.setVisibility(View.GONE);
                        }
                        AnimUtil.toVisibleAnim(holder.btn_correct);
                        data.isCorrect = true;
                        // After this loop only this row has isCorrect true, so at most one row
                        // shows the correct button after the refresh.
                        for (int x = 0; x < worklist.size(); x++) {
                            worklist.get(x).isCorrect = x == position;
                        }
                    }
                    //动态申请 写存储和读电话的权限
                    Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                // Playback starts only after both permissions are granted.
                                @Override
                                public void onGranted() {
                                    // Any clip already playing is stopped. If it belonged to
                                    // another row, that row's isplay is cleared so its next bind
                                    // shows it as stopped; the size check covers a list that
                                    // shrank since that click.
                                    AudioPlayer.mediaOnstop();
                                    if (!TextUtils.isEmpty(MARGIN_CLICKED)) {
                                        if (MARGIN_CLICK_POSITON != position) {
                                            if (worklist.size() > MARGIN_CLICK_POSITON) {
                                                worklist.get(MARGIN_CLICK_POSITON).majorcmt.isplay = false;
                                            }
                                        }
                                    }
                                    // Records this row as the last one played, for the next audio
                                    // click and for tag clicks in addItem.
                                    MARGIN_CLICK_POSITON = position;
                                    MARGIN_CLICKED = "HAS_CLICK";
                                    // isplay works as a toggle: false starts playback and true
                                    // stops it.
                                    if (!data.majorcmt.isplay) {//判断播放状态
                                        data.majorcmt.isplay = true;
                                        //优先本地磁盘
                                        if (new File(FileUtils.getAudioPath() + data.majorcmt.talkid + ".amr").exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + data.majorcmt.talkid + ".amr");
                                                AudioPlayer.getMedia().prepare();
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(data.majorcmt.url);
                                                AudioPlayer.getMedia().prepareAsync();
                                                startaudio(position,anim);
                                                AudioDownloadHandler.saveAudio(data.majorcmt, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                    @Override
                                                    public void onSuccess(String tempPath) {

                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        startaudio(position,anim);
                                    } else {
                                        // The refresh is requested before isplay is cleared.
                                        // RecyclerView rebinds on a later layout pass, so the
                                        // rebind already sees false.
                                        mPreparedListener.onCompletions();
                                        notifyDataSetChanged();//完成刷新item方法；
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        data.majorcmt.isplay = false;
                                    }
                                }
                                // Starts the play animation and registers listeners on the shared
                                // player. onPrepares marks the start of the wait; onCompletions is
                                // called when the player is prepared, fully buffered, finished or
                                // failed.
                                private void startaudio(final int position,final AnimationDrawable anim) {
                                    mPreparedListener.onPrepares();
                                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                                    AudioPlayer.getMedia().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mPreparedListener.onCompletions();
                                            // Playback only begins here, once the player reports
                                            // it is prepared.
                                            mediaPlayer.start();
                                        }
                                    });
                                    AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mPreparedListener.onCompletions();
                                            AudioAnimationConfig.getinstance().stopAudioAnim();
                                            AudioPlayer.mediaOnstop();
                                            // This flips the flag rather than setting it to false.
                                            // After a normal start isplay is true, so it ends as
                                            // false.
                                            data.majorcmt.isplay = !data.majorcmt.isplay;
                                        }
                                    });
                                    AudioPlayer.getMedia().setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                        @Override
                                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                                            // Only a buffering update of 100 percent ends the
                                            // wait; partial updates are ignored.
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
                                            // Returning false makes MediaPlayer also call the
                                            // completion listener, which stops again and flips
                                            // isplay.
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
        // The user must be logged in and have user data loaded, with role_type other than 2, ukind
        // 0 and bit 0 of their own featureflag clear. Only then is the teacher's bit 0 checked.
        holder.btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"click_correct_show_corbtn");
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);
                } else {
                    if (AccountManager.getInstance().getUserData() != null
                            && AccountManager.getInstance().getUserData().role_type != 2
                            && AccountManager.getInstance().getUserData().ukind == 0
                            && ((AccountManager.getInstance().getUserData().featureflag & 1) == 0)) {
                        if ((data.teacher_info.featureflag & 1) == 1) {
                            // correct_position is stored with the request because the reply
                            // handler uses it to pick this row's teacher data.
                            sendTeacherInfoRequest(data.teacher_info.uid);
                            correct_position = position;
                        } else {
                            LToast.showToast("老师休息中");
                        }
                    } else {
                        LToast.showToast("当前身份不支持此功能");
                    }


                }
            }
        });

        // The row's data goes into the item view's tag, which onClick and the long-click listener
        // read back.
        holder.itemView.setTag(data);
    }
    public View addItem(final Pointcmt.Data pointData, ViewGroup taglayout) {
        // Scales the stored coordinates from the original picture size to the card size. For
        // example, tagx 400 of totalw 600 on a 495 px card gives 330.
        final int tagx = (int) (Float.valueOf(pointData.location.tagx) * LAYOUT_WIDTH / Float.valueOf(pointData.location.totalw));
        final int tagy = (int) (Float.valueOf(pointData.location.tagy) * LAYOUT_HIGHT / Float.valueOf(pointData.location.totalh));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final AudioDetailTagView view;
        // A tag past the middle (330 > 247.5) points right and ends at the dot, so leftMargin =
        // 330 - TAG_WIDTH + TAG_DOT_SIZE / 2. Other tags start at the dot with leftMargin = tagx -
        // TAG_DOT_SIZE / 2.
        if (tagx > LAYOUT_WIDTH * 0.5) {
            params.leftMargin = tagx - TAG_WIDTH + TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(context, AudioDetailTagView.Directions.Right, true);
        } else {
            params.leftMargin = tagx - TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(context, AudioDetailTagView.Directions.Left, true);
        }
        params.topMargin = tagy;
        // A negative top margin is clamped to 0 so the tag starts inside the card's top edge.
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        view.setAudioUploadObject(pointData);
        taglayout.addView(view, params);
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {
            @Override
            public void onTagViewClick(AudioDetailTagView view) {
                // Remembers the tapped comment and marks the last played row as stopped, so its
                // next bind shows no play animation. The player itself is not stopped here.
                mAudioUploadObject = pointData;
                if (!TextUtils.isEmpty(MARGIN_CLICKED)) {
                    int position = MARGIN_CLICK_POSITON;
                    if (worklist.size() > position) {
                        worklist.get(position).majorcmt.isplay = false;//当前item置为停止状态
                    }
                }
            }
        });
        return view;
    }

    /**
     * 发送老师信息请求
     *
     * @param Uid
     */
    private void sendTeacherInfoRequest(String Uid) {

        // Posts the teacher's uid and the session token over HTTPS; the reply goes to
        // httpTeacherInfoHandler.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sample-host.example";
        builder.path = "/v1_2/correct/get_correct_teacher_info";
        builder.addPostParameter("uid", Uid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpTeacherInfoHandler);
    }
    @Override
    public void onClick(View v) {
        // 注意这里使用getTag方法获取数据
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (CorrectObject) v.getTag());
        }

    }

    /**
     * Looks up the child views once per holder, so binds do not search the view tree again.
     */
    public class NewCorrectlistViewHolder extends RecyclerView.ViewHolder {
        public DynamicHeightImageView iv_dynamic;
        public TextView tv_title,tv_paiming,tv_paiming2,ic_pigai_img;
        public DynamicHeightRelativeLayout dynamic_layout;
        public TextView teacher_name, scoreView, btn_correct;
        public TextView tv_correct_time;
        public ImageView img_icon, red_pen, ic_v;
        public ImageView iv_paiming_icon;
        public RelativeLayout rl_fragment_correct, rl_bottum, rl_layout;
        /*语音播放*/
        public LinearLayout audio_main;
        public ImageView img_voice;
        public TextView audio_time;
        public NewCorrectlistViewHolder(View itemView) {
            super(itemView);
            iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            scoreView = (TextView) itemView.findViewById(R.id.scoreView);
            tv_paiming = (TextView) itemView.findViewById(R.id.tv_paiming);
            tv_paiming2 = (TextView) itemView.findViewById(R.id.tv_paiming2);
            iv_paiming_icon = (ImageView) itemView.findViewById(R.id.iv_paiming_icon);
            ic_pigai_img = (TextView) itemView.findViewById(R.id.ic_pigai_img);
            dynamic_layout = (DynamicHeightRelativeLayout) itemView.findViewById(R.id.dynamic_layout);
            teacher_name = (TextView) itemView.findViewById(R.id.teacher_name);
            btn_correct = (TextView) itemView.findViewById(R.id.btn_correct);
            tv_correct_time = (TextView) itemView.findViewById(R.id.tv_correct_time);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            red_pen = (ImageView) itemView.findViewById(R.id.red_pen);
            ic_v = (ImageView) itemView.findViewById(R.id.ic_v);
            rl_fragment_correct = (RelativeLayout) itemView.findViewById(R.id.rl_item_correct_fragment_correct);
            rl_bottum = (RelativeLayout) itemView.findViewById(R.id.rl_bottum);
            rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
            /*语音播放*/
            audio_main = (LinearLayout) itemView.findViewById(R.id.audio_main);
            img_voice = (ImageView) itemView.findViewById(R.id.img_voice);
            audio_time = (TextView) itemView.findViewById(R.id.audio_time);
            // Passes the tagged data and the current adapter position. Returning true consumes the
            // long press, so no plain click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongClickListener != null) {
                        mOnLongClickListener.onLongClick(v, (CorrectObject) v.getTag(), getAdapterPosition());
                    }
                    return true;
                }
            });

        }
    }
    // 定义OnRecyclerViewItemClickListener点击事件接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked row view and the CorrectObject bound to it.
         */
        void onItemClick(View view, CorrectObject data);
    }

    /**
     * 对外提供的设置点击事件方法
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface OnRecyclerViewLongClickListener {
        /**
         * position is the adapter position at the time of the long press.
         */
        void onLongClick(View view, CorrectObject data, int position);
    }
    public void setOnLongClickListener(OnRecyclerViewLongClickListener listener) {
        this.mOnLongClickListener = listener;
    }
    /**
     * Set only through the constructor and called around audio loading.
     */
    public PreparedListener mPreparedListener;
    /**
     * onPrepares is called when playback starts waiting, and onCompletions when that wait ends for
     * any reason or when playback is stopped.
     */
    public interface PreparedListener {
        void onPrepares();
        void onCompletions();
    }
}
