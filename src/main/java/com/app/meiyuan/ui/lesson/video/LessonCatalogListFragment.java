/*
 * Shows a lesson's sections and their videos in an expandable RecyclerView list and lets the user
 * pick videos to download or buy. The data comes from the hosting LessonDetailsActivity: onResume
 * waits 200 ms, removes previously added sections by title, and calls getData. getData copies the
 * sections into mGroupList, fills in each video through addInfo, and adds one section per group to
 * the helper. The bottom button collects the selected videos into mVideoInfo, then either creates
 * an order through getOrderId and createOrder or, after network checks and a storage-permission
 * request, opens MyDownloadActivity. Playing a downloaded paid video decrypts its file and
 * re-encrypts the previously decrypted one, and onDestroy re-encrypts the last one.
 */
package com.app.meiyuan.ui.lesson.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.personal.download.MyDownloadActivity;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.widgets.ExpandableList.ExpandableLayoutHelper;
import com.app.meiyuan.widgets.ExpandableList.ItemClickListener;
import com.app.meiyuan.widgets.ExpandableList.Section;
import com.app.meiyuan.widgets.bottomdialog.AlertDialog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Lint's fragment-constructor check is suppressed because the class keeps a constructor with
 * arguments; those four values live only in fields, so an instance created through the empty
 * constructor has them null.
 */
@SuppressLint("ValidFragment")
public class LessonCatalogListFragment extends BaseFragment implements ItemClickListener {

    private RecyclerView recycler_view;
    /**
     * Only the value "2" shows the bottom bar, while any non-null value makes addInfo take its
     * selection branch.
     */
    private String mType;
    private LinearLayout mLayout;
    private TextView mLeftSelect;
    private String str =null;
    private TextView mLeftNum;
    private TextView mRightDownload;
    /**
     * A value of 1 turns the bottom button into a buy button that always creates an order.
     */
    private int from_type = -1;
    /**
     * Total passed to LessonDownloadActivity; when it is above zero, the download path also
     * creates an order instead.
     */
    private BigDecimal calculatedAmount = BigDecimal.valueOf(0);//总价
    /**
     * Sections from the activity's data; index i here matches index i in mItemList and the order
     * of sections added to the helper.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList = new ArrayList<LessonDetailObject.DataEntity.SectioinEntity>();//父节点数据
    /**
     * Rebuilt from the isSelect flags on every tap of the bottom button and handed to the order or
     * download screens.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo = new ArrayList<>();//选中的视频
    private ArrayList<ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mItemList = new ArrayList<ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>>();//二级数据
    private ExpandableLayoutHelper expandableLayoutHelper;
    /**
     * Reset to 0 in onCreateView and set once by the first scroll event; it is only read there and
     * logged.
     */
    private int lastItemPosition;
    /**
     * Preselection position from the arguments; getOrderId sets both to -1 so later rebuilds do
     * not preselect it again.
     */
    int childPosition;
    int groupPosition;
    private String lessonId;
    private String teacherUid;
    private String courseId;
    private String recommendFrom;

    private String buy_type;
    /**
     * A video whose id string equals this number is preselected in addInfo unless the value is -1.
     */
    private int videoid;
    /**
     * VideoInfo records decrypted for playback, in play order; only the last entry is re-encrypted
     * on the next play or in onDestroy.
     */
    private List<VideoInfo> id = new ArrayList<>();

    /**
     * Keeps the teacher, course and recommendation values that createOrder posts with every order.
     */
    public LessonCatalogListFragment(String lessonId, String teacherUid, String courseId, String recommendFrom) {
        this.lessonId = lessonId;
        this.teacherUid = teacherUid;
        this.courseId = courseId;
        this.recommendFrom = recommendFrom;
    }

    public LessonCatalogListFragment() {
    }

