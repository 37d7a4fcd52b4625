/*
 * Screen where a logged-in user types a question and submits it as a comment on the item whose id
 * arrives in the intent. Submitting trims the text, refuses empty input, and sends a login prompt
 * if there is no session; otherwise it posts asynchronously. On a response with errno 0 and an
 * empty message, it may show a coin toast, posts the "Answer_flush" event and then either closes
 * or first asks the user to turn on notifications. A non-empty server message is shown instead,
 * and the screen stays open.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.TweenNewObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 提问主页面
 */
public class AnswerActionActivity extends BaseActivity {

    /**
     * Sent unchanged as the subjecttype post parameter on every submission.
     */
    private static final String SUBJECT_TYPE = "8";

    @BindView(R.id.app_bar_menu_title)
    TextView titleTv;
    @BindView(R.id.app_bar_menu_right)
    TextView rightTv;
    @BindView(R.id.answer_action_input_edt)
    EditText inputContentEdt;
    @BindView(R.id.answer_action_input_number_tv)
    TextView inputNumberTv;
    /**
     * Set once from the "news_id" extra and sent as subjectid; it stays null when the extra is
     * missing.
     */
    private String newsID;//评论id

    @Override
    protected int setContentLayout() {
        return R.layout.activity_answer_action;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Runs first so newsID is filled before any submit click can read it.
        getIntentData();
        titleTv.setText("提问");
        rightTv.setText("提交");
        inputContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the current length against 200, for example 12 characters show
                // "12/200"; this listener does not cut the input off.
                inputNumberTv.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            newsID = getIntent().getStringExtra("news_id");
        }
    }

    @OnClick({R.id.app_bar_menu_right, R.id.app_bar_menu_back})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
            case R.id.app_bar_menu_right:
                // The text is trimmed, so input made only of spaces counts as empty and is
                // rejected.
                sendInputContent(inputContentEdt.getText().toString().trim(), newsID);
                break;
        }
    }

    /**
     * 发送请求，不是评论
     */
    private void sendInputContent(String message, String newsId) {
        if (TextUtils.isEmpty(message)) {
            AppUtils.ToastUtil.showToast(this, "问题不能为空");
        } else {
            // Without a login nothing is sent. The typed text stays in the field while the login
            // screen opens.
            if (AccountManager.getInstance().isLogin()) {
                HttpRequestParam params = new HttpRequestParam();
                params.scheme = "https";
                params.host = "api.artapp.example";
                params.path = "v1_3/cmt/newcmt";
                params.addPostParameter("content", message);
                params.addPostParameter("subjecttype", SUBJECT_TYPE);
                params.addPostParameter("subjectid", newsId);
                params.addPostParameter("token", AccountManager.getInstance().getSession());
                // The post is asynchronous, and the result arrives later in
                // sendCommentHttpHandler.
                HttpUtil.post(params, sendCommentHttpHandler);
            } else {
                LToast.showToast("请登录您的账号");
                AccountManager.getInstance().gotoLogin(this);
            }
        }
    }

    /**
     * Held in a field so the same handler is used for every submission from this activity.
     */
    private AsyncHttpResponseHandler sendCommentHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed request only shows a toast, and the activity stays open so the user can
            // submit again.
            LToast.showToast("提交问题失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                TweenNewObject entity = null;
                // A JSON parse error leaves entity null, so the response is ignored without any
                // message.
                try {
                    entity = JSONObject.parseObject(responseString, TweenNewObject.class);
                } catch (JSONException e) {
                }
                if (entity != null && entity.errno == 0) {
                    if (entity.data != null) {
                        // A null or empty message means the question was accepted; any other
                        // message is shown as a toast and the screen stays open.
                        if (entity.data.message == null || "".equals(entity.data.message)) {
                            if (entity.data.cointask != null) {
                                // cointcount is parsed as an integer, and a count of 0 skips the
                                // coin toast.
                                if (Integer.parseInt(entity.data.cointask.cointcount) != 0) {
                                    AppUtils.ToastUtil.showCoinToast(getApplicationContext(), "提交问答", entity.data.cointask.cointcount);
                                }
                            }
                            // The event goes out before the dialog or finish() so listeners can
                            // refresh whatever list shows questions.
                            EventBus.getDefault().post("Answer_flush");
                            showOpenNotifyDialog();
                        } else {
                            LToast.showToast(entity.data.message);
                        }
                    }

                }
            }
        }
    };

    /**
     * Ends the screen after a successful submit and, at most once every 15 days, first asks the
     * user to enable notifications.
     */
    public void showOpenNotifyDialog() {
        /**判断通知是否开启*/
        if (StringUtils.isNotificationEnabled(this)) {
            finish();
            return;
        }
        /**判断提示是否够15天*/
        if (TextUtils.isEmpty(BaseApplication.getInstance().getData("open_notify_time")) || (System.currentTimeMillis() - Long.parseLong(BaseApplication.getInstance().getData("open_notify_time")) > (15 * 24 * 60 * 60 * 1000)) ){
            final Dialog openDialog=new Dialog(this, R.style.DialogOpenNotifyTip);
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_open_notify_layout, null);
            view.findViewById(R.id.open_notify_know_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prompt time is recorded only when this button is tapped. A touch outside
                    // the dialog cancels it without saving the time or calling finish().
                    BaseApplication.getInstance().setData("open_notify_time",System.currentTimeMillis()+"");
                    openDialog.dismiss();
                    finish();
                }
            });
            openDialog.setContentView(view);
            /**获取窗口对象及参数对象以修改对话框的布局设置,可以直接调用getWindow(),表示获得这个Activity的Window
             对象,这样这可以以同样的方式改变这个Activity的属性.*/
            Window dialogWindow = openDialog.getWindow();
            WindowManager.LayoutParams p = openDialog.getWindow().getAttributes(); //获取对话框当前的参数值
            // Dialog width is 75% of the screen width; on a 1080-pixel-wide screen that gives 810.
            p.width =(int)( Constants.getScreenWidth()*0.75);    //宽度
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
            dialogWindow.setAttributes(p);
            openDialog.setCanceledOnTouchOutside(true);
            openDialog.show();
        }else{
            finish();
        }
    }
}
