/*
 * Drives a screen where a reviewer corrects a submitted artwork with a recorded overall audio
 * comment, up to three placed audio tags, red-pen strokes over the image, up to three example
 * pictures and an optional score, and can also turn the work down. Bottom tab buttons set
 * tabStatus, and changeOperateMode shows the matching panel and switches drawing and tagging on or
 * off. Recordings and pictures live in audioStatus and phtotoStatus as ordered lists plus per-item
 * upload results. On submit, a pipeline uploads pending items, renders the drawing as the main
 * photo, waits for both kinds to finish and sends the finish request from submitHandler.
 */
package com.app.meiyuan.ui.correct;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectListRefreshEvent;
import com.app.meiyuan.adapter.DialogAdapter;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.audio.AudioRecorder;
import com.app.meiyuan.audio.RecordButton;
import com.app.meiyuan.audio.RecordImp;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AudioUploadResult;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.CorrectElementStatus;
import com.app.meiyuan.bean.CorrectPhotoObject;
import com.app.meiyuan.bean.CorrectScoreCategory;
import com.app.meiyuan.bean.CountScoreObject;
import com.app.meiyuan.bean.ImageInfo;
import com.app.meiyuan.bean.PhotoUploadResult;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.RefusereasonObject;
import com.app.meiyuan.bean.SendCorrectObjict;
import com.app.meiyuan.bean.UploadPicObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.ui.choosepic.ChoosePicActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.ui.study.WorkPreviewActivity;
import com.app.meiyuan.util.BitmapLruCacheHelper;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.ScoreView;
import com.app.meiyuan.widgets.bottomdialog.ActionSheetDialog;
import com.app.meiyuan.widgets.bottomdialog.AlertDialog;
import com.app.meiyuan.widgets.drawview.DrawView;
import com.app.meiyuan.widgets.markview.MarkLayout;
import com.app.meiyuan.widgets.tagview.AudioTagLayout;
import com.app.meiyuan.widgets.tagview.AudioTagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the title and tab buttons wired in initView, and receives tag
 * deletions and tag clicks from the audio tag layout and push events from the drawing view.
 */
public class CorrectingActivity extends BaseActivity implements OnClickListener, AudioTagView.OnTagDeleteListener, AudioTagLayout.OnAudioTagClickListener, DrawView.OnTuyuanPushListener {

    private DrawView dv_canvas;
    private LinearLayout ly_zongping;
    private RadioButton btn_zongping;
    private RadioButton btn_jubu;
    private RadioButton btn_redpen;
    private LinearLayout ly_redpen;
    /**
     * Target for the rendered drawing on submit. Its name comes from the current date when the
     * activity object is built, and combine deletes and rewrites it on every submit, so repeated
     * submits reuse one path.
     */
    private File file = new File(FileUtils.getPath(), TimeUtils.getCurrentDate() + ".jpg");
    private RecordButton talkbar_zongping;
    private RelativeLayout rl_audio_zong;
    private RelativeLayout rl_audio_stop;
    private RelativeLayout rl_reset_layout;
    private TextView record_time;
    private RelativeLayout rl_audio_play;
    private ImageView quxiao_audio;
    private AudioRecorder audioRecorder;
    private RecordImp mAudioRecorder;
    private RecordButton talkbar_jubu;
    private TextView recordTimeJubu;
    private TextView recordActionJubu;
    private LinearLayout btn_qianjin;
    /**
     * Read from the launching intent; it identifies the correction in the score, finish, refuse
     * and change requests.
     */
    private String correctid;
    private String maintypeid;
    private String subtypeid;
    /**
     * majorcmt_id, pointcmt_ids, correct_pic_rid and example_pics are filled by submitHandler from
     * the upload results just before the finish request is built.
     */
    private String majorcmt_id;
    private String pointcmt_ids;
    private String correct_pic_rid;
    private String example_pics;
    /**
     * Chosen in a reason dialog. It is cleared before each reason list is fetched, so only a pick
     * from the new dialog can be posted.
     */
    private String reasonid;
    private CorrectScoreCategory mCorrectScoreCategory;
    /**
     * Rows for the score panel, each a map with name, score and id. It stays empty until the
     * scoring item list arrives, and it is passed empty to the panel when the work has no
     * category.
     */
    private ArrayList<HashMap<String, Object>> markList;
    private RefusereasonObject mChangereason;
    private LinearLayout btn_huitui;
    private TextView record_action;
    /**
     * Display size of the drawing canvas, computed in initData so the image keeps its aspect ratio
     * inside the area between the title bar and the bottom bar.
     */
    private int canvas_width;
    private int canvas_height;
    private ArrayList<String> mSelectPath;
    private ImageView btn_delete_pic;
    private DialogAdapter dialogAdapter;
    private ListView lv_dialog;
    private LinearLayout ll_jupi;
    private LayoutInflater inflater;
    private RelativeLayout ly_jubu;
    private LinearLayout ly_fanlitu;
    private RadioButton btn_fanlitu;
    private RadioButton btn_dafen;
    private ScoreView scoreView;
    private MarkLayout mark_layout;
    private RefusereasonObject refusereasonObject;
    private CorrectPhotoObject mainphoto;
    /**
     * Small popup above the score tab that toggles refusing to score; its measured size is cached
     * in popupWidth and popupHeight for centring.
     */
    PopupWindow popupWindow;
    int popupWidth;
    int popupHeight;
    /**
     * Reused two-element buffer that receives the score button's on-screen x and y.
     */
    int location[];
    public static Activity instance;
    private ImageInfo imageinfo;
    private TextView tv_score_refuse;
    /**
     * True when the reviewer has chosen to refuse scoring. It lets submit go ahead without a
     * score, and it keeps the score out of the finish request.
     */
    private boolean isrefuse;
    /**
     * Set when any upload or scoring request starts and cleared by failure paths, the score
     * reply or the finish handlers. While it is true, deleting tags or example pictures is refused.
     */
    private boolean isuploading;//适用于提交时和在提交图片和语音时不能再进行修改和删除
    /**
     * Set by addAudio when a main recording is registered and cleared by the reset control;
     * submitting needs it to be true.
     */
    boolean hasmainaudio; //是否有总评
    private AudioTagLayout audioTagLayout;

    /**
     * Becomes true once the scoring item list has loaded, so later visits to the score tab show
     * the panel without fetching again. A failed fetch sets it back to false, so the next visit
     * retries.
     */
    private boolean canMark = false; //判断是否有打分类型

    /**
     * One value per bottom tab; changeOperateMode maps each value to the panel shown and to
     * whether strokes and tags can be added.
     */
    private enum TabStatus {
        AUDIO_ALL, AUDIO_JUBU, PAINT, PIC, MARK, REPULSE;
    }

    /**
     * Starts on the overall-comment tab, which matches the drawing and tagging switches that
     * onCreate turns off.
     */
    private TabStatus tabStatus = TabStatus.AUDIO_ALL;

    /**
     * Current example picture selection as returned by the album picker or the material library.
     * It is handed back to both so they open with these items preselected, and the delete buttons
     * remove entries from it by position.
     */
    private ArrayList<CommenUsePhotoObject.Content> results = new ArrayList<>();

    private ProgressDialog progressDialog = null;
    /**
     * Example pictures plus, after a submit, the rendered drawing. photos keeps the order, and
     * photoResults maps each photo object to its upload status and server rid.
     */
    private CorrectElementStatus.PhtotoStatus phtotoStatus = new CorrectElementStatus.PhtotoStatus();
    /**
     * Recorded comments in recording order, with audioResults mapping each Pointcmt to its upload
     * status and server talkid.
     */
    private CorrectElementStatus.AudioStatus audioStatus = new CorrectElementStatus.AudioStatus();

    /**
     * Reads the intent first, because initData needs imageinfo for the canvas size and the image
     * URL. The add-picture tile inflated here is cleared at once by addPictureFile, which removes
     * all views and adds a fresh tile while fewer than three photos exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_correcting);
        getintent();
        initView();
        initData();
        instance = this;
        // Drawing and tag placement stay off until the red-pen or local-comment tab is chosen.
        dv_canvas.setShouldDraw(false);
        dv_canvas.setOnTuyuanPushListener(this);
        audioTagLayout.setShouldTag(false);


        inflater = LayoutInflater.from(CorrectingActivity.this);
        View view = inflater.inflate(R.layout.item_fanlitu_layout, null);


        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin = getResources().getDimensionPixelSize(R.dimen.correction_pic_img_margin);
        view.setLayoutParams(param);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
        imageView.setImageResource(R.drawable.tianjiazhaopian);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppendPhotoClick();
            }
        });
        ly_fanlitu.addView(view);
        addPictureFile(phtotoStatus);
    }

    /**
     * Missing extras give null strings. An empty maintypeid or subtypeid later counts as a work
     * without a category, which changes how the score tab behaves and what submit requires.
     */
    private void getintent() {
        Intent intent = getIntent();
        correctid = intent.getStringExtra("correctid");
        imageinfo = (ImageInfo) intent.getSerializableExtra("imageinfo");
        subtypeid = intent.getStringExtra("subtypeid");
        maintypeid = intent.getStringExtra("maintypeid");
    }

