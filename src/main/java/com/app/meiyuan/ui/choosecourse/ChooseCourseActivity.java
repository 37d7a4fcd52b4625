/*
 * Lets the user pick up to should_choose_num courses from a paid and a free tab, then hands the
 * chosen list back to the calling screen. The starting selection comes from the ex_courses extra
 * and is kept in sampleList. Each ChooseCourseEvent received toggles one course in sampleList, and
 * deleting a course from the horizontal strip posts a sticky ChooseCourseEvent2. The pager and its
 * fragments are only built after the catalog request succeeds, so every fragment gets the loaded
 * typelist. Confirming returns sampleList under ex_course with RESULT_OK, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.app.meiyuan.ui.choosecourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ChooseCourseEvent;
import com.app.meiyuan.account.ChooseCourseEvent2;
import com.app.meiyuan.adapter.SampleCourseListAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.LessonTypeObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.LToast;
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

public class ChooseCourseActivity extends BaseActivity {
    public static final int REQUEST_COURSE = 131;
    private RelativeLayout choose_layout;
    private ImageView img_arrow;
    private TextView tv_exphoto_ok;
    private LinearLayout ll_empty;
    /**
     * Tab titles, matched by index to paytype, so page 0 is type 1 and page 1 is type 3.
     */
    private String[] mTitles = {"收费课", "免费课"};
    //收费/免费标签
    private SlidingSubTabLayout tab_fragment_material;
    //viewpager
    private HackyViewPager vp_fragment_material;
    private ChoseCourseListFragment choseCourseListFragment;
    private TextView choose_course_info;
    private HorizontalRecycleView rv_exphoto;
    private TextView choose_course_num;
    /**
     * Filled from mTitles only when the catalog loads, then handed to MyPagerAdapter as its page
     * titles.
     */
    private List<String> titleName = new ArrayList<>(mTitles.length);
    /**
     * Payment type per page index, sent to each fragment as "type"; initView fills it before any
     * adapter can read it.
     */
    private ArrayList<Integer> paytype = new ArrayList<Integer>();
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    //判断是否展示列表
    private boolean isopen=false;
    //接收的参数
    private int should_choose_num;
    private String f_catalog_id;
    private String s_catalog_id;
    private String mlevelname;
    private String slevelname;
    private String correct_info;
    /**
     * Catalog entries from the server, filled once in onSuccess before the adapter exists and
     * passed to each fragment only when non-empty.
     */
    public ArrayList<LessonTypeObject.DataBean> typelist = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so ChooseCourseEvent posts can update sampleList while
        // the screen is alive.
        EventBus.getDefault().register(this);
        // Runs before initView because the count label and the strip adapter are built from
        // sampleList's current contents.
        getIntentData();
        setContentView(R.layout.activity_choose_course);
        should_choose_num = getIntent().getIntExtra("should_choose_num", 0);
        f_catalog_id = getIntent().getStringExtra("f_catalog_id");
        mlevelname = getIntent().getStringExtra("mlevelname");
        s_catalog_id = getIntent().getStringExtra("s_catalog_id");
        slevelname = getIntent().getStringExtra("slevelname");
        correct_info = getIntent().getStringExtra("correct_info");
        initView();
        setTab();
        showProgressDialog();
        sendListRequest();
    }

    /**
     * The current selection; the strip adapter shows this same list, so every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<PublicLessonListObject.DataBean> sampleList = new ArrayList<>();
    private SampleCourseListAdapter sampleCourseAdapter;

    /**
     * Copies the courses passed in as ex_courses into sampleList one by one.
     */
    private void getIntentData() {
        ArrayList<PublicLessonListObject.DataBean> results = (ArrayList<PublicLessonListObject.DataBean>) getIntent().getSerializableExtra("ex_courses");
        for(PublicLessonListObject.DataBean conetnt:results){
            sampleList.add(conetnt);
        }
    }
    public ArrayList<PublicLessonListObject.DataBean> getSampleList() {
        return sampleList;
    }

    /**
     * Toggles the event's course by course id: an existing match is removed, otherwise the course
     * is added only while fewer than should_choose_num are selected. With a limit of 3 and 3
     * already chosen, a new course is dropped and the label stays at 3.
     */
    @Subscribe
    public void onEvent(ChooseCourseEvent e) {

        for (PublicLessonListObject.DataBean content : sampleList) {
            if (e.getSampleCourse().getCourseid().equals(content.getCourseid())) {
                // Removing inside the for-each is only allowed because the method returns right
                // after, before the iterator moves on.
                sampleList.remove(content);
                sampleCourseAdapter.notifyDataSetChanged();
                choose_course_num.setText("已选择" + sampleList.size() + "项");
                if (sampleList.size() <= 0) {
                    choose_course_num.setText("已选择" + 0 + "项");
                    img_arrow.setVisibility(View.GONE);
                } else {
                    img_arrow.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // When the limit is reached nothing is added, but the label and arrow below are refreshed
        // anyway.
        if (sampleList.size() < should_choose_num)
            sampleList.add(e.getSampleCourse());
        sampleCourseAdapter.notifyDataSetChanged();
        choose_course_num.setText("已选择" + sampleList.size() + "项");
        if (sampleList.size() <= 0) {
            choose_course_num.setText("已选择" + 0 + "项");
            img_arrow.setVisibility(View.GONE);
        } else {
            img_arrow.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tab_fragment_material = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_fragment_material = (HackyViewPager) findViewById(R.id.vp_fragment_material);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        vp_fragment_material.setOffscreenPageLimit(0);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        choose_layout = (RelativeLayout) findViewById(R.id.choose_layout);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        choose_course_num= (TextView) findViewById(R.id.choose_course_num);
            // Sets the starting count and arrow from the selection taken from the intent.
            if (sampleList.size() > 0) {
                choose_course_num.setText("已选择" + sampleList.size() + "项");
                img_arrow.setVisibility(View.VISIBLE);
            } else {
                choose_course_num.setText("已选择" + 0 + "项");
                img_arrow.setVisibility(View.GONE);
            }
        choose_course_info = (TextView) findViewById(R.id.choose_course_info);
        choose_course_info.setText(correct_info);
        rv_exphoto = (HorizontalRecycleView) findViewById(R.id.rv_exphoto);
        //初始化LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exphoto.setLayoutManager(linearLayoutManager);

        sampleCourseAdapter = new SampleCourseListAdapter(this, sampleList);
        rv_exphoto.setAdapter(sampleCourseAdapter);
        sampleCourseAdapter.setOnItemClickListener(new SampleCourseListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity, int pos) {
                //跳转课程详情
                Intent intent = new Intent(ChooseCourseActivity.this, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                startActivity(intent);
            }
        });
        // The second listener handles the delete button on a strip item.
        sampleCourseAdapter.setOnItemClickListener2(new SampleCourseListAdapter.OnRecyclerViewItemClickListener2() {
            @Override
            public void onItemClick2(View view, PublicLessonListObject.DataBean entity, int pos) {
                //点击删除
                EventBus.getDefault().postSticky(new ChooseCourseEvent2((sampleList.get(pos))));
                sampleList.remove(pos);
                sampleCourseAdapter.notifyDataSetChanged();
                choose_course_num.setText("已选择" + sampleList.size() + "项");
                // When the last course goes, the strip and overlay are hidden, but isopen is left
                // unchanged.
                if (sampleList.size() <= 0) {
                    img_arrow.setVisibility(View.GONE);
                    rv_exphoto.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.INVISIBLE);
                    img_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow2_tab_hdpi));
                }
            }

        });
         tv_exphoto_ok = (TextView) findViewById(R.id.tv_exphoto_ok);
        //返回
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //确定
        tv_exphoto_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked again here, since the list from the intent or the delete
                // path can exceed should_choose_num.
                if (sampleList.size() <= should_choose_num) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ex_course", sampleList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    LToast.showToast("最多选择" + should_choose_num + "节课程");
                }

            }
        });
        //展开数据
        choose_layout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Expanding shows the strip and a full overlay; tapping that overlay collapses
                 // the strip just like tapping choose_layout again.
                 if (!isopen) {
                     //展开视图
                     img_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_up_icon));
                     rv_exphoto.setVisibility(View.VISIBLE);
                     ll_empty.setVisibility(View.VISIBLE);
                     ll_empty.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             rv_exphoto.setVisibility(View.GONE);
                             ll_empty.setVisibility(View.INVISIBLE);
                             img_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_down_icon));
                             isopen=false;
                         }
                     });
                     isopen = true;
                 } else {
                     //收起视图
                     rv_exphoto.setVisibility(View.GONE);
                     ll_empty.setVisibility(View.INVISIBLE);
                     img_arrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_menu_down_icon));
                     isopen = false;
                 }
             }
         });

        // Order matters: index 0 is type 1 for the first title and index 1 is type 3 for the
        // second.
        paytype.add(1);
        paytype.add(3);
    }

    /**
     * Keeps the tab strip in sync with the pager: tab taps select a tab, and pager scrolls and
     * page changes are forwarded to the tab layout.
     */
    private void setTab() {
        //点击事件监听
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
        //页面移动改变监听
        vp_fragment_material.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tab_fragment_material.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tab_fragment_material.setCurrentTab(position);
                tab_fragment_material.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tab_fragment_material.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * ViewPagrer适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Hides the activity's mTitles array; here it is the title list given to the constructor.
         */
        public List<String> mTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<String> ts) {
            super(fm);
            mTitles = ts;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Makes a new fragment for each page the FragmentManager asks for, passing the page's pay
         * type, the limit, the catalog ids and level names, and typelist. The
         * choseCourseListFragment field ends up holding whichever page was made last.
         */
        @Override
        public Fragment getItem(int position) {
            choseCourseListFragment = new ChoseCourseListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", paytype.get(position));
            bundle.putInt("should_choose_num", should_choose_num);
            bundle.putString("f_catalog_id", f_catalog_id);
            bundle.putString("s_catalog_id", s_catalog_id);
            bundle.putString("mlevelname", mlevelname);
            bundle.putString("slevelname", slevelname);
            // Left out when the catalog came back empty, so the fragment's typelist argument is
            // then absent rather than an empty list.
            if (typelist != null && typelist.size() > 0) {
                bundle.putSerializable("typelist", typelist);
            }
            choseCourseListFragment.setArguments(bundle);

            return choseCourseListFragment;
        }
    }


    /**
     * 获取一级二级课程分类
     */
    private void sendListRequest() {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.coursehub.example";
        param.path = "/v3/course/catalog";
        HttpUtil.post(param, listHttpHandler);
    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissProgressDialog();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String data) {
            // The dialog is dismissed only inside this branch, so an empty response body leaves it
            // on screen.
            if (!TextUtils.isEmpty(data)) {
                dismissProgressDialog();
                LessonTypeObject lessonTypeObject = null;
                // A parse error leaves lessonTypeObject null, which falls through to the failure
                // toast below.
                try {
                    lessonTypeObject = JSONObject.parseObject(data, LessonTypeObject.class);
                } catch (JSONException e) {
                    Log.d("", "");
                }
                // Only errno 0 counts as success; any other value, or no parsed object, shows the
                // failure toast.
                if (lessonTypeObject != null && lessonTypeObject.getErrno() == 0) {
                    typelist.addAll(lessonTypeObject.getData());
                    // Titles are added at this point, so a second successful response would append
                    // them again and the adapter would report four pages.
                    Collections.addAll(titleName, mTitles);
                    //viewpager加载adapter
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleName);
                    vp_fragment_material.setAdapter(mAdapter);
                    // Binds the tab strip to the pager only now that the adapter exists, using the
                    // same two titles.
                    tab_fragment_material.setViewPager(vp_fragment_material, mTitles);
                }else {
                    LToast.showToast("获取课程分类数据失败");
                }

            }

        }
    };
    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