    /**
     * Reads the arguments before initView, because initView picks the button label from from_type
     * and the bar visibility from mType.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_courses_list, null);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            // Bundle.getInt returns 0 for an absent key, so with arguments but no from_type the
            // field becomes 0, not -1.
            from_type = getArguments().getInt("from_type");
            childPosition = getArguments().getInt("childPosition");
            groupPosition = getArguments().getInt("groupPosition");
            videoid = getArguments().getInt("videoid");
        }
        // Cleared so the first scroll after the view is rebuilt records the last visible position
        // again.
        lastItemPosition = 0;
        initView(view);
        id.clear();
        return view;
    }

    private void initView(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Passing this as the listener routes section clicks to itemClicked(Section) and video
        // clicks to itemCallback; the 3 is passed as given.
        expandableLayoutHelper = new ExpandableLayoutHelper(getActivity(), recycler_view, this, 3);

        mLayout = view.findViewById(R.id.ll_bottom_layout);
        mLeftSelect = view.findViewById(R.id.tv_left_check);
        mLeftNum = view.findViewById(R.id.tv_left_num);
        mRightDownload = view.findViewById(R.id.tv_right_delet);

        mLeftSelect.setText(R.string.check_all);
        if (from_type == 1) {
            mRightDownload.setText(R.string.video_buy);
        } else {
            mRightDownload.setText(R.string.app_state_download);
        }

        // Scroll listener used only for logging: the last visible item once, and a running scroll
        // total.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager mManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearManager = (LinearLayoutManager) mManager;
                if (lastItemPosition == 0) {
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                    Log.e("lastItemPosition", "" + lastItemPosition);
                }

                // Subtracting dy makes totalDy negative after scrolling down, e.g. scrolls of 40
                // and 25 pixels give -65.
                totalDy -= dy;
                Log.e("totalDy", "" + totalDy);
            }
        });

        mRightDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下载
                mRightDownload.setClickable(false);
                // Walks every section and video in order, so sections of 3 and 2 videos with the
                // second of each selected give [section 1 video 2, section 2 video 2].
                mVideoInfo.clear();
                if (mItemList.size() > 0) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        for (int x = 0; x < mItemList.get(i).size(); x++) {
                            if (mItemList.get(i).get(x).isSelect) {
                                mVideoInfo.add(mItemList.get(i).get(x));
                            }
                        }
                    }
                }
                // In buy mode an order is always created; otherwise only when calculatedAmount is
                // above zero, and else the download path runs.
                if (from_type == 1) {
                    getOrderId();
                } else {
                    if (calculatedAmount.compareTo(new BigDecimal("0")) > 0) {
                        getOrderId();
                    } else {
                        // On Wi-Fi the download starts right after the storage permission is
                        // granted, with no cost prompt.
                        if (NetworkUtils.isWifi(getActivity())) {
                            //WI_FI联网
                            if (mVideoInfo.size() > 0) {
                                // Acp asks for external storage write permission; onGranted hands
                                // the selected list to MyDownloadActivity with the value 1.
                                Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                                .build(),
                                        new AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                MyDownloadActivity.startActivity(getActivity(), mVideoInfo, 1);
                                                mRightDownload.setClickable(true);
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions) {
                                                LToast.showToast("权限被拒绝");
                                            }
                                        });
                            } else {
                                LToast.showToast("请选择下载的章节");
                                mRightDownload.setClickable(true);
                            }
                        } else {
                            // On mobile data a dialog warns about traffic cost; continuing repeats
                            // the Wi-Fi steps, and the other button opens system settings.
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                new AlertDialog(getActivity()).builder().setMsg("正在使用使用移动网络,下载将产生流量费用").setPositiveButton("继续下载",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mVideoInfo.size() > 0) {
                                                    Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                                                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                    .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                                                    .build(),
                                                            new AcpListener() {
                                                                @Override
                                                                public void onGranted() {
                                                                    MyDownloadActivity.startActivity(getActivity(), mVideoInfo, 1);
                                                                    mRightDownload.setClickable(true);
                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions) {
                                                                    LToast.showToast("权限被拒绝");
                                                                }
                                                            });
                                                } else {
                                                    LToast.showToast("请选择下载的章节");
                                                    mRightDownload.setClickable(true);
                                                }
                                            }
                                        }).setNegativeButton("设置网络", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The concatenated string is the android.settings.SETTINGS
                                        // action, which opens the system Settings screen.
                                        getActivity().startActivity(new Intent("android" + ".settings.SETTINGS"));
                                        mRightDownload.setClickable(true);
                                    }
                                }).show();
                            } else {
                                // With no network at all the same dialog appears, but its continue
                                // button only shows a toast asking the user to set up the network.
                                new AlertDialog(getActivity()).builder().setMsg("正在使用使用移动网络,下载将产生流量费用").setPositiveButton("继续下载",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                LToast.showToast("请先设置网络");
                                            }
                                        }).setNegativeButton("设置网络", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().startActivity(new Intent("android" + ".settings.SETTINGS"));
                                        mRightDownload.setClickable(true);
                                    }
                                }).show();
                            }
                        }
                    }
                }
            }
        });

        // The bottom selection bar is shown only for type "2" and hidden for null or any other
        // value.
        if (mType != null && mType.equals("2")) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a comma-separated list of the selected video ids that still need payment and posts it
     * as an order; with nothing selected or nothing payable it shows a toast and re-enables the
     * button.
     */
    private void getOrderId() {
        //筛选出没有购买的课程id
        str = null;
        if (mVideoInfo != null && mVideoInfo.size() > 0) {

            for ( int i = 0; i < mVideoInfo.size(); i++) {

                // Float.parseFloat throws for a null or non-numeric price string, so every
                // selected video needs a numeric sale price.
                float salary = Float.parseFloat(mVideoInfo.get(i).getSale_price());
                // Keeps videos whose buy_status is not 2 and whose price is above zero; for A at
                // 0.00, B at 12.00 with status 1 and C at 8.00 with status 2, only B's id is kept.
                if (mVideoInfo.get(i).getBuy_status() != 2 && salary > 0) {
                    //我们要购买的课程1、没有放价2、已购买的除外
                    if (str == null) {
                        str = mVideoInfo.get(i).getCoursevideoid();
                    } else {
                        // Ids are joined in selection order, e.g. ids 11 and 14 give "11,14".
                        str = str + "," + mVideoInfo.get(i).getCoursevideoid();
                    }
                }
            }
            if (str != null) {
                //订单创建
                createOrder(str,mVideoInfo);
            } else {
                LToast.showToast("请选择要购买的章节");
                mRightDownload.setClickable(true);
            }
        } else {
            LToast.showToast("请选择要购买的章节");
            mRightDownload.setClickable(true);
        }
        // Cleared after every attempt, so the preselection from the arguments applies only until
        // the first order attempt.
        childPosition = -1;
        groupPosition = -1;
    }

