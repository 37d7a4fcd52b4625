/*
 * Lets the user switch five kinds of push notification on or off and keeps the server's copy in
 * step. If the system reports notifications enabled, onCreate fetches the stored setting through
 * sendGetRequest, applies it with setCheckStatus and only then installs the change listeners;
 * otherwise every switch is shown off. Each later toggle sends the full state of all five
 * switches, built by getCheckJson, through sendUpdateRequest. Both requests run on the io
 * scheduler and deliver their results on the main thread.
 */
package com.app.meiyuan.ui.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.ConfigObject;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.util.StringUtils;
import com.sybera.widget.CheckSwitchButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NotifySetActivity extends BaseActivity {

    private TextView titleText;

    private CheckSwitchButton commCheckBox, praiseCheckBox, msgCheckBox, guanzhuCheckBox, dynamicCheckBox;

    /**
     * Created once in onCreate and shown only while the server setting is being fetched.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_set);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(NotifySetActivity.this);
        }

        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("推送通知");
        TextView titleTextRight = (TextView) findViewById(R.id.tv_titlebar_right);
        titleTextRight.setText("提交");
        // The submit button is hidden because changes are uploaded as each switch toggles.
        titleTextRight.setVisibility(View.GONE);


        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commCheckBox = (CheckSwitchButton) findViewById(R.id.csb_notif_comm);
        praiseCheckBox = (CheckSwitchButton) findViewById(R.id.csb_notif_praise);
        msgCheckBox = (CheckSwitchButton) findViewById(R.id.csb_notif_msg);
        guanzhuCheckBox = (CheckSwitchButton) findViewById(R.id.csb_notif_guanzhu);
        dynamicCheckBox = (CheckSwitchButton) findViewById(R.id.csb_notif_dynamic);

        // With notifications off at system level nothing is fetched and no listeners are
        // installed, so the switches stay off and toggling them uploads nothing.
        if (StringUtils.isNotificationEnabled(this) == true) {
            progressDialog.show();
            sendGetRequest();
        } else {
            commCheckBox.setChecked(false);
            praiseCheckBox.setChecked(false);
            msgCheckBox.setChecked(false);
            guanzhuCheckBox.setChecked(false);
            dynamicCheckBox.setChecked(false);
        }

    }

    /**
     * Encodes each switch as 1 when checked and 0 otherwise. For example, with only the praise
     * switch checked, the result has zan_notify 1 and comment_notify, pmsg_notify, friend_notify
     * and feed_notify all 0.
     */
    private String getCheckJson() {
        JSONObject obj = new JSONObject();
        if (commCheckBox.isChecked()) {
            obj.put("comment_notify", 1);
        } else {
            obj.put("comment_notify", 0);
        }

        if (praiseCheckBox.isChecked()) {
            obj.put("zan_notify", 1);
        } else {
            obj.put("zan_notify", 0);
        }

        if (msgCheckBox.isChecked()) {
            obj.put("pmsg_notify", 1);
        } else {
            obj.put("pmsg_notify", 0);
        }


        if (guanzhuCheckBox.isChecked()) {
            obj.put("friend_notify", 1);
        } else {
            obj.put("friend_notify", 0);
        }
        if (dynamicCheckBox.isChecked()) {
            obj.put("feed_notify", 1);
        } else {
            obj.put("feed_notify", 0);
        }

        return obj.toJSONString();
    }

    /**
     * A flag counts as on only when it equals 1, so any other value unchecks its switch; a null
     * config changes nothing.
     */
    private void setCheckStatus(ConfigObject.ConfigContent obj) {
        if (obj != null) {
            commCheckBox.setChecked(obj.comment_notify == 1);
            praiseCheckBox.setChecked(obj.zan_notify == 1);
            msgCheckBox.setChecked(obj.pmsg_notify == 1);
            guanzhuCheckBox.setChecked(obj.friend_notify == 1);
            dynamicCheckBox.setChecked(obj.feed_notify == 1);
        }
    }


    /**
     * Called only after the server setting has been applied, so the setChecked calls in
     * setCheckStatus do not fire listeners and echo the fetched values back as uploads.
     */
    public void setCheckedChangeListener() {
        commCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch sends the whole five-flag snapshot rather than only the flag that
                // changed.
                sendUpdateRequest(getCheckJson());
            }
        });

        praiseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendUpdateRequest(getCheckJson());
            }
        });

        msgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendUpdateRequest(getCheckJson());
            }
        });

        guanzhuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendUpdateRequest(getCheckJson());
            }
        });

        dynamicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendUpdateRequest(getCheckJson());
            }
        });
    }

    /**
     * 获取服务器推送设置
     */
    private void sendGetRequest() {
        HttpManager.getInstance().apiService.getPushSetting().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfigObject>() {
                    @Override
                    public void call(ConfigObject configObject) {
                        progressDialog.dismiss();
                        if (configObject != null && configObject.data != null && configObject.data.config != null) {
                            setCheckStatus(configObject.data.config);
                        }
                        // Listeners are attached even when the response carried no config, leaving
                        // the switches at their layout state. On error this line is never reached,
                        // so the switches keep their layout state and get no listeners.
                        setCheckedChangeListener();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 发送修改请求
     */
    private void sendUpdateRequest(String json) {
        // Success and error are both ignored, so a failed upload leaves the switch showing the
        // user's choice with no message.
        HttpManager.getInstance().apiService.uploadPushSetting(json).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseObject>() {
                    @Override
                    public void call(BaseObject object) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


}
