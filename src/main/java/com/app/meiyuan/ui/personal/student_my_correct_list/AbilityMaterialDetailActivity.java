/*
 * Shows the detail page for one material: its image, author info, description, likes, comments, a
 * few books from the author, and a two-column grid of recommended materials that loads more items
 * as the user scrolls. onCreate reads the material id from the intent and builds every view once
 * in initview. It then sends the detail request and the first recommendation request in parallel.
 * The detail response fills uid, adv_type, is_zan and materialid, and only then starts the
 * like-list and book requests, which read those fields. Tapping a recommended material opens a new
 * instance of this same screen.
 */
package com.app.meiyuan.ui.personal.student_my_correct_list;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.TuijianMaterialListAdapter;
import com.app.meiyuan.adapter.WorkDetaiComlListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseGestureDetectorActivity;
import com.app.meiyuan.bean.AbilityMaterialTuijianObject;
import com.app.meiyuan.bean.AbilityMatgerialDetialObject;
import com.app.meiyuan.bean.CommentObject;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.PublishDetailBooksObject;
import com.app.meiyuan.bean.WorksDetailObject;
import com.app.meiyuan.bean.ZanObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.FollowButtonController;
import com.app.meiyuan.ui.gongyong.WithVoiceCommentActivity;
import com.app.meiyuan.ui.personal.ZanActivity;
import com.app.meiyuan.ui.study.BookDetailActivity;
import com.app.meiyuan.ui.study.PressMoreBooksActivity;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.ListViewForScrollView;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Handles clicks for share, comment, back and the more-comments label through onClick; every other
 * view gets its own anonymous listener in initview or updataView.
 */
public class AbilityMaterialDetailActivity extends BaseGestureDetectorActivity implements View.OnClickListener {

    private View closeView;
    private XRecyclerView tuijian_list;
    private ListViewForScrollView mListview;
    private ImageView ic_press;
    private ImageView ic_v;
    private ImageView ic_redpen;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_work_detail;
    private ImageView iv_follow;
    private ImageView iv_letter;
    private ImageView iv_collect;
    private ImageView iv_comment;
    private ImageView iv_share;
    private RelativeLayout btn_more_book;
    private ImageView iv_titlebar_back;
    private TextView btn_more_comment;
    private WorkDetaiComlListAdapter listAdapter;
    private TextView tv_follow_draw;
    private ImageView btn_zan;
    /**
     * Like state of the current user: 0 means not liked, and any other value counts as liked, both
     * for the like button and for its icon. It is set from the detail response and then set to 1
     * or 0 after each successful like or cancel request.
     */
    private int is_zan;
    /**
     * Material id as returned by the detail response, not by the intent; used by the like
     * requests, the like list, ZanActivity and the collection binding.
     */
    private String materialid;
    private LinearLayout layout_zan_user;
    private TextView tv_zaned_num;
    /**
     * Pixel values used by SetZanList: the row width available for like avatars, the width of one
     * avatar, and how many avatars fit in the row.
     */
    int MaxWIDTH, HWIDTH, avater_num;
    /**
     * Number of book slots, from one to three, that setPublishingBooksData fills from the latest
     * non-empty book list.
     */
    private int booknum;
    private LinearLayout tuijian_header_text;
    private TuijianMaterialListAdapter mAdapter;
    private AbilityMatgerialDetialObject aMDObject;
    private DynamicHeightImageView iv_pic;
    private WorksDetailObject mWorksDetail = new WorksDetailObject();
    /**
     * Backing list of mAdapter. DelHandler2 replaces or extends it; its last item's materialid is
     * the paging cursor for onLoadMore, and its first item is the page that toNextPager opens.
     */
    private ArrayList<AbilityMaterialTuijianObject.DataBean.ContentBean> tuijianData = new ArrayList<>();
    /**
     * Comment rows shown in mListview; updataCommentLbject appends to it and setCmtAdapter hands
     * the same list to a new adapter.
     */
    private ArrayList<CommentObject.CommentContent> list = new ArrayList<>();
    /**
     * mUrl, mTitle, mName and layouts are parallel lists filled in the same order in initview, so
     * index x always means the image, title, publisher text and container of book slot x + 1.
     */
    private List<ImageView> mUrl = new ArrayList<>();
    private List<TextView> mTitle = new ArrayList<>();
    private List<TextView> mName = new ArrayList<>();
    private ArrayList<LinearLayout> layouts = new ArrayList<>();
    /**
     * Set by sendMaterialRecommend and read by DelHandler2 when the response arrives: false
     * replaces the grid contents, true appends to them.
     */
    private boolean isold;
    /**
     * Puts the id under the key "materialid", the key getIntentData reads; the other two ways into
     * this screen in this file use the same key.
     */
    public static void startActivity(Context mContext, String materialid) {
        Bundle bundle = new Bundle();
        bundle.putString("materialid", materialid);
        Intent intent = new Intent(mContext, AbilityMaterialDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Material id taken from the intent; used for the detail request, the recommendation request
     * and the comment screen.
     */
    private String materialids;
    /**
     * User id of the material's author; null until the detail response arrives. Used for the
     * avatar tap, the publisher books, following, letters and the comment adapter.
     */
    private String uid;
    /**
     * Catalog id from the detail response, sent as adv_type with the book request; it is assigned
     * before that request is sent.
     */
    private String adv_type;
    private LinearLayout tuijian_book_layout;
    private TopCropImageView book_1;
    private TopCropImageView book_2;
    private TopCropImageView book_3;
    private TextView book_name_1;
    private TextView book_press_1;
    private TextView book_name_2;
    private TextView book_press_2;
    private TextView book_name_3;
    private TextView book_press_3;
    private LinearLayout book_ly_1;
    private LinearLayout book_ly_2;
    private LinearLayout book_ly_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initview, because initview looks up all its views in it.
        setContentView(R.layout.activity_work_detail);
        // Registers this page with the application's detail activity list; onDestroy removes it
        // again with closeThisDetailActivity.
        BaseApplication.getInstance().addDetailActivity(this);
        // Must run before both requests below, since they send the materialids value it reads.
        getIntentData();
        // Only the two requestPressData callbacks dismiss this dialog, on success or failure; the
        // recommendation request never touches it.
        showProgressDialog();
        initview();
        requestPressData();
        sendMaterialRecommend(false, "");
    }

    @Override
    protected void finishCourrentPager() {
        finish();
    }

    @Override
    protected void toNextPager() {
        if (tuijianData.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, AbilityMaterialDetailActivity.class);
        intent.putExtra("materialid", tuijianData.get(0).getMaterialid());
        startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The extra is stored as a String, which is a CharSequence, so getCharSequence returns it
        // and the cast back to String holds.
        materialids = (String) intent.getExtras().getCharSequence("materialid");
    }

    private void initview() {
        TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
        // The text title is hidden; the header view below carries the material's own information.
        title.setVisibility(View.GONE);
        closeView = findViewById(R.id.iv_titlebar_close);
        if (BaseApplication.getInstance().isDetailStackShow()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setVisibility(View.VISIBLE);
        // Closing is handed to the application's closeDetailActivity rather than to finish.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getInstance().closeDetailActivity();
            }
        });

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_share.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_titlebar_back.setOnClickListener(this);

