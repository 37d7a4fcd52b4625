/*
 * Shows a live class. The activity joins a room as a guest and keeps a running elapsed-time
 * display. It lays out three video streams: the teacher's screen share large on the left, with the
 * teacher's and the student's cameras stacked in a right-hand column under a time strip.
 * startAction first reads the intent extras, then derives sizes from the screen, starts the timer,
 * configures the video root view and joins the room. Once the root view creates its sub-views,
 * listeners record each stream's first frame, and when all three have arrived, allVideoStart moves
 * the streams into fixed slots. The toggle image switches between the split layout and a wide main
 * view through controlSmallView.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.AppUtils.ScreenUtil;
import com.app.meiyuan.mvp.utils.AppUtils.TimeUtil;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveActivity extends BaseActivity {

    @BindView(R.id.av_root_view)
    AVRootView avRootView;
    @BindView(R.id.control_small_imv)
    ImageView controlSmallImv;
    @BindView(R.id.live_small_all_view)
    View smallAllView;
    @BindView(R.id.live_small_view_time_view)
    View smallTimeView;
    @BindView(R.id.live_small_teacher_view)
    View smallTeacherView;
    @BindView(R.id.live_small_student_view)
    View smallStudentView;
    @BindView(R.id.live_small_time_tv)
    TextView timeTv;
    @BindView(R.id.live_small_name_tv)
    TextView nameTv;

    /**
     * Teacher profile. Its uid finds both the screen-share and the camera stream, and its name
     * fills nameTv. It must be present before initData and findUserViewIndex run.
     */
    private UserInfoData teacherData;
    private UserInfoData studentData;

    /**
     * Width-to-height ratio of the side tiles. For example, a tile 372 px high is 496 px wide.
     */
    private float smallScale = 4f / 3;
    private int smallViewHeight;
    private int smallViewWidth;
    /**
     * One fifth of the screen height after subtracting 50dp. The time strip's height, and hence
     * the top offsets of both camera tiles, is built from it.
     */
    private int timeTopHeight;
    private int screenHeight;
    private int screenWidth;

    /**
     * Slot positions returned by findUserViewIndex for each stream. allVideoStart treats -1 as
     * "stream not in the root view" and skips the swap in that case.
     */
    int indexScreen;
    int indexTeacher;
    int indexStudent;

    /**
     * Each flag is set by the first-frame listener of one sub-view. allVideoStart reorders views
     * only once all three are true.
     */
    private boolean isScreenStart;
    private boolean isTeacherStart;
    private boolean isStudentStart;
    private String roomId;
    private String title;
    private long startTime;
    /**
     * Becomes true after the root view has created its sub-views. Only then may onStart touch
     * getViewByIndex, which the layout refresh uses.
     */
    private boolean isFirst = false;

    /**
     * Created with the activity, so its posts run on the thread the activity was created on; timer
     * updates therefore touch the TextView from there.
     */
    private Handler mHandler = new Handler();

    /**
     * Refreshes the elapsed time every 500 ms by re-posting itself through countTimer. The chain
     * ends only when onDestroy removes the callback.
     */
    private Runnable TimerRunnable = new Runnable() {
        // isDestroyed exists only from API 17 onward, hence the annotation.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            // Skips the text update once the activity is destroyed, so the bound views are not
            // written after teardown.
            if (!isDestroyed()) {
                String time = getCurrentShowTime();
                timeTv.setText("已上课 " + time);
            }
            countTimer();
        }
    };

    @Override
    protected int setContentLayout() {
        return R.layout.activity_curriculum_live;
    }

    @Override
    protected void onBeforeSetView() {
        super.onBeforeSetView();

        // A window feature can only be requested before content is set, which is why this runs in
        // onBeforeSetView rather than startAction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Must come first: roomId, startTime and teacherData are read by every later step. A
        // missing room id or start time extra makes the parse calls throw NumberFormatException.
        this.getIntentData();

        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        screenHeight = ScreenUtil.getScreenHeight(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        // Worked example: a 1080 px high screen where 50dp is 150 px gives (1080 - 150) / 5 = 186.
        // The tiles are then 372 px high and 496 px wide.
        timeTopHeight = (int) ((screenHeight - ScreenUtil.dp2px(50)) * 1.0f / 5);
        smallViewHeight = timeTopHeight * 2;
        smallViewWidth = (int) (smallViewHeight * smallScale);

        // initData starts the timer, so elapsed time is shown even before the room join completes.
        this.initData();

        // Sizes must already be computed here because initRootView copies them into the root view
        // and into the overlay layout params.
        this.initRootView();
        // Integer.parseInt throws on a null or non-numeric room id, so a malformed extra ends
        // startAction here.
        this.joinRoom(Integer.parseInt(roomId));
    }

    private void initData() {
        nameTv.setText(teacherData.getSname());
        countTimer();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            Intent liveDataIntent = getIntent();
            roomId = liveDataIntent.getStringExtra("live_room_id");
            startTime = Long.parseLong(liveDataIntent.getStringExtra("live_start_time"));
            title = liveDataIntent.getStringExtra("live_title");
            teacherData = (UserInfoData) liveDataIntent.getSerializableExtra("live_teacher");
            studentData = (UserInfoData) liveDataIntent.getSerializableExtra("live_student");
        }
    }

    //讲请求连麦指令
    private void upTo() {
        // The success callback does nothing. On failure, a toast shows the SDK message with the
        // error code appended.
        ILVLiveManager.getInstance().upToVideoMember("LiveGuest", true, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                AppUtils.ToastUtil.showToast(LiveActivity.this, errMsg + errCode);
            }
        });
    }

    /**
     * Configures the root view's sub-window sizes 10dp smaller than the overlay tiles, so each
     * video sits inside its tile frame. It then sizes the overlay column: the time strip is
     * timeTopHeight plus 5dp, each camera tile is smallViewHeight minus 10dp, and the column spans
     * the screen height less 40dp. Video positions are fixed only later, in the sub-view-created
     * callback.
     */
    private void initRootView() {
        avRootView.setGravity(2);
        // 设置小画面子窗口的间距和布局参数
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_margin_right));
        avRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_margin_between));
        avRootView.setSubWidth(smallViewWidth - ScreenUtil.dp2px(10));
        avRootView.setSubHeight(smallViewHeight - ScreenUtil.dp2px(10));
        avRootView.setBackground(R.mipmap.live_background_icon);

        RelativeLayout.LayoutParams smallAllViewLayoutParams = (RelativeLayout.LayoutParams) smallAllView.getLayoutParams();
        smallAllViewLayoutParams.width = smallViewWidth;
        smallAllViewLayoutParams.height = screenHeight - ScreenUtil.dp2px(40);
        smallAllViewLayoutParams.setMargins(0, ScreenUtil.dp2px(20), ScreenUtil.dp2px(5), ScreenUtil.dp2px(20));

        smallAllView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams smallTimeParams = smallTimeView.getLayoutParams();
        smallTimeParams.width = smallViewWidth;
        smallTimeParams.height = timeTopHeight + ScreenUtil.dp2px(5);

        ViewGroup.LayoutParams smallTeacherParams = smallTeacherView.getLayoutParams();
        smallTeacherParams.width = smallViewWidth;
        smallTeacherParams.height = smallViewHeight - ScreenUtil.dp2px(10);

        ViewGroup.LayoutParams smallStudentParams = smallStudentView.getLayoutParams();
        smallStudentParams.width = smallViewWidth;
        smallStudentParams.height = smallViewHeight - ScreenUtil.dp2px(10);

        // Sub-views do not exist until this callback fires, so all getViewByIndex positioning and
        // listener wiring happens here rather than in initRootView.
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
                                             @Override
                                             public void onSubViewCreated() {
                                                 isFirst = true;
                                                 // Slot 0 fills the left area: inset 20dp top and
                                                 // bottom, 10dp from the left edge. Its width leaves
                                                 // smallViewWidth plus 25dp for the side column.
                                                 avRootView.getViewByIndex(0).setPosTop(ScreenUtil.dp2px(20));
                                                 avRootView.getViewByIndex(0).setPosLeft(ScreenUtil.dp2px(10));
                                                 avRootView.getViewByIndex(0).setPosHeight(screenHeight - ScreenUtil.dp2px(40));
                                                 avRootView.getViewByIndex(0).setPosWidth(screenWidth - smallViewWidth - ScreenUtil.dp2px(25));
                                                 avRootView.getViewByIndex(0).setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);

                                                 // Slot 1 sits below the time strip, and slot 2 sits
                                                 // one tile height plus a further 10dp lower. With
                                                 // the example sizes, that is 25dp + 186 px and 35dp
                                                 // + 372 + 186 px.
                                                 avRootView.getViewByIndex(1).setPosTop(ScreenUtil.dp2px(25) + timeTopHeight);
                                                 avRootView.getViewByIndex(2).setPosTop(ScreenUtil.dp2px(35)+smallViewHeight+timeTopHeight);

                                                 // The minus 5dp and plus 5dp cancel, so both tiles
                                                 // start at screenWidth minus smallViewWidth, lining
                                                 // up with the overlay column.
                                                 avRootView.getViewByIndex(1).setPosLeft(screenWidth-ScreenUtil.dp2px(5)-smallViewWidth+ScreenUtil.dp2px(5));
                                                 avRootView.getViewByIndex(2).setPosLeft(screenWidth-ScreenUtil.dp2px(5)-smallViewWidth+ScreenUtil.dp2px(5));

                                                 avRootView.getViewByIndex(0).setRotate(true);
                                                 avRootView.getViewByIndex(1).setRotate(true);
                                                 avRootView.getViewByIndex(2).setRotate(true);

                                                 // Each first-frame listener sets its own flag and
                                                 // calls allVideoStart. Reordering therefore happens
                                                 // on the last of the three arrivals, whichever
                                                 // stream that is.
                                                 avRootView.getViewByIndex(0).setVideoListener(new VideoListener() {
                                                     @Override
                                                     public void onFirstFrameRecved(int width, int height, int angle, String identifier) {

                                                         isScreenStart = true;
                                                         allVideoStart();
                                                     }

                                                     @Override
                                                     public void onHasVideo(String identifier, int srcType) {
                                                     }

                                                     @Override
                                                     public void onNoVideo(String identifier, int srcType) {

                                                     }
                                                 });

                                                 avRootView.getViewByIndex(1).setVideoListener(new VideoListener() {
                                                     @Override
                                                     public void onFirstFrameRecved(int width, int height, int angle, String identifier) {

                                                         isTeacherStart = true;
                                                         allVideoStart();
                                                     }

                                                     @Override
                                                     public void onHasVideo(String identifier, int srcType) {

                                                     }

                                                     @Override
                                                     public void onNoVideo(String identifier, int srcType) {

                                                     }
                                                 });

                                                 avRootView.getViewByIndex(2).setVideoListener(new VideoListener() {
                                                     @Override
                                                     public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                                                         isStudentStart = true;
                                                         allVideoStart();
                                                     }

                                                     @Override
                                                     public void onHasVideo(String identifier, int srcType) {

                                                     }

                                                     @Override
                                                     public void onNoVideo(String identifier, int srcType) {

                                                     }
                                                 });

                                                 // Tapping the teacher-camera tile swaps it with the
                                                 // main slot. A later allVideoStart call would move
                                                 // the streams back into their fixed slots.
                                                 avRootView.getViewByIndex(1).setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                                                     @Override
                                                     public boolean onSingleTapConfirmed(MotionEvent e) {
                                                         avRootView.swapVideoView(0, 1);

                                                         return super.onSingleTapConfirmed(e);
                                                     }
                                                 });

                                             }
                                         }

        );
    }


    /**
     * 加入房间
     */
    private void joinRoom(int roomId) {
        // 定义参数配置项
        ILVLiveRoomOption memberOption = (ILVLiveRoomOption) new ILVLiveRoomOption("")
                .autoCamera(false)
                .controlRole("LiveGuest")
                .authBits(170L)
                .videoRecvMode(1)
                .autoMic(false);
        // The overlay is shown whether joining succeeds or fails; only on success is a role change
        // requested, and a failure is told to the user.
        ILVLiveManager.getInstance().joinRoom(roomId, memberOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Both outcomes make the overlay visible.
                smallAllView.setVisibility(View.VISIBLE);
                upTo();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                smallAllView.setVisibility(View.VISIBLE);
                AppUtils.ToastUtil.showToast(LiveActivity.this, errMsg + errCode);
            }
        });
    }

    /**
     * Starts a timer that fires once after the given delay, on the io scheduler, and delivers on
     * the main thread. Its observer takes no action on any event.
     */
    private void delayedDismiss(long milliseconds) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting timer before leaving the room; without this the runnable would
        // keep scheduling itself.
        mHandler.removeCallbacks(TimerRunnable);
        ILVLiveManager.getInstance().quitRoom(null);
    }

    /**
     * Once all three streams have shown a frame, the screen share is moved to slot 0, the teacher
     * camera to slot 1 and the student camera to slot 2. Indices are looked up again after every
     * swap because a swap moves two views. The current toggle state is reapplied on every call,
     * even when the streams are not yet all started.
     */
    private void allVideoStart() {
        if (isScreenStart && isTeacherStart && isStudentStart) {
            findUserViewIndex();
            if (indexScreen != 0) {
                if (indexScreen != -1) {
                    avRootView.swapVideoView(0, indexScreen);
                }
                findUserViewIndex();
            }
            if (indexTeacher != 1) {
                if (indexTeacher != -1) {
                    avRootView.swapVideoView(1, indexTeacher);
                }
                findUserViewIndex();
            }
            if (indexStudent != 2) {
                if (indexStudent != -1) {
                    avRootView.swapVideoView(2, indexStudent);
                }
                findUserViewIndex();
            }

        }
        controlSmallView(controlSmallImv.isSelected());
    }

    // 2: screen-share stream, 1: camera stream
    private void findUserViewIndex() {
        // The second argument selects the stream type, 2 for screen share and 1 for camera. The
        // teacher uid therefore yields two separate indices.
        indexScreen = avRootView.findUserViewIndex(teacherData.getUid(), 2);
        indexTeacher = avRootView.findUserViewIndex(teacherData.getUid(), 1);
        indexStudent = avRootView.findUserViewIndex(studentData.getUid(), 1);
    }


    @OnClick({R.id.app_bar_menu_back, R.id.control_small_imv})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.app_bar_menu_back:
                this.onKeyBack();
                break;
            case R.id.control_small_imv:
                // The selected state of the toggle image is the only record of the layout mode,
                // and controlSmallView, allVideoStart and onStart all read it back.
                if (controlSmallImv.isSelected()) {
                    controlSmallImv.setSelected(false);
                } else {
                    controlSmallImv.setSelected(true);
                }
                controlSmallView(controlSmallImv.isSelected());
                break;
        }

    }

    /**
     * startTime is in seconds, so it is multiplied by 1000 before being subtracted from the
     * current millisecond clock. The difference is formatted with the pattern mm:ss.
     */
    public String getCurrentShowTime() {
        long currentTime = System.currentTimeMillis();
        return TimeUtil.timeFormat(currentTime - startTime * 1000, "mm:ss");
    }

    private void countTimer() {
        // Each call schedules exactly one run, and since the runnable calls this again, one chain
        // stays alive. Calling it twice would start two parallel chains.
        mHandler.postDelayed(TimerRunnable, 500);
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // After the base back handling, the string "MeCurriculumActivity" is posted on the default
        // EventBus for any subscriber of String events.
        EventBus.getDefault().post("MeCurriculumActivity");
    }

    /**
     * When isHint is true, slot 0 widens to the full screen width minus 20dp and the overlay
     * column is hidden. When false, slot 0 shrinks back to leave the column's width plus 25dp and
     * the overlay and side tiles are shown. autoLayout follows each width change so the new size
     * takes effect.
     */
    public void controlSmallView(boolean isHint) {
        if (isHint) {
            avRootView.getViewByIndex(0).setPosWidth(screenWidth-ScreenUtil.dp2px(20));
            avRootView.getViewByIndex(0).autoLayout();
            avRootView.getViewByIndex(0).setVisibility(View.VISIBLE);
            avRootView.getViewByIndex(1).setVisibility(1);
            avRootView.getViewByIndex(2).setVisibility(1);
            smallAllView.setVisibility(View.GONE);
        } else {
            avRootView.getViewByIndex(0).setPosWidth(screenWidth - smallViewWidth - ScreenUtil.dp2px(25));
            avRootView.getViewByIndex(0).autoLayout();
            avRootView.getViewByIndex(0).setVisibility(View.VISIBLE);
            avRootView.getViewByIndex(1).setVisibility(View.VISIBLE);
            avRootView.getViewByIndex(2).setVisibility(View.VISIBLE);
            smallAllView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only after sub-views exist does this wait 500 ms and then reapply the current layout
        // mode on the main thread when the activity comes back to the foreground.
        if(isFirst){
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            onCompleted();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            controlSmallView(controlSmallImv.isSelected());
                        }
                    });
        }
    }
}
