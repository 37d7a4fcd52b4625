/*
 * Shows the user's course schedule as a list that can be pulled to refresh and scrolled to load
 * more. Taps on an entry open a profile, the evaluation form, the evaluation result, playback, the
 * question details or a live classroom. All loading goes through the presenter, which answers
 * through one of the load callbacks here. Those callbacks switch between the list and an empty
 * view and keep lastTime as the paging cursor for the next load-more request. Two EventBus
 * subscribers reload everything when an evaluation event or a matching string is posted, and
 * camera and microphone access is requested once at start.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.mvp.framework.adapter.CurriculumListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.CurriculumContract;
import com.app.meiyuan.mvp.framework.event.CurriculumEvaluateEvent;
import com.app.meiyuan.mvp.framework.model.CurriculumModel;
import com.app.meiyuan.mvp.framework.presenter.CurriculumPresenter;
import com.app.meiyuan.mvp.framework.ui.correct.CorrectionEvaluateMvpActivity;
import com.app.meiyuan.mvp.pojo.CurriculumItemData;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleDecoration;
import com.app.meiyuan.widgets.AutoLinefeedLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程表界面
 */
public class MeCurriculumActivity extends BaseMVPActivity<CurriculumPresenter, CurriculumModel> implements CurriculumContract.View {
    @BindView(R.id.app_bar_menu_title)
    TextView titleView;
    @BindView(R.id.curriculum_empty_view)
    View emptyView;
    @BindView(R.id.curriculum_empty_to_selected_btn)
    Button toSelectedBtn;
    @BindView(R.id.curriculum_content_rlv)
    XRecyclerView recyclerView;

    private CurriculumListAdapter mAdapter;

    /**
     * Backing rows for the adapter: a refresh replaces the contents and load-more appends to them.
     */
    private List<CurriculumItemData> list = new ArrayList<>();

    /**
     * Paging cursor sent to loadMoreData: the start time of the last loaded entry, or the value
     * the presenter supplies with a load-more page.
     */
    private String lastTime ="";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_me_curriculum;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Required for evaluateEvent and reflush below to receive posted reload requests.
        EventBus.getDefault().register(this);

        titleView.setText("课程表");

        initView();

        // First load; the result comes back through loadStudentData or loadTeacherData, an empty
        // callback, or loadFail.
        mPresenter.loadData();

