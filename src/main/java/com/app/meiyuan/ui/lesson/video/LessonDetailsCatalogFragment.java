package com.app.meiyuan.ui.lesson.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.RefreshDownEvent;
import com.app.meiyuan.adapter.ExpandableListViewAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.ui.personal.download.MyDownloadActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.UIUtils;
import com.app.meiyuan.widgets.bottomdialog.AlertDialog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessonDetailsCatalogFragment extends BaseFragment implements ExpandableListViewAdapter.onCallback, ExpandableListView.OnChildClickListener {
    private LinearLayout mLayout;
    private TextView mLeftSelect;
    private TextView mLeftNum;
    private ExpandableListViewAdapter expandableListViewaAdapter;
    private BigDecimal calculatedAmount = BigDecimal.valueOf(0L);
    private TextView mRightDownload;

    /**
     * Sections exactly as returned by the server; initData clears it before each reload so a
     * refresh replaces it rather than appending.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList = new ArrayList<LessonDetailObject.DataEntity.SectioinEntity>();
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo = new ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>();
    /**
     * One entry per section, holding that section's video list, appended in mGroupList order by
     * addInfo, so index i refers to the same section in both lists.
     */
    private ArrayList<List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mItemList = new ArrayList<>();
    private ExpandableListView mExpandableListView;
    /**
     * Argument video id; addInfo preselects the video whose videoid string equals it, for example
     * 57 matches "57", unless it is -1.
     */
    private int videoid;
    /**
     * Raw argument flag; prices are hidden only when it is set and the user is also a VIP, see
     * isShowVip().
     */
    private boolean isShowVip;
    /**
     * mType "2" shows the bottom selection bar, and a non-null mType enables preselection in
     * addInfo. buyType "2" switches to whole-course pricing, where buyPrice is shown instead of a
     * per-video sum.
     */
    private String mType, courseId, buyType, coursevideoid;
    private String buyPrice, buyStatus;
    private String teacherUid;
    private String recommendFrom;
    /**
     * Argument indices of a video to preselect in addInfo; getOrderId sets both to -1 so later
     * reloads do not select it again.
     */
    int groupPosition;
    int childPosition;
    private int i;
    private String lessonId;
    /**
     * Local files decrypted for playback, in play order; only the last entry can still be
     * decrypted, because each new play and onDestroy re-encrypt it.
     */
    private List<VideoInfo> id = new ArrayList<VideoInfo>();

    public LessonDetailsCatalogFragment() {
    }

    /**
     * Takes the course id sent as courseid in initData; it is held only in this field and is not
     * stored in the arguments.
     */
    @SuppressLint("ValidFragment")
    public LessonDetailsCatalogFragment(String lesssonId) {
        lessonId = lesssonId;
    }

    /**
     * Comma-joined coursevideoid list of the payable selected videos, rebuilt by getOrderId and
     * cleared before each reload.
     */
    private String subjectIds = null;
    private int from_type = -1;
    /**
     * True when at least one video is selected; recomputed by calculatedAmount() and by the
     * whole-course branch of click(View).
     */
    public boolean isSelectNum = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_catalog_courses_list, null);
        // The guard avoids registering twice when the view is recreated during the fragment's
        // life, because EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments must be read before initView, which chooses the button label from from_type
        // and the bar visibility from mType.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            from_type = getArguments().getInt("from_type");
            childPosition = getArguments().getInt("childPosition");
            groupPosition = getArguments().getInt("groupPosition");
            videoid = getArguments().getInt("videoid");
            coursevideoid = getArguments().getString("coursevideoid");
            teacherUid = getArguments().getString("TEACHERUID");
            recommendFrom = getArguments().getString("RECOMMEND_FROM");
            isShowVip = getArguments().getBoolean("is_vip_show");
        }
        initView(view);
        id.clear();
        subjectIds = null;
        // initData is asynchronous, so the reset and pricing below first run on empty lists; real
        // totals arrive when the response calls calculatedAmount again.
        initData();
        mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
        mLeftSelect.setText(R.string.check_all);
        // Needs the adapter created in initView, since allSelect notifies it.
        allSelect(false);
        calculatedAmount();
        mRightDownload.setClickable(true);
        return view;
    }

    private void initView(View view) {
        mLayout = view.findViewById(R.id.ll_bottom_layout);
        mLeftSelect = view.findViewById(R.id.tv_left_check);
        mLeftNum = view.findViewById(R.id.tv_left_num);
        mRightDownload = view.findViewById(R.id.tv_right_delet);
        mLeftSelect.setText(R.string.check_all);
        // The initial label depends only on from_type; calculatedAmount and click(View) relabel
        // the button once the data and the selection are known.
        if (from_type == 1) {
            mRightDownload.setText(R.string.video_buy);
        } else {
            mRightDownload.setText(R.string.app_state_download);
        }
        mRightDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(getActivity());
                } else {
                    mRightDownload.setClickable(false);
                    toDownOrPay();
                }
            }
        });

        mLeftSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全选与全不选
                if (mLeftSelect.getText().toString().equals(getActivity().getResources().getString(R.string.check_all))) {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image), null, null, null);

                    mLeftSelect.setText(R.string.check_all_cancel);
                    allSelect(true);
                    // Whole-course pricing shows the course price itself, not a sum; an already
                    // bought course (buyStatus "2") gets the download label and a hidden price.
                    if ((buyType != null) && (buyType.equals("2"))) {
                        if (isShowVip()) {
                            mLeftNum.setText("");
                        } else {
                            mLeftNum.setText("共¥" + buyPrice);
                        }
                        if ((buyStatus != null) && (buyStatus.equals("2"))) {
                            mRightDownload.setText(R.string.app_state_download);
                        } else {
                            mRightDownload.setText(R.string.buy_and_download);
                        }
                        if ((buyStatus != null) && (buyStatus.equals("2"))) {
                            mLeftNum.setVisibility(View.GONE);
                        } else {
                            mLeftNum.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Per-video pricing re-sums the selection, which is now every video.
                        calculatedAmount();
                    }
                } else {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
                    mLeftSelect.setText(R.string.check_all);
                    allSelect(false);
                    // With nothing selected under whole-course pricing, the price is hidden and
                    // the button falls back to download.
                    if ((buyType != null) && (buyType.equals("2"))) {
                        mLeftNum.setVisibility(View.GONE);
                        mRightDownload.setText(R.string.app_state_download);
                    } else {
                        calculatedAmount();
                    }
                }
                expandableListViewaAdapter.notifyDataSetChanged();

            }
        });

        // The selection bar at the bottom is shown only when mType is "2".
        if (mType != null && mType.equals("2")) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.courses_listviews);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setVisibility(View.VISIBLE);
        expandableListViewaAdapter = new ExpandableListViewAdapter(getActivity(), mGroupList, mItemList, this, from_type, videoid);
        mExpandableListView.setAdapter(expandableListViewaAdapter);
        // For from_type values other than 0 and 1, the section's i field is set after the click is
        // processed: 1 when the group was expanded at click time, 0 when it was collapsed. The id
        // parameter is cast to int and used as the index into mGroupList. Returning false keeps
        // the list's default expand and collapse.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (from_type != 0 && from_type != 1) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mGroupList.get((int) id).i = 1;
                                expandableListViewaAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mGroupList.get((int) id).i = 0;
                                expandableListViewaAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                return false;
            }
        });
    }

    private void toDownOrPay() {
        // Selected videos are gathered in section order. Example: selecting the second video of
        // section 0 and the first of section 1 gives a two-entry list.
        mVideoInfo.clear();
        for (int i = 0; i < mItemList.size(); i++) {
            for (int x = 0; x < mItemList.get(i).size(); x++) {
                if (mItemList.get(i).get(x).isSelect) {
                    mVideoInfo.add(mItemList.get(i).get(x));
                }
            }
        }
        // Order routing: buy mode always orders; otherwise an order is made when the selected
        // total is above zero, or when an unbought whole course (buyStatus "1") is viewed without
        // VIP. All other cases go to download.
        if (from_type == 1) {
            getOrderId();
        } else {
            if (calculatedAmount.compareTo(new BigDecimal("0")) > 0) {
                getOrderId();
            } else if ((buyType != null) && (buyType.equals("2")) && (buyStatus.equals("1")) && !isShowVip()) {
                getOrderId();
            } else if (!NetworkUtils.isWifi(getActivity())) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    new AlertDialog(getActivity()).builder()
                            .setMsg("正在使用使用移动网络,下载将产生流量费用")
                            .setPositiveButton("继续下载", new View.OnClickListener() {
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
                                                        // Opens the download screen with the selected
                                                        // videos; the 1 is passed through unchanged.
                                                        MyDownloadActivity.startActivity(getActivity(), mVideoInfo, 1);
                                                        mRightDownload.setClickable(true);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {
                                                        LToast.showToast("权限被拒绝");
                                                    }
                                                });
                                    } else {
                                        // An empty selection gets a toast asking for chapters and
                                        // re-enables the button.
                                        LToast.showToast("请选择下载的章节");
                                        mRightDownload.setClickable(true);
                                    }
                                }
                            }).setNegativeButton("设置网络", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The negative button opens the system settings screen.
                            getActivity()
                                    .startActivity(new Intent(Settings.ACTION_SETTINGS));
                            mRightDownload.setClickable(true);
                        }
                    }).show();
                } else {
                    // With no network at all, the continue button only asks the user to set up a
                    // network.
                    new AlertDialog(getActivity()).builder()
                            .setMsg("正在使用使用移动网络,下载将产生流量费用")
                            .setPositiveButton("继续下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LToast.showToast("请先设置网络");
                                }
                            }).setNegativeButton("设置网络", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity()
                                    .startActivity(new Intent(Settings.ACTION_SETTINGS));
                            mRightDownload.setClickable(true);
                        }
                    }).show();
                }

            } else {
                // On Wi-Fi the warning is skipped and the same permission step leads to the
                // download screen.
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
        }
    }

    private void getOrderId() {
        // Only videos not yet bought (buy_status not 2) with a price above zero are billed.
        // Example: "11" at "5.00" with status 1, "12" at "0.00", and "13" at "8.00" with status 2
        // give "11". A sale price that is not a number makes parseFloat throw.
        subjectIds = null;
        if ((mVideoInfo != null) && (mVideoInfo.size() > 0)) {
            for (int i = 0; i < mVideoInfo.size(); i++) {
                float price = Float.parseFloat(mVideoInfo.get(i).getSale_price());
                if ((mVideoInfo.get(i).getBuy_status() != 2) && (price > 0)) {
                    if (subjectIds == null) {
                        subjectIds = mVideoInfo.get(i).getCoursevideoid();
                    } else {
                        subjectIds += "," + mVideoInfo.get(i).getCoursevideoid();
                    }
                }
            }

            // Whole-course purchases send an empty subjectid and rely on courseid. Per-video
            // purchases need at least one payable id, or a toast is shown and the button
            // re-enabled.
            if ((buyType != null) && (buyType.equals("2"))) {
                createOrder("", mVideoInfo);
            } else {
                if (subjectIds != null) {
                    createOrder(subjectIds, mVideoInfo);
                } else {
                    LToast.showToast("请选择要购买的章节");
                    mRightDownload.setClickable(true);
                }
            }
        } else {
            LToast.showToast("请选择要购买的章节");
            mRightDownload.setClickable(true);
        }
        // The positions are cleared so that later reloads through addInfo do not preselect the
        // argument video again.
        childPosition = -1;
        groupPosition = -1;
    }

    /**
     * 计算选择视频的总金额
     */
    public void calculatedAmount() {
        // The sum runs per section and then over all sections. BigDecimal built from the price
        // strings keeps exact cents, so "1.10" plus "2.20" gives 3.30. Selected videos with
        // buy_status 2 count toward isSelectNum but add nothing; a non-numeric price makes the
        // BigDecimal constructor throw.
        isSelectNum = false;
        calculatedAmount = new BigDecimal(0);
        BigDecimal amounts;
        for (int i = 0; i < mItemList.size(); i++) {
            amounts = new BigDecimal(0);
            for (int x = 0; x < mItemList.get(i).size(); x++) {
                if (mItemList.get(i).get(x).isSelect) {
                    if (mItemList.get(i).get(x).getBuy_status() != 2) {
                        amounts = new BigDecimal(mItemList.get(i).get(x).getSale_price()).add(amounts);
                    }
                }
                if (mItemList.get(i).get(x).isSelect) {
                    isSelectNum = true;
                }
            }
            calculatedAmount = amounts.add(calculatedAmount);
        }
        if(isShowVip()){
            calculatedAmount = new BigDecimal(0);
        }
        // The labels are updated in a posted runnable that reads the fields when it runs. With
        // nothing selected, the select-all control is reset; calling allSelect(false) then changes
        // no flags and only redraws the list.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (isShowVip()) {
                    mLeftNum.setText("");
                } else {
                    mLeftNum.setText("共¥" + String.valueOf(calculatedAmount));
                }
                // A positive total shows the price and the buy label, or video_buy in buy mode; a
                // zero total hides the price and shows download.
                if (calculatedAmount.compareTo(new BigDecimal("0")) > 0) {
                    if (from_type == 1) {
                        mRightDownload.setText(R.string.video_buy);
                    } else {
                        mRightDownload.setText(R.string.buy_and_download);
                    }
                    mLeftNum.setVisibility(View.VISIBLE);
                } else {
                    if (from_type == 1) {
                        mRightDownload.setText(R.string.video_buy);
                    } else {
                        mRightDownload.setText(R.string.app_state_download);
                    }
                    mLeftNum.setVisibility(View.GONE);
                }
                if (!isSelectNum) {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
                    mLeftSelect.setText(R.string.check_all);
                    allSelect(false);
                }
                Log.e("isSelectNum", "" + isSelectNum);
            }
        });
    }


    /**
     * 全选或全不选
     */
    public void allSelect(boolean sel) {
        // Sets the flag on every video in every section and then redraws, so the adapter must
        // already exist.
        for (int i = 0; i < mItemList.size(); i++) {
            for (int x = 0; x < mItemList.get(i).size(); x++) {
                mItemList.get(i).get(x).isSelect = sel;
            }
        }
        expandableListViewaAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // All three lists are emptied first, so a refresh event rebuilds them from the new
        // response instead of appending.
        mVideoInfo.clear();
        mGroupList.clear();
        mItemList.clear();
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlesson.example";
        param.path = "/v3/course/get_info";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("courseid", lessonId);
        // The request sends the session token, the course id given to the constructor, and
        // notbrowse "1".
        param.addPostParameter("notbrowse", "1");
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                // A failure only closes the dialog, so the lists stay empty until the next reload.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("LESSON_DETAILS_DATA", responseString);
                LessonDetailObject obj = JSONObject.parseObject(responseString, LessonDetailObject.class);
                dismissProgressDialog();
                if (obj != null && obj.errno == 0) {
                    if (obj.getData() != null) {
                        // Course-level purchase fields are stored before addInfo, which reads
                        // buyType to decide whether to override each video's prices.
                        buyType = obj.getData().buy_type;
                        buyStatus = obj.getData().buy_status;
                        buyPrice = obj.getData().course_sale_price;
                        courseId = obj.getData().getCourseid();
                        mGroupList.addAll(obj.getData().getSectioin());
                        // addInfo must run after mGroupList is filled, because it walks that list
                        // to build mItemList; calculatedAmount then prices any preselected videos.
                        addInfo(obj.getData());
                        calculatedAmount();
                        expandableListViewaAdapter.setBuyType(buyType);
                        expandableListViewaAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 创建订单
     *
     * @param subjectIds
     */
    private void createOrder(final String subjectIds, final ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlesson.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("subjecttype", "2");
        param.addPostParameter("subjectid", subjectIds);
        param.addPostParameter("teacheruid", teacherUid);
        param.addPostParameter("courseid", courseId);
        param.addPostParameter("recommend_from", recommendFrom);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                LToast.showToast("订单创建失败");
                mRightDownload.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("ORDER_CREATE", responseString);
                final OrderObject obj = JSONObject.parseObject(responseString, OrderObject.class);
                // Success requires errno 0 and an empty message; any other response shows the
                // message as a toast, or a generic one when there is no message.
                if (obj != null && obj.errno == 0 && obj.getData().getMessage().equals("")) {
                    //订单创建成功
                    Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setDeniedMessage("存储照片需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // The amount last computed by calculatedAmount is passed, but
                                    // startForResultActivity does not forward it; the pay screen
                                    // shows the order's total from the server.
                                    LessonDownloadActivity.startForResultActivity(getActivity(), calculatedAmount, obj.getData().getOrderid() + "", mVideoInfo, from_type);
                                    mRightDownload.setClickable(true);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    LToast.showToast("权限被拒绝");
                                }
                            });
                } else {
                    LToast.showToast((obj != null && obj.getData() != null) ? obj.getData().getMessage() : "订单创建失败");
                    mRightDownload.setClickable(true);
                }

            }
        });
    }

    private void addInfo(LessonDetailObject.DataEntity data) {
        // Each video receives the course's teacher name and avatar, the title, id and thumbnail,
        // and an edit title made of the section number, "-", the video number and the title, so
        // section "2", video "3", title "Shading" gives "2-3Shading".
        for (int index = 0; index < mGroupList.size(); index++) {
            String sectionNum = mGroupList.get(index).getSection_num();
            // With a non-null mType, videos are also marked shown and can be preselected by the
            // argument positions or by videoid.
            if (mType != null) {
                for (int i = 0; i < mGroupList.get(index).getVideos().size(); i++) {
                    if ((groupPosition != -1) && (childPosition != -1)) {
                        if ((groupPosition == index) && (childPosition == i)) {
                            mGroupList.get(index).getVideos().get(i).isSelect = true;
                        }
                    }
                    if ((videoid != -1) && (mGroupList.get(index).getVideos().get(i).getVideoid().equals(videoid + ""))) {
                        mGroupList.get(index).getVideos().get(i).isSelect = true;
                    }
                    mGroupList.get(index).getVideos().get(i).isShow = true;
                    mGroupList.get(index).getVideos().get(i).setTeacherName(data.getUserinfo().getSname());
                    mGroupList.get(index).getVideos().get(i).setLessontitle(data.getTitle());
                    mGroupList.get(index).getVideos().get(i).setLessonid(data.getCourseid());
                    mGroupList.get(index).getVideos().get(i).setIconLessonUrl(data.getThumb_url());
                    mGroupList.get(index).getVideos().get(i).setTeachericon(data.getUserinfo().getAvatar());
                    mGroupList.get(index).getVideos().get(i).setLessonid(data.getCourseid());
                    mGroupList.get(index).getVideos().get(i).setEditTitle(sectionNum + "-" + mGroupList.get(index).getVideos().get(i).getSection_video_num() + mGroupList.get(index).getVideos().get(i).getTitle());
                    // Under whole-course pricing each video's price and sale price are replaced
                    // with the course's prices.
                    if ((buyType != null) && (buyType.equals("2"))) {
                        mGroupList.get(index).getVideos().get(i).setPrice(data.course_price);
                        mGroupList.get(index).getVideos().get(i).setSale_price(data.course_sale_price);
                    }
                }
            } else {
                for (int i = 0; i < mGroupList.get(index).getVideos().size(); i++) {
                    mGroupList.get(index).getVideos().get(i).setTeacherName(data.getUserinfo().getSname());
                    mGroupList.get(index).getVideos().get(i).setLessontitle(data.getTitle());
                    mGroupList.get(index).getVideos().get(i).setLessonid(data.getCourseid());
                    mGroupList.get(index).getVideos().get(i).setIconLessonUrl(data.getThumb_url());
                    mGroupList.get(index).getVideos().get(i).setTeachericon(data.getUserinfo().getAvatar());
                    mGroupList.get(index).getVideos().get(i).setLessonid(data.getCourseid());
                    mGroupList.get(index).getVideos().get(i).setEditTitle(sectionNum + "-" + mGroupList.get(index).getVideos().get(i).getSection_video_num() + mGroupList.get(index).getVideos().get(i).getTitle());
                }
            }
            // The section's own video list is appended, so selection flags set here and later are
            // seen through mItemList.
            mItemList.add(mGroupList.get(index).getVideos());
        }
        // In buy mode, the video whose coursevideoid equals the argument is preselected as well.
        if (from_type == 1) {
            if (coursevideoid != null) {
                for (int n = 0; n < mItemList.size(); n++) {
                    for (int m = 0; m < mItemList.get(n).size(); m++) {
                        if (coursevideoid.equals(mItemList.get(n).get(m).getCoursevideoid())) {
                            mItemList.get(n).get(m).isSelect = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void click(View v) {
        if ((buyType != null) && (buyType.equals("2"))) {
            if (buyPrice != null) {
                isSelectNum = false;
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowVip()) {
                            mLeftNum.setText("");
                        } else {
                            mLeftNum.setText("共¥" + buyPrice);
                        }
                        // Example: a buyPrice of "0.00" compares equal to zero, so the button
                        // shows download, or video_buy in buy mode.
                        if (new BigDecimal(buyPrice).compareTo(new BigDecimal("0")) > 0) {
                            if (from_type == 1) {
                                mRightDownload.setText(R.string.video_buy);
                            } else {
                                if ((buyStatus != null) && (buyStatus.equals("2"))) {
                                    mRightDownload.setText(R.string.app_state_download);
                                } else {
                                    if (isShowVip()) {
                                        mRightDownload.setText(R.string.app_state_download);
                                    } else {
                                        mRightDownload.setText(R.string.buy_and_download);
                                    }
                                }
                            }
                        } else {
                            if (from_type == 1) {
                                mRightDownload.setText(R.string.video_buy);
                            } else {
                                mRightDownload.setText(R.string.app_state_download);
                            }
                        }
                        for (int i = 0; i < mItemList.size(); i++) {
                            for (int x = 0; x < mItemList.get(i).size(); x++) {
                                if (mItemList.get(i).get(x).isSelect) {
                                    isSelectNum = true;
                                }
                            }
                        }
                        // Once the last selection is cleared, the select-all control resets and
                        // the button falls back to download whatever the price.
                        if (!isSelectNum) {
                            mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
                            mLeftSelect.setText(R.string.check_all);
                            allSelect(false);
                            mRightDownload.setText(R.string.app_state_download);
                        }
                        // The price stays hidden when buyStatus is "2" and visible for any other
                        // status.
                        if ((buyStatus != null) && (buyStatus.equals("2"))) {
                            mLeftNum.setVisibility(View.GONE);
                        } else {
                            mLeftNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            calculatedAmount();
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click unconsumed; selection and playback are handled through
        // the adapter callbacks.
        return (false);
    }

    @Override
    public void click(final int groupPosition, final int childPosition, final LessonDetailObject.DataEntity.SectioinEntity.VideosEntity videosEntity) {
        // The local download record is looked up by coursevideoid parsed as a long, and a
        // non-numeric id throws. The host activity must be LessonDetailsActivity for the cast to
        // succeed.
        final VideoInfo info = DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(videosEntity.getCoursevideoid()));
        final LessonDetailsActivity act = (LessonDetailsActivity) getActivity();
        if (info != null && info.downloadState == DownloadManager.STATE_DOWNLOADED) {
            // A downloaded video with a sale price other than empty or "0.00" is stored encrypted.
            // The previously decrypted file is re-encrypted, this one is decrypted and recorded,
            // and the player starts after 200 ms. A price written as "0" counts as paid here.
            if (!TextUtils.isEmpty(info.getSale_price()) && !info.getSale_price().equals("0.00")) {
                if (id.size() > 0) {
                    FileUtils.encrypt(id.get(id.size() - 1).getId(), id.get(id.size() - 1).getPath());
                }
                FileUtils.decrypt(info);
                id.add(info);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        act.startPlayer(info.getPath());
                    }
                }, 200);
            } else {
                // A free downloaded video plays straight from its local path.
                act.startPlayer(info.getPath());
            }
        } else {
            // A video that is not downloaded streams from its m3u8 URL.
            act.startPlayer(videosEntity.getVideo_info().getM3u8url());
        }
    }

    public void selectPlayVideo(String id) {
        // The null check allows calls before onCreateView has created the adapter.
        if (expandableListViewaAdapter != null) {
            expandableListViewaAdapter.setSelect(id);
            expandableListViewaAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(RefreshDownEvent event) {
        Log.e("RefreshDownEvent", "RefreshDownEvent");
        // A refresh event repeats the onCreateView reset: it reloads the course, clears every
        // selection, re-prices, and re-enables the button.
        if (event.isRefresh()) {
            subjectIds = null;
            initData();
            mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
            mLeftSelect.setText(R.string.check_all);
            allSelect(false);
            calculatedAmount();
            mRightDownload.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the fragment returns to the foreground.
        expandableListViewaAdapter.notifyDataSetChanged();
    }

    CommonProgressDialog progressDialog = null;

    public CommonProgressDialog showProgressDialog() {
        // Any existing dialog is cancelled before a new one is created, so only one dialog is
        // tracked at a time.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Safe to call when no dialog exists or it is already hidden; initData calls it on both
        // outcomes.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreateView. The last decrypted file
        // is re-encrypted, since earlier ones were already re-encrypted as each new video played.
        EventBus.getDefault().unregister(this);
        if (id.size() > 0) {
            FileUtils.encrypt(id.get(id.size() - 1).getId(), id.get(id.size() - 1).getPath());
        }
    }

    /**
     * 是否显示vip：需要显示vip并且用户是vip
     */
  public boolean isShowVip(){
        return isShowVip && VipInfoManager.getInstance().isVip();
  }
}
