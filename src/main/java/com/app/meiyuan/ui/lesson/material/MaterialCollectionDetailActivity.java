/*
 * Shows one material subject. The subject id comes from a deep-link URI or an intent extra, and
 * the activity posts it to the subject-detail endpoint. When the reply arrives, it fills three
 * areas: a staggered image grid with a header (cover, title, description) and a footer
 * (recommended subjects, favoriting users, view count), plus a bottom action bar. onCreate must
 * run getIntentData before getNetworkData so the id is set, and initView before the reply so the
 * views and adapters exist. The fetched content in materalData is shared by image paging, sharing,
 * recommendation clicks and the bottom bar. Likes post to a separate endpoint, and a shared
 * handler locks the like control on success.
 */
package com.app.meiyuan.ui.lesson.material;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MaterialRecommGridViewAdapter;
import com.app.meiyuan.adapter.MaterialRemmonPullAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.MaterialCollectionDetailBean;
import com.app.meiyuan.bean.ZanObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppEvaluationDialog;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionItemUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.WithVoiceCommentActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SchemeOpenPager;
import com.bumptech.glide.Glide;
import com.etsy.android.StaggeredGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MaterialCollectionDetailActivity extends BaseAppCompatActivity {
    /**
     * Stays null until a detail request succeeds with errno 0, so anything that can run before
     * then must check it.
     */
    private MaterialCollectionDetailBean.DataBean.ContentBean materalData;
    /**
     * Page size for the first image batch. With 20 images, 8 are shown at first, and the load-more
     * click then appends the remaining 12 in one step.
     */
    private static final int ITEM_NUMBER = 8;
    /**
     * Intent extra key for the subject id, also used when a recommended subject opens another
     * instance of this activity.
     */
    public static final String SUBJECT_ID = "SUBJECT_ID";
    private LayoutInflater inflater;
    private View headerView;
    private View footerView;
    private View backView;
    private View closeView;
    private TextView titleTv;
    private TextView contentTv;
    private TextView lookTv;
    private GridView materialRecommGv;
    private ImageView topImv;
    private StaggeredGridView grid_view;
    private LinearLayout collectionGroup;
    private MaterialRemmonPullAdapter mAdapter;
    private MaterialRecommGridViewAdapter gridViewAdapter;
    /**
     * The shown prefix of the image list; its size is the start index of the next batch in
     * addLoadImgPut.
     */
    private List<MaterialCollectionDetailBean.DataBean.ContentBean.ImgsListBean> putList
            = new ArrayList<>();
    /**
     * Backing list for the footer's recommendation adapter, filled in setData in the same order as
     * other_subject_list.
     */
    private List<MaterialCollectionDetailBean.DataBean.ContentBean.OtherSubjectListBean>
            recommDatas = new ArrayList<>();
    private View loadMoreView;
    private TextView inputMsgTv;
    private ImageView msgView;
    private ImageView shareView, appreciatesView;
    private String subjectId;
    private TextView msgNumberTv;
    private TextView collectionNumberTv;
    private View appreciatesRlv;
    private ImageView collectionView;
    /**
     * Favorite status, seeded from the detail data and overwritten by the collection controller's
     * status callback.
     */
    private int fav;
    /**
     * Holds the s and n URLs of every image in the subject, not just the shown prefix, so a grid
     * position maps straight to a pager index.
     */
    private ArrayList<String> imgSList = new ArrayList<>();
    private ArrayList<String> imgNList = new ArrayList<>();
    /**
     * Set when the activity was started from a URI, so back navigation goes through
     * SchemeOpenPager instead of a plain finish.
     */
    private boolean isScheme = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to be called before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later the layout is drawn behind a transparent status bar, with the
        // navigation bar hidden in immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(params);
        }
        setContentView(R.layout.activity_material_collection_detail);
        // Registers this page in the application's detail-page stack; onDestroy removes it and the
        // close button clears the whole stack.
        BaseApplication.getInstance().addDetailActivity(this);
        getIntentData();
        initView();
        getNetworkData();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.materail_collection_header_layout, null);
        footerView = inflater.inflate(R.layout.materail_collection_footer_layout, null);
        collectionGroup = footerView.findViewById(R.id.collection_item_content_group);
        lookTv = footerView.findViewById(R.id.lesson_about_look);
        collectionNumberTv = findViewById(R.id.collection_number_tv);
        backView = findViewById(R.id.material_back_view);
        closeView = findViewById(R.id.material_close_view);
        // The close button appears only when the application reports the detail stack as showing,
        // e.g. after a recommended subject opened a nested detail page.
        if (BaseApplication.getInstance().isDetailStackShow()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().closeDetailActivity();
            }
        });
        grid_view = findViewById(R.id.grid_view);
        inputMsgTv = findViewById(R.id.btn_comment);
        msgView = findViewById(R.id.bottom_msg_imv);
        msgNumberTv = findViewById(R.id.con_det_comnum);
        // Consume clicks so they don't fall through to views underneath
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        appreciatesView = findViewById(R.id.iv_zan_pic);
        appreciatesRlv = findViewById(R.id.view_zan_pic);
        collectionView = findViewById(R.id.iv_collect);
        shareView = findViewById(R.id.con_det_share);
        topImv = headerView.findViewById(R.id.material_top_imv);
        titleTv = headerView.findViewById(R.id.material_title_tv);
        contentTv = headerView.findViewById(R.id.material_content_tv);
        int screenWidth = Constants.getScreenWidth();
        // Keeps the cover at a 375:189 aspect ratio; on a 1080 px wide screen the height is 1080 *
        // 189 / 375 = 544 px after integer division.
        topImv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 189 / 375));
        loadMoreView = footerView.findViewById(R.id.material_load_more_view);
        materialRecommGv = footerView.findViewById(R.id.material_recommended_gv);
        materialRecommGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MaterialCollectionDetailActivity.this, MaterialCollectionDetailActivity.class);
                // The position indexes other_subject_list directly, which matches the adapter
                // because recommDatas was filled from that list in the same order.
                intent.putExtra(SUBJECT_ID, materalData.getOther_subject_list().get(position).getSubjectid());
                startActivity(intent);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page opened from a link has no normal back stack, so SchemeOpenPager decides
                // where to go.
                if (isScheme) {
                    SchemeOpenPager.checkPager(MaterialCollectionDetailActivity.this, isScheme);
                } else {
                    finish();
                }
            }
        });
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skip header and footer
                if (position == 0 || position == (putList.size() + 1)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_n_image", imgNList);
                bundle.putSerializable("data_s_image", imgSList);
                // Subtracts one for the header; the index is valid in both URL lists because the
                // shown images are a prefix of the full list.
                bundle.putInt("index_image", position - 1);
                Intent intent = new Intent(MaterialCollectionDetailActivity.this, FindImagePagerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        grid_view.addHeaderView(headerView);
        grid_view.addFooterView(footerView);
        gridViewAdapter = new MaterialRecommGridViewAdapter(this, recommDatas);
        materialRecommGv.setAdapter(gridViewAdapter);
        mAdapter = new MaterialRemmonPullAdapter(this, putList);
        grid_view.setAdapter(mAdapter);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true, so all remaining images are appended at once rather than another
                // page of ITEM_NUMBER.
                addLoadImgPut(true);
            }
        });
    }

    private void getIntentData() {
        // A deep link carries the id in its subjectid query parameter; otherwise the SUBJECT_ID
        // extra is used, and a missing extra leaves subjectId null.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            subjectId = uri.getQueryParameter("subjectid");
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                subjectId = intent.getStringExtra(SUBJECT_ID);
            }
        }
    }

    private void getNetworkData() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.meiyuanbang.com";
        builder.path = "/v3_0_2/material/get_subject_detail";
        // The detail endpoint takes the id under the key sid, while the like endpoint uses
        // subjectid.
        builder.addPostParameter("sid", subjectId);
        HttpUtil.post(builder, new ParsedHttpResponseHandler<MaterialCollectionDetailBean>() {

            @Override
            public void success(MaterialCollectionDetailBean obj) {
                // Only a zero errno with a data object fills the page; any other reply leaves the
                // views empty, and failures go to the base handler.
                if (obj.errno == 0 && obj.getData() != null) {
                    materalData = obj.getData().getContent();
                    setData();
                }
            }

            @Override
            public void failed(MaterialCollectionDetailBean obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
            }
        });
    }

    private void setData() {
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(materalData.getSubject_pic())
                .centerCrop()
                .into(topImv);
        titleTv.setText(materalData.getTitle());
        // A missing description shows as empty text instead of passing null to the view.
        contentTv.setText(materalData.getMaterial_desc() != null ? materalData.getMaterial_desc() : "");
        // With no recommendations, the hint label and separator are hidden so the footer shows no
        // empty section.
        if (materalData.getOther_subject_list() == null || materalData.getOther_subject_list().size() == 0) {
            footerView.findViewById(R.id.material_recommended_hit_tv).setVisibility(View.GONE);
            footerView.findViewById(R.id.material_separated_view).setVisibility(View.GONE);
        } else {
            recommDatas.addAll(materalData.getOther_subject_list());
            gridViewAdapter.notifyDataSetChanged();
        }
        // Both URL lists are built for every image up front, in list order, so the pager can page
        // past the images already shown in the grid.
        for (int i = 0; i < materalData.getImgs_list().size(); i++) {
            imgNList.add(materalData.getImgs_list().get(i).getImg().getN().getUrl());
            imgSList.add(materalData.getImgs_list().get(i).getImg().getS().getUrl());
        }
        // Shows the first batch of up to ITEM_NUMBER images; the load-more view controls the rest.
        addLoadImgPut();
        setBottomData();
    }

    private void addLoadImgPut() {
        addLoadImgPut(false);
    }

    /**
     * Appends the next slice of images to putList. It starts at putList.size() and ends at the
     * smaller of the list size and putList.size() + ITEM_NUMBER, or at the list end when isAll is
     * true. With 13 images and 8 shown, the next slice is 8 to 13.
     */
    private void addLoadImgPut(boolean isAll) {
        // Returns early if the load-more view is clicked before the detail has arrived.
        if (materalData == null) {
            return;
        }
        List<MaterialCollectionDetailBean.DataBean.ContentBean.ImgsListBean> listBeen;
        if (isAll) {
            listBeen = materalData.getImgs_list().subList(putList.size(), materalData.getImgs_list().size());
        } else {
            listBeen = materalData.getImgs_list().subList(putList.size(),
                    (materalData.getImgs_list().size() > putList.size() + ITEM_NUMBER ? putList.size() + ITEM_NUMBER : materalData.getImgs_list().size()));
        }
        putList.addAll(listBeen);
        // The load-more view is hidden once every image is in putList and shown while any remain.
        if (materalData.getImgs_list().size() == putList.size()) {
            loadMoreView.setVisibility(View.GONE);
        } else {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setBottomData() {
        // An empty or "0" comment count shows a blank badge instead of a zero.
        if (TextUtils.isEmpty(materalData.getCmtcount()) || TextUtils.equals(materalData.getCmtcount(), "0")) {
            msgNumberTv.setText("");
        } else {
            msgNumberTv.setText(materalData.getCmtcount());
        }
        inputMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMessage(subjectId);
            }
        });
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMessage(subjectId);
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFaction();
            }
        });
        // The controller takes type "1" and the current status, and its callback keeps fav current
        // after the user toggles the favorite.
        fav = materalData.getFav();
        new CollectionControllerUtils(this, collectionView)
                .bind(subjectId, "1", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                    @Override
                    public void onStatusChange(int flag) {
                        fav = flag;
                    }
                });
        setCollectNumber(materalData.fav_count);
        // Uses fav as read from the data, since no toggle can have happened yet at this point.
        setCollectItemData(this, materalData.fav_users, materalData.fav_count, "1", subjectId, fav);
        // Concatenating with an empty string turns the hit count into text.
        lookTv.setText("" + materalData.getHits());
        // Re-enables the like area; a successful like in zanHttpHandler makes it unclickable
        // again.
        appreciatesRlv.setClickable(true);
        appreciatesRlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendZanRequest(subjectId);
            }
        });
    }

    private void shareFaction() {
        // Shares with type "12" and the subject id, using the share block from the detail data;
        // the third argument is an empty string.
        ShareUtils.getInstance().share(this,
                materalData.getShare().getTitle(),
                materalData.getShare().getDesc(),
                "",
                materalData.getShare().getUrl(),
                materalData.getShare().getImg(),
                true,
                subjectId,
                "12");
    }

    private void toMessage(String materialid) {
        // Commenting requires login; a logged-out user is sent to the login flow and nothing else
        // happens.
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().gotoLogin(this);
            return;
        }
        // A null or empty id opens nothing; otherwise the comment page gets subject type "12" and
        // the id.
        if (!TextUtils.isEmpty(materialid)) {
            Intent intent = new Intent(MaterialCollectionDetailActivity.this, WithVoiceCommentActivity.class);
            intent.putExtra("subjecttype", "12");
            intent.putExtra("materialid", materialid);
            startActivity(intent);
        }
    }

    /*点赞的回调*/
    private AsyncHttpResponseHandler zanHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                ZanObject res = null;
                try {
                    res = JSONObject.parseObject(responseString, ZanObject.class);
                } catch (JSONException e) {

                }
                if (res == null) {
                    LToast.showToast("数据解析失败");
                    return;
                } else if (res.errno == 0) {
                    LToast.showToast("点赞成功");
                    appreciatesView.setClickable(false);
                    appreciatesRlv.setClickable(false);
                    appreciatesView.setBackgroundResource(R.drawable.xq_yidianzan);
                } else {
                    LToast.showToast("获取数据失败 errno=" + res.errno);
                }
            }
        }
    };

    /*点赞的请求*/
    private void SendZanRequest(String subjectId) {
        // Posts the subject id to the support endpoint; the result is handled by zanHttpHandler.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.meiyuanbang.com";
        param.path = "/v3_0_2/material/get_subject_support";
        param.addPostParameter("subjectid", subjectId);
        HttpUtil.post(param, zanHttpHandler);
    }

    @Override
    protected void onStart() {
        // The app-evaluation prompt check runs every time the page becomes visible, before the
        // superclass onStart.
        AppEvaluationDialog.appEvaluation(this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the application's detail stack so a later close does not act on
        // it.
        BaseApplication.getInstance().closeThisDetailActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Unlike the on-screen back view, the back key goes through SchemeOpenPager even when the
        // page was not opened from a link.
        SchemeOpenPager.checkPager(this,isScheme);
    }

    /**
     * 加载收藏用户列表视图
     *
     * @param context       上下文
     * @param list          fav_users
     * @param collectionNum fav_count
     * @param type          收藏类型
     * @param tID           素材Id
     * @param status        收藏状态
     */
    private void setCollectItemData(Context context, List<UserInfoData> list, String collectionNum, String type, String tID, int status) {
        // Clears the group before adding, so repeated calls leave a single favorite-users view
        // instead of stacking them.
        View view = new CollectionItemUtils(context).loadView(list, collectionNum, type, tID, status);
        collectionGroup.removeAllViews();
        collectionGroup.addView(view);
    }

    /**
     * Formats the favorite count for the badge. Empty or non-positive shows two spaces, 1 to 9
     * gets a trailing space ("7" becomes "7 "), 10 to 99 shows as is, and above 99 shows "99+"
     * ("150" becomes "99+").
     */
    private void setCollectNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            collectionNumberTv.setText("  ");
        } else {
            int num = Integer.parseInt(number);
            if (num > 99) {
                collectionNumberTv.setText("99+");
            } else if (num > 0) {
                if (num < 10) {
                    collectionNumberTv.setText(number + " ");  //设置左右
                } else {
                    collectionNumberTv.setText(number);
                }
            } else {
                collectionNumberTv.setText("  ");
            }
        }
    }
}
