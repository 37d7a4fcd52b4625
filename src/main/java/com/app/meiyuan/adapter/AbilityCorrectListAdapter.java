/*
 * Binds a list of drawing-correction records into cards showing the work image (the annotated
 * version when present), its status badge, the teacher's score, name and avatar, any rating, and
 * an optional voice comment. Voice comments play through one shared AudioPlayer media object; each
 * item's majorcmt.isplay flag together with MARGIN_CLICK_POSITON tracks which item is playing, and
 * rebinding redraws the animation from that flag. Tapping a voice comment also makes that item the
 * only one whose correction button is shown. The button posts the teacher's uid, stores the item
 * position, and the response handler uses that position to open WorkSubmitActivity with the
 * teacher's details.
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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.TuijianCorrectViewHolder;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.AbilityObject;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.AnimUtil;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.apache.http.Header;

public class AbilityCorrectListAdapter extends RecyclerView.Adapter<TuijianCorrectViewHolder> {

    /**
     * Backing list shared with the caller; isCorrect and majorcmt.isplay on its items are changed
     * in place by the click handlers, so those flags persist across rebinds.
     */
    private List<AbilityObject.DataBean.CorrectObject> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Scratch value rewritten at the start of every bind; it only holds the fee of the item bound
     * most recently.
     */
    private BigDecimal correctMoney;
    /**
     * Card image width in pixels: half the screen width after removing 8 dp. For example, 1080 px
     * at density 3 gives (1080 - 24) / 2 = 528.
     */
    private int commonwidth;
    /**
     * Position of the item whose correction button was tapped last; httpTeacherInfoHandler reads
     * it when the teacher-info response arrives.
     */
    private int correct_position;
    /**
     * Stays null until the first granted voice tap sets it to a marker, so MARGIN_CLICK_POSITON's
     * default 0 is not treated as a real previous item.
     */
    private String MARGIN_CLICKED;
    /**
     * Position of the item whose voice comment was tapped most recently; used to clear that item's
     * isplay when another item starts.
     */
    private int MARGIN_CLICK_POSITON;

    public AbilityCorrectListAdapter(Context context, List<AbilityObject.DataBean.CorrectObject> list) {
        commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TuijianCorrectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.correct_re_material_item, parent, false);
        TuijianCorrectViewHolder holder = new TuijianCorrectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TuijianCorrectViewHolder holder, final int position) {
        final AbilityObject.DataBean.CorrectObject data = list.get(position);
        holder.audio_main.setVisibility(View.VISIBLE);//音频标题
        holder.rl_bottum.setVisibility(View.VISIBLE);//老师点评信息
        holder.evaluateView.setVisibility(View.GONE);//评价布局
        holder.ic_pigai_img.setVisibility(View.GONE);//角标
        float dv;
        if (!TextUtils.isEmpty(data.correct_fee)) {
            // correct_fee must be a decimal string, because a non-numeric value makes the
            // BigDecimal constructor throw NumberFormatException; an empty or null fee counts as
            // zero.
            correctMoney = new BigDecimal(data.correct_fee);
        } else {
            correctMoney = new BigDecimal("0");
        }
        // Status 0 is uncorrected, 1 is corrected and 3 is returned; any other value leaves the
        // badge and rating hidden as reset above.
        switch (data.status) {
            case 0://未批改的图片
                holder.ic_pigai_img.setVisibility(View.VISIBLE);
                // intValue drops the fraction, so a fee of "0.5" gives 0 and the unpaid badge,
                // while "1.00" gives 1 and the paid badge.
                if (correctMoney.intValue() > 0) {
                    holder.ic_pigai_img.setBackgroundResource(R.drawable.jiaobiao_fufeipigai);
                } else {
                    holder.ic_pigai_img.setBackgroundResource(R.drawable.ic_weipigai);
                }
                // Height-to-width ratio of the source image, used to scale the card height. For
                // example, h 800 and w 600 give 1.333, and at commonwidth 528 the height is 704
                // px.
                dv = (float) data.source_pic.img.l.h / data.source_pic.img.l.w;
                holder.iv_dynamic.setHeight((int) (commonwidth * dv));
                // The URL stored in the view's tag lets a recycled holder skip a new Glide request
                // when it already shows this URL.
                if (!TextUtils.isEmpty(data.source_pic.img.l.url) && !data.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                    holder.iv_dynamic.setTag(R.id.correct_list_id, data.source_pic.img.l.url);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(data.source_pic.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))
                            .into(holder.iv_dynamic);
                }
                holder.tv_correct_time.setVisibility(View.VISIBLE);
                holder.tv_correct_time.setText(TimeUtils.getStandardDate(data.ctime));
                break;
            case 1://已经批改完的图片

                if (correctMoney.intValue() > 0) {
                    holder.ic_pigai_img.setVisibility(View.VISIBLE);
                    holder.ic_pigai_img.setBackgroundResource(R.drawable.jiaobiao_fufeipigai);
                }
                holder.evaluateView.setVisibility(View.VISIBLE);
                // grade_status must be an integer string to parse; getRatingText turns values 1 to
                // 5 into labels and anything else into the unknown label.
                if (!TextUtils.isEmpty(data.grade_status)) {
                    int rating = Integer.parseInt(data.grade_status);
                    holder.evaluateRatingView.setVisibility(View.VISIBLE);
                    holder.evaluateRatingTv.setText(getRatingText(rating));
                    holder.evaluateRatingView.setRating(rating);
                } else {
                    holder.evaluateRatingView.setVisibility(View.GONE);
                    holder.evaluateRatingTv.setText("暂无评价");
                }

                break;
            case 3://被退回的图片
                holder.ic_pigai_img.setVisibility(View.VISIBLE);
                holder.ic_pigai_img.setBackgroundResource(R.drawable.return_image);
                break;
        }
        // The annotated image is shown when present, but its height is still scaled from the
        // source image's dimensions.
        if (data.correct_pic.img != null) {//批改完有批注图片时
            dv = (float) data.source_pic.img.l.h / data.source_pic.img.l.w;
            holder.iv_dynamic.setHeight((int) (commonwidth * dv));
            if (!TextUtils.isEmpty(data.correct_pic.img.l.url) && !data.correct_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                holder.iv_dynamic.setTag(R.id.correct_list_id, data.correct_pic.img.l.url);
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(data.correct_pic.img.l.url)
                        .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                        .skipMemoryCache(true)
                        .transform(new GlideRoundTransform(context, 4))
                        .into(holder.iv_dynamic);
            }
        } else {
            dv = (float) data.source_pic.img.l.h / data.source_pic.img.l.w;
            holder.iv_dynamic.setHeight((int) (commonwidth * dv));
            if (!TextUtils.isEmpty(data.source_pic.img.l.url) && !data.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                holder.iv_dynamic.setTag(R.id.correct_list_id, data.source_pic.img.l.url);
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(data.source_pic.img.l.url)
                        .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                        .skipMemoryCache(true)
                        .transform(new GlideRoundTransform(context, 4))
                        .into(holder.iv_dynamic);
            }
        }
        holder.tv_correct_time.setVisibility(View.VISIBLE);
        holder.tv_correct_time.setText(TimeUtils.getStandardDate(data.ctime));
        // rl_fragment_correct is hidden for every item, whatever its status.
        holder.rl_fragment_correct.setVisibility(View.GONE);
        holder.tv_title.setText(data.content);//图片标题
        // The custom number font is loaded from assets on each bind and applied to the score text.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
        holder.scoreView.setTypeface(tf);
        if (data.score != null) {//老师评分
            // A score of "" or "0" is treated as no score and hidden, the same as null.
            if (data.score.equals("") || data.score.equals("0")) {
                holder.scoreView.setVisibility(View.GONE);
            } else {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setText(data.score);//老师分数
            }
        } else {//老师评分
            holder.scoreView.setVisibility(View.GONE);
        }

        holder.teacher_name.setText(data.teacher_info.sname);//老师
        // The avatar URL is tagged like the main image so an unchanged avatar is not requested
        // again. A null avatar is compared safely.
        if (!TextUtils.equals(data.teacher_info.avatar, (String) holder.img_icon.getTag(R.id.correct_teacher_icon_id))) {
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(data.teacher_info.avatar)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.img_icon);
            holder.img_icon.setTag(R.id.correct_teacher_icon_id, data.teacher_info.avatar);
        }
        // Avatar taps open the teacher's profile only for a logged-in user; otherwise the login
        // screen opens.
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
        // isCorrect decides whether the button shows; the voice tap handler keeps it true on one
        // item at most.
        if (!data.isCorrect) {
            holder.btn_correct.setVisibility(View.GONE);
        } else {
            holder.btn_correct.setVisibility(View.VISIBLE);
        }

        // A null duration means the item has no voice comment, so the whole audio row is hidden
        // and no tap handler is attached.
        if (data.majorcmt.duration == null) {
            holder.audio_main.setVisibility(View.GONE);
        } else {
            holder.audio_main.setVisibility(View.VISIBLE);
            holder.img_voice.setImageResource(R.drawable.audio_zong_anim);
            // The cast requires audio_zong_anim to be an AnimationDrawable; a fresh one is set
            // each bind so the animation reflects this item's isplay flag.
            final AnimationDrawable anim = (AnimationDrawable) holder.img_voice.getDrawable();
            if (!data.majorcmt.isplay) {
                anim.stop();
            } else {
                AudioAnimationConfig.getinstance().startAudioAnim(anim);
            }
            holder.audio_time.setText(data.majorcmt.duration + "″");
            holder.audio_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds every row so that the other items' buttons and animations are
                    // redrawn from the flags changed below.
                    notifyDataSetChanged();
                    if (!data.isCorrect) {
                        holder.btn_correct.setVisibility(View.VISIBLE);
                        AnimUtil.toVisibleAnim(holder.btn_correct);
                        data.isCorrect = true;
                        // Leaves position as the only item with isCorrect true; the next rebind
                        // hides every other item's button.
                        for (int x = 0; x < list.size(); x++) {
                            if (x == position) {
                                list.get(position).isCorrect = true;
                            } else {
                                list.get(x).isCorrect = false;
                            }
                        }
                    }
                    // Playback runs only when both permissions are granted; onDenied is empty, so
                    // a refusal leaves the item unchanged.
                    Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // Runs before any new data source is set on the shared media
                                    // object, both when starting and when stopping.
                                    AudioPlayer.mediaOnstop();
                                    // Clears the flag of the item played previously, but only when
                                    // a previous tap exists, it was a different item, and its
                                    // index is still inside the list.
                                    if (!TextUtils.isEmpty(MARGIN_CLICKED) && MARGIN_CLICK_POSITON != position && list.size() > MARGIN_CLICK_POSITON) {
                                        list.get(MARGIN_CLICK_POSITON).majorcmt.isplay = false;
                                    }
                                    MARGIN_CLICK_POSITON = position;
                                    MARGIN_CLICKED = "HAS_CLICK";
                                    // Works as a toggle: a tap on an idle item starts it; a tap on
                                    // the item already playing goes to the else branch and stops
                                    // it.
                                    if (!data.majorcmt.isplay) {
                                        data.majorcmt.isplay = true;
                                        // A cached local .amr file named by talkid is preferred
                                        // over streaming from the URL. A stream is prepared
                                        // asynchronously and started once ready. If setDataSource
                                        // or prepare fails, the item is marked not playing and
                                        // start is skipped.
                                        if (new File(FileUtils.getAudioPath() + data.majorcmt.talkid + ".amr").exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + data.majorcmt.talkid + ".amr");
                                                // Removes a prepared listener left over from an
                                                // earlier stream, because a local file is prepared
                                                // synchronously and started directly; an old
                                                // listener could otherwise call start a second time.
                                                AudioPlayer.getMedia().setOnPreparedListener(null);
                                                AudioPlayer.getMedia().prepare();
                                                startaudio(position, anim);
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                                                e.printStackTrace();
                                                data.majorcmt.isplay = false;
                                            }
                                        } else {
                                            try {
                                                // Streams from the URL when no cached file exists;
                                                // prepareAsync returns at once and onPrepared starts
                                                // playback later.
                                                AudioPlayer.getMedia().setDataSource(data.majorcmt.url);
                                                AudioPlayer.getMedia().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {
                                                        startaudio(position, anim);
                                                    }
                                                });
                                                AudioPlayer.getMedia().prepareAsync();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                data.majorcmt.isplay = false;
                                            }
                                        }
                                    } else {
                                        // Stop branch: the list is rebound, the animation and
                                        // player are stopped, and the flag is cleared so the next
                                        // tap starts playback again.
                                        notifyDataSetChanged();
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        data.majorcmt.isplay = false;
                                    }

                                }

                                // Starts the animation and the player together and registers a
                                // completion listener that stops both when the clip ends.
                                private void startaudio(final int position, final AnimationDrawable anim) {
                                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                                    AudioPlayer.getMedia().start();
                                    AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            AudioAnimationConfig.getinstance().stopAudioAnim();
                                            AudioPlayer.mediaOnstop();
                                            // Flips rather than sets the flag; after a normal play
                                            // it goes from true to false, so the item can be
                                            // started again.
                                            list.get(position).majorcmt.isplay = !list.get(position).majorcmt.isplay;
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
        holder.btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);
                } else {
                    // Bit 0 of featureflag must be set to request a correction. For example, 3 & 1
                    // = 1 sends the request, while 2 & 1 = 0 shows the resting toast.
                    if ((data.teacher_info.featureflag & 1) == 1) {
                        sendTeacherInfoRequest(data.teacher_info.uid);
                        // Stored after the request is sent; the handler reads it when the response
                        // comes back, so a later tap on another item changes which teacher's
                        // details go into the intent.
                        correct_position = position;
                    } else {
                        LToast.showToast("老师休息中");
                    }
                }
            }
        });
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any item is tapped, because
                // mOnItemClickListener starts as null and is called without a check.
                mOnItemClickListener.onItemClick(v, data, position);
            }
        });
    }

    /**
     * Posts the teacher uid and the session token to the teacher-info endpoint; the reply goes to
     * httpTeacherInfoHandler.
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

    /**
     * One shared handler for every correction request; it builds WorkSubmitActivity's extras from
     * the item at correct_position.
     */
    private AsyncHttpResponseHandler httpTeacherInfoHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                GetTeacherInfoObject teainfoObject = null;
                try {
                    // A response that does not parse is treated like an empty one, so nothing
                    // happens.
                    teainfoObject = JSONObject.parseObject(responseString, GetTeacherInfoObject.class);
                } catch (JSONException e) {
                    teainfoObject = null;
                }
                if (teainfoObject != null) {
                    // A nonzero errno goes to ErrorResponseHandler and no screen opens.
                    if (teainfoObject.errno != 0) {
                        ErrorResponseHandler.handleError(teainfoObject.errno);
                    } else {
                        if (teainfoObject.data != null) {
                            // Status "2" means the teacher is resting, the same outcome as a clear
                            // featureflag bit 0; any other status opens the submit screen.
                            if ("2".equals(teainfoObject.data.status)) {
                                LToast.showToast("老师休息中");
                            } else {
                                // Teacher identity extras come from the list item, and the four
                                // category flags come from the response.
                                Intent intent = new Intent(context, WorkSubmitActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("teacher_id", list.get(correct_position).teacher_info.uid);
                                intent.putExtra("teacher_name", list.get(correct_position).teacher_info.sname);
                                intent.putExtra("teacher_v", list.get(correct_position).teacher_info.ukind);
                                intent.putExtra("teacher_red", list.get(correct_position).teacher_info.featureflag);
                                intent.putExtra("teacher_avater", list.get(correct_position).teacher_info.avatar);
                                intent.putExtra("issketch", teainfoObject.data.issketch);
                                intent.putExtra("isdrawing", teainfoObject.data.isdrawing);
                                intent.putExtra("iscolor", teainfoObject.data.iscolor);
                                intent.putExtra("isdesign", teainfoObject.data.isdesign);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };


    /**
     * Callback for taps on a whole card; it receives the bound record and its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, AbilityObject.DataBean.CorrectObject data, int position);
    }

    //给子项设置点击方法
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Maps a rating from 1 to 5 onto a satisfaction label; 0, negative or larger values return the
     * unknown label.
     */
    private String getRatingText(int rating) {
        String text = "未知等级";
        switch (rating) {
            case 1:
                text = "很不满意";
                break;
            case 2:
                text = "不满意";
                break;
            case 3:
                text = "一般";
                break;
            case 4:
                text = "满意";
                break;
            case 5:
                text = "非常满意";
                break;
        }
        return text;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return list != null ? list.size() : 0;
    }
}