        // The header is inflated with no parent and later added to the grid via addHeaderView, so
        // the whole detail scrolls together with the recommendations. The views below are looked
        // up in headerView, except iv_collect, which lives in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.abmater_detail_header, null);
        btn_more_comment = (TextView) headerView.findViewById(R.id.btn_more_comment);
        mListview = (ListViewForScrollView) headerView.findViewById(R.id.correct_comment_list);
        iv_pic = (DynamicHeightImageView) headerView.findViewById(R.id.iv_pic);
        btn_more_comment.setOnClickListener(this);
        btn_more_book = (RelativeLayout) headerView.findViewById(R.id.btn_more_book);
        btn_more_book.setOnClickListener(this);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        ic_press = (ImageView) headerView.findViewById(R.id.ic_press);
        ic_v = (ImageView) headerView.findViewById(R.id.ic_v);
        ic_redpen = (ImageView) headerView.findViewById(R.id.ic_redpen);
        iv_icon = (ImageView) headerView.findViewById(R.id.iv_header_pic);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        tv_work_detail = (TextView) headerView.findViewById(R.id.tv_work_info);
        iv_follow = (ImageView) headerView.findViewById(R.id.iv_attention);
        iv_letter = (ImageView) headerView.findViewById(R.id.iv_letter);
        tv_follow_draw = (TextView) headerView.findViewById(R.id.tv_follow_draw);
        tv_follow_draw.setOnClickListener(this);
        btn_zan = (ImageView) headerView.findViewById(R.id.btn_zan);
        tuijian_header_text = (LinearLayout) headerView.findViewById(R.id.tuijian_header_text);
        layout_zan_user = (LinearLayout) headerView.findViewById(R.id.layout_zan_user);
        tv_zaned_num = (TextView) headerView.findViewById(R.id.tv_zaned_num);
        // Reads uid when tapped, so the tap leads to the author only after the detail response has
        // set it.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigateUtil.gotoUserInfo(AbilityMaterialDetailActivity.this, uid);
            }
        });
        // Chooses the add or cancel request from is_zan. ZanButton changes is_zan only when the
        // server answers with errno 0, so a rejected request leaves the state and icon as they
        // were.
        btn_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_zan == 0) {
                    ZanButton(materialid, "/v2_3_7/capacity/zan_add");
                } else {
                    ZanButton(materialid, "/v2_3_7/capacity/zan_cancle");
                }
            }
        });

        tuijian_book_layout = (LinearLayout) headerView.findViewById(R.id.tuijian_book_layout);
        book_1 = (TopCropImageView) headerView.findViewById(R.id.book_1);
        book_2 = (TopCropImageView) headerView.findViewById(R.id.book_2);
        book_3 = (TopCropImageView) headerView.findViewById(R.id.book_3);
        book_name_1 = (TextView) headerView.findViewById(R.id.book_name_1);
        book_press_1 = (TextView) headerView.findViewById(R.id.book_press_1);
        book_name_2 = (TextView) headerView.findViewById(R.id.book_name_2);
        book_press_2 = (TextView) headerView.findViewById(R.id.book_press_2);
        book_name_3 = (TextView) headerView.findViewById(R.id.book_name_3);
        book_press_3 = (TextView) headerView.findViewById(R.id.book_press_3);
        book_ly_1 = (LinearLayout) headerView.findViewById(R.id.book_ly_1);
        book_ly_2 = (LinearLayout) headerView.findViewById(R.id.book_ly_2);
        book_ly_3 = (LinearLayout) headerView.findViewById(R.id.book_ly_3);
        // The add order here sets the slot index used in setPublishingBooksData: index 0 is
        // book_1, index 1 is book_2, index 2 is book_3.
        mUrl.add(book_1);
        mUrl.add(book_2);
        mUrl.add(book_3);
        mTitle.add(book_name_1);
        mTitle.add(book_name_2);
        mTitle.add(book_name_3);
        mName.add(book_press_1);
        mName.add(book_press_2);
        mName.add(book_press_3);
        layouts.add(book_ly_1);
        layouts.add(book_ly_2);
        layouts.add(book_ly_3);
        // This listener replaces the activity listener set on btn_more_book earlier in initview,
        // so a tap opens the author's book list with the author uid.
        btn_more_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbilityMaterialDetailActivity.this, PressMoreBooksActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });

        tuijian_list = (XRecyclerView) findViewById(R.id.tuijian_list);
        // Two-column vertical staggered grid for the recommendations.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        tuijian_list.setLayoutManager(layoutManager);
        tuijian_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new TuijianMaterialListAdapter(this, tuijianData, 1);
        // Only load-more is turned on; the detail lives in the header, so the page scrolls as one
        // list.
        tuijian_list.setPullRefreshEnabled(false);
        tuijian_list.setLoadingMoreEnabled(true);
        // The header is added before the adapter is set, so it appears from the first layout.
        tuijian_list.addHeaderView(headerView);
        tuijian_list.setAdapter(mAdapter);
        // Each recommended item opens another instance of this screen for that material, under the
        // same intent key.
        mAdapter.setOnItemClickListener2(new TuijianMaterialListAdapter.OnRecyclerViewItemClickListener2() {
            @Override
            public void onItemClick2(View view, AbilityMaterialTuijianObject.DataBean.ContentBean entity) {
                Intent intent = new Intent(AbilityMaterialDetailActivity.this, AbilityMaterialDetailActivity.class);
                intent.putExtra("materialid", entity.getMaterialid());
                startActivity(intent);
            }
        });


        tuijian_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendMaterialRecommend(false, "");
            }

            @Override
            public void onLoadMore() {
                // With no items there is no cursor, so a first page is requested and replaces the
                // grid. Otherwise the last item's materialid is sent as the cursor with isOld
                // true. For example, with 6 items shown, the 6th id is sent and the reply is
                // appended after it.
                if (tuijianData.isEmpty()) {
                    sendMaterialRecommend(false, "");
                    return;
                }
                sendMaterialRecommend(true, tuijianData.get(tuijianData.size() - 1).getMaterialid());
            }
        });


    }

    private void requestPressData() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v2_3_7/capacity/material_info";
        // Sends the session token and the id from the intent as query parameters.
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("materialid", materialids);
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable) {
                // On failure only the dialog goes away; the views keep their layout defaults.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                dismissProgressDialog();
                // A non-zero errno shows a failure toast. A null data block leaves every view and
                // field untouched.
                aMDObject = JSONObject.parseObject(paramString, AbilityMatgerialDetialObject.class);
                if (aMDObject.errno != 0) {
                    LToast.showToast("获取数据失败");
                } else {
                    if (aMDObject.getData() != null) {
                        // These fields are filled before the calls below because updataView,
                        // ZanButton and sendRequestPublishingBooksData read them; adv_type in
                        // particular is read from the field by the book request.
                        uid = aMDObject.getData().getMatreial_info().getUid();
                        adv_type = aMDObject.getData().getMatreial_info().getF_catalog_id();
                        is_zan = aMDObject.getData().getMatreial_info().getIs_zan();
                        materialid = aMDObject.getData().getMatreial_info().getMaterialid();
                        // Sets the like icon to match is_zan: bt_zan_n for 0, bt_zan_h otherwise.
                        if (aMDObject.getData().getMatreial_info().getIs_zan() == 0) {
                            btn_zan.setImageResource(R.drawable.bt_zan_n);
                        } else {
                            btn_zan.setImageResource(R.drawable.bt_zan_h);
                        }
                        // The like list and the publisher books are requested only after a
                        // successful detail load, because both need ids from this response.
                        updataView(aMDObject.getData());
                        requestZanList(aMDObject.getData().getMatreial_info().getMaterialid());
                        sendRequestPublishingBooksData(aMDObject.getData().getMatreial_info().getUid());
                        // With comments, the label shows the total count, and updataCommentLbject
                        // may then hide or relabel it. Without comments it shows an invitation to
                        // comment; in both cases tapping it opens the comment screen through
                        // onClick.
                        if (aMDObject.getData().getCmt().getCmt_list().size() > 0) {
                            updataCommentLbject(aMDObject.getData().getCmt().getCmt_list(), aMDObject.getData().getCmt().getTotal_count());
                            btn_more_comment.setText("更多评论(" + aMDObject.getData().getCmt().getTotal_count() + ")");
                            btn_more_comment.setVisibility(View.VISIBLE);
                        } else {
                            btn_more_comment.setText("暂无评论,快来说两句");
                            btn_more_comment.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void updataView(final AbilityMatgerialDetialObject.DataBean object) {
        // Sets uid again from the same detail data, so the avatar and follow handlers use this
        // object's author.
        uid = object.getMatreial_info().getUid();
        // Loads the author avatar through the application context with a circular transform.
        Glide.with(getApplicationContext()).load(object.getMatreial_info().getAvatar()).transform(new GlideCircleTransform(this)).into(iv_icon);
        // Emoji codes in the name are converted first and then rendered as a spannable with emoji
        // images.
        String unicode = EmojiParser.getInstance(this).parseEmoji(object.getMatreial_info().getSname());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(this, unicode);
        tv_name.setText(spannableString);
        // Badge precedence: ukind "1" shows ic_v; otherwise role_type "2" shows ic_press;
        // otherwise bit 0 of featureflag shows ic_redpen. This method makes at most one of the
        // three visible.
        if (object.getMatreial_info().getUkind().equals("1")) {
            ic_v.setVisibility(View.VISIBLE);
        } else {
            if (object.getMatreial_info().getRole_type().equals("2")) {
                ic_press.setVisibility(View.VISIBLE);
            } else {
                if ((object.getMatreial_info().getFeatureflag() & 1) == 1) {
                    ic_redpen.setVisibility(View.VISIBLE);
                }
            }
        }
        // Scales the image to full screen width while keeping the N image's aspect ratio. For
        // example, a 1080 px screen and an N image 600 wide and 800 high give 1080 * 800 / 600 =
        // 1440 px. Multiplying before dividing keeps integer precision.
        int hightc = Constants.getScreenWidth() * object.getMatreial_info().getImgs().getN().getH() / object.getMatreial_info().getImgs().getN().getW();
        RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(Constants.getScreenWidth(), hightc);
        iv_pic.setLayoutParams(cparams);
        // Shows the S image URL at the size computed from the N image; override makes Glide decode
        // at exactly that size.
        Glide.with(getApplicationContext()).load(object.getMatreial_info().getImgs().getS().getUrl()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).override(Constants.getScreenWidth(), hightc).into(iv_pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared BitmapPersistence lists are cleared and given the drawable now on
                // screen. The viewer then gets a one-element list with the N image URL, starting
                // at index 0.
                BitmapPersistence.getInstance().mDrawable.clear();
                BitmapPersistence.getInstance().mDrawableUrl.clear();
                BitmapPersistence.getInstance().mDrawable.add(iv_pic.getDrawable());
                Bundle bundle = new Bundle();
                ArrayList<String> imglist = new ArrayList<>();
                imglist.add(object.getMatreial_info().getImgs().getN().getUrl());
                bundle.putSerializable("data_s_image", imglist);
                bundle.putInt("index_image", 0);
                Intent intent = new Intent(AbilityMaterialDetailActivity.this, FindImagePagerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Shows the material's utime formatted by TimeUtils.
        tv_time.setText(TimeUtils.getStandardDate(object.getMatreial_info().getUtime()));

        // Applies when the logged-in viewer has ukind 1, has ukind_verify 1, or has bit 0 of
        // featureflag set. Such viewers get the follow or letter button chosen from follow_type: 0
        // shows follow, anything else shows letter.
        if (AccountManager.getInstance().getUserData() != null && (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1 || (AccountManager.getInstance().getUserData().featureflag & 1) == 1)) {
            if (object.getMatreial_info().getFollow_type() == 0) {
                iv_letter.setVisibility(View.GONE);
                iv_follow.setVisibility(View.VISIBLE);
            } else {
                iv_letter.setVisibility(View.VISIBLE);
                iv_follow.setVisibility(View.GONE);
            }
            iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Following needs a login; otherwise the login screen opens and no request is
                    // sent.
                    if (AccountManager.getInstance().isLogin()) {
                        sendAttentionRequest(uid);
                    } else {
                        AccountManager.getInstance().gotoLogin(AbilityMaterialDetailActivity.this);
                    }
                }
            });
            iv_letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a letter conversation with the author, passing the author's name.
                    NavigateUtil.gotoLetterTalkActivity(AbilityMaterialDetailActivity.this, uid, object.getMatreial_info().getSname());
                }
            });
        } else {
            // For all other viewers the follow button is handed to FollowButtonController with the
            // author uid and follow_type; the change listener is empty, so this page does not
            // react to follow changes.
            FollowButtonController.bind(AbilityMaterialDetailActivity.this, iv_follow, null, object.getMatreial_info().getUid(), object.getMatreial_info().getFollow_type(), new FollowButtonController.OnFollowChangeListener() {
                @Override
                public void onFollowChange(int type) {
                }
            }, true);
        }
        // When the viewer is the author, the follow button is hidden whichever branch ran above.
        if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUserId().equals(object.getMatreial_info().getUid())) {
            iv_follow.setVisibility(View.GONE);
        }
        String unicode1 = EmojiParser.getInstance(AbilityMaterialDetailActivity.this).parseEmoji(object.getMatreial_info().getContent());
        SpannableString spannableString1 = ParseEmojiMsgUtil.getExpressionString(AbilityMaterialDetailActivity.this, unicode1);
        tv_work_detail.setText(spannableString1);

        // Binds the collect icon to materialid and the current fav flag. The listener writes each
        // new flag back into the model, so later reads of getFav see it.
        new CollectionControllerUtils(AbilityMaterialDetailActivity.this, iv_collect).bind(materialid, "5", object.getMatreial_info().getFav(), new CollectionControllerUtils.OnStatusChangeListener() {
            @Override
            public void onStatusChange(int flag) {
                object.getMatreial_info().setFav(flag);
            }
        });

    }

    /**
     * The annotation covers the isDestroyed call below, which is guarded at runtime by the SDK
     * check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void SetZanList(ZanObject object) {
        // Old avatars are removed first, because this runs again after every successful like or
        // cancel, through requestZanList.
        layout_zan_user.removeAllViews();
        // Only as many avatars as fit into the row are shown; the rest is reachable through tv_zaned_num
        MaxWIDTH = SWIDTH - getResources().getDimensionPixelSize(R.dimen.zan_list_width);
        HWIDTH = getResources().getDimensionPixelSize(R.dimen.zan_avater_width);
        // For example, SWIDTH 1080, zan_list_width 200 and zan_avater_width 80 give 880 / 80 = 11
        // avatar slots, with the integer division dropping any remainder.
        avater_num = MaxWIDTH / HWIDTH;
        final int zanLen = object.getData().getContent().size();
        // The comparison is strict: with exactly 11 likers and 11 slots the else branch runs,
        // showing all 11 and hiding the count.
        if (avater_num < zanLen) {
            layout_zan_user.setVisibility(View.VISIBLE);
            for (int i = 0; i < avater_num; i++) {
                // The loop index is copied into a final local so the click listener can use it.
                final int finalI1 = i;
                View view = LayoutInflater.from(this).inflate(R.layout.item_zan_avater, null);
                RelativeLayout rl_item_group = (RelativeLayout) view.findViewById(R.id.rl_item_avater);
                final ImageView iv = (ImageView) view.findViewById(R.id.iv_item_zan_avater);
                Glide.with(getApplicationContext()).load(object.getData().getContent().get(i).getAvatar()).transform(new GlideCircleTransform(this)).into(iv);
                layout_zan_user.addView(rl_item_group);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AccountManager.getInstance().isLogin()) {
                            // Opens the liker's profile by reading the same response list at click
                            // time; without a login it opens the login screen instead.
                            NavigateUtil.gotoUserInfo(AbilityMaterialDetailActivity.this, object.getData().getContent().get(finalI1).getUid());
                        } else {
                            AccountManager.getInstance().gotoLogin(AbilityMaterialDetailActivity.this);
                        }
                    }
                });
            }
            // The count label is shown only when some likers were left out; its text is not
            // changed here, and tapping it opens ZanActivity with materialid.
            tv_zaned_num.setVisibility(View.VISIBLE);
            tv_zaned_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AbilityMaterialDetailActivity.this, ZanActivity.class);
                    intent.putExtra("materialid", materialid);
                    startActivity(intent);
                }
            });
        } else {
            layout_zan_user.setVisibility(View.VISIBLE);
            for (int i = 0; i < zanLen; i++) {
                final int finalI2 = i;
                View view = LayoutInflater.from(this).inflate(R.layout.item_zan_avater, null);
                RelativeLayout rl_item_group = (RelativeLayout) view.findViewById(R.id.rl_item_avater);
                final ImageView iv = (ImageView) view.findViewById(R.id.iv_item_zan_avater);
                // The avatar image loads only on API 17 or later and while the activity is not
                // destroyed; the row item and its click listener are added either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
                    Glide.with(getApplicationContext()).load(object.getData().getContent().get(i).getAvatar()).transform(new GlideCircleTransform(this)).into(iv);
                }
                layout_zan_user.addView(rl_item_group);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AccountManager.getInstance().isLogin()) {
                            NavigateUtil.gotoUserInfo(AbilityMaterialDetailActivity.this, object.getData().getContent().get(finalI2).getUid());
                        } else {
                            AccountManager.getInstance().gotoLogin(AbilityMaterialDetailActivity.this);
                        }
                    }
                });
            }
            tv_zaned_num.setVisibility(View.GONE);
        }

    }

    /**
     * Appends the comment preview to list and decides whether the more-comments label stays
     * visible.
     */
    private void updataCommentLbject(List<CommentObject.CommentContent> cmt_list, String total_count) {
        // For example, 5 comments: subList(0, 2) covers indices 0 and 1, so two are appended and
        // the label reads "more comments (total)". With 1 or 2 comments, all are appended and the
        // label is hidden.
        if (cmt_list.size() >= 3) {
            list.addAll(cmt_list.subList(0, 2));
            btn_more_comment.setText("更多评论(" + total_count + ")");
            btn_more_comment.setVisibility(View.VISIBLE);
        } else {
            list.addAll(cmt_list);
            btn_more_comment.setVisibility(View.GONE);
        }
        setCmtAdapter();
    }

    private void setCmtAdapter() {
        // A new adapter is created on each call with the current uid. It is given list itself, so
        // it shows every row appended so far.
        listAdapter = new WorkDetaiComlListAdapter(uid, list, this);
        mListview.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after the detail loads and again after each successful like change, redrawing the
     * avatar row.
     */
    private void requestZanList(String materialid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v2_3_7/capacity/zan_list";
        builder.addGetParameter("materialid", materialid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable) {
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                Log.e("requestZanList", paramString);
                ZanObject zanObj = JSONObject.parseObject(paramString, ZanObject.class);
                // A response without data keeps the avatars already shown; a non-zero errno shows
                // a toast with the code.
                if (zanObj.errno == 0) {
                    if (zanObj.getData() != null) {
                        SetZanList(zanObj);
                    }
                } else {
                    LToast.showToast("获取数据失败 errno=" + zanObj.errno);
                }
            }
        });
    }

    /**
     * should_content is the author uid, sent as the uid parameter together with adv_type and the
     * token.
     */
    private void sendRequestPublishingBooksData(String should_content) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v2_3_7/publishing/publishing_books_adv";
        builder.addGetParameter("uid", should_content);
        builder.addGetParameter("adv_type", adv_type);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable) {
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                PublishDetailBooksObject publishDetailBooksObject;
                publishDetailBooksObject = JSONObject.parseObject(paramString, PublishDetailBooksObject.class);
                // A successful response with no data hides the book section; a non-zero errno only
                // shows a toast and leaves the section as it was.
                if (publishDetailBooksObject.errno == 0) {
                    if (publishDetailBooksObject.getData() != null) {
                        tuijian_book_layout.setVisibility(View.VISIBLE);
                        setPublishingBooksData(publishDetailBooksObject);
                    } else {
                        tuijian_book_layout.setVisibility(View.GONE);
                    }
                } else {
                    LToast.showToast("获取数据失败 errno=" + publishDetailBooksObject.errno);
                }
            }
        });
    }

    private void setPublishingBooksData(final PublishDetailBooksObject publishDetailBooksObject) {
        // Splits the screen width minus 50 px into three covers, each 1.3 times as tall as it is
        // wide. For example, 1080 px gives (1080 - 50) / 3 = 343 px wide and 343 * 1.3 = 445 px
        // high after truncation.
        final int width = (int) ((Constants.getScreenWidth() - 50) / 3.0f);
        int high = (int) (width * 1.3d);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, high);
        // Three or more books fill all three slots; one or two fill that many slots.
        if (publishDetailBooksObject.getData().size() > 0 && publishDetailBooksObject.getData().size() >= 3) {
            booknum = 3;
        } else {
            if (publishDetailBooksObject.getData().size() > 0 && publishDetailBooksObject.getData().size() < 3) {
                booknum = publishDetailBooksObject.getData().size();
            }
        }
        // Slot x gets book x's L-size cover, title and publisher name, with the shared cover size
        // applied.
        for (int x = 0; x < booknum; x++) {
            mUrl.get(x).setLayoutParams(layoutParams);
            Glide.with(getApplicationContext()).load(publishDetailBooksObject.getData().get(x).getImg().getL().getUrl()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(mUrl.get(x));
            mTitle.get(x).setText(publishDetailBooksObject.getData().get(x).getTitle());
            mName.get(x).setText(publishDetailBooksObject.getData().get(x).getPublishing_name());
            // The final copy of x lets the click listener open the matching book by its bookid.
            final int g = x;
            layouts.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AbilityMaterialDetailActivity.this, BookDetailActivity.class);
                    intent.putExtra("bookid", publishDetailBooksObject.getData().get(g).getBookid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * isOld is stored in a field rather than passed to the handler; DelHandler2 reads it when the
     * reply comes.
     */
    public void sendMaterialRecommend(boolean isOld, final String last_materialid) {
        isold = isOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v2_4_2/capacity/materialrecommend";
        // The material id, the fixed rn value of "6" and the token go in the request body. The
        // paging cursor is added as a query parameter, and only when it is non-empty.
        param.addPostParameter("materialid", materialids);
        if (!TextUtils.isEmpty(last_materialid)) {
            param.addGetParameter("lastid", last_materialid);
        }

        param.addPostParameter("rn", "6");
        param.addPostParameter("token", AccountManager
                .getInstance().getSession());
        // A new DelHandler2 is created for each request; it writes into tuijianData and the grid
        // views.
        HttpUtil.post(param, new DelHandler2());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The more-comments label and the comment icon behave the same: without a login they
            // open the login screen, otherwise the comment screen with the intent id and
            // subjecttype "9".
            case R.id.btn_more_comment:
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    Intent intent2 = new Intent(AbilityMaterialDetailActivity.this, WithVoiceCommentActivity.class);
                    intent2.putExtra("materialid", materialids);
                    intent2.putExtra("subjecttype", "9");
                    startActivity(intent2);
                }
                break;
            case R.id.iv_comment:
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    Intent intent2 = new Intent(AbilityMaterialDetailActivity.this, WithVoiceCommentActivity.class);
                    intent2.putExtra("materialid", materialids);
                    intent2.putExtra("subjecttype", "9");
                    startActivity(intent2);
                }
                break;
            case R.id.iv_share:
                // Sharing needs the share block from the detail response, so taps before it loads
                // do nothing.
                if (aMDObject == null || aMDObject.getData() == null) {
                    break;
                }
                ShareUtils.getInstance().share(this, aMDObject.getData().getShare().getTitle(), aMDObject.getData().getShare().getDesc(), "", aMDObject.getData().getShare().getUrl(), aMDObject.getData().getShare().getImg(), true, "");
                break;
            case R.id.iv_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the follow request. errno 0 goes on to FollowSuccess; a parse error, which leaves
     * object null, or a non-zero errno shows a failure toast; an empty body does nothing.
     */
    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int errorNo, Header[] headers,
                              String responseString, Throwable throwable) {
            LToast.showToast("关注失败");
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            if (!TextUtils.isEmpty(arg2)) {
                FollowResultObject object = null;
                try {
                    object = JSONObject.parseObject(arg2,
                            FollowResultObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    FollowSuccess();
                } else {
                    LToast.showToast("关注失败");
                }
            }
        }
    };
    /**
     * Handles the request sent by FollowSuccess. errno 0 swaps the follow button for the letter
     * button, and the success toast appears only when data is null; failures are silent.
     */
    private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int errorNo, Header[] headers,
                              String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            if (!TextUtils.isEmpty(arg2)) {
                PubTweetObject object = null;
                try {
                    object = JSONObject.parseObject(arg2,
                            PubTweetObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    iv_letter.setVisibility(View.VISIBLE);
                    iv_follow.setVisibility(View.GONE);
                    if (object.data == null) {
                        LToast.showToast("关注成功");
                    }
                }
            }
        }
    };

    /**
     * GET request that makes the current user follow the author, using the author uid passed in
     * and the current user's id.
     */
    private void sendAttentionRequest(String uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/relation/follow";
        builder.addGetParameter("followee_uid", uid);
        builder.addGetParameter("follower_uid", AccountManager.getInstance()
                .getUserId());
        builder.addGetParameter("token", AccountManager.getInstance()
                .getSession());
        HttpUtil.get(builder, attentionHttpHandler);
    }

    /**
     * Second request in the follow flow, carrying only the token; the button swap waits for this
     * reply, handled by completeHttpHandler.
     */
    private void FollowSuccess() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v2_3_2/relation/cointask";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, completeHttpHandler);
    }

    /**
     * urlZan is both the request path and, on success, the way to decide the new state: the add
     * path sets is_zan to 1, any other path sets it to 0.
     */
    private void ZanButton(final String materialid, final String urlZan) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = urlZan;
        builder.addGetParameter("materialid", materialid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable) {

            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                // The reply is parsed as a generic JSON object, and errno is read from it and cast
                // to Integer.
                JSONObject obj = (JSONObject) JSONObject.parse(paramString);
                Log.e("ZanButton", paramString);
                if ((Integer) obj.get("errno") == 0) {
                    // The field and icon updates, and the like-list refresh, are posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the likers so the avatar row reflects the change just made.
                            requestZanList(materialid);
                            if (urlZan.equals("/v2_3_7/capacity/zan_add")) {
                                is_zan = 1;
                                btn_zan.setImageResource(R.drawable.bt_zan_h);
                            } else {
                                is_zan = 0;
                                btn_zan.setImageResource(R.drawable.bt_zan_n);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Handles recommendation replies for both the first page and later pages, using the isold
     * flag.
     */
    private class DelHandler2 extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // A failed request still ends the load-more indicator, so the list can try again.
            tuijian_list.loadMoreComplete();
            if (TextUtils.isEmpty(s)) {

            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                AbilityMaterialTuijianObject object = null;
                try {
                    // A parse error leaves object null, which leads to the failure toast below.
                    object = JSONObject.parseObject(s, AbilityMaterialTuijianObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (object != null && object.getErrno() == 0) {
                    if (object.getData() != null && object.getData().getContent() != null) {
                        // An empty page shows a "no more" toast and leaves the current items in
                        // place.
                        if (object.getData().getContent().size() == 0) {
                            LToast.showToast("没有更多");
                        } else {
                            // A first-page reply clears the grid before adding; a later page is
                            // appended after the cursor item.
                            if (!isold) {
                                tuijianData.clear();
                            }
                            tuijianData.addAll(object.getData().getContent());
                            mAdapter.notifyDataSetChanged();
                        }
                        // The header text over the grid is shown only while the grid has items.
                        if (tuijianData.size() == 0) {
                            tuijian_header_text.setVisibility(View.GONE);
                        } else {
                            tuijian_header_text.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    LToast.showToast("请求失败");
                }
            }
            // Ends the load-more indicator for every response, whether it succeeded or failed.
            tuijian_list.loadMoreComplete();
        }
    }

    /**
     * Instance field set when the activity object is created, before onCreate, so SetZanList can
     * read the screen width even though the field is declared near the end of the class.
     */
    private int SWIDTH = Constants.getScreenWidth();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the application's detail activity list, matching the registration
        // in onCreate.
        BaseApplication.getInstance().closeThisDetailActivity(this);
    }
}