    /**
     * Posts the order form with the session token, subject type 2, the joined ids and the
     * constructor's teacher, course and recommendation values, then opens LessonDownloadActivity
     * or shows an error.
     */
    private void createOrder(String str,ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v3/order/create";

        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("subjecttype", "2");
        param.addPostParameter("subjectid", str);
        //订单相关信息：老师UID,courseID,recommend_from
        param.addPostParameter("teacheruid", teacherUid);
        param.addPostParameter("courseid", courseId);
        param.addPostParameter("recommend_from", recommendFrom);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                    Throwable paramThrowable) {
                LToast.showToast("订单创建失败");
                mRightDownload.setClickable(true);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                Log.e("ORDER_CREATE", paramString);
                OrderObject obj = JSONObject.parseObject(paramString, OrderObject.class);
                // Success needs a parsed object, errno 0 and an empty message; the order id is
                // turned into a string before it is passed on.
                if (obj != null && obj.errno == 0 && obj.getData().getMessage().equals("")) {
                    //创建成功
                    LessonDownloadActivity.startForResultActivity(
                            getActivity(), calculatedAmount, "" + obj.getData().getOrderid(), mVideoInfo, from_type);
                    mRightDownload.setClickable(true);
                } else {
                    // The server's message is shown when data is present, otherwise a generic
                    // order-failure text.
                    LToast.showToast((obj != null && obj.getData() != null) ? obj.getData().getMessage() : "订单创建失败");
                    mRightDownload.setClickable(true);
                }
            }
        });
    }
