/*
 * Builds the top of a lesson detail screen as a two-column grid. Its header view shows a cover
 * image, title, optional description, view count and a collection strip, and its items are the
 * lesson sections. onCreateView runs initView, initData, initEvent and then reads the arguments,
 * in that order: initData needs the views that initView finds, initEvent needs the adapter that
 * initData creates, and getIntentData writes into the header views. Sections, images, cover and
 * texts come from the hosting DrawDetailActivity through its getters, while the collection and
 * view-count values come from the fragment arguments.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.FollowDrawDetailSectionAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.collection.CollectionItemUtils;
import com.app.meiyuan.ui.gongyong.CheckImageActivity;
import com.app.meiyuan.widgets.NoItemAnimator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 临摹详情顶部
 */

public class FollowDrawDetailHeadFragment extends BaseFragment {
    /**
     * Argument keys read by getIntentData; whoever builds this fragment's Bundle must use these
     * same keys.
     */
    public final static String COLLECTION_FAV = "collection_fav";
    public final static String COLLECTION_LIST = "collection_list";
    public final static String COURSE_ID = "course_id";
    public static final String COLLECTION_NUM = "collection_num";
    public static final String LOOK_NUM = "look_num";
    /**
     * Favourite flag from the arguments, passed unchanged to CollectionItemUtils.loadView.
     */
    private int fav;
    private String courseId;
    private String collectionNum;
    private ArrayList<UserInfoData> collectionList;

    private ImageView ivHeader;
    private TextView tvTitle;
    private TextView tvDes;
    private TextView tvDrawPrice;
    private RelativeLayout rlClickToView;
    /**
     * Stays null when the activity has no section list, which is why initEvent checks it.
     */
    private FollowDrawDetailSectionAdapter mSectionAdapter;
    private LinearLayout collectionGroup;
    private XRecyclerView listview_header;

    /**
     * Image list from the activity; the tapped grid position is used as the index into it when
     * opening CheckImageActivity.
     */
    private List<FollowDrawDetailObject.DataBean.LessonDesc> listImags;
    private TextView lookTv;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draw_detail_header, null);
        initView(view);
        initData();
        initEvent();
        if (getArguments() != null) {
            getIntentData(getArguments());
        }
        return view;
    }


    private void initView(View view) {

        // The header layout is inflated on its own and attached with addHeaderView, so its views
        // scroll together with the section grid.
        View viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_draw_detail_header_item, null);
        collectionGroup = (LinearLayout) viewHeader.findViewById(R.id.collection_item_content_group);
        lookTv = (TextView) viewHeader.findViewById(R.id.lesson_about_look);
        rlClickToView = (RelativeLayout) viewHeader.findViewById(R.id.rl_click_to_view);
        tvTitle = (TextView) viewHeader.findViewById(R.id.tv_title);
        tvDes = (TextView) viewHeader.findViewById(R.id.tv_des);
        tvDrawPrice = (TextView) viewHeader.findViewById(R.id.tv_draw_price);
        ivHeader = (ImageView) viewHeader.findViewById(R.id.iv_header);
        listview_header = (XRecyclerView) view.findViewById(R.id.listview_header);
        // Two columns of section items below the header.
        RecyclerView.LayoutManager headerlayoutManager = new GridLayoutManager(getActivity(), 2);
        listview_header.addHeaderView(viewHeader);
        listview_header.setLayoutManager(headerlayoutManager);
        listview_header.setPullRefreshEnabled(false); // 禁用下拉刷新
        listview_header.setLoadingMoreEnabled(false); // 禁用加载更多
        ((SimpleItemAnimator) listview_header.getItemAnimator()).setSupportsChangeAnimations(false);//去除局部刷新闪烁的问题
        listview_header.setItemAnimator(new NoItemAnimator());
        listview_header.setVerticalScrollBarEnabled(false);//去掉滚动条

        rlClickToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login and the click stops there, so the
                // scroll listener never fires for them.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(getContext());
                    return;
                }
                // The listener is a static field on DrawDetailActivity and may be unset; when
                // present it gets the clicked view and the value 1.
                if (DrawDetailActivity.onScrollListner != null) {
                    DrawDetailActivity.onScrollListner.onScrollListner(v, 1);
                }
            }
        });
    }


    private void initData() {
        // The fragment must be hosted by DrawDetailActivity; any other host makes this cast throw
        // ClassCastException.
        DrawDetailActivity avtivity = (DrawDetailActivity) getActivity();
        List<FollowDrawDetailObject.DataBean.LessonDesc> list = avtivity.getSectionList();
        // Without a section list nothing below runs: the header stays unfilled and mSectionAdapter
        // stays null.
        if (list == null) {
            return;
        }
        listImags = avtivity.getImagesList();
        int width = Constants.getScreenWidth();
        // The cover is 88% as tall as the screen is wide, truncated to an int; for example, a 1080
        // px width gives 950.4, so 950 px.
        int height = (int) (width * 0.88);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        ivHeader.setLayoutParams(params);

        Glide.with(getActivity()).load(avtivity.getCoverurl()).
                placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(ivHeader);
        tvTitle.setText(avtivity.getHeaderTitle());

        // TextUtils.isEmpty covers both null and "", so either case hides the description instead
        // of leaving a blank line.
        if (TextUtils.isEmpty(avtivity.getHeaderDesc())) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(avtivity.getHeaderDesc());
        }
        mSectionAdapter = new FollowDrawDetailSectionAdapter(getActivity(), list, 0);
        listview_header.setAdapter(mSectionAdapter);
        mSectionAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        // the adapter only exists when the activity delivered a section list
        if (mSectionAdapter == null) {
            return;
        }
        mSectionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                CheckImageActivity.startActivity(getActivity(), listImags, position);
            }
        });
    }

    private void getIntentData(Bundle bundle) {
        fav = bundle.getInt(COLLECTION_FAV);
        courseId = bundle.getString(COURSE_ID);
        collectionNum = bundle.getString(COLLECTION_NUM);
        // The view count is shown exactly as passed, with no formatting.
        lookTv.setText(bundle.getString(LOOK_NUM));
        // getSerializable returns null when the key is absent, so the list handed to loadView can
        // be null.
        collectionList = (ArrayList<UserInfoData>) bundle.getSerializable(COLLECTION_LIST);
        // The collection count goes in as loadView's type argument and the constant "9" as its
        // ptype argument.
        setCollectItemData(getContext(), collectionList, collectionNum, "9", courseId, fav);

    }

    private void setCollectItemData(Context context, List<UserInfoData> list, String type, String ptype, String tID, final int fav) {

        View collectView = new CollectionItemUtils(context).loadView(list, type, ptype, tID, fav);
        // Clearing first means a repeated call replaces the collection strip instead of stacking a
        // second one.
        collectionGroup.removeAllViews();
        collectionGroup.addView(collectView);
    }
}