    /**
     * Builds the score popup and measures it with unspecified size specs to learn its natural size
     * before it is first shown, then wires the tab buttons and calls one setup method per panel.
     */
    private void initView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.correct_pop_tip, null);
        tv_score_refuse = ((TextView) popupView.findViewById(R.id.tv_score_refuse));
        tv_score_refuse.setOnClickListener(this);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that the focusable popup can be dismissed by touching
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.measure(0, 0);
        popupWidth = popupView.getMeasuredWidth();
        popupHeight = popupView.getMeasuredHeight();
        location = new int[2];

        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_titlebar_right).setOnClickListener(this);
        scoreView = (ScoreView) findViewById(R.id.scoreView);
        btn_zongping = (RadioButton) findViewById(R.id.btn_zongping);
        btn_jubu = (RadioButton) findViewById(R.id.btn_jubu);
        btn_redpen = (RadioButton) findViewById(R.id.btn_redpen);
        btn_fanlitu = (RadioButton) findViewById(R.id.btn_fanlitu);
        btn_dafen = (RadioButton) findViewById(R.id.btn_dafen);
        btn_zongping.setOnClickListener(this);
        btn_jubu.setOnClickListener(this);
        btn_redpen.setOnClickListener(this);
        btn_dafen.setOnClickListener(this);
        btn_fanlitu.setOnClickListener(this);
        findViewById(R.id.btn_jupi).setOnClickListener(this);
        audioTagLayout = (AudioTagLayout) findViewById(R.id.audioTagLayout);
        audioTagLayout.setOnAudioTagClickListener(this);
        dv_canvas = (DrawView) findViewById(R.id.dv_canvas);
        dv_canvas.setPenColor(Color.RED);
        // One recorder is shared by both record buttons, so addAudio always reads the most recent
        // recording from it, whichever button made it.
        audioRecorder = new AudioRecorder();
        Zongping();
        Jubu();
        RedPen();
        Fanlitu();
        markScore();
        jupi();
    }

    /**
     * Rejection panel with two actions; each fetches a reason list and posts the chosen reason.
     */
    private void jupi() {
        ll_jupi = (LinearLayout) findViewById(R.id.ll_jupi);
        findViewById(R.id.ll_return).setOnClickListener(this);
        findViewById(R.id.ll_move).setOnClickListener(this);
    }

    /**
     * Sets up the overall-comment recorder. When a recording ends, addAudio measures the file and
     * registers it as the main audio; on success the panel switches to playback controls through
     * setMainAudio, which is posted to the UI thread.
     */
    private void Zongping() {
        rl_audio_zong = (RelativeLayout) findViewById(R.id.rl_audio_zong);
        rl_reset_layout = (RelativeLayout) findViewById(R.id.rl_reset_layout);
        rl_audio_play = (RelativeLayout) findViewById(R.id.rl_audio_play);
        rl_audio_stop = (RelativeLayout) findViewById(R.id.rl_audio_stop);
        ly_zongping = (LinearLayout) findViewById(R.id.ly_zongping);
        talkbar_zongping = (RecordButton) findViewById(R.id.talkbar_zongping);
        // 120 matches the limit addAudio uses to clamp a measured duration in seconds.
        talkbar_zongping.setMaxTime(120);
        quxiao_audio = ((ImageView) findViewById(R.id.quxiao_audio));
        record_time = ((TextView) findViewById(R.id.record_time));
        record_action = ((TextView) findViewById(R.id.record_action));
        talkbar_zongping.setRecordView(record_time, record_action, null, null, null, null);
        talkbar_zongping.setAudioRecord(audioRecorder);
        talkbar_zongping.setRecordListener(new RecordButton.RecordListener() {

            @Override
            public void recordEnd() {
                // A null result means MediaPlayer could not open the recording, so nothing was
                // registered and the panel stays in recording mode.
                final Pointcmt object = addAudio(true);
                if (object == null) {
                    LToast.showToast("录制失败");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setMainAudio(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets up the local-comment recorder. Each finished recording becomes an AudioTagView placed
     * in the tag layout at the current tag position, and the button is disabled once three local
     * comments exist.
     */
    private void Jubu() {
        ly_jubu = (RelativeLayout) findViewById(R.id.ly_jubu);
        talkbar_jubu = (RecordButton) findViewById(R.id.talkbar_jubu);
        talkbar_jubu.setMaxTime(120);
        recordTimeJubu = ((TextView) findViewById(R.id.record_time_jubu));
        recordActionJubu = ((TextView) findViewById(R.id.record_action_jubu));
        talkbar_jubu.setRecordJubuView(recordTimeJubu, recordActionJubu, null, null, null, null);
        talkbar_jubu.setAudioRecord(audioRecorder);
        // mAudioRecorder gets the same shared recorder instance as both record buttons.
        setAudioRecord(audioRecorder);
        talkbar_jubu.setRecordListener(new RecordButton.RecordListener() {

            @Override
            public void recordEnd() {
                final Pointcmt tagObject = addAudio(false);
                if (tagObject == null) {
                    LToast.showToast("录制失败");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the record bar's texts and hides the timer, ready for the
                            // next recording.
                            recordActionJubu.setText("点击录音");
                            recordTimeJubu.setText("00:00");
                            recordTimeJubu.setVisibility(View.INVISIBLE);

                            // The view receives its Pointcmt so it can play it and so OnTagDelete
                            // can find the matching entries to remove.
                            AudioTagView mAudioTagView = (AudioTagView) audioTagLayout.addItem();
                            mAudioTagView.setOnTagDeleteListener(CorrectingActivity.this);
                            mAudioTagView.setAudioUploadObject(tagObject);

                            // checkTagCount counts only non-main audios, so with two tags already
                            // placed this recording reaches 3 and locks the button; OnTagDelete
                            // and changeOperateMode make it clickable again.
                            if (checkTagCount() == 3) {
                                LToast.showToast("最多对作品进行3处批改");
                                talkbar_jubu.setClickable(false);
                                talkbar_jubu.setBackgroundResource(R.drawable.record_disable_icon);
                            } else {
                                talkbar_jubu.setBackgroundResource(R.drawable.record_default_icon);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Measures the latest recording and registers it. Duration is rounded up to whole seconds and
     * kept between 1 and the button maximum: 2300 ms gives 3, 0 ms gives 1, 125000 ms gives 120.
     * Local comments also store the tag position together with the tag layout's measured size, so
     * the position can be read relative to that area. Returns null when MediaPlayer.create cannot
     * open the file.
     */
    private Pointcmt addAudio(boolean isMainAudio) {
        // The player is created only to read the duration of the recorder's current file.
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(audioRecorder.getCurrentAudio().getPath()));
        Pointcmt pointcmt = null;
        if (mp != null) {
            int duration = (int) Math.ceil(mp.getDuration() / 1000.0);
            // Released right away, since nothing is played here.
            mp.release();
            if (duration > talkbar_jubu.getMaxTime()) {
                duration = talkbar_jubu.getMaxTime();
            }
            if (duration == 0) {
                duration = 1;
            }
            pointcmt = new Pointcmt();
            Pointcmt.Data tagdata = new Pointcmt.Data();
            tagdata.duration = duration + "";
            tagdata.isManAudio = isMainAudio;
            tagdata.audioFile = audioRecorder.getCurrentAudio();
            // The file name doubles as talkid until upload, and setMainAudio uses it to look for
            // the file locally for playback.
            tagdata.talkid = tagdata.audioFile.getName();
            if (!isMainAudio) {
                Pointcmt.Location tagLocation = new Pointcmt.Location();
                tagLocation.tagx = audioTagLayout.getTagx() + "";
                tagLocation.tagy = audioTagLayout.getTagy() + "";
                tagLocation.totalh = audioTagLayout.getMeasuredHeight() + "";
                tagLocation.totalw = audioTagLayout.getMeasuredWidth() + "";
                tagdata.location = tagLocation;
            } else {
                hasmainaudio = true;
            }
            pointcmt.data = tagdata;
            // Registering here, with a fresh upload result, is what puts the recording into the
            // next submit's upload loop.
            audioStatus.audios.add(pointcmt);
            audioStatus.audioResults.put(pointcmt, new AudioUploadResult());
        }

        return pointcmt;
    }

    public void setAudioRecord(RecordImp record) {
        mAudioRecorder = record;
    }

    /**
     * Posts one recording with its duration and, only for local comments, the tag location as a
     * JSON string; the main comment has no location. The handler is bound to pointcmt so its
     * outcome lands on the right entry, which the audio poller in the submit pipeline watches.
     */
    public void sendAudioRequest(File audiofile, String duration, Pointcmt pointcmt) {
        isuploading = true;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v1_2/correct/upload_talk";
        param.addPostParameter("talk_file", audiofile);
        if (!TextUtils.isEmpty(duration)) {
            param.addPostParameter("duration", duration);
        }
        // Only local comments carry a location, because addAudio skips it when the recording is
        // the main audio.
        if (pointcmt.data.location != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tagx", pointcmt.data.location.tagx);
            jsonObject.put("tagy", pointcmt.data.location.tagy);
            jsonObject.put("totalh", pointcmt.data.location.totalh);
            jsonObject.put("totalw", pointcmt.data.location.totalw);
            param.addPostParameter("location", jsonObject.toJSONString());
        }
        HttpUtil.post(param, new AudioUploadResponseHandler(pointcmt));

    }

    // 总评语音控制按钮
    private void setMainAudio(final Pointcmt object) {
        // Replaces the record button with play, stop and reset controls. Whether rl_audio_play or
        // rl_audio_stop is visible tracks whether the main comment is playing, and stopAudioPlayer
        // relies on that.
        talkbar_zongping.setVisibility(View.GONE);
        rl_reset_layout.setVisibility(View.VISIBLE);
        rl_audio_zong.setVisibility(View.VISIBLE);
        rl_audio_play.setVisibility(View.VISIBLE);
        record_action.setText("点击试听");
        rl_audio_stop.setVisibility(View.GONE);
        rl_audio_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any current playback first so the shared player can be given a new data
                // source.
                AudioPlayer.mediaOnstop();
                // Looks for the recording under the audio directory by its talkid. If it is absent
                // it is downloaded first, and when the download fails it is streamed from its URL
                // as long as a network is available.
                if (new File(FileUtils.getAudioPath() + object.data.talkid).exists()) {
                    try {
                        AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + object.data.talkid);
                        AudioPlayer.getMedia().prepare();
                        startaudio();
                    } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        AudioDownloadHandler.saveAudio(object.data, new AudioDownloadHandler.OnAudioDownloadListener() {

                            @Override
                            public void onSuccess(String tempPath) {
                                try {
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
                            public void onFailure(int statusCode, Header[] headers, byte[] returnMsg, Throwable descMsg) {
                                // Streaming is tried only with a network; otherwise a toast
                                // reports the connection problem and nothing plays.
                                if (NetworkUtils.isNetworkAvailable(CorrectingActivity.this)) {
                                    try {
                                        AudioPlayer.getMedia().setDataSource(object.data.url);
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
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            // Shows the stop control while playing. The completion listener stops the player and
            // brings back the play control, so the UI matches the player when playback ends on its
            // own.
            private void startaudio() {
                talkbar_zongping.setVisibility(View.GONE);
                rl_audio_zong.setVisibility(View.VISIBLE);
                rl_audio_play.setVisibility(View.GONE);
                rl_audio_stop.setVisibility(View.VISIBLE);
                record_action.setText("正在试听");
                rl_reset_layout.setVisibility(View.VISIBLE);

                AudioPlayer.getMedia().start();

                AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        AudioAnimationConfig.getinstance().stopAudioAnim();
                        AudioPlayer.mediaOnstop();
                        talkbar_zongping.setVisibility(View.GONE);
                        rl_audio_zong.setVisibility(View.VISIBLE);
                        rl_audio_play.setVisibility(View.VISIBLE);
                        rl_audio_stop.setVisibility(View.GONE);
                        rl_reset_layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // Stops playback and returns to the ready-to-play state without discarding the recording.
        rl_audio_stop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AudioPlayer.mediaOnstop();
                talkbar_zongping.setVisibility(View.GONE);
                rl_audio_zong.setVisibility(View.VISIBLE);
                rl_audio_play.setVisibility(View.VISIBLE);
                rl_audio_stop.setVisibility(View.GONE);
                rl_reset_layout.setVisibility(View.VISIBLE);
                record_action.setText("点击试听");
            }
        });
        // Discards the overall comment from the panel and clears hasmainaudio, so submit asks for
        // a new one and the record button is shown again with its timer reset.
        rl_reset_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hasmainaudio = false;
                AudioPlayer.mediaOnstop();
                talkbar_zongping.setVisibility(View.VISIBLE);
                talkbar_zongping.setBackgroundResource(R.drawable.record_default_icon);
                record_time.setVisibility(View.GONE);
                record_time.setText("00:00");
                record_action.setText("点击录音");
                rl_audio_zong.setVisibility(View.GONE);
                rl_audio_play.setVisibility(View.GONE);
                rl_audio_stop.setVisibility(View.GONE);
                rl_reset_layout.setVisibility(View.INVISIBLE);

            }
        });
    }

    /**
     * When the score panel reports a finished score string, it is sent to the server to compute a
     * total; an empty string is ignored.
     */
    private void markScore() {
        mark_layout = (MarkLayout) findViewById(R.id.mark_layout);
        // 得分结束监听回调
        mark_layout.SetOnScoreEndListener(new MarkLayout.OnScoreEndListener() {

            @Override
            public void onScoreEnd(String score) {
                if (!TextUtils.isEmpty(score)) {
                    getCountScoreRequest(correctid, score);
                }
            }
        });
    }

    /**
     * Posts the per-item scores with the session token. The reply sets the total shown in
     * scoreView, which sendCorrectRequest later sends as scorenum.
     */
    public void getCountScoreRequest(String correctid, String score) {
        isuploading = true;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v2_3_2/correct/score";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("score", score);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new getCountScoreResponseHandler());
    }

    // 红笔批改界面的控制按钮
    private void RedPen() {
        // The undo and redo buttons pass straight to the drawing view, which keeps its own stroke
        // history.
        ly_redpen = (LinearLayout) findViewById(R.id.ly_redpen);
        btn_huitui = (LinearLayout) findViewById(R.id.btn_huitui);
        btn_huitui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
        btn_qianjin = ((LinearLayout) findViewById(R.id.btn_qianjin));
        btn_qianjin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });
    }

    private void Fanlitu() {
        ly_fanlitu = ((LinearLayout) findViewById(R.id.ly_fanlitu));
    }

    /**
     * Fits the image into the area below the title bar and above the bottom bar. If the image is
     * at least as wide, relative to its height, as that area, the width fills the screen and the
     * height follows the ratio; otherwise the height fills the area. With a 1080 by 1920 screen
     * and 320 px of bars the area is 1080 by 1600, ratio 0.675: a 2000 by 1000 image gives 1080 by
     * 540, and a 1000 by 2000 image gives 800 by 1600.
     */
    private void initData() {
        markList = new ArrayList<HashMap<String, Object>>();
        if ((float) imageinfo.w / imageinfo.h >= Constants.getScreenWidth()
                / (Constants.getScreenHeight()
                - (getResources().getDimensionPixelSize(R.dimen.common_titlebar_height) + getResources().getDimension(R.dimen.correction_bottom_bar_hight)) + (new Rect()).top)) {
            canvas_width = Constants.getScreenWidth();
            canvas_height = (int) ((float) imageinfo.h / imageinfo.w * canvas_width);
        } else {
            canvas_height = (int) (Constants.getScreenHeight()
                    - (getResources().getDimensionPixelSize(R.dimen.common_titlebar_height) + getResources().getDimension(R.dimen.correction_bottom_bar_hight)) + (new Rect()).top);
            canvas_width = (int) ((float) imageinfo.w / imageinfo.h * canvas_height);
        }

        // The memory cache is skipped and all work happens in the listener; the empty SimpleTarget
        // only serves to start the load.
        Glide.with(getApplicationContext())
                .load(imageinfo.url)
                .asBitmap()
                .skipMemoryCache(true)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target,
                                               boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model,
                                                   Target<Bitmap> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        // The canvas is resized only for a bitmap with non-zero width and height.
                        if (resource.getHeight() != 0 && resource.getWidth() != 0) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    canvas_width, canvas_height);
                            dv_canvas.setLayoutParams(params);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Log.e("-------------->", imageinfo.url + "------"
                                    + resource.getAllocationByteCount() + "--" + canvas_width + "--"
                                    + canvas_height);
                        }
                        // The bitmap is scaled to the computed canvas size, so strokes are drawn
                        // in canvas coordinates.
                        Bitmap bitmap = ImageUtil.zoomImage(resource, canvas_width, canvas_height);
                        dv_canvas.setImageBitmap(bitmap);
                        // Clears strokes so drawing starts blank on the freshly loaded image.
                        dv_canvas.clearAll();
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                    }
                });
    }

    /**
     * Scales bm to the given size with separate x and y factors; going from 400 by 200 to 200 by
     * 200 uses 0.5 and 1.0. The input bitmap is recycled, so callers must not use it afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        System.gc();
        return resizedBitmap;
    }

    /**
     * Handles the title and tab buttons. Switching tabs also stops main-comment playback and stops
     * the record buttons that do not belong to the new tab. changeOperateMode runs only when the
     * tab actually changes, except on the overall tab, which always reapplies it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                exitCorrect();
                break;
            case R.id.tv_titlebar_right:
                submitOK();
                break;
            // Toggles refusal: the score tab icon shows the new state, and the score panel is told
            // to refuse or resume scoring.
            case R.id.tv_score_refuse:
                // 拒绝打分
                if (isrefuse) {
                    Drawable top = getResources().getDrawable(R.drawable.dafen);
                    btn_dafen.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    isrefuse = false;
                    mark_layout.refuseMark(false);
                } else {
                    Drawable top = getResources().getDrawable(R.drawable.jujuedafen);
                    btn_dafen.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    isrefuse = true;
                    mark_layout.refuseMark(true);
                }
                popupWindow.dismiss();
                break;
            case R.id.btn_dafen:
                // 红笔批改下面的打分模块
                if (tabStatus != TabStatus.MARK) {
                    tabStatus = TabStatus.MARK;
                    changeOperateMode();
                }
                // The popup is centred on the button and placed just above it: a button at x 600
                // and 120 wide, with a 200-wide popup, gives x 560; y is the button's top minus
                // the popup height.
                v.getLocationOnScreen(location);
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1]
                        - popupHeight);
                // The popup text offers the opposite of the current refusal state.
                if (isrefuse) {
                    tv_score_refuse.setText("继续打分");
                } else {
                    tv_score_refuse.setText("拒绝打分");
                }
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                talkbar_jubu.stop(0);
                break;
            case R.id.btn_fanlitu:
                // 红笔批改下面的复乱图/示例图模块
                if (tabStatus != TabStatus.PIC) {
                    tabStatus = TabStatus.PIC;
                    changeOperateMode();
                }
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                talkbar_jubu.stop(0);
                break;
            case R.id.btn_jubu:
                //红笔批改下面的局部点评模块
                // 无论录音时还是点击录音后正在播放时，  点击onclick立即停止当前任何动画和播放语音
                if (tabStatus != TabStatus.AUDIO_JUBU) {
                    tabStatus = TabStatus.AUDIO_JUBU;
                    changeOperateMode();
                }
                talkbar_jubu.setType(1);
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                break;
            case R.id.btn_redpen:  //红笔批改模块

                if (tabStatus != TabStatus.PAINT) {
                    tabStatus = TabStatus.PAINT;
                    changeOperateMode();
                }
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                talkbar_jubu.stop(0);
                break;
            case R.id.btn_zongping:  //总评模块
                // This tab sets the status and reapplies the mode even when it is already active.
                tabStatus = TabStatus.AUDIO_ALL;
                changeOperateMode();
                stopAudioPlayer();
                talkbar_jubu.stop(0);
                break;
            case R.id.btn_jupi:  //拒批模块
                if (tabStatus != TabStatus.REPULSE) {
                    tabStatus = TabStatus.REPULSE;
                    changeOperateMode();
                }
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                talkbar_jubu.stop(0);
                break;
            case R.id.ll_return:   //拒批模块之返回待批改
                // reasonid is cleared before fetching, so only a reason picked in the new dialog
                // can be sent.
                reasonid = null;
                sendDialogRequest();
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                talkbar_jubu.stop(0);
                break;
            case R.id.ll_move:   //拒批模块之转作品
                // Same flow as the other rejection action, but it fetches change reasons and posts
                // a change request on confirm.
                reasonid = null;
                sendChangereasonRequest();
                stopAudioPlayer();
                talkbar_zongping.stop(1);
                talkbar_jubu.stop(0);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the stop control is visible, which happens while the main comment plays, and
     * returns the panel to the ready-to-play state.
     */
    private void stopAudioPlayer() {
        if (rl_audio_stop.getVisibility() == View.VISIBLE) {
            AudioPlayer.mediaOnstop();
            talkbar_zongping.setVisibility(View.GONE);
            rl_audio_zong.setVisibility(View.VISIBLE);
            rl_audio_play.setVisibility(View.VISIBLE);
            rl_audio_stop.setVisibility(View.GONE);
            rl_reset_layout.setVisibility(View.VISIBLE);
            record_action.setText("点击试听");
        }
    }

    /**
     * Finishes without asking when nothing was added: no main comment, no tags, no strokes and no
     * photos. Otherwise it asks for confirmation, and discarding sets result code 331, distinct
     * from the 332 set after a successful submit.
     */
    private void exitCorrect() {
        AudioPlayer.mediaOnstop();
        if (!hasmainaudio && checkTagCount() == 0 && !dv_canvas.hasData() && phtotoStatus.photos.size() == 0) {
            finish();
        } else {
            new AlertDialog(CorrectingActivity.this).builder().setMsg("是否放弃批改")
                    .setPositiveButton("放弃", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(331);
                            finish();
                        }
                    }).setNegativeButton("继续编辑", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    /**
     * Shows the panel for the current tab and hides the others, sets whether strokes and tags can
     * be added, and refreshes the tab fill markers through checkCorrectFill.
     */
    private void changeOperateMode() {
        switch (tabStatus) {
            case AUDIO_ALL:
                ly_zongping.setVisibility(View.VISIBLE);
                ll_jupi.setVisibility(View.GONE);
                ly_jubu.setVisibility(View.GONE);
                ly_redpen.setVisibility(View.GONE);
                ly_fanlitu.setVisibility(View.GONE);
                mark_layout.setVisibility(View.GONE);
                dv_canvas.setShouldDraw(false);
                audioTagLayout.setShouldTag(false);
                checkCorrectFill();
                break;
            case AUDIO_JUBU:
                ly_zongping.setVisibility(View.GONE);
                ly_jubu.setVisibility(View.VISIBLE);
                ll_jupi.setVisibility(View.GONE);
                ly_redpen.setVisibility(View.GONE);
                ly_fanlitu.setVisibility(View.GONE);
                mark_layout.setVisibility(View.GONE);
                dv_canvas.setShouldDraw(false);
                audioTagLayout.setShouldTag(true);
                // Recording stays blocked on this tab while three local comments exist.
                if (checkTagCount() == 3) {
                    talkbar_jubu.setClickable(false);
                } else {
                    talkbar_jubu.setClickable(true);
                }
                checkCorrectFill();
                break;
            case PAINT:
                ly_zongping.setVisibility(View.GONE);
                ly_jubu.setVisibility(View.GONE);
                ll_jupi.setVisibility(View.GONE);
                ly_redpen.setVisibility(View.VISIBLE);
                ly_fanlitu.setVisibility(View.GONE);
                mark_layout.setVisibility(View.GONE);
                btn_huitui.setVisibility(View.VISIBLE);
                btn_qianjin.setVisibility(View.VISIBLE);
                dv_canvas.setShouldDraw(true);
                audioTagLayout.setShouldTag(true);
                checkCorrectFill();
                break;
            case PIC:
                ly_zongping.setVisibility(View.GONE);
                ly_jubu.setVisibility(View.GONE);
                ll_jupi.setVisibility(View.GONE);
                ly_redpen.setVisibility(View.GONE);
                ly_fanlitu.setVisibility(View.VISIBLE);
                mark_layout.setVisibility(View.GONE);
                dv_canvas.setShouldDraw(false);
                audioTagLayout.setShouldTag(false);
                checkCorrectFill();
                break;
            case MARK:
                ly_zongping.setVisibility(View.GONE);
                ly_jubu.setVisibility(View.GONE);
                ly_redpen.setVisibility(View.GONE);
                ll_jupi.setVisibility(View.GONE);
                ly_fanlitu.setVisibility(View.GONE);
                // Once items have loaded, the panel is shown directly. A work without both type
                // ids is scored with the current markList, otherwise the item list is fetched and
                // its handler shows the panel.
                if (canMark) {
                    mark_layout.setVisibility(View.VISIBLE);
                } else {
                    mark_layout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(maintypeid) || TextUtils.isEmpty(subtypeid)) {  //作品没有分类
                        mark_layout.setVisibility(View.VISIBLE);
                        mark_layout.setAdapterData(markList);
                        mark_layout.markStart();
                    } else {
                        sendCapacityItemListRequest();  //获取作品相对应的打分类型
                    }
                }
                dv_canvas.setShouldDraw(false);
                audioTagLayout.setShouldTag(false);
                checkCorrectFill();
                break;
            case REPULSE:
                ly_zongping.setVisibility(View.GONE);
                ly_jubu.setVisibility(View.GONE);
                ly_redpen.setVisibility(View.GONE);
                ll_jupi.setVisibility(View.VISIBLE);
                ly_fanlitu.setVisibility(View.GONE);
                mark_layout.setVisibility(View.GONE);
                dv_canvas.setShouldDraw(false);
                audioTagLayout.setShouldTag(false);
                checkCorrectFill();
                break;
        }
    }

    /**
     * Marks each tab as filled or empty from its content: a main comment, at least one tag,
     * strokes on the canvas, any photo, and a finished score.
     */
    private void checkCorrectFill() {
        if (hasmainaudio) {
            btn_zongping.setBackgroundResource(R.drawable.correct_tab_background_fill_selector);
        } else {
            btn_zongping.setBackgroundResource(R.drawable.correct_tab_background_nofill_selector);
        }
        if (checkTagCount() > 0) {
            btn_jubu.setBackgroundResource(R.drawable.correct_tab_background_fill_selector);
        } else {
            btn_jubu.setBackgroundResource(R.drawable.correct_tab_background_nofill_selector);
        }
        if (dv_canvas.hasData()) {
            btn_redpen.setBackgroundResource(R.drawable.correct_tab_background_fill_selector);
        } else {
            btn_redpen.setBackgroundResource(R.drawable.correct_tab_background_nofill_selector);
        }
        if (phtotoStatus.photos.size() != 0) {
            btn_fanlitu.setBackgroundResource(R.drawable.correct_tab_background_fill_selector);
        } else {
            btn_fanlitu.setBackgroundResource(R.drawable.correct_tab_background_nofill_selector);
        }
        if (mark_layout.checkIsMarked()) {
            btn_dafen.setBackgroundResource(R.drawable.correct_tab_background_fill_selector);
        } else {
            btn_dafen.setBackgroundResource(R.drawable.correct_tab_background_nofill_selector);
        }

    }

    // 局部点评有多少条  , 过滤掉总评
    private int checkTagCount() {
        // Main audio entries are skipped, so a main comment plus two tags counts as 2.
        int length = audioStatus.audios.size();
        int tagcount = 0;
        for (int i = 0; i < length; i++) {
            if (!audioStatus.audios.get(i).data.isManAudio) {
                tagcount++;
            }
        }
        return tagcount;
    }

    private void redo() {
        dv_canvas.redo();
    }

    private void undo() {
        dv_canvas.undo();
    }

    /**
     * 重新添加范例图(显示范例图)
     */
    public void addPictureFile(final CorrectElementStatus.PhtotoStatus phtotoStatus) {
        // Rebuilds the strip from scratch: a thumbnail with a delete button for each example
        // picture that has a file path, then an add tile while fewer than three photos exist. The
        // rendered drawing gets no thumbnail but counts toward the three, so after a submit two
        // example pictures already hide the add tile.
        ly_fanlitu.removeAllViews();
        int imageSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);
        for (int i = 0; i < phtotoStatus.photos.size(); i++) {
            if (!phtotoStatus.photos.get(i).isManPhoto) {
                View view = inflater.inflate(R.layout.item_fanlitu_layout, null);
                LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.leftMargin = getResources().getDimensionPixelSize(R.dimen.correction_pic_img_margin);
                view.setLayoutParams(param);
                btn_delete_pic = (ImageView) view.findViewById(R.id.btn_delete_pic);
                if (i < phtotoStatus.photos.size()) {
                    final CorrectElementStatus.PhtotoStatus sta = phtotoStatus;
                    final CorrectPhotoObject photoObject = phtotoStatus.photos.get(i);
                    final int x = i;
                    btn_delete_pic.setVisibility(View.VISIBLE);
                    // Removes the photo at position x from photos, results and the upload map,
                    // then rebuilds the strip; clearing fName lifts the block on submission.
                    // Refused while uploads are running.
                    btn_delete_pic.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isuploading) {
                                CorrectPhotoObject photoObject = sta.photos.remove(x);
                                sta.photoResults.remove(photoObject);
                                results.remove(x);
                                addPictureFile(sta);
                                fName = null;
                            } else {
                                LToast.showToast("正在提交请稍候");
                            }
                        }
                    });
                    ImageView iv = (ImageView) view.findViewById(R.id.item_picture_imv);
                    iv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CorrectingActivity.this.onPhotoClick((ImageView) v, photoObject);
                        }
                    });
                    // Photos without a file path get no thumbnail and clear fName.
                    if (photoObject.filePath != null) {
                        Glide.with(getApplicationContext()).load(photoObject.filePath).asBitmap().centerCrop()
                                .override(imageSize, imageSize).into(iv);
                        ly_fanlitu.addView(view);
                    } else {
                        fName = null;
                    }
                }
            }
        }
        if (phtotoStatus.photos.size() < 3) {
            final View view = inflater.inflate(R.layout.item_fanlitu_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.leftMargin = getResources().getDimensionPixelSize(R.dimen.correction_pic_img_margin);
            view.setLayoutParams(param);
            imageView.setImageResource(R.drawable.tianjiazhaopian);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAppendPhotoClick();
                }
            });
            ly_fanlitu.addView(view);
        }
    }

    private void onAppendPhotoClick() {
        gotoAppendPhoto();
    }

    /**
     * Offers the device album, reached through the permission check in pickImage, or the material
     * library, which receives the current results so it opens with them selected.
     */
    private void gotoAppendPhoto() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                pickImage();
            }
        }).addSheetItem("素材库选择", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(CorrectingActivity.this, ChoosePicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ex_pics", results);
                intent.putExtras(bundle);
                startActivityForResult(intent, ChoosePicActivity.REQUEST_IMAGE);
            }
        }).show();
    }

    /**
     * Both sources return the complete new selection, so the old photos, results and thumbnails
     * are cleared and rebuilt from it. Clearing photos also drops the rendered drawing entry,
     * which the submit pipeline adds again on the next submit. fName is reset so the earlier
     * selection no longer blocks submission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MultiImageSelector.REQUEST_IMAGE:// 从相册选择图片
                if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == RESULT_OK) {
                    fName = null;
                    @SuppressWarnings("unchecked")
                    ArrayList<CommenUsePhotoObject.Content> contents = (ArrayList<CommenUsePhotoObject.Content>) data
                            .getSerializableExtra("select_result");
                    mSelectPath = new ArrayList<String>();
                    phtotoStatus.photos.clear();
                    phtotoStatus.photoResults.clear();
                    ly_fanlitu.removeAllViews();
                    results.clear();
                    for (CommenUsePhotoObject.Content content : contents) {
                        // mSelectPath collects the same URLs that results carries, in the same
                        // order.
                        mSelectPath.add(content.img.t.url);
                        results.add(content);
                    }
                    processPhotosAsync(results);
                }
                break;
            case ChoosePicActivity.REQUEST_IMAGE: //素材库选择
                if (requestCode == ChoosePicActivity.REQUEST_IMAGE && resultCode == RESULT_OK) {
                    fName = null;
                    @SuppressWarnings("unchecked")
                    ArrayList<CommenUsePhotoObject.Content> contents = (ArrayList<CommenUsePhotoObject.Content>) data
                            .getSerializableExtra("ex_pic");
                    mSelectPath = new ArrayList<String>();
                    phtotoStatus.photos.clear();
                    phtotoStatus.photoResults.clear();
                    ly_fanlitu.removeAllViews();
                    results.clear();
                    for (CommenUsePhotoObject.Content content : contents) {
                        mSelectPath.add(content.img.t.url);
                        results.add(content);
                    }
                    processPhotosAsync(results);
                }
                break;
        }
    }

    private void onPhotoClick(final ImageView v, final CorrectPhotoObject photoObject) {
        gotoPreview(v, photoObject);
    }

    /**
     * Passes the tapped thumbnail's drawable and path through the BitmapPersistence singleton,
     * cleared first so it holds just this one image; the bundle itself is empty.
     */
    private void gotoPreview(ImageView v, CorrectPhotoObject photoObject) {
        Bundle bundle = new Bundle();
        BitmapPersistence.getInstance().mDrawable.clear();
        BitmapPersistence.getInstance().mDrawableUrl.clear();
        BitmapPersistence.getInstance().mDrawable.add(v.getDrawable());
        BitmapPersistence.getInstance().mDrawableUrl.add(photoObject.filePath);
        openActivity(WorkPreviewActivity.class, bundle);
    }

    /**
     * Set by the compression callback in compressPhoto and cleared whenever the selection changes
     * or a photo is removed. While it is non-null, confirming submit shows a dialog about the
     * example pictures instead of uploading.
     */
    private String fName;

    /**
     * Replaces any existing progress dialog with a spinner, processes the selection on a
     * background thread and dismisses the spinner on the UI thread when done.
     */
    private void processPhotosAsync(final ArrayList<CommenUsePhotoObject.Content> photoPaths) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(CorrectingActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在读取图片");
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                processPhotos(photoPaths);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Items without a rid are local files: each is compressed into the app's photo folder and
     * appended as a pending upload. Items with a rid already exist on the server, so they are
     * stored as uploaded with that rid and the pipeline sends only the rid. The strip is rebuilt
     * on the UI thread afterwards, and an exception shows an error toast instead.
     */
    private void processPhotos(final ArrayList<CommenUsePhotoObject.Content> photoPaths) {
        try {
            for (CommenUsePhotoObject.Content content : photoPaths) {
                if (TextUtils.isEmpty(content.rid)) {
                    String dst = compressPhoto(content.img.t.url);
                    appendPhoto(dst);
                } else {
                    // Items from the server are added only while fewer than three photos exist.
                    if (phtotoStatus.photos.size() < 3) {
                        CorrectPhotoObject object = new CorrectPhotoObject();
                        object.filePath = content.img.t.url;
                        object.isManPhoto = false;
                        phtotoStatus.photos.add(object);
                        PhotoUploadResult uploadResult = new PhotoUploadResult();
                        uploadResult.rid = content.rid;
                        uploadResult.result = PhotoUploadResult.PHOTO_STATUS_UPLOADED;
                        phtotoStatus.photoResults.put(object, uploadResult);
                    } else {
                        return;
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPictureFile(phtotoStatus);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LToast.showToast("加载图片时遇到错误，请重试...");
                }
            });
        }
    }

    /**
     * Adds a local example picture with a fresh, not-yet-uploaded result; it does nothing once
     * three photos exist.
     */
    private void appendPhoto(String s) {
        if (phtotoStatus.photos.size() < 3) {
            CorrectPhotoObject p = new CorrectPhotoObject();
            p.fileName = new File(s).getName();
            p.filePath = s;
            p.isManPhoto = false;
            phtotoStatus.photos.add(p);
            phtotoStatus.photoResults.put(p, new PhotoUploadResult());
        }
    }

    // 照片压缩
    private String compressPhoto(String src) {
        // Writes the compressed copy into the app's external files photo folder under the source
        // file name, passing the rotation read from the source. The returned path points to that
        // copy whether or not the callback has set fName.
        File srcFile = new File(src);
        String name = srcFile.getName();
        File dstPath = getExternalFilesDir("photo");
        // Creates the folder before the copy is written into it.
        dstPath.mkdirs();
        File dstFile = new File(dstPath, name);

        int rotate = ImageUtil.readRotateDegree(srcFile);
        ImageUtil.compressImageFile(srcFile, dstFile, rotate, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String object) {
                fName = object;
            }
        });
        return dstFile.getAbsolutePath();
    }

    /**
     * Marks the photo as uploading, so a later submit does not send it again while the request is
     * in flight, and posts the file. The description is added only when not empty, and
     * PhotoUploadResponseHandler records the outcome.
     */
    public void sendCorrectPicRequest(CorrectPhotoObject object, String description) {
        isuploading = true;
        if (object != null) {
            phtotoStatus.photoResults.get(object).result = PhotoUploadResult.PHOTO_STATUS_UPLOADING;
        }
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v1_2/correct/upload_pic";
        // upload picture
        param.addPostParameter("img_file", new File(object.filePath));
        if (!TextUtils.isEmpty(description)) {
            param.addPostParameter("description", description);

        }
        HttpUtil.post(param, new PhotoUploadResponseHandler(object));

    }

    public void saveWorks() {
        combine();
    }

    /**
     * Renders the drawing view's content, scaled back to the original image width and height, as a
     * JPEG of quality 90 into file, replacing any earlier one. The path is then evicted from the
     * bitmap cache so later loads read the new file. Errors are printed and the path is returned
     * anyway.
     */
    private String combine() {
        try {
            if (file.exists()) {
                file.delete();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.e("-------------->", "------" + dv_canvas.getDrawData().getAllocationByteCount());
            }
            ImageUtil
                    .zoomImage(dv_canvas.getDrawData(), imageinfo.w, imageinfo.h).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
            BitmapLruCacheHelper.getInstance().removeBitmapFromMemCache(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Created during the activity's field setup on the UI thread, so handleMessage runs there. It
     * collects server ids from the upload results and sends the finish request.
     */
    Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            List<String> pointList = new ArrayList<>();
            // The main comment's talkid becomes majorcmt_id, the last one if the list holds
            // several, and the others are collected in order.
            for (int i = 0; i < audioStatus.audios.size(); i++) {
                if (audioStatus.audios.get(i).data.isManAudio) {
                    majorcmt_id = audioStatus.audioResults.get(audioStatus.audios.get(i)).talkid;
                } else {
                    pointList.add(audioStatus.audioResults.get(audioStatus.audios.get(i)).talkid);
                }
            }
            if (pointList != null) {
                // Each id that splits on the separator into exactly two parts also adds its second
                // part: a>>b gives a>>b and b. The ids are then joined with commas.
                for (String t : new ArrayList<>(pointList)) {
                    String[] split = t.split(">>");
                    if (split.length == 2) {
                        // The loop iterates a copy, so appending to the list here is safe.
                        pointList.add(split[1]);
                    }
                }
                pointcmt_ids = TextUtils.join(",", pointList);
                Log.e("pointcmt_ids", pointcmt_ids);
            }

            List<String> exList = new ArrayList<>();
            // The rendered drawing's rid becomes correct_pic_rid. For example pictures only the
            // part before the first comma is kept, so r1,r2 gives r1, and empty rids are skipped.
            for (int j = 0; j < phtotoStatus.photos.size(); j++) {
                if (phtotoStatus.photos.get(j).isManPhoto) {
                    correct_pic_rid = phtotoStatus.photoResults.get(phtotoStatus.photos.get(j)).rid;
                } else {
                    String rids = phtotoStatus.photoResults.get(phtotoStatus.photos.get(j)).rid;
                    if (!TextUtils.isEmpty(rids)) {
                        String rid;
                        if (rids.contains(",")) {
                            rid = rids.split(",")[0];
                        } else {
                            rid = rids;
                        }
                        exList.add(rid);
                    }
                }
            }
            if (exList != null) {
                for (String t : new ArrayList<>(exList)) {
                    if (!TextUtils.isEmpty(t)) {
                        String[] split = t.split(">>");
                        if (split.length == 2) {
                            exList.add(split[1]);
                        }
                    }
                }
                example_pics = TextUtils.join(",", exList);
            }
            // Always sends is_thread as 1 and the score string from the mark panel;
            // sendCorrectRequest decides whether the score is included.
            sendCorrectRequest(correctid, correct_pic_rid, majorcmt_id, pointcmt_ids, example_pics, "1", mark_layout.getMarkScore());
        }
    };

    /**
     * Checks the rules before submitting: a main comment is required, and a work with both type
     * ids also needs a score or an explicit refusal. A confirmation names the optional parts still
     * missing; confirming runs the submit pipeline unless fName is set.
     */
    private void submitOK() {
        // 已有总评，且已打分、拒绝打分或作品没有分类
        if ((hasmainaudio && (
                mark_layout.checkIsMarked() || isrefuse)) || (hasmainaudio &&(TextUtils.isEmpty(maintypeid) || TextUtils.isEmpty(subtypeid)))) {
            // With a main comment and no tags, strokes or photos, for example, the message names
            // all three missing parts before the closing question.
            String messageString = ("");
            if (hasmainaudio && checkTagCount() != 0 && dv_canvas.hasData() && phtotoStatus.photos.size() != 0) {
                messageString = ("你已对作品完成批改，是否确定发布");
            } else {
                if (checkTagCount() == 0) {
                    messageString = messageString + ("“局部点评”");
                }
                if (!dv_canvas.hasData()) {
                    messageString = messageString + ("“红笔批改”");
                }
                if (phtotoStatus.photos.size() == 0) {
                    messageString = messageString + ("“示例图”");
                }
                messageString = messageString + ("未添加，是否确定发布");
            }

            new AlertDialog(CorrectingActivity.this).builder().setMsg(messageString)
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fName == null) {
                                // run() executes the pipeline on this UI thread instead of
                                // starting a new thread, so the same Thread object can run again
                                // on every submit; a Thread that was started once cannot be
                                // started again.
                                thread.run();
                            } else {
                                dismissProgressDialog();
                                isuploading = false;
                                View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                                TextView tv = (TextView) dialogView.findViewById(R.id.lv_dialog);
                                // The dialog text depends on whether any photo is present.
                                if (phtotoStatus.photos.size() == 0) {  //有录音没有图片
                                    tv.setText("请添加范例图");
                                } else {  //有图片
                                    tv.setText("范例图不符合要求，请重新选择");
                                }

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CorrectingActivity.this);
                                builder.setView(dialogView);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }
                        }
                    }).setNegativeButton("继续编辑", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else if (!hasmainaudio) {  //无总评
            new AlertDialog(CorrectingActivity.this).builder().setMsg("你尚未添加总评批改，请至少添加总评再提交").setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        } else if (hasmainaudio && !mark_layout.checkIsMarked() && !isrefuse && !TextUtils.isEmpty(maintypeid) && !TextUtils.isEmpty(subtypeid)) {
            // 提示需要打分
            new AlertDialog(CorrectingActivity.this).builder().setMsg("你尚未打分，请打分后再提交").setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else if (!hasmainaudio && !mark_layout.checkIsMarked() && !isrefuse && !TextUtils.isEmpty(maintypeid) && !TextUtils.isEmpty(subtypeid)) {
            // 提示需要添加总评和分数
            new AlertDialog(CorrectingActivity.this).builder().setMsg("需添加总评和分数，请添加后再提交").setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else if (!hasmainaudio && isrefuse && !TextUtils.isEmpty(maintypeid) && !TextUtils.isEmpty(subtypeid)) {
            //拒绝打分 , 但是未有总评语音
            new AlertDialog(CorrectingActivity.this).builder().setMsg("需添加总评，请添加后再提交").setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    /**
     * Posts the collected ids with the session token. example_pics is left out when empty. The
     * score is left out when empty, when it is the empty-list text, or when scoring was refused,
     * and scorenum is added only with a score and a non-empty total.
     */
    public void sendCorrectRequest(String correctid, String correct_pic_rid, String majorcmt_id, String pointcmt_ids, String example_pics,
                                   String is_thread, String score) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v1_2/correct/finish";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("correct_pic_rid", correct_pic_rid);
        param.addPostParameter("majorcmt_id", majorcmt_id);
        param.addPostParameter("pointcmt_ids", pointcmt_ids);
        if (!TextUtils.isEmpty(example_pics)) {
            param.addPostParameter("example_pics", example_pics);
        }
        if (!TextUtils.isEmpty(score) && !"[]".equals(score)) {
            if (isrefuse) {
            } else {
                param.addPostParameter("score", score);
                if (!TextUtils.isEmpty(scoreView.getText())) {
                    param.addPostParameter("scorenum", scoreView.getText());
                }
            }
        }
        param.addPostParameter("is_thread", is_thread);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, correctHttpHandler);

    }

    /**
     * Either outcome clears the progress dialog and the uploading flag. On errno 0 it sets result
     * 332 and finishes, otherwise the screen stays open so the user can submit again.
     */
    private AsyncHttpResponseHandler correctHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            dismissProgressDialog();
            isuploading = false;
            if (!TextUtils.isEmpty(response)) {
                LToast.showToast(response);
                Log.e(",,,,,", response);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            dismissProgressDialog();
            isuploading = false;
            if (!TextUtils.isEmpty(response)) {
                SendCorrectObjict object = null;
                try {
                    object = JSONObject.parseObject(response, SendCorrectObjict.class);
                } catch (JSONException e) {
                }
                if (object.errno == 0) {
                    LToast.showToast("批改成功");
                    setResult(332);
                    finish();
                } else {
                    LToast.showToast("提交失败");
                }

            }

        }
    };
    /**
     * Written by the two poller threads and read by the other poller and by UI callbacks; volatile
     * makes each write visible across those threads.
     */
    volatile boolean isAllAudioUploaded = false;
    volatile boolean isAllPhotoUploaded = false;
    /**
     * Guarded by claimFinish and reset at the start of each pipeline run.
     */
    private boolean finishClaimed = false;

    /**
     * Synchronized so that one caller per submit gets true, and only once both flags are set.
     * Audio done at 2 s and photos at 5 s: the audio poller claims at 2 s while the photo flag is
     * false and gets false, then the photo poller claims at 5 s, gets true and sends the finish
     * message.
     */
    private synchronized boolean claimFinish() {
        if (finishClaimed || !isAllPhotoUploaded || !isAllAudioUploaded) {
            return false;
        }
        finishClaimed = true;
        return true;
    }

    /**
     * Submit pipeline. It queues uploads for audio results 7 or 10 and for photo results 0 or 3,
     * adds the main drawing as a photo once and resends it on every submit, then starts two
     * pollers that each wait up to 15 s. Whichever poller first finds both flags true sends the
     * finish message, and only once per submit.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The flags are reset before the pollers start, so results left from a previous submit
            // cannot trigger finishing.
            isAllAudioUploaded = false;
            isAllPhotoUploaded = false;
            finishClaimed = false;
            // Because the pipeline is called from the UI thread through run(), runOnUiThread
            // executes this block at once, so the dialog shows and pending audio requests are
            // posted before the poller starts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    for (Pointcmt pointcmt : audioStatus.audios) {
                        AudioUploadResult r = audioStatus.audioResults.get(pointcmt);
                        if (r.result == AudioUploadResult.AUDIO_STATUS_NONE || r.result == AudioUploadResult.AUDIO_STATUS_FAILED) {
                            sendAudioRequest(pointcmt.data.audioFile, pointcmt.data.duration + "", pointcmt);
                        }
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls the audio results until all are uploaded or 15 s have passed, then
                    // tries to claim finishing.
                    long startTime = System.currentTimeMillis();
                    long endTime;
                    do {
                        isAllAudioUploaded = checkIsAllAudioUploaded();
                        endTime = System.currentTimeMillis();
                    } while (!isAllAudioUploaded && (endTime - startTime) <= 15 * 1000);
                    if (claimFinish()) {
                        submitHandler.sendEmptyMessage(0);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A poller that lost the claim reports an error only if its own
                                // kind did not finish, so the earlier of two successful pollers
                                // stays silent.
                                if (!isAllAudioUploaded) {
                                    dismissProgressDialog();
                                    isuploading = false;
                                    LToast.showToast("语音提交失败，请再次提交");
                                }
                            }
                        });
                    }
                }
            }).start();

            // The drawing is rendered to file before the main photo entry is added, so its upload
            // reads the current strokes.
            saveWorks();
            //先添加主图
            if (!checkIsMainPhotoAdd()) {
                mainphoto = new CorrectPhotoObject();
                mainphoto.fileName = new File(file.getAbsolutePath()).getName();
                mainphoto.filePath = file.getAbsolutePath();
                mainphoto.isManPhoto = true;
                phtotoStatus.photos.add(mainphoto);
            }
            // Replacing the result with a new, not-uploaded entry is what makes the loop below
            // pick up the drawing again.
            phtotoStatus.photoResults.put(mainphoto, new PhotoUploadResult());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends every photo whose status is none or failed; uploaded ones, such as
                    // items from the material library, are skipped.
                    for (CorrectPhotoObject photo : phtotoStatus.photos) {
                        PhotoUploadResult r = phtotoStatus.photoResults.get(photo);
                        if (r.result == PhotoUploadResult.PHOTO_STATUS_NONE || r.result == PhotoUploadResult.PHOTO_STATUS_FAILED) {
                            sendCorrectPicRequest(photo, null);
                        }
                    }

                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same polling for photos, with its own 15 s limit.
                    long startTime = System.currentTimeMillis();
                    long endTime;
                    do {
                        isAllPhotoUploaded = checkIsAllPhotoUploaded();
                        endTime = System.currentTimeMillis();
                    } while (!isAllPhotoUploaded && (endTime - startTime) <= 15 * 1000);
                    if (claimFinish()) {
                        submitHandler.sendEmptyMessage(0);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAllPhotoUploaded) {
                                    dismissProgressDialog();
                                    isuploading = false;
                                    LToast.showToast("图片提交失败，请再次提交");
                                }
                            }
                        });
                    }
                }
            }).start();

        }
    });

    /**
     * True only when every photo has status uploaded; an empty list counts as done.
     */
    private boolean checkIsAllPhotoUploaded() {
        boolean allPhotoUploaded = true;
        for (CorrectPhotoObject p : phtotoStatus.photos) {
            PhotoUploadResult r = phtotoStatus.photoResults.get(p);
            if (r.result != PhotoUploadResult.PHOTO_STATUS_UPLOADED) {
                allPhotoUploaded = false;
            }
        }
        return allPhotoUploaded;
    }

    /**
     * Finds the rendered drawing entry by its flag, so it is added only once however often submit
     * runs.
     */
    private boolean checkIsMainPhotoAdd() {
        for (CorrectPhotoObject p : phtotoStatus.photos) {
            if (p.isManPhoto) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every recording, main or local, has status uploaded.
     */
    private boolean checkIsAllAudioUploaded() {
        boolean allAudioUploaded = true;
        for (Pointcmt p : audioStatus.audios) {
            AudioUploadResult r = audioStatus.audioResults.get(p);
            if (r.result != AudioUploadResult.AUDIO_STATUS_UPLOADED) {
                allAudioUploaded = false;
            }
        }
        return allAudioUploaded;
    }

    /**
     * Deletion works only on the local-comment tab and not while uploading. The view's tag is the
     * key into both audio collections; removing one tag drops the count below three, so recording
     * and tag placement are enabled again.
     */
    @Override
    public void OnTagDelete(AudioTagView audioTagView) {
        if (isuploading) {
            LToast.showToast("正在提交请稍候");
        } else {
            if (tabStatus == TabStatus.AUDIO_JUBU) {
                AudioPlayer.mediaOnstop();
                audioStatus.audios.remove(audioTagView.getTag());
                audioStatus.audioResults.remove(audioTagView.getTag());
                audioTagLayout.removeView(audioTagView);
                talkbar_jubu.setClickable(true);
                audioTagLayout.setShouldTag(true);
                talkbar_jubu.setBackgroundResource(R.drawable.record_default_icon);
            }
        }

    }

    /**
     * Tag taps are passed on only on the local-comment tab.
     */
    @Override
    public void onTagClick(AudioTagView view) {
        if (tabStatus == TabStatus.AUDIO_JUBU) {
            view.onTagClick();
        }
    }

    @Override
    public void onPush() {
    }

    /**
     * Fetches refusal reasons; DialogHandler shows them and confirms with sendRefuseRequest.
     */
    public void sendDialogRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v2_2_0/correct/refusereason";
        HttpUtil.post(param, new DialogHandler());
    }

    /**
     * On errno 0, shows the reasons as a single-choice list: tapping a row checks only that row
     * and stores its reasonid. Confirm sends the refusal only if some row is checked, otherwise
     * the dialog just closes.
     */
    private class DialogHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (!TextUtils.isEmpty(response)) {

            } else {
                LToast.showToast("获取数据失败");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    refusereasonObject = JSONObject.parseObject(response, RefusereasonObject.class);
                } catch (JSONException e) {
                }
                if (refusereasonObject.errno == 0) {

                    View dialogView = inflater.inflate(R.layout.return_vialog_layout, null);
                    lv_dialog = (ListView) dialogView.findViewById(R.id.lv_dialog);
                    dialogAdapter = new DialogAdapter(CorrectingActivity.this, refusereasonObject);
                    lv_dialog.setAdapter(dialogAdapter);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CorrectingActivity.this);
                    lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int length = refusereasonObject.data.size();
                            for (int i = 0; i < length; i++) {
                                if (i == position) {
                                    refusereasonObject.data.get(i).ischecked = true;
                                    reasonid = refusereasonObject.data.get(i).reasonid;
                                } else {
                                    refusereasonObject.data.get(i).ischecked = false;
                                }
                            }
                            dialogAdapter.notifyDataSetChanged();
                        }
                    });

                    builder.setView(dialogView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (int i = 0; i < refusereasonObject.data.size(); i++) {
                                if (refusereasonObject.data.get(i).ischecked) {
                                    sendRefuseRequest();
                                    break;
                                }
                            }

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Posts the correction id and the chosen reasonid with the session token.
     */
    public void sendRefuseRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v2_2_0/correct/refuse";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("reasonid", reasonid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new RefuseHandler());
    }

    /**
     * On errno 0 it posts a sticky refresh event, which a list that subscribes later still
     * receives, and finishes.
     */
    private class RefuseHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (!TextUtils.isEmpty(response)) {
            } else {
                LToast.showToast("拒批失败");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {

            if (!TextUtils.isEmpty(response)) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {
                }
                if (object.errno == 0) {
                    LToast.showToast("拒批成功");
                    EventBus.getDefault().postSticky(new CorrectListRefreshEvent());
                    finish();
                } else {
                    LToast.showToast("据批失败");
                }
            }

        }
    }

    /**
     * Requests the scoring items for the work's main type and sub type.
     */
    public void sendCapacityItemListRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v2_2_0/capacity/itemlist";
        param.addPostParameter("maintypeid", maintypeid);
        param.addPostParameter("subtypeid", subtypeid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new CapacityItemListHandler());
    }

    /**
     * Turns each item into a row with its name, its id and a starting score of 00, then shows the
     * panel and starts scoring. Setting canMark here means the score tab later reuses markList
     * instead of fetching again.
     */
    private class CapacityItemListHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            canMark = false;
            LToast.showToast("获取打分类型失败");
            if (!TextUtils.isEmpty(response)) {
            } else {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            CorrectScoreCategory correctScoreCategory = null;
            if (!TextUtils.isEmpty(response)) {
                canMark = true;
                try {
                    correctScoreCategory = JSONObject.parseObject(response, CorrectScoreCategory.class);
                } catch (JSONException e) {
                }
                if (correctScoreCategory.errno == 0) {
                    if (correctScoreCategory != null) {
                        mCorrectScoreCategory = correctScoreCategory;
                        markList = new ArrayList<HashMap<String, Object>>();
                        for (int j = 0; j < mCorrectScoreCategory.data.size(); j++) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("name", mCorrectScoreCategory.data.get(j).itemname);
                            hashMap.put("score", "00");
                            hashMap.put("id", mCorrectScoreCategory.data.get(j).itemid);
                            markList.add(hashMap);
                        }
                        mark_layout.setVisibility(View.VISIBLE);
                        canMark = true;
                        mark_layout.setAdapterData(markList);
                        mark_layout.markStart();
                    }
                }
            }
        }
    }

    /**
     * Both outcomes clear isuploading. On errno 0 the total is shown when present, and the score
     * view is made visible either way.
     */
    private class getCountScoreResponseHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            isuploading = false;
            if (!TextUtils.isEmpty(response)) {
            } else {
                LToast.showToast("分数计算失败");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            isuploading = false;
            if (!TextUtils.isEmpty(response)) {
                CountScoreObject object = null;
                try {
                    object = JSONObject.parseObject(response, CountScoreObject.class);
                } catch (JSONException e) {
                }
                if (object.errno == 0) {
                    if (object.data != null) {
                        scoreView.setText(object.data.score);
                    }
                    scoreView.changeScoreViewVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Fetches reasons for moving the work; ChangereasonHandler shows them and confirms with
     * sendReturnRequest.
     */
    public void sendChangereasonRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v2_2_0/correct/changereason";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new ChangereasonHandler());
    }

    /**
     * Same single-choice dialog as DialogHandler, with the reasons kept in mChangereason; confirm
     * calls sendReturnRequest only when a row is checked.
     */
    private class ChangereasonHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            if (!TextUtils.isEmpty(response)) {
            } else {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {

            RefusereasonObject mRefusereasonObject = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    mRefusereasonObject = JSONObject.parseObject(response, RefusereasonObject.class);
                } catch (JSONException e) {
                }
                if (mRefusereasonObject.errno == 0) {
                    mChangereason = mRefusereasonObject;

                    View dialogView = inflater.inflate(R.layout.return_vialog_layout, null);
                    lv_dialog = (ListView) dialogView.findViewById(R.id.lv_dialog);
                    dialogAdapter = new DialogAdapter(CorrectingActivity.this, mChangereason);
                    lv_dialog.setAdapter(dialogAdapter);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CorrectingActivity.this);
                    lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int length = mChangereason.data.size();
                            for (int i = 0; i < length; i++) {
                                if (i == position) {
                                    mChangereason.data.get(i).ischecked = true;
                                    reasonid = mChangereason.data.get(i).reasonid;
                                } else {
                                    mChangereason.data.get(i).ischecked = false;
                                }
                            }
                            dialogAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.setView(dialogView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (int i = 0; i < mChangereason.data.size(); i++) {
                                if (mChangereason.data.get(i).ischecked) {
                                    sendReturnRequest();
                                    break;
                                }
                            }

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Posts the correction id and the chosen reasonid with the session token.
     */
    public void sendReturnRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.review-host.example";
        param.path = "/v2_2_0/correct/change";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("reasonid", reasonid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new ReturnHandler());
    }

    /**
     * On errno 0 it posts the sticky list refresh event and finishes; a failed request shows
     * nothing.
     */
    private class ReturnHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (!TextUtils.isEmpty(response)) {
            } else {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {

            BaseObject object = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    object = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {
                }
                if (object.errno == 0) {
                    LToast.showToast("转作品成功");
                    // 刷新列表
                    EventBus.getDefault().postSticky(
                            new CorrectListRefreshEvent());
                    finish();
                } else {
                    LToast.showToast("转作品失败");
                }

            }

        }
    }

    /**
     * Bound to one Pointcmt so that concurrent uploads update the right entry. A reply with errno
     * 0 stores status uploaded and the server talkid; any other reply stores failed and clears the
     * talkid, so the next submit resends it. A transport failure only dismisses the dialog and may
     * show a toast.
     */
    private class AudioUploadResponseHandler extends BaseTextHttpResponseHandler {
        Pointcmt pointcmt = null;

        public AudioUploadResponseHandler(Pointcmt pointcmt) {
            this.pointcmt = pointcmt;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(response)) {
            } else {
                LToast.showToast("获取数据失败");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            boolean hasSucceed = false;
            if (!TextUtils.isEmpty(response)) {
                Pointcmt object = null;
                try {
                    object = JSONObject.parseObject(response, Pointcmt.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    hasSucceed = true;
                    AudioUploadResult r = audioStatus.audioResults.get(pointcmt);
                    r.result = AudioUploadResult.AUDIO_STATUS_UPLOADED;
                    r.talkid = object.data.talkid;
                }
            }
            if (!hasSucceed) {
                AudioUploadResult r = audioStatus.audioResults.get(pointcmt);
                r.result = AudioUploadResult.AUDIO_STATUS_FAILED;
                r.talkid = null;
            }
        }
    }

    /**
     * Bound to one photo. A transport failure marks it failed so the next submit resends it, and a
     * successful reply stores the server rid that submitHandler later sends.
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {
        CorrectPhotoObject photoObject = null;

        public PhotoUploadResponseHandler(CorrectPhotoObject photoObject) {
            this.photoObject = photoObject;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            dismissProgressDialog();
            if (photoObject != null) {
                phtotoStatus.photoResults.get(photoObject).result = PhotoUploadResult.PHOTO_STATUS_FAILED;
            }
            if (!TextUtils.isEmpty(response)) {
                LToast.showToast(response);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {

            boolean hasSucceed = false;

            if (!TextUtils.isEmpty(response)) {
                UploadPicObject object = null;
                try {
                    object = JSONObject.parseObject(response, UploadPicObject.class);
                    if (object != null && object.errno == 0) {
                        hasSucceed = true;
                    } else {
                        hasSucceed = false;
                    }
                } catch (JSONException e) {
                }
                // Only a reply with errno 0 marks the photo uploaded; any other reply is marked
                // failed by the block below.
                if (hasSucceed) {
                    PhotoUploadResult r = phtotoStatus.photoResults.get(photoObject);
                    r.result = PhotoUploadResult.PHOTO_STATUS_UPLOADED;
                    r.rid = object.data.rid;
                }
            }
            if (!hasSucceed) {
                PhotoUploadResult r = phtotoStatus.photoResults.get(photoObject);
                r.result = PhotoUploadResult.PHOTO_STATUS_FAILED;
                r.rid = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitCorrect();
                // Returning true consumes the event, so the default back handling does not close
                // the screen.
                return true;
            default:
                break;
        }
        // Back is handled by exitCorrect; other keys go to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for storage, phone state and camera permissions first; only when they are granted does
     * the selector open, without a camera entry, in multi mode for up to three items, with results
     * preselected. Denial shows a toast.
     */
    private void pickImage() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA).setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权").build(), new AcpListener() {
            @Override
            public void onGranted() {
                boolean showCamera = false;
                int maxNum = 3;
                MultiImageSelector selector = MultiImageSelector.create(CorrectingActivity.this);
                selector.showCamera(showCamera);
                selector.count(maxNum);
                selector.multi();
                selector.modeObject();
                selector.originEx(results);
                selector.startEx(CorrectingActivity.this, MultiImageSelector.REQUEST_IMAGE);
            }

            @Override
            public void onDenied(List<String> permissions) {
                LToast.showToast("权限被拒绝");
            }
        });
    }
}
