/*
 * Binds a list of correction entries (CorrectObject) to recycler rows. Each row shows a work image
 * sized to half the screen width, a score, the teacher's avatar and name, an optional voice
 * comment and a correct button. Audio plays through the shared AudioPlayer, and the adapter
 * remembers the last started row in MARGIN_CLICK_POSITON so that only that row keeps its isplay
 * flag. Each rebind redraws the row's animation from that flag. The correct button checks login
 * and featureflag bit 0, then posts the teacher uid, and the asynchronous reply reads
 * correct_position to fill the WorkSubmitActivity intent.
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
import com.app.meiyuan.bean.CorrectObject;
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
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

public class TuijianCorrectListAdapter extends RecyclerView.Adapter<TuijianCorrectViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Width of one of two columns in pixels: screen width minus 8 density units, halved; e.g. a
     * 1080 px screen at density 3 gives (1080 - 24) / 2 = 528.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2);
    private List<CorrectObject> list;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Position of the row whose correct button was last tapped; it is set on the tap and read
     * later by httpTeacherInfoHandler when the reply arrives.
     */
    private int correct_position;

    public TuijianCorrectListAdapter(Context context, List<CorrectObject> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TuijianCorrectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.correct_re_material_item, parent,
                false);

        TuijianCorrectViewHolder holder = new TuijianCorrectViewHolder(view);

        // One listener, the adapter itself, serves every row root view.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TuijianCorrectViewHolder holder, final int position) {

        final CorrectObject data = list.get(position);
        // These are reset on each bind because holders are recycled; audio_main may be hidden
        // again further down.
        holder.audio_main.setVisibility(View.VISIBLE);
        holder.rl_bottum.setVisibility(View.VISIBLE);
        //set height of imageview
        if (data.status == 0) {
            holder.ic_pigai_img.setVisibility(View.VISIBLE);
            // Height keeps the large image's aspect ratio: a 600 x 900 image in a 528 px column
            // gives dv 1.5 and a height of 792.
            float dv = (float) data.source_pic.img.l.h / data.source_pic.img.l.w;
            holder.iv_dynamic.setHeight((int) (commonwidth * dv));
            if (!TextUtils.isEmpty(data.source_pic.img.l.url)) {
                // The url stored under correct_list_id skips a reload when a recycled holder is
                // bound to the same image again; the tag is set before the load starts.
                if (!data.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                    holder.iv_dynamic.setTag(R.id.correct_list_id, data.source_pic.img.l.url);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(data.source_pic.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))
                            .into(holder.iv_dynamic);
                }
            }
        } else {
            holder.ic_pigai_img.setVisibility(View.GONE);
            float dv = (float) data.source_pic.img.l.h / data.source_pic.img.l.w;
            holder.iv_dynamic.setHeight((int) (commonwidth * dv));
            if (!TextUtils.isEmpty(data.source_pic.img.l.url)) {
                if (!data.source_pic.img.l.url.equals(holder.iv_dynamic.getTag(R.id.correct_list_id))) {
                    holder.iv_dynamic.setTag(R.id.correct_list_id, data.source_pic.img.l.url);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(data.source_pic.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))
                            .into(holder.iv_dynamic);
                }
            }
        }

        holder.rl_fragment_correct.setVisibility(View.GONE);
        //设置文字
        holder.tv_title.setText(data.content);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");  //根据路径得到Typeface
        holder.scoreView.setTypeface(tf);//设置字体
        // A null score, "" or "0" hides scoreView.
        if (data.score != null) {
            if (data.score.equals("") || data.score.equals("0")) {
                holder.scoreView.setVisibility(View.GONE);
            } else {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setText(data.score);
            }
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }
        holder.teacher_name.setText(data.teacher_info.sname);
        // The avatar url is kept in the tag under correct_teacher_icon_id, so Glide loads only
        // when a row shows a different teacher.
        if (!data.teacher_info.avatar.equals(holder.img_icon.getTag(R.id.correct_teacher_icon_id))) {
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(data.teacher_info.avatar)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.img_icon);
            holder.img_icon.setTag(R.id.correct_teacher_icon_id, data.teacher_info.avatar);
        }
        // Opening a teacher's profile needs login; without it the login screen opens instead.
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin() == true) {
                    NavigateUtil.gotoUserInfo(context, data.teacher_info.uid);//去用户信息界面
                } else {
                    AccountManager.getInstance().gotoLogin(context);
                }
            }
        });
        // isCorrect is changed by the audio click handler below, which leaves it true only on the
        // clicked item.
        if (data.isCorrect == false) {
            holder.btn_correct.setVisibility(View.GONE);
        } else {
            holder.btn_correct.setVisibility(View.VISIBLE);
        }

