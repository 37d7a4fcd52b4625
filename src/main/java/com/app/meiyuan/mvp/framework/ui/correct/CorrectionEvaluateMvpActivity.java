/*
 * Collects a star rating, optional tags, free text and an anonymity choice, then posts them as an
 * evaluation of either a correction or a curriculum coach. startAction reads the entry type and
 * coach id, wires the listeners and calls getTags, which fetches the tag groups for that type.
 * Only when that request completes does getIntentData restore an earlier evaluation, so the chips
 * can be rebuilt from the loaded list and preselected. Each chip's position in tagLayout matches a
 * tag_data index of the group at tagIndex, and postContent relies on this to turn selected chips
 * into tag keys. A successful post broadcasts an EventBus event and closes the screen.
 */
package com.app.meiyuan.mvp.framework.ui.correct;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.framework.event.CorrectEvaluateEvent;
import com.app.meiyuan.mvp.framework.event.CurriculumEvaluateEvent;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.BaseCallPojo;
import com.app.meiyuan.mvp.pojo.EvaluateTagData;
import com.app.meiyuan.mvp.pojo.EvaluateTagEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.widgets.AutoLinefeedLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CorrectionEvaluateMvpActivity extends BaseActivity {

    @BindView(R.id.app_bar_menu_title)
    TextView titleTv;
    @BindView(R.id.correction_evaluate_tag_tv)
    TextView ratingTagTv;
    @BindView(R.id.evaluate_content_number_tv)
    TextView contentNumberTv;
    @BindView(R.id.correction_evaluate_rating_view)
    RatingStarView ratingStarView;
    @BindView(R.id.evaluate_input_edt)
    EditText inputContentEdt;
    @BindView(R.id.tag_content_llt)
    AutoLinefeedLayout tagLayout;
    @BindView(R.id.anonymous_select_imv)
    View anonymousSelectedView;
    @BindView(R.id.anonymous_view)
    View anonymousView;


    /**
     * Current star count, where 0 means none chosen. It is set from the star view on click or from
     * the intent when restoring, and postContent refuses to send while it is 0.
     */
    private int rating = 0;
    /**
     * Holds the restored text from the intent at first, then the trimmed input that postContent
     * captures just before posting.
     */
    private String content;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_correction_evaluate_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("评价");
        // Falls back to CORRECTION_INTO_TYPE when the extra is absent; it must be read before
        // initView and getTags because both branch on it.
        intoType = getIntent().getIntExtra("curriculum_evaluate_type", CORRECTION_INTO_TYPE);
        coachId = getIntent().getStringExtra("curriculum_question_coach_id");
        initView();
        // Views are wired before the request starts, and restoring old data waits until this
        // request completes.
        getTags();
    }

    private void initView() {
        ratingStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cast to int, dropping any fraction, so it can be compared with each group's
                // grade_key.
                rating = (int) ratingStarView.getRating();
                changeRatingTag();
                // While the tag request is still running tagList is null, so only the label
                // changes and the chips first appear on a later click.
                if (tagList != null)
                    setTagContentLayout(rating);
            }
        });
        inputContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count parameter is reused to hold the whole text length, e.g. 12 characters
                // display as 12/100.
                if (TextUtils.isEmpty(s)) {
                    count = 0;
                } else {
                    count = s.length();
                }
                contentNumberTv.setText(count + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the correction flow shows the anonymity toggle; any other intoType leaves the view
        // as the layout defines it.
        if (intoType == CORRECTION_INTO_TYPE) {
            anonymousView.setVisibility(View.VISIBLE);
        } else if (intoType == CURRICULUM_INTO_TYPE) {
            anonymousView.setVisibility(View.GONE);
        }
    }

    /**
     * tags holds the restored tag names after getIntentData and the comma-joined tag keys after
     * postContent; contentId stays empty unless the intent supplies one.
     */
    private String correctID, tags, contentId = "";
    /**
     * Position in tagList of the group chosen at the last chip rebuild; postContent reads tag_data
     * from this group by chip position.
     */
    private int tagIndex;
    /**
     * Null until a tag request succeeds with errno 0, and every chip rebuild checks it first.
     */
    private ArrayList<EvaluateTagEntity> tagList;
    private boolean isAnonymous = false;

    /**
     * Called only from the tag request's onCompleted, so tagList is already set if the server
     * returned errno 0.
     */
    private void getIntentData() {
        if (getIntent() == null)
            return;
        Intent intent = getIntent();
        correctID = intent.getStringExtra("correction_id");
        rating = intent.getIntExtra("correction_rating", 0);
        String defaultAnonymous = intent.getStringExtra("correction_anonymous");
        // Any value other than "1", including a missing extra, turns anonymity off; each
        // assignment sets the field and the check mark in one step.
        if (TextUtils.equals("1", defaultAnonymous)) {
            anonymousSelectedView.setSelected(isAnonymous = true);
        } else {
            anonymousSelectedView.setSelected(isAnonymous = false);
        }
        // A rating of 0 means there is no earlier evaluation, so content, tags and chips are left
        // as they are.
        if (rating == 0)
            return;
        content = intent.getStringExtra("correction_evaluate_content");
        contentId = intent.getStringExtra("correction_evaluate_content_id");
        tags = intent.getStringExtra("correction_evaluate_tag");
        if (tagList != null)
            setTagContentLayout(rating);
        // The label is updated first; setOldData then pushes the stars, the text and the selected
        // chips.
        changeRatingTag();
        setOldData();
    }

    /**
     * Values of the curriculum_evaluate_type extra that pick the tag endpoint, the post endpoint
     * and whether the anonymity row is shown.
     */
    public static final int CORRECTION_INTO_TYPE = 0;
    public static final int CURRICULUM_INTO_TYPE = 1;
    private int intoType;
    private String coachId;

    /**
     * Both branches work on an IO thread and deliver on the main thread, so onNext can store
     * tagList and onCompleted can touch views. On error only a toast appears and nothing is
     * restored.
     */
    private void getTags() {
        if (intoType == CORRECTION_INTO_TYPE) {
            HttpManager.getInstance().create(ApiService.class)
                    .getEvaluateTags()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCallPojo<ArrayList<EvaluateTagEntity>>>() {
                        @Override
                        public void onCompleted() {
                            getIntentData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "数据获取失败，请稍后再试");
                        }

                        @Override
                        public void onNext(BaseCallPojo<ArrayList<EvaluateTagEntity>> tagData) {
                            if (tagData != null) {
                                // Any errno other than 0 leaves tagList null, so the chip rebuilds
                                // guarded on it are skipped.
                                if (tagData.errno == 0) {
                                    tagList = tagData.data;
                                }
                            }
                        }
                    });
        } else if (intoType == CURRICULUM_INTO_TYPE) {
            // Same flow as the correction branch; only the endpoint that supplies the tag groups
            // differs.
            HttpManager.getInstance().create(ApiService.class)
                    .getCurriculumEvaluateTags()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCallPojo<ArrayList<EvaluateTagEntity>>>() {
                        @Override
                        public void onCompleted() {
                            getIntentData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "数据获取失败，请稍后再试");
                        }

                        @Override
                        public void onNext(BaseCallPojo<ArrayList<EvaluateTagEntity>> tagData) {
                            if (tagData != null) {
                                if (tagData.errno == 0) {
                                    tagList = tagData.data;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Picks the last group whose grade_key equals rating; with no match tagIndex keeps its
     * previous value, which is 0 at first. Every chip is then replaced with one per tag_data entry
     * in order, so child i of tagLayout corresponds to tag_data.get(i) of that group.
     */
    private void setTagContentLayout(int rating) {
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).grade_key == rating) {
                tagIndex = i;
            }
        }
        tagLayout.removeAllViews();
        for (EvaluateTagData tagData : tagList.get(tagIndex).tag_data) {
            String tagName = tagData.tag_name;
            TextView textView = createdDialogText();
            textView.setText(tagName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip toggles its own selected state, and that state is the only record
                    // of which tags are chosen.
                    v.setSelected(!v.isSelected());
                }
            });
            tagLayout.addView(textView);
        }
        tagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one chip whose background and text colour come from selector resources, so its look
     * follows its selected state; it wraps its content and has 8dp side and 6dp top and bottom
     * margins.
     */
    private TextView createdDialogText() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.evaluate_tag_background_selector);
        textView.setTextColor(getResources().getColorStateList(R.color.evaluate_tag_text_color_selector));
        textView.setTextSize(14);
        textView.setPadding(
                getResources().getDimensionPixelSize(R.dimen.space_20),
                getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_20),
                getResources().getDimensionPixelSize(R.dimen.space_8)
        );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                AppUtils.ScreenUtil.dp2px(8),
                AppUtils.ScreenUtil.dp2px(6),
                AppUtils.ScreenUtil.dp2px(8),
                AppUtils.ScreenUtil.dp2px(6)
        );
        textView.setLayoutParams(params);
        return textView;
    }

    private void setOldData() {
        ratingStarView.setRating(rating);
        inputContentEdt.setText(content);
        // Moves the cursor to the end of restored text; it is skipped for null or empty content.
        if (!TextUtils.isEmpty(content))
            inputContentEdt.setSelection(content.length());
        if (tagList != null)
            setOldTag();
    }

    /**
     * Selects chip k when tags contains the name of tag_data k in the rating's group. This is a
     * substring test, so restored "AB,C" also matches a tag named "B". It expects the chips to
     * have been rebuilt for the same group.
     */
    private void setOldTag() {
        for (int i = 0; i < tagList.size(); i++) {
            if (rating == tagList.get(i).grade_key) {
                for (int k = 0; k < tagList.get(i).tag_data.size(); k++) {
                    if (tags.contains(tagList.get(i).tag_data.get(k).tag_name)) {
                        tagLayout.getChildAt(k).setSelected(true);
                    }
                }
                // Stops at the first matching group, whereas setTagContentLayout keeps the last.
                break;
            }
        }
    }


    //改变评分指数文字
    private void changeRatingTag() {
        // Each whole number from 1 to 5 gets its own label, 0 or less clears the label, and values
        // above 5 leave the previous text.
        if (rating <= 0) {
            ratingTagTv.setText("");
        } else if (rating <= 1) {
            ratingTagTv.setText("很不满意");
        } else if (rating <= 2) {
            ratingTagTv.setText("不满意");
        } else if (rating <= 3) {
            ratingTagTv.setText("一般");
        } else if (rating <= 4) {
            ratingTagTv.setText("满意");
        } else if (rating <= 5) {
            ratingTagTv.setText("非常满意");
        }
    }

    /**
     * BUTTERKNIFE 控件监听事件
     *
     * @param view 当前点击的控件
     */

    @OnClick({R.id.anonymous_view, R.id.app_bar_menu_back, R.id.app_bar_menu_right})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
            case R.id.app_bar_menu_right:
                postContent();
                break;
            case R.id.anonymous_view:
                // The check mark's state is mirrored into isAnonymous, which the correction post
                // sends as "1" or "0".
                anonymousSelectedView.setSelected(!anonymousSelectedView.isSelected());
                isAnonymous = anonymousSelectedView.isSelected();
                break;
        }
    }

    private void postContent() {
        // A post needs at least one star; without one only a toast is shown.
        if (rating == 0) {
            AppUtils.ToastUtil.showToast(this, "请选择星级");
        } else {
            tags = "";
            // Selected chip i maps to tag_key i of the group at tagIndex. For example, chips 0 and
            // 2 with keys 4 and 9 give "4,9" once the trailing comma is dropped.
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                if (tagLayout.getChildAt(i).isSelected()) {
                    tags += tagList.get(tagIndex).tag_data.get(i).tag_key + ",";
                }
            }
            if (!TextUtils.isEmpty(tags)) {
                tags = tags.substring(0, tags.length() - 1);
            }
            // Text is captured here, not while typing, so leading and trailing spaces never reach
            // the server.
            content = inputContentEdt.getText().toString().trim();
            if (intoType == CURRICULUM_INTO_TYPE) {
                sendCurriculumEvaluate();
            } else if (intoType == CORRECTION_INTO_TYPE) {
                sendCorrectionEvaluate();
            }
        }
    }


    /**
     * Rating goes out as text and anonymity as "1" or "0". onError calls onCompleted itself, so
     * the progress dialog closes on failure as well as on success.
     */
    private void sendCorrectionEvaluate() {
        showProgressDialog();
        HttpManager.getInstance().create(ApiService.class)
                .postCorrectionEvaluate(correctID, rating + "", tags, content, contentId, isAnonymous ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCallPojo<Long>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "评论失败，请重试");
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseCallPojo<Long> result) {
                        // Only errno 0 counts as success; result.data is unboxed into the event.
                        if (result.errno == 0) {
                            AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "评论成功");
                            // This local string shadows the field and collects chip names rather
                            // than keys, so event listeners receive e.g. "A,B".
                            String tags = "";
                            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                                if (tagLayout.getChildAt(i).isSelected()) {
                                    tags += ((TextView) tagLayout.getChildAt(i)).getText().toString().trim() + ",";
                                }
                            }
                            if (!TextUtils.isEmpty(tags)) {
                                tags = tags.substring(0, tags.length() - 1);
                            }
                            EventBus.getDefault().post(
                                    new CorrectEvaluateEvent(tags
                                            , correctID
                                            , rating
                                            , content
                                            , result.data.longValue()
                                            , isAnonymous));
                            // The screen closes only on success; on failure the input stays so the
                            // user can retry.
                            finish();
                        } else {
                            AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "评论失败，请重试");
                        }
                    }
                });
    }

    /**
     * Sends only the coach id, rating, tag keys and text; anonymity and contentId are not part of
     * this request.
     */
    private void sendCurriculumEvaluate() {
        showProgressDialog();
        HttpManager.getInstance().create(ApiService.class)
                .postCurriculumEvaluate(coachId, rating + "", tags, content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCallPojo<Long>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "评论失败，请重试");
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseCallPojo<Long> result) {
                        if (result.errno == 0) {
                            AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "评论成功");
                            // The event carries no data, so listeners can only learn that an
                            // evaluation was posted.
                            EventBus.getDefault().post(new CurriculumEvaluateEvent());
                            finish();
                        } else {
                            AppUtils.ToastUtil.showToast(CorrectionEvaluateMvpActivity.this, "评论失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void onKeyBack() {
        // Only delegates to the base class, so the back button and the system back key behave the
        // same.
        super.onKeyBack();
    }
}
