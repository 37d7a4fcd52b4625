/*
 * Lets a student pick one of a teacher's available coaching times. The teacher uid, name and icon,
 * a source tag, an earlier chosen day and the isResult flag all arrive as intent extras. The days
 * are fetched on the io scheduler and shown on the main thread through AppointmentTimeAdapter, and
 * the isCheck flags on their time entries hold the selection. On confirm, the day holding a
 * checked time is either returned to the caller with setResult or passed on to
 * AppointmentWorkActivity. The page registers with EventBus in onCreate and unregisters in
 * onDestroy, so a purchase event can close it.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.adapter.AppointmentTimeAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AppointmentTimeObject;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.publish.AppointmentWorkActivity;
import com.app.meiyuan.util.ApponintmentTimeDialog;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @desc 预约时间选择
 */

public class AppointmentTimeActivity extends BaseActivity {

    private XRecyclerView mRecyclerview;
    /**
     * The days from the server. getCheck and setChcek read and write the selection through the
     * isCheck flags on these days' times.
     */
    private List<AppointmentTimeObject.DataBean> list;
    private AppointmentTimeAdapter mAdapter;
    /**
     * The day the caller passed in under "TimesBean". setChcek uses it only when isResult is true,
     * to pre-check the earlier choice.
     */
    private AppointmentTimeObject.DataBean timesBean;
    private TextView mBtnSubmit;
    private String mTeacherUid;
    private String mTeacherIcon;
    private String mTeacherName;
    private String mFromTag;
    private boolean isResult;//判断是修改时间还是选择时间 true为修改时间 false 为预约时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_time);
        EventBus.getDefault().register(this);
        // Dismissed in both the success and the error callback of getAppointmentTimeData.
        showProgressDialog();
        timesBean = (AppointmentTimeObject.DataBean) getIntent().getSerializableExtra("TimesBean");
        mTeacherUid = getIntent().getStringExtra("teacheruid");
        mTeacherName = getIntent().getStringExtra("teachername");
        mTeacherIcon = getIntent().getStringExtra("teachericon");
        mFromTag = getIntent().getStringExtra("from_tag");
        isResult = getIntent().getBooleanExtra("isResult", false);
        TextView titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        ImageView mTvBack = (ImageView) findViewById(R.id.iv_titlebar_back);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        titleText.setText("选择时间");
        mRecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AppointmentTimeActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setLoadingMoreEnabled(false);
        list = new ArrayList<>();
        getAppointmentTimeData();
        UMEventActionUtils.uMEventAction(this, "browse_tutoring_teacher_time");
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //区分登陆身份
        if (checkUserProfession()) {
            mBtnSubmit.setText("确定");
        } else {
            mBtnSubmit.setText("老师与机构用户不能预约该课程");
        }
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For non-students the click does nothing. The button text already says they
                // cannot book.
                if (checkUserProfession()) {
                    // getCheck returns null when no time in the list is checked.
                    if (getCheck() == null) {
                        LToast.showToast("请选择辅导时间");
                        return;
                    }
                    UMEventActionUtils.uMEventAction(AppointmentTimeActivity.this, "click_tutoring_teacher_time_sure");
                    // When isResult is true, the chosen day goes back to the caller under the same
                    // "TimesBean" key it arrived with. Otherwise the booking continues with the
                    // teacher extras passed along.
                    if (isResult) {
                        Intent intent = new Intent();
                        intent.putExtra("TimesBean", getCheck());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(AppointmentTimeActivity.this, AppointmentWorkActivity.class);
                        intent.putExtra("TimesBean", getCheck());
                        intent.putExtra("teacheruid", mTeacherUid);
                        intent.putExtra("teachername", mTeacherName);
                        intent.putExtra("teachericon", mTeacherIcon);
                        intent.putExtra("from_tag", mFromTag);
                        startActivity(intent);
                    }
                }
            }
        });
        checkUserProfession();
    }

    /**
     * 判断当前用户是否为学生（非老师、非机构）
     */
    public boolean checkUserProfession() {
        boolean isStudent;
        // A user counts as a student only if bit 0 of featureflag is clear, ukind is 0 and
        // role_type is not 2. Example: featureflag 3 gives 3 & 1 = 1, so that user is not a
        // student whatever the other fields hold.
        if (((AccountManager.getInstance().getUserData().featureflag & 1) == 0)
                && (AccountManager.getInstance().getUserData().ukind == 0)
                && (AccountManager.getInstance().getUserData().role_type != 2)) {
            isStudent = true;
        } else {
            isStudent = false;
        }
        return isStudent;
    }

    /**
     * 获取老师的可预约时间数据
     */
    private void getAppointmentTimeData() {
        HttpManager.getInstance().apiService.getAppointmentTime(mTeacherUid)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppointmentTimeObject>() {
                    @Override
                    public void call(AppointmentTimeObject appointmentTimeObject) {
                        // Null data leaves the list and adapter unchanged, but the progress dialog
                        // is still dismissed.
                        if (appointmentTimeObject.data != null) {
                            list.clear();
                            list.addAll(appointmentTimeObject.data);
                            //标记之前已选中的时间
                            setChcek();
                            // A new adapter is built only after setChcek, so the restored isCheck
                            // flags are already in the list when the rows are first bound.
                            mAdapter = new AppointmentTimeAdapter(AppointmentTimeActivity.this,
                                    list, 0);
                            mRecyclerview.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        LToast.showToast("获取辅导时间失败，请稍后重试");
                    }
                });
    }

    /**
     * For each time that was checked in timesBean, finds the time with the same coachtimeid in the
     * newly loaded list and marks it. A time the server no longer offers matches nothing and stays
     * unselected.
     */
    private void setChcek() {
        if (isResult && timesBean != null) {
            for (int x = 0; x < timesBean.times.size(); x++) {
                if (timesBean.times.get(x).isCheck) {
                    setSubmitBg();
                    String checkedTimeId = timesBean.times.get(x).coachtimeid;
                    for (int n = 0; n < list.size(); n++) {
                        for (int y = 0; y < list.get(n).times.size(); y++) {
                            if (list.get(n).times.get(y).coachtimeid.equals(checkedTimeId)) {
                                list.get(n).times.get(y).isCheck = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 拿到含有被选中辅导时间的那一天
     */
    private AppointmentTimeObject.DataBean getCheck() {
        // Scans days in list order and returns the first day that has any checked time, or null if
        // the list is empty or nothing is checked.
        if (list.size() > 0) {
            for (int x = 0; x < list.size(); x++) {
                for (int y = 0; y < list.get(x).times.size(); y++) {
                    if (list.get(x).times.get(y).isCheck) {
                        return list.get(x);
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 刷新底部按钮的颜色
     */
    public void setSubmitBg() {
        //区分登陆身份
        if (checkUserProfession()) {
            // Only students get the highlighted background. setChcek calls this when an earlier
            // selection is restored.
            mBtnSubmit.setBackgroundResource(R.color.drop_down_selected);
            mBtnSubmit.setText("确定");
        } else {
            mBtnSubmit.setText("老师与机构用户不能预约该课程");
        }
    }

    /**
     * 购买成功后关闭本页面
     */
    @Subscribe
    public void onPayEvent(VideoPayEvent event) {
        // Closes only when the event reports a purchase. Other VideoPayEvents are ignored.
        if (event != null && event.isBuy()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择时间 弹窗的显示
     */
    public void showTimeDialog() {
        // Shows the dialog through the support fragment manager under the tag
        // "ApponintmentTimeDialog".
        ApponintmentTimeDialog apponintmentTimeDialog = new ApponintmentTimeDialog();
        apponintmentTimeDialog.show(getSupportFragmentManager(), "ApponintmentTimeDialog");
    }

}
