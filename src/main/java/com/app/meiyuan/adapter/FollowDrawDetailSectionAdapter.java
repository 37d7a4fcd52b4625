/*
 * Binds lesson sections, each with a header image and an optional voice clip. A tap on the clip
 * asks for storage and phone-state permissions. It then plays the clip from the local audio cache,
 * downloads it first, or streams it from its source URL. Each item's sound.isplay flag records
 * which clip plays: startaudio sets it only for the playing row and clears it for all others.
 * Rebinds through notifyItemChanged with a payload take a short path that only refreshes the audio
 * widgets. The shared anim field is reassigned on every bind.
 */
package com.app.meiyuan.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.dowload.HttpHelper;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.IOUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;

public class FollowDrawDetailSectionAdapter extends BaseRecyclerAdapter<FollowDrawDetailObject.DataBean.LessonDesc> {
    /**
     * Field initializers run after the super constructor returns, so getContext() is called once
     * the base adapter holds the context. The width is half of the screen width minus the space_25
     * dimension.
     */
    private int commonWidth = (int) ((Constants.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.space_25)) / 2f); //图片宽度
    private int voiceWidth = commonWidth - getContext().getResources().getDimensionPixelSize(R.dimen.space_75);
    private double width = 0.8;
    /**
     * Overwritten on each convert call. The click handlers below read this field when they run,
     * not when they were created, so they see the drawable of the row bound most recently.
     */
    AnimationDrawable anim;

    public FollowDrawDetailSectionAdapter(Context context, @Nullable List<FollowDrawDetailObject.DataBean.LessonDesc> data, int layoutResId) {
        super(context, data, R.layout.followdrawdetail_section_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowDrawDetailObject.DataBean.LessonDesc item, final int position, List<Object> payloads) {
        ImageView ivIcom = helper.getView(R.id.iv_icon);
        LinearLayout ll_bottom_layout = helper.getView(R.id.ll_bottom_layout);
        LinearLayout ll_audio = helper.getView(R.id.ll_audio);
        ImageView ivTil = helper.getView(R.id.iv_til);
        ImageView img_voice = helper.getView(R.id.img_voice_anim);
        // Setting the resource again on every bind gives a recycled view a fresh animation
        // drawable. The drawable is stopped at once so each row starts idle.
        helper.setImageResource(R.id.img_voice_anim, R.drawable.audio_zong_anim);
        anim = (AnimationDrawable) img_voice.getDrawable();
        anim.stop();
        // An empty payload list means a full bind. The non-empty case comes from the
        // notifyItemChanged(position, payload) calls in the click handling.
        if (payloads.isEmpty()) {
            // The header height uses the aspect ratio of the last item in the list, not the
            // current one. For example, a last image of 600x800 with a width of 500 gives 500 *
            // 800 / 600 = 666 in integer math. Every header in the list therefore gets the same
            // height.
            if (getList().get(getList().size() - 1).img != null && getList().get(getList().size() - 1).img.l != null) {
                int mWidth = getList().get(getList().size() - 1).img.l.w;
                int mhieght = getList().get(getList().size() - 1).img.l.h;
                int ImagHeight = commonWidth * mhieght / mWidth;
                // The tag on iv_header holds the URL already loaded into it. The load is skipped
                // when the URL matches, so a rebind of the same row does not reload the image.
                if (item.img != null && item.img.l != null && !(item.img.l.url).equals(helper.getView(R.id.iv_header).getTag(R.id.follow_draw_detail_id))) {
                    Glide.with(getContext())
                            .load(item.img.l.url)
                            .skipMemoryCache(true)
                            .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 4))
                            .override(commonWidth, ImagHeight)
                            .into((ImageView) helper.getView(R.id.iv_header));
                    helper.getView(R.id.iv_header).setTag(R.id.follow_draw_detail_id, item.img.l.url);
                }
            }
            // A missing sound or an empty duration hides the audio bar, its title icon, the
            // section icon and the bottom layout together.
            if (item.sound == null || TextUtils.isEmpty(item.sound.getDuration())) {
                ll_audio.setVisibility(View.GONE);
                ivTil.setVisibility(View.GONE);
                ivIcom.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.audio_time, item.sound.getDuration() + "″");
                // The audio bar's width grows with the duration. The duration string is parsed as
                // an integer and 150 is added, so "12" gives 162px. A non-numeric duration makes
                // Integer.valueOf throw NumberFormatException.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Integer.valueOf(item.sound.getDuration()) + 150, ViewGroup.LayoutParams.MATCH_PARENT);
                ll_audio.setLayoutParams(param);
                ll_audio.setVisibility(View.VISIBLE);
                ivTil.setVisibility(View.VISIBLE);
                ivIcom.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                // Both the bound item and the list entry at this position are checked. The
                // animation runs if either is flagged as playing.
                if (!item.sound.isplay && !getList().get(position).sound.isplay) {
                    anim.stop();
                } else {
                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                }
            }
        } else {
            // The partial path only toggles the animation and visibility. It leaves the header
            // image and the duration text as they were.
            if (item.sound != null && !TextUtils.isEmpty(item.sound.getDuration())) {
                if (!item.sound.isplay) {
                    anim.stop();
                } else {
                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                }
                ll_audio.setVisibility(View.VISIBLE);
                ivTil.setVisibility(View.VISIBLE);
                ivIcom.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
            } else {
                ll_audio.setVisibility(View.GONE);
                ivTil.setVisibility(View.GONE);
                ivIcom.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
            }
        }
        ll_audio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playback runs only in onGranted. A denial leaves the tap without effect.
                Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE)
                        .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Any clip already playing is stopped first, both when starting a new clip
                        // and when stopping this one.
                        AudioPlayer.mediaOnstop();
                        // The file extension comes from a substring test on the source URL. If the
                        // URL contains neither ".amr" nor ".mp3", temp stays null, and string
                        // concatenation then appends the text null to the cache path.
                        String temp = null;
                        if (item.sound.getSourceurl().contains(".amr")) {
                            temp = ".amr";
                        } else if (item.sound.getSourceurl().contains(".mp3")) {
                            temp = ".mp3";
                        }
                        // This effectively final copy lets the anonymous Runnable further down
                        // build the same cache path.
                        final String finalTemp = temp;
                        if (!item.sound.isplay) {
                            // The flag is set before any playback attempt, so a second tap while
                            // loading goes to the stop branch.
                            item.sound.isplay = true;
                            // The cache path is the audio directory plus the sound id plus the
                            // extension. An existing file is played directly, with no network
                            // access.
                            if (new File(FileUtils.getAudioPath() + item.sound.getSoundid() + temp).exists()) {
                                try {
                                    AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + item.sound.getSoundid() + temp);
                                    AudioPlayer.getMedia().prepare();
                                    startaudio(position, anim);
                                } catch (IllegalArgumentException ex) {
                                    ex.printStackTrace();
                                } catch (SecurityException se) {
                                    se.printStackTrace();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // When the clip is not cached, the download handler saves it.
                                    // onSuccess receives the local path to play, and onFailure
                                    // falls back to streaming.
                                    AudioDownloadHandler.saveAudio(item, new AudioDownloadHandler.OnAudioDownloadListener() {
                                        @Override
                                        public void onSuccess(String mAudioPath) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(mAudioPath);
                                                AudioPlayer.getMedia().prepare();
                                                startaudio(position, anim);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                            // Streaming from the source URL is tried only when the
                                            // network is reported available. Otherwise a network
                                            // toast is shown.
                                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                                try {
                                                    AudioPlayer.getMedia().setDataSource(item.sound.getSourceurl());
                                                    AudioPlayer.getMedia().prepare();
                                                    startaudio(position, anim);
                                                } catch (Exception e) {
                                                    // If streaming throws and the URL is https, the clip
                                                    // is downloaded on a background thread and then
                                                    // played from the cache. Any other URL shows a
                                                    // playback-failed toast.
                                                    if (item.sound.getSourceurl().startsWith("https://")) {
                                                        //正真处理https
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                HttpHelper.HttpResult result = HttpHelper.download(item.sound.getSourceurl());
                                                                if (result != null) {
                                                                    // The downloaded file is always named with .mp3. The
                                                                    // main-thread step checks for the name built with
                                                                    // finalTemp, so playback follows only when the two
                                                                    // names agree.
                                                                    String path = FileUtils.getAudioPath() + item.sound.getSoundid() + ".mp3";
                                                                    File file = new File(path);
                                                                    // An old copy is deleted first, so the new download
                                                                    // replaces it rather than being appended to it.
                                                                    if (file.exists()) {
                                                                        file.delete();
                                                                    }
                                                                    InputStream inputStream = result.getInputStream();
                                                                    OutputStream outputStream = null;
                                                                    try {
                                                                        file.createNewFile();
                                                                        // 读取
                                                                        int byteCount = 0;
                                                                        // Copies the stream in 4KB chunks until read()
                                                                        // returns -1 at end of stream.
                                                                        byte[] bytes = new byte[4096];
                                                                        outputStream = new FileOutputStream(file);

                                                                        while ((byteCount = inputStream.read(bytes)) != -1) {
                                                                            outputStream.write(bytes, 0, byteCount);
                                                                        }
                                                                    } catch (IOException e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        IOUtils.close(outputStream);
                                                                    }
                                                                }

                                                                // The playback step is posted to the main looper
                                                                // because startaudio notifies the adapter and starts
                                                                // the player. The post happens even when the
                                                                // download result is null, and the file-exists check
                                                                // then decides whether anything plays.
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                if (new File(FileUtils.getAudioPath() + item.sound.getSoundid() + finalTemp).exists()) {
                                                                    try {
                                                                        AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + item.sound.getSoundid() + finalTemp);
                                                                        AudioPlayer.getMedia().prepare();
                                                                        startaudio(position, anim);
                                                                    } catch (IOException ne) {
                                                                        ne.printStackTrace();
                                                                        LToast.showToast("播放失败");
                                                                    }
                                                                }
                                                                }
                                                                });
                                                            }
                                                        }).start();
                                                    } else {
                                                        LToast.showToast( "播放失败");

                                                    }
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
                            // Stop branch. The payload rebind happens on a later layout pass,
                            // after isplay is cleared below, so the row redraws as stopped.
                            notifyItemChanged(helper.getAdapterPosition(), position);
                            AudioAnimationConfig.getinstance().stopAudioAnim();
                            AudioPlayer.mediaOnstop();
                            item.sound.isplay = false;
                        }
                    }

                    // Flags only positionX as playing and clears every other row's sound. It then
                    // refreshes this row, starts the animation and the player, and sets a
                    // completion listener that resets the state.
                    private void startaudio(int positionX, AnimationDrawable anim) {
                        for (int i = 0; i < getList().size(); i++) {
                            if (positionX == i) {
                                if (getList().get(i).sound != null) {
                                    getList().get(i).sound.isplay = true;
                                }
                            } else {
                                if (getList().get(i).sound != null) {
                                    getList().get(i).sound.isplay = false;
                                }
                            }
                        }
                        // Only the tapped row is notified. Other rows whose flag was just cleared
                        // keep their current look until they are rebound.
                        notifyItemChanged(helper.getAdapterPosition(), position);
                        AudioAnimationConfig.getinstance().startAudioAnim(anim);
                        AudioPlayer.getMedia().start();
                        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                AudioAnimationConfig.getinstance().stopAudioAnim();
                                AudioPlayer.mediaOnstop();
                                // The flag was true while playing, so toggling it on completion
                                // sets it back to false.
                                item.sound.isplay = (!item.sound.isplay);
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
}
