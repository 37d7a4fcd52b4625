/*
 * Hosts the sample-picture picker: a two-tab pager, with a common-samples page and a library page,
 * above a horizontal strip of the pictures chosen so far, capped at three. onCreate reads the
 * catalog ids and names and the preselected ex_pics from the intent, then fetches the catalog
 * tree. The pager is only built once that tree arrives, so each page gets it in its arguments.
 * sampleList is the shared selection: ChoosePicEvent1 from the grid toggles an entry, tapping a
 * strip item removes it and posts ChoosePicEvent2 so the grid can unmark it, and the OK button
 * returns the list as the ex_pic extra.
 */
package com.app.meiyuan.ui.choosepic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ChoosePicEvent1;
import com.app.meiyuan.account.ChoosePicEvent2;
import com.app.meiyuan.adapter.SamplePicAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ChoosePicTypeObject;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SpaceItemDecoration;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.RecycleView.HorizontalRecycleView;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChoosePicActivity extends BaseActivity {
    public static final int REQUEST_IMAGE = 232;
    private SlidingSubTabLayout tab_fragment_material;
    private HackyViewPager vp_fragment_material;
    private ChoosePicListFragment materialAlbumFragment;
    private ChooseCommonPicFragment commonMaterialAlbumFragment;

    /**
     * Order sets the tab order; getItem compares titles to the first one to decide which fragment
     * to build.
     */
    private String[] mTitles = {"常用范例", "范例库"};
    /**
     * Stays empty until the catalog request succeeds, so the pager has no pages before then.
     */
    private List<String> titleName = new ArrayList<>(mTitles.length);
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private TextView tv_exphoto_ok;
    private HorizontalRecycleView rv_exphoto;
    private SamplePicAdapter samplePicAdapter;
    public ArrayList<ChoosePicTypeObject.TopCatalogObject> typelist = new ArrayList<>();
    private String f_catalog_id, s_catalog_id, mlevelname, slevelname;
    /**
     * The selection shown in the strip; it starts with ex_pics, holds at most 3 entries added by
     * events, and is read by the common fragment through getSampleList.
     */
    private ArrayList<CommenUsePhotoObject.Content> sampleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any page exists, so toggle events from the fragments reach this
        // activity.
        EventBus.getDefault().register(this);
        f_catalog_id = getIntent().getStringExtra("f_catalog_id");
        s_catalog_id = getIntent().getStringExtra("s_catalog_id");
        mlevelname = getIntent().getStringExtra("mlevelname");
        slevelname = getIntent().getStringExtra("slevelname");
        // Expects the ex_pics extra to be present, since its entries are copied in a loop.
        getIntentData();
        setContentView(R.layout.activity_material_album);
        initView();
        setTab();
        showProgressDialog();
        sendListRequest();
    }

    private void getIntentData() {
        ArrayList<CommenUsePhotoObject.Content> results = (ArrayList<CommenUsePhotoObject.Content>)
                getIntent().getSerializableExtra("ex_pics");
        for (CommenUsePhotoObject.Content conetnt : results) {
            sampleList.add(conetnt);
        }
    }

    /**
     * Returns the live list rather than a copy; the fragment reads its size to enforce the cap of
     * 3.
     */
    public ArrayList<CommenUsePhotoObject.Content> getSampleList() {
        return sampleList;
    }

    @Subscribe
    public void onEvent(ChoosePicEvent1 event) {
        // Toggles by exact rid match. The method returns straight after removing, so the for-each
        // loop never continues over the changed list. For example, with [a, b, c] an event for c
        // removes it; an event for d at size 3 adds nothing but still refreshes the strip.
        for (CommenUsePhotoObject.Content content : sampleList) {
            if (event.getSamplePic().rid.equals(content.rid)) {
                sampleList.remove(content);
                samplePicAdapter.notifyDataSetChanged();
                return;
            }
        }

        if (sampleList.size() < 3) {
            sampleList.add(event.getSamplePic());
        }
        samplePicAdapter.notifyDataSetChanged();
    }

    private void initView() {
        tab_fragment_material = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_fragment_material = (HackyViewPager) findViewById(R.id.vp_fragment_material);
        vp_fragment_material.setOffscreenPageLimit(0);
        tv_exphoto_ok = (TextView) findViewById(R.id.tv_exphoto_ok);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_exphoto = (HorizontalRecycleView) findViewById(R.id.rv_exphoto);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exphoto.setLayoutManager(linearLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.medium);
        rv_exphoto.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        samplePicAdapter = new SamplePicAdapter(this, sampleList);
        rv_exphoto.setAdapter(samplePicAdapter);
        samplePicAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The event is posted before removal so it carries the removed picture; the common
                // fragment uses its rid to clear the matching grid flag.
                EventBus.getDefault().postSticky(new ChoosePicEvent2(sampleList.get(i)));
                sampleList.remove(i);
                samplePicAdapter.notifyItemRemoved(i);
            }
        });

        tv_exphoto_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result key is ex_pic, while the incoming key is ex_pics.
                bundle.putSerializable("ex_pic", sampleList);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setTab() {
        tab_fragment_material.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab_fragment_material.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tab_fragment_material.setCurrentTab(position);
            }
        });
    }

    private void sendListRequest() {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.pichost.example";
        param.path = "/v2_0_1/correct/catalogget";
        // The token goes as a query parameter even though the request is sent with post.
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, listHttpHandler);
    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // Only a non-empty body dismisses the dialog; with an empty body the dialog stays and
            // no pager is built.
            if (!TextUtils.isEmpty(s)) {
                dismissProgressDialog();
                typelist.clear();
                ChoosePicTypeObject object = null;
                try {
                    object = JSONObject.parseObject(s, ChoosePicTypeObject.class);
                } catch (JSONException ignored) {
                }
                if (object != null && object.errno == 0) {
                    typelist.addAll(object.data);
                    // The titles are appended on each successful response, and the pager is
                    // created only here so that getItem can pass the loaded typelist to both
                    // pages.
                    Collections.addAll(titleName, mTitles);
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleName);
                    vp_fragment_material.setAdapter(mAdapter);
                    tab_fragment_material.setViewPager(vp_fragment_material, mTitles);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public List<String> mTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<String> mTitles) {
            super(fm);
            // This holds the same list object as the activity's titleName, so getCount and getItem
            // see the same titles.
            this.mTitles = mTitles;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // The first title builds the common-samples fragment and any other title builds the
            // library fragment. Both get the same ids and names, and they get typelist only when
            // it is non-empty. FragmentPagerAdapter calls this only for positions it has no
            // fragment for yet, and each call overwrites the stored fragment field.
            if ("常用范例".equals(titleName.get(position))) {
                commonMaterialAlbumFragment = new ChooseCommonPicFragment();
                Bundle bundle = new Bundle();
                bundle.putString("f_catalog_id", f_catalog_id);
                bundle.putString("s_catalog_id", s_catalog_id);
                bundle.putString("mlevelname", mlevelname);
                bundle.putString("slevelname", slevelname);
                if (typelist != null && typelist.size() > 0) {
                    bundle.putSerializable("typelist", typelist);
                }
                commonMaterialAlbumFragment.setArguments(bundle);
                f = commonMaterialAlbumFragment;
            } else {
                materialAlbumFragment = new ChoosePicListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("f_catalog_id", f_catalog_id);
                bundle.putString("s_catalog_id", s_catalog_id);
                bundle.putString("mlevelname", mlevelname);
                bundle.putString("slevelname", slevelname);
                if (typelist != null && typelist.size() > 0) {
                    bundle.putSerializable("typelist", typelist);
                }
                materialAlbumFragment.setArguments(bundle);
                f = materialAlbumFragment;
            }
            return f;
        }
    }
}