//audio
        if (data.majorcmt.duration == null) {
            holder.audio_main.setVisibility(View.GONE);
        } else {
            holder.audio_main.setVisibility(View.VISIBLE);
            holder.img_voice.setImageResource(R.drawable.audio_zong_anim);
            final AnimationDrawable anim = (AnimationDrawable) holder.img_voice.getDrawable();
            // isplay lives in the model, so after notifyDataSetChanged the playing row restarts
            // its animation and the other rows show a stopped one.
            if (data.majorcmt.isplay == false) {//这条数据如果没有点击播放过
                anim.stop();
            } else {  //否则播放
                AudioAnimationConfig.getinstance().startAudioAnim(anim);
            }
            holder.audio_time.setText(data.majorcmt.duration + "″");
            holder.audio_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rebind runs on a later layout pass, so the flag changes made further
                    // down in this handler are picked up when rows are redrawn.
                    notifyDataSetChanged();
                    if (data.isCorrect == false) {
                        holder.btn_correct.setVisibility(View.VISIBLE);
                        AnimUtil.toVisibleAnim(holder.btn_correct);
                        data.isCorrect = true;
                        // only the clicked item keeps its correct button
                        for (int x = 0; x < list.size(); x++) {
                            list.get(x).isCorrect = (x == position);
                        }
                    }
                    // Playback starts only after the storage and phone-state permissions are
                    // granted; on denial nothing plays, but the isCorrect change above stays.
                    Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // Stops whatever the shared player was doing before a new
                                    // source is set.
                                    AudioPlayer.mediaOnstop();
                                    // MARGIN_CLICKED is null until the first granted tap, so
                                    // before that there is no earlier row to reset; the size check
                                    // keeps an old position from indexing past a shorter list.
                                    if (TextUtils.isEmpty(MARGIN_CLICKED) == false) {
                                        if (MARGIN_CLICK_POSITON != position && list.size() > MARGIN_CLICK_POSITON) {
                                            list.get(MARGIN_CLICK_POSITON).majorcmt.isplay = false;
                                        }
                                    }

                                    MARGIN_CLICK_POSITON = position; //获取到position 只播放一条
                                    MARGIN_CLICKED = "HAS_CLICK";
                                    // isplay false means this tap starts the row; true means the
                                    // row is already playing and the tap stops it.
                                    if (data.majorcmt.isplay == false) {
                                        data.majorcmt.isplay = true;
                                        // A cached local .amr file named by talkid is preferred
                                        // over streaming the url. A stream is prepared
                                        // asynchronously and started once ready. If setDataSource
                                        // or prepare fails, the item is marked not playing and
                                        // start is skipped.
                                        if (new File(FileUtils.getAudioPath() + data.majorcmt.talkid + ".amr").exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + data.majorcmt.talkid + ".amr");  //设置数据源，即我们要播放的文件
                                                AudioPlayer.getMedia().setOnPreparedListener(null);
                                                AudioPlayer.getMedia().prepare();
                                                startaudio(position, anim);
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                                                e.printStackTrace();
                                                data.majorcmt.isplay = false;
                                            }
                                        } else {
                                            try {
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
                                        // Second tap on the playing row: redraw rows, stop the
                                        // animation and the player, and clear the flag.
                                        notifyDataSetChanged();
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        data.majorcmt.isplay = false;
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                }

                                // Starts the row animation and the player together; on completion
                                // both stop and the isplay of that position flips, turning true
                                // back to false for a row started here.
                                private void startaudio(final int position, final AnimationDrawable anim) {
                                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                                    AudioPlayer.getMedia().start();
                                    AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            AudioAnimationConfig.getinstance().stopAudioAnim();
                                            AudioPlayer.mediaOnstop();
                                            list.get(position).majorcmt.isplay = !list.get(position).majorcmt.isplay;
                                        }
                                    });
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
                    return;
                }
                // Bit 0 of featureflag gates the request; e.g. featureflag 3 passes, while 2 shows
                // the resting toast.
                if ((data.teacher_info.featureflag & 1) == 1) {
                    sendTeacherInfoRequest(data.teacher_info.uid);
                    correct_position = position;
                } else {
                    LToast.showToast("老师休息中");
                }

            }
        });
        holder.itemView.setTag(data);
    }

    /* ---http获取是否休息--- */
    private void sendTeacherInfoRequest(String Uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v1_2/correct/get_correct_teacher_info";
        builder.addPostParameter("uid", Uid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(builder, httpTeacherInfoHandler);
    }

    /**
     * Network failures, empty bodies, unparsable bodies and a null data field all end with nothing
     * shown; a non-zero errno goes to ErrorResponseHandler.
     */
    private AsyncHttpResponseHandler httpTeacherInfoHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable arg3) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                GetTeacherInfoObject teainfoObject = null;
                try {
                    // A parse error leaves teainfoObject null, so the checks below do nothing.
                    teainfoObject = JSONObject.parseObject(responseString, GetTeacherInfoObject.class);
                } catch (JSONException e) {
                }
                if (teainfoObject != null) {
                    if (teainfoObject.errno != 0) {

                        ErrorResponseHandler.handleError(teainfoObject.errno);
                    } else {
                        if (teainfoObject.data != null) {
                            // Status "2" means the teacher is resting; any other status opens the
                            // submit screen.
                            if ("2".equals(teainfoObject.data.status)) {
                                LToast.showToast("老师休息中");
                            } else {
                                Intent intent = new Intent(context, WorkSubmitActivity.class);
                                Bundle bundle = new Bundle();
                                // Teacher fields come from the row at correct_position, the last
                                // tapped correct button, while the sketch, drawing, color and
                                // design flags come from the reply.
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
    };

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the CorrectObject set at the end of onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (CorrectObject) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CorrectObject object);
    }

    /**
     * MARGIN_CLICKED stays null until the first granted audio tap; MARGIN_CLICK_POSITON is the row
     * last started and begins at 0.
     */
    private String MARGIN_CLICKED;
    private int MARGIN_CLICK_POSITON;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

}
