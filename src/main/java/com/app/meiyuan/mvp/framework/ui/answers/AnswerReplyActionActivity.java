/*
 * Shows a question from the intent's item_data and lets the teacher answer it by text or voice
 * through the talk bar. Both kinds of input go to sendReply, which posts the answer as a comment
 * that replies to the question's cid and uid. On success the answer is added below the question
 * and an "Answer_flush" event asks the list to reload. Any number of answers can be sent before
 * leaving.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.bean.TweenNewObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.pojo.AnswersItemData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.TalkBarLayout;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 老师回答问题：显示问题，用文字或语音回答，回答成功后通知问答列表刷新
 */
public class AnswerReplyActionActivity extends BaseActivity implements TalkBarLayout.OnSendMessageListener {

    @BindView(R.id.app_bar_menu_title)
    TextView titleTv;
    @BindView(R.id.app_bar_menu_right)
    TextView rightTv;
    @BindView(R.id.reply_top_tv)
    TextView replyTopTv;
    @BindView(R.id.answers_header_title_tv)
    TextView answerTitleTv;
    @BindView(R.id.tv_name)
    TextView answerNameTv;
    @BindView(R.id.answer_reply_time_tv)
    TextView answerTimeTv;
    @BindView(R.id.reply_content_llt)
    LinearLayout replyContentView;
    @BindView(R.id.iv_avatar)
    RoundedImageView iconImv;
    @BindView(R.id.talk_bar)
    TalkBarLayout talk_bar;

    /**
     * Read once in startAction; the code there assumes it is non-null and carries a question.
     */
    private AnswersItemData itemData;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_answer_reply_action;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        itemData = (AnswersItemData) getIntent().getSerializableExtra("item_data");
        titleTv.setText("回答");
        rightTv.setText("完成");
        ReplyBeanObject question = itemData.question;
        replyTopTv.setText("回答 " + question.sname + " 的提问");
        answerTitleTv.setText(question.content);
        answerNameTv.setText(question.sname);
        answerTimeTv.setText(AppUtils.TimeUtil.timeStampFormat(question.ctime, "MM-dd HH:mm"));
        // The avatar is cropped to a circle.
        Glide.with(this).load(question.avatar).transform(new GlideCircleTransform(this)).into(iconImv);
        talk_bar.setEditHint("输入回答");
        // With pictures off, the talk bar delivers only sendText and sendAudio.
        talk_bar.setCanSendPic(false);
        talk_bar.setOnSendMessageListener(this);
    }

    @OnClick({R.id.app_bar_menu_right, R.id.app_bar_menu_back})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
            // "完成" only closes the screen: each answer was already sent when it was entered.
            case R.id.app_bar_menu_right:
                finish();
                break;
        }
    }

    @Override
    public void sendText(String text) {
        // A text answer sends no file and no duration.
        sendReply(text, null, null, "0");
    }

    @Override
    public void sendAudio(String audioPath, String timeLenth) {
        // A voice answer uploads the recorded file, with timeLenth sent as the duration.
        sendReply(null, new File(audioPath), timeLenth, "2");
    }

    /**
     * ctype "0"为文字，"2"为语音（file和duration）；回复对象是这个问题的cid和uid
     */
    private void sendReply(final String content, File accessory, final String time, String ctype) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "v1_3/cmt/newcmt";
        param.addPostParameter("subjecttype", "8");
        param.addPostParameter("subjectid", itemData.newsID);
        param.addPostParameter("ctype", ctype);
        param.addPostParameter("content", content);
        param.addPostParameter("reply_cid", itemData.question.cid);
        param.addPostParameter("reply_uid", itemData.question.uid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // file and duration are sent only for voice answers.
        if (accessory != null) {
            param.addPostParameter("file", accessory);
            param.addPostParameter("duration", time);
        }
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LToast.showToast("回答失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TweenNewObject entity = null;
                try {
                    // Malformed JSON is swallowed, which leaves entity null and reports a failure
                    // below.
                    entity = JSONObject.parseObject(responseString, TweenNewObject.class);
                } catch (JSONException e) {
                }
                // A missing body or any non-zero errno counts as failure.
                if (entity == null || entity.errno != 0) {
                    LToast.showToast("回答失败");
                } else if (entity.data != null && !TextUtils.isEmpty(entity.data.message)) {
                    LToast.showToast(entity.data.message);
                } else {
                    LToast.showToast("回答成功");
                    // content is null for voice answers, which decides how addReplyView renders
                    // the answer.
                    addReplyView(content, time);
                    // Receivers match on this exact string, so changing it breaks the list reload.
                    EventBus.getDefault().post("Answer_flush");
                }
            }
        });
    }

    private void addReplyView(String content, String time) {
        // With a null parent the root's layout params are ignored, and the container's defaults
        // apply when the view is added.
        View childView = LayoutInflater.from(this).inflate(R.layout.item_answer_content_layout, null);
        TextView contentTv = (TextView) childView.findViewById(R.id.answer_reply_content_tv);
        childView.findViewById(R.id.answer_reply_user_info_view).setVisibility(View.GONE);
        // Text answers hide the audio row; voice answers hide the text and show the duration, for
        // example "12″" for 12.
        if (content != null) {
            contentTv.setText(content);
            childView.findViewById(R.id.ll_audio_item).setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.GONE);
            ((TextView) childView.findViewById(R.id.audio_time)).setText(time + "″");
        }
        replyContentView.addView(childView);
    }
}