        checkPermission();
    }

    private void initView() {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleDecoration(this,1));
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        //设置适配器
        mAdapter = new CurriculumListAdapter(this,list);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setAdapter(mAdapter);

        mAdapter.setClickListener(new CurriculumListAdapter.ItemPartClickListener() {
            @Override
            public void onIcon(int identityType, String userId) {

            }

            @Override
            public void onItem(int identityType, String userId) {
                // identityType 1 opens the general user page and 0 opens the tutoring teacher page
                // with the id under "teacheruid"; any other value does nothing.
                if(identityType == 1){
                    NavigateUtil.gotoUserInfo(MeCurriculumActivity.this,userId);
                }else if(identityType == 0){
                    Intent intent = new Intent(MeCurriculumActivity.this, TutoringTeacherDetailActivity.class);
                    intent.putExtra("teacheruid",userId);
                    startActivity(intent);
                }
            }

            @Override
            public void onToEvaluate(String coachId) {
                Intent intent = new Intent(MeCurriculumActivity.this, CorrectionEvaluateMvpActivity.class);
                intent.putExtra("curriculum_evaluate_type",CorrectionEvaluateMvpActivity.CURRICULUM_INTO_TYPE);
                intent.putExtra("curriculum_question_coach_id",coachId);
                startActivity(intent);
            }

            @Override
            public void onLookEvaluate(String coachId) {
                // The evaluation arrives in loadEvaluate, which opens the read-only dialog, or in
                // loadFailEvaluate.
                mPresenter.loadItemEvaluate(coachId);
            }

            @Override
            public void onPlayback(String auxMp4,String auxM3U8, String mainMp4,String mainM3U8) {
                Intent intent = new Intent(MeCurriculumActivity.this,CurriculumBackPlayActivity.class);
                intent.putExtra("curriculum_main_url",mainM3U8);
                intent.putExtra("curriculum_aux_url",auxM3U8);
                startActivity(intent);
            }

            @Override
            public void onDescribe(String coachId) {
                Intent intent = new Intent(MeCurriculumActivity.this, QuestionMvpActivity.class);
                intent.putExtra("curriculum_question_coach_id",coachId);
                startActivity(intent);
            }

            @Override
            public void onIntoClassroom(String roomId,String userSig,String title, String sTime,UserInfoData teacherData,UserInfoData studentData) {
                // Login runs in the presenter: on success loginLiveSuccess opens LiveActivity with
                // the same room, title, time and both users, and on failure loginLiveFail shows
                // the message.
                mPresenter.loginLiveToRoom(getApplicationContext(),roomId,userSig,title,sTime,teacherData,studentData);
            }

        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down fetches the first page again, and the load callbacks then reset
                // lastTime.
                mPresenter.loadData();
            }

            @Override
            public void onLoadMore() {
                // Continues after the last loaded start time; results come through a MoreData or
                // MoreEmpty callback.
                mPresenter.loadMoreData(lastTime);
            }
        });
    }

    @OnClick({
            R.id.app_bar_menu_back,
            R.id.curriculum_empty_view,
            R.id.curriculum_empty_to_selected_btn,
    })
    void onClicks(View view){
        switch (view.getId()) {
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
            // Tapping the empty placeholder acts as a retry of the first load.
            case R.id.curriculum_empty_view:
                mPresenter.loadData();
                break;
            case R.id.curriculum_empty_to_selected_btn:
                // The button is visible only in the student empty state and leads to the teacher
                // list.
                startActivity(new Intent(this,TutoringTeacherListActivity.class));
                break;
        }
    }

    @Override
    public void loadStudentData(List<CurriculumItemData> curriculumItemData) {
        // Stops the pull-to-refresh indicator before the new first page is shown.
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Emptied in place so that the field stays the same object that was handed to the adapter.
        list.removeAll(list);
        list.addAll(curriculumItemData);

        // list.get(size - 1) needs at least one entry in the result; the stime of the final row
        // becomes the next load-more cursor.
        lastTime = list.get(list.size()-1).stime;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadStudentMoreData(String lastTime,List<CurriculumItemData> comments) {
        recyclerView.loadMoreComplete();
        list.addAll(comments);
        // Here the presenter supplies the cursor instead of it being read from the appended rows.
        this.lastTime = lastTime;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as loadStudentData, run for the teacher's schedule.
     */
    @Override
    public void loadTeacherData(List<CurriculumItemData> curriculumItemData) {
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        list.removeAll(list);
        list.addAll(curriculumItemData);

        lastTime = list.get(list.size()-1).stime;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadTeacherMoreData(String lastTime, List<CurriculumItemData> comments) {
        recyclerView.loadMoreComplete();
        list.addAll(comments);
        this.lastTime = lastTime;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadStudentMoreEmpty() {
        recyclerView.loadMoreComplete();
        showHintToast("没有更多");
    }

    @Override
    public void loadStudentEmpty() {
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // A student with no courses gets a button to go choose a teacher; the teacher variant
        // below hides it.
        toSelectedBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadTeacherEmpty() {
        recyclerView.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        toSelectedBtn.setVisibility(View.GONE);
    }

    @Override
    public void loadTeacherMoreEmpty() {
        recyclerView.loadMoreComplete();
        showHintToast("没有更多");
    }

    @Override
    public void loadFailEvaluate() {
    }

    @Override
    public void loadEvaluate(int rat, List<String> tags, String content) {
        showEvaluateDialog(rat,tags,content);
    }

    @Override
    public void loadFail(String msg) {
        // Stops the refresh indicator and shows the message; the list and empty-view visibility
        // stay as they were.
        recyclerView.refreshComplete();
        showHintToast(msg);
    }

    @Override
    public void loginLiveFail(String msg) {
        showHintToast(msg);
    }

    @Override
    public void loginLiveSuccess(String liveRoomId,String title,String startTime,UserInfoData teacherData, UserInfoData studentData) {
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("live_room_id",liveRoomId);
        intent.putExtra("live_title",title);
        intent.putExtra("live_start_time",startTime);
        intent.putExtra("live_teacher",teacherData);
        intent.putExtra("live_student",studentData);
        startActivity(intent);
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String msg) {
        AppUtils.ToastUtil.showToast(this,msg);
    }

    /**
     * Reloads the whole schedule each time a CurriculumEvaluateEvent is posted on the default bus.
     */
    @Subscribe
    public void evaluateEvent(CurriculumEvaluateEvent evaluateEvent){
        mPresenter.loadData();
    }

    // 弹出评价界面
    private void showEvaluateDialog(int rat, List<String> tags, String content) {
        // Fills the dialog from the layout: a label and stars from rat, the content text, one tag
        // view per string in tags, and a close icon.
        final Dialog dialog = new Dialog(this, R.style.DialogLoginTip);

        View view = LayoutInflater.from(this).inflate(R.layout.curriculum_evaluate_dialog, null);
        TextView evaluateRatingTv = (TextView) view.findViewById(R.id.evaluate_rating_tv);
        TextView evaluateContentTv = (TextView) view.findViewById(R.id.evaluate_content_tv);
        RatingStarView evaluateRatingView = (RatingStarView) view.findViewById(R.id.correction_evaluate_rating_view);
        AutoLinefeedLayout evaluateTagLayout = (AutoLinefeedLayout) view.findViewById(R.id.evaluate_tag_layout);

        // Example: rat 4 shows the label for 4 followed by a colon, and the star view is set to
        // the same 4.
        evaluateRatingTv.setText(getRatingText(rat)+":");
        evaluateContentTv.setText(content);
        evaluateRatingView.setRating(rat);
        // Clears the layout first, then adds exactly one tag view per entry, in list order.
        evaluateTagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView tagTv = createdTagText();
            tagTv.setText(tags.get(i));
            //将textView加入布局中
            evaluateTagLayout.addView(tagTv);
        }

        view.findViewById(R.id.evaluate_close_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width, so 1080 px gives 864 px, and its height fits
        // the content.
        params.width = (int) (Constants.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // The dialog closes on a tap outside it as well as on the close icon.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Maps ratings 1 to 5 to labels running from very dissatisfied to very satisfied; any other
     * value, such as 0 or 6, keeps the unknown-level label.
     */
    private String getRatingText(int rating){
        String ratingV = "未知等级";
        switch (rating){
            case 1:
                ratingV = "很不满意";
                break;
            case 2:
                ratingV = "不满意";
                break;
            case 3:
                ratingV = "一般";
                break;
            case 4:
                ratingV = "满意";
                break;
            case 5:
                ratingV = "非常满意";
                break;
            default:
                break;
        }
        return ratingV;
    }

    /**
     * Builds one tag chip: tag background drawable, grey 12 sp text, space_8 horizontal and
     * space_2 vertical padding, and 3 dp top and right margins.
     */
    private TextView createdTagText() {
        TextView tagView = new TextView(this);
        tagView.setBackgroundResource(R.drawable.evaluate_tag_background_small_shape);
        tagView.setTextColor(Color.parseColor("#666666"));
        tagView.setTextSize(12);
        tagView.setPadding(getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_2),
                getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.ScreenUtil.dp2px(3), AppUtils.ScreenUtil.dp2px(3), 0);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }

    /**
     * Asks for camera and microphone together through Acp; a grant needs no action here, while a
     * denial shows a toast.
     */
    public void checkPermission() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .setDeniedMessage("需要摄像头和录音权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                .build(), new AcpListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {
                AppUtils.ToastUtil.showToast(MeCurriculumActivity.this, "需要麦克风和摄像头使用权限才能正常使用该功能");
            }
        });
    }

    @Subscribe
    public void reflush(String msg){
        if(TextUtils.equals("MeCurriculumActivity",msg)){
            mPresenter.loadData();
        }
    }
}
