/*
 * Binds a list of ReplyBeanObject entries into RecyclerView rows that all use the same layout. A
 * row is either a question (both reply_cid and reply_uid are zero) or an answer shown as text or
 * as a voice clip. A voice click goes to the registered audio listener unless isShare is "2". In
 * that case the adapter requests storage and phone-state permissions and then plays a cached .amr
 * file. If no cached file exists it downloads the clip, and if the download fails it streams the
 * clip from its URL. The fields isPlay and anim are shared by every row, so one playback state is
 * tracked for the whole list. Row clicks and long clicks are passed to optional listeners with the
 * row's item, which is read back from the view tag set at the end of binding.
 */
package com.app.meiyuan.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.widgets.AudioItemLayout;
import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AnswersDetaiListAdapter extends RecyclerView.Adapter<AnswersDetaiListAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private ArrayList<ReplyBeanObject> data;
    private Context context;
    /**
     * Defaults to "1". Only the value "2" makes a voice click play here; any other value hands the
     * click to mOnAudioClickListener instead.
     */
    private String isShare = "1";
    /**
     * Holds the voice URL of the most recently bound voice row, with slashes removed. Every bind
     * overwrites it, so the click handler relies on the final local filename rather than on this
     * field.
     */
    private String url;
    /**
     * Toggles playback for the whole list. A permitted voice click while this is false starts
     * playing, and a click while it is true stops. Playback completion sets it back to false.
     */
    private boolean isPlay;
    private AudioItemLayout oldAudioItemLayout;
    /**
     * The voice-icon animation of the row clicked last. It is assigned in the click handler and
     * started by startaudio, so it must be set before playback begins.
     */
    private AnimationDrawable anim;

    public AnswersDetaiListAdapter(ArrayList<ReplyBeanObject> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setShare(String isShare) {
        this.isShare = isShare;
    }


    /**
     * Receives voice clicks when isShare is not "2". The callback carries no row data.
     */
    public onAudioClickListener mOnAudioClickListener;

    public void setOnAudioClickListener(onAudioClickListener onAudioClickListener) {
        this.mOnAudioClickListener = onAudioClickListener;
    }


    @Override
    public void onClick(View v) {
        // The tag is the ReplyBeanObject stored at the end of onBindViewHolder. With no listener
        // set, the click is ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (ReplyBeanObject) v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ReplyBeanObject data);
    }

    public static interface onAudioClickListener {
        void AudioClick();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewLongClickListener {
        void onLongClick(View view, ReplyBeanObject data, int position);
    }

    private OnRecyclerViewLongClickListener mOnLongClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLongClickListener(OnRecyclerViewLongClickListener listener) {
        this.mOnLongClickListener = listener;
    }

    /**
     * Gives the first row type 1 and every other row type 2. onCreateViewHolder inflates the same
     * layout whatever the type.
     */
    @Override public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answers_detail, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself is the click listener for every row. onClick tells rows apart by the
        // view's tag, not by position.
        view.setOnClickListener(this);
        return holder;

    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ReplyBeanObject item = data.get(position);
        // Question row: the text is prefixed with "问: " and the audio area and answer label are
        // hidden. The waiting label shows while has_answer is 0.
        if (data.get(position).reply_cid == 0 && data.get(position).reply_uid == 0) {
            viewHolder.tv_name.setText(data.get(position).sname);
            viewHolder.tv_answers_content.setVisibility(View.VISIBLE);
            viewHolder.ll_audio_item.setVisibility(View.GONE);
            viewHolder.tv_name.setText(data.get(position).sname);
            viewHolder.tv_answers.setVisibility(View.GONE);
            viewHolder.tv_answers_content.setText("问: " + data.get(position).content);
            // The first row hides both bottom dividers, and later question rows show both.
            if (position == 0) {
                viewHolder.line_bottom2.setVisibility(View.GONE);
                viewHolder.line_bottom1.setVisibility(View.GONE);
            } else {
                viewHolder.line_bottom2.setVisibility(View.VISIBLE);
                viewHolder.line_bottom1.setVisibility(View.VISIBLE);
            }
            if (data.get(position).has_answer == 0) {
                viewHolder.tv_answers_wait.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_answers_wait.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_name.setText(data.get(position).sname);
            viewHolder.tv_answers_wait.setVisibility(View.GONE);
            // The row shows text only when voice is null and content is non-empty. Every other
            // case shows the audio area with its "答" label.
            if ((data.get(position).voice == null && !TextUtils.isEmpty(data.get(position).content))) {
                viewHolder.tv_answers_content.setVisibility(View.VISIBLE);
                viewHolder.ll_audio_item.setVisibility(View.GONE);
                viewHolder.tv_answers.setVisibility(View.GONE);
            } else {
                viewHolder.ll_audio_item.setVisibility(View.VISIBLE);
                viewHolder.tv_answers_content.setVisibility(View.GONE);
                viewHolder.tv_answers.setVisibility(View.VISIBLE);
            }
            // Answer rows keep only the first bottom divider.
            viewHolder.line_bottom2.setVisibility(View.GONE);
            viewHolder.line_bottom1.setVisibility(View.VISIBLE);
            if (data.get(position).voice != null) {
                // The clip's duration sets the bubble width as duration plus 180 pixels. For
                // example, a duration of 12 gives a 192-pixel-wide audio area.
                int voicelenght = Integer.valueOf(data.get(position).voice.duration);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(voicelenght + 180, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
               viewHolder.ll_audio_item.setLayoutParams(params);
                viewHolder.tv_answers.setText("答：");
                viewHolder.tv_answers.setVisibility(View.VISIBLE);
                viewHolder.audio_time.setText( data.get(position).voice.duration + "″");
                // The URL with slashes stripped, passed through replaceSpecStr, becomes the cache
                // file name under FileUtils.getAudioPath() with an .amr suffix. The same name is
                // used as the download's talkid.
                url = data.get(position ).voice.url.replace("/", "");
                viewHolder.img_voice.setImageResource(R.drawable.audio_zong_anim);
                final String filename = StringCheckUtil.replaceSpecStr(url);
                viewHolder.ll_audio_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Takes the clicked row's icon drawable, which was set to audio_zong_anim
                        // during binding, so that startaudio animates the right row.
                        anim = (AnimationDrawable) viewHolder.img_voice.getDrawable();
                        if (!isShare.equals("2")) {
                            if (mOnAudioClickListener != null) {
                                mOnAudioClickListener.AudioClick();
                            }
                        } else {
                            Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // Stops any current playback first, whether this click is
                                    // going to start or stop a clip.
                                    AudioPlayer.mediaOnstop();
                                    // When nothing is playing, the click starts playback. When
                                    // something is playing, it falls to the else branch and stops.
                                    if (!isPlay) {
                                        isPlay = true;
                                        File listPath = new File(FileUtils.getAudioPath() + filename + ".amr");
                                        // A clip already cached on disk is played directly,
                                        // without a network request.
                                        if (listPath.exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + filename + ".amr");
                                                AudioPlayer.getMedia().prepare();
                                                startaudio();
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                // Describes the clip for AudioDownloadHandler: the
                                                // duration as a string, the remote URL, and the
                                                // local file name as talkid.
                                                Pointcmt.Data point = new Pointcmt.Data();
                                                point.duration = "" + data.get(position).voice.duration;
                                                point.url = data.get(position).voice.url;
                                                point.talkid = filename;
                                                AudioDownloadHandler.saveAudio(point, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                    @Override
                                                    public void onSuccess(String tempPath) {
                                                        try {
                                                            // Plays the downloaded file from the path the
                                                            // download handler reports.
                                                            AudioPlayer.getMedia().setDataSource(tempPath);
                                                            AudioPlayer.getMedia().prepare();
                                                            startaudio();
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
                                                        // If the download fails but the network is up, the
                                                        // shared player streams straight from the remote
                                                        // URL. With no network, only a toast is shown.
                                                        if (NetworkUtils.isNetworkAvailable(context)) {
                                                            try {
                                                                AudioPlayer.getMedia().setDataSource(data.get(position).voice.url);
                                                                AudioPlayer.getMedia().prepare();
                                                                startaudio();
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
                                        // A second click stops the animation and the player and
                                        // clears isPlay, so the next click plays again.
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        isPlay = false;
                                    }
                                }
                                // Denial leaves playback and isPlay unchanged.
                                @Override public void onDenied(List<String> permissions) {
                                }
                            });

                        }
                    }
                });

            } else if (!TextUtils.isEmpty(data.get(position).content)) {
                viewHolder.tv_answers_content.setText("答：" + data.get(position).content);
                viewHolder.tv_answers.setVisibility(View.GONE);
            }
        }
        //头像
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(data.get(position).avatar).transform(new GlideCircleTransform(context)).into(viewHolder.iv_avatar);
        // A tap on the avatar opens the login screen for a logged-out user, and otherwise opens
        // the profile for this row's uid.
        viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);
                } else {
                    NavigateUtil.gotoUserInfo(context, data.get(position).uid);
                }
            }
        });
        // The tag is set last so that onClick and the long-click handler receive this row's item.
        viewHolder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return data != null ? data.size() : 0;
    }


    /**
     * Looks up the row's views once per holder and attaches the long-click handler at creation,
     * not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name, tv_answers, tv_answers_content, tv_answers_wait;
        LinearLayout ll_audio_item;
        TextView line_bottom2, line_bottom1, audio_time;
        ImageView img_voice;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_answers = (TextView) itemView.findViewById(R.id.tv_answers);
            tv_answers_content = (TextView) itemView.findViewById(R.id.tv_answers_content);
            tv_answers_wait = (TextView) itemView.findViewById(R.id.tv_answers_wait);
            ll_audio_item = (LinearLayout) itemView.findViewById(R.id.ll_audio_item);
            line_bottom2 = (TextView) itemView.findViewById(R.id.line_bottom2);
            line_bottom1 = (TextView) itemView.findViewById(R.id.line_bottom1);
            img_voice = (ImageView) itemView.findViewById(R.id.img_voice);
            audio_time = (TextView) itemView.findViewById(R.id.audio_time);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongClickListener != null) {
                        // getAdapterPosition reads the row's position at the moment of the press.
                        // Returning true consumes the long press, so the row's click does not also
                        // fire.
                        mOnLongClickListener.onLongClick(v, (ReplyBeanObject) v.getTag(), getAdapterPosition());
                    }
                    return true;
                }
            });

        }

    }

    /**
     * Expects the shared MediaPlayer to already hold a prepared data source. On completion it
     * stops the animation and the player and resets isPlay, so the next click starts a fresh play.
     */
    private void startaudio() {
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
}