private int i;
    /**
     * Fills each video with course-wide data (teacher name and avatar, course title, id and
     * thumbnail) and a display title, sets the divider flags, and appends each section's video
     * list to mItemList; getData clears mItemList first so the indexes stay aligned.
     */
    private void addInfo(final LessonDetailObject.DataEntity data) {
        for (int index =0;index<mGroupList.size();index++){
            // Local section number used in the display titles; the field str holds the order ids.
            String str = mGroupList.get(index).getSection_num();
            if (mType != null) {
                for (int x =0;x<mGroupList.get(index).getVideos().size();x++){
                    // Marks the video at the argument position, e.g. groupPosition 1 and
                    // childPosition 0 select the first video of the second section.
                    if (groupPosition != -1 && childPosition != -1 && groupPosition == index&& childPosition == x){
                        mGroupList.get(index).getVideos().get(x).isSelect =true;
                    }
                    // Compared as strings, so videoid 57 matches a video whose id is exactly "57".
                    if (videoid != -1 && (mGroupList.get(index).getVideos().get(x).getVideoid().equals(""+videoid))){
                        mGroupList.get(index).getVideos().get(x).isSelect =true;
                    }
                    mGroupList.get(index).getVideos().get(x).isShow =true;
                    mGroupList.get(index).getVideos().get(x).setTeacherName(data.getUserinfo().getSname());//老师姓名
                    mGroupList.get(index).getVideos().get(x).setLessontitle(data.getTitle());//课程名
                    mGroupList.get(index).getVideos().get(x).setLessonid(data.getCourseid());//课程id
                    mGroupList.get(index).getVideos().get(x).setIconLessonUrl(data.getThumb_url());//课程图标
                    mGroupList.get(index).getVideos().get(x).setTeachericon(data.getUserinfo().getAvatar());//老师头像
                    mGroupList.get(index).getVideos().get(x).setLessonid(data.getCourseid());//课程id
                    // The display title is section number, dash, video number, two spaces and
                    // title, e.g. "2-3  Sketching".
                    mGroupList.get(index).getVideos().get(x).setEditTitle(str + "-" + mGroupList.get(index).getVideos().get(x).getSection_video_num() + "  " + mGroupList.get(index).getVideos().get(x).getTitle());//章节名称
                    // Only the last video of each section gets showLine true, so a section of 4
                    // videos has it on index 3 only.
                    if (x == mGroupList.get(index).getVideos().size() -1){
                        mGroupList.get(index).getVideos().get(x).showLine =true;
                    }else {
                        mGroupList.get(index).getVideos().get(x).showLine =false;
                    }
                }
            }else {
                for (int x =0;x<mGroupList.get(index).getVideos().size();x++){
                    mGroupList.get(index).getVideos().get(x).setTeacherName(data.getUserinfo().getSname());//老师姓名
                    mGroupList.get(index).getVideos().get(x).setLessontitle(data.getTitle());//课程名
                    mGroupList.get(index).getVideos().get(x).setLessonid(data.getCourseid());//课程id
                    mGroupList.get(index).getVideos().get(x).setIconLessonUrl(data.getThumb_url());//课程图标
                    mGroupList.get(index).getVideos().get(x).setTeachericon(data.getUserinfo().getAvatar());//老师头像
                    mGroupList.get(index).getVideos().get(x).setLessonid(data.getCourseid());//课程id
                    mGroupList.get(index).getVideos().get(x).setEditTitle(str + "-" + mGroupList.get(index).getVideos().get(x).getSection_video_num() + "  " + mGroupList.get(index).getVideos().get(x).getTitle());//章节名称
                    int num = mGroupList.get(index).getVideos().size()-1;
                    // Here the last video also gets isShowline, which the selection branch never
                    // sets.
                    if ( num== x){
                        mGroupList.get(index).getVideos().get(x).isShowline = true;
                        mGroupList.get(index).getVideos().get(x).showLine = true;
                    }else {
                        mGroupList.get(index).getVideos().get(x).isShowline = false;
                        mGroupList.get(index).getVideos().get(x).showLine = false;
                    }
                }
            }
            // Appended in the same order as mGroupList, so mItemList.get(index) is the list of
            // section index.
            mItemList.add(mGroupList.get(index).getVideos());
            if (mItemList.get(index).size() > 0) Log.e("--------------->",""+mItemList.get(index).get(0).isSelect);
        }
    }

    /**
     * Marks the playing video by course video id in the helper and redraws; it does nothing before
     * the view has been created.
     */
    public void selectPlayVideo(String coursevideoid) {
        if (expandableLayoutHelper != null) {
            expandableLayoutHelper.setSelect(coursevideoid);
            expandableLayoutHelper.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 200 ms, removes each section by the same title text that getData adds it with,
        // then rebuilds from the activity's current data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                str = null;
                if (mGroupList != null && mGroupList.size() > 0) {
                    for (int x = 0; x < mGroupList.size(); x++) {
                        // This title must match the one built in getData character for character,
                        // or the old section stays and a duplicate is added.
                        expandableLayoutHelper.removeSection("第"
                                + StringUtils.convert(Integer.parseInt(mGroupList.get(x).getSection_num()))
                                + "节  " + mGroupList.get(x).getTitle());
                    }
                }
                getData();
            }
        },200);
    }

    /**
     * Requires the host to be a LessonDetailsActivity; when its data is null or has no sections,
     * the lists and helper keep their previous contents.
     */
    public void getData(){
        LessonDetailsActivity activity = (LessonDetailsActivity) getActivity();
        LessonDetailObject.DataEntity data = activity.getData();
        if (data != null && data.getSectioin().size() > 0) {
            // Buy type is read from the data and passed to the helper after all sections are
            // added.
            buy_type =data.buy_type;
            mGroupList.clear();
            mItemList.clear();
            mGroupList.addAll(data.getSectioin());
            addInfo(data);
            for (int x = 0; x < mGroupList.size(); x++) {
                // Each section is keyed by its section number and titled with the converted number
                // and section title, with mItemList.get(x) as its children.
                expandableLayoutHelper.addSection(mGroupList.get(x).getSection_num(),
                        "第"
                                + StringUtils.convert(Integer.parseInt(mGroupList.get(x).getSection_num()))
                                + "节  " + mGroupList.get(x).getTitle(),mItemList.get(x));
            }
            expandableLayoutHelper.setBuyType(buy_type);
            expandableLayoutHelper.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClicked(LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item) {

    }

    /**
     * Toggles the tapped section between expanded and collapsed and redraws so its videos show or
     * hide.
     */
    @Override
    public void itemClicked(Section section) {
        if (section.isExpanded){
            section.isExpanded = false;
        }else {
            section.isExpanded = true;
        }
        expandableLayoutHelper.notifyDataSetChanged();
    }

    /**
     * Plays a tapped video: it sends logged-out users to login, otherwise it scrolls, re-encrypts
     * pending files, and starts the player with a local path or the stream URL.
     */
    @Override
    public void itemCallback(final LessonDetailObject.DataEntity.SectioinEntity.VideosEntity info, int position) {
        LessonDetailsActivity act = (LessonDetailsActivity) getActivity();
        if (act.isToLogin()) {
            AccountManager.getInstance().gotoLogin(getActivity());
        } else {
            // Positions above 7 scroll to the item itself; lower ones scroll two items earlier,
            // e.g. 5 scrolls to 3.
            if (position > 7) {
                recycler_view.scrollToPosition(position);
            } else {
                recycler_view.scrollToPosition(position - 2);
            }
            final VideoInfo queryInfo =
                    DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(info.getCoursevideoid()));
            // Only the first pending entry from the activity is encrypted, and then the whole list
            // is cleared.
            if (act.getEncrypts() != null && act.getEncrypts().size() > 0){
                FileUtils.encrypt(act.getEncrypts().get(0).getId(), act.getEncrypts().get(0).getPath());
                act.getEncrypts().clear();
            }

            if (queryInfo != null && queryInfo.downloadState == DownloadManager.STATE_DOWNLOADED) {
                // A price that is empty or exactly "0.00" counts as free, and the file is played
                // without decryption.
                if (!TextUtils.isEmpty(queryInfo.getSale_price()) &&
                        !queryInfo.getSale_price().equals("0.00")) {
                    if (id.size() > 0) {
                        // The previously decrypted file is encrypted again first, so at most the
                        // newest paid file stays decrypted.
                        FileUtils.encrypt(id.get(id.size() - 1).getId(), id.get(id.size() - 1).getPath());
                    }
                    FileUtils.decrypt(queryInfo);
                    id.add(queryInfo);
                    // Playback of the decrypted file starts 200 ms after decrypt returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            act.startPlayer(queryInfo.getPath());
                        }
                    }, 200);
                } else {
                    act.startPlayer(queryInfo.getPath());
                }
            } else {
                // Videos not fully downloaded are streamed from their m3u8 URL.
                act.startPlayer(info.getVideo_info().getM3u8url());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Re-encrypts the most recently decrypted file so that it does not stay decrypted after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (id.size()>0){
            FileUtils.encrypt(id.get(id.size()-1).getId(),id.get(id.size()-1).getPath());
        }
    }
}
