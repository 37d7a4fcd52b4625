/*
 * Base activity that screens extend, tying shared services to the lifecycle. onCreate registers
 * the activity with AppManager, looks up telephony, input, share and sensor services, and
 * registers a headset-plug receiver; onDestroy undoes the registrations. Between onResume and
 * onPause the activity listens to the proximity sensor. While AudioPlayer is playing, readings
 * switch output between loudspeaker and earpiece through BaseApplication and toggle a proximity
 * wake lock. The wake lock is created in onResume, so onPause, OpenSpeaker and CloseSpeaker rely
 * on onResume having run first. It also offers helpers for opening screens, a single shared
 * progress dialog, async work passed to EMobileTask, a one-time guide overlay, hiding the keyboard
 * on outside taps, and double-back exit on four top-level screens.
 */
package com.app.meiyuan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.meiyuan.R;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.audio.AudioReceiver;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.task.AsyncCallable;
import com.app.meiyuan.task.EMobileTask;
import com.app.meiyuan.task.ProgressCallable;
import com.app.meiyuan.ui.correct.RemarkActivity;
import com.app.meiyuan.ui.lesson.LessonActivity;
import com.app.meiyuan.ui.personal.PersonalActivity;
import com.app.meiyuan.ui.study.StudyActivity;
import com.app.meiyuan.util.ACache;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MyPreferences;
import com.app.meiyuan.util.SystemBarTintManager;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Abstract so each screen supplies its own UI; it implements SensorEventListener so it can
 * register itself for the proximity sensor.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements SensorEventListener {


    public static final String TAG = BaseAppCompatActivity.class.getSimpleName();

    private static final String TRACKING_PREF_KEY = "trackingPreference";

    /**
     * Layout id of the guide overlay that addGuideImage inflates; 0 means this screen has no
     * guide.
     */
    private int guideResourceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state, so isReboot is
        // set and restartFragment receives the saved "position", or 0 if none was saved.
        if (savedInstanceState == null) {
            isReboot = false;
        } else {
            isReboot = true;
            restartFragment(savedInstanceState.getInt("position", 0));
        }

        // Paired with killActivity in onDestroy so AppManager only tracks live activities.
        AppManager.getInstance().addActivity(this);
        tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mShareAPI = UMShareAPI.get(this);

        _sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // The proximity sensor feeds onSensorChanged once onResume registers this activity as its
        // listener.
        mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Listens for ACTION_HEADSET_PLUG broadcasts; the matching unregisterReceiver is in
        // onDestroy, so the two must stay paired.
        mAudioReceiver = new AudioReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mAudioReceiver, intentFilter);
    }


    /**
     * Wires the title bar back button only when the layout contains iv_titlebar_back; the hook
     * commonTitleBackListener runs before finish().
     */
    protected void commonTitleBack() {
        View back = this.findViewById(R.id.iv_titlebar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    commonTitleBackListener(v);
                    finish();
                }
            });
        }
    }

    /**
     * Empty hook so subclasses can react to the title bar back tap before the activity finishes.
     */
    protected void commonTitleBackListener(View v) {

    }

    /**
     * Overlays the guide layout on top of the content. It runs only if the screen has
     * my_content_view, its parent is a FrameLayout, this class is not yet marked guided in
     * MyPreferences, and a guide id was set. It is called from onStart, so setGuideResId must be
     * called earlier, for example in onCreate.
     */
    public void addGuideImage() {
        View view = getWindow().getDecorView().findViewById(R.id.my_content_view);
        if (view != null) {
            if (!MyPreferences.activityIsGuided(this, getClass().getName())) {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout) viewParent;
                    if (guideResourceId != 0) {
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final FrameLayout guideLaout = (FrameLayout) layoutInflater.inflate(guideResourceId, null);
                        ImageView view1 = (ImageView) guideLaout.findViewById(R.id.iv_hand);
                        // Tapping anywhere on the overlay removes it and records the class as
                        // guided, so later onStart calls skip it.
                        guideLaout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                frameLayout.removeView(guideLaout);
                                // Uses the same fully qualified class name as the check at the
                                // top, so each subclass is guided separately.
                                MyPreferences.setIsGuided(getApplicationContext(), BaseAppCompatActivity.this.getClass().getName());
                            }
                        });
                        frameLayout.addView(guideLaout);
                    }
                }
            }
        }
    }

    protected void setGuideResId(int resourceId) {
        this.guideResourceId = resourceId;
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);// 为了update intent get的数据

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share API so share or login flows started from this
        // screen receive their callback.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: removes this activity from AppManager and unregisters the
        // headset receiver, then calls HttpUtil.cancel() before the framework teardown.
        AppManager.getInstance().killActivity(this);
        unregisterReceiver(mAudioReceiver);
        HttpUtil.cancel();
        super.onDestroy();
    }

    /**
     * 获取缓存
     *
     * @param context
     * @return
     */
    protected ACache getAcache(Activity context) {
        // Returns the ACache instance for the given activity; callers pass the context explicitly
        // rather than using this.
        ACache aCache = ACache.get(context);
        return aCache;
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    protected void clear(Activity context) {
        ACache.get(context).clear();
    }

    @Override
    protected void onPause() {
        // Pauses Glide loads, closes the analytics page, stops playback and its animation, and
        // stops sensor updates. The wake lock is released so the screen is not kept dark by
        // proximity after leaving.
        super.onPause();
        Glide.with(this).pauseRequests();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        AudioPlayer.mediaOnstop();
        AudioAnimationConfig.getinstance().stopAudioAnim();
        _sensorManager.unregisterListener(this);
        // localWakeLock is built in onResume, which the lifecycle always runs before onPause.
        if (localWakeLock.isHeld()) {
            localWakeLock.release();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Sensor listening is limited to the resumed period and is undone in onPause.
        _sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
        // 获取系统服务POWER_SERVICE，返回一个PowerManager对象
        if (localWakeLock == null) {
            localPowerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            // 获取PowerManager.WakeLock对象，最后的是LogCat里用的Tag
            localWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the guide overlay appears until the user taps it once.
        addGuideImage();

    }

    /**
     * 获取去掉点的版本号
     *
     * @return
     */
    protected String getAppInfo() {
        // Strips the dots from versionName, e.g. "2.3.1" becomes "231". Any failure, including a
        // null versionName, is caught and yields null.
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            return versionName.replace(".", "");
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Hook called from onCreate only when restoring saved state, with the saved position; the
     * default does nothing.
     */
    protected void restartFragment(int position) {

    }

    @Override
    protected void onStop() {
        // Stops playback and its animation again on stop, in addition to onPause.
        AudioPlayer.mediaOnstop();
        AudioAnimationConfig.getinstance().stopAudioAnim();
        super.onStop();
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * 打开一个新的界面
     *
     * @param pClass
     * @param pBundle
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        // Explicit intent to the given class; extras are copied only when a bundle is passed.
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        // Implicit intent by action string; startActivity throws if no activity handles the
        // action.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Same short toast as DisplayToast.
     */
    protected void DisPlay(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private TelephonyManager tManager;
    protected InputMethodManager imm;

    /**
     * Single dialog field shared by all show and dismiss methods, so at most one dialog is tracked
     * per activity.
     */
    CommonProgressDialog progressDialog = null;


    /**
     * Cancels any previous dialog and always shows a fresh one.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Reuses the existing dialog. If it is already showing, the same instance is returned without
     * showing it again, so repeated calls from overlapping requests keep one dialog on screen.
     */
    public CommonProgressDialog showManyProgressDialog() {
        if (progressDialog == null) {// 没有过提示框
            progressDialog = CommonProgressDialog.createDialog(this);
        } else {
            if (progressDialog.isShowing()) {// 有提示框在显示
                return progressDialog;
            }
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Like showProgressDialog(), but the flag decides whether back press or outside touch can
     * cancel the dialog.
     */
    public CommonProgressDialog showProgressDialog(boolean b) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.setCancelable(b);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Dismisses without clearing the field, so showManyProgressDialog can show the same instance
     * again.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void DisplayToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, so these values are shared by every instance of every subclass for the life of the
     * process.
     */
    protected static String pass;
    protected static String phone;

    /**
     * 得到版本号
     *
     * @return
     */
    public String getVersionName() {
        // Returns "" when the package lookup fails, whereas getAppInfo returns null on failure.
        String version = "";
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packInfo != null)
            version = packInfo.versionName;

        return version;
    }

    protected String getDeviceId_2() throws Exception
    {
        String id = tManager.getDeviceId();// 设备串号imei:
        return id;
    }

    protected String getToken() {
        // The SIM serial number is what this method returns as the token.
        String token = tManager.getSimSerialNumber();
        return token;
    }

    protected String getClientOs() {

        // Returns Build.ID, the build's identifier string, not the release number; getClientOsVer
        // supplies that.
        return Build.ID;
    }

    protected String getClientOsVer() {
        return Build.VERSION.RELEASE;
    }

    protected String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    protected String getCountry() {
        return Locale.getDefault().getCountry();
    }

    protected <T> void doAsync(Callable<T> pCallable,
                               com.app.meiyuan.task.Callback<T> pCallback,
                               com.app.meiyuan.task.Callback<Exception> pExceptionCallback,
                               boolean showProgress, String pMessage) {
        // Uses no title and passes false and showProgress through to EMobileTask, with pMessage as
        // the dialog message.
        EMobileTask.doAsync(this, null, pMessage, pCallable, pCallback,
                pExceptionCallback, false, showProgress);

    }

    protected <T> void doAsync(CharSequence pTitle, CharSequence pMessage,
                               Callable<T> pCallable, com.app.meiyuan.task.Callback<T> pCallback,
                               boolean showProgress) {
        // Same as the overload above, but with a title and no exception callback.
        EMobileTask.doAsync(this, pTitle, pMessage, pCallable, pCallback, null,
                false, showProgress);
    }

    protected <T> void doAsync(int pTitleResID, int pMessageResID,
                               Callable<T> pCallable, com.app.meiyuan.task.Callback<T> pCallback) {
        // Delegates with a null exception callback.
        doAsync(pTitleResID, pMessageResID, pCallable, pCallback, null);
    }

    protected <T> void doAsync(int pTitleResID, int pMessageResID,
                               Callable<T> pCallable, com.app.meiyuan.task.Callback<T> pCallback,
                               com.app.meiyuan.task.Callback<Exception> pExceptionCallback) {
        EMobileTask.doAsync(this, pTitleResID, pMessageResID, pCallable,
                pCallback, pExceptionCallback);
    }

    protected <T> void doProgressAsync(int pTitleResID,
                                       ProgressCallable<T> pCallable,
                                       com.app.meiyuan.task.Callback<T> pCallback) {
        // Delegates with a null exception callback.
        doProgressAsync(pTitleResID, pCallable, pCallback, null);
    }

    protected <T> void doProgressAsync(int pTitleResID,
                                       ProgressCallable<T> pCallable,
                                       com.app.meiyuan.task.Callback<T> pCallback,
                                       com.app.meiyuan.task.Callback<Exception> pExceptionCallback) {
        // Variant for ProgressCallable, whose work can report progress through EMobileTask.
        EMobileTask.doProgressAsync(this, pTitleResID, pCallable, pCallback,
                pExceptionCallback);
    }

    protected <T> void doAsync(int pTitleResID, int pMessageResID,
                               AsyncCallable<T> pAsyncCallable,
                               com.app.meiyuan.task.Callback<T> pCallback,
                               com.app.meiyuan.task.Callback<Exception> pExceptionCallback) {
        // Variant for AsyncCallable, with title and message given as resource ids.
        EMobileTask.doAsync(this, pTitleResID, pMessageResID, pAsyncCallable,
                pCallback, pExceptionCallback);
    }

    /**
     * Uses the imm field from onCreate, so it must not be called before onCreate.
     */
    protected void hideOrShowSoftInput(boolean isShowSoft, EditText editText) {
        if (isShowSoft) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Looks up its own InputMethodManager and hides only when the field is the active input
     * target; null fields are ignored.
     */
    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null && imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    //--------------------------------连点返回--------------------------------

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-back exit applies only to the four top-level screens; every other screen falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (this.getClass().equals(StudyActivity.class) ||
                    this.getClass().equals(RemarkActivity.class)||
                    this.getClass().equals(PersonalActivity.class)||
                    this.getClass().equals(LessonActivity.class)) {
                long secondTime = System.currentTimeMillis();
                // Example: a first press at time 1000 is more than 800 after firstTime 0, so the
                // toast shows and firstTime becomes 1000. A second press at 1500 is only 500
                // later, so the process exits. A later press at 1900 would show the toast again
                // instead.
                if (secondTime - firstTime > 800) {
                    LToast.showToast("再按一次退出程序");
                    firstTime = secondTime;// 更新firstTime
                    return true;
                } else {                   // 两次按键间隔不超过800毫秒时，退出应用
                    // System.exit ends the whole process directly, skipping the normal finish
                    // path.
                    System.exit(0);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS only exists from KitKat on, so older devices only get the tint
        // manager call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);
    }

    //--------------------------------关闭键盘--------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every ACTION_DOWN before normal dispatch. The event is always passed to super
        // afterwards, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // Hides only when the focused view is an EditText and the touch falls outside its
            // container.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
                // reply_uid is cleared only when a hide listener is registered.
                if (mOnKeybordHideListener != null) {
                    mOnKeybordHideListener.onHide();
                    reply_uid = null;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The hit area is the EditText's third ancestor, not the field itself, so taps anywhere in
        // that container keep the keyboard open. The field must have at least three ancestors.
        // Example: container at left 0, top 1000, size 720x100 gives the area x 0–720, y
        // 1000–1100; a tap at y 900 hides the keyboard. Comparisons are strict, so a tap exactly
        // on an edge counts as outside.
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            View vg = (View) v.getParent().getParent().getParent();
            vg.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + vg.getHeight();
            int right = left + vg.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，系统自己处理
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showkeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    //-------------------------实现功能--------------------------------

    private boolean isReboot;

    private boolean isFirstSetSpeaker = true;
    protected Handler mHandler = null;

    AudioManager audioManager = null;
    SensorManager _sensorManager = null;
    Sensor mProximiny = null;


    private PowerManager localPowerManager = null;
    private PowerManager.WakeLock localWakeLock = null;


    private int currVolume;

    protected AudioReceiver mAudioReceiver;

    /**
     * Last proximity reading, kept between sensor events.
     */
    float f_proximiny;

    private OnKeybordHideListener mOnKeybordHideListener;

    /**
     * Reply target that subclasses set; the outside-tap keyboard hide clears it.
     */
    protected String reply_uid;

    UMShareAPI mShareAPI;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the distance reading. Many sensors report only near or far, with far equal
        // to the maximum range, so at least the maximum range counts as far. Example: with a range
        // of 5.0, a reading of 5.0 routes audio to the speaker, and 0.0 routes it to the earpiece.
        // Readings change nothing unless AudioPlayer is playing.
        f_proximiny = event.values[0];
        if (AudioPlayer.isPlaying()) {
            if (f_proximiny >= mProximiny.getMaximumRange()) {
                BaseApplication.getInstance().changeToSpeaker();
                OpenSpeaker();
            } else {
                BaseApplication.getInstance().changeToReceiver();
                CloseSpeaker();
            }
        }
    }

    public interface OnKeybordHideListener {
        void onHide();
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnKeybordHideListener(OnKeybordHideListener l) {
        mOnKeybordHideListener = l;
    }

    /**
     * Acts only if the speakerphone is off: it turns it on and sets the music stream to its
     * maximum volume. Failures are printed and do not stop the wake lock step.
     */
    public void OpenSpeaker() {

        try {
            if (!BaseApplication.getInstance().getAudioManager().isSpeakerphoneOn()) {
                BaseApplication.getInstance().getAudioManager().setSpeakerphoneOn(true);
                BaseApplication.getInstance().getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,
                        BaseApplication.getInstance().getAudioManager().
                                getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_PLAY_SOUND);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localWakeLock.isHeld()) {
            // With reference counting off, a single release drops the lock however many times it
            // was acquired.
            localWakeLock.setReferenceCounted(false);
            localWakeLock.release();
        }
    }

    /**
     * Mirrors OpenSpeaker for the earpiece: if the speakerphone is on, it turns it off and also
     * sets the music stream to maximum.
     */
    public void CloseSpeaker() {
        try {
            if (BaseApplication.getInstance().getAudioManager() != null) {
                if (BaseApplication.getInstance().getAudioManager().isSpeakerphoneOn()) {
                    BaseApplication.getInstance().getAudioManager().setSpeakerphoneOn(false);
                    BaseApplication.getInstance().getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,
                            BaseApplication.getInstance().getAudioManager().
                                    getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                            AudioManager.FLAG_PLAY_SOUND);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Acquiring the proximity wake lock darkens the screen while the phone is at the ear; the
        // isHeld check avoids stacking acquires on repeated near readings.
        if (!localWakeLock.isHeld()) {
            localWakeLock.acquire();
        }
    }
}
